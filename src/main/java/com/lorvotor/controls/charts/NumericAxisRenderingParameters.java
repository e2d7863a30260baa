package com.lorvotor.controls.charts;

/**
 * Rendering parameters of a numeric axis. The numeric axes fill only the members of the base.
 */
public class NumericAxisRenderingParameters extends AxisRenderingParametersBase
{
}
