/*
 * Observable list of brushes that turns a fractional position into a brush by blending the colors
 * of the two neighbouring items. It can also pick a random item or a random position. Out-of-range
 * reads return null. Changing the interpolation mode raises a RESET notification so listeners
 * re-read the list.
 */
package com.lorvotor;

import com.lorvotor.system.Random;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

/** 
 * A special collection for Brush items, which supports random selection
 * and interpolating between two brush items.
 */
@SuppressWarnings("unchecked")
public class BrushCollection extends ObservableCollection__1<Brush>
{
	/**
	 * A single Random, created once and shared by all instances.
	 */
	private static Random random;
	static
	{
		BrushCollection.random = new Random();
	}
	private Object _originalCollection;
	public Object getOriginalCollection() {
		return this._originalCollection;
	}
	public Object setOriginalCollection(Object value) {
		this._originalCollection = value;
		return value;
	}
	private InterpolationMode interpolationMode;
	private Brush interpolateBrushes(double value, Brush b1, Brush b2, InterpolationMode interpolationMode)
	{
		// Only getColor() of each brush is blended, and the result is always a new solid brush.
		Color result = ColorUtil.getInterpolation(b1.getColor(), value, b2.getColor(), interpolationMode);
		Brush b = new Brush();
		b.setColor(result);
		return b;

	}
	public Brush getInterpolatedBrush(double value)
	{
		if (Double.isNaN(value))
		{
			return null;
		}

		// The position is clamped to [0, count - 1]. With three items, 1.25 blends items 1 and 2
		// at 0.25, 2.0 returns item 2 itself, and 5 clamps to 2.
		value = MathUtil.clamp(value, 0, this.getCount() - 1);
		final double floor = Math.floor(value);
		final int index = (int)floor;
		if (index == value)
		{
			return this.getItem(index);
		}

		return interpolateBrushes(value - floor, this.getItem(index), this.getItem(index + 1), this.getInterpolationMode());
	}
	public InterpolationMode getInterpolationMode() {
		return this.interpolationMode;
	}
	public InterpolationMode setInterpolationMode(InterpolationMode value) {
		// Setting the same mode again raises no event.
		if (this.interpolationMode != value)
		{
			this.interpolationMode = value;
			this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
		}
		return value;
	}
	public BrushCollection()
	{
		super(new TypeInfo(Brush.class));
		this.interpolationMode = InterpolationMode.RGB;
	}
	@Override
	public Brush getItem(int index)
	{
		return (index >= 0 && index < this.getCount()) ? this.inner[index] : null;
	}
	@Override
	public Brush setItem(int index, Brush value)
	{
		// Writes straight into the backing array, with no bounds check and no change notification
		// here.
		this.inner[index] = value;
		return value;
	}
	/**
	 * nextDouble() * (count - 1) falls in [0, count - 1), so any adjacent pair can be blended.
	 */
	public Brush interpolateRandom()
	{
		// interpolate to a new position
		return this.getInterpolatedBrush(BrushCollection.random.nextDouble() * (this.getCount() - 1));
	}
	public Brush selectRandom()
	{
		return this.getItem(BrushCollection.random.next(this.getCount()));
	}
}
