/*
 * Binds the event to one Slice at construction. The item is the slice's data context, and the
 * others flag, selection and explosion are read from or written to the slice at call time.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * Arguments of the pie chart's slice click event. Selection and explosion go through the clicked slice,
 * so setting them here updates the chart's selected and exploded slices.
 */
public class SliceClickEventArgs extends EventArgs
{
	private Slice _slice;
	public Slice getSlice() { return _slice; }
	/**
	 * Private, so the slice cannot be swapped after construction.
	 */
	private Slice setSlice(Slice value) { return _slice = value; }

	public SliceClickEventArgs(Slice slice)
	{
		this.setSlice(slice);
	}

	public Object getItem()
	{
		// With a null slice from the constructor, this and every other member throw
		// NullPointerException.
		return getSlice().getDataContext();
	}

	public boolean getIsOthersSlice()
	{
		return getSlice().getIsOthersSlice();
	}

	public boolean getIsExploded()
	{
		return getSlice().getIsExploded();
	}

	public boolean setIsExploded(boolean value)
	{
		return getSlice().setIsExploded(value);
	}

	public boolean getIsSelected()
	{
		return getSlice().getIsSelected();
	}

	public boolean setIsSelected(boolean value)
	{
		return getSlice().setIsSelected(value);
	}
}
