package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The pie chart view.
 */
public class PieChartBaseView
{
    /**
     * The text margin.
     */
    public static final double TEXT_MARGIN = 0.0;

    private boolean _dirty = false;
    
    private RenderingContext _backgroundContext;
    private RenderingContext _mainContext;
    private RenderingContext _overlayContext;
    private RenderingContext _labelContext;
    private PieChartBaseImplementation _model;
    private PieChartViewManager _viewManager;

    private Rect _renderedRect;
    
    private String _font;
    private Brush _fontBrush;
    private double _fontHeight;

    private Rect _viewport;

    private List__1<Slice> _slices;
    private List__1<PieLabel> _labels;

    private Object _toolTipItem;
    private PieSliceDataContext _toolTipContext;
    private boolean _toolTipVisible;
    private Point _toolTipPosition;

    private Slice _activeSlice;

    /**
     * Initializes a new instance of the {@link PieChartBaseView} class.
     * @param model The pie chart model.
     */
    public PieChartBaseView(PieChartBaseImplementation model)
    {
        // An empty rectangle means nothing has been drawn yet, so the first render skips clearing.
        this._renderedRect = Rect.getEmpty();

        this.setModel(model);
        // The view manager is given this view after the model is set, so it can reach the model
        // through the view.
        this.setViewManager(new PieChartViewManager(this));
    }

    private void ensureContextFont()
    {
        String font = this.getFont();
        // The model's text style, when set, replaces the view font. A missing label context is
        // tolerated.
        if (this.getModel().getTextStyle() != null)
            font = this.getModel().getTextStyle();

        if (this.getLabelContext() != null)
            this.getLabelContext().setFont(font);
    }

    private void sizeUpdated()
    {
        this.getModel().onSizeUpdated();
    }

    private void undirty()
    {
        // The flag is reset before rendering. A makeDirty call made during render() therefore
        // queues a new pass instead of being lost.
        if (this._dirty)
        {
            this._dirty = false;
            this.render();
        }
    }

    private void updateActiveSlice(Point location)
    {
        // Resetting to null first means a point outside every visible slice clears the active
        // slice.
        this.setActiveSlice(null);

        // The first visible slice in creation order that contains the point wins. Collapsed slices
        // are never hit.
        for (int i = 0; i < this.getSlices().getCount(); i++)
        {
            if (this.getSlices().inner[i].getVisibility() == Visibility.VISIBLE && this.getSlices().inner[i].containsPoint(location))
            {
                this.setActiveSlice(this.getSlices().inner[i]);
                break;
            }
        }
    }

    /**
     * Callback invoked whenever the user has pressed the mouse button while the mouse cursor is over the series' view.
     * @param location The current position of the mouse cursor over the series view.
     */
    public void canvasMouseDown(Point location)
    {
        this.updateActiveSlice(location);
    }

    /**
     * Callback invoked whenever the user moves the mouse cursor away from the series' view.
     * @param location The current position of the mouse cursor over the series view.
     */
    public void canvasMouseLeave(Point location)
    {
        // The previous active slice is captured before the update, because itemMouseLeft reports
        // the slice being left. It may be null.
        Slice slice = this.getActiveSlice();
        this.updateActiveSlice(location);

        MouseEventArgs args = new MouseEventArgs();
        args.setPosition(location);
        this.getModel().itemMouseLeft(slice, args);
    }

    /**
     * Callback invoked whenever the user moves the mouse cursor over the series' view.
     * @param location The current position of the mouse cursor over the series view.
     * @param isMouseCaptured True if the mouse is currently being captured by some control over the series' view, false otherwise.
     * @param isMouseDown True if a mouse button is currently pressed, false otherwise.
     */
    public void canvasMouseMove(Point location, boolean isMouseCaptured, boolean isMouseDown)
    {
        Slice slice = this.getActiveSlice();
        this.updateActiveSlice(location);

        // A leave is reported only when the cursor goes from some slice to no slice. Moving
        // straight from one slice to another reports only a move on the new slice.
        if (this.getActiveSlice() == null && slice != null)
        {
            MouseEventArgs args = new MouseEventArgs();
            args.setPosition(location);
            this.getModel().itemMouseLeft(slice, args);
        }
        else if (this.getActiveSlice() != null)
        {
            MouseEventArgs args = new MouseEventArgs();
            args.setPosition(location);
            this.getModel().itemMouseMoved(this.getActiveSlice(), args);
        }
    }

    /**
     * Callback invoked whenever the user releases a mouse button while the mouse cursor is over the series' view.
     * @param location The current position of the mouse cursor over the series view.
     */
    public void canvasMouseUp(Point location)
    {
        this.updateActiveSlice(location);

        // A click is reported only when the release lands on a visible slice. The slice under the
        // earlier press is not compared.
        if (this.getActiveSlice() != null)
        {
            MouseButtonEventArgs args = new MouseButtonEventArgs();
            args.setPosition(location);
            this.getModel().sliceClicked(this.getActiveSlice(), args);
        }
    }

    /**
     * Closes the tooltip of the pie chart.
     */
    public void closeToolTip()
    {
        this.hideTooltip();
    }

    /**
     * Exports the data related to the chart rendering process by the specified view.
     * @param renderedData The data that is to be exported.
     */
    public void exportViewData(PieChartVisualData renderedData)
    {
        this.getViewManager().exportViewData(renderedData);
    }

    /**
     * Callback invoked whenever the chart must be re-rendered immediately.
     */
    public void flush()
    {
        // Renders synchronously when a render is pending; otherwise it does nothing. The queued
        // undirty call that runs later finds the flag cleared and skips rendering.
        if (this._dirty)
        {
            undirty();
        }
    }

    /**
     * Gets the current active slice.
     */
    protected Slice getActiveSlice()
    {
        return this._activeSlice;
    }

    /**
     * Returns the currently set background brush for a specified slice.
     * @param slice The slice for which to get the brush.
     */
    public Brush getActualBackground(Slice slice)
    {
        // A background from the slice style takes priority over the brush assigned directly to the
        // slice.
        Brush background = this.getViewManager().getStyleBackground(slice.getStyle()); 
        if (background != null)
            return background;

        return slice.getBackground();
    }

    /**
     * Returns the currently set outline brush for a specified slice.
     * @param slice The slice for which to get the brush.
     */
    public Brush getActualOutline(Slice slice)
    {
        // An outline from the slice style takes priority over the slice's own border brush.
        Brush outline = this.getViewManager().getStyleOutline(slice.getStyle());
        if (outline != null)
            return outline;

        return slice.getBorderBrush();
    }

    /**
     * Gets the rendering context for the pie chart's background.
     */
    protected RenderingContext getBackgroundContext()
    {
        return this._backgroundContext;
    }

    /**
     * Gets the container element fetched by the view manager.
     * @return {@link Object}
     */
    public Object getContainer()
    {
        return this.getViewManager().fetchContainer();
    }

    /**
     * Gets the offsets of the container element that has been provided to the current series' view.
     */
    public Size getContainerOffsets()
    {
        return this.getViewManager().getContainerOffsets();
    }

    /**
     * Gets the rectangle of the container, which is the current viewport.
     */
    public Rect getContainerRect()
    {
        return this.getViewport();
    }

    /**
     * Gets the desired height of the label, based on the height of the font used by the chart.
     */
    public double getDesiredHeight(Object content)
    {
        // The content is ignored. Since TEXT_MARGIN is 0, the result equals the font height; for
        // example, a font height of 14 gives 14.
        double height = 0d;

        height = getFontHeight();

        height += 2 * PieChartBaseView.TEXT_MARGIN;
        return height;
    }

    /**
     * Gets the desired width of the label, based on its content.
     */
    public double getDesiredWidth(Object content)
    {
        double width = 0d;

        // Content that is not a TextBlock, or has null text, measures as 0 wide plus the margins.
        // Measuring non-null text needs a label context.
        TextBlock textBlock = (TextBlock) Caster.dynamicCast(content, TextBlock.class);
        if (textBlock != null && textBlock.getText() != null)
            width = this.getLabelContext().measureTextWidth(textBlock.getText());

        width += 2 * PieChartBaseView.TEXT_MARGIN;
        return width;
    }

    /**
     * Gets the font used by the chart.
     */
    public String getFont()
    {
        return this._font;
    }

    /**
     * Gets the font brush used by the labels of the chart.
     */
    public Brush getFontBrush()
    {
        return this._fontBrush;
    }

    /**
     * Gets the height of the font used by the chart.
     */
    public double getFontHeight()
    {
        return this._fontHeight;
    }

    /**
     * Gets the text of the specified slice's label.
     * @param slice The slice for which to get the label text.
     */
    public Object getLabel(Slice slice)
    {
        // Without a slice or a label object, this falls back to the model's label member path. A
        // TextBlock label yields its text; any other label object is returned as is.
        if (slice == null || slice.getLabel() == null)
            return this.getModel().getLabelMemberPath();
        else
        {
            Object label = slice.getLabel().getLabel();
            TextBlock labelBlock = (TextBlock) Caster.dynamicCast(label, TextBlock.class);
            if (labelBlock != null)
                return labelBlock.getText();

            return label;
        }
    }

    /**
     * Gets the bounding rectangle of the label.
     * @param label The pie label for which to get the bounds.
     */
    public Rect getLabelBounds(PieLabel label)
    {
        // Only the size is meaningful; the rectangle is always at (0, 0). Non-TextBlock labels
        // return an empty rectangle.
        Object labelObj = label.getLabel();

        TextBlock textBlock = (TextBlock) Caster.dynamicCast(labelObj, TextBlock.class);
        if (textBlock != null)
        {
            double textWidth = this.getDesiredWidth(labelObj);
            double textHeight = this.getDesiredHeight(labelObj);
            return new Rect(0.0, 0.0, textWidth, textHeight);
        }

        return Rect.getEmpty();
    }

    /**
     * Gets the rendering context for the pie chart's labels.
     */
    protected RenderingContext getLabelContext()
    {
        return this._labelContext;
    }

    /**
     * Gets the labels of the chart.
     */
    protected List__1<PieLabel> getLabels()
    {
        return this._labels;
    }

    /**
     * Gets the rendering context for the pie chart's main area.
     */
    protected RenderingContext getMainContext()
    {
        return this._mainContext;
    }

    /**
     * Gets the pie chart model.
     */
    public PieChartBaseImplementation getModel()
    {
        return this._model;
    }

    /**
     * Gets the rendering context for the pie chart's overlay area.
     */
    protected RenderingContext getOverlayContext()
    {
        return this._overlayContext;
    }

    /**
     * Gets the slices of the chart.
     */
    protected List__1<Slice> getSlices()
    {
        return this._slices;
    }

    /**
     * Gets the data context used by the tooltip of the pie chart.
     */
    protected PieSliceDataContext getToolTipContext()
    {
        return this._toolTipContext;
    }

    /**
     * Gets the item displayed by the tooltip of the pie chart.
     */
    protected Object getToolTipItem()
    {
        return this._toolTipItem;
    }

    /**
     * Gets the current position of the tooltip of the pie chart.
     */
    protected Point getToolTipPosition()
    {
        return this._toolTipPosition;
    }

    /**
     * Gets a value indicating whether the tooltip of the pie chart is visible.
     */
    protected boolean getToolTipVisible()
    {
        return this._toolTipVisible;
    }

    /**
     * Gets the view manager for the current pie chart.
     */
    protected PieChartViewManager getViewManager()
    {
        return this._viewManager;
    }

    /**
     * Gets the region within which the chart is to be rendered.
     */
    public Rect getViewport()
    {
        return this._viewport;
    }

    /**
     * Hides the tooltip of the specified pie chart.
     */
    public void hideTooltip()
    {
        // The manager is told to hide only on a visible-to-hidden change, so repeated calls do
        // nothing.
        if (this.getToolTipVisible())
        {
            this.setToolTipVisible(false);
            this.getViewManager().hideTooltip(this.getToolTipContext());
        }
    }

    /**
     * Makes visible a specified pie label.
     * @param label The pie label to make visible.
     */
    public void labelActivate(PieLabel label)
    {
        label.setVisibility(Visibility.VISIBLE);

    }

    /**
     * Creates a pie label.
     */
    public PieLabel labelCreate()
    {
        PieLabel label = new PieLabel();

        // The leader line object is chosen from the type in effect at creation time. If the type
        // changes later, updateLabelLeaderLine swaps it.
        if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT)
        {
            label.setLeaderLine(new Line());
        }
        else
        {
            label.setLeaderLinePath(new Path());

            PathGeometry geometry = new PathGeometry();
            geometry.getFigures().add(new PathFigure());
            geometry.getFigures().inner[0].getSegments().add(new BezierSegment());

            label.getLeaderLinePath().setData(geometry);
        }

        this.getLabels().add(label);
        return label;
    }

    /**
     * Removes a specified pie label.
     * @param label The pie label to remove.
     */
    public void labelDestroy(PieLabel label)
    {
        this.getLabels().remove(label);
    }

    /**
     * Hides a specified pie label.
     * @param label The pie label to hide.
     */
    public void labelDisactivate(PieLabel label)
    {
        // A collapsed label is skipped when labels are drawn.
        label.setVisibility(Visibility.COLLAPSED);

    }

    /**
     * Invoked prior to notifying the model about fetching all labels, so the view has a chance to prepare for the operation.
     */
    public void labelPreMeasure()
    {
        this.ensureContextFont();
    }

    /**
     * Queues a re-rendering of the chart.
     */
    protected void makeDirty()
    {
        // Many updates between two frames queue only one render. The flag is set before queueing,
        // so later calls see it and return without queueing again.
        if (!this._dirty)
        {
            this._dirty = true;
            this.getViewManager().queueWork(new Action()
            {
                public void invoke()
                {
                    PieChartBaseView.this.undirty();
                }
            });
        }
    }

    /**
     * Notifies the current series that its container element has been resized.
     */
    public void notifyContainerResized()
    {
        this.getViewManager().notifyContainerResized();
    }

    /**
     * Callback invoked when a container element has been supplied to the chart by the owning series.
     * @param container null if the container element has been detached from the chart, otherwise, the container element that was supplied.
     */
    public void onContainerProvided(Object container)
    {
        if (container == null)
        {
            // Clearing the flag before the contexts are dropped makes an already queued undirty
            // call do nothing. render() uses all four contexts without null checks, so it must not
            // run while no container is attached.
            this._dirty = false;
            this.getViewManager().onContainerProvided(null);

            this.setBackgroundContext(null);
            this.setMainContext(null);
            this.setLabelContext(null);
            this.setOverlayContext(null);
        }
        else
        {
            this.getViewManager().onContainerProvided(container);

            this.setBackgroundContext(this.getViewManager().getBackgroundContext());
            this.setMainContext(this.getViewManager().getMainContext());
            this.setLabelContext(this.getViewManager().getLabelContext());
            this.setOverlayContext(this.getViewManager().getLabelContext());
        }
    }

    /**
     * Callback invoked whenever the current series' container has been resized.
     * @param containerWidth The current width of the container.
     * @param containerHeight The current height of the container.
     */
    public void onContainerResized(double containerWidth, double containerHeight)
    {
        this.getViewManager().onContainerResized(containerWidth, containerHeight);
    }

    /**
     * Initialization callback invoked only once, by the owning pie chart, when the associated view is created.
     */
    public void onInit()
    {
        this.setFontBrush(null);

        // The tooltip context is linked to the model once here. Later updates change only its
        // item.
        this.setToolTipContext(new PieSliceDataContext());
        this.getToolTipContext().setSeries(this.getModel());

        this.setViewport(Rect.getEmpty());

        // The slice and label lists exist only after onInit. Creating slices or labels before
        // onInit fails because the lists are still null.
        this.setSlices(new List__1<Slice>(new TypeInfo(Slice.class)));
        this.setLabels(new List__1<PieLabel>(new TypeInfo(PieLabel.class)));

        DataTemplate legendItem = new DataTemplate();
        legendItem.setRender(new DataTemplateRenderHandler()
        {
            public void invoke(DataTemplateRenderInfo renderInfo)
            {
                LegendTemplates.pieLegendItemRender(renderInfo);
            }
        });
        legendItem.setMeasure(new DataTemplateMeasureHandler()
        {
            public void invoke(DataTemplateMeasureInfo measureInfo)
            {
                LegendTemplates.defaultLegendItemMeasure(measureInfo);
            }
        });

        this.getModel().setLegendItemTemplate(legendItem);

        DataTemplate legendItemBadge = new DataTemplate();
        legendItemBadge.setRender(new DataTemplateRenderHandler()
        {
            public void invoke(DataTemplateRenderInfo renderInfo)
            {
                LegendTemplates.pieBadgeTemplate(renderInfo);
            }
        });
        legendItemBadge.setMeasure(new DataTemplateMeasureHandler()
        {
            public void invoke(DataTemplateMeasureInfo measureInfo)
            {
                LegendTemplates.legendItemBadgeMeasure(measureInfo);
            }
        });

        this.getModel().setLegendItemBadgeTemplate(legendItemBadge);
    }

    /**
     * Callback invoked whenever the value of the model's IsSurfaceInteractionDisabled property is modified.
     */
    public void onIsSurfaceInteractionDisabledChanged()
    {
        this.getViewManager().onIsSurfaceInteractionDisabledChanged(this.getModel().getIsSurfaceInteractionDisabled());
    }

    public void preRender()
    {
        //do nothing
    }

    /**
     * Gets a value indicating whether the view is ready to be rendered.
     */
    public boolean ready()
    {
        // The view is ready only when the view manager can supply a container.
        return this.getContainer() != null;
    }

    protected void render()
    {
        this.ensureContextFont();

        // Before anything is drawn, each context wipes the area painted by the previous pass.
        // _renderedRect starts empty, so the first render clears nothing. A context whose
        // getShouldRender is false keeps its old pixels.
        if (!this._renderedRect.getIsEmpty())
        {
            if (this.getOverlayContext().getShouldRender())
            {
                this.getOverlayContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getLabelContext().getShouldRender())
            {
                this.getLabelContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getMainContext().getShouldRender())
            {
                this.getMainContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getBackgroundContext().getShouldRender())
            {
                this.getBackgroundContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }
        }

        this.renderOverride();
    }

    protected void renderOverride()
    {
        // The viewport is recorded before drawing so that the next render() clears exactly this
        // area, even if the viewport changes in the meantime.
        this._renderedRect = this.getViewport();

        if (this.getMainContext() != null && this.getMainContext().getShouldRender())
        {
            IEnumerator__1<Slice> sliceEnumerator = this.getSlices().getEnumerator();
            while (sliceEnumerator.moveNext())
            {
                Slice slice = sliceEnumerator.getCurrent();
                if (slice.getVisibility() == Visibility.VISIBLE)
                {
                    Path slicePath = slice.getView().fetchSlicePath();
                    // Layering order: view-manager defaults first, then the slice's own non-null
                    // fill and stroke, then the slice style, which wins over both.
                    this.getViewManager().setDefaultSliceBrushes(slicePath);
                    slicePath.setStrokeThickness(1.0);
                    slicePath.setOpacity(slice.getOpacity());
                    if (slice.getBackground() != null)
                    {
                        slicePath.setFill(slice.getBackground());
                    }

                    if (slice.getBorderBrush() != null)
                    {
                        slicePath.setStroke(slice.getBorderBrush());
                    }

                    if (slice.getStyle() != null)
                    {
                        this.getMainContext().applyStyle(slicePath, slice.getStyle());
                    }

					// The transform is wrapped in save/restore so that it applies only to this
					// slice's path and does not carry over to the slices drawn after it.
					if(slicePath.getRenderTransform() != null)
					{
						this.getMainContext().save();
						this.getMainContext().applyTransform(slicePath.getRenderTransform());
					}

                    this.getMainContext().renderPath(slicePath);

					if(slicePath.getRenderTransform() != null)
					{
						this.getMainContext().restore();
					}
                }
            }
        }

        if (this.getLabelContext() != null && this.getLabelContext().getShouldRender())
        {
            // This picks the font the same way as ensureContextFont: the model's text style, if
            // set, replaces the view font.
            String originalFont = this.getFont();

            String labelFont = originalFont;

            if (this.getModel().getTextStyle() != null)
                labelFont = this.getModel().getTextStyle();

            this.getLabelContext().setFont(labelFont);

            IEnumerator__1<PieLabel> labelEnumerator = this.getLabels().getEnumerator();
            while (labelEnumerator.moveNext())
            {
                PieLabel label = labelEnumerator.getCurrent();
                if (label.getVisibility() == Visibility.VISIBLE)
                {
                    // Only TextBlock labels, or null, can be drawn here. This is a plain cast, so
                    // any other label object throws ClassCastException, whereas the measuring
                    // methods use dynamicCast and treat such labels as zero-sized.
                    TextBlock labelText = (TextBlock) label.getLabel();
                    if (labelText != null)
                    {
                        labelText.setFill(this.getFontBrush());
                        this.getLabelContext().renderTextBlock(labelText);
                    }

                    // Only the leader-line object matching the current type is drawn. It takes the
                    // slice's background brush and a 1-unit width converted to device pixels. The
                    // model's leader-line style is applied last, so it overrides both.
                    if (this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null)
                    {
                        label.getLeaderLinePath().setStroke(label.getSlice().getBackground());
                        label.getLeaderLinePath().setStrokeThickness(DeviceUtils.toPixelUnits(1));
                        if(this.getModel().getLeaderLineStyle() != null)
                            this.getLabelContext().applyStyle(label.getLeaderLinePath(), this.getModel().getLeaderLineStyle());
                        this.getLabelContext().renderPath(label.getLeaderLinePath());
                    }
                    if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null)
                    {
                        label.getLeaderLine().setStroke(label.getSlice().getBackground());
                        label.getLeaderLine().setStrokeThickness(DeviceUtils.toPixelUnits(1));
                        if(this.getModel().getLeaderLineStyle() != null)
                            this.getLabelContext().applyStyle(label.getLeaderLine(), this.getModel().getLeaderLineStyle());
                        this.getLabelContext().renderLine(label.getLeaderLine());
                    }
                }
            }
        }
    }

    /**
     * Causes the current series to update its rendering bounds. This is achieved by querying the associated view manager.
     */
    public void resize()
    {
        // The viewport is updated first so that the model's size handler sees the new bounds.
        this.setViewport(this.getViewManager().resize());
        this.getModel().onSizeUpdated();
    }

    protected Slice setActiveSlice(Slice value)
    {
        this._activeSlice = value;
        return value;
    }

    protected RenderingContext setBackgroundContext(RenderingContext value)
    {
        this._backgroundContext = value;
        return value;
    }

    /**
     * Fetches the default brushes, outlines, font brush and font from the view manager and assigns them
     * to the model and the view where none are set yet. The font is taken from the model's text style if one is set.
     */
    public void setDefaultBrushes()
    {
        BrushCollection brushes = new BrushCollection();
        BrushCollection outlines = new BrushCollection();
        Brush fontColor = null;
        String fontFamily = null;

        PieChartViewManager viewman = this.getViewManager();
        // ByRefParam wrappers act as out parameters. The view manager fills them, and the results
        // are read back from .value.
        ByRefParam<BrushCollection> brushesRef = new ByRefParam<BrushCollection>(brushes);
        ByRefParam<BrushCollection> outlinesRef = new ByRefParam<BrushCollection>(outlines);
        ByRefParam<Brush> fontColorRef = new ByRefParam<Brush>(fontColor);
        ByRefParam<String> fontFamilyRef = new ByRefParam<String>(fontFamily);
        
        viewman.getDefaultStyle(brushesRef, outlinesRef, fontColorRef, fontFamilyRef);
        
        brushes = brushesRef.value;
        outlines = outlinesRef.value;
        fontColor = fontColorRef.value;
        fontFamily = fontFamilyRef.value;

        // Default brushes and outlines are assigned to the model only when it has none, so
        // palettes set on the model are kept.
        if (this.getModel().getBrushes() == null)
            this.getModel().setBrushes(brushes);

        if (this.getModel().getOutlines() == null)
            this.getModel().setOutlines(outlines);

        // Same rule for the font brush. The font itself, however, is replaced on every call,
        // preferring the model's text style over the default family.
        if (this.getFontBrush() == null)
            this.setFontBrush(fontColor);

        this.setFont(this.getModel().getTextStyle() != null ? this.getModel().getTextStyle() : fontFamily);
    }

    /**
     * Sets the font used by the chart.
     */
    public String setFont(String value)
    {
        this._font = value;
        return value;
    }

    /**
     * Sets the font brush used by the labels of the chart.
     */
    public Brush setFontBrush(Brush value)
    {
        this._fontBrush = value;
        return value;
    }

    /**
     * Sets the height of the font used by the chart.
     */
    public double setFontHeight(double value)
    {
        this._fontHeight = value;
        return value;
    }

    protected RenderingContext setLabelContext(RenderingContext value)
    {
        this._labelContext = value;
        return value;
    }

    protected List__1<PieLabel> setLabels(List__1<PieLabel> value)
    {
        this._labels = value;
        return value;
    }

    protected RenderingContext setMainContext(RenderingContext value)
    {
        this._mainContext = value;
        return value;
    }

    /**
     * Sets the pie chart model.
     */
    public PieChartBaseImplementation setModel(PieChartBaseImplementation value)
    {
        this._model = value;
        return value;
    }

    protected RenderingContext setOverlayContext(RenderingContext value)
    {
        this._overlayContext = value;
        return value;
    }

    /**
     * Updates the appearance of the specified slice.
     * @param slice The slice to update.
     */
    public void setSliceAppearance(Slice slice)
    {
        Style style;
        // Precedence is the others-category style, then the selected style (only when selection is
        // allowed), then the palette. In both style branches only the style is set, and the slice
        // keeps whatever background and border brushes it already has.
        if (this.getModel().getOthersCategoryStyle() != null && slice.getIsOthersSlice())
            style = this.getModel().getOthersCategoryStyle();
        else if (slice.getIsSelected() && this.getModel().getAllowSliceSelection() && this.getModel().getSelectedStyle() != null)
            style = this.getModel().getSelectedStyle();
        else
        {
            // Clearing the style matters here. Otherwise a slice that stops being selected or
            // "others" would keep the old style, and getActualBackground would still prefer it.
            slice.setStyle(null);

            Brush sliceBrush = null;

            // The palette wraps by index. With 5 brushes, slice index 7 gets brush 2. A null or
            // empty collection or a negative index leaves the brush null.
            if (this.getModel().getBrushes() != null && slice.getIndex() >= 0 && this.getModel().getBrushes().getCount() > 0)
                sliceBrush = this.getModel().getBrushes().getItem(slice.getIndex() % this.getModel().getBrushes().getCount());


            Brush outlineBrush = null;

            if (this.getModel().getOutlines() != null && slice.getIndex() >= 0 && this.getModel().getOutlines().getCount() > 0)
                outlineBrush = this.getModel().getOutlines().getItem(slice.getIndex() % this.getModel().getOutlines().getCount());

            slice.setBackground(sliceBrush);
            slice.setBorderBrush(outlineBrush);

            return;
        }

        slice.setStyle(style);
    }

    protected List__1<Slice> setSlices(List__1<Slice> value)
    {
        this._slices = value;
        return value;
    }

    protected PieSliceDataContext setToolTipContext(PieSliceDataContext value)
    {
        this._toolTipContext = value;
        return value;
    }

    protected Object setToolTipItem(Object value)
    {
        this._toolTipItem = value;
        return value;
    }

    protected Point setToolTipPosition(Point value)
    {
        this._toolTipPosition = value;
        return value;
    }

    protected boolean setToolTipVisible(boolean value)
    {
        this._toolTipVisible = value;
        return value;
    }

    protected PieChartViewManager setViewManager(PieChartViewManager value)
    {
        this._viewManager = value;
        return value;
    }

    /**
     * Sets the region within which the chart is to be rendered.
     */
    public Rect setViewport(Rect value)
    {
        this._viewport = value;
        return value;
    }

    /**
     * Makes visible a specified pie slice.
     * @param slice The pie slice to make visible.
     */
    public void sliceActivate(Slice slice)
    {
        slice.setVisibility(Visibility.VISIBLE);

    }

    /**
     * Creates a pie slice.
     */
    public Slice sliceCreate()
    {
        Slice slice = new Slice();
        slice.setOwner(this.getModel());

        this.getSlices().add(slice);

        return slice;
    }

    /**
     * Removes a specified pie slice.
     * @param slice The pie slice to remove.
     */
    public void sliceDestroy(Slice slice)
    {
        // The owner link is cleared before removal, so a destroyed slice no longer refers to the
        // model.
        slice.setOwner(null);

        this.getSlices().remove(slice);

    }

    /**
     * Hides a specified pie slice.
     * @param slice The pie slice to hide.
     */
    public void sliceDisactivate(Slice slice)
    {
        // A collapsed slice is skipped by both rendering and hit testing.
        slice.setVisibility(Visibility.COLLAPSED);
    }

    /**
     * Callback invoked whenever the current pie chart's style has been updated.
     */
    public void styleUpdated()
    {
        // Order matters here. The defaults and the font height must be updated before the chart is
        // asked to render with them.
        this.setDefaultBrushes();

        this.updateCurrentFontHeight();

        this.getModel().renderChart();
    }

    /**
     * Updates the height used by the charts font.
     */
    public void updateCurrentFontHeight()
    {
        // The font height comes from the owner's font as reported by the view manager. It feeds
        // getDesiredHeight for every label.
        this.setFontHeight(FontUtil.getCurrentFontHeight(this.getViewManager().getOwnerFont()));
    }

    /**
     * Updates the leader line of the specified label during data rendering.
     * @param label The pie label to update.
     */
    public void updateLabelLeaderLine(PieLabel label)
    {
        //if only one group of lines (either a path or a line ) is allocated, we stop here and keep it
        if (this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null
                || this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null)
        {
            return;
        }

        if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT)
        {
            label.setLeaderLinePath(null);
            label.setLeaderLine(new Line());
        }
        else
        {
            label.setLeaderLine(null);
            label.setLeaderLinePath(new Path());

            // A curved leader line is one figure containing a single Bezier segment, the same
            // shape labelCreate builds.
            PathGeometry geometry = new PathGeometry();
            geometry.getFigures().add(new PathFigure());
            geometry.getFigures().inner[0].getSegments().add(new BezierSegment());

            label.getLeaderLinePath().setData(geometry);
        }
    }

    /**
     * Updates the position of the specified label.
     * @param label The pie label to update.
     * @param left The absolute x-coordinate of the top-left corner of the label.
     * @param top The absolute y-coordinate of the top-left corner of the label.
     */
    public void updateLabelPosition(PieLabel label, double left, double top)
    {
        // Only TextBlock labels are moved, but a re-render is queued either way.
        TextBlock labelBlock = (TextBlock) Caster.dynamicCast(label.getLabel(), TextBlock.class);
        if (labelBlock != null)
        {
            labelBlock.setCanvasLeft(left);
            labelBlock.setCanvasTop(top);
        }

        this.makeDirty();
    }

    /**
     * Updates the size of the pie chart's drawing area.
     */
    public Size updatePieViewport()
    {
        // Only the viewport's size is returned; its position is dropped.
        return new Size(this.getViewport()._width, this.getViewport()._height);
    }

    /**
     * Updates the tooltip.
     * @param position The current position of the mouse cursor over the pie chart.
     * @param item The item related to the current tooltip, if any.
     * @param e The mouse event arguments that caused the tooltip to be updated.
     */
    public void updateToolTip(Point position, Object item, Object e)
    {
        this.setToolTipVisible(true);
        this.setToolTipPosition(position);

        if (item == null)
        {
            this.setToolTipItem(null);
            this.getToolTipContext().setItem(null);
        }
        else
        {
            // A non-null item must be a Slice. The tooltip shows the slice's data context, not the
            // slice itself.
            Slice itemAsSlice = (Slice) item;

            this.setToolTipItem(itemAsSlice.getDataContext());
            this.getToolTipContext().setItem(itemAsSlice.getDataContext());
        }

        // The tooltip sits 15 units right of and below the cursor, shifted by the container
        // offsets. For example, cursor (100, 50) with offsets (10, 20) gives (125, 85).
        Size copcd = this.getModel().getContainerOffsets();
        double newX = position.getX() + 15.0 + copcd.getWidth();
        double newY = position.getY() + 15.0 + copcd.getHeight();

        Point adjustedPosition = new Point(newX, newY);

        PieSliceDataContext toolTipContext = this.getToolTipContext();
        this.getViewManager().updateTooltipPosition(adjustedPosition, toolTipContext);
    }

    /**
     * Updates the tooltip.
     * @param item The item related to the current tooltip, if any.
     * @param e The mouse event arguments that caused the tooltip to be updated.
     */
    public void updateToolTip(Object item, Object e)
    {
        // e must be a MouseEventArgs; the cursor position is taken from it.
        this.updateToolTip(((MouseEventArgs)e).getPosition(), item, e);
    }

    public void updateToolTipContent(Object content)
    {
        this.updateToolTipValue(content);
    }

    public void updateToolTipValue(Object content)
    {
        this.getViewManager().updateTooltipValue(content);
    }

    /**
     * Callback invoked whenever the pie chart's view must be re-rendered - or at least marked as such.
     */
    public void updateView()
    {
        this.makeDirty();
    }
}
