/*
 * The modifier states defined for input: none, or shift.
 */
package com.lorvotor.system.uicore.input;

public enum ModifierKeys {
	NONE,
	SHIFT
}
