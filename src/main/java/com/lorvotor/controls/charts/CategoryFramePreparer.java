/*
 * Prepares CategoryFrame contents for a series with one value per category by overriding the hooks
 * of CategoryFramePreparerBase. The constructors resolve optional capabilities from the host by
 * casting, and fall back to DefaultCategoryTrendlineHost and DefaultSingleValueProvider. getValues
 * supplies the value column. minMaxYValues and storeYValues track a bucket's y range in a
 * SingleValuesHolder, and getBucketSorting packs that range as [x, y0, y1]. scaleBucketValues
 * converts such a bucket to pixels. prepareMarker keeps only markers that pass collision
 * detection, and prepareTrendline fills the frame's trend points.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryFramePreparer extends CategoryFramePreparerBase
{
    private IHasCategoryTrendline _trendlineHost;

    protected IHasCategoryTrendline getTrendlineHost()
    {
        return _trendlineHost;
    }

    protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
    {
        return _trendlineHost = value;
    }

    private IHasSingleValueCategory _valuesProvider;

    protected IHasSingleValueCategory getValuesProvider()
    {
        return _valuesProvider;
    }

    protected IHasSingleValueCategory setValuesProvider(IHasSingleValueCategory value)
    {
        return _valuesProvider = value;
    }

    /**
     * Casts the single host object to each optional interface and passes the results on to the
     * full constructor.
     */
    public CategoryFramePreparer(IIsCategoryBased caller)
    {
        this(
            caller,
            (ISupportsMarkers) Caster.dynamicCast(caller, ISupportsMarkers.class),
            (IProvidesViewport) Caster.dynamicCast(caller, IProvidesViewport.class),
            (ISupportsErrorBars) Caster.dynamicCast(caller, ISupportsErrorBars.class),
            (IBucketizer) Caster.dynamicCast(caller, IBucketizer.class));
    }

    public CategoryFramePreparer(IIsCategoryBased host, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizingHost)
    {
        super(host, markersHost, viewportHost, errorBarsHost, bucketizingHost);

        // The default is installed first and replaced only when the host itself implements the
        // interface.
        setTrendlineHost(new DefaultCategoryTrendlineHost());
        if (Caster.dynamicCast(host, IHasCategoryTrendline.class) != null)
        {
            setTrendlineHost((IHasCategoryTrendline) Caster.dynamicCast(host, IHasCategoryTrendline.class));
        }

        setValuesProvider(new DefaultSingleValueProvider());
        if (Caster.dynamicCast(host, IHasSingleValueCategory.class) != null)
        {
            setValuesProvider((IHasSingleValueCategory) Caster.dynamicCast(host, IHasSingleValueCategory.class));
        }
    }

    @Override
    protected float[] getBucketSorting(double value, ValuesHolder holder)
    {
        SingleValuesHolder typedHolder = (SingleValuesHolder) holder;
        // Packs the bucket as [category x, lowest y, highest y], where the y pair is the range
        // accumulated in the holder by minMaxYValues and storeYValues.
        return new float[] { convertToBucket(value), typedHolder.getBucketY0(), typedHolder.getBucketY1() };
    }

    @Override
    protected ValuesHolder getValues(PreparationParams p)
    {
        SingleValuesHolder holder = new SingleValuesHolder();
        holder.setValues(getValuesProvider().getCategoryValueColumn());

        return holder;
    }

    @Override
    protected void minMaxYValues(ValuesHolder valuesIn, int index, boolean useBuckets)
    {
        SingleValuesHolder values = (SingleValuesHolder) valuesIn;

        IList__1<Double> dv = values.getValues();
        // Indices past the end of the value column are ignored, leaving the range unchanged.
        if (index < dv.getCount())
        {
            float bucketY;
            if (useBuckets)
            {
                // With bucketing, element 1 of the bucketizer's bucket replaces the raw value.
                bucketY = getBucketizingHost().getBucketizerBucket(index)[1];
            }
            else
            {
                bucketY = convertToBucket(dv.getItem(index));
            }

            // Widens the running range to include bucketY; e.g. a range of 3..7 with bucketY 9
            // becomes 3..9.
            values.setBucketY0(Math.min(values.getBucketY0(), bucketY));
            values.setBucketY1(Math.max(values.getBucketY1(), bucketY));
        }
    }

    @Override
    protected boolean prepareMarker(CategoryFrame frame, float[] pt, IDetectsCollisions collisionDetector, int counter, int start, int end)
    {
        final int OFFSET = 5; // 5px on each side of the marker centre, giving an 11px collision rect.

        double xMarker = pt[0];
        double yMarker = pt[1];

        // The rectangle is centred on the point; e.g. a marker at (100, 40) gives left 95, top 35
        // and an 11 by 11 size.
        Rect markerRect = new Rect(xMarker - OFFSET, yMarker - OFFSET, 2 * OFFSET + 1, 2 * OFFSET + 1);

        // Add collision rect and enable only if these are not NaN, infinity and collision is not detected:
        if (!Double.isNaN(xMarker) &&
            !Double.isNaN(yMarker) &&
            !Double.isInfinite(xMarker) &&
            !Double.isInfinite(yMarker) &&
            collisionDetector.tryAdd(markerRect))
        {
            // A point is recorded only after the detector accepted its rectangle; the return value
            // tells whether a marker was added.
            frame.markers.add(new Point(xMarker, yMarker));
            getMarkersHost().updateMarkerTemplate(start, counter, end);
            return true;
        }

        return false;
    }

    @Override
    protected void prepareTrendline(final PreparationParams p, final ValuesHolder valuesIn, final double offset)
    {
        TrendLineType trendType = getTrendlineHost().getTrendLineType();
        // A trendline is built only when its type is not NONE, a preparer exists and the period is
        // at least 1.
        if (trendType != TrendLineType.NONE && getTrendlineHost().getTrendlinePreparer() != null && getTrendlineHost().getTrendLinePeriod() >= 1)
        {
            // prepare transient params:
            final ScalerParams xParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getScaler().getIsInverted());
            // Both parameter sets share the window and viewport and take their inversion flag from
            // their own scaler; they are final because the scaling functions below capture them.
            final ScalerParams yParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getYScaler().getIsInverted());
            IList__1<Double> values1 = ((SingleValuesHolder) valuesIn).getValues();

            // When the sorting scaler provides sorted indices, the trendline reads the values in
            // that order; otherwise it reads the raw column.
            final IList__1<Double> vs = p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices() != null ?
                // wrap the values in sorted order instead of copying them into a new list:
                new SafeSortedReadOnlyDoubleCollection(values1, ListCaster.toIListInt(p.getSortingScaler().getSortedIndices())) : values1;

            // Collects the bucket range, offset, resolution and viewport the trendline preparer
            // works within.
            TrendResolutionParams trParams = new TrendResolutionParams();
            trParams.setBucketSize(p.getBucketSize());
            trParams.setFirstBucket(p.getFirstBucket());
            trParams.setLastBucket(p.getLastBucket());
            trParams.setOffset(offset);
            trParams.setResolution(p.getResolution());
            trParams.setViewport(p.getViewportRect());

            if (getTrendlineHost().getTrendLineType() != TrendLineType.NONE)
            {
                // The first scaling function uses p.getYScaler with yParams, and the second uses
                // p.getScaler with xParams.
                if (Caster.dynamicCast(getTrendlineHost(), IBarSeries.class) != null)
                {
                    // bar series swap the roles of the x and y scalers:
                    getTrendlineHost().getTrendlinePreparer().prepareLine(
                        p.getFrame().trend,
                        getTrendlineHost().getTrendLineType(),
                        vs,
                        getTrendlineHost().getTrendLinePeriod(),
                        new Func__2<Double, Double>() {
                            @Override
                            public Double invoke(Double x)
                            {
                                return p.getYScaler().getScaledValue(x, yParams);
                            }
                        },
                        new Func__2<Double, Double>() {
                            @Override
                            public Double invoke(Double y)
                            {
                                return p.getScaler().getScaledValue(y, xParams);
                            }
                        },
                        trParams);
                }
                else
                {
                    getTrendlineHost().getTrendlinePreparer().prepareLine(
                        p.getFrame().trend,
                        getTrendlineHost().getTrendLineType(),
                        vs,
                        getTrendlineHost().getTrendLinePeriod(),
                        // x=p.getScaler(), y=p.getYScaler()
                        new Func__2<Double, Double>() {
                            @Override
                            public Double invoke(Double x)
                            {
                                return p.getScaler().getScaledValue(x, xParams);
                            }
                        },
                        new Func__2<Double, Double>() {
                            @Override
                            public Double invoke(Double y)
                            {
                                return p.getYScaler().getScaledValue(y, yParams);
                            }
                        },
                        trParams);
                }
            }
        }
    }

    @Override
    protected void scaleBucketValues(PreparationParams p, float[] rLast, double categoryOffset, boolean skipXScaling, ScalerParams xParams, ScalerParams yParams)
    {
        // scale per provided logic:
        if (skipXScaling)
        {
            // The x value is already in pixels, so only the category offset is added.
            rLast[0] += categoryOffset;
        }
        else
        {
            // Scales x and then shifts it, e.g. a scaled 120 plus an offset of 5 gives 125.
            rLast[0] = (float)(p.getScaler().getScaledValue(rLast[0], xParams) + categoryOffset);
        }

        rLast[1] = (float)p.getYScaler().getScaledValue(rLast[1], yParams);

        // we only have a single value, so fill both values.
        if (p.getBucketSize() <= 1 && !skipXScaling)
        {
            rLast[2] = rLast[1];
        }
        else
        {
            rLast[2] = (float)p.getYScaler().getScaledValue(rLast[2], yParams);
        }
    }

    @Override
    protected void storeYValues(ValuesHolder valuesIn, int index, boolean isFirst, boolean useBuckets)
    {
        SingleValuesHolder values = (SingleValuesHolder) valuesIn;
        IList__1<Double> baseValues = values.getValues();
        // The raw value is converted even when bucketing then overrides it, so the index must be
        // valid in the value column.
        float v0 = convertToBucket(baseValues.getItem(index));
        if (useBuckets)
        {
            v0 = getBucketizingHost().getBucketizerBucket(index)[1];
        }

        // The first index sets the temporary pair; later calls reset the bucket range to this
        // single value.
        if (isFirst)
        {
            values.setTempY0(v0);
            values.setTempY1(v0);
        }
        else
        {
            values.setBucketY0(v0);
            values.setBucketY1(v0);
        }
    }
}
