/*
 * Declares no fields or methods beyond its no-argument constructor.
 */
package com.lorvotor.system.uicore;

/**
 * A set of property values applied to an element; the properties that take it hold it as given.
 */
public class Style {
	public Style() {
	}
}
