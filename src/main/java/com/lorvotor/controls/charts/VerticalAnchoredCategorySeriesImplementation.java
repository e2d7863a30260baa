/*
 * A category series drawn vertically, with categories along the y-axis and numeric values along
 * the x-axis. The two axes are dependency properties whose change callbacks forward the old and
 * new values as property-changed notifications under the axis names; propertyUpdatedOverride
 * switches on those names to move axis registration, rebuild buckets and re-render. Category
 * width, offsets, item lookup and hit-testing all go through the y-axis, passing
 * getExactUnsortedItemIndex as a callback to base-class helpers. updateNumericAxisRange only ever
 * asks the x-axis to recompute its range.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public abstract class VerticalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
	// #region Properties and fields

	public static final String XAxisPropertyName = "XAxis";

	/** 
	 Identifies the XAxis dependency property.
	*/
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, NumericXAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata((NumericXAxisImplementation)null, new com.lorvotor.system.uicore.PropertyChangedCallback() { public void invoke(DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) { ((VerticalAnchoredCategorySeriesImplementation)Caster.dynamicCast(d, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue()); } }));

	public static final String YAxisPropertyName = "YAxis";

	/** 
	 Identifies the YAxis dependency property.
	*/
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, CategoryYAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata((CategoryYAxisImplementation)null, new com.lorvotor.system.uicore.PropertyChangedCallback() { public void invoke(DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) { ((VerticalAnchoredCategorySeriesImplementation)Caster.dynamicCast(d, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue()); } }));

	// #endregion

	// #region Base class overrides

	public AxisImplementation fetchXAxis()
	{
		return this.getXAxis();
	}

	public AxisImplementation fetchYAxis()
	{
		return this.getYAxis();
	}

	/**
	 * The y-axis serves as the category axis, so base-class category logic runs along the vertical
	 * direction.
	 */
	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		return this.getYAxis();
	}

	public Object[] getCategoryItems(int startIndex, int endIndex)
	{
		return this.getCategoryItemsHelper(startIndex, endIndex, this.getYAxis());
	}

	public double getCategoryWidth()
	{
		return this.getYAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	protected double getDistanceToIndex(Point point, int index, AxisImplementation axis, ScalerParams frs, double offset)
	{
		// With no value column there is no item to measure against, so the point is reported as
		// infinitely far away.
		if (this.getValueColumn() == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		return this.getDistanceToIndexHelper(point, index, this.getYAxis(), frs, offset, this.getValueColumn().getCount(), new com.lorvotor.system.Func__2<Point, Double>() { public Double invoke(Point p) { return getExactUnsortedItemIndex(p); } });
	}

	public double getExactItemIndex(Point point)
	{
		// Without a series viewer an empty rect is used, which sends the method to its -1 result.
		Rect actualWindow = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewport = this.getView().getViewport();
		// -1 is returned unchanged when the y-axis is missing or either rect is empty.
		double delta = -1.0;
		if (this.getYAxis() != null && !actualWindow.getIsEmpty() && !viewport.getIsEmpty())
		{
			double topIndex = this.getYAxis().getUnscaledValue(viewport.getTop(), actualWindow, viewport, this.getYAxis().getCategoryMode());
			double bottomIndex = this.getYAxis().getUnscaledValue(viewport.getBottom(), actualWindow, viewport, this.getYAxis().getCategoryMode());
			delta = point.getY() - actualWindow.getTop();
			// Interpolates linearly between the indexes at the viewport's top and bottom. Example:
			// topIndex 0, bottomIndex 10, window top 0, height 1, point.y 0.25 gives 0 + 0.25 / 1
			// * 10 = 2.5.
			delta = topIndex + delta / actualWindow.getHeight() * (bottomIndex - topIndex);
			// handle other category mode
			if (this.getYAxis().getCategoryMode() != CategoryMode.MODE0)
			{
				// In any mode other than MODE0 the index moves back by half a category, so 2.5
				// becomes 2.0.
				delta -= 0.5;
			}
		}
		return delta;
	}


	public double getExactUnsortedItemIndex(Point point)
	{
		return this.getExactUnsortedItemIndexHelper(point, this.fetchYAxis());
	}

	public boolean getIsVertical()
	{
		return true;
	}

	public Object getItem(Point point)
	{
		int index = this.getItemIndex(point);
		// Negative indexes, a missing items source, or indexes past the item count all yield null
		// instead of an item.
		return index < 0 || this.getFastItemsSource() == null || index >= this.getFastItemsSource().getCount() ? null : this.getFastItemsSource().getItem(index);
	}

	public int getItemIndex(Point point)
	{
		// Math.round rounds halves upward, so 2.5 becomes 3 and the -1 "no index" result stays -1.
		return (int)Math.round(this.getExactItemIndex(point));
	}

	public int getNextOrExactIndex(Point point, boolean exact)
	{
		return this.getNextOrExactIndexHelper(point, exact, this.getYAxis(), new com.lorvotor.system.Func__2<Point, Double>() { public Double invoke(Point p) { return getExactUnsortedItemIndex(p); } }, this.getValueColumn());
	}

	public double getOffsetValue()
	{
		return this.getFramePreparer().getOffset(this.getYAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	public int getPreviousOrExactIndex(Point point, boolean exact)
	{
		return this.getPreviousOrExactIndexHelper(point, exact, this.getYAxis(), new com.lorvotor.system.Func__2<Point, Double>() { public Double invoke(Point p) { return getExactUnsortedItemIndex(p); } }, this.getValueColumn());
	}

	public double getSeriesValue(Point point, boolean y, boolean rounded)
	{
		if (this.getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		// Built from the viewer's actual window rect, the view's viewport and whether the y-axis
		// is inverted. The offset on the next line uses the same window rect.
		ScalerParams frs = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport(), this.getYAxis().getIsInverted());
		double offset = this.getFramePreparer().getOffset(this.getYAxis(), this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());
		return this.getSeriesValueHelper(this.getValueColumn(), point, this.getYAxis(), frs, offset, new com.lorvotor.system.Func__2<Point, Double>() { public Double invoke(Point p) { return getExactUnsortedItemIndex(p); } }, y, rounded);
	}

	public Point getSeriesValuePosition(Point point, boolean y, boolean rounded)
	{
		// Both axes are passed in. The last three arguments are left null.
		return this.getSeriesValuePositionHelper(point, y, rounded, this.getFramePreparer().getOffset(this.getYAxis(), this.getView().getWindowRect(), this.getView().getViewport()), this.getXAxis(), this.getYAxis(), null, null, null);
	}

	// #endregion

	// #region Added properties
	/** 
	 Specifies the x-axis.
	*/
	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)this.getValue(xAxisProperty);
	}

	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		this.setValue(xAxisProperty, value);
		return value;
	}
	/**
	 * Overload for callers holding a general axis. It casts to the numeric x-axis type and goes
	 * through the typed setter.
	 */
	public void setXAxis(AxisImplementation value)
	{
		this.setXAxis((NumericXAxisImplementation)Caster.dynamicCast(value, NumericXAxisImplementation.class));
	}

	/** 
	 Specifies the y-axis.
	*/
	public CategoryYAxisImplementation getYAxis()
	{
		return (CategoryYAxisImplementation)this.getValue(yAxisProperty);
	}

	public CategoryYAxisImplementation setYAxis(CategoryYAxisImplementation value)
	{
		this.setValue(yAxisProperty, value);
		return value;
	}
	/**
	 * Same as the x-axis overload, but it casts to the category y-axis type.
	 */
	public void setYAxis(AxisImplementation value)
	{
		this.setYAxis((CategoryYAxisImplementation)Caster.dynamicCast(value, CategoryYAxisImplementation.class));
	}

	// #endregion

	// #region Overriden functions

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// The base class has already handled the update. A null name cannot match any case below.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case YAxisPropertyName:
				// The same reference means nothing changed, so registration and rendering are left
				// alone.
				if (oldValue == newValue)
				{
					return;
				}

				// #region Y

				this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
				// The series moves from the old axis to the new one before buckets are rebuilt and
				// the series is rendered again.
				this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				// Only the y-axis case refreshes the x-axis range, after the buckets are
				// recalculated and before rendering.
				this.updateNumericAxisRange();
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;

				// #endregion
			case XAxisPropertyName:
				// The x-axis case skips updateNumericAxisRange. Otherwise it follows the same
				// deregister, register, bucket, render and notify order.
				if (oldValue == newValue)
				{
					return;
				}

				// #region X

				this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
				this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
				// #endregion
		}
	}

	public boolean updateNumericAxisRange()
	{
		// Returns false when no x-axis is set. Otherwise it returns whatever the axis's
		// updateRange reports.
		return this.getXAxis() != null ? this.getXAxis().updateRange() : false;
	}

	// #endregion
}
