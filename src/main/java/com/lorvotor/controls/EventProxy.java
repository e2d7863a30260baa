/*
 * Base for adapters that turn a source's input into calls on settable handler fields for mouse,
 * touch, gesture, contact and key input. Subclasses implement binding to a source, cloning,
 * destroying and source offsets, and call the protected raise methods, each of which forwards to
 * its handler only when one is set and interaction is not disabled. Key and mouse-wheel raises
 * return the handler's boolean result, or false when skipped. setIsInteractionDisabled calls the
 * onIsInteractionDisabledChanged hook after storing the flag.
 */
package com.lorvotor.controls;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;

public abstract class EventProxy 
{
	/**
	 * Handler fields are public as well as exposed through getters and setters, so callers can
	 * assign them either way; each is null until set.
	 */
	public MouseWheelHandler onMouseWheel = null;
	public GestureHandler onPinchStarted = null;
	public GestureHandler onPinchDelta = null;
	public GestureHandler onGestureCompleted = null;
	public ContactHandler onContactStarted = null;
	public TouchHandler onDragStarted = null;
	public ContactHandler onContactMoved = null;
	public TouchHandler onDragDelta = null;
	public ContactHandler onContactCompleted = null;
	public TouchHandler onDragCompleted = null;
	public TouchHandler onMouseLeave = null;
	public MouseOverHandler onMouseOver = null;
	public MouseHandler onMouseEnter = null;
	public MouseHandler onMouseDown = null;
	public MouseHandler onMouseUp = null;
	public TouchHandler onDoubleTap = null;
	public TouchHandler onHold = null;
	public KeyHandler onKeyDown = null;
	public KeyHandler onKeyUp = null;

	private ModifierKeys _currentModifiers;
	/**
	 * _currentModifiers, _deferredTouchStartMode, _rightButton and _viewport are only set and read
	 * through accessors; no raise method consults them, leaving their use to subclasses and
	 * callers.
	 */
	private boolean _deferredTouchStartMode;
	private boolean _isInteractionDisabled = false;
	private boolean _rightButton;
	/**
	 * Predicates over a point, likewise stored for others to call; the raise methods dispatch
	 * without asking them.
	 */
	private Func__2<Point, Boolean> _shouldInteract;
	private Func__2<Point, Boolean> _shouldInteractForDirection;
	private Rect _viewport;

	/**
	 * Paired with unbindFromSource, which takes the same source and type string; both are left to
	 * subclasses.
	 */
	public abstract void bindToSource(Object source, String typeS);

	/**
	 * Redeclared abstract and public with an EventProxy return type, so every concrete subclass
	 * must supply its own copy logic and callers get an EventProxy without a cast.
	 */
	@Override
	public abstract EventProxy clone();

	public abstract void destroy();

	public ModifierKeys getCurrentModifiers()
	{
		return this._currentModifiers;
	}

	public boolean getDeferredTouchStartMode()
	{
			return this._deferredTouchStartMode;
		}

	public boolean getIsInteractionDisabled()
	{
		return this._isInteractionDisabled;
	}

	/**
	 * Getters return the live handler field, which may be null; the raise methods check for null
	 * before calling.
	 */
	public ContactHandler getOnContactCompleted()
	{
		return this.onContactCompleted;
	}

	public ContactHandler getOnContactMoved()
	{
		return this.onContactMoved;
	}

	public ContactHandler getOnContactStarted()
	{
		return this.onContactStarted;
	}

	public TouchHandler getOnDoubleTap()
	{
		return this.onDoubleTap;
	}

	public TouchHandler getOnDragCompleted()
	{
		return this.onDragCompleted;
	}

	public TouchHandler getOnDragDelta()
	{
		return this.onDragDelta;
	}

	public TouchHandler getOnDragStarted()
	{
		return this.onDragStarted;
	}

	public GestureHandler getOnGestureCompleted()
	{
		return this.onGestureCompleted;
	}

	public TouchHandler getOnHold()
	{
		return this.onHold;
	}

	public KeyHandler getOnKeyDown()
	{
		return this.onKeyDown;
	}

	public KeyHandler getOnKeyUp()
	{
		return this.onKeyUp;
	}

	public MouseHandler getOnMouseDown()
	{
		return this.onMouseDown;
	}

	public MouseHandler getOnMouseEnter()
	{
		return this.onMouseEnter;
	}

	public TouchHandler getOnMouseLeave()
	{
		return this.onMouseLeave;
	}

	public MouseOverHandler getOnMouseOver()
	{
		return this.onMouseOver;
	}

	public MouseHandler getOnMouseUp()
	{
		return this.onMouseUp;
	}

	public MouseWheelHandler getOnMouseWheel()
	{
		return this.onMouseWheel;
	}

	public GestureHandler getOnPinchDelta()
	{
		return this.onPinchDelta;
	}

	public GestureHandler getOnPinchStarted()
	{
		return this.onPinchStarted;
	}

	public boolean getRightButton()
	{
		return this._rightButton;
	}

	public Func__2<Point, Boolean> getShouldInteract()
	{
			return this._shouldInteract;
		}

	public Func__2<Point, Boolean> getShouldInteractForDirection()
	{
			return this._shouldInteractForDirection;
		}

	/**
	 * Abstract; each subclass reports offsets from its own source.
	 */
	public abstract Point getSourceOffsets();

	public Rect getViewport()
	{
			return this._viewport;
		}

	/**
	 * Empty hook run by setIsInteractionDisabled after the flag is stored; subclasses can override
	 * it to react to the change.
	 */
	protected void onIsInteractionDisabledChanged()
	{
		
	}

	/**
	 * The isTouch argument fills ContactHandler's second parameter, which is named applyViewport
	 * there.
	 */
	protected void raiseOnContactCompleted(Point mpos, boolean isTouch)
	{
		if (this.getOnContactCompleted() != null && !this.getIsInteractionDisabled())
			this.getOnContactCompleted().invoke(mpos, isTouch);
	}

	protected void raiseOnContactMoved(Point mpos, boolean isTouch)
	{
		if (this.getOnContactMoved() != null && !this.getIsInteractionDisabled())
			this.getOnContactMoved().invoke(mpos, isTouch);
	}

	protected void raiseOnContactStarted(Point mpos, boolean isTouch)
	{
		if (this.getOnContactStarted() != null && !this.getIsInteractionDisabled())
			this.getOnContactStarted().invoke(mpos, isTouch);
	}

	protected void raiseOnDoubleTap(Point mpos)
	{
		if (this.getOnDoubleTap() != null && !this.getIsInteractionDisabled())
			this.getOnDoubleTap().invoke(mpos);
	}

	protected void raiseOnDragCompleted(Point mpos)
	{
		if (this.getOnDragCompleted() != null && !this.getIsInteractionDisabled())
			this.getOnDragCompleted().invoke(mpos);
	}

	protected void raiseOnDragDelta(Point mpos)
	{
		if (this.getOnDragDelta() != null && !this.getIsInteractionDisabled())
			this.getOnDragDelta().invoke(mpos);
	}

	protected void raiseOnDragStarted(Point mpos)
	{
		if (this.getOnDragStarted() != null && !this.getIsInteractionDisabled())
			this.getOnDragStarted().invoke(mpos);
	}

	protected void raiseOnGestureCompleted(Point mpos, double amount)
	{
		if (this.getOnGestureCompleted() != null && !this.getIsInteractionDisabled())
			this.getOnGestureCompleted().invoke(mpos, amount);
	}

	protected void raiseOnHold(Point mpos)
	{
		if (this.getOnHold() != null && !this.getIsInteractionDisabled())
			this.getOnHold().invoke(mpos);
	}

	/**
	 * Returns false both when no key-down handler is set and when interaction is disabled, so a
	 * caller can't tell those apart from a handler that returned false.
	 */
	protected boolean raiseOnKeyDown(Key key)
	{
		if (this.getOnKeyDown() != null && !this.getIsInteractionDisabled())
			return this.getOnKeyDown().invoke(key);
		else
			return false;
	}

	/**
	 * Same false fallback as raiseOnKeyDown.
	 */
	protected boolean raiseOnKeyUp(Key key)
	{
		if (this.getOnKeyUp() != null && !this.getIsInteractionDisabled())
			return this.getOnKeyUp().invoke(key);
		else
			return false;
	}

	protected void raiseOnMouseDown(Point mpos)
	{
		if (this.getOnMouseDown() != null && !this.getIsInteractionDisabled())
			this.getOnMouseDown().invoke(mpos);
	}

	/**
	 * Enter goes to a MouseHandler but leave to a TouchHandler; both receive just the point.
	 */
	protected void raiseOnMouseEnter(Point mpos)
	{
		if (this.getOnMouseEnter() != null && !this.getIsInteractionDisabled())
			this.getOnMouseEnter().invoke(mpos);
	}

	protected void raiseOnMouseLeave(Point mpos)
	{
		if (this.getOnMouseLeave() != null && !this.getIsInteractionDisabled())
			this.getOnMouseLeave().invoke(mpos);
	}

	/**
	 * Forwards both flags unchanged; inViewport comes from the caller and is not checked against
	 * getViewport here.
	 */
	protected void raiseOnMouseOver(Point mpos, boolean isMouse, boolean inViewport)
	{
		if (this.getOnMouseOver() != null && !this.getIsInteractionDisabled())
			this.getOnMouseOver().invoke(mpos, isMouse, inViewport);
	}

	protected void raiseOnMouseUp(Point mpos)
	{
		if (this.getOnMouseUp() != null && !this.getIsInteractionDisabled())
			this.getOnMouseUp().invoke(mpos);
	}

	/**
	 * The wheel amount is passed through unscaled; the handler's boolean is returned, false when
	 * skipped.
	 */
	protected boolean raiseOnMouseWheel(Point mpos, double amount)
	{
		if (this.getOnMouseWheel() != null && !this.getIsInteractionDisabled())
			return this.getOnMouseWheel().invoke(mpos, amount);
		else
			return false;
	}

	protected void raiseOnPinchDelta(Point mpos, double amount)
	{
		if (this.getOnPinchDelta() != null && !this.getIsInteractionDisabled())
			this.getOnPinchDelta().invoke(mpos, amount);
	}

	/**
	 * Pinch start and delta share GestureHandler with raiseOnGestureCompleted, and each passes the
	 * amount through unscaled.
	 */
	protected void raiseOnPinchStarted(Point mpos, double amount)
	{
		if (this.getOnPinchStarted() != null && !this.getIsInteractionDisabled())
			this.getOnPinchStarted().invoke(mpos, amount);
	}

	public ModifierKeys setCurrentModifiers(ModifierKeys val)
	{
			this._currentModifiers = val;
			return val;
		}

	public boolean setDeferredTouchStartMode(boolean val)
	{
			this._deferredTouchStartMode = val;
			return val;
		}

	/**
	 * The hook runs even when value equals the current flag, and runs after the store so overrides
	 * read the new value.
	 */
	public boolean setIsInteractionDisabled(boolean value)
	{
			this._isInteractionDisabled = value;
			this.onIsInteractionDisabledChanged();
			return value;
		}

	/**
	 * Each handler setter replaces any handler already set rather than combining with it.
	 */
	public void setOnContactCompleted(ContactHandler val)
	{
		this.onContactCompleted = val;
	}

	public void setOnContactMoved(ContactHandler val)
	{
		this.onContactMoved = val;
	}

	public void setOnContactStarted(ContactHandler val)
	{
		this.onContactStarted = val;
	}

	public void setOnDoubleTap(TouchHandler val)
	{
		this.onDoubleTap = val;
	}

	public void setOnDragCompleted(TouchHandler val)
	{
		this.onDragCompleted = val;
	}

	public void setOnDragDelta(TouchHandler val)
	{
		this.onDragDelta = val;
	}

	public void setOnDragStarted(TouchHandler val)
	{
		this.onDragStarted = val;
	}

	public void setOnGestureCompleted(GestureHandler val)
	{
		this.onGestureCompleted = val;
	}

	public void setOnHold(TouchHandler val)
	{
		this.onHold = val;
	}

	public void setOnKeyDown(KeyHandler val)
	{
		this.onKeyDown = val;
	}

	public void setOnKeyUp(KeyHandler val)
	{
		this.onKeyUp = val;
	}

	public void setOnMouseDown(MouseHandler val)
	{
		this.onMouseDown = val;
	}

	public void setOnMouseEnter(MouseHandler val)
	{
		this.onMouseEnter = val;
	}

	public void setOnMouseLeave(TouchHandler val)
	{
		this.onMouseLeave = val;
	}

	public void setOnMouseOver(MouseOverHandler val)
	{
		this.onMouseOver = val;
	}

	public void setOnMouseUp(MouseHandler val)
	{
		this.onMouseUp = val;
	}

	public void setOnMouseWheel(MouseWheelHandler val)
	{
		this.onMouseWheel = val;
	}

	public void setOnPinchDelta(GestureHandler val)
	{
		this.onPinchDelta = val;
	}

	public void setOnPinchStarted(GestureHandler val)
	{
		this.onPinchStarted = val;
	}

	public boolean setRightButton(boolean val)
	{
			this._rightButton = val;
			return val;
		}

	public Func__2<Point, Boolean> setShouldInteract(Func__2<Point, Boolean> val)
	{
			this._shouldInteract = val;
			return val;
		}

	public Func__2<Point, Boolean> setShouldInteractForDirection(Func__2<Point, Boolean> val)
	{
			this._shouldInteractForDirection = val;
			return val;
		}

	/**
	 * The rectangle is kept by reference as given, with no validation.
	 */
	public Rect setViewport(Rect val)
	{
			this._viewport = val;
			return val;
		}

	public abstract void unbindFromSource(Object source, String typeS);
}
