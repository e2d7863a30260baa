/*
 * Serves as the base for frame preparers. The constructor stores three host references that
 * subclasses read through the getters while prepareFrame fills a frame for a given view. The hosts
 * can't be replaced after construction and are not checked for null.
 */
package com.lorvotor.controls.charts;

/**
 * Fills an animation frame of a series from its data. It reaches the series through the hosts it
 * is given: markers, viewport and error bars.
 */
public abstract class FramePreparer
{
	private ISupportsMarkers _markersHost;
	private IProvidesViewport _viewportHost;
	private ISupportsErrorBars _errorBarsHost;

	protected FramePreparer(ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost)
	{
		_markersHost = markersHost;
		_viewportHost = viewportHost;
		_errorBarsHost = errorBarsHost;
	}

	public ISupportsMarkers getMarkersHost()
	{
		return _markersHost;
	}

	public IProvidesViewport getViewportHost()
	{
		return _viewportHost;
	}

	public ISupportsErrorBars getErrorBarsHost()
	{
		return _errorBarsHost;
	}

	public abstract void prepareFrame(Frame frame, SeriesView view);
}
