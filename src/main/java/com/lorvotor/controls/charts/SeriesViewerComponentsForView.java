package com.lorvotor.controls.charts;

/**
 * The parts of a series viewer's model that its view is handed.
 */
public class SeriesViewerComponentsForView
{
}
