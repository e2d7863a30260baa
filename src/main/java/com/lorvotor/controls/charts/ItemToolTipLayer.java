/*
 * Thin wrapper: every property forwards to an ItemToolTipLayerImplementation, which holds the
 * values, so these getters and setters keep no state of their own.
 */
package com.lorvotor.controls.charts;

/**
 * An annotation layer that shows the tooltips of the items at the pointer's category, for the
 * target series or for every series, moved apart so they do not overlap.
 */
public class ItemToolTipLayer extends AnnotationLayer
{
	public ItemToolTipLayer()
	{
		// The public constructor creates its own implementation, while subclasses pass theirs
		// through the protected one.
		this(new ItemToolTipLayerImplementation());
	}

	protected ItemToolTipLayer(ItemToolTipLayerImplementation implementation)
	{
		super(implementation);
		// The implementation is kept a second time, typed as ItemToolTipLayerImplementation, so
		// getImplementation can return the narrower type without a cast.
		this.implementation = implementation;
	}

	private ItemToolTipLayerImplementation implementation;

	@Override
	public ItemToolTipLayerImplementation getImplementation()
	{
		return implementation;
	}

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

	public boolean getSkipUnknownValues()
	{
		return implementation.getSkipUnknownValues();
	}

	public void setSkipUnknownValues(boolean value)
	{
		implementation.setSkipUnknownValues(value);
	}
}
