/*
 * An abstract base that requires every geometry to report its GeometryType.
 */
package com.lorvotor.system.uicore.media;

/**
 * Base of the geometries a Path draws. Each subclass names its kind.
 */
public abstract class Geometry
{
	public abstract GeometryType getType();
}
