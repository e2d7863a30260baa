/*
 * View layer for polar line series; beyond PolarBaseView it only narrows the model type.
 */
package com.lorvotor.controls.charts;

/**
 * The view of a polar line series base: a polar view whose lines the concrete series draw.
 */
public class PolarLineSeriesBaseView extends PolarBaseView
{
	public PolarLineSeriesBaseView(PolarLineSeriesBaseImplementation model)
	{
		super(model);
	}
}
