/*
 * Defines a single constant, so even-odd is the only fill rule available.
 */
package com.lorvotor.system.uicore.media;

/**
 * How overlapping areas of a geometry group are filled.
 */
public enum FillRule
{
	EVENODD
}
