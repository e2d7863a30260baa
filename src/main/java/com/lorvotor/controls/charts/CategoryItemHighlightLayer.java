/*
 * Public wrapper whose properties all read and write the CategoryItemHighlightLayerImplementation
 * it holds, so the layer's state lives only in that object.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;

/**
 * An annotation layer that highlights the items of the category under the pointer, with a marker
 * or a band, for the target series or for every series.
 */
public class CategoryItemHighlightLayer extends AnnotationLayer
{
	public CategoryItemHighlightLayer()
	{
		this(new CategoryItemHighlightLayerImplementation());
	}

	protected CategoryItemHighlightLayer(CategoryItemHighlightLayerImplementation implementation)
	{
		super(implementation);
		// The implementation is also kept in a field of its own type, so getImplementation can
		// return it without a cast. The field is assigned after super returns, so it is still null
		// while the base constructor runs.
		this.implementation = implementation;
	}

	private CategoryItemHighlightLayerImplementation implementation;

	@Override
	public CategoryItemHighlightLayerImplementation getImplementation()
	{
		return implementation;
	}

	/**
	 * Every accessor below forwards to the implementation, so values set before or after the layer
	 * joins a chart take effect in the same place.
	 */
	public SeriesImplementation getTargetSeries()
	{
		return implementation.getTargetSeries();
	}

	public void setTargetSeries(SeriesImplementation value)
	{
		implementation.setTargetSeries(value);
	}

	public boolean getUseInterpolation()
	{
		return implementation.getUseInterpolation();
	}

	public void setUseInterpolation(boolean value)
	{
		implementation.setUseInterpolation(value);
	}

	public CategoryItemHighlightType getHighlightType()
	{
		return implementation.getHighlightType();
	}

	public void setHighlightType(CategoryItemHighlightType value)
	{
		implementation.setHighlightType(value);
	}

	public DataTemplate getMarkerTemplate()
	{
		return implementation.getMarkerTemplate();
	}

	public void setMarkerTemplate(DataTemplate value)
	{
		implementation.setMarkerTemplate(value);
	}

	public double getBandHighlightWidth()
	{
		return implementation.getBandHighlightWidth();
	}

	public void setBandHighlightWidth(double value)
	{
		implementation.setBandHighlightWidth(value);
	}

	public boolean getSkipUnknownValues()
	{
		return implementation.getSkipUnknownValues();
	}

	public void setSkipUnknownValues(boolean value)
	{
		implementation.setSkipUnknownValues(value);
	}
}
