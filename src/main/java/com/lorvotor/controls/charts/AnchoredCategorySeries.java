/*
 * Exposes a category series with one value per item by passing every call to its
 * AnchoredCategorySeriesImplementation, which also serves as the base class's implementation.
 * Getters read from the implementation. The trend line setters write the implementation's
 * dependency properties by key through setValue. Brushes are converted between the public and the
 * internal brush types on the way in and on the way out.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;

/**
 * Public face of a category series with one value per item, over an
 * AnchoredCategorySeriesImplementation: the value member path and the trend line.
 */
public abstract class AnchoredCategorySeries extends CategorySeries
{
	/**
	 * The same object handed to the base constructor, kept here with its narrower type so the
	 * accessors need no cast.
	 */
	private AnchoredCategorySeriesImplementation _anchoredCategorySeriesImplementation;

	protected AnchoredCategorySeries(AnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		_anchoredCategorySeriesImplementation = implementation;
	}

	/**
	 * Narrows the return type of the base getImplementation to the anchored implementation.
	 */
	@Override
	public AnchoredCategorySeriesImplementation getImplementation()
	{
		return _anchoredCategorySeriesImplementation;
	}

	public String getValueMemberPath()
	{
		return _anchoredCategorySeriesImplementation.getValueMemberPath();
	}

	/**
	 * Names the property of the data items that holds the values.
	 */
	public void setValueMemberPath(String value)
	{
		_anchoredCategorySeriesImplementation.setValueMemberPath(value);
	}

	public TrendLineType getTrendLineType()
	{
		return _anchoredCategorySeriesImplementation.getTrendLineType();
	}

	/**
	 * Writes trendLineTypeProperty by key through setValue rather than through a typed setter; the
	 * other trend line setters below do the same with their own properties.
	 */
	public void setTrendLineType(TrendLineType value)
	{
		_anchoredCategorySeriesImplementation.setValue(AnchoredCategorySeriesImplementation.trendLineTypeProperty, value);
	}

	public int getTrendLinePeriod()
	{
		return _anchoredCategorySeriesImplementation.getTrendLinePeriod();
	}

	public void setTrendLinePeriod(int value)
	{
		_anchoredCategorySeriesImplementation.setValue(AnchoredCategorySeriesImplementation.trendLinePeriodProperty, value);
	}

	/**
	 * APIConverters.convertBrush maps the implementation's brush to the public Brush here, and
	 * maps the other way in the setter, so callers never see the internal brush type.
	 */
	public Brush getTrendLineBrush()
	{
		return APIConverters.convertBrush(_anchoredCategorySeriesImplementation.getTrendLineBrush());
	}

	public void setTrendLineBrush(Brush value)
	{
		_anchoredCategorySeriesImplementation.setValue(AnchoredCategorySeriesImplementation.trendLineBrushProperty, APIConverters.convertBrush(value));
	}

	public double getTrendLineThickness()
	{
		return _anchoredCategorySeriesImplementation.getTrendLineThickness();
	}

	public void setTrendLineThickness(double value)
	{
		_anchoredCategorySeriesImplementation.setValue(AnchoredCategorySeriesImplementation.trendLineThicknessProperty, value);
	}
}
