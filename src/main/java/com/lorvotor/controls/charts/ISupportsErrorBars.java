/*
 * Both getters return an AxisImplementation, one for each direction of the error bars.
 */
package com.lorvotor.controls.charts;

/**
 * A series that can draw error bars: the axes its error bars are measured along.
 */
public interface ISupportsErrorBars
{
	AxisImplementation getGetErrorBarsXAxis();

	AxisImplementation getGetErrorBarsYAxis();
}
