/*
 * Connects a SeriesViewerView to the ComponentContainer it is drawn in. When a container is
 * provided, it passes it to the owner's schedulers and content manager, chains invalidation and
 * size handlers onto it, and takes background, main, overlay and hit rendering contexts from it.
 * The invalidation handlers tick the series and highlighting animators and invalidate again while
 * any of them is still active. For tiled zoom it caches a hidden rendering context per tile ID,
 * renders every series into it, later draws the tiles onto the owner's overlay context, and uses
 * timers to delay cache clearing and the end of tiled zoom. A lazily built info box is updated by
 * comparing its previous and current content lists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.IRenderer;
import com.lorvotor.NumberUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.media.Brush;

public class SeriesViewerViewManager
{
	private RenderingContext _mainContext;
	private RenderingContext _backgroundContext;
    private RenderingContext _overlayContext;
	private RenderingContext _shadowContext;
	private Object[] _shadowCanvas;
	private RenderingContext _hitContext;
	/**
	 * Content from the previous round; clearInfoBox swaps this list with _infoBoxContent so that
	 * showInfoBox can work out what changed.
	 */
	private List__1<CustomContent> _previousInfoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));

	private List__1<CustomContent> _infoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));

	/**
	 * Created on first need by ensureInfoBox; stays null while no factory handler is set.
	 */
	private CompositeCustomContent _infoBox = null;

	private ComponentContainer _container;

	public ComponentContainer getContainer()
	{
		return _container;
	}

	private EventProxy _eventProxy;

	public EventProxy getEventProxy()
	{
		return _eventProxy;
	}
	public EventProxy setEventProxy(EventProxy value)
	{
		_eventProxy = value;
		return value;
	}

	/**
	 * The container is not known here; it arrives later through onContainerProvided.
	 */
	public SeriesViewerViewManager(SeriesViewerView owner)
	{
		_owner = owner;
		owner.setUseDeltaZoom(true);
	}

	/**
	 * Factory that ensureInfoBox calls to build the info box.
	 */
	private CreateCompositeToolTipContentHandler _createCompositeToolTipContent;

	public CreateCompositeToolTipContentHandler getCreateCompositeToolTipContent()
	{
		return _createCompositeToolTipContent;
	}
	public CreateCompositeToolTipContentHandler setCreateCompositeToolTipContent(CreateCompositeToolTipContentHandler value)
	{
		_createCompositeToolTipContent = value;
		return value;
	}

	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;

	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer()
	{
		return _createCustomRenderingContainer;
	}
	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value)
	{
		_createCustomRenderingContainer = value;
		return value;
	}

	private CreateRelativeToolTipContainerHandler _createRelativeToolTipContainer;

	public CreateRelativeToolTipContainerHandler getCreateRelativeToolTipContainer()
	{
		return _createRelativeToolTipContainer;
	}
	public CreateRelativeToolTipContainerHandler setCreateRelativeToolTipContainer(CreateRelativeToolTipContainerHandler value)
	{
		_createRelativeToolTipContainer = value;
		return value;
	}

	/**
	 * Scans every series without stopping early, then the highlighting animator; true if any of
	 * them is still animating.
	 */
	private boolean checkAnimation()
	{
		boolean animation = false;

		IEnumerator__1<SeriesImplementation> seriesEnumerator = _owner.getModel().getSeries().getEnumerator();

		while (seriesEnumerator.moveNext())
		{
			SeriesImplementation sImp = seriesEnumerator.getCurrent();

			if (sImp.animationActive())
			{
				animation = true;
			}

		}

		if (_owner.getModel().getHighlightingAnimator().animationActive())
		{
			animation = true;
		}

		return animation;
	}

	/**
	 * Builds the info box at most once; while no factory is set it returns false and tries again
	 * on the next call. Every info-box method returns early when this returns false.
	 */
	private boolean ensureInfoBox()
	{
		if (this._infoBox == null)
		{
			if (getCreateCompositeToolTipContent() != null)
			{
                this._infoBox = getCreateCompositeToolTipContent().invoke();
			}
		}

		return (this._infoBox != null);
	}

	/**
	 * Uses the same DeviceUtils conversion as toPixelUnits.
	 */
	public static double toFontPixelUnits(double value)
	{
		return DeviceUtils.toPixelUnits(value);
	}

	public static double toPixelUnits(double value)
	{
		return DeviceUtils.toPixelUnits(value);
	}

	/**
	 * Reuses the cached context for the tile's ID or asks the container for a new one; if the
	 * container gives none, returns null and caches nothing. Each series then renders into a
	 * square viewport at the origin, e.g. tileSize 256 gives Rect(0, 0, 256, 256), while viewRect
	 * is passed along as the window.
	 */
	public Object acquireTileContent(Rect viewRect, TileZoomTile requestedTile, int tileSize)
	{
		class AcquireTileContentClosure
		{
			public RenderingContext canvas;
		}
		final AcquireTileContentClosure closure = new AcquireTileContentClosure();

		closure.canvas = null;

		// tryGetValue returns its result through the ByRefParam, so the value is copied back into
		// the closure afterwards.
		ByRefParam<RenderingContext> canvasParam = new ByRefParam<RenderingContext>(closure.canvas);
		boolean found = _tileMap.tryGetValue(NumberUtil.intToString(requestedTile.getID()), canvasParam);
		closure.canvas = canvasParam.value;

		if ( !found)
		{
			closure.canvas = getContainer().getRenderingContext(false);

			if (closure.canvas == null)
			{
				return null;
			}

			// Tile contexts stay hidden; renderTiles copies their bitmaps onto the overlay
			// instead.
			closure.canvas.setDisplayed(false);
			_tileMap.add(NumberUtil.intToString(requestedTile.getID()), closure.canvas);

		}

		double sizeDim = (double) tileSize;
		Rect tileViewport = new Rect(0, 0, sizeDim, sizeDim);

		RenderSurface surface = new RenderSurface();
		surface.setSurface(closure.canvas);

		for (int i = 0; i < _owner.getModel().getSeries().getCount(); i++)
		{
			SeriesImplementation simp = _owner.getModel().getSeries().inner[i];

			simp.renderAlternateView(tileViewport, viewRect, surface, "tile");
		}


		// Flushing makes the queued tile drawing finish before the context is returned to the
		// caller.
		_owner.getModel().getAlternateViewRenderScheduler().flush();


		return closure.canvas;
	}

	/**
	 * The content must be a CustomContent or the cast throws; it is dropped when there is no info
	 * box.
	 */
	public void addToInfoBox(Object content)
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		_infoBoxContent.add((CustomContent)content);
	}

	public void addTooltipToView(Object tooltip)
	{

	}

	/**
	 * An ID of -1 means no cache-clear timer is pending.
	 */
	public void cancelDeferredCacheClear()
	{
		if (_cacheClearID != -1)
		{
			getContainer().clearTimeout(_cacheClearID);
			_cacheClearID = -1;
		}
	}

	public void cancelEndToTiledZoom()
	{
		if (_endTileID != -1)
		{
			getContainer().clearTimeout(_endTileID);
			_endTileID = -1;
		}
	}

	/**
	 * Swaps the lists so that the current content becomes the previous content and the old
	 * previous list is emptied for reuse. The visible box is not changed until showInfoBox
	 * compares the two lists.
	 */
	public void clearInfoBox()
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		List__1<CustomContent> temp = _previousInfoBoxContent;

		_previousInfoBoxContent = _infoBoxContent;
		_infoBoxContent = temp;

		_infoBoxContent.clear();


	}

	public void containerSizeChanging(double newWidth, double newHeight)
	{

	}

	/**
	 * Keeps the redraw loop running: each finished invalidation asks for another while any
	 * animator is active.
	 */
	void container_AfterInvalidated(IRenderer renderer)
	{
		if (this.checkAnimation())
		{
			getContainer().invalidate();
		}

	}

	/**
	 * Restarts a 5000 ms timer, so repeated calls keep pushing the model's deferred tile-cache
	 * clear back; only the last call fires.
	 */
	public void deferCacheClear()
	{
		if (_cacheClearID != -1)
		{
			cancelDeferredCacheClear();
		}

		_cacheClearID = getContainer().setTimeout(new Action()
		{
			public void invoke()
			{
				_owner.getModel().deferredClearOfTileZoomCache();
			}
		}, 5000);
	}

	/**
	 * Same restart logic as deferCacheClear, with the delay chosen by the caller.
	 */
	public void deferEndToTiledZoom(int delay)
	{
		if (_endTileID != -1)
		{
			cancelEndToTiledZoom();
		}

		_endTileID = getContainer().setTimeout(new Action()
		{
			public void invoke()
			{
				_owner.getModel().endTiledZoomingIfRunning();
			}
		}, delay);
	}

	/**
	 * Drops every cached tile context; acquireTileContent then creates new ones.
	 */
	public void destroyAllTileContent()
	{
		_tileMap.clear();
	}

	public void destroyTileContent(TileZoomTile tile)
	{
		_tileMap.removeKey(NumberUtil.intToString(tile.getID()));

	}

	public void ensureCorrectSize(double width, double height)
	{

	}

	public RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}

	/**
	 * Returns a new Brush on each call, so callers can change it without affecting one another.
	 */
	public Brush getBlackBrush()
	{
		Brush b = new Brush();
		b.setFill("#000000");
		return b;
	}

	/**
	 * Fills the out parameters with defaults; the crosshair line gets four NaN entries.
	 */
	public void getChartSpecificDefaults(ByRefParam<Double> seriesOverlappedOpacity,
			ByRefParam<double[]> crosshairLine, ByRefParam<Brush> crosshairToolTipBackgroundFill,
			ByRefParam<Brush> crosshairToolTipTextFill, ByRefParam<Double> outlineThickness,
			ByRefParam<Boolean> tooltipsShouldBeEnabledByDefault)
	{

		seriesOverlappedOpacity.value = 0.7;
		crosshairLine.value = new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
		tooltipsShouldBeEnabledByDefault.value = true;
		{
			Brush x = new Brush();
			x.setFill("#D0D0D0");
			crosshairToolTipBackgroundFill.value = x;
		}
		{
			Brush y = new Brush();
			y.setFill("#000000");
			crosshairToolTipTextFill.value = y;
		}

		// The outline thickness is 5 converted to device pixel units.
		outlineThickness.value = SeriesViewerViewManager.toPixelUnits(5);
	}

	public Size getContainerOffsets()
	{
		return getContainer().getOffsets();
	}

	public void getDefaultAreaFillOpacity(ByRefParam<Double> opacity)
	{
		opacity.value = 0.7;
	}

	private Brush _defaultChartSubTitleColor = null;

	public Brush getDefaultChartSubTitleColor()
	{
		return _defaultChartSubTitleColor;
	}

	/**
	 * The font string is the family, a semicolon, then the size converted to pixel units.
	 */
	private String _defaultChartSubTitleFont = "Verdana;" + SeriesViewerViewManager.toFontPixelUnits(14);

	public String getDefaultChartSubTitleFont()
	{
		return _defaultChartSubTitleFont;
	}

	private Rect _defaultChartSubTitleMargin = new Rect(SeriesViewerViewManager.toPixelUnits(0),
			SeriesViewerViewManager.toPixelUnits(0), SeriesViewerViewManager.toPixelUnits(0),
			SeriesViewerViewManager.toPixelUnits(5));

	public Rect getDefaultChartSubTitleMargin()
	{
		return _defaultChartSubTitleMargin;
	}

	private String _defaultChartSubTitleTextAlign = "";

	public String getDefaultChartSubTitleTextAlign()
	{
		return _defaultChartSubTitleTextAlign;
	}

	private Brush _defaultChartTitleColor = null;

	public Brush getDefaultChartTitleColor()
	{
		return _defaultChartTitleColor;
	}

	private String _defaultChartTitleFont = "Verdana;" + SeriesViewerViewManager.toFontPixelUnits(16);

	public String getDefaultChartTitleFont()
	{
		return _defaultChartTitleFont;
	}

	private Rect _defaultChartTitleMargin = new Rect(SeriesViewerViewManager.toPixelUnits(0), SeriesViewerViewManager.toPixelUnits(5), SeriesViewerViewManager.toPixelUnits(0),
			SeriesViewerViewManager.toPixelUnits(5));

	public Rect getDefaultChartTitleMargin()
	{
		return _defaultChartTitleMargin;
	}

	private String _defaultChartTitleTextAlign = "";

	public String getDefaultChartTitleTextAlign()
	{
		return _defaultChartTitleTextAlign;
	}

	private Brush _defaultHorizontalAxisColor = null;

	public Brush getDefaultHorizontalAxisColor()
	{
		return _defaultHorizontalAxisColor;
	}

	private String _defaultHorizontalAxisFont = "";

	public String getDefaultHorizontalAxisFont()
	{
		return _defaultHorizontalAxisFont;
	}

	private Thickness _defaultHorizontalAxisTitleMargin = new Thickness(SeriesViewerViewManager.toPixelUnits(0), SeriesViewerViewManager.toPixelUnits(0),
			SeriesViewerViewManager.toPixelUnits(0), SeriesViewerViewManager.toPixelUnits(5));

	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return _defaultHorizontalAxisTitleMargin;
	}

	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition()
	{
		return _defaultAxisTitlePosition;
	}

	/**
	 * Builds ten brushes. The even-numbered ones go into fills and the odd-numbered ones into
	 * outlines, in the same order, so fills[i] and outlines[i] come from consecutive brushes
	 * (fill2 with fill1, and so on).
	 */
	public void getDefaultPalette(ByRefParam<BrushCollection> fills, ByRefParam<BrushCollection> outlines,
			ByRefParam<Brush> otherFill, ByRefParam<String> otherFont, ByRefParam<Brush> otherOutline)
	{
		fills.value = new BrushCollection();
		outlines.value = new BrushCollection();
		Brush fill1 = new Brush();
		fill1.setFill("#3d7d8d");
		Brush fill2 = new Brush();
		fill2.setFill("#77B5C5");
		Brush fill3 = new Brush();
		fill3.setFill("#8f8f8f");
		Brush fill4 = new Brush();
		fill4.setFill("#C0C0C0");
		Brush fill5 = new Brush();
		fill5.setFill("#608f58");
		Brush fill6 = new Brush();
		fill6.setFill("#81AE7A");
		Brush fill7 = new Brush();
		fill7.setFill("#f77e11");
		Brush fill8 = new Brush();
		fill8.setFill("#FAA958");
		Brush fill9 = new Brush();
		fill9.setFill("#7d58a2");
		Brush fill10 = new Brush();
		fill10.setFill("#A77DBF");
		fills.value.add(fill2);
		fills.value.add(fill4);
		fills.value.add(fill6);
		fills.value.add(fill8);
		fills.value.add(fill10);
		outlines.value.add(fill1);
		outlines.value.add(fill3);
		outlines.value.add(fill5);
		outlines.value.add(fill7);
		outlines.value.add(fill9);
		Brush outlineBrush = new Brush();
		outlineBrush.setFill("#D0D0D0");
		otherOutline.value = outlineBrush;
		Brush legfillBrush = new Brush();
		otherFill.value = legfillBrush;
		legfillBrush.setFill("#9B9B9B");
		otherFont.value = "Verdana";
	}

	private Brush _defaultVerticalAxisColor = null;

	public Brush getDefaultVerticalAxisColor()
	{
		return _defaultVerticalAxisColor;
	}

	private String _defaultVerticalAxisFont = "";

	public String getDefaultVerticalAxisFont()
	{
		return _defaultVerticalAxisFont;
	}

	private Thickness _defaultVerticalAxisTitleMargin = new Thickness(SeriesViewerViewManager.toPixelUnits(5), SeriesViewerViewManager.toPixelUnits(0),
			SeriesViewerViewManager.toPixelUnits(0), SeriesViewerViewManager.toPixelUnits(0));

	public Thickness getDefaultVerticalAxisTitleMargin()
	{
		return _defaultVerticalAxisTitleMargin;
	}

	/**
	 * Must stay above the next field: Java runs field initializers in textual order and forbids a
	 * forward reference here. The horizontal getter returns this field directly.
	 */
	private AxisTitlePosition _defaultAxisTitlePosition = AxisTitlePosition.AUTO;
	private AxisTitlePosition _defaultVerticalAxisTitlePosition = _defaultAxisTitlePosition;

	public AxisTitlePosition getDefaultVerticalAxisTitlePosition()
	{
		return _defaultVerticalAxisTitlePosition;
	}

	public RenderingContext getHitContext()
	{
		return _hitContext;
	}

	/**
	 * Maps tile IDs, as strings from NumberUtil.intToString, to hidden tile contexts;
	 * acquireTileContent and destroyTileContent use the same key form.
	 */
	private Dictionary__2<String, RenderingContext> _tileMap = new Dictionary__2<String, RenderingContext>(new TypeInfo(String.class),
			new TypeInfo(RenderingContext.class));

	public RenderingContext getMainContext()
	{
		return _mainContext;
	}

	public RenderingContext getOverlayContext()
	{
		return _overlayContext;
	}

	public Object[] getShadowCanvas()
	{
		return _shadowCanvas;
	}

	public RenderingContext getShadowContext()
	{
		return _shadowContext;
	}

	/**
	 * If the background is not rendering yet and the font height is NaN or 0, it recomputes the
	 * height and re-runs resize handling. If anything is animating, it queues a pending action
	 * that ticks each active series animator and the highlighting animator. The local closure
	 * class holds the current series because the anonymous Action can only capture final locals.
	 */
	void handleInvalidated(IRenderer renderer)
	{

		class HandleInvalidatedClosure
		{
			public SeriesImplementation series;
		}
		final HandleInvalidatedClosure closure = new HandleInvalidatedClosure();

		if ( !(getBackgroundContext().getShouldRender()) && (Double.isNaN(_owner.getFontHeight()) || _owner.getFontHeight() == 0))
		{
			_owner.updateCurrentFontHeight();
			notifyContainerResized();
		}

		if (checkAnimation())
		{
			this._container.makePending(new Action()
			{
				public void invoke()
				{

					IEnumerator__1<SeriesImplementation> seriesEnumerator = _owner.getModel().getSeries().getEnumerator();

					while (seriesEnumerator.moveNext())
					{
						closure.series = seriesEnumerator.getCurrent();

						if (closure.series.animationActive())
						{

							closure.series.getAnimator().tick();


						}

					}



					if (_owner.getModel().getHighlightingAnimator().animationActive())
					{
						_owner.getModel().getHighlightingAnimator().tick();
					}

				}
			});
		}
	}

	/**
	 * Both arguments are ignored; the new size is read from the container itself.
	 */
	void handleSizeChanged(double height, double width)
	{
		notifyContainerResized();
	}

	public void hideInfoBox()
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		this._infoBox.ensureHidden();

	}

	public void isPagePanningAllowedChanged(boolean isPagePanningAllowed)
	{

	}

	/**
	 * Passes the container's current width and height to the owner.
	 */
	public void notifyContainerResized()
	{
		_owner.onContainerResized(_container.getWidth(), _container.getHeight());
	}

	/** Handler for when the container is provided; hooks up the default events.
	 @param value The newly provided container.
	 */
	public void onContainerProvided(Object value)
	{
		// A null container means detach: the event proxy is destroyed and the four context
		// references are cleared.
		if (value == null)
		{
			if (getEventProxy() != null)
			{
				getEventProxy().destroy();
			}

			setBackgroundContext(null);
			setOverlayContext(null);
			setMainContext(null);
			setHitContext(null);

			setEventProxy(null);
			return;
		}

		ComponentContainer container = (ComponentContainer)value;
		// The schedulers and content manager get the container before the handlers and contexts
		// below are set up.
		_owner.getModel().getCanvasRenderScheduler().setContainer(container);
        _owner.getOverlayScheduler().setContainer(container);
		_owner.getModel().getAlternateViewRenderScheduler().setContainer(container);
		_owner.getModel().getChartContentManager().setContainer(container);
		_container = container;


		_owner.setDefaultBrushes();
		// Update the font height after the default brushes are set.
		_owner.updateCurrentFontHeight();

		setEventProxy(container.getEventProxy());


		// Delegate.combine adds each handler to whatever is already registered on the container
		// instead of replacing it.
		container.setInvalidated(Delegate.combine(container.getInvalidated(), new ContainerInvalidatedEventHandler()
		{
			public void invoke(IRenderer renderer)
			{
				handleInvalidated(renderer);
			}
		}));

		container.setAfterInvalidated(Delegate.combine(container.getAfterInvalidated(),
				new ContainerInvalidatedEventHandler()
		{
			public void invoke(IRenderer renderer)
			{
				container_AfterInvalidated(renderer);
			}
		}));

		container.setSizeChanged(Delegate.combine(container.getSizeChanged(), new ContainerSizeChangedEventHandler()
		{
			public void invoke(double height, double width)
			{
				handleSizeChanged(height, width);
			}
		}));



		// The background, main and overlay contexts are separate contexts from the container; the
		// hit context is requested with true and kept hidden.
		this.setBackgroundContext(_container.getRenderingContext(false));
		this.setMainContext(_container.getRenderingContext(false));
        this.setOverlayContext(_container.getRenderingContext(false));

		this.setHitContext(new RenderingContext(null, null));
		this.setHitContext(_container.getRenderingContext(true));
		this.getHitContext().setDisplayed(false);


		// Initialize the context and size.
		// Initialize the chart control to the size of the container.
		_owner.provideBackgroundContext(this.getBackgroundContext());
		_owner.onContainerResized(container.getWidth(), container.getHeight());
		// Marks the owner dirty so the chart redraws into the new contexts.
		_owner.makeDirty();
	}

	public void removeTooltipFromView(Object tooltip)
	{

	}

	/**
	 * Each tile's content must be the RenderingContext built by acquireTileContent, because it is
	 * cast directly. Its bitmap is drawn onto the owner's overlay context, shifted by the viewport
	 * origin; for example, viewport left 40 and tile x 256 draw at x 296.
	 */
	public void renderTiles(List__1<TileZoomTile> viewTiles)
	{

		for (int i = 0; i < viewTiles.getCount(); i++)
		{
			TileZoomTile tile = viewTiles.inner[i];

            RenderingContext drawingContext = this._owner.getOverlayContext();

			Object content = tile.getContent();

			RenderingContext renderingContext = (RenderingContext)content;

			Object src = renderingContext.getBitmap();

			double leftSide = tile.getXPosition();
			double leftSideAndBorder = this._owner.getModel().getViewportRect()._left + leftSide;

			double topSide = tile.getYPosition();
			double topSideAndBorder = this._owner.getModel().getViewportRect()._top + topSide;

            drawingContext.drawImage(src, 1, leftSideAndBorder,
					topSideAndBorder, tile.getWidth(), tile.getHeight());

		}
	}

	public RenderingContext setBackgroundContext(RenderingContext value)
	{
		_backgroundContext = value;
		return value;
	}

	public void setDefaultCursor()
	{

	}

	public void setHandCursor()
	{

	}

	public RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}

	public RenderingContext setMainContext(RenderingContext value)
	{
		_mainContext = value;
		return value;
	}

	private SeriesViewerView _owner;

    public RenderingContext setOverlayContext(RenderingContext value)
    {
        _overlayContext = value;
        return value;
    }

	public Object[] setShadowCanvas(Object[] value)
	{
		_shadowCanvas = value;
		return value;
	}

	public RenderingContext setShadowContext(RenderingContext value)
	{
		_shadowContext = value;
		return value;
	}

	/**
	 * Uses two dictionaries as sets. Previous items missing from the current set are removed and
	 * current items missing from the previous set are added; items in both stay untouched. For
	 * example, previous {A, B} and current {B, C} removes A and adds C. This depends on
	 * clearInfoBox and addToInfoBox having been called since the last show.
	 */
	public void showInfoBox()
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		Dictionary__2<CustomContent, CustomContent> previousContentUnique = new Dictionary__2<CustomContent, CustomContent>(
			new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));
		Dictionary__2<CustomContent, CustomContent> currentContentUnique = new Dictionary__2<CustomContent, CustomContent>(
			new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));

		for (int i = 0; i < _previousInfoBoxContent.getCount(); i++)
		{
			CustomContent previousContent = _previousInfoBoxContent.inner[i];

			previousContentUnique.setItem(previousContent, previousContent);
		}

		for (int i = 0; i < _infoBoxContent.getCount(); i++)
		{
			CustomContent contentToShow = _infoBoxContent.inner[i];


			currentContentUnique.setItem(contentToShow, contentToShow);

		}

		for (int i = 0; i < _previousInfoBoxContent.getCount(); i++)
		{
			CustomContent interim = _previousInfoBoxContent.inner[i];


			if ( !currentContentUnique.containsKey(interim))
			{
				this._infoBox.removeToolTipContent(_previousInfoBoxContent.inner[i]);

			}

		}

		for (int i = 0; i < _infoBoxContent.getCount(); i++)
		{
			CustomContent interim2 = _infoBoxContent.inner[i];

			if ( !previousContentUnique.containsKey(interim2))
			{
				_infoBox.addChildContent(_infoBoxContent.inner[i]);

			}

		}

		_infoBox.ensureShown();

	}

	public void styleUpdated()
	{

	}

	/**
	 * For example, xTranslation 10, offset width 20 and viewport left 30 give a new left of 60.
	 * The top is raised to at least the container's offset height.
	 */
	public void updateInfoBoxXTranslation(double xTranslation)
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		Point currentPoint = this._infoBox.getCurrentPosition();

		Size currentSize = this.getContainerOffsets();

		double newLeft = xTranslation + currentSize.getWidth() + this._owner.getModel().getViewportRect()._left;

		this._infoBox.updatePosition(newLeft, Math.max(currentPoint.getY(),
			currentSize.getHeight()));

	}

	/**
	 * The new top adds the offset height and viewport top to yTranslation; the current x is kept
	 * and no minimum is applied.
	 */
	public void updateInfoBoxYTranslation(double yTranslation)
	{
		if ( !ensureInfoBox())
		{
			return;
		}

		Point currentPoint = this._infoBox.getCurrentPosition();

		Size currentSize = this.getContainerOffsets();

		double newTop = yTranslation + currentSize.getHeight() + this._owner.getModel().getViewportRect()._top;

		this._infoBox.updatePosition(currentPoint.getX(), newTop);

	}

	/**
	 * Timer IDs from setTimeout, where -1 means none is pending.
	 */
	private int _cacheClearID = -1;

	private int _endTileID = -1;
}
