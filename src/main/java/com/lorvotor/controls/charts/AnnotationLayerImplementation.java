/*
 * Base for annotation layers: chart series that draw over the other series from the cursor
 * position instead of from their own data. When the SeriesViewer property changes, the layer moves
 * its render-request handlers from the old viewer's series (and axes, for a
 * XamDataChartImplementation) to the new one's, and follows later collection changes the same way.
 * Cursor input comes in through moveCursorPoint or the CursorPosition property, and
 * onCursorPointMoved turns it into currentPosition before rendering. renderSeriesOverride rotates
 * three frames and calls the empty prepareFrame and renderFrame hooks, which subclasses fill in;
 * the TransitionProgress case then draws the interpolated frame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Subclasses override prepareFrame to fill a frame and renderFrame to draw it, and may override
 * onDependentAxisRender and onDependentSeriesRender to react when the axes or other series render.
 */
public abstract class AnnotationLayerImplementation extends SeriesImplementation
{
	/**
	 * The property name of the UseIndex property.
	 */
	public static final String UseIndexPropertyName = "UseIndex";
	/**
	 * The property name of the UseLegend property.
	 */
	public static final String UseLegendPropertyName = "UseLegend";
	/**
	 * The property name of the CursorPosition property.
	 */
	public static final String CursorPositionPropertyName = "CursorPosition";
	/**
	 * The property name of the IsDefaultCrosshairDisabled property.
	 */
	public static final String IsDefaultCrosshairDisabledPropertyName = "IsDefaultCrosshairDisabled";
	/**
	 * Assigned once in the static block below; each registration's callback re-raises the change
	 * under the same name that propertyUpdatedOverride switches on.
	 */
	public static DependencyProperty useIndexProperty;
	public static DependencyProperty useLegendProperty;
	public static DependencyProperty cursorPositionProperty;
	public static DependencyProperty isDefaultCrosshairDisabledProperty;
	/**
	 * The three frames are swapped as objects by renderSeriesOverride, not copied; the transition
	 * frame holds the interpolation between the previous and the current frame.
	 */
	private Frame _previousFrame;
	private Frame _currentFrame;
	private Frame _transitionFrame;

	static
	{
		// One Boolean.FALSE is kept so that it can be reused as the UseLegend default.
		Boolean falseValue;
		useIndexProperty = DependencyProperty.register("UseIndex", Boolean.class, AnnotationLayerImplementation.class, new PropertyMetadata(falseValue = Boolean.FALSE, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((AnnotationLayerImplementation)d).raisePropertyChanged("UseIndex", e.getOldValue(), e.getNewValue());
			}
		}));
		useLegendProperty = DependencyProperty.register("UseLegend", Boolean.class, AnnotationLayerImplementation.class, new PropertyMetadata(falseValue, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((AnnotationLayerImplementation)d).raisePropertyChanged("UseLegend", e.getOldValue(), e.getNewValue());
			}
		}));
		// A (NaN, NaN) default means no cursor position has been set by the user.
		cursorPositionProperty = DependencyProperty.register("CursorPosition", Point.class, AnnotationLayerImplementation.class, new PropertyMetadata(new Point(Double.NaN, Double.NaN), new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((AnnotationLayerImplementation)d).raisePropertyChanged("CursorPosition", e.getOldValue(), e.getNewValue());
			}
		}));
		// Unlike the other two flags, this one defaults to TRUE, so the chart is told to disable
		// its default crosshair unless the layer turns that off.
		isDefaultCrosshairDisabledProperty = DependencyProperty.register("IsDefaultCrosshairDisabled", Boolean.class, AnnotationLayerImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((AnnotationLayerImplementation)d).raisePropertyChanged("IsDefaultCrosshairDisabled", e.getOldValue(), e.getNewValue());
			}
		}));
	}
	/**
	 * Last point passed to moveCursorPoint; it starts as (NaN, NaN), so the first real point
	 * always counts as a move.
	 */
	Point _previousPoint = new Point(Double.NaN, Double.NaN);
	/**
	 * The cursor position the layer currently renders for.
	 */
	public Point currentPosition = new Point(Double.NaN, Double.NaN);
	/**
	 * A plain field rather than a dependency property, so its setter raises the change
	 * notification itself.
	 */
	private boolean _shouldRenderAsOverlay = false;

	public AnnotationLayerImplementation()
	{
		// Without this, getUserCursorPosition would return null and the first call to
		// onCursorPointMoved would throw a NullPointerException.
		setUserCursorPosition(new Point(Double.NaN, Double.NaN));
	}

	private void axes_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		onAxisCollectionChanged(e);
	}

	/**
	 * Only axes are subscribed with this handler, which is why the sender can be cast to
	 * AxisImplementation.
	 */
	private void axis_RenderRequested(Object sender, RenderRequestedEventArgs e)
	{
		onDependentAxisRender((AxisImplementation)sender, e.getAnimate());
	}

	/**
	 * The handlers are held in final fields so that the same instance passed to Delegate.combine
	 * can later be passed to Delegate.remove.
	 */
	private final NotifyCollectionChangedEventHandler _axesCollectionChangedHandler = new NotifyCollectionChangedEventHandler() {
		@Override
		public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
			axes_CollectionChanged(sender, e);
		}
	};

	private final EventHandler__1<RenderRequestedEventArgs> _axisRenderRequestedHandler = new EventHandler__1<RenderRequestedEventArgs>() {
		@Override
		public void invoke(Object sender, RenderRequestedEventArgs e)
		{
			axis_RenderRequested(sender, e);
		}
	};

	/**
	 * Subscribes to every axis in the collection, then renders once with animation so the layer
	 * picks up the current axis state.
	 */
	private void registerAxes(AxisCollection axes)
	{
		IEnumerator__1<AxisImplementation> axesEnumerator = axes.getEnumerator();
		while (axesEnumerator.moveNext())
		{
			AxisImplementation axis = axesEnumerator.getCurrent();
			axis.setRenderRequested(Delegate.combine(axis.getRenderRequested(), _axisRenderRequestedHandler));
		}
		renderSeries(true);
	}

	private void registerSeries(SeriesCollection series)
	{
		IEnumerator__1<SeriesImplementation> seriesEnumerator = series.getEnumerator();
		while (seriesEnumerator.moveNext())
		{
			SeriesImplementation ser = seriesEnumerator.getCurrent();
			// The layer skips itself so that it does not listen to its own render requests.
			if (ser != this)
			{
				ser.setRenderRequested(Delegate.combine(ser.getRenderRequested(), _seriesRenderRequestedHandler));
			}
		}
		renderSeries(true);
	}

	private void series_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		onSeriesCollectionChanged(e);
	}

	private final NotifyCollectionChangedEventHandler _seriesCollectionChangedHandler = new NotifyCollectionChangedEventHandler() {
		@Override
		public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
			series_CollectionChanged(sender, e);
		}
	};

	private void series_RenderRequested(Object sender, RenderRequestedEventArgs e)
	{
		onDependentSeriesRender((SeriesImplementation)sender, e.getAnimate());
	}

	private final EventHandler__1<RenderRequestedEventArgs> _seriesRenderRequestedHandler = new EventHandler__1<RenderRequestedEventArgs>() {
		@Override
		public void invoke(Object sender, RenderRequestedEventArgs e)
		{
			series_RenderRequested(sender, e);
		}
	};

	/**
	 * Mirrors registerAxes: the handler instance is removed from each axis, and a fresh render
	 * follows.
	 */
	private void unregisterAxes(AxisCollection axes)
	{
		IEnumerator__1<AxisImplementation> axesEnumerator = axes.getEnumerator();
		while (axesEnumerator.moveNext())
		{
			AxisImplementation axis = axesEnumerator.getCurrent();
			axis.setRenderRequested(Delegate.remove(axis.getRenderRequested(), _axisRenderRequestedHandler));
		}
		renderSeries(true);
	}

	private void unregisterSeries(SeriesCollection series)
	{
		IEnumerator__1<SeriesImplementation> seriesEnumerator = series.getEnumerator();
		while (seriesEnumerator.moveNext())
		{
			SeriesImplementation ser = seriesEnumerator.getCurrent();
			if (ser != this)
			{
				ser.setRenderRequested(Delegate.remove(ser.getRenderRequested(), _seriesRenderRequestedHandler));
			}
		}
		renderSeries(true);
	}

	/**
	 * The created view reaches _annotationView only later, through onViewCreated.
	 */
	@Override
	protected SeriesView createView()
	{
		return new AnnotationLayerView(this);
	}

	/**
	 * Returns null until onViewCreated has run.
	 */
	protected AnnotationLayerView getAnnotationView()
	{
		return _annotationView;
	}
	private AnnotationLayerView _annotationView;

	/**
	 * Returns the current cursor position for the given series, together with a flag
	 * that is false when the position along the series' category direction is unknown.
	 * A missing coordinate in the other direction is replaced by 0.
	 */
	protected Tuple__2<Boolean, Point> getCategoryPosition(SeriesImplementation host)
	{
		// A copy, so the coordinate that is filled with 0 below never changes currentPosition. For
		// example, a horizontal host with (25, NaN) gives (true, (25, 0)), a horizontal host with
		// (NaN, 40) gives (false, (NaN, 40)), and a vertical host with (NaN, 40) gives (true, (0,
		// 40)).
		Point pt = new Point(this.currentPosition.getX(), this.currentPosition.getY());
		// For a vertical host the category direction is Y, so a NaN Y makes the position unknown;
		// for other hosts the same check is made on X.
		if (host.getIsVertical())
		{
			if (Double.isNaN(this.currentPosition.getY()))
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), Boolean.FALSE, pt);
			else if (Double.isNaN(this.currentPosition.getX()))
			{
				pt.setX(0.0);
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), Boolean.TRUE, pt);
			}
		}
		else if (Double.isNaN(this.currentPosition.getX()))
			return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), Boolean.FALSE, pt);
		else if (Double.isNaN(this.currentPosition.getY()))
		{
			pt.setY(0.0);
			return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), Boolean.TRUE, pt);
		}
		return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), Boolean.TRUE, pt);
	}

	/**
	 * Falls back to Brush when no ActualBrush is set, for example after the UseIndex/UseLegend
	 * case has cleared it.
	 */
	protected Brush getCurrentBrush()
	{
		if (this.getActualBrush() != null)
			return getActualBrush();
		return getBrush();
	}

	protected Frame getCurrentFrame()
	{
		return _currentFrame;
	}

	protected Brush getCurrentOutline()
	{
		if (this.getActualOutline() != null)
			return getActualOutline();
		return getOutline();
	}

	public Point getCursorPosition()
	{
		return (Point)this.getValue(AnnotationLayerImplementation.cursorPositionProperty);
	}

	@Override
	public boolean getIsAnnotationLayer()
	{
		return true;
	}

	/**
	 * Property, indicating whether this series should indicate to the chart,
	 * that default crosshair behavior should be disabled.
	 */
	@Override
	public boolean getIsDefaultCrosshairBehaviorDisabled()
	{
		return getIsDefaultCrosshairDisabled();
	}

	/**
	 * Property, indicating whether this series should indicate to the chart,
	 * that default crosshair behavior should be disabled.
	 */
	public boolean getIsDefaultCrosshairDisabled()
	{
		return (Boolean)this.getValue(AnnotationLayerImplementation.isDefaultCrosshairDisabledProperty);
	}

	@Override
	public boolean getIsIndexed()
	{
		// Setting UseLegend alone is enough to make the layer indexed, so it then gets a series
		// index as well.
		return getUseIndex() || getUseLegend();
	}

	/**
	 * Property, indicating whether the series should also be displayed in the legend.
	 */
	@Override
	public boolean getIsUsableInLegend()
	{
		return getUseLegend();
	}

	protected Frame getPreviousFrame()
	{
		return _previousFrame;
	}

	/**
	 * Property, determining where the series should be rendered in the hierarchy of chart overlays.
	 */
	public boolean getShouldRenderAsOverlay()
	{
		return _shouldRenderAsOverlay;
	}

	protected Frame getTransitionFrame()
	{
		return _transitionFrame;
	}

	/**
	 * Property, indicating whether the series should receive a series index.
	 */
	public boolean getUseIndex()
	{
		return (Boolean)this.getValue(AnnotationLayerImplementation.useIndexProperty);
	}

	/**
	 * Property, indicating whether the series should also be displayed in the legend.
	 */
	public boolean getUseLegend()
	{
		return (Boolean)this.getValue(AnnotationLayerImplementation.useLegendProperty);
	}

	@Override
	public boolean getUseOverlaySchdeduler()
	{
		return getShouldRenderAsOverlay();
	}

	/**
	 * (NaN, NaN) means none; any other value, even one with a single NaN coordinate, overrides the
	 * points passed to moveCursorPoint.
	 */
	protected Point getUserCursorPosition()
	{
		return _userCursorPosition;
	}
	private Point _userCursorPosition;

	protected boolean isSeriesValid(SeriesImplementation series)
	{
		if (series == null)
			return false;
		// Rejects every annotation layer, this one included, so annotations never treat another
		// annotation as a target; any other series is checked against its own view's viewport and
		// window rectangle.
		if (series.getIsAnnotationLayer())
			return false;
		else if (series == this)
			return false;
		else
			return series.validateSeries(series.getView().getViewport(), series.getView().getWindowRect(), series.getView());
	}

	public void moveCursorPoint(Point point)
	{
		// NaN never equals itself, so a point with a NaN coordinate on either side always counts
		// as a move; for example, (NaN, NaN) followed by (NaN, NaN) still reaches
		// onCursorPointMoved.
		if (_previousPoint.getX() != point.getX() || _previousPoint.getY() != point.getY())
		{
			// Keeps a reference to the caller's point rather than a copy.
			_previousPoint = point;
			onCursorPointMoved(point);
		}
	}

	protected void onAxisCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Old items are unsubscribed before new ones are subscribed, so an axis that is replaced
		// by itself ends up with one subscription.
		if (e.getOldItems() != null)
		{
			IEnumerator oldItems = e.getOldItems().getEnumeratorObject();
			while (oldItems.moveNext())
			{
				AxisImplementation axis = (AxisImplementation)oldItems.getCurrentObject();
				axis.setRenderRequested(Delegate.remove(axis.getRenderRequested(), _axisRenderRequestedHandler));
			}
		}
		if (e.getNewItems() != null)
		{
			IEnumerator newItems = e.getNewItems().getEnumeratorObject();
			while (newItems.moveNext())
			{
				AxisImplementation axis = (AxisImplementation)newItems.getCurrentObject();
				axis.setRenderRequested(Delegate.combine(axis.getRenderRequested(), _axisRenderRequestedHandler));
			}
		}
		renderSeries(true);
	}

	protected void onCursorPointMoved(Point point)
	{
		// The user position counts as unset only when both coordinates are NaN; (NaN, 5) counts as
		// set.
		if (Double.isNaN(getUserCursorPosition().getX()) && Double.isNaN(getUserCursorPosition().getY()))
		{
			if (Double.isNaN(point.getX()) && Double.isNaN(point.getY()))
			{
				// With no user position and a fully NaN point, the view clears currentPosition and
				// renders instead of storing the point, and this method returns without a second
				// render.
				getAnnotationView().deferPositionClear();
				return;
			}
			// A real point cancels any clear that the view still has pending.
			getAnnotationView().resetDeferredClear();
		}
		else
			point = getUserCursorPosition();
		// Stores the reference and re-renders with animation, so subclasses draw from the new
		// position.
		this.currentPosition = point;
		renderSeries(true);
	}

	/**
	 * Response to axis rendering since the transformations for the annotation series bind to it.
	 * This operation is internal to the framework.
	 * 
	 * @param axis The AxisImplementation that the change event occurred on.
	 * @param animate Whether the change is being animated.
	 */
	protected void onDependentAxisRender(AxisImplementation axis, boolean animate)
	{
	}

	/**
	 * Response to series rendering since the transformations for the annotation series bind to it.
	 * This operation is internal to the framework.
	 * 
	 * @param series The SeriesImplementation that the change event occurred on.
	 * @param animate Whether the change is being animated.
	 */
	protected void onDependentSeriesRender(SeriesImplementation series, boolean animate)
	{
	}

	protected void onSeriesCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Same remove-then-add order as onAxisCollectionChanged, applied to the chart's series
		// collection.
		if (e.getOldItems() != null)
		{
			IEnumerator oldItems = e.getOldItems().getEnumeratorObject();
			while (oldItems.moveNext())
			{
				SeriesImplementation series = (SeriesImplementation)oldItems.getCurrentObject();
				series.setRenderRequested(Delegate.remove(series.getRenderRequested(), _seriesRenderRequestedHandler));
			}
		}
		if (e.getNewItems() != null)
		{
			IEnumerator newItems = e.getNewItems().getEnumeratorObject();
			while (newItems.moveNext())
			{
				SeriesImplementation series = (SeriesImplementation)newItems.getCurrentObject();
				series.setRenderRequested(Delegate.combine(series.getRenderRequested(), _seriesRenderRequestedHandler));
			}
		}
		renderSeries(true);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Stores the view so that getAnnotationView, and through it onCursorPointMoved and
		// renderFrame, can reach it; until then those calls have no view.
		setAnnotationView((AnnotationLayerView)view);
	}

	/**
	 * Hook for subclasses to fill the frame from currentPosition; the base fills nothing.
	 */
	protected void prepareFrame(Frame frame, SeriesView view)
	{
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A switch on a null String throws NullPointerException, so unnamed changes are ignored
		// here.
		if (propertyName == null)
			return;
		switch (propertyName)
		{
			case "SeriesViewer":
			{
				SeriesViewerImplementation oldWvr = (SeriesViewerImplementation)oldValue;
				SeriesViewerImplementation newWvr = (SeriesViewerImplementation)newValue;
				// Handlers are detached from the old viewer before being attached to the new one,
				// so the layer listens to one viewer only. Each register and unregister call also
				// triggers an animated render.
				if (oldWvr != null)
				{
					unregisterSeries(oldWvr.getSeries());
					oldWvr.getSeries().setCollectionChanged(Delegate.remove(oldWvr.getSeries().getCollectionChanged(), _seriesCollectionChangedHandler));
					// Axes are tracked only when the viewer is a XamDataChartImplementation,
					// because only that type exposes getAxes here.
					if (Caster.dynamicCast(oldWvr, XamDataChartImplementation.class) != null)
					{
						XamDataChartImplementation chart = (XamDataChartImplementation)oldWvr;
						unregisterAxes(chart.getAxes());
						chart.getAxes().setCollectionChanged(Delegate.remove(chart.getAxes().getCollectionChanged(), _axesCollectionChangedHandler));
					}
				}
				if (newWvr != null)
				{
					registerSeries(newWvr.getSeries());
					newWvr.getSeries().setCollectionChanged(Delegate.combine(newWvr.getSeries().getCollectionChanged(), _seriesCollectionChangedHandler));
					if (Caster.dynamicCast(newWvr, XamDataChartImplementation.class) != null)
					{
						XamDataChartImplementation chart = (XamDataChartImplementation)newWvr;
						registerAxes(chart.getAxes());
						chart.getAxes().setCollectionChanged(Delegate.combine(chart.getAxes().getCollectionChanged(), _axesCollectionChangedHandler));
					}
				}
				break;
			}

			case "TransitionProgress":
			{
				// The interpolation runs before the validity check, so the transition frame is
				// updated even when nothing is drawn.
				getTransitionFrame().interpolate((float)getTransitionProgress(), getPreviousFrame(), getCurrentFrame());
				if (clearAndAbortIfInvalid(getView()))
					return;
				// At a progress of exactly 1.0 the current frame is drawn directly rather than the
				// interpolated copy.
				renderFrame(getTransitionProgress() == 1.0 ? getCurrentFrame() : getTransitionFrame(), getView());
				break;
			}

			case "UseLegend":
			case "UseIndex":
				if (this.getIsIndexed())
				{
					// An index is requested from the chart only when none is assigned yet (-1), so
					// an existing index is kept.
					if (getIndex() == -1)
						setIndex(XamDataChartImplementation.findSeriesIndex(this));
				}
				else
				{
					// Turning both flags off drops the index and the derived brush and outline, so
					// getCurrentBrush and getCurrentOutline fall back to Brush and Outline.
					setIndex(-1);
					setActualBrush(null);
					setActualOutline(null);
				}
				if (this.getSeriesViewer() != null)
					this.getSeriesViewer().onLegendSortChanged();
				renderSeries(true);
				break;

			case "IsDefaultCrosshairDisabled":
				if (this.getSeriesViewer() != null)
					this.getSeriesViewer().onHoverBehaviorOverridesChanged();
				break;

			case "CursorPosition":
				// The user position is stored first so that onCursorPointMoved sees it and uses
				// it; setting (NaN, NaN) hands control back to the moved points and starts a
				// position clear.
				this.setUserCursorPosition(getCursorPosition());
				this.onCursorPointMoved(getCursorPosition());
				break;

			case "ShouldRenderAsOverlay":
				if (this.getSeriesViewer() != null)
				{
					// Detaching and re-attaching makes the view's attach run again with the new
					// overlay setting.
					getView().detachFromChart(getSeriesViewer());
					getView().attachToChart(getSeriesViewer());
				}
				break;
		}
	}

	/**
	 * The base implementation only marks the view dirty; subclasses draw the frame and are
	 * expected to call this as well.
	 */
	protected void renderFrame(Frame frame, SeriesView view)
	{
		getAnnotationView().onRenderingFrame();
	}

	@Override
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		if (clearAndAbortIfInvalid(getView()))
			return;
		// Frames A (previous), B (current) and C (transition) with no animation running become
		// previous B and current A, and A is re-prepared, so the animation goes from B to the new
		// state. While an animation is running, they become previous C and transition A, with B
		// re-prepared, so the animation starts from the state that was on screen.
		if (shouldAnimate(animate) && !getSkipPrepare())
		{
			Frame frame = getPreviousFrame();
			if (animationActive())
			{
				// Pending animator work is flushed before the frames change roles.
				if (getAnimator().getNeedsFlush())
					getAnimator().flush();
				setPreviousFrame(getTransitionFrame());
				setTransitionFrame(frame);
			}
			else
			{
				setPreviousFrame(getCurrentFrame());
				setCurrentFrame(frame);
			}

			prepareFrame(getCurrentFrame(), getView());
			// The animation drives TransitionProgress, whose case in propertyUpdatedOverride
			// interpolates and renders each step.
			startAnimation();
		}
		else
		{
			// Without animation the current frame is re-prepared unless preparing is skipped, and
			// is then rendered at once.
			if (!getSkipPrepare())
				prepareFrame(getCurrentFrame(), getView());
			renderFrame(getCurrentFrame(), getView());
		}
	}

	protected AnnotationLayerView setAnnotationView(AnnotationLayerView value)
	{
		_annotationView = value;
		return value;
	}

	protected Frame setCurrentFrame(Frame value)
	{
		_currentFrame = value;
		return value;
	}

	/**
	 * Property, indicating a cursor position set by the user, which takes precedence over moved cursor points.
	 */
	public Point setCursorPosition(Point value)
	{
		// Going through setValue fires the registered callback, which leads to the CursorPosition
		// case in propertyUpdatedOverride.
		this.setValue(AnnotationLayerImplementation.cursorPositionProperty, value);
		return value;
	}

	/**
	 * Property, indicating whether this series should indicate to the chart,
	 * that default crosshair behavior should be disabled.
	 */
	public boolean setIsDefaultCrosshairDisabled(boolean value)
	{
		this.setValue(AnnotationLayerImplementation.isDefaultCrosshairDisabledProperty, value);
		return value;
	}

	protected Frame setPreviousFrame(Frame value)
	{
		_previousFrame = value;
		return value;
	}

	/**
	 * Property, determining where the series should be rendered in the hierarchy of chart overlays.
	 */
	public boolean setShouldRenderAsOverlay(boolean value)
	{
		final boolean oldValue = this._shouldRenderAsOverlay;
		this._shouldRenderAsOverlay = value;
		// Raised manually because the value is a plain field; the ShouldRenderAsOverlay case then
		// re-attaches the view.
		raisePropertyChanged("ShouldRenderAsOverlay", oldValue, this._shouldRenderAsOverlay);
		return value;
	}

	protected Frame setTransitionFrame(Frame value)
	{
		_transitionFrame = value;
		return value;
	}

	/**
	 * Property, indicating whether the series should receive a series index.
	 */
	public boolean setUseIndex(boolean value)
	{
		this.setValue(AnnotationLayerImplementation.useIndexProperty, value);
		return value;
	}

	/**
	 * Property, indicating whether the series should also be displayed in the legend.
	 */
	public boolean setUseLegend(boolean value)
	{
		this.setValue(AnnotationLayerImplementation.useLegendProperty, value);
		return value;
	}

	protected Point setUserCursorPosition(Point value)
	{
		_userCursorPosition = value;
		return value;
	}

	@Override
	public boolean validateSeries(Rect viewport, Rect windowRect, SeriesView view)
	{
		boolean result = super.validateSeries(viewport, windowRect, view);
		// A view that is not ready makes the layer invalid whatever the base check decided, and
		// the base check still runs first.
		if (!getView().ready())
			return false;
		else
			return result;
	}

	@Override
	protected void viewportRectChangedOverride(Rect oldrect, Rect newrect)
	{
		// Viewport changes re-render with animation.
		renderSeries(true);
	}

	@Override
	protected void windowRectChangedOverride(Rect oldrect, Rect newrect)
	{
		// Window rectangle changes re-render without animation.
		renderSeries(false);
	}
}
