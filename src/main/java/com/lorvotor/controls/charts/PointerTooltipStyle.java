/*
 * Plain style holder; null brushes make PointerTooltipView fall back to its fixed fill and
 * outline.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

/**
 * The look of a PointerTooltip's box and pointer: fill, outline and outline thickness.
 */
public class PointerTooltipStyle
{
	private Brush _background;
	public Brush getBackground()
	{
		return this._background;
	}
	public Brush setBackground(Brush value)
	{
		this._background = value;
		return value;
	}

	private Brush _outline;
	public Brush getOutline()
	{
		return this._outline;
	}
	public Brush setOutline(Brush value)
	{
		this._outline = value;
		return value;
	}

	/**
	 * Starts at 1, the same width PointerTooltipView uses when no style is set at all.
	 */
	private double _strokeThickness = 1;
	public double getStrokeThickness()
	{
		return this._strokeThickness;
	}
	public double setStrokeThickness(double value)
	{
		this._strokeThickness = value;
		return value;
	}
}
