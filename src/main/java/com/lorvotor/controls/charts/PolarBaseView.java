/*
 * Draws a polar series as markers, pooled by data item and driven by a NumericMarkerManager, plus
 * a trend line whose polyline comes from a PolarTrendLineManager. The marker manager's callbacks
 * read the model only when they are called, so they always see its current items and columns.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.HashPool__2;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

import java.util.HashSet;

/**
 * The view of a polar series: its markers (one per item, pooled by item) and its trend line.
 */
public class PolarBaseView extends MarkerSeriesView
{
	private PolarBaseImplementation _polarModel;
	private HashPool__2<Object, Marker> _markers;
	private NumericMarkerManager _markerManager;
	private PolarTrendLineManager _trendLineManager;

	public PolarBaseView(PolarBaseImplementation model)
	{
		super(model);
		_polarModel = model;
		_trendLineManager = new PolarTrendLineManager();
		// The pool is created and passed to initMarkers before the marker manager is built, so the
		// callbacks below always have a pool to read.
		_markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
		this.initMarkers(_markers);
		// The manager gets five callbacks: the marker for an item, the item at an index, the data
		// point at an index, the marker locations for a window and viewport, and the removal of
		// markers whose keys were not used.
		_markerManager = new NumericMarkerManager(new Func__2<Object, Marker>()
		{
			public Marker invoke(Object item)
			{
				return _markers.getItem(item);
			}
		}, new Func__2<Integer, Object>()
		{
			public Object invoke(Integer index)
			{
				return _polarModel.getFastItemsSource().getItem(index);
			}
		}, new Func__2<Integer, Point>()
		{
			public Point invoke(Integer index)
			{
				// The point holds raw data values, with the angle as X and the radius as Y, not
				// viewport coordinates.
				return new Point(_polarModel.getAngleColumn().getItem(index), _polarModel.getRadiusColumn().getItem(index));
			}
		}, new Func__3<Rect, Rect, Point[]>()
		{
			public Point[] invoke(Rect windowRect, Rect viewportRect)
			{
				return _polarModel.getMarkerLocations(_markers, windowRect, viewportRect);
			}
		}, new Action__1<List__1<Object>>()
		{
			public void invoke(List__1<Object> keys)
			{
				removeUnusedMarkers(keys);
			}
		});
	}

	/**
	 * Removes every active marker whose item is missing from keys. Duplicate keys collapse in the
	 * set, and an empty list removes every active marker.
	 */
	private void removeUnusedMarkers(List__1<Object> keys)
	{
		HashSet<Object> used = new HashSet<Object>();
		for (int i = 0; i < keys.getCount(); i++)
			used.add(keys.getItem(i));
		// Removals are gathered first and applied after the loop, so the pool's active keys do not
		// change while they are being enumerated.
		List__1<Object> unused = new List__1<Object>(new TypeInfo(Object.class));
		IEnumerator__1<Object> active = _markers.getActiveKeys().getEnumerator();
		while (active.moveNext())
		{
			if (!used.contains(active.getCurrent()))
				unused.add(active.getCurrent());
		}
		for (int i = 0; i < unused.getCount(); i++)
			_markers.remove(unused.getItem(i));
	}

	public HashPool__2<Object, Marker> getMarkers()
	{
		return _markers;
	}

	public NumericMarkerManager getMarkerManager()
	{
		return _markerManager;
	}

	public PolarTrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> method)
	{
		// Only markers whose keys are currently active are visited.
		IEnumerator__1<Object> active = _markers.getActiveKeys().getEnumerator();
		while (active.moveNext())
			method.invoke(_markers.getItem(active.getCurrent()));
	}

	public void updateTrendlineBrush()
	{
		// When the series has no trend line brush of its own, the trend line takes the series'
		// actual brush.
		if (_polarModel.getTrendLineBrush() != null)
			_polarModel.setActualTrendLineBrush(_polarModel.getTrendLineBrush());
		else
			_polarModel.setActualTrendLineBrush(_polarModel.getActualBrush());
	}

	/**
	 * The series is drawn clipped to the viewport (see {@link SeriesView}); a new frame only needs a redraw.
	 */
	public void applyClipping(Rect viewportRect, Rect windowRect)
	{
		this.makeDirty();
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// The trend line is drawn only when rendering is on, outside the hit context and when the
		// trend type is not NONE, so it never takes part in hit testing.
		if (context.getShouldRender() && _polarModel.getTrendLineType() != TrendLineType.NONE && !isHitContext)
		{
			// The stroke settings are copied from the model on every render, so a change to any of
			// them shows on the next frame.
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_polarModel.getTrendLineThickness());
			polyline.setStroke(_polarModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_polarModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_polarModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
	}
}
