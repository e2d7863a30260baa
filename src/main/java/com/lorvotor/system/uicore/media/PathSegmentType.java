/*
 * The five segment kinds that PathSegment subclasses report through getType.
 */
package com.lorvotor.system.uicore.media;

/**
 * Kind of a path segment, which the renderer switches on.
 */
public enum PathSegmentType
{
	LINE,
	BEZIER,
	POLYBEZIER,
	POLYLINE,
	ARC
}
