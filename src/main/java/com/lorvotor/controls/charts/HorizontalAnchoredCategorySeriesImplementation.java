/*
 * Holds a category series whose x axis is a category axis and whose y axis is a numeric axis, both
 * stored in dependency properties. Each property's change callback raises a property change on the
 * series, and propertyUpdatedOverride then copies the axis into a cached field, moves axis
 * registration from the old axis to the new one, recalculates buckets and re-renders.
 * dataUpdatedOverride refreshes the cached axes' ranges after data edits. The hit-test and value
 * lookup methods pass the cached x axis, a frame offset and a point-to-index callback to inherited
 * helpers.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public abstract class HorizontalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
	public static final String XAxisPropertyName = "XAxis";
	/**
	 * Registered with a null default; the callback casts the owner back to this class and reports
	 * the old and new axis under the name "XAxis".
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
			{
			    @Override
			    public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			    {
			        Caster.<HorizontalAnchoredCategorySeriesImplementation>dynamicCast(d, HorizontalAnchoredCategorySeriesImplementation.class).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
			    }
			}
	));
	public static final String YAxisPropertyName = "YAxis";
	/**
	 * Same pattern as the x axis property, typed to NumericYAxisImplementation and reported under
	 * "YAxis".
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
			{
			    @Override
			    public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			    {
			        Caster.<HorizontalAnchoredCategorySeriesImplementation>dynamicCast(d, HorizontalAnchoredCategorySeriesImplementation.class).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
			    }
			}
	));
	/**
	 * Cached copy of the XAxis property value, read by every lookup method here; it stays null
	 * until propertyUpdatedOverride caches an axis.
	 */
	private CategoryAxisBaseImplementation _cachedXAxis;
	public void cacheXAxis(CategoryAxisBaseImplementation newAxis)
	{
	    setCachedXAxis(newAxis);
	}
	
	/**
	 * Cached copy of the YAxis property value; a null value makes updateNumericAxisRange return
	 * false and stops dataUpdatedOverride from rendering.
	 */
	private NumericYAxisImplementation _cachedYAxis;
	public void cacheYAxis(NumericYAxisImplementation newAxis)
	{
	    setCachedYAxis(newAxis);
	}
	
	/**
	 * Runs the base handling first, then lets a sorting x axis react, then refreshes axis ranges
	 * according to the kind of change.
	 */
	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int count, String memberPath)
	{
	    super.dataUpdatedOverride(action, startIndex, count, memberPath);
	    if (getCachedXAxis() != null)
	    {
			// The null check afterwards means only x axes that implement ISortingAxis are told the
			// data changed.
			final ISortingAxis sortingAxis = Caster.<ISortingAxis>dynamicCast(getCachedXAxis(), ISortingAxis.class);
			if (sortingAxis != null)
			{	
				sortingAxis.notifyDataChanged();
			}
	    }
	
	    // Render here only when the y axis exists and its range did not change
	    boolean invalidate = false;
	    switch (action)
	    {
	        case RESET:
	            if (getCachedXAxis() != null)
	            {
	                getCachedXAxis().updateRange();
	            }
	            // Example: with no y axis the expression is false and nothing renders; with a y
	            // axis whose updateRange returns false it is true and the series renders.
	            invalidate = getCachedYAxis() != null && !getCachedYAxis().updateRange();
	            break;
	        case CHANGE:
	            // Null-safe match: ranges are refreshed only when the changed member is the value
	            // member path, or when both paths are null.
	            if (memberPath == null ? getCachedValueMemberPath() == null : memberPath.equals(getCachedValueMemberPath()))
	            {
	                if (getCachedXAxis() != null)
	                {
	                    getCachedXAxis().updateRange();
	                }
	                invalidate = getCachedYAxis() != null && !getCachedYAxis().updateRange();
	            }
	            break;
	        case REPLACE:
	            // Unlike the other cases, the x axis range is not refreshed here, and the y axis
	            // is checked only when a value member path exists and the bucket size is positive.
	            if (getCachedValueMemberPath() != null && getAnchoredView().getBucketCalculator().bucketSize > 0)
	            {
	                invalidate = getCachedYAxis() != null && !getCachedYAxis().updateRange();
	            }
	            break;
	        case INSERT:
	            if (getCachedXAxis() != null)
	            {
	                getCachedXAxis().updateRange();
	            }
	            invalidate = getCachedYAxis() != null && !getCachedYAxis().updateRange();
	            break;
	        case REMOVE:
	            if (getCachedXAxis() != null)
	            {
	                getCachedXAxis().updateRange();
	            }
	            invalidate = getCachedYAxis() != null && !getCachedYAxis().updateRange();
	            break;
	    }
	    if (!(invalidate))
	    {
	        return;
	    }
	    renderSeries(true);
	}
	
	public AxisImplementation fetchXAxis()
	{
	    return getCachedXAxis();
	}
	
	public AxisImplementation fetchYAxis()
	{
	    return getCachedYAxis();
	}
	
	protected CategoryAxisBaseImplementation getCachedXAxis()
	{
	    return _cachedXAxis;
	}
	
	protected NumericYAxisImplementation getCachedYAxis()
	{
	    return _cachedYAxis;
	}
	
	public Object[] getCategoryItems(int start, int end)
	{
	    return getCategoryItemsHelper(start, end, getCachedXAxis());
	}
	
	@Override
	public double getCategoryWidth()
	{
	    return getCachedXAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
	}
	
	@Override
	protected double getDistanceToIndex(Point point, final int index, AxisImplementation categoryAxis, ScalerParams scaler, double offset)
	{
	    // Without a value column the distance is infinite, so this series never counts as the
	    // closest one.
	    if (getValueColumn() == null)
	    {
	        return Double.POSITIVE_INFINITY;
	    }
	
	    // The callback converts a point to an exact unsorted item index for the helper; the value
	    // column's count is passed as the item count.
	    return getDistanceToIndexHelper(point, index, getCachedXAxis(), scaler, offset, getValueColumn().getCount(), new Func__2<Point, Double>()
			{
	    		@Override
	    		public Double invoke(Point p)
	    		{
	    			// Each lookup below passes this same callback to its helper.
	    			return getExactUnsortedItemIndex(p);
	    		}
			}
	    );
	}
	
	public int getNextOrExactIndex(Point point, boolean exactOnly)
	{
	    return getNextOrExactIndexHelper(point, exactOnly, getCachedXAxis(), new Func__2<Point, Double>()
			{
	    		@Override
	    		public Double invoke(Point p)
	    		{
	    			return getExactUnsortedItemIndex(p);
	    		}
			},
	        getValueColumn()
	    );
	}
	
	public double getOffsetValue()
	{
	    return getFramePreparer().getOffset(getCachedXAxis(), getView().getWindowRect(), getView().getViewport());
	}
	
	public int getPreviousOrExactIndex(Point point, boolean exactOnly)
	{
	    return getPreviousOrExactIndexHelper(point, exactOnly, getCachedXAxis(), new Func__2<Point, Double>()
			{
	    		@Override
	    		public Double invoke(Point p)
	    		{
	    			return getExactUnsortedItemIndex(p);
	    		}
			}, 
	        getValueColumn()
	    );
	}
	
	public double getSeriesValue(Point point, boolean exact, boolean nearest)
	{
	    // With no series viewer there is no window to scale against, so NaN is returned.
	    if (getSeriesViewer() == null)
	    {
	        return Double.NaN;
	    }
	    // Uses the viewer's actual window rect, not the view's window rect that getOffsetValue
	    // uses, for both the scaler and the offset.
	    ScalerParams scaler = new ScalerParams(getSeriesViewer().getActualWindowRect(), getView().getViewport(), getCachedXAxis().getIsInverted());
		final double off = getFramePreparer().getOffset(getCachedXAxis(), getSeriesViewer().getActualWindowRect(), getView().getViewport());
	    return getSeriesValueHelper(getValueColumn(), point, getCachedXAxis(), scaler, off, new Func__2<Point, Double>()
				{
		    		@Override
		    		public Double invoke(Point p)
		    		{
		    			return getExactUnsortedItemIndex(p);
		    		}
				},
	        exact, nearest
	    );
	}
	
	public Point getSeriesValuePosition(Point point, boolean exact, boolean nearest)
	{
	    // Both cached axes are passed, y first, and the three trailing arguments are passed as
	    // null.
	    return getSeriesValuePositionHelper(
	        point, exact, nearest, getFramePreparer().getOffset(getCachedXAxis(), getView().getWindowRect(), getView().getViewport()), 
	        getCachedYAxis(), getCachedXAxis(), 
					null,
					null,
					null
	    );
	}
	
	public CategoryAxisBaseImplementation getXAxis()
	{
	    // Reads the property value, which may differ from the cached field until
	    // propertyUpdatedOverride has run.
	    return (CategoryAxisBaseImplementation)getValue(xAxisProperty);
	}
	
	public NumericYAxisImplementation getYAxis()
	{
	    return (NumericYAxisImplementation)getValue(yAxisProperty);
	}
	
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
	    // The axis is cached before the base call, so the trend line manager is selected for the
	    // new x axis.
	    if (XAxisPropertyName.equals(propertyName))
	    {
	        // Update the trend line manager before the base method runs
	        cacheXAxis(getXAxis());
	        getAnchoredView().setTrendLineManager(CategoryTrendLineManagerBase.selectManager(getAnchoredView().getTrendLineManager(), getCachedXAxis(), getRootCanvas(), this));
	    }
	
	    super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
	    if (XAxisPropertyName.equals(propertyName))
	    {
	        // When the reference is unchanged, registration, buckets and rendering are left alone.
	        if (oldValue == newValue)
	        {
	            return;
	        }
	        // Registration moves from the old axis to the new one; either value may be null or
	        // fail the cast.
	        deregisterForAxis(Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class));
	        registerForAxis(Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class));
	
	        // The axis is cached again after the base call, in case the property value changed
	        // while the base method ran.
	        cacheXAxis(getXAxis());
	
	        // Buckets are recalculated for the new axis before the series is rendered.
	        getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
	        renderSeries(false);
	        notifyThumbnailAppearanceChanged();
	    }
	    else if (YAxisPropertyName.equals(propertyName))
	    {
	        if (oldValue == newValue)
	        {
	            return;
	        }
	
	        deregisterForAxis(Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class));
	        registerForAxis(Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class));
	
	        // For a y axis change, the numeric range is also recalculated before rendering.
	        cacheYAxis(getYAxis());
	
	        getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
	        updateNumericAxisRange();
	        renderSeries(false);
	        notifyThumbnailAppearanceChanged();
	    }
	}
	
	protected CategoryAxisBaseImplementation setCachedXAxis(CategoryAxisBaseImplementation value)
	{
		_cachedXAxis = value;
		return value;
	}
	
	protected NumericYAxisImplementation setCachedYAxis(NumericYAxisImplementation value)
	{
		_cachedYAxis = value;
		return value;
	}
	
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
	    setValue(xAxisProperty, value);
		return value;
	}
	
	/**
	 * Overload for a general axis: it casts to a category axis and stores the result through the
	 * typed setter.
	 */
	public void setXAxis(AxisImplementation value)
	{
	    setXAxis(Caster.<CategoryAxisBaseImplementation>dynamicCast(value, CategoryAxisBaseImplementation.class));
	}
	
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
	    setValue(yAxisProperty, value);
		return value;
	}
	
	/**
	 * The same as the x overload, but the cast targets NumericYAxisImplementation.
	 */
	public void setYAxis(AxisImplementation value)
	{
	    setYAxis(Caster.<NumericYAxisImplementation>dynamicCast(value, NumericYAxisImplementation.class));
	}
	
	@Override
	public boolean updateNumericAxisRange()
	{
	    // Returns false when there is no y axis; otherwise it returns the result of the axis's
	    // updateRange.
	    return getCachedYAxis() != null && getCachedYAxis().updateRange();
	}
}
