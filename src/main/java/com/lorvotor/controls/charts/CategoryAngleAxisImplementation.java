/*
 * Maps category indices to angles around a polar chart and draws the matching radial grid lines,
 * strips, concentric axis line and labels. The constructor builds a CategoryAxisRenderer whose
 * handlers call back into this axis, and renderAxisOverride drives it with the current viewport
 * and window rectangles. Radial lengths and the label crossing come from a
 * NumericRadiusAxisImplementation, found through getRadiusAxis. _startAngleOffsetRadians, set in
 * propertyUpdatedOverride from the StartAngleOffset property, and the inherited cachedItemsCount
 * feed every angle conversion. getScaledAngle and getUnscaledAngle convert in opposite directions,
 * and the viewable-range, group-center and label-placement methods all build on them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Angular category axis. Each of cachedItemsCount categories gets an equal slice of the full
 * circle, starting at the start angle offset.
 */
public class CategoryAngleAxisImplementation extends CategoryAxisBaseImplementation implements IAngleScaler {

    public static final String StartAngleOffsetPropertyName = "StartAngleOffset";

    private static final String IntervalPropertyName = "Interval";
    /**
     * Identifies the StartAngleOffset dependency property.
     */
    public static DependencyProperty startAngleOffsetProperty = DependencyProperty.register(StartAngleOffsetPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
        // Forwards a StartAngleOffset change as a property-changed notification.
        // propertyUpdatedOverride then recomputes the radian offset and re-renders.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
            ((CategoryAngleAxisImplementation) Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).raisePropertyChanged("StartAngleOffset", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the Interval dependency property.
     */
    public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
        // Raises the change notification and then re-renders the axis so the new tick interval
        // takes effect.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
            ((CategoryAngleAxisImplementation) Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).raisePropertyChanged("Interval", e.getOldValue(), e.getNewValue());
            ((CategoryAngleAxisImplementation) Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).renderAxis(false);
        }
    }));

    // properties
    private CategoryAngleAxisView _categoryAngleView;
    /**
     * Radius axis assigned through the CrossingAxis property. When it is null, getRadiusAxis
     * searches the chart's axes instead.
     */
    private NumericRadiusAxisImplementation _radiusAxis;
    /**
     * Replaced whenever LabelSettings changes, because createRenderer reads the label settings
     * when it wires the label manager.
     */
    private CategoryAxisRenderer _renderer;

    // fields
    private boolean _preventReentry = false;
    /**
     * Last crossing value the label panel was floated to. NaN never compares equal, so resetting
     * to NaN forces the next float to run.
     */
    private double _lastCrossing = Double.NaN;
    /**
     * Start offset in radians, normalized from the degree-valued StartAngleOffset property to the
     * range [0, 2π). It is added to every scaled angle.
     */
    private double _startAngleOffsetRadians = 0.0;
    /**
     * Item count seen by the last updateRangeOverride. Starting at 1, an empty or single-item
     * source on the first update compares against 1.
     */
    private int _actualMaximum = 1;
    /**
     * Helper class that does spatial calculations for all work including ordering of rendering values.
     */
    private PolarAxisRenderingManager renderingManager;

    /**
     * Initializes a new instance of the <see cref="CategoryAngleAxisImplementation"/> class.
     */
    public CategoryAngleAxisImplementation()
    {
        // The renderer is built before renderingManager is assigned. This is possible because the
        // handlers only read renderingManager when they are invoked during rendering.
        this.setDefaultStyleKey(CategoryAngleAxisImplementation.class);
        this.setRenderer(this.createRenderer());

        this.renderingManager = new PolarAxisRenderingManager();
    }

    /**
     * Builds the renderer and its label manager, wiring each rendering step to a handler that
     * calls back into this axis. All handlers share one CreateRendererState instance as scratch
     * storage. Each handler writes the fields it needs before reading them, so no value in it is
     * meaningful between calls. Registering with the label settings here is why a LabelSettings
     * change rebuilds the renderer.
     */
    private CategoryAxisRenderer createRenderer()
    {
        CreateRendererState state = new CreateRendererState();

        AxisLabelManager manager = new AxisLabelManager();
        manager.setAxis(this);
        manager.setLabelPositions(this.getLabelPositions());
        manager.setLabelDataContext(this.getLabelDataContext());
        manager.setTargetPanel(this.getLabelPanel());

        if (this.getLabelSettings() != null)
        {
            this.getLabelSettings().registerAxis(this);
        }

        CategoryAxisRenderer renderer = new CategoryAxisRenderer(manager);
        // Clear step: fetches the view's four geometry collections, refreshes line visibility,
        // then empties each collection before new marks are drawn.
        renderer.setClear(new Action()
        {
            @Override
            public void invoke()
            {
                state.axisGeometry = CategoryAngleAxisImplementation.this.getView().getAxisLinesGeometry();
                state.stripsGeometry = CategoryAngleAxisImplementation.this.getView().getStripsGeometry();
                state.majorGeometry = CategoryAngleAxisImplementation.this.getView().getMajorLinesGeometry();
                state.minorGeometry = CategoryAngleAxisImplementation.this.getView().getMinorLinesGeometry();

                CategoryAngleAxisImplementation.this.updateLineVisibility();
                CategoryAngleAxisImplementation.this.clearMarks(state.axisGeometry);
                CategoryAngleAxisImplementation.this.clearMarks(state.stripsGeometry);
                CategoryAngleAxisImplementation.this.clearMarks(state.majorGeometry);
                CategoryAngleAxisImplementation.this.clearMarks(state.minorGeometry);
            }
        });

        // Rendering is skipped when either rectangle is empty or no radius axis can be found.
        // Every radial length depends on that radius axis.
        renderer.setShouldRender(new ShouldRenderHandler()
        {
            @Override
            public boolean invoke(Rect a, Rect b)
            {
                return !b.getIsEmpty() && !a.getIsEmpty() && CategoryAngleAxisImplementation.this.getRadiusAxis() != null;
            }
        });

        renderer.setCreateRenderingParams(new CreateRenderingParamsHandler()
        {
            @Override
            public AxisRenderingParametersBase invoke(Rect a, Rect b)
            {
                return CategoryAngleAxisImplementation.this.createRenderingParams(a, b);
            }
        });

        // Before rendering, asks the radius axis to update its range. The flag blocks a nested
        // call from repeating the update while one is already in progress.
        renderer.setOnRendering(new Action()
        {
            @Override
            public void invoke()
            {
                if (!CategoryAngleAxisImplementation.this._preventReentry)
                {
                    CategoryAngleAxisImplementation.this._preventReentry = true;
                    CategoryAngleAxisImplementation.this.getRadiusAxis().updateRange();
                    CategoryAngleAxisImplementation.this._preventReentry = false;
                }
            }
        });

        // Maps an item index to its label. An index one full lap past the end wraps back once:
        // with 5 items, index 5 becomes 0. This covers the closing position of a wrapped-around
        // circle.
        renderer.setGetLabelForItem(new GetLabelForItemHandler()
        {
            @Override
            public Object invoke(Object item)
            {
                state.index = (int) item;
                if (state.index > CategoryAngleAxisImplementation.this.getFastItemsSource().getCount() - 1)
                {
                    state.index -= CategoryAngleAxisImplementation.this.getFastItemsSource().getCount();
                }

                state.dataItem = CategoryAngleAxisImplementation.this.getFastItemsSource().getItem(state.index);
                return CategoryAngleAxisImplementation.this.getLabel(state.dataItem);
            }
        });

        // Moves the label panel to a new crossing value and asks every other axis whose label
        // panel is an AngleAxisLabelPanel to rearrange its labels. Nothing happens when labels are
        // hidden, no radius axis exists, the crossing is unchanged, or the viewer is not a
        // XamDataChartImplementation.
        renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
        {
            @Override
            public void invoke(Double crossingValue)
            {
                if ((CategoryAngleAxisImplementation.this.getLabelSettings() == null || CategoryAngleAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE) &&
                CategoryAngleAxisImplementation.this.getRadiusAxis() != null)
                {
                    if (CategoryAngleAxisImplementation.this._lastCrossing == crossingValue)
                    {
                        return;
                    }

                    state.dataChart = (XamDataChartImplementation) Caster.dynamicCast(CategoryAngleAxisImplementation.this.getSeriesViewer(), XamDataChartImplementation.class);
                    if (state.dataChart == null)
                    {
                        return;
                    }

                    // cycle through the other angle axes and notify them that we have refloated the labels
                    CategoryAngleAxisImplementation.this._lastCrossing = crossingValue;
                    CategoryAngleAxisImplementation.this.getLabelPanel().setCrossingValue(crossingValue);

                    state.dataChart.invalidatePanels();

                    IEnumerator__1<AxisImplementation> enumerator = state.dataChart.getAxes().getEnumerator();
                    while (enumerator.moveNext())
                    {
                        state.axis = enumerator.getCurrent();
                        AxisImplementation axis = state.axis;
                        if (axis != CategoryAngleAxisImplementation.this && Caster.dynamicCast(axis.getLabelPanel(), AngleAxisLabelPanel.class) != null)
                        {
                            state.axis.getView().labelNeedRearrange();
                        }
                    }
                }
            }
        });

        // Draws one radial grid line at the given angle, bounded by the minimum and maximum
        // lengths and the center stored in the rendering parameters.
        renderer.setLine(new RenderLineHandler()
        {
            @Override
            public void invoke(AxisRenderingParametersBase params, GeometryCollection geometry, double angle)
            {
                state.lineParams = (RadialAxisRenderingParameters) Caster.dynamicCast(params, RadialAxisRenderingParameters.class);
                CategoryAngleAxisImplementation.this.renderingManager.radialLine(geometry, angle, params.getViewportRect(), params.getWindowRect(), state.lineParams.getMinLength(), state.lineParams.getMaxLength(), state.lineParams.getCenter());
            }
        });

        // Draws one strip as a wedge between two angles, using the same length bounds and center
        // as the radial lines.
        renderer.setStrip(new RenderStripHandler()
        {
            @Override
            public void invoke(AxisRenderingParametersBase params, GeometryCollection geometry, double start, double end)
            {
                state.stripParams = (RadialAxisRenderingParameters) Caster.dynamicCast(params, RadialAxisRenderingParameters.class);

                CategoryAngleAxisImplementation.this.renderingManager.radialStrip(geometry, start, end,
                    state.stripParams.getViewportRect(), params.getWindowRect(), state.stripParams.getMinLength(),
                    state.stripParams.getMaxLength(), state.stripParams.getCenter());
            }
        });

        // Category values are turned into angles with getScaledAngle. The rendering parameters are
        // not consulted.
        renderer.setScaling(new ScaleValueHandler()
        {
            @Override
            public double invoke(AxisRenderingParametersBase params, double value)
            {
                return CategoryAngleAxisImplementation.this.getScaledAngle(value);
            }
        });

        // Lines are drawn only for angles within one turn after the start offset, [offset, offset
        // + 2π]. Rounding to 10 decimals keeps a line at exactly offset + 2π, whose difference may
        // come out as a tiny positive error, from being dropped.
        renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
        {
            @Override
            public boolean invoke(AxisRenderingParametersBase params, double angle)
            {
                if (CategoryAngleAxisImplementation.this.round10(angle - _startAngleOffsetRadians) < 0)
                {
                    return false;
                }
                else
                {
                    if (CategoryAngleAxisImplementation.this.round10(angle - _startAngleOffsetRadians - 2 * Math.PI) > 0)
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
            }
        });

        // The concentric axis line is drawn only while the first inner range is being rendered, so
        // it appears once per render however many ranges the parameters hold.
        renderer.setAxisLine(new RenderAxisLineHandler()
        {
            @Override
            public void invoke(AxisRenderingParametersBase params)
            {
                state.axisLineParams = (RadialAxisRenderingParameters) Caster.dynamicCast(params, RadialAxisRenderingParameters.class);
                if (state.axisLineParams.getCurrentRangeInfo() == state.axisLineParams.getRangeInfos().inner[0])
                {
                    CategoryAngleAxisImplementation.this.renderingManager.concentricLine(params.getAxisGeometry(), params.getCrossingValue(), params.getViewportRect(), params.getWindowRect(), state.axisLineParams.getCenter(), state.axisLineParams.getMinAngle(), state.axisLineParams.getMaxAngle());
                }
            }
        });

        // The crossing value is a radial length from fetchCrossingAxis. The relative crossing
        // value is set to the same number.
        renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
        {
            @Override
            public void invoke(AxisRenderingParametersBase params)
            {
                params.setCrossingValue(CategoryAngleAxisImplementation.this.fetchCrossingAxis());
                params.setRelativeCrossingValue(params.getCrossingValue());
            }
        });

        // Wrapped labels, the duplicate at the end of a full circle, are never shown. Other labels
        // are kept only when their viewport point falls inside the viewport, with the left and top
        // edges inclusive and the right and bottom edges exclusive.
        renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
        {
            @Override
            public boolean invoke(AxisRenderingParametersBase params, double angle, boolean wrappedLabel)
            {
                state.labelParams = (RadialAxisRenderingParameters) Caster.dynamicCast(params, RadialAxisRenderingParameters.class);
                if (wrappedLabel)
                {
                    return false;
                }

                state.labelPoint = CategoryAngleAxisImplementation.this.getLabelLocationPoint(angle, state.labelParams.getCenter(), params.getWindowRect(), params.getViewportRect(), 0.0);
                return state.labelPoint.getX() < params.getViewportRect()._right && state.labelPoint.getX() >= params.getViewportRect()._left && state.labelPoint.getY() < params.getViewportRect()._bottom && state.labelPoint.getY() >= params.getViewportRect()._top;
            }
        });

        // In MODE0 the major value is returned unchanged. In other modes it moves to the midpoint
        // between value and the scaled position of index * categorySize + 1, capped at
        // cachedItemsCount. This places ticks between categories rather than on them.
        renderer.setAdjustMajorValue(new AdjustMajorValueHandler()
        {
            @Override
            public double invoke(AxisRenderingParametersBase params, double value, int index, double categorySize)
            {
                state.scalerParams = new ScalerParams(params.getWindowRect(), params.getViewportRect(), CategoryAngleAxisImplementation.this.getIsInverted());

                state.categoryValue = value;
                if (CategoryAngleAxisImplementation.this.getCategoryMode() != CategoryMode.MODE0)
                {
                    state.unscaledValue = index * categorySize + 1;
                    state.unscaledValue = Math.min(state.unscaledValue, CategoryAngleAxisImplementation.this.cachedItemsCount);

                    state.nextCategoryValue = CategoryAngleAxisImplementation.this.getScaledValue(state.unscaledValue, state.scalerParams);
                    state.categoryValue = (value + state.nextCategoryValue) / 2;
                }

                return state.categoryValue;
            }
        });

        renderer.setGetGroupCenter(new GetGroupCenterHandler()
        {
            @Override
            public double invoke(int groupIndex, Rect a, Rect b)
            {
                return CategoryAngleAxisImplementation.this.getGroupCenter(groupIndex, a, b);
            }
        });

        renderer.setGetUnscaledGroupCenter(new GetUnscaledGroupCenterHandler()
        {
            @Override
            public double invoke(int groupIndex)
            {
                return CategoryAngleAxisImplementation.this.getUnscaledGroupCenter(groupIndex);
            }
        });

        return renderer;
    }

    /**
     * Returns null when there is no items source or the radius axis has no finite effective
     * maximum length; in both cases the renderer cannot draw. Otherwise it fills
     * RadialAxisRenderingParameters. The value range runs from 0 to count - 1, and the center is
     * fixed at (0.5, 0.5) in window-relative units. The closest and furthest radius values of the
     * window are clamped to the radius axis bounds, and the parameters carry the view's geometry
     * collections.
     */
    private AxisRenderingParametersBase createRenderingParams(Rect a, Rect b)
    {
        if (this.getFastItemsSource() == null)
        {
            return null;
        }

        RadialAxisRenderingParameters state = new RadialAxisRenderingParameters();
        int count = this.getFastItemsSource().getCount();
        GeometryCollection axisGeometry = this.getView().getAxisLinesGeometry();
        GeometryCollection stripsGeometry = this.getView().getStripsGeometry();
        GeometryCollection majorGeometry = this.getView().getMajorLinesGeometry();
        GeometryCollection minorGeometry = this.getView().getMinorLinesGeometry();

        state.setAxisGeometry(axisGeometry);
        state.setStrips(stripsGeometry);
        state.setMajor(majorGeometry);
        state.setMinor(minorGeometry);
        state.setActualMaximumValue(count - 1);
        state.setActualMinimumValue(0.0);

        state.setHasUserMax(false);

        state.setViewportRect(a);
        state.setWindowRect(b);

        state.setHasUserInterval(this.hasUserInterval());
        state.setInterval(this.getInterval());
        state.setLabel(this.getLabel());

        // Despite the names, minAngle and maxAngle hold radial lengths from the rendering manager,
        // not angles.
        double minAngle = this.renderingManager.getClosestRadiusValue(b);
        double maxAngle = this.renderingManager.getFurthestRadiusValue(b);

        double originalMax = this.getRadiusAxis().getActualRadiusExtentScale() * .5;
        double originalMin = this.getRadiusAxis().getActualInnerRadiusExtentScale() * .5;

        double effectiveMax = this.getRadiusAxis().getEffectiveMaximumLength();
        if ((Double.isNaN(effectiveMax) || Double.isInfinite(effectiveMax)))
        {
            return null;
        }

        // Half of each extent scale is used because the extents describe a diameter, while lengths
        // here are measured from the center. A furthest value at or beyond the outer extent is
        // replaced by the effective maximum length.
        if (maxAngle >= originalMax)
        {
            maxAngle = effectiveMax;
        }

        if (minAngle < originalMin)
        {
            minAngle = originalMin;
        }

        double availableLength = a._width;

        // The view is determined over the whole item range, with getUnscaledAngle converting
        // angles back to category positions.
        this.renderingManager.determineView(b, state, 0, this.getFastItemsSource().getCount(), this.getIsInverted(), new Func__2<Double, Double>()
        {
            @Override
            public Double invoke(Double x)
            {
                return CategoryAngleAxisImplementation.this.getUnscaledAngle(x);
            }
        }, availableLength);

        state.setCenter(new Point(0.5, 0.5));
        state.setMaxLength(maxAngle);
        state.setMinLength(minAngle);
        state.setEffectiveMaximum(effectiveMax);

        state.setCount(this.getFastItemsSource().getCount());
        state.setCategoryMode(this.getCategoryMode());
        state.setWrapAround(true);
        state.setIsInverted(this.getIsInverted());
        state.setMode2GroupCount(this.getMode2GroupCount());

        state.setTickmarkValues(new CategoryTickmarkValues());
        state.setShouldRenderMinorLines(this.getShouldRenderMinorLines());

        return state;
    }

    /**
     * Returns 0 without a radius axis. With no crossing value set, it returns the radius axis's
     * effective maximum length, so labels sit at the outer edge. Otherwise it returns the crossing
     * value scaled by the radius axis.
     */
    private double fetchCrossingAxis()
    {
        if (this.getRadiusAxis() == null)
        {
            return 0.0;
        }

        double maxAngle;

        if (!this.hasCrossingValue())
        {
            maxAngle = this.getRadiusAxis().getEffectiveMaximumLength();
        }
        else
        {
            maxAngle = this.getRadiusAxis().getScaledValue(((Double) this.getCrossingValue()).doubleValue());
        }

        return maxAngle;
    }

    /**
     * Resetting to NaN makes the next float-panel call run even when its crossing value matches
     * the previous one.
     */
    private void forcePanelRefloat()
    {
        this._lastCrossing = Double.NaN;
    }

    /**
     * Converts polar coordinates to a viewport point. The radius is the crossing length plus the
     * panel length converted to window units, and that padding is negated for bottom label
     * locations. For example, center (0.5, 0.5), radius 0.4 and angle 0 give window point (0.9,
     * 0.5) before the viewport transform.
     */
    private Point getLabelLocationPoint(double angle, Point center, Rect windowRect, Rect viewportRect, double panelLength)
    {
        double crossingAxis = this.fetchCrossingAxis();

        double padding = ViewportUtils.transformXFromViewportLength(panelLength, windowRect, viewportRect);

        if (this.getLabelSettings() != null && (this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM || this.getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM))
        {
            padding *= -1.0;
        }

        double x = crossingAxis + padding;

        double labelX = center.getX() + x * Math.cos(angle);
        double labelY = center.getY() + x * Math.sin(angle);

        labelX = ViewportUtils.transformXToViewport(labelX, windowRect, viewportRect);
        labelY = ViewportUtils.transformYToViewport(labelY, windowRect, viewportRect);

        return new Point(labelX, labelY);
    }

    /**
     * Rounds to 10 decimal places so floating-point residue does not flip a sign test. For
     * example, 1e-12 becomes 0.
     */
    private double round10(double value)
    {
        return Math.round(value * Math.pow(10, 10)) / Math.pow(10, 10);
    }

    @Override
    public AxisLabelPanelBase createLabelPanel()
    {
        // The panel asks for each label's point on demand from the current window and viewport. An
        // empty window also empties the viewport, matching renderAxisOverride.
        CreateLabelPanelState state = new CreateLabelPanelState();
        AngleAxisLabelPanel angleLabelPanel = new AngleAxisLabelPanel();
        angleLabelPanel.setGetPoint(new Func__2<Double, Point>()
        {
            @Override
            public Point invoke(Double angle)
            {
                state.windowRect = CategoryAngleAxisImplementation.this.getSeriesViewer() != null ? CategoryAngleAxisImplementation.this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
                state.viewportRect = !state.windowRect.getIsEmpty() ? CategoryAngleAxisImplementation.this.getViewportRect() : Rect.getEmpty();

                return CategoryAngleAxisImplementation.this.getLabelLocationPoint(angle, new Point(.5, .5), state.windowRect, state.viewportRect, CategoryAngleAxisImplementation.this.getLabelPanel().getExtent());
            }
        });

        return angleLabelPanel;
    }

    /**
     * Creates a view for this axis to display the necessary parts of the axis.
     */
    @Override
    public AxisView createView()
    {
        // onViewCreated later stores this view as the category angle view.
        return new CategoryAngleAxisView(this);
    }

    public int getActualMaximum()
    {
        return _actualMaximum;
    }

    public CategoryAngleAxisView getCategoryAngleView()
    {
        return _categoryAngleView;
    }

    /**
     * Gets the length on screen of a category. (In absolute viewport units.)
     */
    @Override
    public double getCategorySize(Rect a, Rect b)
    {
        // Each category spans an equal share of the circle: with 8 items the size is π/4 radians.
        // With 0 items the double division gives infinity.
        return 2 * Math.PI / this.cachedItemsCount;
    }

    /**
     * Gets the inner chart position of the center of the specified group.
     */
    @Override
    public double getGroupCenter(int i, Rect a, Rect b)
    {
        // Returns the angular center of group i within a category. With one group the center is
        // halfway through the category. With several groups, gap is clamped to [0, 1] and overlap
        // capped at 1. For example, 2 groups with gap 0.5 and overlap 0.5 give usable space 0.75,
        // group width 0.5 and spacing 0.25. The centers are then 0.375 and 0.625 of the category
        // size.
        double air = .5;

        if (this.getMode2GroupCount() > 1)
        {
            double gap = 0.0;
            if (!Double.isNaN(this.getGap()))
            {
                gap = MathUtil.clamp(this.getGap(), 0.0, 1.0);
            }

            double overlap = 0.0;
            if (!Double.isNaN(this.getOverlap()))
            {
                overlap = Math.min(this.getOverlap(), 1.0);
            }

            double usableSpace = 1 - .5 * gap;
            double groupWidth = usableSpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);

            double unusableSpace = usableSpace - groupWidth;
            double spacing = unusableSpace / (this.getMode2GroupCount() - 1);

            double startOffset = .25 * gap + groupWidth * .5;

            air = startOffset + i * spacing;
        }

        return this.getCategorySize(a, b) * air;
    }

    /**
     * Get the size of the group/float.
     */
    @Override
    public double getGroupSize(Rect a, Rect b)
    {
        // Group width as a fraction of the category, using the same gap and overlap rules as
        // getGroupCenter, scaled to radians. With one group and gap 0 the group fills the whole
        // category.
        double gap = 0.0;
        if (!Double.isNaN(this.getGap()))
        {
            gap = MathUtil.clamp(this.getGap(), 0.0, 1.0);
        }

        double overlap = 0.0;
        if (!Double.isNaN(this.getOverlap()))
        {
            overlap = Math.min(this.getOverlap(), 1.0);
        }

        double usableSpace = 1 - .5 * gap;
        double groupWidth = usableSpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);

        return this.getCategorySize(a, b) * groupWidth;
    }

    /**
     * Gets the interval that tick marks appear on, in data units.
     */
    public double getInterval()
    {
        // The default is NaN, meaning no interval has been set.
        return (double) this.getValue(CategoryAngleAxisImplementation.intervalProperty);
    }

    /**
     * Gets a value indicating whether the axis is angular.
     */
    @Override
    public boolean getIsAngular()
    {
        return true;
    }

    /**
     * Gets the maximum viewable data index given the current viewport.
     */
    public double getMaximumViewable(Rect viewportRect, Rect windowRect)
    {
        // Finds the category position at the visible maximum angle. An angle above 2π is reduced
        // by one turn. An angle of exactly 2π returns the end of the range: the item count, or 0
        // when inverted. A result outside [0, count] is retried one turn later. For example, with
        // offset π/2 and 4 items, π/4 first gives -0.5 and then 3.5.
        double minAngle = 0.0;
        double maxAngle = 0.0;
        ByRefParam<Double> minAngle_ = new ByRefParam<Double>(minAngle);
        ByRefParam<Double> maxAngle_ = new ByRefParam<Double>(maxAngle);
        this.renderingManager.getMinMaxAngle(windowRect, minAngle_, maxAngle_);
        minAngle = minAngle_.value;
        maxAngle = maxAngle_.value;

        if (maxAngle > 2 * Math.PI)
        {
            maxAngle -= 2 * Math.PI;
        }

        if (maxAngle == 2.0 * Math.PI)
        {
            return this.getIsInverted() ? 0.0 : (double)this.cachedItemsCount;
        }

        double unscaledMax = this.getUnscaledAngle(maxAngle);
        if (unscaledMax < 0 || unscaledMax > this.cachedItemsCount)
        {
            unscaledMax = this.getUnscaledAngle(maxAngle + 2.0 * Math.PI);
        }

        return unscaledMax;
    }

    /**
     * Copies the caller's values into temporaries, lets the rendering manager fill them, and
     * writes the results back to the caller's parameters.
     */
    public void getMinMaxAngle(Rect windowRect, ByRefParam<Double> visibleMinimum, ByRefParam<Double> visibleMaximum)
    {
        ByRefParam<Double> visibleMinimum_ = new ByRefParam<Double>(visibleMinimum.value);
        ByRefParam<Double> visibleMaximum_ = new ByRefParam<Double>(visibleMaximum.value);
        this.renderingManager.getMinMaxAngle(windowRect, visibleMinimum_, visibleMaximum_);
        visibleMinimum.value = visibleMinimum_.value;
        visibleMaximum.value = visibleMaximum_.value;
    }

    /**
     * Gets the minimum viewable data index given the current viewport.
     */
    public double getMinimumViewable(Rect viewportRect, Rect windowRect)
    {
        // Mirrors getMaximumViewable for the low end. A minimum angle of 0 returns 0, or the item
        // count when inverted, and out-of-range results are retried one turn later.
        double minAngle = 0.0;
        double maxAngle = 0.0;
        ByRefParam<Double> minAngle_ = new ByRefParam<Double>(minAngle);
        ByRefParam<Double> maxAngle_ = new ByRefParam<Double>(maxAngle);
        this.renderingManager.getMinMaxAngle(windowRect, minAngle_, maxAngle_);
        minAngle = minAngle_.value;
        maxAngle = maxAngle_.value;

        if (minAngle == 0.0)
        {
            return this.getIsInverted() ? (double)this.cachedItemsCount : 0.0;
        }

        double unscaledMin = this.getUnscaledAngle(minAngle);
        if (unscaledMin < 0 || unscaledMin > this.cachedItemsCount)
        {
            unscaledMin = this.getUnscaledAngle(minAngle + 2.0 * Math.PI);
        }

        return unscaledMin;
    }

    /**
     * Gets a value indicating the axis position.
     */
    @Override
    public AxisOrientation getOrientation()
    {
        return AxisOrientation.ANGULAR;
    }

    /**
     * Prefers the explicitly assigned radius axis. Otherwise it returns the first
     * NumericRadiusAxisImplementation among the chart's axes without storing it, so the search
     * repeats on each call. It returns null when the viewer is not a XamDataChartImplementation.
     */
    public NumericRadiusAxisImplementation getRadiusAxis()
    {
        if (this._radiusAxis != null)
        {
            return this._radiusAxis;
        }

        XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

        if (chart != null)
        {
            return (NumericRadiusAxisImplementation)Enumerable.firstOrDefault(new TypeInfo(NumericRadiusAxisImplementation.class), Enumerable.ofType(new TypeInfo(NumericRadiusAxisImplementation.class), chart.getAxes()));
        }
        else
        {
            return this._radiusAxis;
        }
    }

    public CategoryAxisRenderer getRenderer()
    {
        return _renderer;
    }

    /**
     * Converts a category position to radians. With at least 2 items the fraction is value /
     * count, a single item sits at half a turn, and no items give NaN. For example, 4 items and
     * value 1 give π/2 plus the offset, or 3π/2 plus the offset when inverted.
     */
    @Override
    public double getScaledAngle(double angle)
    {
        double fraction;

        if (this.cachedItemsCount >= 2)
        {
            fraction = angle / this.cachedItemsCount;
        }
        else if (this.cachedItemsCount == 1)
        {
            fraction = .5;
        }
        else
        {
            fraction = Double.NaN;
        }

        if (this.getIsInvertedCached())
        {
            fraction = 1.0 - fraction;
        }

        return fraction * 2 * Math.PI + this._startAngleOffsetRadians;
    }

    /**
     * The scaler parameters are ignored. Category values map to angles through getScaledAngle
     * alone.
     */
    @Override
    public double getScaledValue(double value, ScalerParams context)
    {
        return this.getScaledAngle(value);
    }

    /**
     * Delegates to getMinMaxAngle through temporaries, so the caller's parameters are updated only
     * after the call returns.
     */
    @Override
    public void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> visibleMinimum, ByRefParam<Double> visibleMaximum)
    {
        ByRefParam<Double> visibleMinimum_ = new ByRefParam<Double>(visibleMinimum.value);
        ByRefParam<Double> visibleMaximum_ = new ByRefParam<Double>(visibleMaximum.value);
        this.getMinMaxAngle(windowRect, visibleMinimum_, visibleMaximum_);
        visibleMinimum.value = visibleMinimum_.value;
        visibleMaximum.value = visibleMaximum_.value;
    }

    public double getStartAngleOffset()
    {
        // Returned in degrees. The radian value used for drawing is derived in
        // propertyUpdatedOverride.
        return (double) this.getValue(CategoryAngleAxisImplementation.startAngleOffsetProperty);
    }

    @Override
    public double getUnscaledAngle(double angle)
    {
        // Inverse of getScaledAngle. It removes the offset, divides by a full turn, and multiplies
        // by the item count, so with 4 items and offset 0 an angle of π gives 2. Unlike
        // getScaledAngle, it reads getIsInverted rather than the cached value.
        double fraction = (angle - this._startAngleOffsetRadians) / (2 * Math.PI);

        if (this.getIsInverted())
        {
            fraction = 1.0 - fraction;
        }

        return fraction * this.cachedItemsCount;
    }

    public double getUnscaledGroupCenter(int i)
    {
        // Same group-center calculation as getGroupCenter, but returned as a fraction of a
        // category instead of radians.
        double air = .5;

        if (this.getMode2GroupCount() > 1)
        {
            double gap = 0.0;
            if (!Double.isNaN(this.getGap()))
            {
                gap = MathUtil.clamp(this.getGap(), 0.0, 1.0);
            }

            double overlap = 0.0;
            if (!Double.isNaN(this.getOverlap()))
            {
                overlap = Math.min(this.getOverlap(), 1.0);
            }

            double usableSpace = 1 - .5 * gap;
            double groupWidth = usableSpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);

            double unusableSpace = usableSpace - groupWidth;
            double spacing = unusableSpace / (this.getMode2GroupCount() - 1);

            double startOffset = .25 * gap + groupWidth * .5;

            air = startOffset + i * spacing;
        }

        return air;
    }

    protected boolean hasUserInterval()
    {
        // Always false here, so the rendering parameters report that no user interval was set.
        return false;
    }

    @Override
    public void onApplyTemplate()
    {
        super.onApplyTemplate();
        // Renders once the template is applied, so the view's parts exist before drawing.
        this.renderAxis(false);
    }

    public void onRadiusAxisChanged(NumericRadiusAxisImplementation value)
    {
        this.setRadiusAxis(value);
    }

    @Override
    public void onViewCreated(AxisView view)
    {
        super.onViewCreated(view);
        // The view is assumed to be a CategoryAngleAxisView, which createView guarantees for views
        // it creates.
        this.setCategoryAngleView((CategoryAngleAxisView)view);
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

        // The chart is looked up before this check, but a null property name ends handling with no
        // further effect.
        if (propertyName == null)
        {
            return;
        }

        switch (propertyName)
        {
            case "StartAngleOffset":
                // The degree value is wrapped into [0, 360) before conversion. For example, -90
                // becomes 270, which is about 4.712 radians. Every series is then re-rendered,
                // because series angles depend on this offset.
                this._startAngleOffsetRadians = this.getStartAngleOffset();
                while (this._startAngleOffsetRadians < 0)
                {
                    this._startAngleOffsetRadians += 360;
                }

                while (this._startAngleOffsetRadians >= 360)
                {
                    this._startAngleOffsetRadians -= 360;
                }

                this._startAngleOffsetRadians = this._startAngleOffsetRadians * Math.PI / 180;

                this.setMustInvalidateLabels(true);
                this.renderAxis(false);

                IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
                while (seriesEnumerator.moveNext())
                {
                    SeriesImplementation si = seriesEnumerator.getCurrent();
                    si.renderSeries(false);
                    si.notifyThumbnailAppearanceChanged();
                }

                break;

            case "Label":
                // A label change invalidates and re-renders every axis of the chart, not just this
                // one.
                if (chart != null)
                {
                    IEnumerator__1<AxisImplementation> axisEnumerator = chart.getAxes().getEnumerator();
                    while (axisEnumerator.moveNext())
                    {
                        AxisImplementation axis = axisEnumerator.getCurrent();
                        axis.setMustInvalidateLabels(true);
                        axis.renderAxis();
                    }
                }

                break;

            case "CrossingValue":
                // Only angle axes are re-rendered, since the crossing value moves labels placed at
                // the crossing radius.
                if (chart != null)
                {
                    IEnumerator__1<AxisImplementation> axisEnumerator = chart.getAxes().getEnumerator();
                    while (axisEnumerator.moveNext())
                    {
                        AxisImplementation axis = axisEnumerator.getCurrent();
                        if (Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null || Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null)
                        {
                            axis.setMustInvalidateLabels(true);
                            axis.renderAxis();
                        }
                    }
                }

                break;

            case "CrossingAxis":
                // Stores the new radius axis, or null if newValue is not one, and tells that axis
                // about this angle axis before re-rendering.
                NumericRadiusAxisImplementation categoryRadiusAxis = (NumericRadiusAxisImplementation)Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
                this.onRadiusAxisChanged(categoryRadiusAxis);

                if (categoryRadiusAxis != null)
                {
                    categoryRadiusAxis.onAngleAxisChanged(this);
                }

                this.setMustInvalidateLabels(true);
                this.renderAxis(false);
                break;

            case "LabelSettings":
                // The renderer is rebuilt so it registers with and reads the new label settings.
                // Clearing the last crossing makes the label panel float again.
                this.setRenderer(this.createRenderer());
                this.forcePanelRefloat();
                this.setMustInvalidateLabels(true);
                this.renderAxis(false);

                break;
        }
    }

    @Override
    protected void renderAxisOverride(boolean clearFirst)
    {
        super.renderAxisOverride(clearFirst);
        // Without a series viewer the window is empty. An empty window also empties the viewport,
        // and the renderer's shouldRender handler then skips drawing.
        Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();

        this.getRenderer().render(clearFirst, viewportRect, windowRect);
    }

    public int setActualMaximum(int value)
    {
        _actualMaximum = value;
        return value;
    }

    public CategoryAngleAxisView setCategoryAngleView(CategoryAngleAxisView value)
    {
        _categoryAngleView = value;
        return value;
    }

    /**
     * Sets the interval that tick marks appear on, in data units.
     */
    public double setInterval(double value)
    {
        this.setValue(CategoryAngleAxisImplementation.intervalProperty, value);
        return value;
    }

    public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
    {
        _radiusAxis = value;
        return value;
    }

    public CategoryAxisRenderer setRenderer(CategoryAxisRenderer value)
    {
        _renderer = value;
        return value;
    }

    public double setStartAngleOffset(double value)
    {
        this.setValue(CategoryAngleAxisImplementation.startAngleOffsetProperty, value);
        return value;
    }

    /**
     * gives the axis an opportunity to update its range
     */
    @Override
    public boolean updateRangeOverride()
    {
        // Returns true only when the item count differs from the last recorded maximum. It then
        // stores the new count and raises a range change that carries the previous and new
        // maximum. A missing items source reports no change.
        if (this.getFastItemsSource() == null)
        {
            return false;
        }

        int maximum = this.getFastItemsSource().getCount();
        if (maximum != this.getActualMaximum())
        {
            AxisRangeChangedEventArgs args = new AxisRangeChangedEventArgs(1.0, 1.0, this.getActualMaximum(), maximum);
            this.setActualMaximum(maximum);
            this.raiseRangeChanged(args);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Scratch storage for the label panel's point handler. Both fields are overwritten on every
     * call.
     */
    private class CreateLabelPanelState
    {
        public Rect viewportRect;

        public Rect windowRect;
    }

    /**
     * Scratch fields shared by all renderer handlers built in createRenderer. Each handler writes
     * its own fields before reading them, so no field carries a value from one call to the next.
     */
    private class CreateRendererState
    {
        public AxisImplementation axis;

        public GeometryCollection axisGeometry;

        public RadialAxisRenderingParameters axisLineParams;

        public double categoryValue;

        public XamDataChartImplementation dataChart;

        public Object dataItem;

        public int index;

        public Point labelPoint;

        public RadialAxisRenderingParameters labelParams;

        public GeometryCollection majorGeometry;

        public GeometryCollection minorGeometry;

        public double nextCategoryValue;

        public RadialAxisRenderingParameters lineParams;

        public ScalerParams scalerParams;

        public RadialAxisRenderingParameters stripParams;

        public GeometryCollection stripsGeometry;

        public double unscaledValue;
    }
}
