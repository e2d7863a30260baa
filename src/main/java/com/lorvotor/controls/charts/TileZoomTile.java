/*
 * A plain holder written by TileZoomManager. The id and window rect are fixed at construction, the
 * tile size and content are set once when the tile is drawn, and position and size are rewritten
 * on every update. Each setter returns the value it stores.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * A cached picture of the chart's series for one window rect, and where it is shown now: its
 * position relative to the viewport's top-left and its size in pixels.
 */
public class TileZoomTile
{
	public TileZoomTile(int id, Rect windowRect)
	{
		this._iD = id;
		this._windowRect = windowRect;
	}

	private int _iD;
	public int getID()
	{
		return this._iD;
	}

	private Rect _windowRect;
	/**
	 * The window rect the picture was drawn for.
	 */
	public Rect getWindowRect()
	{
		return this._windowRect;
	}

	private int _tileSize;
	/**
	 * The side of the square, at the content's top-left, that the series were drawn into.
	 */
	public int getTileSize()
	{
		return this._tileSize;
	}
	public int setTileSize(int value)
	{
		this._tileSize = value;
		return value;
	}

	/**
	 * Whatever the view returned for the tile. TileZoomManager reads it as a RenderingContext and
	 * uses it as the key of the map of shown tiles.
	 */
	private Object _content;
	public Object getContent()
	{
		return this._content;
	}
	public Object setContent(Object value)
	{
		this._content = value;
		return value;
	}

	/**
	 * In pixels from the viewport's top-left. It is negative when the tile's window starts left of
	 * the current window, and likewise for y above it.
	 */
	private double _xPosition;
	public double getXPosition()
	{
		return this._xPosition;
	}
	public double setXPosition(double value)
	{
		this._xPosition = value;
		return value;
	}

	private double _yPosition;
	public double getYPosition()
	{
		return this._yPosition;
	}
	public double setYPosition(double value)
	{
		this._yPosition = value;
		return value;
	}

	/**
	 * Width and height cover the whole canvas, not just the square, so they can exceed the
	 * viewport.
	 */
	private double _width;
	public double getWidth()
	{
		return this._width;
	}
	public double setWidth(double value)
	{
		this._width = value;
		return value;
	}

	private double _height;
	public double getHeight()
	{
		return this._height;
	}
	public double setHeight(double value)
	{
		this._height = value;
		return value;
	}
}
