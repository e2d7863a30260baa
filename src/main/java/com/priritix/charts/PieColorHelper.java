/*
 * Brush list handed to the pie; the brushes are appended to the base palette's list once, at
 * construction.
 */
package com.priritix.charts;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;

import java.util.List;

/**
 * The pie's slice brushes, in slice order.
 */
final class PieColorHelper extends BrushPalette
{
	PieColorHelper(List<Brush> brushes)
	{
		getBrushes().addAll(brushes);
	}
}
