/*
 * Each constant stores a fixed number that is separate from its ordinal: ROUND has ordinal 1 but
 * value 2.
 */
package com.lorvotor.system.uicore.media;

/**
 * Shape drawn at the ends of a stroked line. getValue gives the number a shape stores as its
 * dash cap.
 */
public enum PenLineCap
{
	FLAT(0),
	ROUND(2);

	private final int _value;

	PenLineCap(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}
}
