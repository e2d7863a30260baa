/*
 * Chooses which items of a numeric series get markers, then positions those markers. winnowMarkers
 * gets a screen location for every item from a callback and keeps only the items inside the
 * viewport. If there are too many, it thins them with a grid so that each cell keeps only its
 * first item. The chosen items go into a caller-owned dictionary keyed by item. render then moves
 * one provided marker to each chosen point and asks the owner to drop markers for all other items.
 * The five callbacks are the only link to the series; call winnowMarkers before render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Chooses which items of a numeric (scatter, polar) series get a marker, and places the markers.
 * Items outside the viewport get none; above the maximum, one marker per cell of a grid over the
 * viewport is kept.
 */
public class NumericMarkerManager
{
	/**
	 * Returns the marker for an item key; render assumes it is never null.
	 */
	private Func__2<Object, Marker> _provideMarker;
	private Func__2<Integer, Object> _provideItem;
	private Func__2<Integer, Point> _provideColumnValues;
	/**
	 * Takes the window and viewport rects; locations are indexed like the items, with NaN marking
	 * an item that has no location.
	 */
	private Func__3<Rect, Rect, Point[]> _getMarkerLocations;
	private Action__1<List__1<Object>> _removeUnusedMarkers;

	/**
	 * @param provideMarker the (pooled) marker of an item
	 * @param provideItem the item at an index
	 * @param provideColumnValues the data values of the item at an index
	 * @param getMarkerLocations the screen location of every item for a window and viewport (NaN when hidden)
	 * @param removeUnusedMarkers drops the markers of every item not in the given list
	 */
	public NumericMarkerManager(Func__2<Object, Marker> provideMarker, Func__2<Integer, Object> provideItem, Func__2<Integer, Point> provideColumnValues, Func__3<Rect, Rect, Point[]> getMarkerLocations, Action__1<List__1<Object>> removeUnusedMarkers)
	{
		_provideMarker = provideMarker;
		_provideItem = provideItem;
		_provideColumnValues = provideColumnValues;
		_getMarkerLocations = getMarkerLocations;
		_removeUnusedMarkers = removeUnusedMarkers;
	}

	/**
	 * The markers dictionary is cleared and refilled. Each entry keeps the item, its pixel
	 * location and its column values.
	 */
	public void winnowMarkers(Dictionary__2<Object, OwnedPoint> markers, int maximumMarkers, Rect windowRect, Rect viewportRect, double resolution)
	{
		// Clearing first means every early return leaves the dictionary empty rather than holding
		// stale choices.
		markers.clear();
		// A negative maximum counts as zero, so no markers are chosen.
		maximumMarkers = Math.max(0, maximumMarkers);
		Point[] locations = _getMarkerLocations.invoke(windowRect, viewportRect);
		if (locations == null || maximumMarkers == 0)
			return;

		List__1<Integer> visible = new List__1<Integer>(new TypeInfo(Integer.class));
		for (int i = 0; i < locations.length; i++)
		{
			Point p = locations[i];
			if (Double.isNaN(p.getX()) || Double.isNaN(p.getY()))
				continue;
			// The viewport edges are inclusive: a point exactly on the right or bottom edge is
			// kept.
			if (p.getX() < viewportRect._left || p.getX() > viewportRect._right || p.getY() < viewportRect._top || p.getY() > viewportRect._bottom)
				continue;
			visible.add(i);
		}

		// When everything visible fits, all visible items are kept in index order with no
		// thinning.
		if (visible.getCount() <= maximumMarkers)
		{
			for (int i = 0; i < visible.getCount(); i++)
				addMarker(markers, visible.getItem(i), locations);
			return;
		}

		// One marker per cell of a grid with about maximumMarkers cells.
		int cells = (int)Math.max(1, Math.floor(Math.sqrt(maximumMarkers)));
		// The cell size is at least the resolution and at least one pixel, so a zero-width
		// viewport never causes division by zero.
		double cellWidth = Math.max(viewportRect._width / cells, Math.max(resolution, 1.0));
		double cellHeight = Math.max(viewportRect._height / cells, Math.max(resolution, 1.0));
		Dictionary__2<Integer, Integer> taken = new Dictionary__2<Integer, Integer>(new TypeInfo(Integer.class), new TypeInfo(Integer.class));
		// Visible items are scanned in index order, so the lowest index in each cell wins.
		// Scanning stops once maximumMarkers entries exist.
		for (int i = 0; i < visible.getCount() && markers.getCount() < maximumMarkers; i++)
		{
			int index = visible.getItem(i);
			Point p = locations[index];
			int col = (int)Math.floor((p.getX() - viewportRect._left) / cellWidth);
			int row = (int)Math.floor((p.getY() - viewportRect._top) / cellHeight);
			// A row stride of cells + 1 keeps edge points distinct. With 3 cells of 100 px, x on
			// the right edge gives col 3, which would otherwise collide with col 0 of the next
			// row.
			int cell = row * (cells + 1) + col;
			if (taken.containsKey(cell))
				continue;
			taken.add(cell, index);
			addMarker(markers, index, locations);
		}
	}

	private void addMarker(Dictionary__2<Object, OwnedPoint> markers, int index, Point[] locations)
	{
		Object item = _provideItem.invoke(index);
		// Null items are skipped. If the same item appears at two indices, it keeps its first
		// location.
		if (item == null || markers.containsKey(item))
			return;
		OwnedPoint op = new OwnedPoint();
		op.setOwnerItem(item);
		// Copies the location, so the stored point does not share the array's Point object.
		op.setPoint(new Point(locations[index].getX(), locations[index].getY()));
		op.setColumnValues(_provideColumnValues.invoke(index));
		markers.add(item, op);
	}

	/**
	 * Places a marker at each chosen point, with its item as the marker's data, and drops the others.
	 * Lightweight markers are placed the same way.
	 */
	public void render(Dictionary__2<Object, OwnedPoint> markers, boolean lightweight)
	{
		// Collects the kept keys while positioning the markers, so they can be handed to the
		// unused-marker callback.
		List__1<Object> keys = new List__1<Object>(new TypeInfo(Object.class));
		IEnumerator__1<Object> enumerator = markers.getKeys().getEnumerator();
		while (enumerator.moveNext())
		{
			Object key = enumerator.getCurrent();
			keys.add(key);
			OwnedPoint op = markers.getItem(key);
			Marker marker = _provideMarker.invoke(key);
			marker.setCanvasLeft(op.getPoint().getX());
			marker.setCanvasTop(op.getPoint().getY());
			// Content that is not a DataContext throws ClassCastException; null content leaves the
			// marker without an item.
			DataContext dc = (DataContext)marker.getContent();
			if (dc != null)
				dc.setItem(op.getOwnerItem());
		}
		// Runs after every kept marker has been placed, and removes markers for every item not in
		// keys.
		_removeUnusedMarkers.invoke(keys);
	}
}
