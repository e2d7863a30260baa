/*
 * Three anchors per edge, listed clockwise from the top-left corner, with AUTO first.
 */
package com.lorvotor.controls.charts;

/**
 * Where the pointer of a PointerTooltip leaves the box: the edge first, then the place on it. AUTO
 * picks the anchor nearest the pointer position.
 */
public enum PointerTooltipPointerLocation
{
	AUTO,
	TOPLEFT,
	TOPMIDDLE,
	TOPRIGHT,
	RIGHTTOP,
	RIGHTMIDDLE,
	RIGHTBOTTOM,
	BOTTOMRIGHT,
	BOTTOMMIDDLE,
	BOTTOMLEFT,
	LEFTBOTTOM,
	LEFTMIDDLE,
	LEFTTOP
}
