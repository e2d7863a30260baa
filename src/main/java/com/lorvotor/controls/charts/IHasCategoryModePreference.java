/*
 * The asking axis is passed in, so the answer may depend on it.
 */
package com.lorvotor.controls.charts;

/**
 * A series that tells the category axis how it wants its items placed.
 */
public interface IHasCategoryModePreference
{
	CategoryMode modePreference(CategoryAxisBaseImplementation axis);
}
