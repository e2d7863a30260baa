package com.lorvotor.controls.charts;

/**
 * The parts of a series' view that its model is handed.
 */
public class SeriesComponentsFromView
{
}
