/*
 * Keeps state across one zoom gesture. start records that a zoom runs and picks or draws the
 * current tile, update moves it, and end clears both and hides the tiles; updates only take effect
 * between start and end. The cache list owns the tile content, and the view is asked to destroy it
 * on eviction or in clearTileCache. The visible list and a content-to-tile map are rebuilt on
 * every update and handed to the view.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.RenderingContext;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Tiled zooming: when a zoom starts, the series are drawn once into a tile for the current window
 * (or a tile cached for that window is reused), and while the window changes only that tile is
 * shown, scaled and moved to where its window lies in the new one. When the zoom ends the tile is
 * hidden and the series draw sharp again. Up to cacheSize tiles are kept; the oldest goes first.
 */
public class TileZoomManager
{
	private SeriesViewerImplementation _viewer;
	private int _cacheSize;
	private List__1<TileZoomTile> _cache = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
	private List__1<TileZoomTile> _visible = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
	/**
	 * The tile of the zoom in progress. It is null after end, after clearTileCache, and when start
	 * found no matching tile and could not draw one.
	 */
	private TileZoomTile _current;
	private boolean _running;
	/**
	 * Ids count up from 0, one per newly drawn tile, and are not reused.
	 */
	private int _nextID = 0;

	/**
	 * With followWindowChanges the manager moves the shown tile on every window rect change while
	 * a zoom runs.
	 */
	public TileZoomManager(SeriesViewerImplementation viewer, boolean followWindowChanges, int cacheSize)
	{
		this._viewer = viewer;
		// At least one tile is always kept, so a cacheSize of 0 or less acts as 1, and the tile
		// just drawn survives the eviction loop.
		this._cacheSize = Math.max(1, cacheSize);
		if (followWindowChanges)
		{
			// The handler is added to the existing ones through Delegate.combine; this class never
			// removes it.
			viewer.setWindowRectChanged(Delegate.combine(viewer.getWindowRectChanged(), new RectChangedEventHandler()
			{
				public void invoke(Object sender, RectChangedEventArgs args)
				{
					TileZoomManager.this.update(args.getNewRect());
				}
			}));
		}
	}

	public void start()
	{
		this._running = true;
		Rect window = this._viewer.getActualWindowRect();
		Rect viewport = this._viewer.getViewportRect();
		// With an empty viewport or window there is nothing to draw into, so no tile is chosen or
		// shown.
		if (viewport.getIsEmpty() || window.getIsEmpty())
		{
			return;
		}
		this._current = null;
		// Rects are compared with equals, so only an exactly equal window reuses a tile; if
		// several match, the last one in the cache wins.
		for (int i = 0; i < this._cache.getCount(); i++)
		{
			if (this._cache.inner[i].getWindowRect().equals(window))
			{
				this._current = this._cache.inner[i];
			}
		}
		if (this._current == null)
		{
			TileZoomTile tile = new TileZoomTile(this._nextID++, window);
			// The series are drawn into the top-left square of a canvas of the container's size,
			// so the square must fit its shorter side.
			tile.setTileSize((int)Math.floor(Math.min(viewport.getWidth(), viewport.getHeight())));
			// The view draws the series for this window and returns the tile's content. If it
			// returns null, the tile is dropped without being cached.
			tile.setContent(this._viewer.getView().acquireTileContent(window, tile, tile.getTileSize()));
			if (tile.getContent() == null)
			{
				return;
			}
			this._cache.add(tile);
			// The oldest tiles are evicted from the front, and the view destroys each one's
			// content before removal. Example: with cacheSize 2 and tiles 0 and 1 cached, adding
			// tile 2 destroys tile 0.
			while (this._cache.getCount() > this._cacheSize)
			{
				this._viewer.getView().destroyTileContent(this._cache.inner[0]);
				this._cache.removeAt(0);
			}
			this._current = tile;
		}
		// For the window the tile was drawn for, the tile lands at 0,0 with its square stretched
		// across the viewport.
		this.update(window);
	}

	/**
	 * Places the current tile for the given window: a tile drawn for (0, 0, 1, 1) shown in a
	 * 400 pixel wide viewport while the window is (0.25, 0, 0.5, 1) lands at x -200, its square
	 * 800 wide. The whole canvas is shown, so its size is the square's scaled by the canvas size.
	 */
	private void update(Rect window)
	{
		if (!this._running || this._current == null || window == null || window.getIsEmpty())
		{
			return;
		}
		Rect viewport = this._viewer.getViewportRect();
		Rect tileWindow = this._current.getWindowRect();
		this._current.setXPosition((tileWindow.getLeft() - window.getLeft()) / window.getWidth() * viewport.getWidth());
		this._current.setYPosition((tileWindow.getTop() - window.getTop()) / window.getHeight() * viewport.getHeight());
		// The content is treated as a RenderingContext holding an Android Bitmap; the bitmap's
		// pixel size is the canvas size the scaling uses.
		android.graphics.Bitmap canvas = (android.graphics.Bitmap)((RenderingContext)this._current.getContent()).getBitmap();
		// Example with equal windows: a 400 by 300 viewport gives tile size 300. A 400 by 300
		// canvas then gets width 400 × 400 / 300 ≈ 533.3 and height 300 × 300 / 300 = 300.
		this._current.setWidth(tileWindow.getWidth() / window.getWidth() * viewport.getWidth() * canvas.getWidth() / this._current.getTileSize());
		this._current.setHeight(tileWindow.getHeight() / window.getHeight() * viewport.getHeight() * canvas.getHeight() / this._current.getTileSize());
		// Only the current tile is ever shown, so the list and the map are rebuilt to hold exactly
		// that one entry.
		this._visible.clear();
		this._visible.add(this._current);
		Dictionary__2<Object, TileZoomTile> visibleContent = new Dictionary__2<Object, TileZoomTile>(new TypeInfo(Object.class), new TypeInfo(TileZoomTile.class));
		visibleContent.setItem(this._current.getContent(), this._current);
		this._viewer.getView().displayZoomTiles(visibleContent, this._visible, 1.0);
	}

	/**
	 * The cache is left as it is, so a later start for the same window reuses the tile without
	 * drawing.
	 */
	public void end()
	{
		this._running = false;
		this._current = null;
		this._viewer.getView().hideZoomTiles();
	}

	/**
	 * Forgets the tiles being shown; the view has already dropped them.
	 */
	public void clearVisible()
	{
		this._visible.clear();
	}

	public void clearTileCache()
	{
		// Every cached tile's content is destroyed through the view before the list is emptied.
		// Dropping the current tile makes update do nothing until the next start.
		for (int i = 0; i < this._cache.getCount(); i++)
		{
			this._viewer.getView().destroyTileContent(this._cache.inner[i]);
		}
		this._cache.clear();
		this._current = null;
	}
}
