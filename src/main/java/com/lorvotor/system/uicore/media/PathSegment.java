/*
 * An abstract base that requires every path segment to report its PathSegmentType.
 */
package com.lorvotor.system.uicore.media;

/**
 * Base of the segments of a path figure. Each subclass names its kind.
 */
public abstract class PathSegment
{
	public abstract PathSegmentType getType();
}
