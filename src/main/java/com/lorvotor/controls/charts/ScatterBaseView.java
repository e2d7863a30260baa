/*
 * Draws a scatter series from three parts: a marker pool that NumericMarkerManager fills through
 * the callbacks built in the constructor, a trend polyline owned by ScatterTrendLineManager, and
 * two error bar paths that draw only once an attach call made them visible and a provide call gave
 * them geometry. Appearance setup runs with normal brushes and again with the hit brush, and
 * renderOverride lets the base draw first.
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
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

import java.util.HashSet;

/**
 * The view of a scatter series: its markers (one per item, pooled by item), its trend line and its
 * horizontal and vertical error bars.
 */
public class ScatterBaseView extends MarkerSeriesView
{
	private ScatterBaseImplementation _scatterModel;
	/**
	 * Keyed by the data item the manager looks up for an index, not by the index itself.
	 */
	private HashPool__2<Object, Marker> _markers;
	private NumericMarkerManager _markerManager;
	private ScatterTrendLineManager _trendLineManager;
	/**
	 * Buffer handed back to getMarkerLocations on every layout and replaced by the array it
	 * returns, so the model may reuse it.
	 */
	private Point[] _markerPositions;
	private Path _horizontalErrorBars = new Path();
	private Path _verticalErrorBars = new Path();

	public ScatterBaseView(ScatterBaseImplementation model)
	{
		super(model);
		_scatterModel = model;
		_trendLineManager = new ScatterTrendLineManager();
		_markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
		this.initMarkers(_markers);
		// The manager reaches the series only through these five callbacks: marker for an item,
		// item for an index, raw X and Y for an index, screen positions for a window and viewport,
		// and pruning of markers whose keys were not kept.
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
				return _scatterModel.getAxisInfoCache().getFastItemsSource().getItem(index);
			}
		}, new Func__2<Integer, Point>()
		{
			public Point invoke(Integer index)
			{
				return new Point(_scatterModel.getXColumn().getItem(index), _scatterModel.getYColumn().getItem(index));
			}
		}, new Func__3<Rect, Rect, Point[]>()
		{
			public Point[] invoke(Rect windowRect, Rect viewportRect)
			{
				_markerPositions = _scatterModel.getMarkerLocations(_markers, _markerPositions, windowRect, viewportRect);
				return _markerPositions;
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
	 * Collects unused keys first and removes them after the walk, so the pool is not changed while
	 * its active keys are enumerated; duplicates in keys do no harm. Active A, B, C with keys A, C
	 * removes only B.
	 */
	private void removeUnusedMarkers(List__1<Object> keys)
	{
		HashSet<Object> used = new HashSet<Object>();
		for (int i = 0; i < keys.getCount(); i++)
			used.add(keys.getItem(i));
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

	public NumericMarkerManager getMarkerManager()
	{
		return _markerManager;
	}

	public ScatterTrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> method)
	{
		IEnumerator__1<Object> active = _markers.getActiveKeys().getEnumerator();
		while (active.moveNext())
			method.invoke(_markers.getItem(active.getCurrent()));
	}

	public void updateTrendlineBrush()
	{
		if (_scatterModel.getTrendLineBrush() != null)
			_scatterModel.setActualTrendLineBrush(_scatterModel.getTrendLineBrush());
		else
			_scatterModel.setActualTrendLineBrush(_scatterModel.getActualBrush());
	}

	public void attachHorizontalErrorBars()
	{
		_horizontalErrorBars.setVisibility(Visibility.VISIBLE);
	}

	public void attachVerticalErrorBars()
	{
		_verticalErrorBars.setVisibility(Visibility.VISIBLE);
	}

	public void provideHorizontalErrorBarGeometry(PathGeometry geometry)
	{
		_horizontalErrorBars.setData(geometry);
		this.makeDirty();
	}

	public void provideVerticalErrorBarGeometry(PathGeometry geometry)
	{
		_verticalErrorBars.setData(geometry);
		this.makeDirty();
	}

	public void hideErrorBars()
	{
		_horizontalErrorBars.setVisibility(Visibility.COLLAPSED);
		_verticalErrorBars.setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	}

	public void clearRendering(boolean wipeClean)
	{
		// Visibility of the error bars is left as is; only their geometry, the trend points and
		// the markers are dropped.
		_markers.clear();
		_trendLineManager.getTrendPolyline().getPoints().clear();
		_horizontalErrorBars.setData(null);
		_verticalErrorBars.setData(null);
		this.makeDirty();
	}

	private void setupErrorBarAppearance(Brush hitBrush)
	{
		ScatterErrorBarSettings settings = _scatterModel.getErrorBarSettings();
		if (settings == null)
			return;
		Brush horizontal = settings.getHorizontalStroke() != null ? settings.getHorizontalStroke() : _scatterModel.getActualBrush();
		Brush vertical = settings.getVerticalStroke() != null ? settings.getVerticalStroke() : _scatterModel.getActualBrush();
		// In a hit pass the hit brush replaces both strokes and each thickness grows by 3, so a
		// thickness of 1 draws 4 wide and is easier to hit.
		_horizontalErrorBars.setStroke(hitBrush != null ? hitBrush : horizontal);
		_horizontalErrorBars.setStrokeThickness(settings.getHorizontalStrokeThickness() + (hitBrush != null ? 3 : 0));
		_verticalErrorBars.setStroke(hitBrush != null ? hitBrush : vertical);
		_verticalErrorBars.setStrokeThickness(settings.getVerticalStrokeThickness() + (hitBrush != null ? 3 : 0));
	}

	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		setupErrorBarAppearance(null);
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		setupErrorBarAppearance(this.getHitBrush());
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// The base draws first; when the context says not to render, the trend line and error bars
		// are skipped too.
		if (!context.getShouldRender())
			return;
		// Hit passes skip the trend line, so it cannot be hit.
		if (_scatterModel.getTrendLineType() != TrendLineType.NONE && !isHitContext)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			// Copied from the series on every render, so a change shows on the next render.
			polyline.setStrokeThickness(_scatterModel.getTrendLineThickness());
			polyline.setStroke(_scatterModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_scatterModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_scatterModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
		// Drawn only when visible and holding geometry, so an attach without a provide call, or a
		// path cleared by clearRendering, draws nothing.
		if (_horizontalErrorBars.getVisibility() == Visibility.VISIBLE && _horizontalErrorBars.getData() != null)
			context.renderPath(_horizontalErrorBars);
		if (_verticalErrorBars.getVisibility() == Visibility.VISIBLE && _verticalErrorBars.getData() != null)
			context.renderPath(_verticalErrorBars);
	}
}
