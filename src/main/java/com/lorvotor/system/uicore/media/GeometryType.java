/*
 * The five geometry kinds that Geometry subclasses report through getType.
 */
package com.lorvotor.system.uicore.media;

/**
 * Kind of a geometry, which the renderer switches on.
 */
public enum GeometryType
{
	LINE,
	RECTANGLE,
	ELLIPSE,
	PATH,
	GROUP
}
