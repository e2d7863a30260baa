/*
 * Drives one double between two values over a time interval measured with
 * SystemClock.uptimeMillis. start resets the clock; each tick turns the elapsed fraction of the
 * interval into progress, through the easing function when one is set. flush jumps to the end
 * value and stop freezes in place. The active flag decides whether tick and flush do anything.
 */
package com.lorvotor;

import android.os.SystemClock;

import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

/**
 * Animates a value from a start to an end over an interval. The owner calls tick on each frame;
 * every change of the progress raises PropertyChanged for "TransitionProgress".
 */
public class DoubleAnimator
{
	private double _from;
	private double _to;
	private int _intervalMilliseconds;
	private long _startTime;
	private boolean _active;
	private double _transitionProgress;
	private EasingFunctionHandler _easingFunction;

	public DoubleAnimator(double from, double to, int intervalMilliseconds)
	{
		this._from = from;
		this._to = to;
		this._intervalMilliseconds = intervalMilliseconds;
		// Before start the progress reads the start value, but no change is raised for it.
		this._transitionProgress = from;
	}

	private PropertyChangedEventHandler _propertyChanged;
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this._propertyChanged;
	}
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		// Replaces any handler already set instead of adding to it.
		this._propertyChanged = value;
	}

	public int getIntervalMilliseconds()
	{
		return this._intervalMilliseconds;
	}
	public void setIntervalMilliseconds(int value)
	{
		this._intervalMilliseconds = value;
	}

	public EasingFunctionHandler getEasingFunction()
	{
		return this._easingFunction;
	}
	public void setEasingFunction(EasingFunctionHandler value)
	{
		this._easingFunction = value;
	}

	public double getTransitionProgress()
	{
		return this._transitionProgress;
	}

	private void setTransitionProgress(double value)
	{
		this._transitionProgress = value;
		if (this._propertyChanged != null)
		{
			// Raised on every set even when the value is the same, so a running animation notifies
			// on each tick.
			this._propertyChanged.invoke(this, new PropertyChangedEventArgs("TransitionProgress"));
		}
	}

	public boolean animationActive()
	{
		return this._active;
	}

	/**
	 * An animation that is still running has not reached its end value yet.
	 */
	public boolean getNeedsFlush()
	{
		return this._active;
	}

	/**
	 * Starts again from the start value. With no interval the end value is reached at once.
	 */
	public void start()
	{
		this._startTime = SystemClock.uptimeMillis();
		// A zero or negative interval finishes at once: the end value is set and the animation is
		// never marked active, so tick does nothing.
		if (this._intervalMilliseconds <= 0)
		{
			this._active = false;
			this.setTransitionProgress(this._to);
			return;
		}
		// Calling start on a running animation begins again from the start value, not from the
		// current progress.
		this._active = true;
		this.setTransitionProgress(this._from);
	}

	/**
	 * Moves the progress to where the elapsed time puts it; at the end of the interval the
	 * animation stops.
	 */
	public void tick()
	{
		if (!this._active)
		{
			return;
		}
		// Example: from 0 to 100 over 400 ms, a tick 100 ms after start gives t = 0.25 and,
		// without easing, progress 25.
		double elapsed = SystemClock.uptimeMillis() - this._startTime;
		// Clamping keeps a too-early tick at 0. Since t of 1 or more returns below, the easing
		// function only sees values from 0 up to but not including 1.
		double t = this._intervalMilliseconds > 0 ? Math.min(1.0, Math.max(0.0, elapsed / this._intervalMilliseconds)) : 1.0;
		// The end value is set exactly rather than interpolated, so an easing curve that does not
		// end at 1 can't leave the progress short.
		if (t >= 1.0)
		{
			this._active = false;
			this.setTransitionProgress(this._to);
			return;
		}
		// An eased value outside [0, 1] makes the progress overshoot from or to; nothing clamps
		// it.
		double eased = this._easingFunction != null ? this._easingFunction.invoke(t) : t;
		this.setTransitionProgress(this._from + (this._to - this._from) * eased);
	}

	/**
	 * Jumps a running animation to its end value.
	 */
	public void flush()
	{
		if (this._active)
		{
			this._active = false;
			this.setTransitionProgress(this._to);
		}
	}

	/**
	 * Stops where it is, without raising a change.
	 */
	public void stop()
	{
		// The progress keeps its last value and getNeedsFlush turns false, so a later flush does
		// nothing.
		this._active = false;
	}
}
