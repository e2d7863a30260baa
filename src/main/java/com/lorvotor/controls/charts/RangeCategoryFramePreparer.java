/*
 * Prepares chart frames for category series in which each item has a high and a low value. The
 * constructor takes a trendline host and a value source from the implementation when it supports
 * those interfaces, and otherwise uses defaults. getValues fills a HighLowValuesHolder with the
 * high and low columns. storeYValues and minMaxYValues turn each item's pair into bucket values,
 * with Y0 as the lower and Y1 as the upper. getBucketSorting packs x, Y0 and Y1 into an array,
 * which scaleBucketValues maps to the plot and prepareMarker places at the vertical midpoint.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public class RangeCategoryFramePreparer extends CategoryFramePreparerBase
{
	private IHasCategoryTrendline _trendlineHost;
	private IHasHighLowValueCategory _valuesProvider;

	public RangeCategoryFramePreparer(IIsCategoryBased implementation)
	{
		this(implementation, (ISupportsMarkers)Caster.dynamicCast(implementation, ISupportsMarkers.class), (IProvidesViewport)Caster.dynamicCast(implementation, IProvidesViewport.class), (ISupportsErrorBars)Caster.dynamicCast(implementation, ISupportsErrorBars.class), (IBucketizer)Caster.dynamicCast(implementation, IBucketizer.class));
	}

	public RangeCategoryFramePreparer(IIsCategoryBased implementation, ISupportsMarkers markersSupporter, IProvidesViewport viewportProvider, ISupportsErrorBars errorBarsSupporter, IBucketizer bucketizer)
	{
		super(implementation, markersSupporter, viewportProvider, errorBarsSupporter, bucketizer);
		// The default is set first, so the host is not null when the implementation lacks
		// IHasCategoryTrendline. The cast result replaces it only when it is non-null.
		this.setTrendlineHost(new DefaultCategoryTrendlineHost());
		IHasCategoryTrendline itrendline = (IHasCategoryTrendline)Caster.dynamicCast(implementation, IHasCategoryTrendline.class);
		if (itrendline != null)
		{
			this.setTrendlineHost(itrendline);
		}
		// The value source uses the same fallback: a default provider, replaced only when the
		// implementation supports IHasHighLowValueCategory.
		this.setValuesProvider(new DefaultHighLowValueProvider());
		IHasHighLowValueCategory ivalues = (IHasHighLowValueCategory)Caster.dynamicCast(implementation, IHasHighLowValueCategory.class);
		if (ivalues != null)
		{
			this.setValuesProvider(ivalues);
		}
	}

	@Override
	protected float[] getBucketSorting(double bucketX, ValuesHolder valuesHolder)
	{
		// Every override that receives a ValuesHolder casts it this way, so the holder must be the
		// one built by getValues.
		HighLowValuesHolder valuesHolder_rangeCategoryFramePreparer = (HighLowValuesHolder)valuesHolder;
		// The array layout is [x, Y0, Y1], and scaleBucketValues and prepareMarker read it by
		// those positions.
		return new float[]{ this.convertToBucket(bucketX), valuesHolder_rangeCategoryFramePreparer.getBucketY0(), valuesHolder_rangeCategoryFramePreparer.getBucketY1() };
	}

	protected IHasCategoryTrendline getTrendlineHost()
	{
		return _trendlineHost;
	}

	@Override
	protected ValuesHolder getValues(PreparationParams preparationParams)
	{
		HighLowValuesHolder valuesHolder = new HighLowValuesHolder();
		valuesHolder.setHighValues(this.getValuesProvider().getCategoryHighColumn());
		valuesHolder.setLowValues(this.getValuesProvider().getCategoryLowColumn());
		return valuesHolder;
	}

	protected IHasHighLowValueCategory getValuesProvider()
	{
		return _valuesProvider;
	}

	@Override
	protected void minMaxYValues(ValuesHolder valuesHolder, int index, boolean allowEmpty)
	{
		HighLowValuesHolder valuesHolder_rangeCategoryFramePreparer = (HighLowValuesHolder)valuesHolder;
		IList__1<Double> highValues = valuesHolder_rangeCategoryFramePreparer.getHighValues();
		IList__1<Double> lowValues = valuesHolder_rangeCategoryFramePreparer.getLowValues();
		// Both columns are read at the same index, so index must be valid for the high list and
		// the low list.
		float bucketValue0 = this.convertToBucket(highValues.getItem(index).doubleValue());
		float bucketValue1 = this.convertToBucket(lowValues.getItem(index).doubleValue());
		// Each non-NaN value widens the running range. For example, Y0=2 and Y1=5 with high 7 and
		// low 1 become Y0=1 and Y1=7. NaN values are skipped because Math.max and Math.min would
		// return NaN and spoil the range.
		if (!Float.isNaN(bucketValue0))
		{
			valuesHolder_rangeCategoryFramePreparer.setBucketY1(Math.max(valuesHolder_rangeCategoryFramePreparer.getBucketY1(), bucketValue0));
			valuesHolder_rangeCategoryFramePreparer.setBucketY0(Math.min(valuesHolder_rangeCategoryFramePreparer.getBucketY0(), bucketValue0));
		}
		if (!Float.isNaN(bucketValue1))
		{
			valuesHolder_rangeCategoryFramePreparer.setBucketY1(Math.max(valuesHolder_rangeCategoryFramePreparer.getBucketY1(), bucketValue1));
			valuesHolder_rangeCategoryFramePreparer.setBucketY0(Math.min(valuesHolder_rangeCategoryFramePreparer.getBucketY0(), bucketValue1));
		}
	}

	@Override
	protected boolean prepareMarker(CategoryFrame categoryFrame, float[] bucketValues, IDetectsCollisions collisionDetector, int index, int markerSeriesIndex, int allSeriesIndex)
	{
		double x = bucketValues[0];
		double y0 = bucketValues[1];
		double y1 = bucketValues[2];
		// If any coordinate is NaN, no marker is added and false is returned.
		if (!Double.isNaN(x) && !Double.isNaN(y0) && !Double.isNaN(y1))
		{
			// The marker sits halfway between the two scaled values. For example, y0=100 and y1=40
			// give y=70.
			double y = (y1 + y0) / 2.0;
			categoryFrame.markers.add(new Point(x, y));
			this.getMarkersHost().updateMarkerTemplate(markerSeriesIndex, index, allSeriesIndex);
			return true;
		}
		return false;
	}

	@Override
	protected void scaleBucketValues(PreparationParams pp, float[] bucketValues, double positionX, boolean isIndexed, ScalerParams xParams, ScalerParams yParams)
	{
		// In indexed mode x is only offset by positionX. Otherwise it first goes through the x
		// scaler. Both y slots always go through the y scaler.
		if (isIndexed)
		{
			bucketValues[0] = (float)(bucketValues[0] + positionX);
		}
		else
		{
			bucketValues[0] = (float)(pp.getScaler().getScaledValue(bucketValues[0], xParams) + positionX);
		}
		bucketValues[1] = (float)pp.getYScaler().getScaledValue(bucketValues[1], yParams);
		bucketValues[2] = (float)pp.getYScaler().getScaledValue(bucketValues[2], yParams);
	}

	protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
	{
		_trendlineHost = value;
		return value;
	}

	protected IHasHighLowValueCategory setValuesProvider(IHasHighLowValueCategory value)
	{
		_valuesProvider = value;
		return value;
	}

	@Override
	protected void storeYValues(ValuesHolder valuesHolder, int index, boolean storeTemp, boolean allowEmpty)
	{
		HighLowValuesHolder valuesHolder_rangeCategoryFramePreparer = (HighLowValuesHolder)valuesHolder;
		IList__1<Double> highValues = valuesHolder_rangeCategoryFramePreparer.getHighValues();
		IList__1<Double> lowValues = valuesHolder_rangeCategoryFramePreparer.getLowValues();
		float bucketValue0 = this.convertToBucket(highValues.getItem(index).doubleValue());
		float bucketValue1 = this.convertToBucket(lowValues.getItem(index).doubleValue());
		// Ordering the pair keeps Y0 at or below Y1 even when the low column holds the larger
		// number. For example, high 3 and low 8 store Y0=3 and Y1=8. If either value is NaN, both
		// results are NaN.
		float max = Math.max(bucketValue0, bucketValue1);
		float min = Math.min(bucketValue0, bucketValue1);
		// When storeTemp is true, the pair is written to the temp slots and the bucket values are
		// left unchanged.
		if (storeTemp)
		{
			valuesHolder_rangeCategoryFramePreparer.setTempY0(min);
			valuesHolder_rangeCategoryFramePreparer.setTempY1(max);
		}
		else
		{
			valuesHolder_rangeCategoryFramePreparer.setBucketY1(max);
			valuesHolder_rangeCategoryFramePreparer.setBucketY0(min);
		}
	}
}
