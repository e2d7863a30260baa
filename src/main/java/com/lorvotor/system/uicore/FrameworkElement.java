/*
 * Holds an element's layout and display state as plain fields: size, canvas position, z-order,
 * opacity, visibility, style, data context and parent. Each setter stores its argument and returns
 * it, with no validation and no change notification. The parent link is kept by
 * UIElementCollection, which sets it when the element enters a collection and clears it on removal
 * or clear.
 */
package com.lorvotor.system.uicore;

public class FrameworkElement extends UIElement
{
	public FrameworkElement()
	{
		// Opacity starts at 1 and z-index at 0; the opacity field initializer already holds 1, so
		// this call only repeats it.
		this.setOpacity(1.0);
		this.setCanvasZIndex(0);
		this.setVisibility(Visibility.VISIBLE);
		// Width and height start as NaN rather than 0, so any arithmetic on them yields NaN until
		// they are set; actual width and height keep Java's default 0.
		this.setWidth(Double.NaN);
		this.setHeight(Double.NaN);
	}

	private double _actualHeight;
	public double getActualHeight()
	{
		return this._actualHeight;
	}

	private double _actualWidth;
	public double getActualWidth()
	{
		return this._actualWidth;
	}

	private double _canvasLeft;
	public double getCanvasLeft()
	{
		return this._canvasLeft;
	}

	private double _canvasTop;
	public double getCanvasTop()
	{
		return this._canvasTop;
	}

	private int _canvasZIndex;
	public int getCanvasZIndex()
	{
		return this._canvasZIndex;
	}

	private Object _dataContext;
	public Object getDataContext()
	{
		return this._dataContext;
	}

	private double _height;
	public double getHeight()
	{
		return this._height;
	}

	private String _name;
	public String getName()
	{
		return this._name;
	}

	private double _opacity = 1;
	public double getOpacity() {		
		return _opacity;	
	}

	private FrameworkElement _parent;
	public FrameworkElement getParent()
	{
		return this._parent;
	}

	private Style _style;
	public Style getStyle()
	{
		return this._style;
	}

	private Visibility _visibility;
	public Visibility getVisibility()
	{
		return this._visibility;
	}

	private double _width;
	public double getWidth()
	{
		return this._width;
	}

	/**
	 * Actual size is a separate pair of fields from Width and Height, and nothing here derives one
	 * from the other.
	 */
	public double setActualHeight(double value)
	{
		this._actualHeight = value;
		return this._actualHeight;
	}

	public double setActualWidth(double value)
	{
		this._actualWidth = value;
		return this._actualWidth;
	}

	public double setCanvasLeft(double value)
	{
		this._canvasLeft = value;
		return this._canvasLeft;
	}

	public double setCanvasTop(double value)
	{
		this._canvasTop = value;
		return this._canvasTop;
	}

	public int setCanvasZIndex(int value)
	{
		this._canvasZIndex = value;
		return this._canvasZIndex;
	}

	public Object setDataContext(Object value)
	{
		this._dataContext = value;
		return this._dataContext;
	}

	public double setHeight(double value)
	{
		this._height = value;
		return this._height;
	}

	public String setName(String value)
	{
		this._name = value;
		return this._name;
	}

	public double setOpacity(double value) {		
		_opacity = value;		
		return _opacity;	
	}

	public FrameworkElement setParent(FrameworkElement value)
	{
		this._parent = value;
		return this._parent;
	}

	public Style setStyle(Style value)
	{
		this._style = value;
		return this._style;
	}

	public Visibility setVisibility(Visibility value)
	{
		this._visibility = value;
		return this._visibility;
	}

	public double setWidth(double value)
	{
		this._width = value;
		return this._width;
	}
}
