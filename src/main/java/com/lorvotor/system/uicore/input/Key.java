/*
 * The keys named for input handling: escape, page up and down, home, and the four arrows.
 */
package com.lorvotor.system.uicore.input;

public enum Key {
	ESCAPE,
	PAGEUP,
	PAGEDOWN,
	HOME,
	LEFT,
	UP,
	RIGHT,
	DOWN
}
