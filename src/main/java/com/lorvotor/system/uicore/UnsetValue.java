/*
 * Holds no state, so instances can differ only by identity.
 */
package com.lorvotor.system.uicore;

/**
 * The one value (DependencyProperty.unsetValue) that marks a property with no local value.
 */
public class UnsetValue {
	public UnsetValue() {
	}
}
