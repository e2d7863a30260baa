/*
 * Pairs a public series with its implementation. The constructor hands the implementation to the
 * base and keeps a typed reference, so getImplementation returns it without a cast. The axis
 * setters store the public axis and pass its implementation down, which keeps both layers in step
 * when axes are set here.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a category series drawn with categories along Y and values along X (bars), over
 * a VerticalAnchoredCategorySeriesImplementation.
 */
public abstract class VerticalAnchoredCategorySeries extends AnchoredCategorySeries
{
	private VerticalAnchoredCategorySeriesImplementation __VerticalAnchoredCategorySeriesImplementation;
	private NumericXAxis _xAxis;
	private CategoryYAxis _yAxis;

	protected VerticalAnchoredCategorySeries(VerticalAnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		__VerticalAnchoredCategorySeriesImplementation = implementation;
	}

	@Override
	public VerticalAnchoredCategorySeriesImplementation getImplementation()
	{
		return __VerticalAnchoredCategorySeriesImplementation;
	}

	public NumericXAxis getXAxis()
	{
		return _xAxis;
	}

	public void setXAxis(NumericXAxis value)
	{
		_xAxis = value;
		// A null axis clears the implementation's axis as well, without calling getImplementation
		// on null.
		__VerticalAnchoredCategorySeriesImplementation.setXAxis(value == null ? null : value.getImplementation());
	}

	public CategoryYAxis getYAxis()
	{
		return _yAxis;
	}

	public void setYAxis(CategoryYAxis value)
	{
		_yAxis = value;
		__VerticalAnchoredCategorySeriesImplementation.setYAxis(value == null ? null : value.getImplementation());
	}
}
