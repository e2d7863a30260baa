/*
 * Defines the shared behaviour of a range category series drawn with a category X axis and a
 * numeric Y axis. Both axes are held as dependency properties whose change callbacks raise
 * property-changed notifications, and propertyUpdatedOverride reacts to them by moving axis
 * registration, recalculating buckets and re-rendering. The hit-testing and value lookups each
 * build a callback that turns a mouse point into a fractional item index through
 * getExactUnsortedItemIndex. They hand that callback to inherited helpers, together with the X
 * axis, the high column, the low column or both, and an offset from the range frame preparer. Most
 * of these methods read the X axis directly, so they expect one to be attached.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public abstract class HorizontalRangeCategorySeriesImplementation extends RangeCategorySeriesImplementation
{
    /**
     * Used both to register the dependency property and as a switch case label in
     * propertyUpdatedOverride; it must stay a compile-time constant for the case label to compile.
     */
    public static final String XAxisPropertyName = "XAxis";
	
	// Owner: HorizontalRangeCategorySeriesImplementation
	public static DependencyProperty xAxisProperty = DependencyProperty.register(
		HorizontalRangeCategorySeriesImplementation.XAxisPropertyName,
		CategoryAxisBaseImplementation.class,
		HorizontalRangeCategorySeriesImplementation.class, 
		new PropertyMetadata(null,
			new PropertyChangedCallback() {
				// Casts the owning object to this class and raises a change carrying the old and
				// new axis; the literal "XAxis" equals XAxisPropertyName, the label
				// propertyUpdatedOverride switches on.
				public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
				{
					((HorizontalRangeCategorySeriesImplementation)Caster.dynamicCast(d,HorizontalRangeCategorySeriesImplementation.class)).raisePropertyChanged("XAxis", e.getOldValue(), e.getNewValue());
				}
			}
		)
	);

    public static final String YAxisPropertyName = "YAxis";
    
    // Owner: HorizontalRangeCategorySeriesImplementation
    public static DependencyProperty yAxisProperty = DependencyProperty.register(
        HorizontalRangeCategorySeriesImplementation.YAxisPropertyName,
        NumericYAxisImplementation.class,
        HorizontalRangeCategorySeriesImplementation.class, 
        new PropertyMetadata(null,
            new PropertyChangedCallback() {
                // Same pattern as the X axis callback; "YAxis" equals YAxisPropertyName, so the
                // change matches the Y axis case in propertyUpdatedOverride.
                public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                {
                    ((HorizontalRangeCategorySeriesImplementation)Caster.dynamicCast(d,HorizontalRangeCategorySeriesImplementation.class)).raisePropertyChanged("YAxis", e.getOldValue(), e.getNewValue());
                }
            }
        )
    );

	/**
	 * Gets the CategoryXAxisBase .
	 * @return Attached XAxis
	*/
	public CategoryAxisBaseImplementation getXAxis()
	{
		// The property's metadata default is null, so this returns null until an axis has been
		// set.
		return (CategoryAxisBaseImplementation)getValue(HorizontalRangeCategorySeriesImplementation.xAxisProperty);
	}
    
	/**
	 * Gets the NumericYAxis .
	 * @return Attached YAxis
	*/
	public NumericYAxisImplementation getYAxis()
	{
		// Null until a Y axis is set, which is why updateNumericAxisRange checks for null first.
		return (NumericYAxisImplementation)getValue(HorizontalRangeCategorySeriesImplementation.yAxisProperty);
	}
	
	// Methods

	/**
	 * Returns the attached X axis.
	 */
	public AxisImplementation fetchXAxis()
	{
		// Exposes the category axis under the general axis type for callers that do not know the
		// concrete series kind.
		return this.getXAxis();
	}

	/**
	 * Returns the attached Y axis.
	 */
	public AxisImplementation fetchYAxis()
	{
		return this.getYAxis();
	}

	/**
	 * Gets the width of a category on the X axis.
	 * @return Double
	*/
	public double getCategoryWidth()
	{
		// The category size depends on the current window rect and viewport, so it changes as the
		// chart zooms or resizes.
		return this.getXAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * Gets the distance from the mouse position to the given index.
	 * @param actualMousePos
	 * @param index
	 * @param axis
	 * @param scalerParams
	 * @param offsetValue
	 * @return Double
	*/
	protected double getDistanceToIndex(Point actualMousePos, int index, AxisImplementation axis, ScalerParams scalerParams, double offsetValue)
	{
		// Maps a mouse point to a fractional item position, so the helper can measure how far the
		// point lies from the given index.
		Func__2<Point, Double> getCatIndex=
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};

		// Only the passed axis is checked here; a null one yields positive infinity, the largest
		// distance this method can return.
		if (axis == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		// The X axis's cached item count lets the helper know how many categories exist.
		int catCount = this.getXAxis().cachedItemsCount;
		return this.getDistanceToIndexHelper(actualMousePos,index,this.getXAxis(),scalerParams,offsetValue,catCount,getCatIndex);
	}

	/**
	 * @return Boolean
	*/
	public boolean getIsRange()
	{
		// Always true, marking every series built on this class as a range series.
		return true;
	}

	/**
	 * @param actualMousePos Actual mouse position
	 * @param exact Flag to determine whether to get exact index or next index
	 * @return Int32
	*/
	public int getNextOrExactIndex(Point actualMousePos, boolean exact)
	{
		Func__2<Point, Double> getCatIndex=
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};
		// Wrapping both columns in one RangeValueList lets the search consider high and low values
		// together, rather than one column alone.
		return this.getNextOrExactIndexHelper(actualMousePos, exact, this.getXAxis(), getCatIndex, new RangeValueList(getHighColumn(), getLowColumn()));
	}

	/**
	 * @return Double
	*/
	public double getOffsetValue()
	{
		// The offset is derived from the X axis and the view's current window rect and viewport.
		return this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * @param actualMousePos Actual mouse position
	 * @param exact Flag to determine whether to get exact index or previous index
	 * @return Int32
	*/
	public int getPreviousOrExactIndex(Point actualMousePos, boolean exact)
	{
		Func__2<Point, Double> getCatIndex=
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};
		return this.getPreviousOrExactIndexHelper(actualMousePos, exact, this.getXAxis(), getCatIndex, new RangeValueList(getHighColumn(), getLowColumn()));
	}

	/**
	 * Gets the high value of the series at the mouse position.
	 */
	public double getSeriesHighValue(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Without a series viewer there is no actual window rect to scale against, so NaN is
		// returned instead of a value.
		if (this.getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		// Unlike getOffsetValue, the scaling here uses the viewer's actual window rect and honours
		// whether the X axis is inverted.
		ScalerParams scalerParams = new ScalerParams(this.getSeriesViewer().getActualWindowRect(),this.getView().getViewport(),this.getXAxis().getIsInverted());
		double offsetValue = this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());
		Func__2<Point, Double> getCatIndex = 
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};
		// Reads only the high column, so the result ignores low values at the same position.
		return this.getSeriesValueHelper(this.getHighColumn(), actualMousePos, this.getXAxis(), scalerParams, offsetValue, getCatIndex, snapToDataPoint, isRemainder);
	}

	/**
	 * Gets the position of the high value of the series at the mouse position.
	 */
	public Point getSeriesHighValuePosition(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Supplies the high-value lookup so the position helper can turn the found value into a
		// point.
		Func__4<Point, Boolean, Boolean, Double> getSeriesValueFunc = 
		new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point q_pt, Boolean q_b, Boolean q_b2)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getSeriesHighValue(q_pt, q_b, q_b2);
			}
		};
		// Index searches in this callback use the high column alone, unlike
		// getPreviousOrExactIndex, which searches a combined high and low list.
		Func__3<Point, Boolean, Integer> getPreviousOrExactIndexFunc2 = 
		new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point position, Boolean exact)
			{
				Func__2<Point, Double> getCatIndex = 
					new Func__2<Point, Double>()
					{
						public Double invoke(Point pos)
						{
							return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(pos);
						}
					};
					return HorizontalRangeCategorySeriesImplementation.this.getPreviousOrExactIndexHelper(position, exact, HorizontalRangeCategorySeriesImplementation.this.getXAxis(),getCatIndex, HorizontalRangeCategorySeriesImplementation.this.getHighColumn());
			}
		};
		// Mirrors the previous-index callback, searching forward in the high column only.
		Func__3<Point, Boolean, Integer> getNextOrExactIndexFunc2 = 
		new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point position, Boolean exact)
			{
				Func__2<Point, Double> getCatIndex = 
					new Func__2<Point, Double>()
					{
						public Double invoke(Point pos)
						{
							return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(pos);
						}
					};
					return HorizontalRangeCategorySeriesImplementation.this.getNextOrExactIndexHelper(position, exact, HorizontalRangeCategorySeriesImplementation.this.getXAxis(),getCatIndex, HorizontalRangeCategorySeriesImplementation.this.getHighColumn());
			}
		};
		// The offset is recomputed from the view's window rect rather than the viewer's actual
		// window rect used inside getSeriesHighValue.
		return this.getSeriesValuePositionHelper(actualMousePos, snapToDataPoint, isRemainder, this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(),getSeriesValueFunc,getPreviousOrExactIndexFunc2,getNextOrExactIndexFunc2);
	}

	/**
	 * Gets the low value of the series at the mouse position.
	 */
	public double getSeriesLowValue(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Same NaN guard as the high variant: without a viewer nothing can be scaled.
		if (this.getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		ScalerParams scalerParams = new ScalerParams(this.getSeriesViewer().getActualWindowRect(),this.getView().getViewport(),this.getXAxis().getIsInverted());
		double offsetValue = this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());
		Func__2<Point, Double> getCatIndex = 
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};
		// Identical to getSeriesHighValue except that the low column is read.
		return this.getSeriesValueHelper(this.getLowColumn(), actualMousePos, this.getXAxis(), scalerParams, offsetValue, getCatIndex, snapToDataPoint, isRemainder);
	}

	/**
	 * Gets the position of the low value of the series at the mouse position.
	 */
	public Point getSeriesLowValuePosition(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Routes value lookups to the low column so the resulting point tracks the lower edge of
		// the range.
		Func__4<Point, Boolean, Boolean, Double> getSeriesValueFunc = 
		new Func__4<Point, Boolean, Boolean, Double>()
		{
			public Double invoke(Point q_pt, Boolean q_b, Boolean q_b2)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getSeriesLowValue(q_pt, q_b, q_b2);
			}
		};
		// Searches backward using only the low column.
		Func__3<Point, Boolean, Integer> getPreviousOrExactIndexFunc2 = 
		new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point position, Boolean exact)
			{
				Func__2<Point, Double> getCatIndex = 
					new Func__2<Point, Double>()
					{
						public Double invoke(Point pos)
						{
							return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(pos);
						}
					};
					return HorizontalRangeCategorySeriesImplementation.this.getPreviousOrExactIndexHelper(position, exact, HorizontalRangeCategorySeriesImplementation.this.getXAxis(),getCatIndex, HorizontalRangeCategorySeriesImplementation.this.getLowColumn());
			}
		};
		// Searches forward using only the low column.
		Func__3<Point, Boolean, Integer> getNextOrExactIndexFunc2 = 
		new Func__3<Point, Boolean, Integer>()
		{
			public Integer invoke(Point position, Boolean exact)
			{
				Func__2<Point, Double> getCatIndex = 
					new Func__2<Point, Double>()
					{
						public Double invoke(Point pos)
						{
							return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(pos);
						}
					};
					return HorizontalRangeCategorySeriesImplementation.this.getNextOrExactIndexHelper(position, exact, HorizontalRangeCategorySeriesImplementation.this.getXAxis(),getCatIndex, HorizontalRangeCategorySeriesImplementation.this.getLowColumn());
			}
		};
		// The helper receives the Y axis for the value direction and the X axis for the category
		// direction.
		return this.getSeriesValuePositionHelper(actualMousePos, snapToDataPoint, isRemainder, this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(),getSeriesValueFunc,getPreviousOrExactIndexFunc2,getNextOrExactIndexFunc2);
	}

	/**
	 * @param actualMousePos Actual mouse position
	 * @param snapToDataPoint Flag to determine whether to snap to index
	 * @param isRemainder
	 * @return Double
	*/
	public double getSeriesValue(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Returns NaN when no viewer is attached, matching the high and low variants.
		if (this.getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		ScalerParams scalerParams = new ScalerParams(this.getSeriesViewer().getActualWindowRect(),this.getView().getViewport(),this.getXAxis().getIsInverted());
		double offsetValue = this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());
		Func__2<Point, Double> getCatIndex = 
		new Func__2<Point, Double>()
		{
			public Double invoke(Point mousePos)
			{
				return HorizontalRangeCategorySeriesImplementation.this.getExactUnsortedItemIndex(mousePos);
			}
		};
		// Passes a combined high and low list, so the helper sees both ends of the range instead
		// of a single column.
		return this.getSeriesValueHelper(new RangeValueList(getHighColumn(), getLowColumn()), actualMousePos, this.getXAxis(), scalerParams, offsetValue, getCatIndex, snapToDataPoint, isRemainder);
	}

	/**
	 * Get the value position of the series at the mouse position .
	 * @param actualMousePos Actual mouse position
	 * @param snapToDataPoint Flag to determine whether to snap to index
	 * @param isRemainder
	 * @return The Point of the series
	*/
	public Point getSeriesValuePosition(Point actualMousePos, boolean snapToDataPoint, boolean isRemainder)
	{
		// Passes null for all three callbacks, so none of the high-only or low-only lookups used
		// by the specific variants is supplied.
		return this.getSeriesValuePositionHelper(actualMousePos, snapToDataPoint, isRemainder, this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), null, null, null);
	}

	/**
	 * @param sender The sender
	 * @param propName Property name
	 * @param oldValue The old value
	 * @param newValue The new value
	*/
	protected void propertyUpdatedOverride(Object sender, String propName, Object oldValue, Object newValue)
	{
		// The base class handles the change first, before the axis-specific steps below run.
		super.propertyUpdatedOverride(sender, propName, oldValue, newValue);
		// A switch on a null String throws NullPointerException, so a null name must return before
		// the switch.
		if (propName == null)
		{
			return;
		}
		switch (propName)
		{
			case XAxisPropertyName:
				// The old axis is deregistered before the new one is registered; this order stops
				// the series from staying attached to an axis it no longer uses.
				this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue,AxisImplementation.class));
				this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue,AxisImplementation.class));

				// Buckets depend on the axis, so they are recalculated at the current resolution
				// before rendering.
				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

				// Re-renders with the same false argument in both axis cases.
				this.renderSeries(false);
				// Notifies that the thumbnail's appearance may have changed along with the main
				// render.
				this.notifyThumbnailAppearanceChanged();
				break;
			case YAxisPropertyName:
				this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue,AxisImplementation.class));
				this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue,AxisImplementation.class));

				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

			    // Only a Y axis change updates the numeric range; the range must be current before
			    // the render that follows uses it.
			    this.updateNumericAxisRange();
                
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}

	/**
	 * Sets the CategoryXAxisBase .
	 * @return The value that was passed in
	*/
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		// Storing through setValue fires the change callback registered with xAxisProperty.
		setValue(HorizontalRangeCategorySeriesImplementation.xAxisProperty, value);
		// Returns the argument itself, not a value read back from the property.
		return value;
	}
    
    /**
	 * Sets the NumericYAxis .
	 * @return The value that was passed in
	*/
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		// Like setXAxis, setValue here fires yAxisProperty's change callback.
		setValue(HorizontalRangeCategorySeriesImplementation.yAxisProperty, value);
		return value;
	}
    
    /**
     * Updates the range of the attached Y axis, if any.
     * @return Boolean
    */
    public boolean updateNumericAxisRange()
    {
        // Short-circuits to false when no Y axis is attached; otherwise returns whatever
        // updateRange reports.
        return this.getYAxis() != null && this.getYAxis().updateRange();
    }
}
