/*
 * Holds the axis wrappers and passes each one's implementation to the series implementation. Each
 * setter updates both sides together.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a category series drawn with categories along X and values along Y, over a
 * HorizontalAnchoredCategorySeriesImplementation. The wrappers of the axes are kept, the
 * implementation gets their implementations.
 */
public abstract class HorizontalAnchoredCategorySeries extends AnchoredCategorySeries
{
	private HorizontalAnchoredCategorySeriesImplementation __HorizontalAnchoredCategorySeriesImplementation;
	private CategoryAxisBase _xAxis;
	private NumericYAxis _yAxis;

	protected HorizontalAnchoredCategorySeries(HorizontalAnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		// Kept in a field typed to the horizontal variant, so getImplementation can return it
		// without a cast.
		__HorizontalAnchoredCategorySeriesImplementation = implementation;
	}

	@Override
	public HorizontalAnchoredCategorySeriesImplementation getImplementation()
	{
		return __HorizontalAnchoredCategorySeriesImplementation;
	}

	public CategoryAxisBase getXAxis()
	{
		return _xAxis;
	}

	public void setXAxis(CategoryAxisBase value)
	{
		_xAxis = value;
		// A null axis clears the implementation's axis too, instead of calling getImplementation
		// on null.
		__HorizontalAnchoredCategorySeriesImplementation.setXAxis(value == null ? null : value.getImplementation());
	}

	public NumericYAxis getYAxis()
	{
		return _yAxis;
	}

	public void setYAxis(NumericYAxis value)
	{
		_yAxis = value;
		__HorizontalAnchoredCategorySeriesImplementation.setYAxis(value == null ? null : value.getImplementation());
	}
}
