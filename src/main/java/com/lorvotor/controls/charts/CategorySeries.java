/*
 * Passes category sizing, transition and error bar settings of a category series through to the
 * implementation it was built over.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a category series, over a CategorySeriesImplementation.
 */
public abstract class CategorySeries extends MarkerSeries
{
	/**
	 * The same object given to the base constructor, kept with its category type so these getters
	 * need no cast.
	 */
	private CategorySeriesImplementation _categorySeriesImplementation;

	protected CategorySeries(CategorySeriesImplementation implementation)
	{
		super(implementation);
		_categorySeriesImplementation = implementation;
	}

	/**
	 * Narrows the base return type so callers reach category members directly.
	 */
	@Override
	public CategorySeriesImplementation getImplementation()
	{
		return _categorySeriesImplementation;
	}

	/**
	 * The width of one category in pixels.
	 */
	public double getCategoryWidth()
	{
		return _categorySeriesImplementation.getCategoryWidth();
	}

	/**
	 * The pixel offset of this series' items within their category.
	 */
	public double getOffsetValue()
	{
		return _categorySeriesImplementation.getOffsetValue();
	}

	public boolean getIsTransitionInEnabled()
	{
		return _categorySeriesImplementation.getIsTransitionInEnabled();
	}

	public void setIsTransitionInEnabled(boolean value)
	{
		_categorySeriesImplementation.setIsTransitionInEnabled(value);
	}

	/**
	 * The settings go straight to the implementation; this class keeps no copy.
	 */
	public void setErrorBarSettings(CategoryErrorBarSettings value)
	{
		_categorySeriesImplementation.setErrorBarSettings(value);
	}
}
