/*
 * Adds category placement to IScaler. getIsInverted is declared again with the same signature, so
 * one method satisfies both interfaces.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * A scaler over category slots: besides values it knows the category mode, the width of one
 * category and the center of a group of categories.
 */
public interface ICategoryScaler extends IScaler
{
	boolean getIsInverted();

	CategoryMode getScalerCategoryMode();

	double getScalerCategorySize(Rect windowRect, Rect viewportRect);

	double getScalerGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect);
}
