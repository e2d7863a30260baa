/*
 * Hands a slice click to listeners. Every member forwards to SliceClickEventArgs, so setting
 * selection or explosion here changes the clicked slice.
 */
package com.lorvotor.controls.charts;

/**
 * The slice click event handed to an {@link OnSliceClickListener}: the clicked slice's item and its
 * selection and explosion, which the listener may change.
 */
public class SliceClickEvent
{
	private SliceClickEventArgs _args;

	public SliceClickEvent(SliceClickEventArgs args)
	{
		_args = args;
	}

	public Object getItem()
	{
		return _args.getItem();
	}

	public boolean getIsOthersSlice()
	{
		return _args.getIsOthersSlice();
	}

	public boolean getIsExploded()
	{
		return _args.getIsExploded();
	}

	public boolean setIsExploded(boolean value)
	{
		// Returns whatever the arguments' setter returns.
		return _args.setIsExploded(value);
	}

	public boolean getIsSelected()
	{
		return _args.getIsSelected();
	}

	public boolean setIsSelected(boolean value)
	{
		// Goes through the arguments to the clicked slice.
		return _args.setIsSelected(value);
	}
}
