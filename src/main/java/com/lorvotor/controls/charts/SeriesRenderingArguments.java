package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/** 
 * Represents the rendering arguments.
 */
public class SeriesRenderingArguments
{
	/** 
	 * Initializes a new instance of the SeriesRenderingArguments class.
	 */
	public SeriesRenderingArguments(SeriesImplementation series, Rect viewport, Rect window, boolean animate, boolean skipPrepare)
	{
		// The duration is copied once, so later changes on the series do not reach these
		// arguments. A duration of 0 or less disables animation in SeriesRenderer__2.render.
		this.setTransitionDuration(series.getTransitionDuration());
		// The series itself serves as the container.
		this.setContainer(series);
		this.setViewport(viewport);
		this.setWindow(window);
		this.setAnimate(animate);
		// skipPrepare also rules out animation, because the animated path in
		// SeriesRenderer__2.render requires preparation.
		this.setSkipPrepare(skipPrepare);
	}

	/** 
	 * Gets a value indicateing whether to animate the transition to the frame.
	 */
	private boolean _animate;
	public boolean getAnimate()
	{
		return this._animate;
	}

	/** 
	 * Gets the container.
	 */
	private FrameworkElement _container;
	public FrameworkElement getContainer()
	{
		return this._container;
	}

	/** 
	 * Gets a value indicating whether to skip preparation.
	 */
	private boolean _skipPrepare;
	public boolean getSkipPrepare()
	{
		return this._skipPrepare;
	}

	/** 
	 * Gets the duration of the transition.
	 */
	private int _transitionDuration;
	public int getTransitionDuration()
	{
		return this._transitionDuration;
	}

	/** 
	 * Gets the viewport.
	 */
	private Rect _viewport;
	public Rect getViewport()
	{
		return this._viewport;
	}

	/** 
	 * Gets the window.
	 */
	private Rect _window;
	public Rect getWindow()
	{
		return this._window;
	}

	/**
	 * Each setter returns the value it stored.
	 */
	public boolean setAnimate(boolean value)
	{
		return this._animate = value;
	}

	public FrameworkElement setContainer(FrameworkElement value)
	{
		return this._container = value;
	}

	public boolean setSkipPrepare(boolean value)
	{
		return this._skipPrepare = value;
	}

	public int setTransitionDuration(int value)
	{
		return this._transitionDuration = value;
	}

	public Rect setViewport(Rect value)
	{
		return this._viewport = value;
	}

	public Rect setWindow(Rect value)
	{
		return this._window = value;
	}
}
