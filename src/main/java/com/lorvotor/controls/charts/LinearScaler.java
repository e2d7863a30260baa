package com.lorvotor.controls.charts;

/**
 * Base of the scalers of a linear numeric axis.
 */
public abstract class LinearScaler extends NumericScaler
{
}
