/*
 * Draws a chart series' markers by walking a list of pooled Marker controls, rendering each
 * through its content template, and finds which marker lies under a mouse point. Pools wired by
 * initMarkers call back into markerCreate, markerDestroy, markerActivate and markerDisactivate,
 * which keep the visible-marker list in step and toggle each marker between VISIBLE and COLLAPSED.
 * renderMarkersOverride skips collapsed markers, sets up each one's appearance, measures it
 * through its template and stores the resulting size and offset back on it; getHitMarker later
 * reads those values. onInit must run before any marker is created, because it builds the list
 * that markerCreate appends to.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.HashPool__2;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

public abstract class MarkerSeriesView extends SeriesView
{
	/**
	 * Marker drawn in place of each real marker during hit-test passes; its own DataContext is
	 * reused and overwritten for every marker by setupMarkerHitAppearanceOverride.
	 */
	private Marker _hitMarker = new Marker();


	/**
	 * Template built in onInit that renders an aligned square and measures as a constant
	 * eight-by-eight marker.
	 */
	private DataTemplate _hitTemplate;
	/**
	 * When true, setupMarkerAppearanceOverride leaves each marker's data context untouched, so
	 * brushes and outline are not reset from the model.
	 */
	private boolean _markerAppearanceHandled;
	private MarkerSeriesImplementation _markerModel;
	/**
	 * Every marker the pool has created and not destroyed, in creation order, collapsed ones
	 * included; rendering walks it forward and hit search backward.
	 */
	private List__1<Marker> _visibleMarkers;

	public MarkerSeriesView(MarkerSeriesImplementation model)
	{
		super(model);
		
		this._hitMarker = new Marker();
		this._hitMarker.setContent( new DataContext() );
		
		this.setMarkerModel(model);
	}

	/**
	 * Walks the list from the end, so a later marker, drawn over earlier ones, wins over an
	 * earlier one. The box is centred on canvas position plus render offset and extends half the
	 * actual size plus buffer each way: left 100, offset 0, width 10, buffer 3 gives x from 92 to
	 * 108 inclusive. Collapsed and fully transparent markers are skipped; null means no match.
	 */
	private Marker getHitMarkerWithBuffer(Point mousePosition,double buffer)
	{
		for (int i = this.getVisibleMarkers().getCount() - 1; i >= 0; i--)
		{
			Marker marker = this.getVisibleMarkers().inner[i];
			if (marker.getVisibility() != Visibility.COLLAPSED && marker.getOpacity() != 0)
			{
				double w = marker.getActualWidth() / 2 + buffer;
				double h = marker.getActualHeight() / 2 + buffer;
				double renderOffsetX = marker.renderOffsetX;
				double renderOffsetY = marker.renderOffsetY;
				if (marker.getCanvasLeft() + renderOffsetX - w <= mousePosition.getX())
				{
					if (marker.getCanvasLeft() + renderOffsetX + w >= mousePosition.getX())
					{
						if (marker.getCanvasTop() + renderOffsetY - h <= mousePosition.getY())
						{
							if (marker.getCanvasTop() + renderOffsetY + h >= mousePosition.getY())
							{
								return marker;
							}

						}

					}

				}

			}

		}

		return null;
	}

	public void bindActualToCustomMarkerTemplate()
	{
		this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getMarkerTemplate());
	}

	public void bindActualToMarkerBrush()
	{
		this.getMarkerModel().setActualMarkerBrush(this.getMarkerModel().getMarkerBrush());
	}

	public void bindActualToMarkerOutline()
	{
		this.getMarkerModel().setActualMarkerOutline(this.getMarkerModel().getMarkerOutline());
	}

	/**
	 * Only these ten names pick a viewer template; null or any other name leaves the actual
	 * template as it was.
	 */
	public void bindActualToMarkerTemplate(String propertyName)
	{
		if (propertyName == null)
			return;

		switch (propertyName)
		{
			case "CircleMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getCircleMarkerTemplate());
				break;
			}

			case "TriangleMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getTriangleMarkerTemplate());
				break;
			}

			case "PyramidMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getPyramidMarkerTemplate());
				break;
			}

			case "SquareMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getSquareMarkerTemplate());
				break;
			}

			case "DiamondMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getDiamondMarkerTemplate());
				break;
			}

			case "PentagonMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getPentagonMarkerTemplate());
				break;
			}

			case "HexagonMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getHexagonMarkerTemplate());
				break;
			}

			case "TetragramMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getTetragramMarkerTemplate());
				break;
			}

			case "PentagramMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getPentagramMarkerTemplate());
				break;
			}

			case "HexagramMarkerTemplate":
			{
				this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getSeriesViewer().getHexagramMarkerTemplate());
				break;
			}

		}

	}

	public void clearActualMarkerBrush()
	{
		this.getMarkerModel().setActualMarkerBrush(null);
	}

	public void clearActualMarkerOutline()
	{
		this.getMarkerModel().setActualMarkerOutline(null);
	}

	public void clearActualMarkerTemplate()
	{
		this.getMarkerModel().setActualMarkerTemplate(null);
	}

	public abstract void doToAllMarkers(Action__1<Marker> method);

	/**
	 * Reapplies the model's cached template to every marker in the list, collapsed ones too, then
	 * marks the view dirty so the change is drawn.
	 */
	public void doUpdateMarkerTemplates()
	{
		IEnumerator__1<Marker> enumerator = this.getVisibleMarkers().getEnumerator();
		while (enumerator.moveNext())
		{
			enumerator.getCurrent().setContentTemplate(this.getMarkerModel().cachedActualMarkerTemplate);
		}

		this.makeDirty();
	}

	@Override
	public DataContext getDataContextByIndex(int index)
	{
		// Indices outside the marker list fall back to the base lookup; inside it, the marker's
		// content is returned as its DataContext.
		if (index < 0 || index >= this.getVisibleMarkers().getCount())
			return super.getDataContextByIndex(index);

		return (DataContext) this.getVisibleMarkers().inner[index].getContent();
	}

	public Marker getHitMarker(Point mousePosition)
	{
		// Tries exact bounds first, so a marker directly under the pointer beats one reached only
		// through the 3-unit margin of the second search.
		Marker marker = this.getHitMarkerWithBuffer(mousePosition, 0);
		return marker == null ? this.getHitMarkerWithBuffer(mousePosition, 3) : marker;
	}

	public boolean getMarkerAppearanceHandled()
	{
		return this._markerAppearanceHandled;
	}

	protected MarkerSeriesImplementation getMarkerModel()
	{
		return this._markerModel;
	}

	protected List__1<Marker> getVisibleMarkers()
	{
		return this._visibleMarkers;
	}

	public boolean hasCustomMarkerTemplate()
	{
		return this.getMarkerModel().getMarkerTemplate() != null;
	}

	/**
	 * Routes the pool's create, destroy, activate and deactivate callbacks to this view; the
	 * Pool__1 overload below does the same.
	 */
	public void initMarkers(HashPool__2<Object, Marker> markerPool)
	{
		markerPool.setCreate(new Func__1<Marker>() {
			@Override
			public Marker invoke() {
		
		return MarkerSeriesView.this.markerCreate();
	}});
		markerPool.setDestroy(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
		MarkerSeriesView.this.markerDestroy(o);
	}});
		markerPool.setActivate(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
		MarkerSeriesView.this.markerActivate(o);
	}});
		markerPool.setDisactivate(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
		MarkerSeriesView.this.markerDisactivate(o);
	}});
	}

	public void initMarkers(Pool__1<Marker> markerPool)
	{
		markerPool.setCreate(new Func__1<Marker>() {
			@Override
			public Marker invoke() {
		
			return MarkerSeriesView.this.markerCreate();
			}
		});
		markerPool.setDestroy(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
				MarkerSeriesView.this.markerDestroy(o);
			}});
		markerPool.setActivate(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
				MarkerSeriesView.this.markerActivate(o);
			}});
		markerPool.setDisactivate(new Action__1<Marker>() {
			@Override
			public void invoke(Marker o) {
				MarkerSeriesView.this.markerDisactivate(o);
			}});
	}

	public void markerActivate(Marker m)
	{
		m.setVisibility(Visibility.VISIBLE);
	}

	/**
	 * Each new marker gets a DataContext tied to this series and the current cached template, and
	 * joins the list at creation, before activation; only markerDestroy removes it.
	 */
	public Marker markerCreate()
	{
		Marker marker = new Marker();
		DataContext dc = new DataContext();
		dc.setSeries(this.getModel());
		marker.setContent(dc);
		marker.setContentTemplate(this.getMarkerModel().cachedActualMarkerTemplate);
		this.getVisibleMarkers().add(marker);
		return marker;
	}

	public void markerDestroy(Marker m)
	{
		this.getVisibleMarkers().remove(m);
	}

	public void markerDisactivate(Marker m)
	{
		m.setVisibility(Visibility.COLLAPSED);
	}

	@Override
	public void onInit()
{
	super.onInit();
	
	// The list must exist before any pool creates a marker, since markerCreate adds to it.
	this.setVisibleMarkers(new List__1<Marker>(new TypeInfo(Marker.class)));
	
	DataTemplate hitTemplate = new DataTemplate();
	hitTemplate.setRender(
		new DataTemplateRenderHandler() {
			@Override
			public void invoke(DataTemplateRenderInfo i) {
		
				MarkerTemplates.renderAlignedSquareMarkerTemplate(i);
			}});
	hitTemplate.setMeasure(
		new DataTemplateMeasureHandler() {
			@Override
			public void invoke(DataTemplateMeasureInfo mi) {
				MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(mi);
			}});

	this._hitTemplate = hitTemplate;
}

	public void renderMarkers()
	{
		this.makeDirty();
	}

	@Override
	protected void renderMarkersOverride(RenderingContext rc, boolean hitTest)
	{
		super.renderMarkersOverride(rc, hitTest);
	
		// The base pass has already run; nothing more is drawn when the context says not to
		// render.
		if (!rc.getShouldRender())
			return;
	
		// prepare direct-path pass info
		DataTemplatePassInfo info = new DataTemplatePassInfo();
		info.isHitTestRender = hitTest;
		info.context = rc.getUnderlyingContext();
		info.viewportTop = this.getViewport()._top;
		info.viewportLeft = this.getViewport()._left;
		info.viewportWidth = this.getViewport()._width;
		info.viewportHeight = this.getViewport()._height;
		info.passID = "Markers";
	
		DataTemplateRenderInfo ri = new DataTemplateRenderInfo();
		ri.isHitTestRender = hitTest;
		ri.passInfo = info;
	
		// prepare measure info we will re-use
		DataTemplateMeasureInfo mi = new DataTemplateMeasureInfo();
		mi.passInfo = info;
	
		ri.context = mi.context = rc.getUnderlyingContext();
	
		// fire pass starting
		if (this.getMarkerModel().cachedActualMarkerTemplate != null && this.getMarkerModel().cachedActualMarkerTemplate.getPassStarting() != null)
			this.getMarkerModel().cachedActualMarkerTemplate.getPassStarting().invoke(info);
	
		// Once a measure handler reports isConstant, bw and bh keep its size and later markers
		// skip measuring; render offsets also stay those of that last measured marker.
		double bw = 0;
		double bh = 0;
		boolean bc = false;
	
	
	
		for (int i = 0; i < this.getVisibleMarkers().getCount(); i++)
		{
			// get marker
			Marker marker = this.getVisibleMarkers().inner[i];
			if (marker.getVisibility() == Visibility.COLLAPSED)
				continue;
	
	
			// After setup, a hit-test pass draws _hitMarker instead, so the size and offsets
			// stored at the end of this loop land on _hitMarker, not on the real marker.
			this.setupMarkerAppearance(marker, i, hitTest);
	
			// switch to special marker if hit testing
			if (hitTest)
				marker = this._hitMarker;
	
			// measure object
			if (!bc)
			{
				// Seeds the measure info from the declared size with zero offsets; a handler may
				// change any of these.
				mi.data = marker.getContent();
				mi.width = marker.getWidth();
				mi.height = marker.getHeight();
				mi.renderOffsetX = 0;
				mi.renderOffsetY = 0;
				mi.renderContext = rc;
	
				DataTemplate template = marker.getContentTemplate();
				if (template.getMeasure() != null)
				{
					mi.data = marker.getContent();
					template.getMeasure().invoke(mi);
					bc = mi.isConstant;
					if (bc)
					{
						bw = mi.width;
						bh = mi.height;
					}
	
				}
	
				// With no measure handler these are simply the marker's declared Width and Height.
				ri.availableWidth = mi.width;
				ri.availableHeight = mi.height;
	
				// set offset based on measured size for non-constant sized markers
				ri.renderOffsetX = mi.renderOffsetX;
				ri.renderOffsetY = mi.renderOffsetY;
				ri.renderContext = rc;
			}
			else
			{
				ri.availableWidth = bw;
				ri.availableHeight = bh;
			}
	
			// resize if needed for constant sized or non measurable markers
			if (!(Double.isNaN(marker.getWidth())) && !Double.isInfinite(marker.getWidth()))
				ri.availableWidth = marker.getWidth();
			if (!(Double.isNaN(marker.getHeight())) && !Double.isInfinite(marker.getHeight()))
				ri.availableHeight = marker.getHeight();
	
			// render after resizing via contentControl
			// add on offset computed from template measure handler for non-constant sized markers here
			rc.renderContentControl(ri, marker);
	
			// set marker dimensions, offsets
			marker.setActualWidth(ri.availableWidth);
			marker.setActualHeight(ri.availableHeight);
			marker.renderOffsetX = ri.renderOffsetX;
			marker.renderOffsetY = ri.renderOffsetY;
	
		}
	
	
		// fire pass completed
		if (this.getMarkerModel().cachedActualMarkerTemplate != null && this.getMarkerModel().cachedActualMarkerTemplate.getPassCompleted() != null)
			this.getMarkerModel().cachedActualMarkerTemplate.getPassCompleted().invoke(info);
	}

	/**
	 * Returns the value it stores.
	 */
	public boolean setMarkerAppearanceHandled(boolean value)
	{
		this._markerAppearanceHandled = value;
		return value;
	}

	protected MarkerSeriesImplementation setMarkerModel(MarkerSeriesImplementation value)
	{
		this._markerModel = value;
		return value;
	}

	/**
	 * Lightweight mode has no effect on this view.
	 */
	public void setUseLightweightMode(boolean value)
	{
		// no-op for this view
	}

	protected List__1<Marker> setVisibleMarkers(List__1<Marker> value)
	{
		this._visibleMarkers = value;
		return value;
	}

	@Override
	protected void setupMarkerAppearanceOverride(Object obj, int index)
	{
		super.setupMarkerAppearanceOverride(obj, index);
	
		// The series brush is applied first and replaced when the item has its own brush, so an
		// item brush always wins; outline comes from the model with thickness 0.5.
		if (!this.getMarkerAppearanceHandled())
		{
			// get marker and data context
			Marker m = (Marker)obj;
			DataContext dc2 = (DataContext)m.getContent();
			if (dc2 != null)
			{
				// set properties on data context
				dc2.setActualItemBrush(this.getMarkerModel().getActualMarkerBrush());
				if (dc2.getItemBrush() != null)
					dc2.setActualItemBrush(dc2.getItemBrush());
				dc2.setOutline(this.getMarkerModel().getActualMarkerOutline());
				dc2.setThickness(0.5d);
			}
		}
	}

	@Override
	protected void setupMarkerHitAppearanceOverride(Object obj, int index)
	{
		// Copies visibility, template, size and canvas position from the real marker so the hit
		// render covers the same area as the drawn marker.
		super.setupMarkerHitAppearanceOverride(obj, index);
	
		// get marker and data context
		Marker m = (Marker)obj;
	
		// copy properties from m to _hitMarker copy
		this._hitMarker.setVisibility(m.getVisibility());
		this._hitMarker.setContentTemplate(m.getContentTemplate());
		this._hitMarker.setWidth(m.getWidth());
		this._hitMarker.setHeight(m.getHeight());
		this._hitMarker.setActualWidth(m.getActualWidth());
		this._hitMarker.setActualHeight(m.getActualHeight());
		this._hitMarker.setCanvasLeft(m.getCanvasLeft());
		this._hitMarker.setCanvasTop(m.getCanvasTop());
	
		// setup hit color
		Brush hitBrush = this.getHitBrush(index);
	
		DataContext dc = (DataContext)this._hitMarker.getContent();
		DataContext dco = (DataContext)((Marker)obj).getContent();
	
		dc.setItem(dco.getItem());
		dc.setSeries(dco.getSeries());
		dc.setThickness(dco.getThickness());
	
		dc.setActualItemBrush(hitBrush);
		dc.setOutline(hitBrush);
		// A 4-unit outline is what the hit render draws, replacing the thickness copied from the
		// real marker's context.
		dc.setThickness(4d);
	}
}
