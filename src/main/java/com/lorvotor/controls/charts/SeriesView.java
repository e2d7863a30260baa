/*
 * Base view of a chart series: it ties a SeriesImplementation model to a rendering context and a
 * render scheduler, and draws through hook methods that subclasses fill in. attachToChart picks
 * the overlay or main context and scheduler, registers this view and any thumbnail and alternate
 * views, then makeDirty schedules one render. undirty clears the dirty flag and calls render,
 * which may clear the chart area and draw the plot background, then runs a hit-test pass and a
 * visible pass through renderOverride and renderMarkersOverride. Tooltip state is kept alongside:
 * updateToolTipValue sets the content, updateToolTip moves it into the chart's container and
 * positions it, and hideTooltip hides it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.EasingFunctions;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.CanvasRenderScheduler;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class SeriesView
	implements ISchedulableRender, IProvidesViewport
{
	public final static int HIT_THICKNESS_AUGMENT = 3;
	/**
	 * Size of the block of hit-colour indices reserved for each series; getHitBrush starts series
	 * n at (n + 1) * 1000.
	 */
	public static final int ITEM_ALLOCATION = 1000;
	private SeriesImplementation _model;
	private CanvasRenderScheduler _currentScheduler;
	private RenderingContext _context;
	private boolean _isDirty;
	private boolean _isVisible;
	private RenderingContext _hitContext;
	private Rect _viewport;
	/**
	 * Viewport last passed to renderOverride; it starts empty, render seeds it with the current
	 * viewport on first use, and the hit pass clears this area before redrawing.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	private String _alternateViewIdentifier;
	private boolean _isAlternateView;
	private Rect _alternateWindow;
	private DataContext _toolTipContext;
	private Object _toolTipItem;
	private Point _toolTipPosition;
	private boolean _toolTipVisible;
	/**
	 * One brush instance reused by every getHitBrush call, which recolours and returns it, so
	 * callers share it.
	 */
	private Brush _hitBrush = new Brush();
	private SeriesComponentsFromView _seriesComponentsFromView = new SeriesComponentsFromView();
	private boolean _duringInit;

	private boolean _tooltipDisconnected = true;

	private boolean _tooltipInInfoBox = false;

	/**
	 * Container that _tooltipContent was last added to; updateToolTip swaps it when the viewer's
	 * container changes.
	 */
	private CompositeCustomContent _tooltipContainer = null;

	/**
	 * Content set by updateToolTipValue; while it is null, showToolTip and updateToolTip return at
	 * once.
	 */
	private CustomContent _tooltipContent = null;

	private boolean _isThumbnailView = false;

	/**
	 * Shape reused on each render to paint the plot area background.
	 */
	private Rectangle _backgroundRect;

	/**
	 * The view starts visible and not a thumbnail; it has no context or scheduler until
	 * attachToChart or onContextProvided runs.
	 */
	public SeriesView(SeriesImplementation model)
	{
		this.setIsVisible(true);
		this.setModel(model);
		this.setIsThumbnailView(false);
		_backgroundRect = new Rectangle();
	}
	
	/**
	 * Called from onInit for non-thumbnail views; it overwrites any shadow colour, blur and
	 * offsets already on the model.
	 */
	protected void applyDropShadowDefaultSettings()
	{
		Color defaultShadowColor = new Color();
		defaultShadowColor.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(defaultShadowColor);
		this.getModel().setShadowBlur(5.0D);
		this.getModel().setShadowOffsetX(5.0D);
		this.getModel().setShadowOffsetY(5.0D);
	}

	/**
	 * The context comes from the model's own series viewer, but registration uses the chart passed
	 * in. The scheduler must be stored before makeDirty runs, because makeDirty schedules through
	 * getCurrentScheduler.
	 */
	public void attachToChart(SeriesViewerImplementation chart)
	{
		if (chart == null)
			return;

		CanvasRenderScheduler scheduler;
		if (this.getModel().getUseOverlaySchdeduler())
		{
			setContext(this.getModel().getSeriesViewer().getView().getOverlayContext());
			chart.getView().getOverlayScheduler().register(this);
			scheduler = chart.getView().getOverlayScheduler();
		}
		else
		{
			setContext(this.getModel().getSeriesViewer().getView().getMainContext());
			chart.getCanvasRenderScheduler().register(this);
			scheduler = chart.getCanvasRenderScheduler();
		}

		this.setCurrentScheduler(scheduler);

		// The thumbnail view gets the thumbnail scheduler and is dirtied so it draws once on
		// attach.
		if (this.getModel().getThumbnailView() != null)
		{
			chart.getThumbnailCanvasRenderScheduler().register(this.getModel().getThumbnailView());
			this.getModel().getThumbnailView().setCurrentScheduler(chart.getThumbnailCanvasRenderScheduler());
			this.getModel().getThumbnailView().makeDirty();
		}

		// Each alternate view is registered on the shared alternate-view scheduler, given it as
		// its current scheduler and dirtied.
		IEnumerator__1<String> e = this.getModel().getAlternateViews().getKeys().getEnumerator();

		while (e.moveNext())
		{
			String key = e.getCurrent();

			chart.getAlternateViewRenderScheduler().register((ISchedulableRender)this.getModel().getAlternateViews().getItem(key));
			this.getModel().getAlternateViews().getItem(key).setCurrentScheduler(chart.getAlternateViewRenderScheduler());
			this.getModel().getAlternateViews().getItem(key).makeDirty();
		}

		this.makeDirty();
	}

	public DataTemplateRenderHandler badgeTemplate()
	{
		return new DataTemplateRenderHandler() {
			@Override
			public void invoke(DataTemplateRenderInfo info) 
			{
				LegendTemplates.lineBadgeTemplate(info);
			}
		};
	}	

	public DataTemplateMeasureHandler badgeTemplateMeasure()
	{
		return new DataTemplateMeasureHandler() {
			@Override
			public void invoke(DataTemplateMeasureInfo info) 
			{
				LegendTemplates.legendItemBadgeMeasure(info);
			}
		};
	}	

	public void bindActualToUserBrush()
	{
		this.getModel().setActualBrush(this.getModel().getBrush());
	}

	public void bindActualToUserOutline()
	{
		this.getModel().setActualOutline(this.getModel().getOutline());
	}

	public void destroy()
	{
	}

	/**
	 * Unregisters through the stored current scheduler, so it needs a prior attachToChart;
	 * otherwise getCurrentScheduler returns null and the call throws.
	 */
	public void detachFromChart(SeriesViewerImplementation chart)
	{
		if (chart == null)
			return;

		this.getCurrentScheduler().unRegister(this);

		if (this.getModel().getThumbnailView() != null)
			this.getModel().getThumbnailView().getCurrentScheduler().unRegister(this.getModel().getThumbnailView());
	}

	public DataTemplateRenderHandler discreteLegendItem()
	{
		return new DataTemplateRenderHandler() {
			@Override
			public void invoke(DataTemplateRenderInfo info) 
			{
				LegendTemplates.defaultDiscreteLegendItemRender(info);
			}
		};
	}	

	public DataTemplateMeasureHandler discreteLegendItemMeasure()
	{
		return new DataTemplateMeasureHandler() {
			@Override
			public void invoke(DataTemplateMeasureInfo info) 
			{
				LegendTemplates.defaultDiscreteLegendItemMeasure(info);
			}
		};
	}	

	@SuppressWarnings("unused")
	public void exportViewShapes(SeriesVisualData seriesVisualData)
	{
	}

	public String getAlternateViewIdentifier()
	{
		return _alternateViewIdentifier;
	}

	public Rect getAlternateWindow()
	{
		return _alternateWindow;
	}

	/**
	 * A null source comes back as null rather than being passed to BrushUtil.
	 */
	public Brush getBrightenedBrush(Brush source, double lightnessFactor)
	{
		if (source == null)
			return source;
		return BrushUtil.getLightened(source, lightnessFactor);
	}

	protected RenderingContext getContext()
	{
		return _context;
	}

	/**
	 * Picks the hit-test item or the normal item by the flag; the base versions of both return
	 * null.
	 */
	@SuppressWarnings("unused")
	protected Object getCurrentItem(int index, boolean hit)
	{
		if (hit)
			return this.getHitItem(index);
		else
			return this.getItem(index);
	}

	public CanvasRenderScheduler getCurrentScheduler()
	{
		return _currentScheduler;
	}

	@SuppressWarnings({ "unused" })
	public DataContext getDataContextByIndex(int index)
	{
		return null;
	}

	/**
	 * Returns obj cast to DataContext only when Caster reports it is one; any other object, or
	 * null, gives null.
	 */
	public DataContext getDataContextFromSender(Object obj)
	{
		if (Caster.dynamicCast(obj, DataContext.class) != null)
		{
			return (DataContext)obj;
		}
		else
			return null;
		
	}

	/**
	 * Builds an HTML snippet with the model title appended as is. The colour style is added only
	 * when the actual outline and its colour are non-null, and it uses the outline's fill. For
	 * fill "red" and title "Sales" the result is <div
	 * class='ui-chart-default-tooltip-content'><span style='color:red'>Sales</span></div>.
	 */
	public String getDefaultTooltipTemplate()
	{
		String media;
		if (this.getModel().getActualOutline() == null || this.getModel().getActualOutline().getColor() == null)
		{
			media = "";
		}
		else
		{
			media = " style='color:" + this.getModel().getActualOutline().getFill() + "'";
		}

		StringBuilder res = new StringBuilder();
		res.append("<div class='ui-chart-default-tooltip-content'><span");
		res.append(media);
		res.append(">");
		res.append(this.getModel().getTitle());
		res.append("</span></div>");

		return res.toString();
	}

	public boolean getDuringInit()
	{
		return _duringInit;
	}

	/**
	 * Encodes the series' hit index as a colour, 6 bits per channel, each shifted left by 2. For
	 * uniqueIndex 0 the index is 1000: r = (1000 & 63) << 2 = 160, g = ((1000 >> 6) & 63) << 2 =
	 * 60, and b = 0. Only bits below the 18th are kept, so indices must stay under 262144 to stay
	 * distinct.
	 */
	protected Brush getHitBrush()
	{
		int index;
		int r;
		int g;
		int b;
		index = ((this.getModel().uniqueIndex + 1) * ITEM_ALLOCATION);

		// the index is spread over the color channels, 6 bits per channel
		r = index & 0x3F;
		r <<= 2;

		g = index >> 6;
		g &= 0x3F;
		g <<= 2;

		b = index >> 12;
		b &= 0x3F;
		b <<= 2;

		Color c = Color.fromArgb((byte)255, (byte)r, (byte)g, (byte)b);

		_hitBrush.setColor(c);

		return _hitBrush;
	}

	/**
	 * The item index is ignored, so every item of the series gets the series-level hit colour.
	 */
	@SuppressWarnings("unused")
	protected Brush getHitBrush(int itemIndex)
	{
		return this.getHitBrush();
	}

	protected RenderingContext getHitContext()
	{
		return _hitContext;
	}

	@SuppressWarnings("unused")
	protected Object getHitItem(int itemIndex)
	{
		return null;
	}

	/**
	 * Draw-order index: the series' position in the viewer's list, shifted past the axes when the
	 * chart grid is behind the series or absent. With 3 axes, grid mode BEHINDSERIES and the
	 * series at position 2, the result is 5. Under any other grid mode, or for a
	 * non-XamDataChartImplementation chart, it is 2.
	 */
	@Override
	public int getIndex()
	{
		XamDataChartImplementation parent = (XamDataChartImplementation)Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);

		return ((parent != null && (parent.getGridMode() == GridMode.BEHINDSERIES || parent.getGridMode() == GridMode.NONE)
			? parent.getAxes().getCount()
			: 0) + this.getModel().getSeriesViewer().getSeries().indexOf(this.getModel()));
	}

	public boolean getIsAlternateView()
	{
		return _isAlternateView;
	}

	@Override
	public boolean getIsDirty()
	{
		return _isDirty;
	}

	public boolean getIsThumbnailView()
	{
		return _isThumbnailView;
	}

	protected boolean getIsVisible()
	{
		return _isVisible;
	}

	@SuppressWarnings("unused")
	protected Object getItem(int itemIndex)
	{
		return null;
	}

	protected SeriesImplementation getModel()
	{
		return _model;
	}

	public SeriesComponentsFromView getSeriesComponentsFromView()
	{
		return _seriesComponentsFromView;
	}

	protected DataContext getToolTipContext()
	{
		return _toolTipContext;
	}

	protected Object getToolTipItem()
	{
		return _toolTipItem;
	}

	protected Point getToolTipPosition()
	{
		return _toolTipPosition;
	}

	protected boolean getToolTipVisible()
	{
		return _toolTipVisible;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	@Override
	public void getViewportViewInfo(ByRefParam<Rect> clientRectOut, ByRefParam<Rect> windowRectOut) {
		clientRectOut.value = this.getViewport();
		windowRectOut.value = this.getWindowRect();
	}

	/**
	 * Alternate views use their own window and thumbnails the fixed standard rect. Other views use
	 * the viewer's actual window, or an empty rect when there is no viewer.
	 */
	public Rect getWindowRect()
	{
		if (this.getIsAlternateView())
			return this.getAlternateWindow();
		else
		{
			if (this.getIsThumbnailView())
				return SeriesViewerImplementation.standardRect;
			else
				return (this.getModel().getSeriesViewer() != null ? this.getModel().getSeriesViewer().getActualWindowRect() : Rect.getEmpty());
		}
	}

	public void goToMouseOverState()
	{
	}

	public void goToNormalState()
	{
	}

	public void handleIsDropShadowEnabledChanged()
	{
	}

	public boolean hasSurface()
	{
		return this.getContext() != null;
	}

	/**
	 * Acts only while the visible flag is set, and an open container takes priority over the
	 * content. The flag itself is left true.
	 */
	public void hideTooltip()
	{
		if (this.getToolTipVisible())
		{
		if (_tooltipContainer != null && _tooltipContainer.getIsOpen())
			_tooltipContainer.ensureHidden();
		else if (_tooltipContent != null && _tooltipContent.getIsOpen())
			_tooltipContent.ensureHidden();
		}
	}

	public DataTemplateRenderHandler legendItem()
	{
		return new DataTemplateRenderHandler() {
			@Override
			public void invoke(DataTemplateRenderInfo info) 
			{
				LegendTemplates.defaultLegendItemRender(info);
			}
		};
	}	

	public DataTemplateMeasureHandler legendItemMeasure()
	{
		return new DataTemplateMeasureHandler() {
			@Override
			public void invoke(DataTemplateMeasureInfo info) 
			{
				LegendTemplates.defaultLegendItemMeasure(info);
			}
		};
	}	

	/**
	 * No-op without a series viewer. Repeated calls before the next render schedule only once,
	 * because the flag is already set; undirty clears it.
	 */
	protected void makeDirty()
	{
		if (this.getModel().getSeriesViewer() == null)
			return;

		if (!this.getIsDirty())
		{
			this.setIsDirty(true);
			this.getCurrentScheduler().schedule(this.getContext(), this.getHitContext());
		}
	}

	/**
	 * The second context is the hit-test surface used by render's hit pass.
	 */
	public void onContextProvided(RenderingContext context, RenderingContext itemContext)
	{
		this.setContext(context);
		this.setHitContext(itemContext);
	}

	/**
	 * Thumbnail views skip this set-up entirely. Each anonymous object is built and invoked at
	 * once, only to produce a DataTemplate that pairs a render handler with its measure handler.
	 */
	public void onInit()
	{
		if (!this.getIsThumbnailView())
		{
			final SeriesView thiz = this;

			this.getModel().setLegendItemTemplate(new Object()
			{
				public DataTemplate invoke()
				{
					DataTemplate t = new DataTemplate();
					t.setRender(thiz.legendItem	());
					t.setMeasure(thiz.legendItemMeasure());

					return t;
				}
			}.invoke());

			this.getModel().setLegendItemBadgeTemplate(new Object()
			{
				public DataTemplate invoke()
				{
					DataTemplate t = new DataTemplate();
					t.setRender(thiz.badgeTemplate());
					t.setMeasure(thiz.badgeTemplateMeasure());

					return t;
				}
			}.invoke());

			this.getModel().setDiscreteLegendItemTemplate(new Object()
			{
				public DataTemplate invoke()
				{
					DataTemplate t = new DataTemplate();
					t.setRender(thiz.discreteLegendItem());
					t.setMeasure(thiz.discreteLegendItemMeasure());

					return t;
				}
			}.invoke());

			// The tooltip context must exist before updateToolTip, which calls setItem on it
			// without a null check.
			this.setToolTipContext(new DataContext());
			this.getToolTipContext().setSeries(this.getModel());
			
			this.getModel().setTransitionInEasingFunction(new EasingFunctionHandler()
  		{
  			@Override
  			public double invoke(double value)
  			{
  				return EasingFunctions.cubicEase(value);
  			}
  		});
			
			this.applyDropShadowDefaultSettings();
			
		}
	}

	public void onLegendItemVisibilityChanged()
	{
	}

	public void onRenderFrame()
	{
		this.makeDirty();
	}

	public void onSeriesAttached()
	{
	}

	public void onSeriesDetached()
	{
	}

	public void onTemplateProvided()
	{
	}

	public void onTitlePropertyChanged()
	{
	}

	public void onVisualPropertiesChanged()
	{
		this.makeDirty();
	}

	@Override
	public void postRender()
	{
		this.postRenderOverride();
	}

	protected void postRenderOverride()
	{
	}

	@Override
	public void preRender()
	{
		// Thumbnails skip the viewer resize so they never size the main chart.
		if (this.getModel().getSeriesViewer() != null && !this.getIsThumbnailView())
		{
			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	public void prepAltSurface(RenderSurface surface)
	{
		this.setContext(surface.getSurface());
	}

	/**
	 * Sets the thumbnail view's context, not this view's, so the model must have a thumbnail view.
	 */
	public void prepSurface(RenderSurface surface)
	{
		this.getModel().getThumbnailView().setContext(surface.getSurface());
	}

	public boolean ready()
	{
		return true;
	}

	public void removeToolTipFromCurrentParent()
	{
	}

	/**
	 * The flag chooses between a full redraw, which clears the chart area, paints the background
	 * and clears the old hit area, and a redraw over what is already there. Every save done for
	 * pixel scaling is matched by a restore under the same ratio test.
	 */
	protected void render(boolean toolTipsOnly)
	{
		// Without a context nothing is drawn, although undirty has already cleared the dirty flag.
		if (this.getContext() == null)
			return;
		
		//Storing the previous render domain	
		if (_renderedRect.getIsEmpty())
			_renderedRect = this.getViewport();
		
		// Captured before the render hooks run, because renderOverride replaces _renderedRect with
		// the current viewport.
		Rect previousViewPort = _renderedRect; 
		
		//gets the rectangle to clear which encompasses the entire viewable area of the chart
		Rect clearRect = this.getModel().getSeriesViewer().getContainerRect();
		
		//alternate views clear only their own viewport
		double leftBound = clearRect._left;
		double topBound = clearRect._top;
		double chartWidth = clearRect._width;
		double chartHeight = clearRect._height;
		
		// Alternate views clear only their own viewport, so other views on the same surface keep
		// their pixels.
		if (this.getIsAlternateView())
		{
			leftBound = this.getViewport()._left;
			topBound = this.getViewport()._top;
			chartWidth = this.getViewport()._width;
			chartHeight = this.getViewport()._height;
		}

		if (this.getContext().getShouldRender())
		{
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().save();
				this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}
			
			if (toolTipsOnly)
				this.getContext().clearRectangle(leftBound, topBound, chartWidth, chartHeight);

			// The background is painted into the viewport after the clear and before the series,
			// so the series draw on top of it.
			if (toolTipsOnly && this.getModel().getSeriesViewer().getPlotAreaBackground() != null)
			{
				//	pre-draw the plot area background
				_backgroundRect.setCanvasTop(this.getViewport()._top);
				_backgroundRect.setCanvasLeft(this.getViewport()._left);
				_backgroundRect.setWidth(this.getViewport()._width);
				_backgroundRect.setHeight(this.getViewport()._height);
	
				_backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
			
				this.getContext().renderRectangle(_backgroundRect);
			}
			
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().restore();
			}
		}
		
		// Hit-test pass: it draws the series in hit colours, but only when a hit context exists,
		// the series is visible and that context wants rendering.
		if (this.getHitContext() != null && this.getIsVisible() && this.getHitContext().getShouldRender())
		{
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getHitContext().save();
				this.getHitContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}
			
			if (!previousViewPort.getIsEmpty() && toolTipsOnly)
				this.getHitContext().clearRectangle(previousViewPort._left, previousViewPort._top, previousViewPort._width, previousViewPort._height);
			
			this.setupAppearance(true);

			this.renderOverride(this.getHitContext(), true);
			this.renderMarkersOverride(this.getHitContext(), true);
			
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getHitContext().restore();
			}
		}

		// Visible pass: the inner save at the next step scopes the clip and opacity, and the
		// restore after drawing undoes both.
		if ((this.getContext().getShouldRender() && this.getIsVisible()))
		{
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().save();
				this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}
			
			this.getContext().save();
			
			// The custom clip rect holds fractions of the viewport. It is ignored for thumbnails
			// and when it is null, empty or exactly 1 by 1. Viewport (100, 50, 400, 200) with clip
			// (0.25, 0, 0.5, 1) gives (200, 50, 200, 200).
			if (this.getIsThumbnailView() || this.getModel().getCustomClipRect() == null || this.getModel().getCustomClipRect().getIsEmpty() || (this.getModel().getCustomClipRect()._width == 1 && this.getModel().getCustomClipRect()._height == 1))
			{
				this.getContext().setRectangleClip(this.getViewport());
			}
			else
			{
				this.getContext().setRectangleClip(new Rect(this.getViewport()._left + this.getViewport()._width * this.getModel().getCustomClipRect()._left,
						this.getViewport()._top + this.getViewport()._height * this.getModel().getCustomClipRect()._top,
						this.getViewport()._width * this.getModel().getCustomClipRect()._width,
						this.getViewport()._height * this.getModel().getCustomClipRect()._height));
			}

			this.setupAppearance(false);

			this.getContext().setOpacity(this.getModel().getOpacity());
			
			if (this.getModel().getIsDropShadowEnabled() && this.getModel().getIsDropShadowSupported() && !this.getIsThumbnailView())
			{
				// Single-shadow mode draws the series onto the view manager's shared shadow
				// canvas, clearing it first, then composites that canvas onto this context with
				// blur 0 so the whole image casts one shadow.
				if (this.getModel().getUseSingleShadow())
				{
					//	the series is rendered to the view manager's shadow canvas, which is then drawn
					//	onto the main context with an unblurred drop shadow
					this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), 0, this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
					
					RenderingContext originalContext = this.getModel().getSeriesViewer().getView().getViewManager().getShadowContext();
					
					Object[] shadowCanvas = this.getModel().getSeriesViewer().getView().getViewManager().getShadowCanvas(); 
					
					//clear the rect of the shadow canvas
					originalContext.clearRectangle(clearRect._left, clearRect._top, clearRect._width, clearRect._height);
					
					renderOverride(originalContext, false);
					renderMarkersOverride(originalContext, false);
					
					this.getContext().drawImage(shadowCanvas[0], 1, 0, 0, clearRect._width, clearRect._height);
				}
				else
				{
					this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), this.getModel().getShadowBlur(), this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
					renderOverride(this.getContext(), false);
					renderMarkersOverride(this.getContext(), false);
				}

				// Turned off so later drawing on the shared context casts no shadow.
				this.getContext().disableDropShadow();
			}
			else
			{
				renderOverride(this.getContext(), false);
				renderMarkersOverride(this.getContext(), false);
			}

			this.getContext().setOpacity(1);

			this.getContext().restore();
			
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().restore();
			}
		}
	}

	@SuppressWarnings("unused")
	protected void renderMarkersOverride(RenderingContext renderingContext, boolean p)
	{
	}

	/**
	 * An override that does not call this leaves _renderedRect at the viewport that render seeded
	 * on its first call.
	 */
	protected void renderOverride(RenderingContext renderingContext, boolean p)
	{
		_renderedRect = this.getViewport();
	}

	public void resetActualBrush()
	{
		this.getModel().setActualBrush(null);
	}

	public void resetActualOutlineBrush()
	{
		this.getModel().setActualOutline(null);
	}

	public String setAlternateViewIdentifier(String value)
	{
		_alternateViewIdentifier = value;
		return value;
	}

	public Rect setAlternateWindow(Rect value)
	{
		_alternateWindow = value;
		return value;
	}

	protected RenderingContext setContext(RenderingContext value)
	{
		_context = value;
		return value;
	}

	public CanvasRenderScheduler setCurrentScheduler(CanvasRenderScheduler value)
	{
		_currentScheduler = value;
		return value;
	}

	public boolean setDuringInit(boolean value)
	{
		_duringInit = value;
		return value;
	}

	protected RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}

	public boolean setIsAlternateView(boolean value)
	{
		_isAlternateView = value;
		return value;
	}

	@Override
	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}

	public boolean setIsThumbnailView(boolean value)
	{
		_isThumbnailView = value;
		return value;
	}

	protected boolean setIsVisible(boolean value)
	{
		_isVisible = value;
		return value;
	}

	@SuppressWarnings({ "unused" })
	public void setMarkerCanvas(Canvas lineSeriesImplementation)
	{
	}

	@SuppressWarnings("unused")
	protected SeriesImplementation setModel(SeriesImplementation value)
	{
		_model = value;
		return value;
	}

	protected DataContext setToolTipContext(DataContext value)
	{
		_toolTipContext = value;
		return value;
	}

	protected Object setToolTipItem(Object value)
	{
		_toolTipItem = value;
		return value;
	}

	protected Point setToolTipPosition(Point value)
	{
		_toolTipPosition = value;
		return value;
	}

	protected boolean setToolTipVisible(boolean value)
	{
		_toolTipVisible = value;
		return value;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	/**
	 * True routes to the hit-colour set-up, false to the normal appearance.
	 */
	@SuppressWarnings({ "unused" })
	protected void setupAppearance(boolean p)
	{
		if (p)
			this.setupHitAppearanceOverride();
		else
			this.setupAppearanceOverride();
	}

	protected void setupAppearanceOverride()
	{
	}

	protected void setupHitAppearanceOverride()
	{
	}

	/**
	 * Same hit/normal dispatch per item; the base overrides do nothing.
	 */
	@SuppressWarnings({ "unused" })
	protected void setupItemAppearance(Object item, int itemIndex, boolean hit)
	{
		if (hit)
			this.setupItemHitAppearanceOverride(item, itemIndex);
		else
			this.setupItemAppearanceOverride(item, itemIndex);
	}

	@SuppressWarnings({ "unused" })
	protected void setupItemAppearanceOverride(Object item, int itemIndex)
	{
	}

	@SuppressWarnings({ "unused" })
	protected void setupItemHitAppearanceOverride(Object item, int itemIndex)
	{
	}

	/**
	 * Same hit/normal dispatch for markers.
	 */
	@SuppressWarnings({ "unused" })
	protected void setupMarkerAppearance(Object item, int itemIndex, boolean hit)
	{
		if (hit)
			this.setupMarkerHitAppearanceOverride(item, itemIndex);
		else
			this.setupMarkerAppearanceOverride(item, itemIndex);
	}

	@SuppressWarnings({ "unused" })
	protected void setupMarkerAppearanceOverride(Object item, int itemIndex)
	{
	}

	@SuppressWarnings({ "unused" })
	protected void setupMarkerHitAppearanceOverride(Object item, int itemIndex)
	{
	}

	/**
	 * The position is relative to the viewport and is shifted by its left and top before the model
	 * looks up the item. The content is refreshed and handed to the callback but is not shown
	 * here.
	 */
	public void showToolTip(Point position, Action__1<Object> completed)
	{
		if (_tooltipContent == null)
		{
			return;
		}

		this.setToolTipVisible(true);

		Point itemLocation = new Point(position.getX() + this.getViewport()._left, position.getY() + this.getViewport()._top);

		Object item = this.getModel().item(null, itemLocation);

		if (this.getToolTipContext() != null)
		{
			this.getToolTipContext().setSeries(this.getModel());
			this.getToolTipContext().setItem(item);
		}

		_tooltipContent.updateContent(this.getToolTipContext(), false);
		if (this.getModel().getToolTip() instanceof PointerTooltip)
			((PointerTooltip)this.getModel().getToolTip()).getView().updateContent(this.getToolTipContext());

		completed.invoke(_tooltipContent);
	}

	/**
	 * The flag is cleared before rendering, so a makeDirty call made during render schedules a new
	 * render.
	 */
	@Override
	public void undirty(boolean toolTipsOnly)
	{
		this.setIsDirty(false);

		this.render(toolTipsOnly);
	}

	/**
	 * Returns early while the series is initialising.
	 */
	public void updateLegendItemVisual()
	{
		if (this.getDuringInit())
		{
			return;
		}

		this.getModel().getSeriesViewer();
	}

	/**
	 * Does nothing when the default tooltip is disabled, when there is no content, or while a
	 * crosshair drag is active or the viewer is missing. The tooltip is placed 15 pixels right of
	 * and below the pointer plus the container offsets: position (100, 40) with offsets (10, 20)
	 * gives (125, 75).
	 */
	public void updateToolTip(Point position, Object item, Object currentItem)
	{
		if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getIsDefaultTooltipDisabled())
		{
			return;
		}

		if (_tooltipContent == null)
		{
			return;
		}

		if (this.getModel().getSeriesViewer() != null && !this.getModel().getSeriesViewer().getDragCrosshairActivated())
		{
			this.setToolTipVisible(true);
			this.setToolTipPosition(position);
			this.setToolTipItem(item);
	
			this.getToolTipContext().setItem(item);
	
			Size containerOffsets = this.getModel().getSeriesViewer().getContainerOffsets();
	
			Point toolTipTargetPosition = new Point(position.getX() + 15 + containerOffsets.getWidth(), position.getY() + 15 + containerOffsets.getHeight());
	
			currentItem = this.getToolTipContext();
	
			// When the viewer's container differs from the one held, the content is removed from
			// the old container and added to the new one, so it lives in one container at a time.
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != null
					&& this.getModel().getSeriesViewer().getToolTipContainer() != _tooltipContainer)
			{
				// the tooltip container changed: move the content from the old container to the new one
	
				if (_tooltipContainer != null && _tooltipContent != null)
					_tooltipContainer.removeToolTipContent(_tooltipContent);
	
				_tooltipContainer = this.getModel().getSeriesViewer().getToolTipContainer();
				_tooltipContainer.addChildContent(_tooltipContent);
	
			}
	
			_tooltipContent.updateContent(this.getToolTipContext(), false);
	
			if (_tooltipContainer != null)
			{
				_tooltipContainer.updatePosition(toolTipTargetPosition.getX(), toolTipTargetPosition.getY());
				_tooltipContainer.ensureShown();
			}
	
			_tooltipContent.updatePosition(toolTipTargetPosition.getX(), toolTipTargetPosition.getY());
			_tooltipContent.ensureShown();
		}

	}

	/**
	 * The old content is hidden and destroyed before it is replaced. Any value that is not a
	 * CustomContent, once any PointerTooltip has been wrapped, makes the cast throw a
	 * ClassCastException.
	 */
	public void updateToolTipValue(Object newCleanValue)
	{
		if (_tooltipContent != null)
		{
			_tooltipContent.ensureHidden();
			_tooltipContent.destroy();
		}

		// A pointer tooltip draws into a rendering container from the chart's factory, and that
		// container is the content shown.
		if (newCleanValue instanceof PointerTooltip)
			newCleanValue = this.getModel().getSeriesViewer() == null ? null : ((PointerTooltip)newCleanValue).getView().setContainer(this.getModel().getSeriesViewer().getView().getViewManager().getCreateCustomRenderingContainer().invoke());

		// A PointerTooltip with no series viewer leaves null here, which turns off showToolTip and
		// updateToolTip.
		_tooltipContent = (CustomContent)newCleanValue;
	}

	/**
	 * Only VISIBLE counts as visible; any other Visibility value hides the series in both render
	 * passes.
	 */
	public void visibilityChanged()
	{
		this.setIsVisible(this.getModel().getVisibility() == Visibility.VISIBLE);

		this.makeDirty();
	}

}
