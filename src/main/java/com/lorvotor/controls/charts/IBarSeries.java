package com.lorvotor.controls.charts;

/**
 * Marks a series whose categories run vertically and values horizontally.
 */
public interface IBarSeries
{
}
