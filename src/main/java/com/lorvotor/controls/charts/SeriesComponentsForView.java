package com.lorvotor.controls.charts;

/**
 * The parts of a series' model that its view is handed.
 */
public class SeriesComponentsForView
{
}
