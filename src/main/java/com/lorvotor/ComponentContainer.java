package com.lorvotor;

import com.lorvotor.controls.EventProxy;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Size;

/**
 * A platform surface that charts draw into. It hands out rendering contexts, raises Invalidated
 * (then AfterInvalidated) with its renderer on each redraw and SizeChanged on each resize, and
 * runs timeouts. Each platform provides a subclass (ComponentProxy on Android).
 */
public abstract class ComponentContainer
{
	private double _width;
	private double _height;
	private ContainerInvalidatedEventHandler _invalidated;
	private ContainerInvalidatedEventHandler _afterInvalidated;
	private ContainerSizeChangedEventHandler _sizeChanged;

	public double getWidth()
	{
		return _width;
	}

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}

	public double getHeight()
	{
		return _height;
	}

	public double setHeight(double value)
	{
		_height = value;
		return value;
	}

	public ContainerInvalidatedEventHandler getInvalidated()
	{
		return _invalidated;
	}

	public ContainerInvalidatedEventHandler setInvalidated(ContainerInvalidatedEventHandler value)
	{
		_invalidated = value;
		return value;
	}

	public ContainerInvalidatedEventHandler getAfterInvalidated()
	{
		return _afterInvalidated;
	}

	public ContainerInvalidatedEventHandler setAfterInvalidated(ContainerInvalidatedEventHandler value)
	{
		_afterInvalidated = value;
		return value;
	}

	public ContainerSizeChangedEventHandler getSizeChanged()
	{
		return _sizeChanged;
	}

	public ContainerSizeChangedEventHandler setSizeChanged(ContainerSizeChangedEventHandler value)
	{
		_sizeChanged = value;
		return value;
	}

	protected void raiseInvalidated(IRenderer renderer)
	{
		if (_invalidated != null)
			_invalidated.invoke(renderer);
	}

	protected void raiseAfterInvalidated(IRenderer renderer)
	{
		if (_afterInvalidated != null)
			_afterInvalidated.invoke(renderer);
	}

	protected void raiseSizeChanged(double width, double height)
	{
		if (_sizeChanged != null)
			_sizeChanged.invoke(height, width);
	}

	/**
	 * Asks for a redraw. The platform subclass passes the request on to its host view.
	 */
	public void invalidate()
	{
	}

	/**
	 * Queues an action for after the next redraw. The platform subclass keeps and runs it.
	 */
	public void makePending(Action callback)
	{
	}

	public abstract int setTimeout(Action finished, int milliseconds);

	public abstract void clearTimeout(int id);

	public abstract EventProxy getEventProxy();

	public abstract RenderingContext getRenderingContext(boolean ignorePending);

	public abstract String getCurrentFont();

	public abstract double getCurrentFontHeight();

	public abstract Size getOffsets();

	public abstract void destroy();
}
