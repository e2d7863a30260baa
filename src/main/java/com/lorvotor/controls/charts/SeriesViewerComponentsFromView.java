package com.lorvotor.controls.charts;

/**
 * The parts of a series viewer's view that its model is handed.
 */
public class SeriesViewerComponentsFromView
{
}
