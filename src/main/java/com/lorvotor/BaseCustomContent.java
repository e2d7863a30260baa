package com.lorvotor;

import com.lorvotor.system.Point;

/** 
 * The base class which represents the content to be displayed /hidden in the chart area.
 * Implementors specify behavior in response to __2__ cases:
 * - When need to update both direction coordinates of the overlay.
 * - When we need to update both direction coordinates of the overlay such as they are relative to axis ranges.
 */
@SuppressWarnings("unchecked")
public abstract class BaseCustomContent
{
	/**
	 * Hiding happens first so that destroyCore always runs on content that is already hidden.
	 */
	public void destroy()
	{
		// hide first
		this.ensureHidden();

		// call the destroy specific logic
		this.destroyCore();
	}
	protected abstract void destroyCore();
	public void ensureHidden()
	{
		// The guard makes repeated calls harmless. The flag is cleared only after the core call
		// returns, so a throwing ensureHiddenCore leaves the content marked open.
		if (this.getIsOpen())
		{
			this.ensureHiddenCore();

			this.setIsOpen(false);
		}
	}
	protected abstract void ensureHiddenCore();
	public void ensureShown()
	{
		// The flag is set only after ensureShownCore succeeds, which makes repeated calls
		// harmless.
		if (!this.getIsOpen())
		{
			this.ensureShownCore();

			this.setIsOpen(true);
		}
	}
	protected abstract void ensureShownCore();
	private Point _currentPosition;
	public Point getCurrentPosition() {
		return this._currentPosition;
	}
	public Point setCurrentPosition(Point value) {
		this._currentPosition = value;
		return value;
	}
	private boolean _isOpen;
	public boolean getIsOpen() {
		return this._isOpen;
	}
	/**
	 * This setter is protected, so only subclasses and the ensure methods change the open state.
	 */
	protected boolean setIsOpen(boolean value) {
		this._isOpen = value;
		return value;
	}
	private boolean _isPositionRelative;
	public boolean getIsPositionRelative() {
		return this._isPositionRelative;
	}
	public boolean setIsPositionRelative(boolean value) {
		this._isPositionRelative = value;
		return value;
	}
	public BaseCustomContent()
	{
		// The position starts at the origin, so it is never null before the first update.
		this.setCurrentPosition(new Point(0, 0));
	}
	/**
	 * The flag and stored position are set before the core call, so updatePositionCore can read
	 * them.
	 */
	public void updatePosition(double x, double y)
	{
		// set the position's flag
		this.setIsPositionRelative(false);

		// simply pass the arguments to the position setter
		this.setCurrentPosition(new Point(x, y));

		// call the update position implementation
		this.updatePositionCore(x, y);
	}
	protected abstract void updatePositionCore(double x, double y);
	/**
	 * Same order as updatePosition, but this marks the coordinates as relative to the axis ranges.
	 */
	public void updateRelativePosition(double x, double y)
	{
		// set the position's flag
		this.setIsPositionRelative(true);

		// simply pass the arguments to the position setter
		this.setCurrentPosition(new Point(x, y));

		// call the update relative position implementation
		this.updateRelativePositionCore(x, y);
	}
	protected abstract void updateRelativePositionCore(double x, double y);
}
