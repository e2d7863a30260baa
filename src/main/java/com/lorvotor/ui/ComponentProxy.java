package com.lorvotor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.lorvotor.APIHelpers;
import com.lorvotor.ComponentContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.input.ModifierKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Android implementation of the ComponentContainer
 *
 */
public class ComponentProxy extends ComponentContainer {
	private DroidCanvasRenderer _renderer = new DroidCanvasRenderer();
	/**
	 * These start at -1, so the first potentiallyDestroy call with any non-negative size reports
	 * true and allocates surfaces.
	 */
	private int _maxWidth = -1, _maxHeight = -1;

	/**
	 * Returns whether or not our proxy is within an "invalidate" method/event 
	 */	
	private boolean _duringInvalidate = false;
	
	/**
	 * Actions queued by makePending. Each runs once, after the next doInvalidate pass.
	 */
	private List<Action> _toContinue = new ArrayList<Action>();	
	private EventProxy _ep = null;
	
	private View _container;
	
	public ComponentProxy(View container)
	{
		_container = container;
	}

    /**
     * Calls a method after a specified number of milliseconds have elapsed
     * @param finished {Action}
     * @param milliseconds {Number}
     */
	 public int setTimeout(final Action finished, int milliseconds)
	 {
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one. Ids count up from 0 and are never reused.
		Handler h = new Handler();
		 final int next = _nextHandlerID;
		 _nextHandlerID++;
		 _timeouts.put(next, h);
		h.postDelayed(new Runnable() {
			public void run()
			{
				// The entry is dropped before the action runs, so calling clearTimeout with this
				// id inside the action does nothing.
				_timeouts.remove(next);
				finished.invoke();
			}
		}, milliseconds);
		return next;
	 }
	 private int _nextHandlerID = 0;
	 private HashMap<Integer, Handler> _timeouts = new HashMap<Integer, Handler>();
		
    /**
     * Clears whatever handler is associated with the specified Id
     * @param id
     */
    public void clearTimeout(int id)
	 {
		 // Unknown ids and ids that have already fired are ignored. Each Handler carries exactly
		 // one runnable, so clearing all its callbacks cancels only this timeout.
		 if (_timeouts.containsKey(id))
		 {
			 
			 _timeouts.get(id).removeCallbacksAndMessages(null);
			 _timeouts.remove(id);
		 }
	 }
    
    /**
     * Queues an action to be run after the next invalidate and triggers a refresh
     * @param callback
     */
	public void makePending(Action callback) 
	{
		super.makePending(callback);
		// The action is queued before invalidate, so the pass that invalidate triggers can pick it
		// up.
		_toContinue.add(callback);
		invalidate();
	}
    
    /**
     * Returns the base height of the current context in pixels 
     */
	public double getCurrentFontHeight()
	{
		String s;
		double height = APIHelpers.toPixelUnits(2, 12d); 
		
		// With no contexts, the height is 12 converted to pixels. Otherwise the first context's
		// font string "name;height" decides it.
		if (_contexts.size() < 1)
			height = APIHelpers.toPixelUnits(2, 12d);
		else
		{
			RenderingContext cx = _contexts.get(0);
			s = cx.getFont();
			// A context with no font yields NaN, not the default height.
			if (s == null)
				return Double.NaN;
			
			String[] arr = s.split(";");// 1st font, 2nd font height
			
			height = APIHelpers.toPixelUnits(2, 12d);

			if (arr.length > 0)
			{
			}
			
			if (arr.length > 1)
			{
				// The second field is used as a raw number, not converted to pixels. A non-numeric
				// value throws NumberFormatException.
				height = Double.parseDouble(arr[1]);
			}
		}

		return height;
 	}
    
    /**
     * Gets the current font string
     * @return
     */
	public String getCurrentFont() {
		// Uses the same "name;height" layout that getCurrentFontHeight parses.
		return "Verdana" + ";" + Double.toString(APIHelpers.toPixelUnits(2, 12d));
	}

    /**
	 * Returns the active event proxy assigned to this container
	 */
	public EventProxy getEventProxy()
	{
		// Created lazily, only once. Later calls return the same proxy with its modifiers
		// untouched.
		if (_ep == null)
		{
			_ep = new DroidEventProxy(_container);
			_ep.setCurrentModifiers(ModifierKeys.NONE);
		}
		
		return _ep;
	}

    /**
     * Gets the current active rendering context, that is drawn properly at the current DPI
     * @param ignorePending
     * @ignore
     */
	public RenderingContext getRenderingContext(boolean ignorePending)
	{
		// Each side is at least 1 pixel, because Bitmap.createBitmap throws on a zero width or
		// height.
		Bitmap bmp = Bitmap.createBitmap((int)Math.max(1d, getWidth()), (int)Math.max(1d, getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canv = new Canvas(bmp);
		RenderingContext rc = new RenderingContext(new DroidCanvasRenderer(), canv);

		
		rc.setContainer(this);
		rc.setDisplayed(true);
		rc.setBitmap(bmp);
		
		// doInvalidate pairs _contexts and _bitmaps by index when deciding which bitmaps to draw.
		_contexts.add(rc);
		_surfaces.add(canv);
		_bitmaps.add(bmp);
		
		
		return rc;
	}
	

    /**
     * Triggers a refresh
     */
	public void invalidate() {
		super.invalidate();
		
		// The listener is optional, so a null listener means only the base invalidate runs.
		if (this.NeedsInvalidate != null)
			this.NeedsInvalidate.invoke();
	}

    /**
     * Does the invalidate for the container. This is the overridable, internal method for utilizing the framework of composite elements
     */
	public void doInvalidate(Canvas canv)
	{
		// no backing bitmaps yet, so create them for the current size
		if (_bitmaps.size() < 1)
		{
			this.doSizeChanged(this.getWidth(), this.getHeight());
		}
		
		_renderer.setData(canv);
		
		
		_duringInvalidate = true;
		
		this.raiseInvalidated(_renderer);
		
		_duringInvalidate = false;
		
		// Copy, then clear. Actions queued while these run (makePending also calls invalidate)
		// wait for the next pass instead of changing the list being iterated.
		List<Action> clone = new ArrayList<Action>(_toContinue);
		
		_toContinue.clear();
		for (Action f : clone)
		{
			f.invoke();
		}
		
		for (int i = 0; i < _bitmaps.size(); i++)
		{
			// Only displayed contexts are drawn, at the origin, in creation order, so later
			// bitmaps cover earlier ones.
			if (_contexts.get(i).getDisplayed())
			{
				canv.drawBitmap(_bitmaps.get(i), 0, 0, null);
			}
		}
		
		this.raiseAfterInvalidated(_renderer);
	}



    /**
     * Provides the screen offset of the container, below the window's visible top
     */
	public Size getOffsets() {

	    
		int topHeight = 0;
		// The visible frame's top (the status bar) is subtracted only when the view belongs to an
		// Activity. Otherwise raw screen coordinates are returned.
		if(_container.getContext() instanceof Activity){
		    Rect rectangle= new Rect();
		    Window window= ((Activity) _container.getContext()).getWindow();
		    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		    topHeight= rectangle.top;
		}
		
		int[] location= new int[2];
		_container.getLocationOnScreen(location);
		
		// The Size carries the x offset as width and the y offset as height.
		return new com.lorvotor.system.uicore.Size((double)location[0], (double)(location[1] - topHeight));
	}
	
	
	List<RenderingContext> _contexts = new ArrayList<RenderingContext>();
	/**
     * Property set when we create a rendering context to ensure that we update it if resizing
     * ends up being called before we create a rctx
     */
	List<Bitmap> _bitmaps = new ArrayList<Bitmap>();
	List<Canvas> _surfaces = new ArrayList<Canvas>();
	
	public boolean potentiallyDestroy(boolean withRelease, double w, double h)
	{
		// Reaching the current maximum in either dimension releases all surfaces. For example,
		// with a maximum of 230 x 130, a width of 230 destroys them, while 229 x 129 keeps them.
		boolean destroyed = w >= _maxWidth || h >= _maxHeight;
		if (destroyed)
			this.destroy(withRelease);
		return destroyed;
	}
	
	public void destroy()
	{
        
		this.destroy(true);
	}
	
	public void destroy(boolean withRelease)
	{
		// Recycled bitmaps must not be drawn again, so both lists are emptied. The _contexts list
		// is left as is; after a full release the next size change or redraw makes new surfaces.
		if (withRelease)
		{
			_maxWidth = -1;
			_maxHeight = -1;
		}
		for (Bitmap bmp : _bitmaps)
		{
			bmp.recycle();
		}
		_bitmaps.clear();
		for (Canvas canv : _surfaces)
		{
		}
		_surfaces.clear();
		System.gc();
		
		System.runFinalization();
	}
	
	/**
     * Called when the internal dimensions change either now or anytime in the future (e.g. when scrolling)
     * @param w
     * @param h
     */
	public void doSizeChanged(double w, double h)
	{	
		// An unchanged size returns early and raises no size event, unless released surfaces must
		// be made again.
		if (w == this.getWidth() && h == this.getHeight() && _bitmaps.size() >= _contexts.size())
			return;
		
		this.setWidth(w);
		this.setHeight(h);
		
		// The viewport is set only the first time, and only once the event proxy exists. Later
		// resizes leave it as is.
		if (_ep != null && _ep.getViewport() == null)
			_ep.setViewport(new com.lorvotor.system.uicore.Rect(0d, 0d, w, h));
			
		
		// If the size stays below the current maximum, the surfaces are reused and only the event
		// is raised.
		if (!this.potentiallyDestroy(false, w, h))
		{
			this.raiseSizeChanged(w, h);
			return;
		}
			// sizes only ever grow, so each rendering context gets a new, larger surface
			for (RenderingContext rctx : _contexts)
			{
				// Adds 30 pixels of headroom. For example, 200 x 100 gives 230 x 130 bitmaps, so
				// small later growth needs no new allocation.
				_maxWidth = Math.max((int)this.getWidth() + 30, _maxWidth);
				_maxHeight = Math.max((int)this.getHeight() + 30, _maxHeight);

				Bitmap bmp = Bitmap.createBitmap(_maxWidth, _maxHeight, Bitmap.Config.ARGB_8888);
				Canvas canv = new Canvas(bmp);
				
				_surfaces.add(canv);
				_bitmaps.add(bmp);
				
				rctx.setBitmap(bmp);
				
				DroidCanvasRenderer newCr = new DroidCanvasRenderer();
				newCr.setData(canv);
				// The existing context keeps its identity and only swaps its renderer to draw on
				// the new canvas.
				rctx.updateRenderer(newCr);								
			}

		this.raiseSizeChanged(w, h);
	}
	
	/**
     * Event triggered when the canvas needs to be invalidated
     */
	public NeedsInvalidateEventHandler NeedsInvalidate;
	
}
