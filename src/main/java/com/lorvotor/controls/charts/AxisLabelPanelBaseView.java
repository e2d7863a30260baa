package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

/**
 * This is base class that represents the minimalist view of the panel. 
 */
public class AxisLabelPanelBaseView 
{
	// Fields

	private RenderingContext _context;
	private AxisLabelPanelBase _model;
	/**
	 * The previous font setting
	 */
	private String _previousFont;
	private Path _ticks;
	/**
	 * Maintains the currently rendered rect.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	/**
	 * Gets the font height of the current font setting.
	 */
	private double _fontHeight = 0.0;
	
	double _titleHeight = Double.NaN;

	// Constructors

	public AxisLabelPanelBaseView(AxisLabelPanelBase model)
	{
		this.setModel(model);
	}

	// Properties

	/**
	 * This is the context on which we render labels
	 */
	protected RenderingContext getContext()
	{
		return this._context;
	}
	protected RenderingContext setContext(RenderingContext value)
	{
		this._context = value;
		return value;
	}

	/**
	 * Returns the model instance
	 */
	protected AxisLabelPanelBase getModel()
	{
		return this._model;
	}
	protected AxisLabelPanelBase setModel(AxisLabelPanelBase value)
	{
		this._model = value;
		return value;
	}

	// Methods

	private void ensureContextFont()
	{
		// if there is no context, there is nothing we can do
		if (this.getContext() == null)
			return;

		String inheritedFont = this.getModel().getAxis().getSeriesViewer().getFont();
		// A label text style, when set, takes priority over the viewer's font.
		if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextStyle() != null)
		{
			inheritedFont = this.getModel().getLabelSettings().getTextStyle();
		}

		// The font height is refreshed before the font is applied, so measuring uses a height that
		// matches the font.
		if (this._previousFont != inheritedFont)
			this.updateCurrentFontHeight();

		this.getContext().setFont(inheritedFont);
	}

	private IEnumerable__1<Object> getLabels()
	{
		IEnumerable__1<Object> allBlocks = this.getModel().getAllTextBlocks();
		IEnumerable__1<Object> templatedBlocks = this.getModel().getLabels();
		// if we are using a data template, update labels
		if (this.getModel().getAxis().getUsingTemplate())
			return templatedBlocks;
		// otherwise update all text blocks
		return allBlocks;
	}

	private Path setTicks(Path value)
	{
		return this._ticks = value;
	}

	/**
	 * Updates the current font height field for use in rendering.
	 */
	private void updateCurrentFontHeight()
	{
		// if we haven't initialized the axis or the chart, there's nothing to do
		if (this.getModel().getAxis() == null || this.getModel().getAxis().getSeriesViewer() == null)
		{
			return;
		}
		// if the model has no label text style, we can use the value from the view...
		else if (this.getModel().getLabelSettings() == null || this.getModel().getLabelSettings().getTextStyle() == null)
		{
			this._fontHeight = this.getModel().getAxis().getSeriesViewer().getView().getFontHeight();
		}
		// else if the model has a label text style we have to calculate it...
		else
		{
			// verify we have a font height value
			if (this._fontHeight == 0.0)
			{
				this._fontHeight = this.getModel().getAxis().getSeriesViewer().getView().getFontHeight();
			}

			double oldHeight = this._fontHeight;

			String defaultFont = this.getModel().getAxis().getSeriesViewer().getFont();

			this._fontHeight = FontUtil.getCurrentFontHeight((this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextStyle() != null) ?
				this.getModel().getLabelSettings().getTextStyle() : defaultFont);

			// if we changed the font height we need to invalidate
			if (oldHeight != this._fontHeight)
				this.getModel().getAxis().getSeriesViewer().invalidatePanels();
		}
	}

	/**
	 * Arranges labels inside of a giving rect
	 */
	public void arrange()
	{
		// An empty viewport skips arranging entirely, so the extent is left unchanged.
		if (this.getModel().getLabelViewport().getIsEmpty())
		{
			return;
		}

		double oldExtent = this.getModel().actualExtent;

		// arrange the labels to the appropriate position
		// this is a function of the model, since the
		// model has to know which blocks have been
		// rendered, etc.
		this.getModel().arrangeLabels(new Size(
			this.getModel().getLabelViewport()._width, 
			this.getModel().getLabelViewport()._height));

		// if we have a change in extent during arrangement
		// force a re-render, since auto extent will no longer be correct
		if (this.getModel().actualExtent != oldExtent)
		{
			this.getModel().getAxis().getChart().invalidatePanels();
			this.onExtentChangedAfterArrange();
		}
	}

	/**
	 * Arranges a text block into a view area
	 */
	public void arrangeTextToBounds(FrameworkElement elem, Rect viewport, double left, double top, double right, double bottom)
	{
		TextBlock block = (TextBlock)Caster.dynamicCast(elem, TextBlock.class);
		if (block != null)
		{
			// Visibility is reset first so that a block collapsed by an earlier zero-size viewport
			// shows again once the viewport has size.
			block.setVisibility(Visibility.VISIBLE);

			// if we've collapsed the viewport, collapse the block also
			if (viewport._width == 0.0 && viewport._height == 0.0)
				block.setVisibility(Visibility.COLLAPSED);

			double height = viewport._height - (bottom + top);
			double width = viewport._width - (right + left);
			block.setCanvasLeft(viewport._left + left);
			block.setCanvasTop(viewport._top + top);
			// Margins wider than the viewport would give a negative size; that is clamped to zero.
			// For example, width 50 with margins 30 and 30 gives -10, which becomes 0.
			if (width < 0.0)
			{
				width = 0.0;
			}

			if (height < 0.0)
			{
				height = 0.0;
			}

			block.setActualHeight(height);
			block.setActualWidth(width);
			if (block.getRenderTransform() != null)
			{
				TransformGroup gr = (TransformGroup)block.getRenderTransform();
				// This expects the layout built by handleSetLabelRotationTransform, where the
				// first child of a TransformGroup is a RotateTransform. Any other render transform
				// would fail this cast.
				RotateTransform tr = (RotateTransform)gr.getChildren().inner[0];
				// The rotation centre is relative to the block, so adding the canvas position
				// turns it into canvas coordinates. A centre of (0,0) at canvas (40,10) becomes
				// (40,10).
				tr.setCenterX(tr.getCenterX() + block.getCanvasLeft());
				tr.setCenterY(tr.getCenterY() + block.getCanvasTop());
			}

		}
	}

	/**
	 * Arranges the Axis ticks in the extent area.
	 */
	public void arrangeTicks(Size finalSize)
	{

	}

	/**
	 * Sets the model's extent to the axis' user extent.
	 */
	public void bindExtentToSettings()
	{
		this.getModel().setExtent(this.getModel().getAxis().getUserExtent());
	}

	/**
	 * Clears the transform of an element.
	 */
	public void clearTransforms(FrameworkElement element)
	{
		element.setRenderTransform(null);
	}

	/**
	 * Determines what the longest label is, updating the model's internal state.
	 */
	public void determineLongestLabel()
	{
		IEnumerator__1<Object> labels = this.getLabels().getEnumerator();
		while (labels.moveNext())
		{
			Object elem = labels.getCurrent();
			FrameworkElement fe =(FrameworkElement)Caster.dynamicCast(elem, FrameworkElement.class);
			if (fe != null)
			{
				// update each label's styling and settings
				this.getModel().onProcessTextBlock(fe);
			}

			// Every element is considered for the longest label, including ones that are not a
			// FrameworkElement and so skip the styling step.
			this.getModel().considerForLongestTextBlock(elem);
		}
	}

	public Brush getAxisTitleColor()
	{
		Brush titleBrush = this.getModel().getAxis().getChart().getFontBrush();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextColor() != null)
		{
			titleBrush = this.getModel().getAxis().getTitleSettings().getTextColor();
		}
		else
		{
			// A title with no colour of its own uses the viewer's default horizontal axis colour.
			// Only if that is null too does it keep the chart's font brush.
			Brush defaultColor = this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisColor();
			if (defaultColor != null)
			{
				titleBrush = defaultColor;
			}
		}

		return titleBrush;
	}

	public double getAxisTitleDesiredHeight()
	{
		if (this.getModel().getAxis().getTitle() == null)
		{
			return 0.0;
		}

		// NaN means the title height has not been computed yet. After the first computation the
		// cached value is returned.
		if (!Double.isNaN(this._titleHeight))
		{
			return this._titleHeight;
		}

		return this._titleHeight = FontUtil.getCurrentFontHeight(this.getAxisTitleFont());
	}

	public double getAxisTitleDesiredWidth()
	{
		double w = 0.0;
		TextBlock tb = this.getModel().getAxis().getTitleTextBlock();
		if (tb != null && tb.getText() != null)
		{
			// This leaves the title font on the context. Label measuring relies on
			// ensureContextFont to set the label font back.
			this.getContext().setFont(this.getAxisTitleFont());
			w = this.getContext().measureTextWidth(tb.getText());
		}

		return w;
	}

	public String getAxisTitleFont()
	{
		String font = null;
		font = this.getModel().getAxis().getSeriesViewer().getFont();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextStyle() != null)
		{
			font = this.getModel().getAxis().getTitleSettings().getTextStyle();
		}
		else
		{
			String defaultFont = this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisFont();
			// An empty default font string is ignored, so the viewer font stays.
			if (!StringHelper.isNullOrEmpty(defaultFont))
			{
				font = defaultFont;
			}
		}

		return font;
	}

	/**
	 * Calcuates the desired height of a text block.
	 */
	public double getDesiredHeight(Object label)
	{
		// Every label reports the same height, the shared font height from
		// updateCurrentFontHeight, whatever its text.
		return this._fontHeight;
	}

	/**
	 * Calcuates the desired width of a text block.
	 */
	public double getDesiredWidth(Object label)
	{
		double desiredWidth = 0.0;
		TextBlock tb = (TextBlock)label;
		if (tb != null && tb.getText() != null)
		{
			desiredWidth = this.getContext().measureTextWidth(tb.getText());
		}

		return desiredWidth;
	}

	/**
	 * Gets the height of an element with its margins.
	 */
	public double getHeightBounds(Object label)
	{
		// Margins are added even when the label has no text, unlike getWidthBounds, which returns
		// 0 in that case.
		return  this.getDesiredHeight(label) + this.getLabelTopMargin() + this.getLabelBottomMargin();
	}

	/**
	 * Gets the line bottom margin for the Axis' labels.
	 */
	public double getLabelBottomMargin()
	{
		if (this.getModel().getLabelSettings() == null)
		{
			return 0.0;
		}

		// Negative margins are clamped to 0, so labels never overlap their neighbours because of
		// the margin setting.
		return Math.max(0.0, this.getModel().getLabelSettings().getBottomMargin());
	}

	/**
	 * Gets the line left margin for the Axis' labels.
	 */
	public double getLabelLeftMargin()
	{
		if (this.getModel().getLabelSettings() == null)
		{
			return 0.0;
		}

		return Math.max(0.0, this.getModel().getLabelSettings().getLeftMargin());
	}

	/**
	 * Gets the line right margin for the Axis' labels.
	 */
	public double getLabelRightMargin()
	{
		if (this.getModel().getLabelSettings() == null)
		{
			return 0.0;
		}

		return Math.max(0.0, this.getModel().getLabelSettings().getRightMargin());
	}

	/**
	 * Gets the line top margin for the Axis' labels.
	 */
	public double getLabelTopMargin()
	{
		if (this.getModel().getLabelSettings() == null)
		{
			return 0.0;
		}

		return Math.max(0.0, this.getModel().getLabelSettings().getTopMargin());
	}

	/**
	 * Returns rendering info for the ticks.
	 */
	public PathRenderingInfo getThicksRenderingInfo()
	{
		PathRenderingInfo info = new PathRenderingInfo();
		info.setStroke(this.getModel().getAxis().getTickStroke());
		info.setStrokeThickness(this.getModel().getAxis().getTickStrokeThickness());

		// if we are preferring pixel alignment
		// set that value on the rendering info
		if (this.getModel().getAxis() != null && Caster.dynamicCast(this.getModel().getAxis().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation c = this.getModel().getAxis().getChart();
			// Pixel alignment is turned off during drag pan and drag zoom. Otherwise ticks would
			// snap between whole pixels while the view moves.
			if (c.getAlignsGridLinesToPixels() && c.getState() != InteractionState.DRAGPAN && c.getState() != InteractionState.DRAGZOOM)
			{
				info.setAlignToPixels(true);
			}
		}

		return info;
	}

	/**
	 * Gets the path used for ticks.
	 */
	public Path getTicks()
	{
		return this._ticks;
	}

	/**
	 * Returns the ticks' geometry.
	 */
	public GeometryCollection getTicksGeometry()
	{
		// This depends on onInit having run, since onInit creates the ticks path and gives it a
		// GeometryGroup.
		GeometryGroup gg = (GeometryGroup)Caster.dynamicCast(this.getTicks().getData(), GeometryGroup.class);
		return gg.getChildren();
	}

	public double getTitleBottomMargin()
	{
		// A NaN margin means it is unset and falls back to the viewer's default title margin. Set
		// margins are clamped so they are never negative.
		if (this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getBottomMargin()))
		{
			return Math.max(0.0, this.getModel().getAxis().getTitleSettings().getBottomMargin());
		}
		return this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getBottom();
	}

	public double getTitleLeftMargin()
	{
		if (this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getLeftMargin()))
		{
			return Math.max(0.0, this.getModel().getAxis().getTitleSettings().getLeftMargin());
		}
		return this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getLeft();
	}

	public double getTitleRightMargin()
	{
		if (this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getRightMargin()))
		{
			return Math.max(0.0, this.getModel().getAxis().getTitleSettings().getRightMargin());
		}
		return this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getRight();
	}

	public double getTitleTopMargin()
	{
		if (this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getTopMargin()))
		{
			return Math.max(0.0, this.getModel().getAxis().getTitleSettings().getTopMargin());
		}
		return this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getTop();
	}

	/**
	 * Calculates the width of a label including its bounds.
	 */
	public double getWidthBounds(Object label)
	{
		double width = 0.0;
		TextBlock tb = (TextBlock)label;
		if (tb != null && tb.getText() != null)
		{
			width = this.getDesiredWidth(label) + this.getLabelLeftMargin() + this.getLabelRightMargin();
		}

		return width;
	}

	/**
	 * Gives the chance to derived classess to replace the desiredSize passed in.
	 */
	public void handleMeasureLabel(Object label, Size desiredSize)
	{
		
	}

	/**
	 * Gives the chance to derived classess to measure a label themselves.
	 */
	public void handleMeasureLabel(Object label)
	{
		
	}

	public void handleSetLabelRotationTransform(FrameworkElement label, double effAngle)
	{
		FrameworkElement block = (FrameworkElement)Caster.dynamicCast(label, FrameworkElement.class);
		double x = 0.0;
		double y = 0.0;
		TransformGroup transformGroup = new TransformGroup();
		RotateTransform rotate = new RotateTransform();
		rotate.setAngle(effAngle);
		// The rotation pivots on the block's own origin. arrangeTextToBounds later moves this
		// centre to the block's canvas position.
		rotate.setCenterX(x);
		rotate.setCenterY(y);
		transformGroup.getChildren().add(rotate);
		block.setRenderTransform(transformGroup);
	}

	/**
	 * Measures ticks and labels in the extent area.
	 */
	public void measure()
	{
		// The font must be applied before measuring, because desired widths are measured with the
		// context's current font.
		this.ensureContextFont();
		// Labels are measured with no size limit, so their natural size drives the extent.
		this.getModel().measureLabels(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
	}

	/**
	 * Called to notify the visual model that a context has been given to it.
	 */
	public void onContextProvided(RenderingContext context)
	{
		this.setContext(context);
	}

	/** 
	 * Called after the label view model has changed it's extent during a label arrange pass.
	 */
	protected void onExtentChangedAfterArrange()
	{
		
	}

	/**
	 * Initializes.
	 */
	public void onInit()
	{
		Path ticks = new Path();
		ticks.setData(new GeometryGroup());
		// Ticks are excluded from hit testing so they do not catch pointer input meant for the
		// chart.
		ticks.setIsHitTestVisible(false);
		this.setTicks(ticks);
	}

	/**
	 * Renders this label panel.
	 */
	public void render()
	{
		// if we have no context there is nothing we can do
		if (this.getContext() == null)
			return;

        // if we don't need to render, again, there is nothing we can do
		if (!this.getContext().getShouldRender())
			return;

		// if the stage is scaling, then save the context
		if (this.getModel().getAxis().getSeriesViewer() != null && this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
		{
			// This save is matched by the restore at the end of render, under the same condition.
			// A return added in between would leave the scale applied.
			this.getContext().save();
			this.getContext().scale(this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio());
		}

		this.ensureContextFont();
		this._renderedRect = this.getModel().getLabelViewport();
		Brush fontBrush = this.getModel().getAxis().getChart().getFontBrush();
		if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextColor() != null)
		{
			fontBrush = this.getModel().getLabelSettings().getTextColor();
		}

		IEnumerator__1<Object> labels = this.getLabels().getEnumerator();
		while (labels.moveNext())
		{
			TextBlock textBlock = (TextBlock)Caster.dynamicCast(labels.getCurrent(), TextBlock.class);
			if (textBlock != null)
			{
				textBlock.setFill(fontBrush);
				if (textBlock.getRenderTransform() != null)
				{
					// Each label's transform gets its own save and restore, so one label's
					// rotation does not carry over to the next label or to the ticks.
					this.getContext().save();
					this.getContext().applyTransform(textBlock.getRenderTransform());
				}
				this.getContext().renderTextBlock(textBlock);
				if (textBlock.getRenderTransform() != null)
				{
					this.getContext().restore();
				}
			}
		}

		this.renderTicks();
		fontBrush = this.getAxisTitleColor();
		// The title font is set only after labels and ticks are drawn, so the labels keep the
		// label font.
		this.getContext().setFont(this.getAxisTitleFont());
		TextBlock titleTextBlock = this.getModel().getAxis().getTitleTextBlock();
		if (titleTextBlock != null)
		{
			titleTextBlock.setFill(fontBrush);
			if (titleTextBlock.getRenderTransform() != null)
			{
				this.getContext().save();
				this.getContext().applyTransform(titleTextBlock.getRenderTransform());
			}
			this.getContext().renderTextBlock(titleTextBlock);
			if (titleTextBlock.getRenderTransform() != null)
			{
				this.getContext().restore();
			}
		}

		// if the stage is scaling, then restore the context
		if (this.getModel().getAxis().getSeriesViewer() != null && this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			this.getContext().restore();
	}

	/**
	 * Renders the ticks for the Axis extent area.
	 */
	protected void renderTicks()
	{
		// set the rendering information for ticks
		if (this.getModel().getAxis().getTickStroke() == null)
		{
			// Without a tick stroke of its own, ticks use the chart's axis line brush.
			this.getTicks().setStroke(this.getModel().getAxis().getChart().getAxisLineBrush());
		}
		else
		{
			this.getTicks().setStroke(this.getModel().getAxis().getTickStroke());
		}

		this.getTicks().setStrokeThickness(this.getModel().getAxis().getTickStrokeThickness());
		// render ticks
		this.getContext().renderPath(this.getTicks());
	}

	/**
	 * Trims the text of a text block to a particular width. Returns the text after trimming.
	 */
	public String trimTextBlock(TextBlock tb, double availableWidth)
	{
		int stringLength = tb.getText().length();
		String reduction = tb.getText();
		// store the text for restoration once the calculation is complete
		String origText = tb.getText();
		// Each pass drops one more character and appends an ellipsis, then measures again, because
		// getWidthBounds reads the block's current text. For example, "Alpha" becomes "Alph…",
		// then "Alp…", until it fits. If it never fits, the result is just "…". Text that already
		// fits comes back unchanged.
		while (this.getWidthBounds(tb) > availableWidth && stringLength > 0)
		{
			stringLength--;
			reduction = StringHelper.substring(reduction, 0, stringLength) + "\u2026";
			tb.setText(reduction);
		}

		// restore the text
		tb.setText(origText);
		return reduction;
	}

}
