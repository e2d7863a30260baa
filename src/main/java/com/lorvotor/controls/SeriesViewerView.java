/*
 * Lays out and draws the view layer of a chart viewer and routes pointer input to its model and
 * series. A layout pass (determinePlotAreaSize) takes the container size, resolves the margins,
 * and places the axis label panels and the title and subtitle blocks. The resulting plot area is
 * then pushed to the model, each attached axis and each attached series. Overlay items (crosshair
 * lines, the zoom preview, the drag rectangle, titles and zoom tiles) are drawn on the overlay
 * context through a dirty flag and a CanvasRenderScheduler. Calls must come in order: the
 * constructor, onInit (creates the collections, the drag and preview shapes and the scheduler),
 * onContainerProvided (supplies the rendering contexts and the event proxy), then resizes, which
 * mark panels dirty for beforeContentRefresh to lay out. Much of the platform work is delegated to
 * a SeriesViewerViewManager built around this view.
 */
package com.lorvotor.controls;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AxisCollection;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisLabelPanelBase;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.DataContext;
import com.lorvotor.controls.charts.LabelPanelArranger;
import com.lorvotor.controls.charts.LabelPanelsArrangeState;
import com.lorvotor.controls.charts.MarkerTemplates;
import com.lorvotor.controls.charts.RenderSurface;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsFromView;
import com.lorvotor.controls.charts.SeriesViewerViewManager;
import com.lorvotor.controls.charts.TileZoomTile;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.XamDataChartImplementation;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Registered with its own overlay scheduler in onInit, so makeDirty can queue a redraw. undirty is
 * the counterpart: it clears the flag and draws the overlay again.
 */
public abstract class SeriesViewerView implements ISchedulableRender
{
	/**
	 * The four actual margins are written only by determinePlotAreaSize, after NaN margins are
	 * resolved and the square adjustment is applied. The top value excludes the title and subtitle
	 * heights. exportChartData reads them to build the central area.
	 */
	private double _actualBottomMargin;
	private double _actualLeftMargin;
	private double _actualRightMargin;
	private double _actualTopMargin;
	/** Type=SeriesCollection */
	private SeriesCollection _attachedSeries;
	/** Type=RenderingContext */
	private RenderingContext _backgroundContext;
	private int _cacheClearTimer;
	private SeriesViewerComponentsFromView _componentsFromView = new SeriesViewerComponentsFromView();
	private double _containerHeight;
	private double _containerWidth;
	/**
	 * Plot area from the last layout pass, kept so seriesAttached can hand it to a series attached
	 * later; it stays empty until the first pass runs with a non-zero container.
	 */
	private Rect _currentPlotArea = Rect.getEmpty();
	private Rectangle _dragPathRect;
	private EventProxy _eventProxy;
	private double _fontHeight;
	/**
	 * Set by onContainerResized when the width or the height changes, and reset by the next layout
	 * pass.
	 */
	private boolean _sizeChanged = false;
	/**
	 * Starts true so the first layout pass builds the title and subtitle text blocks;
	 * onTitlesChanged sets it again.
	 */
	private boolean _titlesDirty = true;
	/**
	 * Set during a layout pass when any axis or series still had a null or empty viewport;
	 * beforeContentRefresh then forces the chart content manager to refresh.
	 */
	private boolean _fromEmpty = false;
	/**
	 * Cached subtitle height including its margins. NaN means not yet measured; onSubtitleChanged
	 * resets it to NaN so the next call to getSubtitleContainerHeight measures again.
	 */
	double _subTitleHeight = Double.NaN;
	/** Type=RenderingContext */
	private RenderingContext _hitContext;
	/** Type=Line */
	private Line _horizontalCrosshairLine;
	private boolean _mSPointerEnabled;
	/** Type=RenderingContext */
	private RenderingContext _mainContext;
	private SeriesViewerImplementation _model;
	/** Type=DataContext */
	private DataContext _mouseOverContext;
	private SeriesImplementation _mouseOverSeries;
	/** Type=AxisCollection */
	private AxisCollection _attachedAxes;


	/** Type=RenderingContext */
	private RenderingContext _overlayContext;
	/**
	 * Scheduler that redraws the overlay; created in onInit, so makeDirty and the show/hide
	 * methods need onInit to have run.
	 */
	private CanvasRenderScheduler _overlayScheduler;
	/** Type=Path */
	private Path _previewPath;
	private boolean _shouldClearTiles;
	private boolean _useDeltaZoom;
	/** Type=Line */
	private Line _verticalCrosshairLine;
	private SeriesViewerViewManager _viewManager;
	/**
	 * Area cleared at the start of the next render; it starts empty, so the first render clears
	 * nothing, and renderOverride sets it to the whole container.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	protected boolean _gradientsEnabled = false;
	/**
	 * True between a mouse down forwarded to the hovered series and the matching mouse up, so
	 * onMouseOver can release the button if a drag or pinch begins in between.
	 */
	private boolean _seriesMouseDown = false;
	/**
	 * Guards scheduling: makeDirty queues a redraw only when this changes from false to true, so
	 * many changes between frames cost one render.
	 */
	private boolean _isDirty = false;
	protected boolean _infoBoxVisible = false;

	//Titling
	private TextBlock _titleText = null;
	private TextBlock _subTitleText = null;
	/**
	 * Once an alignment-changed callback sets these flags, the model's alignment is used instead
	 * of the view manager's default; nothing in this class sets them back to false.
	 */
	private boolean _hasUserTitleAlignment = false;
	private boolean _hasUserSubtitleAlignment = false;
	/**
	 * The model must be stored before the following calls read it, and the view manager is built
	 * around this view, so it exists before any later delegation.
	 */
	public SeriesViewerView(SeriesViewerImplementation model)
	{
		this.setContainerWidth(0d);
		this.setContainerHeight(0d);
		this.setModel(model);
		// A crosshair point of NaN, NaN means no crosshair position yet.
		this.getModel().setCrosshairPoint(new Point(Double.NaN,Double.NaN));
		this.getModel().setWindowResponse(WindowResponse.IMMEDIATE);
		this.setViewManager(new SeriesViewerViewManager(this));

		// Both crosshair lines are created collapsed; showHorizontalCrosshair and
		// showVerticalCrosshair make them visible, and the hide methods collapse them again.
		this.setHorizontalCrosshairLine(new Object()
		{
			public Line invoke()
			{
				Line line = new Line();
				line.setVisibility(Visibility.COLLAPSED);
				return line;
			}
		}.invoke());
		this.setVerticalCrosshairLine(new Object()
		{
			public Line invoke()
			{
				Line line = new Line();
				line.setVisibility(Visibility.COLLAPSED);
				return line;
			}
		}.invoke());

	}

	/**
	 * Main layout pass: resolves the margins, reserves room for titles, lets LabelPanelArranger
	 * place the label panels and return the plot area, then pushes that area to the model, the
	 * axes and the series. Only beforeContentRefresh calls it.
	 */
	private void determinePlotAreaSize()
	{
		// Holds the values that the anonymous arrange-state builder below reads after they have
		// been adjusted.
		PlotAreaSizeClosure closure = new PlotAreaSizeClosure();
	    // With a zero width or height nothing is laid out, and _panelsDirty keeps its value, so
	    // the next beforeContentRefresh tries again.
	    if (this.getContainerWidth() != 0 && this.getContainerHeight() != 0)
	    {
	        Rect plotArea = null;

	        // Cleared before the work rather than after it: if anything during this pass calls
	        // resize(), the flag becomes true again and beforeContentRefresh runs a second pass.
	        this._panelsDirty = false;
	        this._fromEmpty = false;
	        // Title blocks are placed from the container width, so they are rebuilt only when a
	        // title or size change has marked them dirty, and before their heights are read below.
	        if (this._titlesDirty)
	        {
	            this.onTitleChanged();
	            this.onSubtitleChanged();
	            this._titlesDirty = false;
	        }
	        double containerWidth = this.getContainerWidth();
	        double containerHeight = this.getContainerHeight();
	        closure.leftMargin = this.getModel().getLeftMargin();
	        double rightMargin = this.getModel().getRightMargin();
	        double bottomMargin = this.getModel().getBottomMargin();
	        closure.topMargin = this.getModel().getTopMargin();
	        // A NaN margin or auto-margin value means automatic; the auto-margin values become the
	        // default filler for sides that have no labels.
	        double autoMarginY = this.getModel().getAutoMarginHeight();
	        double autoMarginX = this.getModel().getAutoMarginWidth();
	        if (Double.isNaN(autoMarginY))
	        {
	            // Example: a font height of 12 gives an automatic vertical margin of 6.
	            autoMarginY = this.getFontHeight() / 2.0;
	        }

	        if (Double.isNaN(autoMarginX))
	        {
	            autoMarginX = 0.0;
	        }

	        boolean shouldAddAutoMargins = this.getModel().shouldAddAutoMargins();
	        // Only axes that own a label panel take part in the arrangement; the other axes still
	        // get the plot area later.
	        List__1<AxisLabelPanelBase> relevantLabelPanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
	        IEnumerator__1<AxisImplementation> axisEnumerator = this.getAttachedAxes().getEnumerator();
	        while (axisEnumerator.moveNext())
	        {
	            AxisImplementation axis = axisEnumerator.getCurrent();
	            if (axis.getLabelPanel() != null)
	            {
	                relevantLabelPanels.add(axis.getLabelPanel());
	            }

	        }

	        // Worked example: labels only on the left, all margins NaN, automatic vertical margin
	        // 6. Left labels set the top and bottom margins to 6, and no top or bottom labels
	        // means left and right stay NaN and later become 0. A model margin that is not NaN is
	        // never replaced here.
	        if (shouldAddAutoMargins)
	        {
	            IEnumerator__1<AxisLabelPanelBase> labelEnumerator = relevantLabelPanels.getEnumerator();
	            boolean containsLeftLabels = false;
	            boolean containsRightLabels = false;
	            boolean containsTopLabels = false;
	            boolean containsBottomLabels = false;
	            while (labelEnumerator.moveNext())
	            {
	                AxisLabelPanelBase item = labelEnumerator.getCurrent();
	                // A panel counts for a side only when its labels resolve to that outside
	                // location and its axis's label settings are absent or visible; inside
	                // locations never add automatic margins.
	                if (LabelPanelArranger.resolveLabelLocation(item) == AxisLabelsLocation.OUTSIDELEFT &&
	                    (item.getAxis().getLabelSettings() == null || item.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
	                {
	                    containsLeftLabels = true;
	                }

	                if (LabelPanelArranger.resolveLabelLocation(item) == AxisLabelsLocation.OUTSIDERIGHT &&
	                    (item.getAxis().getLabelSettings() == null || item.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
	                {
	                    containsRightLabels = true;
	                }

	                if (LabelPanelArranger.resolveLabelLocation(item) == AxisLabelsLocation.OUTSIDETOP &&
	                    (item.getAxis().getLabelSettings() == null ||  item.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
	                {
	                    containsTopLabels = true;
	                }

	                if (LabelPanelArranger.resolveLabelLocation(item) == AxisLabelsLocation.OUTSIDEBOTTOM &&
	                    (item.getAxis().getLabelSettings() == null || item.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
	                {
	                    containsBottomLabels = true;
	                }

	                if (item.getAxis() != null && item.getAxis().getLabelSettings() != null)  //make sure we use the settings resolved to also have Location position
	                {
	                    item.getAxis().getLabelSettings().setActualLocation(item.getAxis().getLabelSettings().getLocation());
	                }

	            }

	            // Side labels reserve vertical room at the ends that have no labels of their own,
	            // using autoMarginY.
	            if (containsLeftLabels || containsRightLabels)
	            {
	                if (!containsTopLabels && Double.isNaN(closure.topMargin))
	                {
	                    closure.topMargin = autoMarginY;
	                }

	                if (!containsBottomLabels && Double.isNaN(bottomMargin))
	                {
	                    bottomMargin = autoMarginY;
	                }

	            }

	            // Top or bottom labels reserve horizontal room on the sides without labels, using
	            // autoMarginX, which is 0 unless the model supplies a width.
	            if (containsBottomLabels || containsTopLabels)
	            {
	                if (!containsLeftLabels && Double.isNaN(closure.leftMargin))
	                {
	                    closure.leftMargin = autoMarginX;
	                }

	                if (!containsRightLabels && Double.isNaN(rightMargin))
	                {
	                    rightMargin = autoMarginX;
	                }

	            }

	        }

	        // Any margin still NaN becomes 0 from here on.
	        if (Double.isNaN(closure.topMargin))
	        {
	            closure.topMargin = 0.0;
	        }

	        if (Double.isNaN(closure.leftMargin))
	        {
	            closure.leftMargin = 0.0;
	        }

	        if (Double.isNaN(rightMargin))
	        {
	            rightMargin = 0.0;
	        }

	        if (Double.isNaN(bottomMargin))
	        {
	            bottomMargin = 0.0D;
	        }
	        // for title
	        double titleHeight = this.getTitleContainerHeight();
	        // Title and subtitle heights are added after the automatic margins, so the plot area
	        // sits below both titles. Each height is 0 when that title is absent or the model is
	        // not a XamDataChartImplementation.
	        closure.topMargin += titleHeight;
	        //for subtitle
	        double subtitleHeight = this.getSubtitleContainerHeight();
	        closure.topMargin += subtitleHeight;
	        // The arranger gets the area inside the margins and returns the plot area left after
	        // the label panels take their room. Example: container 800 by 600, margins left 0,
	        // right 0, top 6 plus a title of 20, bottom 6, gives the input Rect(0, 26, 800, 568).
	        plotArea = LabelPanelArranger.preparePanels(relevantLabelPanels, new Rect(
	                closure.leftMargin,
	                closure.topMargin,
	                containerWidth - (closure.leftMargin + rightMargin),
	                containerHeight - (closure.topMargin + bottomMargin)));
	        {
	        // finalSize is the area inside the margins, not the returned plot area; it gives the
	        // outer edges of the arrange state below.
	        closure.finalSize = new Size(
	            this.getContainerWidth() - (closure.leftMargin + rightMargin),
	            this.getContainerHeight() - (closure.topMargin + bottomMargin));
	        }


	        // Square mode trims the longer side of the plot area and centres it. Example: a plot
	        // area 400 wide and 300 high moves right by 50 and becomes 300 by 300, and the left
	        // margin and finalSize width change by the same amounts.
	        if (this.getModel().effectiveIsSquare() && plotArea.getWidth() != plotArea.getHeight())
	        {
	            if (plotArea.getWidth() < plotArea.getHeight())
	            {
	                closure.topMargin += (plotArea.getHeight() - plotArea.getWidth()) / 2.0;
	                plotArea.setTop(plotArea.getTop() + (plotArea.getHeight() - plotArea.getWidth()) / 2.0);
	                closure.finalSize.setHeight(closure.finalSize.getHeight() - (plotArea.getHeight() - plotArea.getWidth()));
	                plotArea.setHeight(plotArea.getWidth());
	            }
	            else
	            {
	                closure.leftMargin += (plotArea.getWidth() - plotArea.getHeight()) / 2.0;
	                plotArea.setLeft(plotArea.getLeft() + (plotArea.getWidth() - plotArea.getHeight()) / 2.0);
	                closure.finalSize.setWidth(closure.finalSize.getWidth() - (plotArea.getWidth() - plotArea.getHeight()));
	                plotArea.setWidth(plotArea.getHeight());
	            }
	        }

	        // The stored top margin excludes the title heights, so exporters see only the margin
	        // around the plot area.
	        this._actualTopMargin = closure.topMargin - (titleHeight + subtitleHeight);
	        this._actualLeftMargin = closure.leftMargin;
	        this._actualRightMargin = rightMargin;
	        this._actualBottomMargin = bottomMargin;
	        LabelPanelArranger.arrangePanels(relevantLabelPanels, new Object()
	        {
	        	public LabelPanelsArrangeState invoke()
	        	{
	                // Outer and inside edges start together at the margins; the arranger moves
	                // them as it places panels outward and inward.
	                LabelPanelsArrangeState state = new LabelPanelsArrangeState();
	                state.setLeft(closure.leftMargin);
	                state.setInsideLeft(closure.leftMargin);
	                state.setBottom(closure.topMargin + closure.finalSize.getHeight());
	                state.setInsideBottom(closure.topMargin + closure.finalSize.getHeight());
	                state.setRight(closure.leftMargin + closure.finalSize.getWidth());
	                state.setInsideRight(closure.leftMargin + closure.finalSize.getWidth());
	                state.setTop(closure.topMargin);
	                state.setInsideTop(closure.topMargin);
	                return state;
	            }
	        }.invoke(), plotArea, new Action__2<AxisLabelPanelBase, Rect>()
	        {
	        	public void invoke(AxisLabelPanelBase panel, Rect labelBounds)
	        	{
	                // A panel's viewport is replaced, and its axis asked to re-arrange labels,
	                // only when the bounds actually changed, which avoids repeated label work on
	                // unchanged layouts.
	                if (!panel.getLabelViewport().equals(labelBounds))
	                {
	                    panel.setLabelViewport(labelBounds);
	                    panel.getAxis().getView().labelNeedRearrange();
	                }
	            }
	        });
	        if (this._sizeChanged)
	        {
	            this._sizeChanged = false;
	        }
	        this._currentPlotArea = plotArea;
	        // The model gets its previous viewport along with the new plot area, so it can compare
	        // the two.
	        this.getModel().processPlotAreaSizeChanged(this.getModel().getViewportRect(), plotArea);
	        IEnumerator__1<AxisImplementation> attachedAxisEnumerator = this.getAttachedAxes().getEnumerator();
	        while (attachedAxisEnumerator.moveNext())
	        {
	            AxisImplementation axis = attachedAxisEnumerator.getCurrent();
	            // An axis with no viewport yet means this is the first layout for it; _fromEmpty
	            // makes beforeContentRefresh force a full content refresh.
	            if ((axis.getViewportRect() == null || axis.getViewportRect().getIsEmpty()))
	            {
	                this._fromEmpty = true;
	            }

	            axis.handleRectChanged(axis.getViewportRect(), plotArea);
	        }

	        IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getAttachedSeries().getEnumerator();
	        while (seriesEnumerator.moveNext())
	        {
	            SeriesImplementation series = seriesEnumerator.getCurrent();
	            if ((series.getView().getViewport() == null || series.getView().getViewport().getIsEmpty()))
	            {
	                this._fromEmpty = true;
	            }

	            // Each attached series receives its old viewport and the new plot area, the same
	            // way the axes do above.
	            series.onViewportChanged(series.getView().getViewport(), plotArea);
	        }

	        // Hook for subclasses; the base version does nothing.
	        this.provideBackgroundViewport(plotArea);
	    }

	}


	/**
	 * Builds a new list holding every series of the viewer that owns the given series, including
	 * that series. It reads the viewer's series list, not this view's attached series.
	 */
	public static IEnumerable__1<SeriesImplementation> getAllSeries(SeriesImplementation series)
	{
		List__1<SeriesImplementation> ser = series.getSeriesViewer().getSeries();
		List__1<SeriesImplementation> allSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		for (int i = 0; i < ser.getCount(); i++)
		{
			allSeries.add(ser.inner[i]);
		}
		return allSeries;
	}

	private Rect getContentArea()
	{
		return new Rect( 0, 0, this.getContainerWidth(), this.getContainerHeight());
	}

	/**
	 * Returns null for every series; the mouse handlers still check the result before forwarding
	 * to a parent.
	 */
	private SeriesImplementation getParentSeries(SeriesImplementation series)
	{
	    return null;
	}

	/**
	 * Get text alignement for subtitle.
	 */
	private HorizontalAlignment getSubtitleAlignement()
	{
		// A user-set alignment wins. Otherwise the view manager's default string decides: "left"
		// gives LEFT, "right" gives RIGHT, and any other string or null gives CENTER.
		if (this._hasUserSubtitleAlignment)
		{
			return this.getModel().getSubtitleHorizontalAlignment();
		}

		HorizontalAlignment result = HorizontalAlignment.CENTER;
		String defaultAlign = this.getViewManager().getDefaultChartSubTitleTextAlign();
		if (defaultAlign != null)
		{
			switch (defaultAlign)
			{
				case "left":
					result = HorizontalAlignment.LEFT;
					break;
				case "right":
					result = HorizontalAlignment.RIGHT;
					break;
			}
		}
		return result;
	}

	/**
	 * Get brush for subtitle.
	 * @return The specific subtitle brush override on the model, default brush or the basic font brush.
	 */
	private Brush getSubtitleBrush()
	{
	    // Precedence: the model's subtitle colour, then the view manager's default subtitle brush,
	    // then the model's general font brush.
	    Brush result = this.getModel().getFontBrush();
	    Brush vendorColor = this.getDefaultSubtitleBrush();
	    if (this.getModel().getSubtitleTextColor() != null)
	    {
	        result = this.getModel().getSubtitleTextColor();
	    }
	    else if (vendorColor != null)
	    {
	        result = vendorColor;
	    }

	    return result;
	}

	private double getSubtitleContainerHeight()
	{
	    // A subtitle takes space only when the model has one and is a XamDataChartImplementation;
	    // otherwise its height is 0.
	    if (getModel().getSubtitle() != null && Caster.<XamDataChartImplementation>dynamicCast(this.getModel(), XamDataChartImplementation.class) != null )
	    {
	        // Returns the cached value; onSubtitleChanged resets it to NaN so a changed subtitle
	        // is measured again.
	        if (!Double.isNaN(this._subTitleHeight))
	        {
	            return this._subTitleHeight;
	        }

	        Object subTitleFont = this.getSubtitleFont();
	        // The subtitle font is a CSS-style font string returned as Object, so it is cast back
	        // to String for the measurement.
	        this._subTitleHeight = FontUtil.getCurrentFontHeight((String)subTitleFont);
	        Thickness margins = this.getSubtitleMargin();
	        // Example: a font height of 14 with top and bottom margins of 5 each gives 24.
	        this._subTitleHeight += margins.getTop() + margins.getBottom();
	        return this._subTitleHeight;
	    }

	    return 0;
	}

	/**
	 * Get font for subtitle.
	 */
	private Object getSubtitleFont()
	{
	    // Precedence: the model's subtitle text style; else a fixed font when the default font is
	    // the same String object as the model font (compared with ==); else a non-empty default
	    // font; else the model font.
	    String result = this.getModel().getFont();
	    String vendorFont = this.getDefaultSubtitleFont();
	    if (this.getModel().getSubtitleTextStyle() != null)
	    {
	        result = this.getModel().getSubtitleTextStyle();
	    }
	    else if (vendorFont == result)
	    {
	        result = "12px/normal Arial, Helvetica, sans-serif";
	    }
	    else if (!StringHelper.isNullOrEmpty(vendorFont) )
	    {
	        result = vendorFont;
	    }

	    return result;
	}

	/**
	 * Get text alignement for title.
	 */
	private HorizontalAlignment getTitleAlignement()
	{
	    if (_hasUserTitleAlignment)
	    {
	        return this.getModel().getTitleHorizontalAlignment();
	    }

	    HorizontalAlignment result = HorizontalAlignment.CENTER;
	    String defaultAlign = this.getViewManager().getDefaultChartTitleTextAlign();
	    if (defaultAlign != null)
	    {
	        switch (defaultAlign)
	        {
	            case "left":
	                result = HorizontalAlignment.LEFT;
	                break;
	            case "right":
	                result = HorizontalAlignment.RIGHT;
	                break;
	        }
	    }
	    return result;
	}

	/**
	 * Get brush for title.
	 * @return The specific title brush override on the model, default brush or the basic font brush.
	 */
	private Brush getTitleBrush()
	{
	    Brush result = this.getModel().getFontBrush();
	    Brush vendorColor = this.getDefaultTitleBrush();
	    if (this.getModel().getTitleTextColor() != null)
	    {
	        result = this.getModel().getTitleTextColor();
	    }
	    else if (vendorColor != null)
	    {
	        result = vendorColor;
	    }

	    return result;
	}

	private double getTitleContainerHeight()
	{
	    // Same rule as the subtitle height, but not cached: the title font and margins are
	    // measured again on every call, which the layout pass and onSubtitleChanged both do.
	    if (this.getModel().getTitle() != null && Caster.<XamDataChartImplementation>dynamicCast(this.getModel(), XamDataChartImplementation.class) != null )
	    {
	        Object titlefont = this.getTitleFont();
	        double result = FontUtil.getCurrentFontHeight((String)titlefont);
	        Thickness margins = this.getTitleMargin();
	        result += margins.getTop() + margins.getBottom();
	        return result;
	    }
	    else
	    {
	        return 0;
	    }
	}

	/**
	 * Get font for title.
	 */
	private Object getTitleFont()
	{
	    // Same precedence as getSubtitleFont, with a larger fixed font for the case where the
	    // default and the model font are the same String object.
	    String result = this.getModel().getFont();
	    String vendorFont = this.getDefaultTitleFont();
	    if (this.getModel().getTitleTextStyle() != null)
	    {
	        result = this.getModel().getTitleTextStyle();
	    }
	    else if (vendorFont == result)
	    {
	        result = "16px Arial, Helvetica, sans-serif";
	    }
	    else if (!StringHelper.isNullOrEmpty(vendorFont) )
	    {
	        result = vendorFont;
	    }

	    return result;
	}

	private void model_GridAreaRectChanged(Object sender, RectChangedEventArgs e)
	{
		// Both rect-change handlers funnel into updateOverviewPlusDetailRects, which does nothing
		// here; subclasses can override it to react to window or grid-area changes.
		updateOverviewPlusDetailRects();
	}

	private void model_WindowRectChanged(Object sender, RectChangedEventArgs e)
	{
		updateOverviewPlusDetailRects();
	}

	/**
	 * Set default marker templates on model.
	 */
	private void setDefaultMarkerTemplates()
	{
        // Every marker template below pairs one MarkerTemplates render routine with the same
        // 8-by-8 constant measure, so all ten shapes report the same size to layout.
        this.getModel().setCircleMarkerTemplate(new Object()
          {
          	public DataTemplate invoke()
          	{
          		DataTemplate getModelMarkerTemplate = new DataTemplate();
          		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
          				{
          					public void invoke (DataTemplateRenderInfo info)
          					{
          						MarkerTemplates.renderCircleMarkerTemplate(info);
          					}
          				});
          		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
          				{
          					public void invoke (DataTemplateMeasureInfo info)
          					{
          						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
          					}
          				});
          		return getModelMarkerTemplate;
          	}
          }.invoke());

        this.getModel().setTriangleMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderTriangleMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setPyramidMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderPyramidMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setSquareMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderSquareMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setDiamondMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderDiamondMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setPentagonMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderPentagonMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setHexagonMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderHexagonMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setTetragramMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderTetragramMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setPentagramMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderPentagramMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

        this.getModel().setHexagramMarkerTemplate(new Object()
        {
        	public DataTemplate invoke()
        	{
        		DataTemplate getModelMarkerTemplate = new DataTemplate();
        		getModelMarkerTemplate.setRender(new DataTemplateRenderHandler()
        				{
        					public void invoke (DataTemplateRenderInfo info)
        					{
        						MarkerTemplates.renderHexagramMarkerTemplate(info);
        					}
        				});
        		getModelMarkerTemplate.setMeasure(new DataTemplateMeasureHandler()
        				{
        					public void invoke (DataTemplateMeasureInfo info)
        					{
        						MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        					}
        				});
        		return getModelMarkerTemplate;
        	}
        }.invoke());

	}


	/**
	 * Traces the corners left-top, left-bottom, right-bottom, right-top and back. With y growing
	 * downward this is the reverse of toClockwisePath, which updatePreviewPath needs to cut the
	 * window out of the dimmed area.
	 */
	private PathFigureCollection toAntiClockwisePath(Rect r)
	{
	    PathFigureCollection pathFigures = new PathFigureCollection();
	    PathFigure figure = new PathFigure();
	    figure.setIsClosed(true);
	    figure.setStartPoint(new Point(r.getLeft(), r.getTop()));
	    figure.getSegments().add(new LineSegment(new Point(r.getLeft(), r.getBottom())));
	    figure.getSegments().add(new LineSegment(new Point(r.getRight(), r.getBottom())));
	    figure.getSegments().add(new LineSegment(new Point(r.getRight(), r.getTop())));
	    figure.getSegments().add(new LineSegment(new Point(r.getLeft(), r.getTop())));
	    pathFigures.add(figure);
	    return pathFigures;
	}

	/**
	 * Traces left-top, right-top, right-bottom, left-bottom and back, which is clockwise on a
	 * screen where y grows downward.
	 */
	private PathFigureCollection toClockwisePath(Rect r)
	{
	    PathFigureCollection pathFigures = new PathFigureCollection();
	    PathFigure figure = new PathFigure();
	    figure.setIsClosed(true);
	    figure.setStartPoint(new Point(r.getLeft(), r.getTop()));
	    figure.getSegments().add(new LineSegment(new Point(r.getRight(), r.getTop())));
	    figure.getSegments().add(new LineSegment(new Point(r.getRight(), r.getBottom())));
	    figure.getSegments().add(new LineSegment(new Point(r.getLeft(), r.getBottom())));
	    figure.getSegments().add(new LineSegment(new Point(r.getLeft(), r.getTop())));
	    pathFigures.add(figure);
	    return pathFigures;
	}

	public Object acquireTileContent(Rect position, TileZoomTile tile, int level)
	{
	    // Tile content is created and destroyed by the view manager; this view only forwards
	    // requests and keeps the list of visible tiles.
	    return getViewManager().acquireTileContent(position, tile, level);
	}

	/**
	 * Label panels are handled through the attached axes in determinePlotAreaSize, so this hook is
	 * empty here.
	 */
	public void addLabelPanel(AxisImplementation axis)
	{
	}


	public void addToInfoBox(Object item)
	{
	    this.getViewManager().addToInfoBox(item);
	}


	public void addTooltipToView(Object tooltip)
	{
	    this.getViewManager().addTooltipToView(tooltip);
	}


	public void attachAxis(AxisImplementation axis)
	{
	    // The contains check keeps an axis from being listed twice, but the context is provided
	    // and a resize requested on every call, so re-attaching also refreshes the axis's
	    // contexts.
	    if (!this.getAttachedAxes().contains(axis))
	    {
	        this.getAttachedAxes().add(axis);
	    }

	    axis.provideContext(this.getMainContext(), this.getHitContext());
	    this.resize();
	}

	public void attachSeries(SeriesImplementation sImp)
	{
	    if (!this.getAttachedSeries().contains(sImp))
	    {
	        this.getAttachedSeries().add(sImp);
	    }

	    // Series get the main and hit contexts; the hit context is what getHitSeries reads pixels
	    // from. Panels are invalidated through the model rather than by calling resize directly.
	    sImp.provideContext(this.getMainContext(), this.getHitContext());
	    this.getModel().invalidatePanels();
	}

	public void beforeContentRefresh()
	{
	    // Runs layout only when a resize marked panels dirty. If the first pass found empty
	    // viewports, forcing the content manager can call resize again, so the flag is checked a
	    // second time and layout repeated once.
	    if (this._panelsDirty)
	    {
	        this.determinePlotAreaSize();
	        if (this._fromEmpty)
	        {
	            this.getModel().getChartContentManager().force();
	        }

	        if (this._panelsDirty)
	        {
	            this.determinePlotAreaSize();
	        }

	    }

	}

	public void cancelDeferredCacheClear()
	{
	    this.getViewManager().cancelDeferredCacheClear();
	}

	public void cancelEndToTiledZoom()
	{
	    this.getViewManager().cancelEndToTiledZoom();
	}


	public void cancelMouseInteractions()
	{
	    this.hideDragPath();
	    this.hideTooltip();
	}


	public void changeOPDMobileMode(boolean isMobile)
	{
	}

	public void checkInteractionCompleted(Point cursorPosition)
	{
	}

	public void clearInfoBox(boolean animate)
	{
	    // The animate flag is not used; the view manager clears the box either way.
	    this.getViewManager().clearInfoBox();
	}


	public void completeMouseCapture()
	{
	}

	public void createLayout()
	{
	}

	public void deferCacheClear()
	{
	    this.getViewManager().deferCacheClear();
	}

	public void deferEndToTiledZoom(int delayAmount)
	{
	    this.getViewManager().deferEndToTiledZoom(delayAmount);
	}

	public void destroyAllTileContent()
	{
	    this.getViewManager().destroyAllTileContent();
	}

	public void destroyTileContent(TileZoomTile tile)
	{
	    this.getViewManager().destroyTileContent(tile);
	}

	/**
	 * Tiles currently drawn on the overlay; null until the first displayZoomTiles call, which
	 * hideZoomTiles uses to tell that there is nothing to clear.
	 */
	private List__1<TileZoomTile> visibleTiles = null;
	/**
	 * Keeps only the current tiles whose content is still a key of visibleContent, then adds each
	 * tile of visibleTilesPar, and requests a redraw. Calling it also cancels a pending clear
	 * requested by hideZoomTiles.
	 */
	public void displayZoomTiles(Dictionary__2<Object, TileZoomTile> visibleContent, List__1<TileZoomTile> visibleTilesPar, double a)
	{
	    this.setShouldClearTiles(false);
	    if (this.visibleTiles == null)
	    {
	        this.visibleTiles = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
	    }
	    //clean up
	    for (int k = 0; k < this.visibleTiles.getCount(); k++)
	    {
	        // removeAt shifts the next tile into slot k, so the inner loop rechecks the same slot
	        // until it holds a kept tile or the list ends; only then does the for loop advance.
	        while (k < this.visibleTiles.getCount() && !visibleContent.containsKey(this.visibleTiles.inner[k].getContent()))
	        {
	            this.visibleTiles.removeAt(k);
	        }

	    }

	    //add
	    for (int k1 = 0; k1 < visibleTilesPar.getCount(); k1++)
	    {
	        // Each tile in visibleTilesPar is appended without a containment check against the
	        // tiles kept above.
	        this.visibleTiles.add(visibleTilesPar.inner[k1]);
	    }

	    this.makeDirty();
	}

	public void ensureCorrectSize()
	{
	    // Same size check that preRender performs, available for callers outside the render cycle.
	    getViewManager().ensureCorrectSize(getContainerWidth(), getContainerHeight());
	}


	public void ensurePanelsArranged()
	{
	    // Only marks panels dirty; the arrangement itself happens at the next
	    // beforeContentRefresh.
	    resize();
	}


	public void exportChartData(ChartVisualData data)
	{
	    data.setWidth(this.getContainerWidth());
	    data.setHeight(this.getContainerHeight());
	    data.setContentArea(this.getContentArea());
	    // Central area: the container minus the actual side margins horizontally and minus the top
	    // and bottom margins vertically, with its top fixed at 0. Example: container 800 by 600
	    // with margins left 40, right 10, top 6, bottom 30 gives Rect(40, 0, 750, 564).
	    data.setCentralArea(new Rect(this._actualLeftMargin, 0, this.getContainerWidth() - (this._actualLeftMargin + this._actualRightMargin), this.getContainerHeight() - (this._actualTopMargin + this._actualBottomMargin)));
	    data.setPlotArea(this.getModel().getViewportRect());
	}


	public Rect exportTitleBounds(TextBlock title)
	{
		return VisualExportHelper.getRotatedBounds( title);
	}

	public void exportTitleData(ChartVisualData data)
	{
	    // Both fields are reset first, so an absent title or subtitle exports as null, not as a
	    // stale value.
	    data.setTitle(null);
	    data.setSubtitle(null);
	    Thickness titleMargin = this.getTitleMargin();

	    //title
	    double h = 0;
	    // h, the title band height including its margins, stays 0 without a title, so the subtitle
	    // band then starts at the top of the content area.
	    if (this._titleText != null)
	    {
	        Object titleFont = this.getTitleFont();
	        FontInfo titleFontInfo = FontUtil.getFontInfo(_titleText, titleFont);

	        // The exported title band spans the full container width and the title's height plus
	        // its top and bottom margins.
	        h = this._titleText.getActualHeight() + titleMargin.getBottom() + titleMargin.getTop();
	        ChartTitleVisualData title = new ChartTitleVisualData();
	        title.setViewport(new Rect(this.getContentArea().getLeft(), this.getContentArea().getTop(), this.getContentArea().getWidth(), h));
	        title.setTextPlotArea(exportTitleBounds(this._titleText));
	        title.setTextPlotArea(new Rect(this._titleText.getCanvasLeft(), this._titleText.getCanvasTop(), this._titleText.getActualWidth(), this._titleText.getActualHeight()));

	        title.setAppearance(AppearanceHelper.fromTextElement(this._titleText, titleFontInfo));
	        Thickness titleMarginTh = this.getTitleMargin();
	        title.getAppearance().setMarginTop(titleMarginTh.getTop());
	        title.getAppearance().setMarginLeft(titleMarginTh.getLeft());
	        title.getAppearance().setMarginRight(titleMarginTh.getRight());
	        title.getAppearance().setMarginBottom(titleMarginTh.getBottom());
	        HorizontalAlignment titleAlignment = this.getTitleAlignement();
	        title.getAppearance().setHorizontalAlignment( titleAlignment.toString());
	        data.setTitle(title);
	    }



	    //subtitle
	    if (this._subTitleText != null)
	    {
	        Object subtitleFont = this.getSubtitleFont();
	        FontInfo subtitleFontInfo = FontUtil.getFontInfo(this._subTitleText, subtitleFont);

	        Thickness subTitleMargin = this.getSubtitleMargin();
	        double subtitleHeight = this._subTitleText.getActualHeight() + subTitleMargin.getBottom() + subTitleMargin.getTop();


	        ChartTitleVisualData subtitle = new ChartTitleVisualData();
	        // The subtitle band sits directly below the title band, offset by h.
	        subtitle.setViewport(new Rect(this.getContentArea().getLeft(), this.getContentArea().getTop() + h, this.getContentArea().getWidth(), subtitleHeight));
	        subtitle.setTextPlotArea(exportTitleBounds(this._subTitleText));
	        subtitle.setAppearance(AppearanceHelper.fromTextElement(this._subTitleText, subtitleFontInfo));
	        Thickness subTitleMarginTh = this.getSubtitleMargin();
	        subtitle.getAppearance().setMarginTop(subTitleMarginTh.getTop());
	        subtitle.getAppearance().setMarginLeft(subTitleMarginTh.getLeft());
	        subtitle.getAppearance().setMarginRight(subTitleMarginTh.getRight());
	        subtitle.getAppearance().setMarginBottom(subTitleMarginTh.getBottom());
	        HorizontalAlignment subtitleAlignment = this.getSubtitleAlignement();
	        subtitle.getAppearance().setHorizontalAlignment(subtitleAlignment.toString());
	        data.setSubtitle(subtitle);
	    }
	}

	public void focusChart()
	{
	}

	protected AxisCollection getAttachedAxes()
	{
		return _attachedAxes;
	}

	protected SeriesCollection getAttachedSeries()
	{
		return _attachedSeries;
	}

	protected RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}

	/**
	 * Get internal util for the view.
	 */
	public SeriesViewerComponentsFromView getComponentsFromView()
	{
		return _componentsFromView;
	}

	protected double getContainerHeight()
	{
		return _containerHeight;
	}

	public Size getContainerOffsets()
	{
		return this.getViewManager().getContainerOffsets();
	}

	public Rect getContainerRect()
	{
	    return new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
	}

	protected double getContainerWidth()
	{
		return _containerWidth;
	}
	public ModifierKeys getCurrentModifiers()
	{
		// Reads from the event proxy, so it requires onContainerProvided to have supplied one.
		return this.getEventProxy().getCurrentModifiers();
	}

	public Brush getDefaultHorizontalAxisColor()
	{
	    return this.getViewManager().getDefaultHorizontalAxisColor();
	}

	public String getDefaultHorizontalAxisFont()
	{
	    return this.getViewManager().getDefaultHorizontalAxisFont();
	}

	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
	    return this.getViewManager().getDefaultHorizontalAxisTitleMargin();
	}

	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
	{
	    // When the view manager's default is AUTO, the position comes from where the axis's labels
	    // resolve. Without a crossing axis, inside-top labels put the title at the bottom and
	    // inside-bottom labels put it at the top; with a crossing axis the title follows the
	    // labels' side. Any other location gives TOP only for OUTSIDETOP and BOTTOM otherwise.
	    AxisTitlePosition position = this.getViewManager().getDefaultHorizontalAxisTitlePosition();
	    if (position == AxisTitlePosition.AUTO)
	    {
	        AxisLabelsLocation location = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
	        if (axis.getCrossingAxis() == null)
	        {
	            if (location == AxisLabelsLocation.INSIDETOP)
	            {
	                return AxisTitlePosition.BOTTOM;
	            }
	            else if (location == AxisLabelsLocation.INSIDEBOTTOM)
	            {
	                return AxisTitlePosition.TOP;
	            }
	        }
	        else
	        {
	            if (location == AxisLabelsLocation.INSIDETOP)
	            {
	                return AxisTitlePosition.TOP;
	            }
	            else if (location == AxisLabelsLocation.INSIDEBOTTOM)
	            {
	                return AxisTitlePosition.BOTTOM;
	            }
	        }

	        if (location == AxisLabelsLocation.OUTSIDETOP)
	        {
	            return AxisTitlePosition.TOP;
	        }
	        else
	        {
	            return AxisTitlePosition.BOTTOM;
	        }
	    }

	    return position;
	}


	public Brush getDefaultSubtitleBrush()
	{
	    return this.getViewManager().getDefaultChartSubTitleColor();
	}


	public String getDefaultSubtitleFont()
	{
	    return this.getViewManager().getDefaultChartSubTitleFont();
	}


	public Brush getDefaultTitleBrush()
	{
	    return this.getViewManager().getDefaultChartTitleColor();
	}


	public String getDefaultTitleFont()
	{
	    return this.getViewManager().getDefaultChartTitleFont();
	}

	public Brush getDefaultVerticalAxisColor()
	{
	    return this.getViewManager().getDefaultVerticalAxisColor();
	}

	public String getDefaultVerticalAxisFont()
	{
	    return this.getViewManager().getDefaultVerticalAxisFont();
	}

	public Thickness getDefaultVerticalAxisTitleMargin()
	{
	    return this.getViewManager().getDefaultVerticalAxisTitleMargin();
	}

	public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
	{
	    // Vertical version of the same rule: without a crossing axis, inside-right labels put the
	    // title on the left and inside-left labels put it on the right; with a crossing axis it
	    // follows the labels' side. Otherwise OUTSIDERIGHT gives RIGHT and anything else gives
	    // LEFT.
	    AxisTitlePosition position = this.getViewManager().getDefaultVerticalAxisTitlePosition();
	    if (position == AxisTitlePosition.AUTO)
	    {
	        AxisLabelsLocation location = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
	        if (axis.getCrossingAxis() == null)
	        {
	            if (location == AxisLabelsLocation.INSIDERIGHT)
	            {
	                return AxisTitlePosition.LEFT;
	            }
	            else if (location == AxisLabelsLocation.INSIDELEFT)
	            {
	                return AxisTitlePosition.RIGHT;
	            }
	        }
	        else
	        {
	            if (location == AxisLabelsLocation.INSIDERIGHT)
	            {
	                return AxisTitlePosition.RIGHT;
	            }
	            if (location == AxisLabelsLocation.INSIDELEFT)
	            {
	                return AxisTitlePosition.LEFT;
	            }
	        }


	        if (location == AxisLabelsLocation.OUTSIDERIGHT)
	        {
	            return AxisTitlePosition.RIGHT;
	        }
	        else
	        {
	            return AxisTitlePosition.LEFT;
	        }
	    }

	    return position;
	}


	public double getDesiredTextHeight(String text, Object font)
	{
	    // Height depends only on the font, not on the text; the text is checked only so that null
	    // yields 0.
	    if (text == null)
	    {
	        return 0;
	    }

	    return FontUtil.getCurrentFontHeight((String)font);
	}


	public double getDesiredTextWidth(String text, Object font)
	{
	    if (text == null)
	    {
	        return 0;
	    }
	    else
	    {
	        // Changes the overlay context's font as a side effect, so render sets the title and
	        // subtitle fonts again before drawing. The overlay context must exist, so titles need
	        // onContainerProvided to have run first.
	        this.getOverlayContext().setFont((String)font);
	        return this.getOverlayContext().measureTextWidth(text);
	    }
	}

	 protected Rectangle getDragPathRect()
    {
    	return _dragPathRect;
    }

    public EventProxy getEventProxy()
    {
    	return _eventProxy;
    }
    /**
     * Get height of default font
     */

    public double getFontHeight()
    {
    	return _fontHeight;
    }
	protected RenderingContext getHitContext()
	{
		return _hitContext;
	}


	/** 
	 * Performs a hittest of the point against the hit context.
	 * Returns the hit series and passes its data context, if any, through hitContext.
	 */
	public SeriesImplementation getHitSeries(Point point, boolean onMouseDown, ByRefParam<DataContext> hitContext)
	{

	    Point p = point;
	    SeriesImplementation hitSeries = null;
	    // Cleared up front so every miss path leaves the caller with a null data context.
	    hitContext.value = null;
	    int x = (int)Math.round(p.getX());
	    int y = (int)Math.round(p.getY());
	    int xPos = x;
	    int yPos = y;
	    // The hit canvas is sampled in scaled pixels, so the point is multiplied by the model's
	    // pixel scaling ratio. The unscaled rounded point is kept for the series' data-context
	    // lookup below.
	    if (this.getModel().getActualPixelScalingRatio() != 1.0)
	    {
	        xPos = (int)Math.round(p.getX() * this.getModel().getActualPixelScalingRatio());
	        yPos = (int)Math.round(p.getY() * this.getModel().getActualPixelScalingRatio());
	    }

	    int[] hitColorBytes = this.getHitContext().getPixelAt(xPos, yPos);
	    // A null or empty pixel result counts as a miss.
	    if (hitColorBytes == null || hitColorBytes.length == 0)
	    {
	        hitContext.value = null;
	        return null;
	    }

	    int hitR = hitColorBytes[0];
	    int hitG = hitColorBytes[1];
	    int hitB = hitColorBytes[2];
	    int hitAlpha = hitColorBytes[3];

	    // Only fully opaque pixels with some colour count as hits; black and any partly
	    // transparent pixel are misses.
	    if (((hitR > 0 || hitG > 0) || hitB > 0) && hitAlpha == 255)
	    {
	        //decode the series unique index from the hit color
	        int hitBRem = hitB % 4;
	        // Each channel is rounded up to a multiple of 4 and then divided by 4. Example: 5 has
	        // remainder 1, becomes 8, and shifts to 2; 64 stays 64 and shifts to 16.
	        if (hitBRem != 0)
	        {
	            hitB += (4 - hitBRem);
	        }

	        hitB = hitB >> 2;
	        int hitGRem = hitG % 4;
	        if (hitGRem != 0)
	        {
	            hitG += (4 - hitGRem);
	        }

	        hitG = hitG >> 2;
	        int hitRRem = hitR % 4;
	        if (hitRRem != 0)
	        {
	            hitR += (4 - hitRRem);
	        }

	        hitR = hitR >> 2;
	        //we have to leave out the two lower bits
	        hitB = hitB << 6;

	        // The three reduced channels are joined in 6-bit steps, blue highest and red lowest.
	        // Example: pixel (0, 64, 0, 255) reduces to R 0, G 16, B 0; (0 << 6 | 16) << 6 | 0
	        // gives 1024.
	        int red = (hitB | hitG);
	        red = red << 6;
	        int hitColor = red | hitR;

	        int index = hitColor;
	        // Integer division already truncates, so floor changes nothing. Example: 1024 / 1000
	        // is 1, and the decrement gives series index 0; any value below 1000 gives -1.
	        index = index / 1000;
	        index = (int)Math.floor(index);
	        index--;


	        SeriesImplementation series = null;

	        // The decoded index is matched against each attached series' uniqueIndex; if none
	        // matches, the hit series is null even though the pixel was opaque.
	        IEnumerator__1<SeriesImplementation> en = this.getAttachedSeries().getEnumerator();
	        while (en.moveNext())
	        {
	            SeriesImplementation serie = en.getCurrent();
	            if (serie.uniqueIndex == index)
	            {
	                series = serie;
	                break;
	            }
	        }


	        if (series != null)
	        {

	            // The series resolves its own data item from the unscaled point; a null context
	            // leaves hitContext.value null while the series is still returned.
	            DataContext context = series.getHitDataContext(new Point(x, y));
	            if (context != null)
	            {
	                hitContext.value = context;
	            }
	        }
	        hitSeries = series;
	    }


	    return hitSeries;



	}


	protected Line getHorizontalCrosshairLine()
	{
		return _horizontalCrosshairLine;
	}

	public int getIndex()
	{
	    return 10;
	}

	/** Indicates whether this view is dirty. */
	public boolean getIsDirty()
	{
		return _isDirty;
	}

	public boolean getMSPointerEnabled()
	{
		return _mSPointerEnabled;
	}
	public RenderingContext getMainContext()
	{
		return _mainContext;
	}
	public SeriesViewerImplementation getModel()
	{
		return _model;
	}
	protected DataContext getMouseOverContext()
	{
		return _mouseOverContext;
	}
	protected SeriesImplementation getMouseOverSeries()
	{
		return _mouseOverSeries;
	}
	public RenderingContext getOverlayContext()
	{
		return _overlayContext;
	}
	public CanvasRenderScheduler getOverlayScheduler()
	{
		return _overlayScheduler;
	}
	protected Path getPreviewPath()
	{
		return _previewPath;
	}
	public boolean getShouldClearTiles()
	{
		return _shouldClearTiles;
	}

	/**
	 * Retrieve subtitle margin based on defaults, if present.
	 * @return The subtitle margin, taking the model's values over the defaults.
	 */
	public Thickness getSubtitleMargin()
	{
	    Rect vendorTitleMargin = this.getViewManager().getDefaultChartSubTitleMargin();
	    double top = Double.isNaN(this.getModel().getSubtitleTopMargin()) ? vendorTitleMargin.getTop() : this.getModel().getSubtitleTopMargin();
	    double left = Double.isNaN(this.getModel().getSubtitleLeftMargin()) ? vendorTitleMargin.getLeft() : this.getModel().getSubtitleLeftMargin();
	    double right = Double.isNaN(this.getModel().getSubtitleRightMargin()) ? vendorTitleMargin.getRight() : this.getModel().getSubtitleRightMargin();
	    double bottom = Double.isNaN(this.getModel().getSubtitleBottomMargin()) ? vendorTitleMargin.getBottom() : this.getModel().getSubtitleBottomMargin();
	    return new Thickness(left, top, right, bottom);
	}


	public void getThumbnail(double width, double height, RenderSurface renderSurface)
	{

	    boolean first = true;
	    for (IEnumerator__1<SeriesImplementation> series = this.getModel().getSeries().getEnumerator(); series.moveNext(); )
	    {
	        SeriesImplementation imp = series.getCurrent();
	        if (first && imp.getThumbnailDirty())
	        {
	            renderSurface.getSurface().clearRectangle(0, 0, width, height);
	            first = false;
	        }

	        imp.renderThumbnail(new Rect(0, 0, width, height), renderSurface);
	    }
	}


	/**
	 * Retrieve title margin based on defaults, if present.
	 */
	public Thickness getTitleMargin()
	{
	    Rect vendorTitleMargin = this.getViewManager().getDefaultChartTitleMargin();
	    double top = Double.isNaN(this.getModel().getTitleTopMargin()) ? vendorTitleMargin.getTop() : this.getModel().getTitleTopMargin();
	    double left = Double.isNaN(this.getModel().getTitleLeftMargin()) ? vendorTitleMargin.getLeft() : this.getModel().getTitleLeftMargin();
	    double right = Double.isNaN(this.getModel().getTitleRightMargin()) ? vendorTitleMargin.getRight() : this.getModel().getTitleRightMargin();
	    double bottom = Double.isNaN(this.getModel().getTitleBottomMargin()) ? vendorTitleMargin.getBottom() : this.getModel().getTitleBottomMargin();
	    return new Thickness(left, top, right, bottom);
	}

	public boolean getUseDeltaZoom()
	{
		return _useDeltaZoom;
	}
	protected Line getVerticalCrosshairLine()
	{
		return _verticalCrosshairLine;
	}
	public SeriesViewerViewManager getViewManager()
	{
		return _viewManager;
	}


	public void goToDraggingVisualState()
	{
	}


	public void goToIdleState()
	{
	}


	public void goToPanningVisualState()
	{
	}


	/**
	 * The show and hide methods change only visibility and then request an overlay redraw; they
	 * need onInit to have created the shapes.
	 */
	public void hideDragPath()
	{
	    this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
	    this.makeDirty();
	}


	public void hideHorizontalCrosshair()
	{
	    // The visibility check skips the redraw request when the line is already hidden.
	    if (this.getHorizontalCrosshairLine().getVisibility() == Visibility.VISIBLE)
	    {
	        this.getHorizontalCrosshairLine().setVisibility(Visibility.COLLAPSED);
	        this.makeDirty();
	    }

	}


	public void hideInfoBox()
	{
	    this.getViewManager().hideInfoBox();
	}


	public void hidePreviewPath()
	{
	    this.getPreviewPath().setVisibility(Visibility.COLLAPSED);
	    this.makeDirty();
	}


	public void hideTooltip()
	{
	    // Iterates the model's series, not this view's attached series, so every series of the
	    // model is asked to hide its tooltip.
	    for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
	    {
	        this.getModel().getSeries().inner[i].getView().hideTooltip();
	    }

	}


	public void hideVerticalCrosshair()
	{
	    if (this.getVerticalCrosshairLine().getVisibility() == Visibility.VISIBLE)
	    {
	        this.getVerticalCrosshairLine().setVisibility(Visibility.COLLAPSED);
	        this.makeDirty();
	    }

	}




	public void hideZoomTiles()
	{
	    // With no tiles ever shown there is nothing to clear. Otherwise the clear is deferred: the
	    // next renderOverride empties the list and the tile manager's visible set.
	    if (this.visibleTiles == null)
	    {
	        return;
	    }

	    this.setShouldClearTiles(true);
	    this.makeDirty();
	}


	public void isPagePanningAllowedChanged()
	{
	    this.getViewManager().isPagePanningAllowedChanged(this.getModel().getIsPagePanningAllowed());
	}




	public boolean justZoomed()
	{
	    // A zoom flagged as long ago never counts as recent.
	    if (this.getModel().getZoomLongAgo() == true)
	    {
	        return false;
	    }

	    // Compares wall-clock milliseconds. Example: a zoom 250 ms ago returns true and one 300 ms
	    // ago returns false.
	    return Calendar.getInstance().getTime().getTime() - this.getModel().getLastZoomTime().getTime().getTime() < 300;
	}


	public void makeDirty()
	{
	    // Schedules only on the false-to-true change; undirty resets the flag before rendering, so
	    // changes made during a render schedule a fresh frame.
	    if (!this._isDirty)
	    {
	        this._isDirty = true;
	        this.getOverlayScheduler().schedule();
	    }
	}




	public void mobileModeChanged(boolean mobileMode)
	{
	   // Crosshairs count as visible whenever the model is in mobile mode, regardless of the
	   // crosshair visibility setting.
	   this.getModel().setCrosshairsVisible(this.getModel().getMobileMode() || this.getModel().getCrosshairVisibility() == Visibility.VISIBLE);
	   this.changeOPDMobileMode(mobileMode);
	}


	public void notifyContainerResized()
	{
	    this.getViewManager().notifyContainerResized();
	}


	protected void onContactCompleted(Point position, boolean touch)
	{
	    this.getModel().onContactCompleted(position, touch);
	}


	protected void onContactMoved(Point position, boolean touch)
	{
	    this.getModel().onContactMoved(position, touch);
	}


	protected void onContactStarted(Point position, boolean touch)
	{
	    // The kind of the latest contact decides the mode: a mouse contact leaves mobile mode and
	    // a touch contact enters it, before the model handles the contact.
	    if (!touch && this.getModel().getMobileMode())
	    {
	        this.getModel().setMobileMode(false);
	    }

	    if (touch && this.getModel().getMobileMode() == false)
	    {
	        this.getModel().setMobileMode(true);
	    }

	    this.getModel().onContactStarted(position, touch);
	}


	public void onContainerProvided(Object o)
	{
	    // A null container tears down: the old event proxy is destroyed and all four contexts and
	    // the proxy are cleared, so later calls that read them must wait for a new container.
	    if (o == null)
	    {
	        if (this.getEventProxy() != null)
	        {
	            this.getEventProxy().destroy();
	        }

	        this.getViewManager().onContainerProvided(null);
	        this.setBackgroundContext(null);
	        this.setOverlayContext((RenderingContext)null);
	        this.setMainContext(null);
	        this.setHitContext(null);
	        this.setEventProxy(null);
	        return;
	    }

	    // The view manager must receive the container first; the contexts and the event proxy are
	    // then copied from it.
	    this.getViewManager().onContainerProvided(o);
	    this.setBackgroundContext(this.getViewManager().getBackgroundContext());
	    this.setOverlayContext(this.getViewManager().getOverlayContext());
	    this.setMainContext(this.getViewManager().getMainContext());
	    this.setHitContext(this.getViewManager().getHitContext());
	    this.setEventProxy(this.getViewManager().getEventProxy());
	    // The proxy gets the current viewport here; viewportChanged keeps it up to date
	    // afterwards.
	    this.getEventProxy().setViewport(this.getModel().getViewportRect());
	    // Lets the proxy ask whether a point lies inside the plot viewport before starting an
	    // interaction.
	    this.getEventProxy().setShouldInteract(new Func__2<Point, Boolean>()
	    {
	    	public Boolean invoke(Point p)
	    	{
	            return shouldInteract(p);
	        }
	    });
	    // Delegate.combine is given the proxy's current handler together with the new one, so
	    // handlers the proxy already holds are passed along; if this runs again on the same proxy,
	    // the same kind of handler is attached a second time.
	    this.getEventProxy().setOnContactCompleted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnContactCompleted(), new ContactHandler()
		{
			  public void invoke (Point p, boolean TouchOrMouse)
			  {
				  onContactCompleted(p, TouchOrMouse);
			  }
		}));
	    this.getEventProxy().setOnContactMoved( com.lorvotor.Delegate.combine( this.getEventProxy().getOnContactMoved(), new ContactHandler()
		{
			  public void invoke (Point p, boolean TouchOrMouse)
			  {
				  onContactMoved(p, TouchOrMouse);
			  }
		}));
	    this.getEventProxy().setOnContactStarted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnContactStarted(), new ContactHandler()
		{
			  public void invoke (Point p, boolean TouchOrMouse)
			  {
				  onContactStarted(p, TouchOrMouse);
			  }
		}));
	    this.getEventProxy().setOnDragCompleted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnDragCompleted(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  getModel().onDragCompleted(p);
			  }
		}));
	    this.getEventProxy().setOnDragDelta( com.lorvotor.Delegate.combine( this.getEventProxy().getOnDragDelta(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  getModel().onDragDelta(p);
			  }
		}));
	    this.getEventProxy().setOnDragStarted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnDragStarted(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  // Drag starts from the proxy always pass true as the second argument to the
				  // model.
				  getModel().onDragStarted(p, true);
			  }
		}));
	    this.getEventProxy().setOnGestureCompleted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnGestureCompleted(), new GestureHandler()
		{
			  public void invoke (Point p,double no)
			  {
				  // The numeric gesture argument is not passed on; the model gets only the point.
				  getModel().onGestureCompleted(p);
			  }
		}));
	    this.getEventProxy().setOnKeyDown( com.lorvotor.Delegate.combine( this.getEventProxy().getOnKeyDown(), new KeyHandler()
		{
			  public boolean invoke (Key p)
			  {
				return getModel().onKeyDown(p);
				  
			  }
		}));
	    this.getEventProxy().setOnMouseDown( com.lorvotor.Delegate.combine( this.getEventProxy().getOnMouseDown(), new MouseHandler()
		{
			  public void invoke (Point p)
			  {
				  onMouseDown(p);
			  }
		}));
	    this.getEventProxy().setOnMouseLeave( com.lorvotor.Delegate.combine( this.getEventProxy().getOnMouseLeave(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  onMouseLeave(p);
			  }
		}));
	    this.getEventProxy().setOnMouseOver( com.lorvotor.Delegate.combine( this.getEventProxy().getOnMouseOver(), new MouseOverHandler()
		{
			  public void invoke (Point p,boolean bmousemove, boolean bfromtouch)
			  {
				  onMouseOver(p,bmousemove,bfromtouch);
			  }
		}));
	    this.getEventProxy().setOnMouseUp( com.lorvotor.Delegate.combine( this.getEventProxy().getOnMouseUp(), new MouseHandler()
		{
			  public void invoke (Point p)
			  {
				  onMouseUp(p);
			  }
		}));
	    this.getEventProxy().setOnMouseWheel( com.lorvotor.Delegate.combine( this.getEventProxy().getOnMouseWheel(), new MouseWheelHandler()
		{
			  public boolean invoke (Point p,double no)
			  {
				return getModel().onMouseWheel(p,no);
				  
			  }
		}));
	    this.getEventProxy().setOnPinchDelta( com.lorvotor.Delegate.combine( this.getEventProxy().getOnPinchDelta(), new GestureHandler()
		{
			  public void invoke (Point p,double scale)
			  {
				  // Pinch deltas pass only the scale to the model; the point is dropped.
				  getModel().onPinchDelta(scale);
			  }
		}));
	    this.getEventProxy().setOnPinchStarted( com.lorvotor.Delegate.combine( this.getEventProxy().getOnPinchStarted(), new GestureHandler()
		{
			  public void invoke (Point p,double no)
			  {
				  getModel().onPinchStarted(p);
			  }
		}));

	    this.getEventProxy().setOnDoubleTap( com.lorvotor.Delegate.combine( this.getEventProxy().getOnDoubleTap(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  getModel().onDoubleTap(p);
			  }
		}));


	    this.getEventProxy().setOnHold( com.lorvotor.Delegate.combine( this.getEventProxy().getOnHold(), new TouchHandler()
		{
			  public void invoke (Point p)
			  {
				  onHold(p);
			  }
		}));
	}





	public void onContainerResized(double width, double height)
	{
	    // Width and height are compared before being stored, so _sizeChanged records whether
	    // either changed.
	    if (this.getContainerWidth() != width)
	    {
	        this._sizeChanged = true;
	    }

	    this.setContainerWidth(width);
	    if (this.getContainerHeight() != height)
	    {
	        this._sizeChanged = true;
	    }

	    this.setContainerHeight(height);
	    // Marks the titles dirty (their placement depends on the width) and requests a redraw;
	    // resize is then requested again, which only marks panels dirty for beforeContentRefresh.
	    this.onTitlesChanged();
	    this.resize();
	}


	protected void onHold(Point p)
	{
	    this.getModel().onPlotAreaHold(p);
	}


	public void onInit()
	{
	        // Initialisation order matters: shapes, marker templates and the attached collections
	        // must exist before attach, render or show calls use them.
	        this.getModel().setCrosshairVisibility(Visibility.COLLAPSED);
	        this.setPreviewPath(new Path());
	        this.setDragPathRect(new Rectangle());
	        this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
	        // set default marker template
	        this.setDefaultMarkerTemplates();
	        this.setAttachedSeries(new SeriesCollection());
	        this.setAttachedAxes(new AxisCollection());
	        // Subscribes to the model's window and grid-area rect changes through
	        // Delegate.combine, passing the existing handler along with the new one.
	        this.getModel().setWindowRectChanged(com.lorvotor.Delegate.combine( this.getModel().getWindowRectChanged(), new RectChangedEventHandler()
            {
                public void invoke(Object sender, RectChangedEventArgs args)
                {
                    model_WindowRectChanged(sender, args);
                }
            }));
	        this.getModel().setGridAreaRectChanged(com.lorvotor.Delegate.combine( this.getModel().getGridAreaRectChanged(), new RectChangedEventHandler()
            {
                public void invoke(Object sender, RectChangedEventArgs args)
                {
                    model_GridAreaRectChanged(sender, args);
                }
            }));
	        // The overlay scheduler draws into the view manager's container, renders this view,
	        // and lists the model's thumbnail scheduler as a dependency.
	        this.setOverlayScheduler(new CanvasRenderScheduler());
	        this.getOverlayScheduler().setContainer(this.getViewManager().getContainer());
	        this.getOverlayScheduler().register(this);
	        this.getOverlayScheduler().getDependsOn().add(this.getModel().getThumbnailCanvasRenderScheduler());
	        // Lets subclasses set up the overview pane once initialisation is done; the base
	        // version does nothing.
	        this.overviewPlusDetailPaneVisibilityChanged();
	}


	public void onIsInteractionDisabledChanged()
	{
	    // Needs an event proxy, so it is valid only after onContainerProvided with a non-null
	    // container.
	    this.getEventProxy().setIsInteractionDisabled(this.getModel().getIsSurfaceInteractionDisabled());
	}

	/**
	 * Starts true so the first beforeContentRefresh lays out; resize sets it and
	 * determinePlotAreaSize clears it.
	 */
	private boolean _panelsDirty = true;

	protected void onMouseDown(Point position)
	{
	    // Only a series already found by onMouseOver receives the press, together with the data
	    // context stored on that hover.
	    if (this.getMouseOverSeries() != null)
	    {

	        this._seriesMouseDown = true;
	        MouseEventArgs e = new MouseButtonEventArgs();
	        e.setPosition(position);
	        this.getMouseOverSeries().onLeftButtonDown(e.getPosition(), this.getMouseOverContext(), e);
	    }

	}


	protected void onMouseLeave(Point position)
	{
	    if (this.getMouseOverSeries() != null)
	    {

	        // The parent lookup happens before the hovered series is cleared, so the parent can
	        // also be told about the leave.
	        SeriesImplementation series = this.getParentSeries(this.getMouseOverSeries());

	        MouseEventArgs e = new MouseEventArgs();

	        e.setPosition(position);

	        this.getMouseOverSeries().onMouseLeave(e.getPosition(), null, e);

	        if (series != null)
	        {

	            series.onMouseLeave(e.getPosition(), null, e);

	        }

	        this.setMouseOverSeries(null);
	    }

	    // The model is told about the leave even when no series was hovered.
	    this.getModel().onMouseLeave(position);

	}


	/**
	 * Handles pointer movement over the chart, forwarding enter, move and leave to the hit series.
	 */
	protected void onMouseOver(Point p, boolean onMouseMove, boolean touch)
	{
		// The closure holds the point, the move flag and the hit context that the hit-test wrapper
		// below reads and writes.
		MouseOverClosure closure = new MouseOverClosure();
		closure.p = p;
		closure.onMouseMove = onMouseMove;

	    // Any non-touch pointer movement drops mobile mode, matching onContactStarted.
	    if (!touch && this.getModel().getMobileMode())
	    {
	        this.getModel().setMobileMode(false);
	    }

	    MouseEventArgs e = new MouseEventArgs();
	    e.setPosition(closure.p);

	    // During a drag-pan, drag-zoom or pinch no hit test runs: a held series button is released
	    // and the hovered series gets a leave.
	    if (this.getModel().getState() == InteractionState.DRAGPAN || this.getModel().getState() == InteractionState.DRAGZOOM || this.getModel().getPinching())
	    {
	        if (this.getMouseOverSeries() != null)
	        {
	            if (this._seriesMouseDown)
	            {
	                this.onMouseUp(closure.p);
	            }

	            this.getMouseOverSeries().onMouseLeave(e.getPosition(), this.getMouseOverContext(), e);
	            this.setMouseOverSeries(null);
	        }

	        return;
	    }

	    closure.context = null;
	    // The wrapper passes the context by reference so getHitSeries can return both the series
	    // and its data item.
	    SeriesImplementation series = new Object()
	    {
	    	public SeriesImplementation invoke()
	    	{
	            ByRefParam<DataContext> tempParam3 = new ByRefParam<DataContext>(closure.context);
	            SeriesImplementation returnValue = getHitSeries(closure.p, !closure.onMouseMove, tempParam3);
	            closure.context = tempParam3.value;
	            return returnValue;
	        }
	    }.invoke();
	    // The context is stored even when no series was hit, so a later mouse down uses the latest
	    // hover result.
	    this.setMouseOverContext(closure.context);
	    SeriesImplementation parentSeries = this.getParentSeries(series);
	    // A miss ends any current hover; then every model series that deferred its mouse leave
	    // completes it with its last hovered item.
	    if (series == null)
	    {
	        if (this.getMouseOverSeries() != null)
	        {
	            parentSeries = this.getParentSeries(this.getMouseOverSeries());
	            this.getMouseOverSeries().onMouseLeave(e.getPosition(), closure.context, e);

	            if (parentSeries != null)
	            {
	                parentSeries.onMouseLeave(e.getPosition(), closure.context, e);
	            }

	            this.setMouseOverSeries(null);
	        }


	        // After all series have been scanned for a possible hit, we should go another time through them and complete any deferred MouseLeave
	        for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
	        {
	            SeriesImplementation nextSeries = this.getModel().getSeries().inner[i];
	            if (nextSeries.getIsMouseLeaveDeferred())
	            {
	                parentSeries = this.getParentSeries(nextSeries);
	                nextSeries.onMouseLeave(e.getPosition(), nextSeries.getLastHoverItem(), e);
	                if (parentSeries != null)
	                {
	                    parentSeries.onMouseLeave(e.getPosition(), nextSeries.getLastHoverItem(), e);
	                }

	            }

	        }

	    }
	    else
	    {
	        boolean seriesChange = this.getMouseOverSeries() != series;
	        // Same series as before: only a move is forwarded.
	        if (this.getMouseOverSeries() != null && !seriesChange)
	        {
	            //call move
	            this.setMouseOverSeries(series);
	            series.onMouseMove(e.getPosition(), closure.context, e);
	            if (parentSeries != null)
	            {
	                parentSeries.onMouseMove(e.getPosition(), closure.context, e);
	            }

	        }
	        else
	        {
	            // A different series: the previous one gets a leave before the new one gets an
	            // enter. A first hover with nothing hovered before gets only the enter.
	            if (seriesChange && this.getMouseOverSeries() != null)
	            {
	                //call leave
	                parentSeries = this.getParentSeries(this.getMouseOverSeries());
	                this.getMouseOverSeries().onMouseLeave(e.getPosition(), closure.context, e);

	                if (parentSeries != null)
	                {
	                    parentSeries.onMouseLeave(e.getPosition(), closure.context, e);
	                }

	            }


	            //call enter
	            this.setMouseOverSeries(series);
	            series.onMouseEnter(e.getPosition(), closure.context, e);
	            if (parentSeries != null)
	            {
	                parentSeries.onMouseEnter(e.getPosition(), closure.context, e);
	            }

	        }

	    }

	}


	protected void onMouseUp(Point position)
	{
	    // Clears the pressed flag and forwards the release to the hovered series, using the stored
	    // hover context.
	    if (this.getMouseOverSeries() != null)
	    {
	        this._seriesMouseDown = false;
	        MouseEventArgs e = new MouseButtonEventArgs();
	        e.setPosition(position);
	        this.getMouseOverSeries().onMouseLeftButtonUp(e.getPosition(), this.getMouseOverContext(), e);
	    }

	}


	public void onPlotAreaBackgroundChanged(Brush color)
	{
	    this.getModel().getCanvasRenderScheduler().schedule();
	}


	public void onSeriesRemoved()
	{
	    // With the last series removed the main context is cleared over the viewport; this needs a
	    // main context and a non-empty viewport. A redraw is scheduled either way.
	    if ((this.getAttachedSeries().getCount() == 0 && this.getMainContext() != null) && (this.getModel().getViewportRect() != null && !this.getModel().getViewportRect().getIsEmpty()))
	    {
	        this.getMainContext().clearRectangle(this.getModel().getViewportRect().getLeft(), this.getModel().getViewportRect().getTop(), this.getModel().getViewportRect().getWidth(), this.getModel().getViewportRect().getHeight());
	    }

	    this.getModel().getCanvasRenderScheduler().schedule();

	}


	public void onSubtitleAlignmentChanged(Object sender, Object e)
	{
	    // Marks the subtitle alignment as user-set; the text block is repositioned only when the
	    // subtitle is next rebuilt.
	    this._hasUserSubtitleAlignment = true;
	}


	public void onSubtitleChanged()
	{
	    // The cached height is reset before any check, so a removed subtitle no longer keeps its
	    // old height.
	    this._subTitleHeight = Double.NaN;
	    if (this.getModel().getSubtitle() != null && Caster.<XamDataChartImplementation>dynamicCast(this.getModel(), XamDataChartImplementation.class) != null )
	    {
	        this._subTitleText = new TextBlock();
	        this._subTitleText.setText(this.getModel().getSubtitle().toString());
	        Thickness margins = this.getSubtitleMargin();
	        double width = this.getDesiredTextWidth(this._subTitleText.getText(), this.getSubtitleFont());
	        // Centre placement: half the container width minus half of the text width plus side
	        // margins. Example: container 800, margins 10 and 10, text width 100 gives 400 - 60 =
	        // 340.
	        double diffX = this.getContainerWidth() / 2 - (margins.getLeft() + width + margins.getRight()) / 2;
	        this._subTitleText.setCanvasLeft(diffX);
	        // The subtitle sits below the title band plus its own top margin; the title height is
	        // 0 when there is no title.
	        this._subTitleText.setCanvasTop(  this.getTitleContainerHeight()  + margins.getTop());
	        double height = this.getDesiredTextHeight(this._subTitleText.getText(), this.getSubtitleFont());
	        this._subTitleText.setActualWidth(width);
	        this._subTitleText.setActualHeight(height);
	        HorizontalAlignment align = this.getSubtitleAlignement();
	        switch (align)
	        {
	            case LEFT:
	                this._subTitleText.setCanvasLeft(margins.getLeft());
	                break;
	            case RIGHT:
	                // Right alignment keeps the text inside the right margin but never left of the
	                // left margin. Example: 800 - 10 - 100 = 690; a text wider than the container
	                // yields 10.
	                this._subTitleText.setCanvasLeft(Math.max(this.getContainerWidth() - margins.getRight() - width, margins.getLeft()));
	                break;
	        }
	    }
	    else
	    {
	        this._subTitleText = null;
	    }
	}


	public void onTemplateProvided()
	{
	}


	public void onTitleAlignmentChanged(Object sender, Object e)
	{
	    this._hasUserTitleAlignment = true;
	}


	public void onTitleChanged()
	{
	    // Same placement rules as the subtitle, with the title's top set by its own top margin
	    // alone.
	    if (this.getModel().getTitle() != null && Caster.<XamDataChartImplementation>dynamicCast(this.getModel(), XamDataChartImplementation.class) != null )
	    {
	        this._titleText = new TextBlock();
	        this._titleText.setText(this.getModel().getTitle().toString());
	        Thickness margins = this.getTitleMargin();
	        double width = this.getDesiredTextWidth(this._titleText.getText(), this.getTitleFont());
	        double diffX = this.getContainerWidth() / 2 - (margins.getLeft() + width + margins.getRight()) / 2;
	        this._titleText.setCanvasLeft(diffX);
	        this._titleText.setCanvasTop(margins.getTop());
	        double height = this.getDesiredTextHeight(this._titleText.getText(), this.getTitleFont());
	        this._titleText.setActualWidth(width);
	        this._titleText.setActualHeight(height);
	        HorizontalAlignment align = this.getTitleAlignement();
	        switch (align)
	        {
	            case LEFT:
	                this._titleText.setCanvasLeft(margins.getLeft());
	                break;
	            case RIGHT:
	                this._titleText.setCanvasLeft(Math.max(this.getContainerWidth() - margins.getRight() - width, margins.getLeft()));
	                break;
	        }
	    }
	    else
	    {
	        this._titleText = null;
	    }
	}


	public void onTitlesChanged()
	{
	    // Titles are rebuilt at the next layout pass, not immediately, and both the layout and the
	    // overlay are queued.
	    this._titlesDirty = true;
	    this.resize();
	    this.makeDirty();
	}


	public void overviewPlusDetailPaneVisibilityChanged()
	{
	}


	public void pixelScalingRatioChanged()
	{
	    // The scaling ratio affects every canvas, so all four schedulers are asked to redraw.
	    this.getModel().getCanvasRenderScheduler().schedule();
	    this.getModel().getThumbnailCanvasRenderScheduler().schedule();
	    this.getModel().getAlternateViewRenderScheduler().schedule();
	    this.getOverlayScheduler().schedule();
	}

    public void plotAreaCaptureMouse()
    {
    }


	public void postRender()
	{
	}


	public void preRender()
	{
	    // The view manager's size is checked before each overlay render, then subclasses get their
	    // own pre-render step.
	    this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());
	    this.preRenderOverride();
	}

	protected void preRenderOverride()
	{
	}

	public void provideBackgroundContext(RenderingContext rc)
	{
	}


	protected void provideBackgroundViewport(Rect viewport)
	{
	}


	public void removeAxis(AxisImplementation axis)
	{
	    // A missing axis is not an error: its context is still removed, layout requested and the
	    // data source named after the axis removed from the model.
	    int index = this.getAttachedAxes().indexOf(axis);
	    if (index >= 0)
	    {
	        this.getAttachedAxes().removeAt(index);
	    }
	    axis.provideContext(null, null);
	    this.resize();
	    this.getModel().removeSpecificDataSource(axis.getName(), true);
	}

	public void removeLabelPanel(AxisImplementation axis)
	{
	}


	public void removeSeries(SeriesImplementation series)
	{
	    // remove the series from the attachedSeries collection
	    int seriesIndex = this.getAttachedSeries().indexOf(series);
	    // As with axes, removal from the collection is skipped when the series is not attached,
	    // but its context is still dropped and onSeriesRemoved runs.
	    if (seriesIndex >= 0)
	    {
	        this.getAttachedSeries().removeAt(seriesIndex);
	    }

	    series.provideContext(null, null);
	    this.onSeriesRemoved();
	}

	public void removeTooltipFromView(Object toolTip)
	{
	    this.getViewManager().removeTooltipFromView(toolTip);
	}

	protected void render()
	{

	    // Without an overlay context (before onContainerProvided, or after a teardown) nothing is
	    // drawn.
	    if (this.getOverlayContext() == null)
	    {
	        return;
	    }

	    if (this.getOverlayContext().getShouldRender())
	    {
	        // The save and scale pair with the restore after renderOverride; both are skipped at a
	        // ratio of 1, so save and restore stay balanced.
	        if (this.getModel().getActualPixelScalingRatio() != 1.0)
	        {
	            this.getOverlayContext().save();
	            this.getOverlayContext().scale(this.getModel().getActualPixelScalingRatio(), this.getModel().getActualPixelScalingRatio());
	        }


	        // Only the area drawn last time is cleared; renderOverride records the full container
	        // as that area.
	        if (!_renderedRect.getIsEmpty())
	        {
	            this.getOverlayContext().clearRectangle(_renderedRect.getLeft(), _renderedRect.getTop(), _renderedRect.getWidth(), _renderedRect.getHeight());
	        }
	    }


	    // Subclasses can replace the overlay drawing; the base version checks getShouldRender
	    // again.
	    this.renderOverride();

	    if (this.getOverlayContext().getShouldRender())
	    {
	        if (this.getModel().getActualPixelScalingRatio() != 1.0)
	        {
	            this.getOverlayContext().restore();
	        }

	    }


	}

	protected void renderOverride()
	{
	    if (this.getOverlayContext().getShouldRender())
	    {
	        this._renderedRect = new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
	        // With tiles visible, a second save clips drawing to the viewport; the matching
	        // restore follows after the tiles are drawn.
	        if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
	        {
	            this.getOverlayContext().save();
	            this.getOverlayContext().setRectangleClip(this.getModel().getViewportRect());
	            // Except on maps, a white rectangle fills the viewport under the tiles.
	            if (!this.getModel().getIsMap())
	            {
	                Rectangle rect = new Rectangle();
	                rect.setCanvasLeft(this.getModel().getViewportRect().getLeft());
	                rect.setCanvasTop(this.getModel().getViewportRect().getTop());
	                rect.setWidth(this.getModel().getViewportRect().getWidth());
	                rect.setHeight(this.getModel().getViewportRect().getHeight());
	                rect.setFill((new Object()
	                {
	                	public Brush invoke()
	                	{
	                        Brush returnObject = new Brush();
	                        returnObject.setFill("white");
	                        return returnObject;
	                    }
	                }.invoke()));
	                this.getOverlayContext().renderRectangle(rect);
	            }

	        }


	        this.getOverlayContext().renderLine(this.getHorizontalCrosshairLine());
	        this.getOverlayContext().renderLine(this.getVerticalCrosshairLine());
	        this.getOverlayContext().renderPath(this.getPreviewPath());
	        this.getOverlayContext().renderRectangle(this.getDragPathRect());
	        // Setting the font before each block matters because getDesiredTextWidth also changes
	        // the overlay context's font.
	        this.getOverlayContext().setFont((String)this.getTitleFont());
	        if (this._titleText != null)
	        {
	            this._titleText.setFill(this.getTitleBrush());
	            this.getOverlayContext().renderTextBlock(this._titleText);
	        }

	        this.getOverlayContext().setFont((String)this.getSubtitleFont());
	        if (this._subTitleText != null)
	        {
	            this._subTitleText.setFill(this.getSubtitleBrush());
	            this.getOverlayContext().renderTextBlock(this._subTitleText);
	        }




	        // Tiles are drawn after the titles, inside the clip, and the restore closes the save
	        // made before the clip.
	        if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
	        {
	            this.getViewManager().renderTiles(this.visibleTiles);
	            this.getOverlayContext().restore();
	        }


	        // A clear requested by hideZoomTiles happens here: the tiles are dropped and a new
	        // frame is requested, which is scheduled because undirty has already reset the dirty
	        // flag.
	        if (this.getShouldClearTiles())
	        {
	            this.setShouldClearTiles(false);
	            visibleTiles.clear();
	            this.getModel().getTileManager().clearVisible();
	            this.makeDirty();
	        }

	    }

	}

	public void resetWindowRect()
	{
	    // The unit rectangle is the full, unzoomed window; shouldInteractForDirection uses the
	    // same 0 to 1 range.
	    this.getModel().setWindowRect(new Rect(0, 0, 1, 1));
	}


	public void resize()
	{
	    // Only marks layout as needed and tells the content manager a refresh is pending; several
	    // resizes before the refresh cost one layout pass.
	    this._panelsDirty = true;
	    this.getModel().getChartContentManager().makePending();
	}

	public InteractionState resolveDefaultInteraction(boolean mobile)
	{
	    // The argument is not used; the model's mobile mode decides between drag-pan and
	    // drag-zoom.
	    return this.getModel().getMobileMode() ? InteractionState.DRAGPAN : InteractionState.DRAGZOOM;
	}


	public boolean seriesAttached(SeriesImplementation series)
	{
	    // The current plot area is pushed to the series whether or not it is attached; the return
	    // value then reports membership.
	    series.onViewportChanged(series.getView().getViewport(), this._currentPlotArea);
	    return this.getAttachedSeries().contains(series);
	}


	protected AxisCollection setAttachedAxes(AxisCollection value)
	{
		_attachedAxes = value;
		return value;
	}
	protected SeriesCollection setAttachedSeries(SeriesCollection value)
	{
		_attachedSeries = value;
		return value;
	}
	protected RenderingContext setBackgroundContext(RenderingContext value)
	{
		_backgroundContext = value;
		return value;
	}
	protected double setContainerHeight(double value)
	{
		_containerHeight = value;
		return value;
	}
	protected double setContainerWidth(double value)
	{
		_containerWidth = value;
		return value;
	}


	public void setDefaultBrushes()
	{
	}

	public void setDefaultCursor()
	{
	    this.getViewManager().setDefaultCursor();
	}

	protected Rectangle setDragPathRect(Rectangle value)
    {
    	_dragPathRect = value;
    	return value;
    }

	public EventProxy setEventProxy(EventProxy value)
	{
		_eventProxy = value;
		return value;
	}

	public double setFontHeight(double value)
    {
    	_fontHeight = value;
    	return value;
    }

	public void setHandCursor()
	{
	    this.getViewManager().setHandCursor();
	}

	protected RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}

	protected Line setHorizontalCrosshairLine(Line value)
	{
		_horizontalCrosshairLine = value;
		return value;
	}

	/** Indicates whether this view is dirty. */
	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}

	public boolean setMSPointerEnabled(boolean value)
	{
		_mSPointerEnabled = value;
		return value;
	}
	public RenderingContext setMainContext(RenderingContext value)
	{
		_mainContext = value;
		return value;
	}
	public SeriesViewerImplementation setModel(SeriesViewerImplementation value)
	{
		_model = value;
		return value;
	}
	protected DataContext setMouseOverContext(DataContext value)
	{
		_mouseOverContext = value;
		return value;
	}
	protected SeriesImplementation setMouseOverSeries(SeriesImplementation value)
	{
		_mouseOverSeries = value;
		return value;
	}
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		_overlayContext = value;
		return value;
	}
	public CanvasRenderScheduler setOverlayScheduler(CanvasRenderScheduler value)
	{
		_overlayScheduler = value;
		return value;
	}
	protected Path setPreviewPath(Path value)
	{
		_previewPath = value;
		return value;
	}
	public boolean setShouldClearTiles(boolean value)
	{
		_shouldClearTiles = value;
		return value;
	}
	public boolean setUseDeltaZoom(boolean value)
	{
		_useDeltaZoom = value;
		return value;
	}
	protected Line setVerticalCrosshairLine(Line value)
	{
		_verticalCrosshairLine = value;
		return value;
	}
	public SeriesViewerViewManager setViewManager(SeriesViewerViewManager value)
	{
		_viewManager = value;
		return value;
	}

	protected boolean shouldInteract(Point p)
	{
	    // A null point never starts an interaction.
	    if (p == null)
	    {
	        return false;
	    }

	    double x = p.getX();
	    double y = p.getY();
	    // Bounds are inclusive on all four sides. Example: viewport Rect(40, 10, 700, 500) accepts
	    // x from 40 to 740 and y from 10 to 510.
	    return x >= this.getModel().getViewportRect().getLeft() && y >= this.getModel().getViewportRect().getTop() && x <= this.getModel().getViewportRect().getLeft() + this.getModel().getViewportRect().getWidth() && y <= this.getModel().getViewportRect().getTop() + this.getModel().getViewportRect().getHeight();
	}


	public boolean shouldInteractForDirection(Point translation)
	{
	    // A side counts as zoomed in when the window leaves room beyond it in the unit range.
	    // Example: window left 0.2, top 0, right 0.7, bottom 1 allows a pan with negative x or
	    // positive x, and refuses purely vertical translations.
	    Rect window = this.getModel().getActualWindowRect();
	    boolean isTopZoomedIn = window.getTop() > 0;
	    boolean isLeftZoomedIn = window.getLeft() > 0;
	    boolean isRightZoomedIn = window.getRight() < 1;
	    boolean isBottomZoomedIn = window.getBottom() < 1;
	    boolean hasUpTranslation = translation.getY() < 0;
	    boolean hasDownTranslation = translation.getY() > 0;
	    boolean hasLeftTranslation = translation.getX() < 0;
	    boolean hasRightTranslation = translation.getX() > 0;

	    // more conditions for panning because you might be to the left, but you can still move up and down
	    if (isTopZoomedIn && hasUpTranslation)
	    {
	        // the user is trying to pan up
	        return true;
	    }

	    if (isLeftZoomedIn && hasLeftTranslation)
	    {
	        // the user is trying to pan left
	        return true;
	    }

	    if (isBottomZoomedIn && hasDownTranslation)
	    {
	        // the user is trying to pan down
	        return true;
	    }

	    if (hasRightTranslation && isRightZoomedIn)
	    {
	        // the user is trying to pan right
	        return true;
	    }


	    return false;
	}


	public void showDragPath()
	{
	    this.getDragPathRect().setVisibility(Visibility.VISIBLE);
	    this.makeDirty();
	}


	public void showHorizontalCrosshair()
	{
	    this.getHorizontalCrosshairLine().setVisibility(Visibility.VISIBLE);
	    this.makeDirty();
	}


	public void showInfoBox()
	{
	    this.getViewManager().showInfoBox();
	}


	public void showPreviewPath()
	{
	    this.getPreviewPath().setVisibility(Visibility.VISIBLE);
	    this.makeDirty();
	}


	public void showVerticalCrosshair()
	{
	    this.getVerticalCrosshairLine().setVisibility(Visibility.VISIBLE);
	    this.makeDirty();
	}


	public void styleUpdated()
	{
	    this.getViewManager().styleUpdated();
	    this.setDefaultBrushes();
	    // Layout is invalidated only when the default font height changed, because that height
	    // sets the automatic vertical margin in determinePlotAreaSize.
	    double oldHeight = this.getFontHeight();
	    this.updateCurrentFontHeight();
	    if (oldHeight != this.getFontHeight())
	    {
	        this.getModel().invalidatePanels();
	    }

	}




	public void undirty(boolean render)
	{
	    // The flag is cleared before rendering, so makeDirty calls made during the render schedule
	    // another frame. The render argument is not used.
	    this._isDirty = false;
	    this.render();
	}


	public void updateCurrentFontHeight()
	{
	    this.setFontHeight(FontUtil.getCurrentFontHeight(this.getModel().getFont()));
	}


	public void updateDragPath(Rect position)
	{

	    // The rectangle is given relative to the viewport and is shifted by the viewport's
	    // top-left corner into container coordinates.
	    this.getDragPathRect().setCanvasTop(position.getTop() + this.getModel().getViewportRect().getTop());
	    this.getDragPathRect().setCanvasLeft(position.getLeft() + this.getModel().getViewportRect().getLeft());
	    this.getDragPathRect().setWidth(position.getWidth());
	    this.getDragPathRect().setHeight(position.getHeight());
	    this.getDragPathRect().setStroke(this.getViewManager().getBlackBrush());
	    this.getDragPathRect().setFill(null);
	    this.getDragPathRect().setStrokeThickness(0.5);
	    this.makeDirty();
	}

	public void updateHorizontalCrosshair(double originX, double originY, double destinationX, double destinationY)
	{
	    this.getHorizontalCrosshairLine().setX1(originX);
	    this.getHorizontalCrosshairLine().setY1(originY);
	    this.getHorizontalCrosshairLine().setX2(destinationX);
	    this.getHorizontalCrosshairLine().setY2(destinationY);
	    this.makeDirty();
	}

	public void updateInfoBoxXTranslation(double translationX)
	{
	    this.getViewManager().updateInfoBoxXTranslation(translationX);
	}

	public void updateInfoBoxYTranslation(double translationY)
	{
	    this.getViewManager().updateInfoBoxYTranslation(translationY);
	}


	public void updateOverviewPlusDetailRects()
	{
	}


	public void updatePreviewPath(Rect position, Rect windowRect)
	{
	    // windowRect.intersect(position) is called before windowRect is used for the inner figure.
	    windowRect.intersect(position);

	    PathGeometry rectGeometry = new PathGeometry();
	    // The outer figure is clockwise and the inner one anticlockwise. Under a nonzero fill rule
	    // the opposite winding leaves the inner rectangle unfilled, so only the area outside the
	    // window is dimmed by the 0.1 opacity black fill.
	    rectGeometry.setFigures(this.toClockwisePath(position));

	    PathGeometry geometry = new PathGeometry();
	    geometry.setFigures(this.toAntiClockwisePath(windowRect));

	    GeometryGroup group = new GeometryGroup();
	    group.getChildren().add(rectGeometry);
	    group.getChildren().add(geometry);

	    this.getPreviewPath().setData(group);
	    this.getPreviewPath().setFill(this.getViewManager().getBlackBrush());
	    this.getPreviewPath().setOpacity(0.1);
	    this.makeDirty();
	}

	public void updateVerticalCrosshair(double originX, double originY, double destinationX, double destinationY)
	{
	    this.getVerticalCrosshairLine().setX1(originX);
	    this.getVerticalCrosshairLine().setY1(originY);
	    this.getVerticalCrosshairLine().setX2(destinationX);
	    this.getVerticalCrosshairLine().setY2(destinationY);
	    this.makeDirty();
	}


	public void updateZoombars(Rect windowRect)
	{
	}


	public void viewportChanged(Rect outerViewport)
	{
	    // Without an event proxy (no container yet) there is nothing to update; otherwise the
	    // proxy gets the model's current viewport, not the outer viewport passed in.
	    if (this.getEventProxy() != null)
	    {
	        this.getEventProxy().setViewport(this.getModel().getViewportRect());
	    }
	}


	/**
	 * Mutable holders that let the anonymous classes above read values their enclosing method
	 * changes after creating them.
	 */
	class PlotAreaSizeClosure
	{
		public double leftMargin;
		public double topMargin;
		public Size finalSize;
	};
	class MouseOverClosure
	{
		public DataContext context;
		public boolean onMouseMove;
		public Point p;
	}
}
