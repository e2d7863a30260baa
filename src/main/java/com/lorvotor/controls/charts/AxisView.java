/*
 * Draws one chart axis's lines, background strips and major and minor gridlines into a rendering
 * context, and passes label, title and export requests on to the axis model's label panel. onInit
 * builds the four Paths, and onContextProvided supplies the drawing and hit-test contexts; until a
 * context arrives, render does nothing. attachToChart registers the view with the chart's canvas
 * render scheduler. makeDirty then sets a flag and asks that scheduler for a pass, which comes
 * back through undirty into render and renderOverride. Each pass copies the current stroke
 * settings from the model onto the Paths before drawing them, so the model stays the source of
 * truth.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ReflectionUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class AxisView implements ISchedulableRender
{
	//region Fields
	private AxisComponentsFromView _axisComponentsFromView = new AxisComponentsFromView();
	/**
	 * Each of these four Paths is created in onInit with an empty GeometryGroup as its data; the
	 * geometry getters and clearAllMarks depend on that shape.
	 */
	private Path _axisLines;
	/**
	 * Starts empty and becomes the viewport rect on the first renderOverride; render clears the
	 * hit context only after this is non-empty.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	private Path _strips;
	private Path _majorLines;
	private Path _minorLines;
	/**
	 * Null until onContextProvided runs; isDisabled reports true and render returns at once while
	 * this is null.
	 */
	private RenderingContext _context;
	private RenderingContext _hitContext;
	//endregion

	//region AxisLines
	private Path setAxisLines(Path value)
	{
		return this._axisLines = value;
	}

	/** @hide */ 
	public Path getAxisLines()
	{
		return this._axisLines;
	}

	/** @hide */ 
	public GeometryCollection getAxisLinesGeometry()
	{
		// Returns the children of the GeometryGroup installed by onInit, the same collection that
		// clearAllMarks empties, so onInit must have run first.
		return ((GeometryGroup)Caster.dynamicCast(this.getAxisLines().getData(), GeometryGroup.class)).getChildren();
	}

	/** @hide */ 
	public PathRenderingInfo getAxisLinesPathInfo()
	{
		// Built from the axis stroke, thickness and dash array; pixel alignment is requested only
		// when the chart is a XamDataChartImplementation with grid alignment switched on and the
		// state is neither DRAGPAN nor DRAGZOOM.
		PathRenderingInfo info = new PathRenderingInfo();
		info.setStroke(this.getModel().getStroke());
		info.setStrokeThickness(this.getModel().getStrokeThickness());
		info.setDashArray(this.getModel().getStrokeDashArray());

		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();

			// pixel alignment is not applied while the chart is being panned or zoomed
			if (chart.getAlignsGridLinesToPixels() && (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM))
			{
				info.setAlignToPixels(true);
			}
		}

		return info;
	}
	//endregion

	//region MajorLines
	private Path setMajorLines(Path value)
	{
		return this._majorLines = value;
	}

	/** @hide */ 
	public Path getMajorLines()
	{
		return this._majorLines;
	}

	/** @hide */ 
	public GeometryCollection getMajorLinesGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(this.getMajorLines().getData(), GeometryGroup.class)).getChildren();
	}

	/** @hide */ 
	public PathRenderingInfo getMajorLinesPathInfo()
	{
		// Same rules as getAxisLinesPathInfo, but reads the model's major stroke, major thickness
		// and major dash array.
		PathRenderingInfo info = new PathRenderingInfo();
		info.setStroke(this.getModel().getMajorStroke());
		info.setStrokeThickness(this.getModel().getMajorStrokeThickness());
		info.setDashArray(this.getModel().getMajorStrokeDashArray());

		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();

			// pixel alignment is not applied while the chart is being panned or zoomed
			if (chart.getAlignsGridLinesToPixels() && (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM))
			{
				info.setAlignToPixels(true);
			}
		}

		return info;
	}
	//endregion

	//region MinorLines
	private Path setMinorLines(Path value)
	{
		return this._minorLines = value;
	}

	/** @hide */ 
	public Path getMinorLines()
	{
		return this._minorLines;
	}

	/** @hide */ 
	public GeometryCollection getMinorLinesGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(this.getMinorLines().getData(), GeometryGroup.class)).getChildren();
	}

	/** @hide */ 
	public PathRenderingInfo getMinorLinesPathInfo()
	{
		// Same rules as getAxisLinesPathInfo, but reads the model's minor stroke, minor thickness
		// and minor dash array.
		PathRenderingInfo info = new PathRenderingInfo();
		info.setStroke(this.getModel().getMinorStroke());
		info.setStrokeThickness(this.getModel().getMinorStrokeThickness());
		info.setDashArray(this.getModel().getMinorStrokeDashArray());

		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();

			// pixel alignment is not applied while the chart is being panned or zoomed
			if (chart.getAlignsGridLinesToPixels() && (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM))
			{
				info.setAlignToPixels(true);
			}
		}

		return info;
	}
	//endregion

	//region Strips
	private Path setStrips(Path value)
	{
		return this._strips = value;
	}

	/** @hide */ 
	public Path getStrips()
	{
		return this._strips;
	}

	/** @hide */ 
	public GeometryCollection getStripsGeometry()
	{
		// Strips have no PathRenderingInfo getter; their fill is applied directly in
		// renderOverride.
		return ((GeometryGroup)Caster.dynamicCast(this.getStrips().getData(), GeometryGroup.class)).getChildren();
	}
	//endregion

	//region getAxisComponentsFromView
	/** @hide */ 
	public AxisComponentsFromView getAxisComponentsFromView()
	{
		// The same holder instance is refreshed with the current Paths and returned on every call,
		// so anyone keeping a reference sees later refreshes too.
		this._axisComponentsFromView.setAxisLines(this.getAxisLines());
		this._axisComponentsFromView.setMajorLines(this.getMajorLines());
		this._axisComponentsFromView.setMinorLines(this.getMinorLines());
		this._axisComponentsFromView.setStrips(this.getStrips());
		return this._axisComponentsFromView;
	}
	//endregion

	public AxisView(AxisImplementation axis)
	{
		this.setModel(axis);

		// Allocated once and reused on every clear-all render to paint the plot area background.
		this._backgroundRect = new Rectangle();
	}

	private AxisImplementation _model;

	/** @hide */ 
	protected AxisImplementation getModel()
	{
		return _model;
	}

	protected AxisImplementation setModel(AxisImplementation value)
	{
		return _model = value;
	}

	/** [interop:hide] */ 
	public void applyDefaultSettings()
	{
		// Picks defaults by axis kind: angular gets margin 0 and no location; vertical gets
		// OUTSIDELEFT, 5-unit side margins and right alignment; a radial horizontal axis gets
		// INSIDEBOTTOM; any other horizontal axis gets OUTSIDEBOTTOM. Horizontal, non-angular axes
		// also get a top margin and centred vertical alignment. The new settings object replaces
		// the model's settings as a whole.
		AxisLabelSettings settings = new AxisLabelSettings();

		if (this.getModel().getIsAngular())
		{
			settings.setMargin(0.0);
		}
		else
		{
			if (this.getModel().getIsVertical())
			{
				settings.setLocation(AxisLabelsLocation.OUTSIDELEFT);
			}
			else if (this.getModel().getOrientation() == AxisOrientation.RADIAL)
			{
				settings.setLocation(AxisLabelsLocation.INSIDEBOTTOM);
			}
			else
			{
				settings.setLocation(AxisLabelsLocation.OUTSIDEBOTTOM);
			}
		}

		if (this.getModel().getIsVertical())
		{
			settings.setLeftMargin(DeviceUtils.toPixelUnits(5.0));
			settings.setRightMargin(DeviceUtils.toPixelUnits(5.0));
			settings.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		}

		if (!this.getModel().getIsVertical() && !this.getModel().getIsAngular())
		{
			settings.setTopMargin(DeviceUtils.toPixelUnits(5.0));
			settings.setTopMargin(DeviceUtils.toPixelUnits(5.0));
			settings.setVerticalAlignment(VerticalAlignment.CENTER);
		}

		this.getModel().setLabelSettings(settings);
	}

	/** [interop:hide] */ 
	public void attachToChart(SeriesViewerImplementation chart)
	{
		if (chart != null)
		{
			// Registering comes first so that the makeDirty call that follows can schedule this
			// view's first pass.
			chart.getCanvasRenderScheduler().register(this);

			this.makeDirty();
		}
	}

	/** [interop:hide] */ 
	public void detachFromChart(SeriesViewerImplementation chart)
	{
		if (chart != null)
		{
			chart.getCanvasRenderScheduler().unRegister(this);
		}
	}

	/** [interop:hide] */ 
	public boolean isDisabled()
	{
		return this.getContext() == null;
	}

	/** [interop:hide] */ 
	public void bindLabelPanelStyle()
	{
	}

	/** [interop:hide] */ 
	public void ensureRender()
	{
		this.makeDirty();
	}

	/** [interop:hide] */ 
	protected void makeDirty()
	{
		// Without a chart there is no scheduler, so the flag stays clear and a later call, made
		// once a chart exists, can still schedule.
		if (this.getModel().getChart() == null)
		{
			return;
		}

		// Only the clean-to-dirty change schedules a pass, so many changes between two renders
		// request just one pass.
		if (!this.getIsDirty())
		{
			this.setIsDirty(true);
			this.getModel().getChart().getCanvasRenderScheduler().schedule();
		}
	}

	/** [interop:hide] */ 
	public boolean getIsDirty()
	{
		return this._isDirty;
	}

	/** [interop:hide] */ 
	private boolean _isDirty;

	/** [interop:hide] */ 
	public boolean setIsDirty(boolean value)
	{
		return this._isDirty = value;
	}

	/** [interop:hide] */ 
	public int getIndex()
	{
		// Gives the view's drawing order. With GridMode.BEFORESERIES the series count comes first:
		// for example, 3 series and this axis at position 1 in the axes list gives 3 + 1 = 4. In
		// any other mode the result is the axis position alone, and it is 0 when the chart is not
		// a XamDataChartImplementation.
		int num = 0;
		int index = 0;

		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);

		if (chart == null)
		{
			return 0;
		}

		if (chart.getGridMode() == GridMode.BEFORESERIES)
		{
			num += chart.getSeries().getCount();
		}

		int axisIndex = chart.getAxes().indexOf(this.getModel());
		index = num + axisIndex;

		return index;
	}

	/** [interop:hide] */ 
	public void undirty(boolean clearAll)
	{
		// The flag is cleared before rendering, so a makeDirty triggered during the render
		// schedules a new pass instead of being lost.
		this.setIsDirty(false);
		this.render(clearAll);
	}

	/** [interop:hide] */ 
	protected void render(boolean clearAllFirst)
	{
		// Steps in order: scale for the pixel ratio, optionally clear the container and paint the
		// background, clip to the viewport and draw the paths, undo the clip and scale, then
		// handle the hit context.
		RenderingContext context = this.getContext();

		if (context == null)
		{
			return;
		}

		if (context.getShouldRender())
		{
			// scale the context by the pixel scaling ratio
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				context.save();
				context.scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			Rect rect = this.getModel().getChart().getContainerRect();

			if (clearAllFirst)
			{
				context.clearRectangle(rect._left, rect._top, rect._width, rect._height);
			}

			// The background is painted only when the whole container was just cleared; otherwise
			// the earlier background is left in place.
			if (clearAllFirst && this.getModel().getSeriesViewer().getPlotAreaBackground() != null)
			{
				Rectangle backgroundRect = this._backgroundRect;
				backgroundRect.setCanvasTop(this.getModel().getViewportRect()._top);
				backgroundRect.setCanvasLeft(this.getModel().getViewportRect()._left);
				backgroundRect.setWidth(this.getModel().getViewportRect()._width);
				backgroundRect.setHeight(this.getModel().getViewportRect()._height);
				backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
				context.renderRectangle(backgroundRect);
			}

			// set the clip
			context.save();
			context.setRectangleClip(this.getModel().getViewportRect());
			this.renderOverride();
			context.restore();

			// undo the pixel scaling
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				context.restore();
			}
		}

		// Nothing is drawn into the hit context here; it is only cleared, and only after
		// renderOverride has recorded a rendered rect at least once.
		if (this.getHitContext().getShouldRender())
		{
			// scale the hit context by the pixel scaling ratio
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				this.getHitContext().save();
				this.getHitContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			Rect renderedRect = this._renderedRect;
			Rect rect1 = this.getModel().getChart().getContainerRect();
			if (!renderedRect.getIsEmpty() && clearAllFirst)
			{
				this.getHitContext().clearRectangle(rect1._left, rect1._top, rect1._width, rect1._height);
			}

			// undo the pixel scaling
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				this.getHitContext().restore();
			}
		}
	}

	/** [interop:hide] */ 
	public void preRender()
	{
		if (this.getModel().getSeriesViewer() != null)
		{
			// Lets the series viewer settle its size before the scheduler renders, so the
			// container and viewport rects read in render are current.
			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	/** [interop:hide] */ 
	public void postRender()
	{
		// Labels are rendered by their own panel after the lines, as a separate step from render.
		this.getLabelPanel().render();
	}

	/** [interop:hide] */ 
	public boolean ready()
	{
		return true;
	}

	/** [interop:hide] */ 
	protected RenderingContext getContext()
	{
		return _context;
	}

	protected RenderingContext setContext(RenderingContext value)
	{
		return _context = value;
	}

	protected RenderingContext getHitContext()
	{
		return _hitContext;
	}

	protected RenderingContext setHitContext(RenderingContext value)
	{
		return _hitContext = value;
	}

	/** [interop:hide] */ 
	public void onContextProvided(RenderingContext context, RenderingContext hitTestContext)
	{
		this.setContext(context);
		this.setHitContext(hitTestContext);
	}

	/** [interop:hide] */ 
	public void onTemplateProvided()
	{
	}

	/** [interop:hide] */ 
	public void onInit()
	{
		// Creates the four Paths. Only the axis lines stay hit-test visible, and strips have no
		// stroke because they are drawn by fill. This must run before any geometry getter,
		// clearAllMarks, updateLineVisibility or renderOverride.
		Path axisLinesPath = new Path();
		axisLinesPath.setData(new GeometryGroup());
		this.setAxisLines(axisLinesPath);

		Path stripsPath = new Path();
		stripsPath.setData(new GeometryGroup());
		stripsPath.setIsHitTestVisible(false);
		stripsPath.setStroke(null);
		this.setStrips(stripsPath);

		Path major = new Path();
		major.setData(new GeometryGroup());
		major.setIsHitTestVisible(false);
		this.setMajorLines(major);

		Path minor = new Path();
		minor.setData(new GeometryGroup());
		minor.setIsHitTestVisible(false);
		this.setMinorLines(minor);

		// default line thicknesses
		this.getModel().setMajorStrokeThickness(1.0);
		this.getModel().setStrokeThickness(1.0);
	}

	/** [interop:hide] */ 
	public void updateLabelPanel(AxisImplementation axis, Rect windowRect, Rect viewportRect)
	{
		// Gives the label panel the new axis and rects, then schedules a redraw.
		this.getLabelPanel().setAxis(axis);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewportRect);
		this.makeDirty();
	}

	protected AxisLabelPanelBase getLabelPanel()
	{
		return this.getModel().getAxisComponentsForView().getLabelPanel();
	}

	/** [interop:hide] */ 
	public void clearLabelPanel()
	{
		this.getLabelPanel().getChildren().clear();
		this.makeDirty();
	}

	/** [interop:hide] */ 
	public void clearAllMarks()
	{
		// The label panel is null-checked here, but the four geometry casts below still depend on
		// onInit having created the Paths.
		if (this.getLabelPanel() != null)
		{
			this.getLabelPanel().getChildren().clear();
		}

		this.clearMarks(((GeometryGroup)Caster.dynamicCast(this.getAxisLines().getData(), GeometryGroup.class)).getChildren());
		this.clearMarks(((GeometryGroup)Caster.dynamicCast(this.getStrips().getData(), GeometryGroup.class)).getChildren());
		this.clearMarks(((GeometryGroup)Caster.dynamicCast(this.getMajorLines().getData(), GeometryGroup.class)).getChildren());
		this.clearMarks(((GeometryGroup)Caster.dynamicCast(this.getMinorLines().getData(), GeometryGroup.class)).getChildren());
		this.makeDirty();
	}

	/** [interop:hide] */ 
	public void clearMarks(GeometryCollection geometry)
	{
		if (geometry != null)
		{
			geometry.clear();
		}
	}

	/** [interop:hide] */ 
	public void updateLineVisibility(Visibility visibility)
	{
		// One visibility value is applied to all four Paths; there is no per-path control here.
		this.getAxisLines().setVisibility(visibility);
		this.getMajorLines().setVisibility(visibility);
		this.getStrips().setVisibility(visibility);
		this.getMinorLines().setVisibility(visibility);
	}

	/** [interop:hide] */ 
	public void updateLabelPanelContent(List__1<Object> labelDataContext, List__1<LabelPosition> labelPositions)
	{
		// Unlike setLabelPanelInterval, this does not mark the view dirty; the caller must trigger
		// a render.
		this.getLabelPanel().setLabelDataContext(labelDataContext);
		this.getLabelPanel().setLabelPositions(labelPositions);
	}

	/** [interop:hide] */ 
	public void setLabelPanelCrossingValue(double value)
	{
		this.getLabelPanel().setCrossingValue(value);
	}

	/** [interop:hide] */ 
	public void setLabelPanelInterval(double value)
	{
		this.getLabelPanel().setInterval(value);
		this.makeDirty();
	}

	/** [interop:hide] */ 
	public void ensureAutoExtent()
	{
		this.getLabelPanel().ensureExtentSet();
	}

	/** [interop:hide] */ 
	public void labelNeedRearrange()
	{
		// Measure runs before arrange so the arrange step works from freshly measured sizes.
		this.getLabelPanel().measure();
		this.getLabelPanel().arrange();
	}

	/** [interop:hide] */ 
	public void resetLabelPanel()
	{
	}

	/** [interop:hide] */ 
	public Rect exportLabelsPanelViewport()
	{
		return this.getModel().getLabelPanel().getLabelViewport();
	}

	/** [interop:hide] */ 
	public Point exportLabelsPanelPosition()
	{
		// The top-left corner of the label viewport, read from the model's label panel.
		return new Point(this.getModel().getLabelPanel().getLabelViewport()._left, this.getModel().getLabelPanel().getLabelViewport()._top);
	}

	/** [interop:hide] */ 
	public Rect exportTitleBounds(TextBlock title)
	{
		return VisualExportHelper.getRotatedBounds(title);
	}

	/** [interop:hide] */ 
	public Point exportTitlePosition(TextBlock title)
	{
		return new Point(title.getCanvasLeft(), title.getCanvasTop());
	}

	/** [interop:hide] */ 
	public Point exportLabelPosition(TextBlock label)
	{
		return new Point(label.getCanvasLeft(), label.getCanvasTop());
	}

	/** [interop:hide] */ 
	public Thickness exportTitleMargin(TextBlock title)
	{
		// Each side of the margin is read from the label panel's view.
		double left = this.getModel().getLabelPanel().getView().getTitleLeftMargin();
		double top = this.getModel().getLabelPanel().getView().getTitleTopMargin();
		double right = this.getModel().getLabelPanel().getView().getTitleRightMargin();
		double bottom = this.getModel().getLabelPanel().getView().getTitleBottomMargin();

		return new Thickness(left, top, right, bottom);
	}

	/** [interop:hide] */ 
	public TextBlock textBlockCreate()
	{
		return new TextBlock();
	}

	/** [interop:hide] */ 
	public void textBlockActivate(TextBlock label)
	{
		// Labels are made visible, and added to the panel only if they have no parent, so a
		// reactivated label is not added twice.
		label.setVisibility(Visibility.VISIBLE);

		if (label.getParent() == null)
		{
			this.getModel().getLabelPanel().getChildren().add(label);
		}
	}

	/** [interop:hide] */ 
	public void textBlockDisactivate(TextBlock label)
	{
		// Collapsed labels stay in the panel so textBlockActivate can show them again without
		// re-adding them.
		label.setVisibility(Visibility.COLLAPSED);
	}

	/** [interop:hide] */ 
	public void textBlockDestroy(TextBlock label)
	{
		// The contains check makes destroying a label that is not in the panel a no-op.
		if (this.getModel().getLabelPanel().getChildren().contains(label))
		{
			this.getModel().getLabelPanel().getChildren().remove(label);
		}
	}

	/** [interop:hide] */ 
	public void onLabelPanelStyleChanged(Object style)
	{
	}

	/** [interop:hide] */ 
	public void onTitleChange()
	{
		// the title is not shown for radial or angular axes
		if (!this.getModel().getIsAngular() && !this.getModel().getIsRadial())
		{
			// set the new title to be the textblock content
			if (this.getModel().getTitle() == null)
			{
				// A null title removes the title text block from the model.
				this.getModel().setTitleTextBlock(null);
			}
			else
			{
				// An existing text block is reused and updated in place; a new one is created only
				// on the first non-null title.
				if (this.getModel().getTitleTextBlock() == null)
				{
					TextBlock titleTextBlock = new TextBlock();
					titleTextBlock.setText(this.getModel().getTitle());
					titleTextBlock.setDataContext(this.getModel().getTitleSettings());
					this.getModel().setTitleTextBlock(titleTextBlock);
				}
				else
				{
					this.getModel().getTitleTextBlock().setText(this.getModel().getTitle());
					this.getModel().getTitleTextBlock().setDataContext(this.getModel().getTitleSettings());
				}
			}

			// labels are invalidated so the title gets laid out again
			this.getModel().setMustInvalidateLabels(true);
			// Runs after labels are marked invalid so the axis lays its labels and title out
			// again.
			this.getModel().renderAxis();
		}
	}

	/** [interop:hide] */ 
	public void changeLabelSettings(AxisLabelSettings settings)
	{
		// Marks labels invalid, asks the series viewer, if any, to invalidate its panels, and then
		// re-renders the axis.
		this.getModel().setMustInvalidateLabels(true);

		if (this.getModel().getSeriesViewer() != null)
		{
			this.getModel().getSeriesViewer().invalidatePanels();
		}

		this.getModel().renderAxis();
	}

	/** [interop:hide] */ 
	private Rectangle _backgroundRect;

	/** [interop:hide] */ 
	protected void renderOverride()
	{
		// Stroke, fill, thickness and dash values are copied from the model on every pass, so
		// model changes show up without rebuilding the Paths.
		if (this.getContext().getShouldRender())
		{
			// set all the stroke values and render
			this.getAxisLines().setStroke(this.getModel().getActualStroke());
			this.getStrips().setFill(this.getModel().getStrip());
			this.getMinorLines().setStroke(this.getModel().getActualMinorStroke());
			this.getMajorLines().setStroke(this.getModel().getActualMajorStroke());
			this.getMinorLines().setStrokeThickness(this.getModel().getMinorStrokeThickness());
			this.getMajorLines().setStrokeThickness(this.getModel().getMajorStrokeThickness());
			this.getAxisLines().setStrokeThickness(this.getModel().getStrokeThickness());

			// apply line dash
			this.getMinorLines().setStrokeDashArray(this.getModel().getMinorStrokeDashArray());
			this.getMajorLines().setStrokeDashArray(this.getModel().getMajorStrokeDashArray());
			this.getAxisLines().setStrokeDashArray(this.getModel().getStrokeDashArray());

			// Records what was drawn so that render knows it may clear the hit context on later
			// passes.
			this._renderedRect = this.getModel().getViewportRect();

			// Paths are drawn in this order: axis lines, strips, major lines, minor lines; later
			// paths paint over earlier ones where they overlap.
			this.getContext().renderPath(this.getAxisLines());
			this.getContext().renderPath(this.getStrips());
			this.getContext().renderPath(this.getMajorLines());
			this.getContext().renderPath(this.getMinorLines());
		}
	}

	/** [interop:hide] */ 
	public Object getLabelValue(Object dataItem)
	{
		// If FormatLabel is set, its result is returned. Otherwise the model's Label is read as a
		// property name on the data item's class. The result is an empty string when the item or
		// Label is null, the property is not found, or its value is null; otherwise it is the
		// value's toString.
		Object res = "";

		if (this.getModel().getFormatLabel() != null)
		{
			res = this.getModel().getFormatLabel().invoke(dataItem);
		}
		else
		{
			Object reflectionLabel = this.getModel().getLabel();

			if ((dataItem != null) && (reflectionLabel != null))
			{
				PropertyInfo propInfo = ReflectionUtil.getProperty(dataItem.getClass(), reflectionLabel.toString());

				if (propInfo == null)
				{
					res = "";
				}
				else
				{
					Object value = propInfo.getValue(dataItem, null);

					if (value == null)
					{
						res = "";
					}
					else
					{
						res = value.toString();
					}
				}
			}
		}

		return res;
	}
}
