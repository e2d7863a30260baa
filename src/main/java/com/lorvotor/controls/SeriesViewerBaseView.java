/*
 * Hosts a chart engine, the `SeriesViewerImplementation`, inside an Android `View` and exposes the
 * engine's settings, series and events to callers. The constructor hands the engine a
 * `ComponentProxy` as its drawing container. Size changes and the draw canvas go from the view
 * into the proxy, and the proxy's `NeedsInvalidate` handler calls `invalidate()`, so engine
 * redraws go through the normal Android draw pass. A list of public `Series` objects is kept
 * index-aligned with the engine's list of `SeriesImplementation` objects, and each implementation
 * is given its `Series` through `setExternalObject`; the event bridges read that back pointer to
 * give listeners the public `Series`. Most other members forward to the engine, converting rects,
 * brushes and templates with `APIConverters`, margins and text sizes with `APIHelpers`, and
 * storing title and subtitle fonts as "family;size" style strings.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.controls.charts.ChartCompositeToolTipContent;
import com.lorvotor.controls.charts.ChartCursorEvent;
import com.lorvotor.controls.charts.ChartCursorEventArgs;
import com.lorvotor.controls.charts.ChartMouseEventArgs;
import com.lorvotor.controls.charts.ChartRelativeToolTipContainer;
import com.lorvotor.controls.charts.ChartToolTipContainerAdapter;
import com.lorvotor.controls.charts.CreateCompositeToolTipContentHandler;
import com.lorvotor.controls.charts.CreateCustomRenderingContainerHandler;
import com.lorvotor.controls.charts.CreateRelativeToolTipContainerHandler;
import com.lorvotor.controls.charts.DataChartCursorEventHandler;
import com.lorvotor.controls.charts.DataChartMouseButtonEvent;
import com.lorvotor.controls.charts.DataChartMouseButtonEventArgs;
import com.lorvotor.controls.charts.DataChartMouseButtonEventHandler;
import com.lorvotor.controls.charts.DataChartMouseEvent;
import com.lorvotor.controls.charts.DataChartMouseEventHandler;
import com.lorvotor.controls.charts.OnActualWindowRectChangedListener;
import com.lorvotor.controls.charts.OnGridAreaRectChangedListener;
import com.lorvotor.controls.charts.OnRefreshCompletedListener;
import com.lorvotor.controls.charts.OnSeriesCursorMoveListener;
import com.lorvotor.controls.charts.OnSeriesMouseEnterListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonDownListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonUpListener;
import com.lorvotor.controls.charts.OnSeriesMouseMoveListener;
import com.lorvotor.controls.charts.OnWindowRectChangedListener;
import com.lorvotor.controls.charts.RectChangedEvent;
import com.lorvotor.controls.charts.RefreshCompletedEvent;
import com.lorvotor.controls.charts.Series;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: each subclass chooses the engine by passing its own `SeriesViewerImplementation` to
 * the protected constructor, and every forwarding member below acts on that one object.
 */
public abstract class SeriesViewerBaseView extends View
{
	/**
	 * Container given to the engine. It receives the view's pixel size and draw canvas, and it
	 * asks the view to redraw through its `NeedsInvalidate` handler.
	 */
	private ComponentProxy _proxy;
	/**
	 * Set only through `setToolTipContainerAdapter` and never forwarded to the engine. The
	 * composite tooltip factory reads it each time it runs, so an adapter set after construction
	 * still applies to tooltips created later.
	 */
	private ChartToolTipContainerAdapter _toolTipContainerAdapter;
	/**
	 * Engine that almost every public member forwards to. It is assigned once, in the constructor,
	 * before anything else uses it.
	 */
	private SeriesViewerImplementation _seriesViewerImplementation;

	/**
	 * Each public listener is paired with the inner handler registered on the engine for it. The
	 * inner handler reference is kept so a later setter call can take exactly that handler out of
	 * the engine's delegate chain with `Delegate.remove`.
	 */
	private OnSeriesCursorMoveListener _onSeriesCursorMoveListener;
	private DataChartCursorEventHandler _innerDataChartCursorEventHandler;
	private OnSeriesMouseLeftButtonDownListener _onSeriesMouseLeftButtonDownListener;
	private DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonDownHandler;
	private OnSeriesMouseLeftButtonUpListener _onSeriesMouseLeftButtonUpListener;
	private DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonUpHandler;
	private OnSeriesMouseMoveListener _onSeriesMouseMoveListener;
	private DataChartMouseEventHandler _innerDataChartMouseMoveHandler;
	private OnSeriesMouseEnterListener _onSeriesMouseEnterListener;
	private DataChartMouseEventHandler _innerDataChartMouseEnterHandler;
	private OnWindowRectChangedListener _onWindowRectChangedListener;
	private RectChangedEventHandler _innerWindowRectChangedHandler;
	private OnActualWindowRectChangedListener _onActualWindowRectChangedListener;
	private RectChangedEventHandler _innerActualWindowRectChangedHandler;
	private OnGridAreaRectChangedListener _onGridAreaRectChangedListener;
	private RectChangedEventHandler _innerGridAreaRectChangedHandler;
	private OnRefreshCompletedListener _onRefreshCompletedListener;
	private RefreshCompletedEventHandler _innerRefreshCompletedHandler;
    
	protected SeriesViewerBaseView(Context context, SeriesViewerImplementation sviewerImplementation)
	{
		super(context);
		// The engine is stored first because the proxy wiring and factory registration below all
		// go through it.
		this._seriesViewerImplementation = sviewerImplementation;
		// Before the view has been laid out, `getWidth()` and `getHeight()` return 0. So the proxy
		// starts at 0 by 0 and gets its real size later from `onSizeChanged`.
		_proxy = new ComponentProxy(this);
		_proxy.setWidth(this.getWidth());
		_proxy.setHeight(this.getHeight());
		// When the engine needs to repaint, this handler calls `invalidate()`. Android then calls
		// `onDraw`, which passes the canvas back to the proxy, so all drawing happens inside the
		// view's draw pass.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				SeriesViewerBaseView.this.invalidate();
			}
		};
		
		// Called only after the proxy has its size and invalidate handler, so the engine never
		// sees a half-built container.
		sviewerImplementation.provideContainer(_proxy);
		
		// Factory the engine calls whenever it needs composite tooltip content. The adapter null
		// check runs on each call, so clearing the adapter later switches new tooltips to the
		// context-only constructor.
		sviewerImplementation.getView().getViewManager().setCreateCompositeToolTipContent(new CreateCompositeToolTipContentHandler(){
			@Override
			public CompositeCustomContent invoke()
			{
				if (_toolTipContainerAdapter != null){
					return new ChartCompositeToolTipContent(_toolTipContainerAdapter, context);
				}
				else {
					return new ChartCompositeToolTipContent(context);
				}
			}

		});
		// Each call builds a new relative tooltip container bound to the constructor's `Context`,
		// which the anonymous class captures.
		sviewerImplementation.getView().getViewManager().setCreateRelativeToolTipContainer(new CreateRelativeToolTipContainerHandler()
			{
				  public CompositeCustomContent invoke()
				  {
					  return new ChartRelativeToolTipContainer(context);
				  }
		}
	   );

		// Each call returns a new `PointerToolTipRenderingContainer` for the engine's custom
		// rendering, bound to the same captured `Context`.
		sviewerImplementation.getView().getViewManager().setCreateCustomRenderingContainer(new CreateCustomRenderingContainerHandler()
		{
			  public CustomRenderingContainer invoke()
			  {
				  return new PointerToolTipRenderingContainer(context);
			  }
		});
	}

    /**
     * Android calls this after layout changes the view's size. Only the new width and height reach
     * the proxy; for example, a first layout from 0x0 to 800x600 calls `doSizeChanged(800, 600)`.
     */
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {	
		super.onSizeChanged(w, h, oldw, oldh);
		_proxy.doSizeChanged(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The base `View` draws first, then the proxy renders the chart onto the same canvas, so
		// chart content ends up on top of the base drawing.
		super.onDraw(canvas);
		_proxy.doInvalidate(canvas);
	}

	/**
	 * On the screen the chart joins its sync channel; off it, it leaves the channel.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The base class is notified first, then the engine is told it is on the UI.
		this._seriesViewerImplementation.onAttachedToUI();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Runs in the reverse order of attach: the engine is told before `super`, while the view
		// is still attached to its window.
		this._seriesViewerImplementation.onDetachedFromUI();
		super.onDetachedFromWindow();
	}
    
    /**
     * Releases the proxy first, then the engine. This is the only member here that calls the
     * engine's `destroy`.
     */
    protected void onDestroy()
    {
    	this._proxy.destroy();
    	this._seriesViewerImplementation.destroy();
    }
    
    /**
     * Releases only the proxy; the engine object stays as it is.
     */
    public void destroy()
    {
    	this._proxy.destroy();
    }
    
    /**
     * Appends to both lists, so the new series has the same index in each. `setExternalObject`
     * stores the `Series` on its implementation, and the event bridges below read it back when
     * they build the `Series` for a listener.
     */
    public void addSeries(Series chartSeries)
    {
    	this._series.add(chartSeries);
    	SeriesImplementation seriesImplementation = chartSeries.getImplementation();
    	seriesImplementation.setExternalObject(chartSeries);
    	this._seriesViewerImplementation.getSeries().add(seriesImplementation);
    }
    
  	/**
  	 * Public-facing list of added series. `addSeries`, `insertSeries`, `removeSeries(Series)`,
  	 * `removeSeriesAt` and `clearSeries` change it together with the engine's series list, keeping
  	 * the two index-aligned.
  	 */
  	private List<Series> _series = new ArrayList<Series>();
  	
	public int getSeriesCount()
	{
		 return this._series.size();
	}
	
	/**
	 * Reads from the local list, so an index outside 0 to `getSeriesCount()`-1 makes `ArrayList`
	 * throw `IndexOutOfBoundsException`.
	 */
	public Series getSeriesAt(int index)
	{
	    return this._series.get(index);
	}
	
	public void clearSeries()
	{
		// Empties the local list first, then the engine's list, leaving both at size zero.
		this._series.clear();
		this._seriesViewerImplementation.getSeries().clear();
	}
	
	public void removeSeries(Series chartSeries)
	{
		// `List.remove(Object)` drops the first equal element, or nothing if the series is absent.
		// The engine removal below is still attempted using the series' own implementation.
		this._series.remove(chartSeries);
		SeriesImplementation seriesImplementation = chartSeries.getImplementation();
		this._seriesViewerImplementation.getSeries().remove(seriesImplementation);
	}
	
	public void removeSeries(SeriesImplementation seriesImplementation)
	{
		// Hands removal to the engine by implementation object rather than by `Series`.
		this._seriesViewerImplementation.removeSeries(seriesImplementation);
	}
	
	public void removeSeriesAt(int index)
	{
		// `remove(int)` removes by position, and the engine's `removeAt` uses the same index. For
		// example, with three series, `removeSeriesAt(1)` drops the middle one from both lists.
		this._series.remove(index);
		this._seriesViewerImplementation.getSeries().removeAt(index);
	}
    
    /**
     * An overload taking the library's `Key` type, separate from `View.onKeyDown(int, KeyEvent)`,
     * so Android does not call it on its own. The boolean is whatever the engine returns.
     */
    public boolean onKeyDown(Key key)
    {
    	return this._seriesViewerImplementation.onKeyDown(key);
    }
            
	public void insertSeries(int index, Series chartSeries)
	{
		// `ArrayList.add(index, …)` shifts later series up by one and throws if `index` is greater
		// than the current size. A bad index therefore fails here, before the engine's list is
		// touched.
		this._series.add(index, chartSeries);
		SeriesImplementation seriesImplementation = chartSeries.getImplementation();
		seriesImplementation.setExternalObject(chartSeries);
		this._seriesViewerImplementation.getSeries().insert(index, seriesImplementation);
	}

       /**
        * Each notify method wraps the raw source collection in a new `CollectionWrapper` and
        * passes it, with the index and item arguments unchanged, to the matching engine
        * notification.
        */
       public void notifyClearItems(Object source)
       {
    	   CollectionWrapper wrapper = new CollectionWrapper(source);
    	   this._seriesViewerImplementation.notifyClearItems(wrapper);
       }

       public void notifyInsertItem(Object source, int index, Object newItem
    		        )
       {
    	   CollectionWrapper wrapper = new CollectionWrapper(source);
    	   this._seriesViewerImplementation.notifyInsertItem(wrapper, index, newItem);
       }


       public void notifyRemoveItem(Object source, int index, Object oldItem
    		        )
       {
    	   CollectionWrapper wrapper = new CollectionWrapper(source);
    	   this._seriesViewerImplementation.notifyRemoveItem(wrapper, index, oldItem);
       }


       /**
        * For a replaced item, both the old and the new item go to the engine along with the index.
        */
       public void notifySetItem(Object source, int index, Object oldItem, Object newItem
    		        )
       {
    	   CollectionWrapper wrapper = new CollectionWrapper(source);
    	   this._seriesViewerImplementation.notifySetItem(wrapper, index, oldItem, newItem);
       }

	/**
	 * Window position getters and setters forward plain doubles to the engine without conversion;
	 * any range rules are the engine's.
	 */
	public double getWindowPositionVertical() {
		return this._seriesViewerImplementation.getWindowPositionVertical();
	}
	
    public void setWindowPositionVertical(double value) {
		this._seriesViewerImplementation.setWindowPositionVertical(value);
	}

	public boolean getIsThumbnailRequired() {
		return this._seriesViewerImplementation.getIsThumbnailRequired();
	}    

	public double getWindowPositionHorizontal() {
		return this._seriesViewerImplementation.getWindowPositionHorizontal();
	}

    public void setWindowPositionHorizontal(double value) {
		this._seriesViewerImplementation.setWindowPositionHorizontal(value);
	}

	/**
	 * The "actual" positions are read-only here; there is no matching setter.
	 */
	public double getActualWindowPositionHorizontal() {
		return this._seriesViewerImplementation.getActualWindowPositionHorizontal();
	}

	public double getActualWindowPositionVertical() {
		return this._seriesViewerImplementation.getActualWindowPositionVertical();
	}

    /**
     * Takes the new size as explicit width and height. `notifyContainerResized` below passes no
     * size to the engine.
     */
    public void onContainerResized(double width, double height) {
		this._seriesViewerImplementation.onContainerResized(width, height);
	}

	public InteractionState getDefaultInteraction() {
		return this._seriesViewerImplementation.getDefaultInteraction();
	}

	public void setDefaultInteraction(InteractionState value) {
		this._seriesViewerImplementation.setDefaultInteraction(value);
	}

	public void notifyContainerResized() {
		this._seriesViewerImplementation.notifyContainerResized();
	}

	/**
	 * The value is converted from the caller's unit code to pixels before it is stored, so
	 * `getAutoMarginWidth` later returns pixels, not the original units.
	 */
	public void setAutoMarginWidth(int wrapUnits, double marginValue) {
		double value = APIHelpers.toMarginPixelUnits(wrapUnits, marginValue);
		this._seriesViewerImplementation.setAutoMarginWidth(value);
	}

    public void setAutoMarginHeight(int wrapUnits, double marginValue) {
		double value = APIHelpers.toMarginPixelUnits(wrapUnits, marginValue);
		this._seriesViewerImplementation.setAutoMarginHeight(value);
	}

	public boolean isZoomingEnabled() {
		return this._seriesViewerImplementation.isZoomingEnabled();
	}

    public boolean isZoomingHorizontallyEnabled() {
		return this._seriesViewerImplementation.isZoomingHorizontallyEnabled();
	}

	public boolean isZoomingVerticallyEnabled() {
		return this._seriesViewerImplementation.isZoomingVerticallyEnabled();
	}

	/**
	 * The engine keeps its own rect type; `APIConverters.convertRect` turns it into the public
	 * `Rect` returned to callers.
	 */
	public Rect getContainerRect() {
	    return APIConverters.convertRect(this._seriesViewerImplementation.getContainerRect());
    }

	/**
	 * Returned as the engine gives it, with no conversion step.
	 */
	public Size getContainerOffsets() {
		return this._seriesViewerImplementation.getContainerOffsets();
	}

	public Rect getViewportRect() {
	    return APIConverters.convertRect(this._seriesViewerImplementation.getViewportRect());
    }

	 public double getPixelScalingRatio() {
		return this._seriesViewerImplementation.getPixelScalingRatio();
	}

    public void setPixelScalingRatio(double value) {
		this._seriesViewerImplementation.setPixelScalingRatio(value);
	}

	public boolean getIsPagePanningAllowed() {
		return this._seriesViewerImplementation.getIsPagePanningAllowed();
	}

	public void setIsPagePanningAllowed(boolean value) {
		this._seriesViewerImplementation.setIsPagePanningAllowed(value);
	}

	public Rect getWindowRect() {
	    return APIConverters.convertRect(this._seriesViewerImplementation.getWindowRect());
    }

	/**
	 * Converts in the opposite direction, from public `Rect` to the engine's rect, before the
	 * engine stores it.
	 */
	public void setWindowRect(Rect value) {
		this._seriesViewerImplementation.setWindowRect(APIConverters.convertRect(value));
	}

	public double getWindowRectMinWidth() {
		return this._seriesViewerImplementation.getWindowRectMinWidth();
	}

	public void setWindowRectMinWidth(double value) {
		this._seriesViewerImplementation.setWindowRectMinWidth(value);
	}

    public void hideToolTip() {
		this._seriesViewerImplementation.hideToolTip();
	}

    /**
     * The constructor already passes `_proxy` through this same engine call; this exposes it to
     * callers with any container object.
     */
    public void provideContainer(Object container) {
		this._seriesViewerImplementation.provideContainer(container);
	}

	public void attachSeries(SeriesImplementation dataChartSeries) {
		this._seriesViewerImplementation.attachSeries(dataChartSeries);
	}

	/**
	 * The fully qualified `Visibility` type is the library's enum, not Android's integer
	 * visibility constants.
	 */
	public void setCrosshairVisibility(com.lorvotor.system.uicore.Visibility value) {
		this._seriesViewerImplementation.setCrosshairVisibility(value);
	}

    public void setCrosshairPoint(Point value) {
		this._seriesViewerImplementation.setCrosshairPoint(value);
	}

    public com.lorvotor.system.uicore.Visibility getCrosshairVisibility() {
		return this._seriesViewerImplementation.getCrosshairVisibility();
	}

	public boolean shouldAddAutoMargins() {
		return this._seriesViewerImplementation.shouldAddAutoMargins();
	}

    public Point getCrosshairPoint() {
		return this._seriesViewerImplementation.getCrosshairPoint();
	}

	/**
	 * The scheduler is read and set as the engine's own type, with no conversion.
	 */
	public CanvasRenderScheduler getCanvasRenderScheduler() {
		return this._seriesViewerImplementation.getCanvasRenderScheduler();
	}

	public void setCanvasRenderScheduler(CanvasRenderScheduler value) {
		this._seriesViewerImplementation.setCanvasRenderScheduler(value);
	}

    public double getActualPixelScalingRatio() {
		return this._seriesViewerImplementation.getActualPixelScalingRatio();
	}

    public boolean getDragCrosshairActivated() {
		return this._seriesViewerImplementation.getDragCrosshairActivated();
	}

    /**
     * Converted to a public `Rect` on each call, like the other rect getters.
     */
    public Rect getEffectiveViewport() {
	    return APIConverters.convertRect(this._seriesViewerImplementation.getEffectiveViewport());
    }

	public boolean getIsMap() {
		return this._seriesViewerImplementation.getIsMap();
	}

	/**
	 * Drag and pan modifier keys use the library's `ModifierKeys` type, passed straight through in
	 * both directions.
	 */
	public ModifierKeys getDragModifier() {
		return this._seriesViewerImplementation.getDragModifier();
	}

	 public ModifierKeys getPanModifier() {
		 return this._seriesViewerImplementation.getPanModifier();
	}

	public void setPanModifier(ModifierKeys value) {
		this._seriesViewerImplementation.setPanModifier(value);
	}

	public boolean getIsSurfaceInteractionDisabled() {
		return this._seriesViewerImplementation.getIsSurfaceInteractionDisabled();
	}

	public void setIsSurfaceInteractionDisabled(boolean value) {
		this._seriesViewerImplementation.setIsSurfaceInteractionDisabled(value);
	}
    
	public void setDragModifier(ModifierKeys value) {
		this._seriesViewerImplementation.setDragModifier(value);
	}

	/**
	 * Tiled zooming is switched on here, while `startTiledZoomingIfNecessary`,
	 * `endTiledZoomingIfRunning`, `clearTileZoomCache` and the tile cache size members drive and
	 * size it; all of them forward to the engine.
	 */
	public boolean getUseTiledZooming() {
		return this._seriesViewerImplementation.getUseTiledZooming();
	}

    public void setUseTiledZooming(boolean value) {
		this._seriesViewerImplementation.setUseTiledZooming(value);
	}

	public void resetZoom() {
		this._seriesViewerImplementation.resetZoom();
	}

	public void setIsDragCrosshairEnabled(boolean value) {
		this._seriesViewerImplementation.setIsDragCrosshairEnabled(value);
	}

	public boolean getIsDragCrosshairEnabled() {
		return this._seriesViewerImplementation.getIsDragCrosshairEnabled();
	}
	
    /**
     * `WindowResponse` is passed through unchanged in both directions.
     */
    public WindowResponse getWindowResponse() {
		return this._seriesViewerImplementation.getWindowResponse();
	}

	public void setWindowResponse(WindowResponse value) {
		this._seriesViewerImplementation.setWindowResponse(value);
	}

	/**
	 * Title and subtitle text are plain strings; only their font style is rebuilt by this class,
	 * in the text size and font family members.
	 */
	public String getSubtitle() {
		return this._seriesViewerImplementation.getSubtitle();
	}

	public void setSubtitle(String value) {
		this._seriesViewerImplementation.setSubtitle(value);
	}

	public String getTitle() {
		return this._seriesViewerImplementation.getTitle();
	}

	public void setTitle(String value) {
		this._seriesViewerImplementation.setTitle(value);
	}

    /**
     * Despite their names, these fetch methods only forward to the engine.
     */
    public double fetchActualWindowScaleVertical() {
		return this._seriesViewerImplementation.fetchActualWindowScaleVertical();
	}

	public double fetchActualWindowScaleHorizontal() {
		return this._seriesViewerImplementation.fetchActualWindowScaleHorizontal();
	}

	/**
	 * The public `Brush` is converted to the engine's brush type; `getPlotAreaBackground` converts
	 * back.
	 */
	public void setPlotAreaBackground(Brush value) {
	    this._seriesViewerImplementation.setPlotAreaBackground(APIConverters.convertBrush(value));
    }

	/**
	 * The tooltip is passed as an untyped `Object`; the engine decides what it accepts.
	 */
	public void addTooltipToView(Object tooltip) {
		this._seriesViewerImplementation.addTooltipToView(tooltip);
	}

    public void ensureCorrectSize() {
		this._seriesViewerImplementation.ensureCorrectSize();
	}

	public void startTiledZoomingIfNecessary() {
		this._seriesViewerImplementation.startTiledZoomingIfNecessary();
	}

    public Rect getActualWindowRect() {
        return APIConverters.convertRect(this._seriesViewerImplementation.getActualWindowRect());
    }

    public void endTiledZoomingIfRunning() {
		this._seriesViewerImplementation.endTiledZoomingIfRunning();
	}

	/**
	 * Replaces any earlier listener rather than adding to it, so at most one listener per event is
	 * attached through this view, and passing null only removes the old one. The inner handler
	 * reads the field at fire time, and `seriesViewer` lets the anonymous class pass this view as
	 * the sender.
	 */
	public void setOnActualWindowRectChangedListener(OnActualWindowRectChangedListener listener) {
		this._onActualWindowRectChangedListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerActualWindowRectChangedHandler != null) {
			this._seriesViewerImplementation.setActualWindowRectChanged(Delegate.remove(
					this._seriesViewerImplementation.getActualWindowRectChanged(), this._innerActualWindowRectChangedHandler));
			this._innerActualWindowRectChangedHandler = null;
		}
		if (listener != null) {
			this._innerActualWindowRectChangedHandler = new RectChangedEventHandler() {
				@Override
				public void invoke(Object sender, RectChangedEventArgs args) {
					// A new event is built on every firing. Old and new rects are converted from
					// engine rects to public `Rect`s before the listener sees them.
					RectChangedEvent event = new RectChangedEvent();
					event.setOldRect(APIConverters.convertRect(args.getOldRect()));
					event.setNewRect(APIConverters.convertRect(args.getNewRect()));
					SeriesViewerBaseView.this._onActualWindowRectChangedListener.onActualWindowRectChanged(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setActualWindowRectChanged(Delegate.combine(
					this._seriesViewerImplementation.getActualWindowRectChanged(), this._innerActualWindowRectChangedHandler));
		}
	}

	/**
	 * Same replace-then-combine pattern as above, bridging the engine's grid-area change to the
	 * public listener.
	 */
	public void setOnGridAreaRectChangedListener(OnGridAreaRectChangedListener listener) {
		this._onGridAreaRectChangedListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerGridAreaRectChangedHandler != null) {
			this._seriesViewerImplementation.setGridAreaRectChanged(Delegate.remove(
					this._seriesViewerImplementation.getGridAreaRectChanged(), this._innerGridAreaRectChangedHandler));
			this._innerGridAreaRectChangedHandler = null;
		}
		if (listener != null) {
			this._innerGridAreaRectChangedHandler = new RectChangedEventHandler() {
				@Override
				public void invoke(Object sender, RectChangedEventArgs args) {
					RectChangedEvent event = new RectChangedEvent();
					event.setOldRect(APIConverters.convertRect(args.getOldRect()));
					event.setNewRect(APIConverters.convertRect(args.getNewRect()));
					SeriesViewerBaseView.this._onGridAreaRectChangedListener.onGridAreaRectChanged(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setGridAreaRectChanged(Delegate.combine(
					this._seriesViewerImplementation.getGridAreaRectChanged(), this._innerGridAreaRectChangedHandler));
		}
	}

	/**
	 * The engine's `EventArgs` are not used; the listener gets an empty `RefreshCompletedEvent`
	 * and this view as the sender.
	 */
	public void setOnRefreshCompletedListener(OnRefreshCompletedListener listener) {
		this._onRefreshCompletedListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerRefreshCompletedHandler != null) {
			this._seriesViewerImplementation.setRefreshCompleted(Delegate.remove(
					this._seriesViewerImplementation.getRefreshCompleted(), this._innerRefreshCompletedHandler));
			this._innerRefreshCompletedHandler = null;
		}
		if (listener != null) {
			this._innerRefreshCompletedHandler = new RefreshCompletedEventHandler() {
				@Override
				public void invoke(Object sender, EventArgs args) {
					RefreshCompletedEvent event = new RefreshCompletedEvent();
					SeriesViewerBaseView.this._onRefreshCompletedListener.onRefreshCompleted(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setRefreshCompleted(Delegate.combine(
					this._seriesViewerImplementation.getRefreshCompleted(), this._innerRefreshCompletedHandler));
		}
	}

	/**
	 * Bridges the engine's cursor-move event. The engine's series is mapped back to the public
	 * `Series` through the external object that `addSeries` or `insertSeries` set.
	 */
	public void setOnSeriesCursorMoveListener(OnSeriesCursorMoveListener listener) {
		this._onSeriesCursorMoveListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerDataChartCursorEventHandler != null) {
			this._seriesViewerImplementation.setSeriesCursorMouseMove(Delegate.remove(
					this._seriesViewerImplementation.getSeriesCursorMouseMove(), this._innerDataChartCursorEventHandler));
			this._innerDataChartCursorEventHandler = null;
		}
		if (listener != null) {
			this._innerDataChartCursorEventHandler = new DataChartCursorEventHandler() {
				@Override
				public void invoke(Object sender, ChartCursorEventArgs args) {
					ChartCursorEvent event = new ChartCursorEvent();
					event.setSeriesViewer(seriesViewer);
					// The cast relies on the external object being the `Series` stored by
					// `addSeries` or `insertSeries`.
					event.setSeries((Series) args.getSeries().getExternalObject());
					event.setItem(args.getItem());
					SeriesViewerBaseView.this._onSeriesCursorMoveListener.onSeriesCursorMove(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setSeriesCursorMouseMove(Delegate.combine(
					this._seriesViewerImplementation.getSeriesCursorMouseMove(), this._innerDataChartCursorEventHandler));
		}
	}

	/**
	 * Same bridging as the cursor listener, but it builds a `DataChartMouseEvent` carrying the
	 * viewer, the public `Series` and the hovered item.
	 */
	public void setOnSeriesMouseEnterListener(OnSeriesMouseEnterListener listener) {
		this._onSeriesMouseEnterListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerDataChartMouseEnterHandler != null) {
			this._seriesViewerImplementation.setSeriesMouseEnter(Delegate.remove(
					this._seriesViewerImplementation.getSeriesMouseEnter(), this._innerDataChartMouseEnterHandler));
			this._innerDataChartMouseEnterHandler = null;
		}
		if (listener != null) {
			this._innerDataChartMouseEnterHandler = new DataChartMouseEventHandler() {
				@Override
				public void invoke(Object sender, ChartMouseEventArgs args) {
					DataChartMouseEvent event = new DataChartMouseEvent();
					event.setSeriesViewer(seriesViewer);
					event.setSeries((Series) args.getSeries().getExternalObject());
					event.setItem(args.getItem());
					SeriesViewerBaseView.this._onSeriesMouseEnterListener.onSeriesMouseEnter(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setSeriesMouseEnter(Delegate.combine(
					this._seriesViewerImplementation.getSeriesMouseEnter(), this._innerDataChartMouseEnterHandler));
		}
	}

	/**
	 * Button events carry the same three values, viewer, series and item, in a
	 * `DataChartMouseButtonEvent`.
	 */
	public void setOnSeriesMouseLeftButtonDownListener(OnSeriesMouseLeftButtonDownListener listener) {
		this._onSeriesMouseLeftButtonDownListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerDataChartMouseLeftButtonDownHandler != null) {
			this._seriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.remove(
					this._seriesViewerImplementation.getSeriesMouseLeftButtonDown(), this._innerDataChartMouseLeftButtonDownHandler));
			this._innerDataChartMouseLeftButtonDownHandler = null;
		}
		if (listener != null) {
			this._innerDataChartMouseLeftButtonDownHandler = new DataChartMouseButtonEventHandler() {
				@Override
				public void invoke(Object sender, DataChartMouseButtonEventArgs args) {
					DataChartMouseButtonEvent event = new DataChartMouseButtonEvent();
					event.setSeriesViewer(seriesViewer);
					event.setSeries((Series) args.getSeries().getExternalObject());
					event.setItem(args.getItem());
					SeriesViewerBaseView.this._onSeriesMouseLeftButtonDownListener.onSeriesMouseLeftButtonDown(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.combine(
					this._seriesViewerImplementation.getSeriesMouseLeftButtonDown(), this._innerDataChartMouseLeftButtonDownHandler));
		}
	}

	/**
	 * The mouse-move bridge has the same shape as mouse-enter; only the engine delegate and the
	 * listener method differ.
	 */
	public void setOnSeriesMouseMoveListener(OnSeriesMouseMoveListener listener) {
		this._onSeriesMouseMoveListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerDataChartMouseMoveHandler != null) {
			this._seriesViewerImplementation.setSeriesMouseMove(Delegate.remove(
					this._seriesViewerImplementation.getSeriesMouseMove(), this._innerDataChartMouseMoveHandler));
			this._innerDataChartMouseMoveHandler = null;
		}
		if (listener != null) {
			this._innerDataChartMouseMoveHandler = new DataChartMouseEventHandler() {
				@Override
				public void invoke(Object sender, ChartMouseEventArgs args) {
					DataChartMouseEvent event = new DataChartMouseEvent();
					event.setSeriesViewer(seriesViewer);
					event.setSeries((Series) args.getSeries().getExternalObject());
					event.setItem(args.getItem());
					SeriesViewerBaseView.this._onSeriesMouseMoveListener.onSeriesMouseMove(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setSeriesMouseMove(Delegate.combine(
					this._seriesViewerImplementation.getSeriesMouseMove(), this._innerDataChartMouseMoveHandler));
		}
	}

	/**
	 * Bridges changes to the requested window rect. The actual-window listener above reports the
	 * engine's actual rect instead.
	 */
	public void setOnWindowRectChangedListener(OnWindowRectChangedListener listener) {
		this._onWindowRectChangedListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerWindowRectChangedHandler != null) {
			this._seriesViewerImplementation.setWindowRectChanged(Delegate.remove(
					this._seriesViewerImplementation.getWindowRectChanged(), this._innerWindowRectChangedHandler));
			this._innerWindowRectChangedHandler = null;
		}
		if (listener != null) {
			this._innerWindowRectChangedHandler = new RectChangedEventHandler() {
				@Override
				public void invoke(Object sender, RectChangedEventArgs args) {
					RectChangedEvent event = new RectChangedEvent();
					event.setOldRect(APIConverters.convertRect(args.getOldRect()));
					event.setNewRect(APIConverters.convertRect(args.getNewRect()));
					SeriesViewerBaseView.this._onWindowRectChangedListener.onWindowRectChanged(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setWindowRectChanged(Delegate.combine(
					this._seriesViewerImplementation.getWindowRectChanged(), this._innerWindowRectChangedHandler));
		}
	}

	/**
	 * Mirrors the button-down bridge for button release, using its own handler field so the two
	 * can be replaced separately.
	 */
	public void setOnseriesMouseLeftButtonUpListener(OnSeriesMouseLeftButtonUpListener listener) {
		this._onSeriesMouseLeftButtonUpListener = listener;
		SeriesViewerBaseView seriesViewer = this;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerDataChartMouseLeftButtonUpHandler != null) {
			this._seriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.remove(
					this._seriesViewerImplementation.getSeriesMouseLeftButtonUp(), this._innerDataChartMouseLeftButtonUpHandler));
			this._innerDataChartMouseLeftButtonUpHandler = null;
		}
		if (listener != null) {
			this._innerDataChartMouseLeftButtonUpHandler = new DataChartMouseButtonEventHandler() {
				@Override
				public void invoke(Object sender, DataChartMouseButtonEventArgs args) {
					DataChartMouseButtonEvent event = new DataChartMouseButtonEvent();
					event.setSeriesViewer(seriesViewer);
					event.setSeries((Series) args.getSeries().getExternalObject());
					event.setItem(args.getItem());
					SeriesViewerBaseView.this._onSeriesMouseLeftButtonUpListener.onSeriesMouseLeftButtonUp(seriesViewer, event);
				}
			};
			this._seriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.combine(
					this._seriesViewerImplementation.getSeriesMouseLeftButtonUp(), this._innerDataChartMouseLeftButtonUpHandler));
		}
	}
    
	/**
	 * Subtitle margins are stored in pixels after conversion; the margin getters return those
	 * pixel values.
	 */
	public void setSubtitleTopMargin(int units, double value) {
		this._seriesViewerImplementation.setSubtitleTopMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getSubtitleTopMargin() {
		return this._seriesViewerImplementation.getSubtitleTopMargin();
	}

	/**
	 * Rebuilds the subtitle style as "family;size", keeping only the family. For example,
	 * "Arial;12.0" becomes "Arial;18.0" if `toPixelUnits` returns 18.0. Any parts after the second
	 * segment are dropped, and a missing style starts from "Verdana".
	 */
	public void setSubtitleTextSize(int units, double value) {
		String style = this._seriesViewerImplementation.getSubtitleTextStyle();
		if (style == null)
		{
			style = "Verdana";
		}
		String[] props = style.split(";");
		String fontFamily = props[0];
		double pixelValue = APIHelpers.toPixelUnits(units, value);
		// `Double.toString` always writes a decimal, so a pixel value of 18 is stored as "18.0".
		String pixelValueStr = Double.toString(pixelValue);
		style = new StringBuilder(fontFamily).append(";").append(pixelValueStr).toString();
		this._seriesViewerImplementation.setSubtitleTextStyle(style);
	}

	/**
	 * With no style set, it reports `APIHelpers.get12FontSize()`; otherwise
	 * `APIHelpers.getFontSize` parses the stored style string.
	 */
	public double getSubtitleTextSize() {
		String style = this._seriesViewerImplementation.getSubtitleTextStyle();
		double value;
		if (style == null)
		{
			value = APIHelpers.get12FontSize();
		}
		else
		{
			value = APIHelpers.getFontSize(style);
		}
		return value;
	}

	public void setSubtitleTextColor(Brush value) {
		this._seriesViewerImplementation.setSubtitleTextColor(APIConverters.convertBrush(value));
	}

	/**
	 * Converts the engine brush back to the public `Brush` type on each read.
	 */
	public Brush getSubtitleTextColor() {
		return APIConverters.convertBrush(this._seriesViewerImplementation.getSubtitleTextColor());
	}

	public void setSubtitleRightMargin(int units, double value) {
		this._seriesViewerImplementation.setSubtitleRightMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getSubtitleRightMargin() {
		return this._seriesViewerImplementation.getSubtitleRightMargin();
	}

	public void setSubtitleLeftMargin(int units, double value) {
		this._seriesViewerImplementation.setSubtitleLeftMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getSubtitleLeftMargin() {
		return this._seriesViewerImplementation.getSubtitleLeftMargin();
	}

	/**
	 * Alignment is the library's `HorizontalAlignment`, forwarded without conversion.
	 */
	public void setSubtitleHorizontalAlignment(HorizontalAlignment value) {
		this._seriesViewerImplementation.setSubtitleHorizontalAlignment(value);
	}

	public HorizontalAlignment getSubtitleHorizontalAlignment() {
		return this._seriesViewerImplementation.getSubtitleHorizontalAlignment();
	}

	/**
	 * Swaps only the family and keeps the size segment if there is one. For example,
	 * "Verdana;16.0" with "Arial" becomes "Arial;16.0", and a style with no ';' becomes just
	 * "Arial".
	 */
	public void setSubtitleFontFamily(String value) {
		String style = this._seriesViewerImplementation.getSubtitleTextStyle();
		if (style == null)
		{
			style = "Verdana";
		}
		String[] props = style.split(";");
		String fontFamily = value;
		// `String.valueOf` turns a null family into the text "null" when a size segment exists.
		// Without a size segment, the style is set to the value as given.
		style = props.length > 1 ? new StringBuilder(String.valueOf(fontFamily)).append(";").append(props[1]).toString() : fontFamily;
		this._seriesViewerImplementation.setSubtitleTextStyle(style);
	}

	/**
	 * Returns the text before the first ';', or "Verdana" when the engine has no style.
	 */
	public String getSubtitleFontFamily() {
		String fontFamily = "Verdana";
		String style = this._seriesViewerImplementation.getSubtitleTextStyle();
		if (style != null)
		{
			fontFamily = style.split(";")[0];
		}
		return fontFamily;
	}

	public void setSubtitleBottomMargin(int units, double value) {
		this._seriesViewerImplementation.setSubtitleBottomMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getSubtitleBottomMargin() {
		return this._seriesViewerImplementation.getSubtitleBottomMargin();
	}

	/**
	 * Preview rect is converted both ways, like the window rect.
	 */
	public void setPreviewRect(Rect value) {
		this._seriesViewerImplementation.setPreviewRect(APIConverters.convertRect(value));
	}

	public Rect getPreviewRect() {
		return APIConverters.convertRect(this._seriesViewerImplementation.getPreviewRect());
	}

	/**
	 * The duration is an int passed straight through; its unit is whatever the engine uses.
	 */
	public int getHighlightingTransitionDuration() {
		return this._seriesViewerImplementation.getHighlightingTransitionDuration();
	}

	public void setHighlightingTransitionDuration(int value) {
		this._seriesViewerImplementation.setHighlightingTransitionDuration(value);
	}

	public Brush getPlotAreaBackground() {
		return APIConverters.convertBrush(this._seriesViewerImplementation.getPlotAreaBackground());
	}

	/**
	 * Forwards the flush request to the engine and returns nothing.
	 */
	public void flush() {
		this._seriesViewerImplementation.flush();
	}

	/**
	 * The overview-plus-detail pane's visibility uses the same library `Visibility` enum as the
	 * crosshair.
	 */
	public void setOverviewPlusDetailPaneVisibility(com.lorvotor.system.uicore.Visibility value) {
		this._seriesViewerImplementation.setOverviewPlusDetailPaneVisibility(value);
	}

	public com.lorvotor.system.uicore.Visibility getOverviewPlusDetailPaneVisibility() {
		return this._seriesViewerImplementation.getOverviewPlusDetailPaneVisibility();
	}

	/**
	 * Each marker template pair converts the public `CustomRenderTemplate` to the engine's
	 * template on set, and back on get, with `convertDataTemplate`.
	 */
	public void setHexagramMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setHexagramMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getHexagramMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getHexagramMarkerTemplate());
	}

	public void setHexagonMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setHexagonMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getHexagonMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getHexagonMarkerTemplate());
	}

	public void setTetragramMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setTetragramMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getTetragramMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getTetragramMarkerTemplate());
	}

	public void setPentagramMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setPentagramMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getPentagramMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getPentagramMarkerTemplate());
	}

	public void setPentagonMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setPentagonMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getPentagonMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getPentagonMarkerTemplate());
	}

	public void setPyramidMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setPyramidMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getPyramidMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getPyramidMarkerTemplate());
	}

	public void setTriangleMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setTriangleMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getTriangleMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getTriangleMarkerTemplate());
	}

	public void setSquareMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setSquareMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getSquareMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getSquareMarkerTemplate());
	}

	public void setDiamondMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setDiamondMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getDiamondMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getDiamondMarkerTemplate());
	}

	public void setCircleMarkerTemplate(CustomRenderTemplate value) {
		this._seriesViewerImplementation.setCircleMarkerTemplate(APIConverters.convertDataTemplate(value));
	}

	public CustomRenderTemplate getCircleMarkerTemplate() {
		return APIConverters.convertDataTemplate(this._seriesViewerImplementation.getCircleMarkerTemplate());
	}

	/**
	 * The index picks one of the engine's marker brushes; the result is converted to the public
	 * `Brush`.
	 */
	public Brush getMarkerBrushByIndex(int index) {
		return APIConverters.convertBrush(this._seriesViewerImplementation.getMarkerBrushByIndex(index));
	}

	public Brush getMarkerOutlineByIndex(int index) {
		return APIConverters.convertBrush(this._seriesViewerImplementation.getMarkerOutlineByIndex(index));
	}

	/**
	 * The tooltip template is an untyped `Object` forwarded as is in both directions.
	 */
	public Object getTooltipTemplate() {
		return this._seriesViewerImplementation.getTooltipTemplate();
	}

	public void setTooltipTemplate(Object value) {
		this._seriesViewerImplementation.setTooltipTemplate(value);
	}

	/**
	 * Reports the engine's fixed-aspect zoom setting; there is no setter here.
	 */
	public boolean useFixedAspectZoom() {
		return this._seriesViewerImplementation.useFixedAspectZoom();
	}

	 /**
	  * Unlike most members, the adapter is held by this view and read only by the composite
	  * tooltip factory from the constructor.
	  */
	 public ChartToolTipContainerAdapter getToolTipContainerAdapter() {
		return this._toolTipContainerAdapter;
	}
	 public void setToolTipContainerAdapter(ChartToolTipContainerAdapter value) {
		this._toolTipContainerAdapter = value;
	}

	 /**
	  * The plot margin setters convert (units, value) to pixels with `toMarginPixelUnits` before
	  * the engine stores them.
	  */
	 public void setTopMargin(int units, double value) {
		this._seriesViewerImplementation.setTopMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public void setRightMargin(int units, double value) {
		this._seriesViewerImplementation.setRightMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public void setLeftMargin(int units, double value) {
		this._seriesViewerImplementation.setLeftMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public void setTitleTopMargin(int units, double value) {
		this._seriesViewerImplementation.setTitleTopMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	/**
	 * Same rebuild as `setSubtitleTextSize`, applied to the title style: the family is kept, the
	 * size is replaced and any other segments are dropped.
	 */
	public void setTitleTextSize(int units, double value) {
		String style = this._seriesViewerImplementation.getTitleTextStyle();
		if (style == null)
		{
			style = "Verdana";
		}
		String[] props = style.split(";");
		String fontFamily = props[0];
		double pixelValue = APIHelpers.toPixelUnits(units, value);
		String pixelValueStr = Double.toString(pixelValue);
		style = new StringBuilder(fontFamily).append(";").append(pixelValueStr).toString();
		this._seriesViewerImplementation.setTitleTextStyle(style);
	}

	/**
	 * With no title style set, it reports `get12FontSize()`; otherwise the size is parsed from the
	 * style string.
	 */
	public double getTitleTextSize() {
		String style = this._seriesViewerImplementation.getTitleTextStyle();
		double value;
		if (style == null)
		{
			value = APIHelpers.get12FontSize();
		}
		else
		{
			value = APIHelpers.getFontSize(style);
		}
		return value;
	}

	public void setTitleTextColor(Brush value) {
		this._seriesViewerImplementation.setTitleTextColor(APIConverters.convertBrush(value));
	}

	public Brush getTitleTextColor() {
		return APIConverters.convertBrush(this._seriesViewerImplementation.getTitleTextColor());
	}

	public void setTitleRightMargin(int units, double value) {
		this._seriesViewerImplementation.setTitleRightMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getTitleRightMargin() {
		return this._seriesViewerImplementation.getTitleRightMargin();
	}

	public void setTitleLeftMargin(int units, double value) {
		this._seriesViewerImplementation.setTitleLeftMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getTitleLeftMargin() {
		return this._seriesViewerImplementation.getTitleLeftMargin();
	}

	public void setTitleHorizontalAlignment(HorizontalAlignment value) {
		this._seriesViewerImplementation.setTitleHorizontalAlignment(value);
	}

	public HorizontalAlignment getTitleHorizontalAlignment() {
		return this._seriesViewerImplementation.getTitleHorizontalAlignment();
	}

	/**
	 * Same family swap as the subtitle version, keeping an existing size segment of the title
	 * style.
	 */
	public void setTitleFontFamily(String value) {
		String style = this._seriesViewerImplementation.getTitleTextStyle();
		if (style == null)
		{
			style = "Verdana";
		}
		String[] props = style.split(";");
		String fontFamily = value;
		style = props.length > 1 ? new StringBuilder(String.valueOf(fontFamily)).append(";").append(props[1]).toString() : fontFamily;
		this._seriesViewerImplementation.setTitleTextStyle(style);
	}

	/**
	 * Returns the first segment of the title style, or "Verdana" when none is set.
	 */
	public String getTitleFontFamily() {
		String fontFamily = "Verdana";
		String style = this._seriesViewerImplementation.getTitleTextStyle();
		if (style != null)
		{
			fontFamily = style.split(";")[0];
		}
		return fontFamily;
	}

	public void setTitleBottomMargin(int units, double value) {
		this._seriesViewerImplementation.setTitleBottomMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	public double getTitleBottomMargin() {
		return this._seriesViewerImplementation.getTitleBottomMargin();
	}

	public double getTitleTopMargin() {
		return this._seriesViewerImplementation.getTitleTopMargin();
	}

	public void setBottomMargin(int units, double value) {
		this._seriesViewerImplementation.setBottomMargin(APIHelpers.toMarginPixelUnits(units, value));
	}

	/**
	 * Margin getters return the engine's stored pixel values, not the units the setters were
	 * given.
	 */
	public double getTopMargin() {
		return this._seriesViewerImplementation.getTopMargin();
	}

	public double getRightMargin() {
		return this._seriesViewerImplementation.getRightMargin();
	}

	public double getLeftMargin() {
		return this._seriesViewerImplementation.getLeftMargin();
	}

	public double getBottomMargin() {
		return this._seriesViewerImplementation.getBottomMargin();
	}

	/**
	 * Returns pixels, as converted by `setAutoMarginWidth` and `setAutoMarginHeight`.
	 */
	public double getAutoMarginWidth() {
		return this._seriesViewerImplementation.getAutoMarginWidth();
	}

	public double getAutoMarginHeight() {
		return this._seriesViewerImplementation.getAutoMarginHeight();
	}

	/**
	 * Clears the engine's tile zoom cache; the cache size itself is set separately below.
	 */
	public void clearTileZoomCache() {
		this._seriesViewerImplementation.clearTileZoomCache();
	}

	public int getZoomTileCacheSize() {
		return this._seriesViewerImplementation.getZoomTileCacheSize();
	}

	public void setZoomTileCacheSize(int value) {
		this._seriesViewerImplementation.setZoomTileCacheSize(value);
	}

	/**
	 * Data sources are addressed by name; `enableRebind` is passed to the engine unchanged.
	 */
	public void removeSpecificDataSource(String name, boolean enableRebind) {
		this._seriesViewerImplementation.removeSpecificDataSource(name, enableRebind);
	}

	public void removeWidgetLevelDataSource() {
		this._seriesViewerImplementation.removeWidgetLevelDataSource();
	}

	/**
	 * Registers a source under a name in the engine; the source is forwarded without wrapping,
	 * unlike the notify methods, which wrap theirs in `CollectionWrapper`.
	 */
	public void setSpecificDataSource(String name, Object source) {
		this._seriesViewerImplementation.setSpecificDataSource(name, source);
	}

}
