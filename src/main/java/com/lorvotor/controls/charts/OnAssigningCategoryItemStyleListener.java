/*
 * Void callback that gets the series and a SeriesCategoryStyleEvent, so any effect it has must
 * come through those arguments.
 */
package com.lorvotor.controls.charts;

/**
 * Lets the caller restyle ranges of items of a series as they are drawn.
 */
public interface OnAssigningCategoryItemStyleListener
{
	void onAssigningCategoryItemStyle(Series series, SeriesCategoryStyleEvent event);
}
