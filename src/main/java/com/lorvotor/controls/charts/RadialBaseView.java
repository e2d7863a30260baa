/*
 * Holds a radial series view's model, its pool of markers and the bucket calculator that the
 * subclass creates. The constructor sets these in order: the pool is created and passed to
 * initMarkers before createBucketCalculator runs, so an override of that factory can already use
 * the markers and the model field.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.Rect;

/**
 * The view of a radial series: its pooled markers and the bucket calculator that groups its items along
 * the angle axis.
 */
public abstract class RadialBaseView extends MarkerSeriesView
{
	private RadialBaseImplementation _radialModel;
	/**
	 * Pool of marker visuals, passed to initMarkers and used by doToAllMarkers.
	 */
	private Pool__1<Marker> _markers;
	private RadialBucketCalculator _bucketCalculator;

	public RadialBaseView(RadialBaseImplementation model)
	{
		super(model);
		_radialModel = model;
		_markers = new Pool__1<Marker>(new TypeInfo(Marker.class));
		this.initMarkers(_markers);
		_bucketCalculator = createBucketCalculator();
	}

	protected abstract RadialBucketCalculator createBucketCalculator();

	protected RadialBaseImplementation getRadialModel()
	{
		return _radialModel;
	}

	public RadialBucketCalculator getBucketCalculator()
	{
		return _bucketCalculator;
	}

	public Pool__1<Marker> getMarkers()
	{
		return _markers;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> method)
	{
		_markers.doToAll(method);
	}

	/**
	 * The series is drawn clipped to the viewport (see {@link SeriesView}); a new frame only needs a redraw.
	 */
	public void applyClipping(Rect viewportRect, Rect windowRect)
	{
		this.makeDirty();
	}
}
