package com.lorvotor.controls.charts;

/**
 * Arguments of the event that restyles the markers of a range of items of a category series.
 */
public class AssigningCategoryMarkerStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
}
