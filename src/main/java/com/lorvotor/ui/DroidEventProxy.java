/*
 * Turns Android touch and key input on a view into the framework's event proxy calls. Every touch
 * goes through HandleTouch, which raises mouse, contact and drag events and then feeds the event
 * to a scale detector and a gesture detector. The scale listener raises pinch events and, while
 * the focus point moves, drag events. It also sets the proxy's scaling flag, so HandleTouch holds
 * back moves and the mouse-up pair during a pinch. The gesture listener raises hold and double-tap
 * events.
 */
package com.lorvotor.ui;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.input.Key;

/**
 * An Android wrapper for the <b>EventProxy</b> UI object
 *
 */

public class DroidEventProxy extends EventProxy {
	private InteractionState _mode = InteractionState.NONE;
	private double _startX, _startY;
	/**
	 * True between onScaleBegin and onScaleEnd; HandleTouch reads it.
	 */
	private boolean _isScaling = false;
	private View _container;
	private ScaleGestureDetector _scaleDetector;
	private GestureDetector _gestureDetector;

	public DroidEventProxy(View container)
	{
		_container = container;
		_scaleDetector = new ScaleGestureDetector(_container.getContext(), new DroidScaleGestureListener(this));
		_gestureDetector = new GestureDetector(_container.getContext(), new DroidGestureListener(this));
		
		_container.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// HandleTouch always returns true, so the view consumes the touch and keeps
				// receiving the rest of the gesture.
				return HandleTouch(v, event);
				
			}
		});
		// Keys pressed while the container has focus reach the chart as its own keys.
		_container.setFocusable(true);
		_container.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Key key = toKey(keyCode);
				if (key == null)
					return false;
				// Any action other than ACTION_DOWN counts as a key up; unmapped keys return false
				// above, so Android passes them on.
				return event.getAction() == KeyEvent.ACTION_DOWN ? raiseOnKeyDown(key) : raiseOnKeyUp(key);
			}
		});
	}

	private static Key toKey(int keyCode)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_ESCAPE: return Key.ESCAPE;
		case KeyEvent.KEYCODE_PAGE_UP: return Key.PAGEUP;
		case KeyEvent.KEYCODE_PAGE_DOWN: return Key.PAGEDOWN;
		case KeyEvent.KEYCODE_MOVE_HOME: return Key.HOME;
		case KeyEvent.KEYCODE_DPAD_LEFT: return Key.LEFT;
		case KeyEvent.KEYCODE_DPAD_UP: return Key.UP;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return Key.RIGHT;
		case KeyEvent.KEYCODE_DPAD_DOWN: return Key.DOWN;
		default: return null;
		}
	}

	/**
	 * Mouse events get raw view coordinates, while contact and drag events get the point minus the
	 * viewport's left and top. For example, a touch at (120, 80) with the viewport at (20, 10)
	 * gives (100, 70). The viewport must be set before the first touch arrives.
	 */
	boolean HandleTouch(Object o, MotionEvent event) {
		double nx, ny;
		double x = (double)event.getX();
		double y = (double)event.getY();

		// position relative to the viewport
		nx = x - this.getViewport().getLeft();
		ny = y - this.getViewport().getTop();
		
	    // Masking drops the pointer index, so any finger lifting while others stay matches
	    // ACTION_POINTER_UP; actions not listed raise nothing here but still reach the detectors.
	    int action = (event.getAction() & MotionEvent.ACTION_MASK);
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			_startX = nx;
    		_startY = ny;
    	
			raiseOnMouseOver(new Point(x, y), false, true);
			raiseOnMouseDown(new Point(x, y));
			raiseOnContactStarted(new Point(nx, ny), true);
			raiseOnDragStarted(new Point(nx, ny));
			break;
		case MotionEvent.ACTION_MOVE:
			// During a pinch, the scale listener raises the moves for the focus point instead.
			if (!_isScaling)
			{
				raiseOnContactMoved(new Point(nx, ny), true);
				raiseOnDragDelta(new Point(nx, ny));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			raiseOnContactCompleted(new Point(nx, ny), true);
			raiseOnDragCompleted(new Point(nx, ny));

			break;
		// A finger lifting while others stay down ends a contact but not the drag.
		case MotionEvent.ACTION_POINTER_UP:
			raiseOnContactCompleted(new Point(nx, ny), true);
			break;
		case MotionEvent.ACTION_UP:
			// Contact and drag completion are raised even when a pinch holds back the mouse-up
			// pair.
			if (!_isScaling)
			{
				raiseOnMouseOver(new Point(x, y), false, true);
				raiseOnMouseUp(new Point(x, y));
			}
			raiseOnContactCompleted(new Point(nx, ny), true);
			raiseOnDragCompleted(new Point(nx, ny));
			break;
		}
	

		// The detectors run after the switch, so a change the scale listener makes to _isScaling
		// takes effect from the next touch.
		_scaleDetector.onTouchEvent(event);

		_gestureDetector.onTouchEvent(event);
		return true;
	}
	
	public void setIsScaling(boolean scaling) {
		_isScaling = scaling;
	}
	
    /**
     * @ignore
     */
	@Override
	public void bindToSource(Object src, String eventName) {
		
	}

    /**
     * @ignore
     */
	@Override
	public void unbindFromSource(Object src, String eventName) {
		
	}
	
    /**
     * Destroys the event proxy
     */
	@Override
	public void destroy() {
		
	}

    /**
     * Clones the event proxy
     */
	@Override
	public EventProxy clone() {
		return null;
	}
	
	/**
	 * Source element offsets
	 * @return
	 */
	@Override
	public Point getSourceOffsets() {
		return new Point(0d, 0d);
	}
	
	public class DroidScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
	{
		DroidEventProxy _proxy;
	
		public DroidScaleGestureListener(DroidEventProxy proxy)
		{
			_proxy = proxy;
		}
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			double x = (double)detector.getFocusX();
			double y = (double)detector.getFocusY();
			double nx = x - _proxy.getViewport().getLeft();
			double ny = y - _proxy.getViewport().getTop();
			
			double nscale = (double)detector.getScaleFactor();
			// The step is the current factor divided by the one from the last call, which
			// onScaleBegin resets to 1. For example, factors 1.2 then 1.5 give steps 1.2 and 1.25.
			double scale = nscale / _previousScale;
			
			_previousScale = nscale;
			// Pinch scaling relative to the previous step.
			_proxy.raiseOnPinchDelta(new Point(nx, ny), scale);
			
			//Translation logic
			
			double tx = nx - _scaleLastX;
			double ty = ny - _scaleLastY;
			_scaleLastX = nx;
			_scaleLastY = ny;
			
			// A focus move such as (3, 0) raises drag started once per pinch, then contact moved
			// and drag delta on every move.
			if (tx != 0 || ty != 0)
			{
				if (!_isTranslating)
				{
					_isTranslating = true;
					_proxy.raiseOnDragStarted(new Point(nx, ny));
				}
			
				_proxy.raiseOnContactMoved(new Point(nx, ny), true);
				_proxy.raiseOnDragDelta(new Point(nx, ny));
			}
			
			
			// The base class returns false here, so the detector treats no step as handled and
			// keeps measuring the factor from the start of the pinch, which the division above
			// relies on.
			return super.onScale(detector);
		}
		
		private double _scaleLastX = 0d, _scaleLastY = 0d;
		private boolean _isTranslating = false;
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			double x = (double)detector.getFocusX();
			double y = (double)detector.getFocusY();
			double nx = x - _proxy.getViewport().getLeft();
			double ny = y - _proxy.getViewport().getTop();
			_previousScale = 1d;
			_scaleLastX = nx;
			_scaleLastY = ny;
			_proxy.raiseOnPinchStarted(new Point(nx, ny), detector.getScaleFactor());		
			_proxy.setIsScaling(true);
			return super.onScaleBegin(detector);
		}
		

        private double _previousScale = 1;

        /**
         * Clearing _isTranslating lets the next pinch raise drag started again, and clearing the
         * scaling flag hands moves back to HandleTouch.
         */
        public void onScaleEnd(ScaleGestureDetector detector)
		{
			double x = (double)detector.getFocusX();
			double y = (double)detector.getFocusY();
			double nx = x - _proxy.getViewport().getLeft();
			double ny = y - _proxy.getViewport().getTop();
			_proxy.raiseOnGestureCompleted(new Point(nx, ny), detector.getScaleFactor());
			_isTranslating = false;			
			_proxy.setIsScaling(false);
			super.onScaleEnd(detector);
		}
	}
	
	public class DroidGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		DroidEventProxy _proxy;
		public DroidGestureListener(DroidEventProxy proxy)
		{
			_proxy = proxy;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
			double x = (double)e.getX();
			double y = (double)e.getY();
			double nx = x - _proxy.getViewport().getLeft();
			double ny = y - _proxy.getViewport().getTop();
			_proxy.raiseOnHold(new Point(nx, ny));
		
			super.onLongPress(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			double x = (double)e.getX();
			double y = (double)e.getY();
			double nx = x - _proxy.getViewport().getLeft();
			double ny = y - _proxy.getViewport().getTop();
			_proxy.raiseOnDoubleTap(new Point(nx, ny));
			return super.onDoubleTap(e);
		}

		@Override
		//This one doesn't really do anything right now
		public boolean onDown(MotionEvent e) {
			return false;
		}

		public boolean OnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			
			
			return false;
		}
		
	}

}
