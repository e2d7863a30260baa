/*
 * Places a category series' markers by copying each location's x and y onto the canvas left and
 * top of the marker with the same index.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Puts the markers of a category series at the marker locations of its frame. The marker pool
 * was sized to the locations while the frame was prepared; marker i goes to location i.
 */
public class CategoryMarkerManager
{
	public static void rasterizeMarkers(MarkerSeriesImplementation series, List__1<Point> markerLocations, Pool__1<Marker> markers, boolean lightweight)
	{
		if (markers == null)
		{
			return;
		}
		// Only the shorter list is walked, so surplus markers keep their old position and surplus
		// locations get no marker.
		int count = Math.min(markerLocations.getCount(), markers.getCount());
		for (int i = 0; i < count; i++)
		{
			Marker marker = markers.getItem(i);
			Point point = markerLocations.getItem(i);
			marker.setCanvasLeft(point.getX());
			marker.setCanvasTop(point.getY());
		}
	}
}
