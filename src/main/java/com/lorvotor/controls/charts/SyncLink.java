/*
 * Keeps the charts on one sync channel in step. A chart reports a new zoom window, preview rect or
 * crosshair through windowNotify, previewNotify or crosshairNotify. Each of these walks the shared
 * chart collection, sender included, and hands every chart a value fitted to it. synchroniseRect
 * does the fitting for rects: it copies the incoming normalised rect, takes unsynced axes from the
 * target chart, clamps the size between a minimum and 1, applies the sender's aspect rules and
 * slides the result inside the unit square. Fast items sources are also pooled per data collection
 * with a holder count, built by one factory shared by every link.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSource;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * Shares window, preview and crosshair changes between the charts on one sync channel
 * and pools the fast items sources they use.
 */
public class SyncLink extends FrameworkElement implements INotifyPropertyChanged, IFastItemsSourceProvider
{
	/**
	 * Shared by every SyncLink; getFastItemsSource installs a factory that wraps the data in a new
	 * FastItemsSource when none has been set.
	 */
	private static Func__2<IEnumerable, IFastItemsSource> _fastItemsSourceFactory;
	private ChartCollection _chartsInternal;
	private Rect _defaultWindowRect;
	private String _syncChannel;
	
	/**
	 * Maps each data collection to its pooled fast items source and its count of holders; an entry
	 * lives from the first get until releases bring the count back to zero.
	 */
	private Dictionary__2<IEnumerable, FastItemsSourceReference> fastItemsSources = new Dictionary__2<IEnumerable, FastItemsSourceReference>(new TypeInfo(IEnumerable.class), new TypeInfo(FastItemsSourceReference.class));
	
	/**
	 * Called when one of the properties on this control has a new value for that property. 
	 */
	public PropertyChangedEventHandler propertyChanged = null;
	/**
	 * Receives the property name together with the old and new values; the constructor chains
	 * propertyUpdatedOverride onto it.
	 */
	public PropertyUpdatedEventHandler propertyUpdated = null;
	
	/**
	 * Constructs an instance of SyncLink.
	 */	
	public SyncLink()
	{
		// Because the override is wired through the event, raisePropertyChanged reaches
		// propertyUpdatedOverride even with no outside handler, unless setPropertyUpdated replaces
		// the chain.
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			public void invoke(Object sender, PropertyUpdatedEventArgs args)
			{
				SyncLink.this.propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		}));
		this.setChartsInternal(new ChartCollection());
		// Charts added later pass through charts_CollectionChanged, so a chart with an empty
		// window rect gets a starting value.
		this.getChartsInternal().setCollectionChanged(Delegate.combine(this.getChartsInternal().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
	{
		public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
		{
			SyncLink.this.charts_CollectionChanged(sender, args);
		}
	}));
		// The full unit rect from (0,0) to (1,1) is the whole normalised range that
		// synchroniseRect clamps to; charts_CollectionChanged hands it to new charts.
		this.setDefaultWindowRect(new Rect(0d, 0d, 1d, 1d));
	}
	/** @param value - The delegate to use for this property
		@see #getPropertyChanged
	*/
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		this.propertyChanged = value;
	}
	/**
	 * Called when one of the properties on this control has a new value for that property. 
	 */
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}
	/** @param value - The delegate to use for this property
		@see #getPropertyUpdated
	*/
	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		this.propertyUpdated = value;
	}
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}
	/**
	 * Only added items are looked at, and removed charts are left as they are. Each item is cast
	 * to SeriesViewerImplementation, so the collection must hold only viewers.
	 */
	private void charts_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs args)
	{
		if (args.getNewItems() != null)
		{
			IEnumerator enumerator = args.getNewItems().getEnumeratorObject();
			while (enumerator.moveNext())
			{
				SeriesViewerImplementation series = (SeriesViewerImplementation) enumerator.getCurrentObject();
				if (series.getWindowRect().getIsEmpty())
				{
					// newly added charts without a window rect start from the synchronised default rect
					series.setWindowRect(this.synchroniseRect(null, series, this.getDefaultWindowRect()));
				}
			}
		}
	}
	/**
	 * Wraps the data unchanged in a new FastItemsSource; this is the default factory.
	 */
	private static IFastItemsSource createDefaultFastItemsSource(final IEnumerable data)
	{
		return new Object()
		{
			FastItemsSource invoke()
			{
				FastItemsSource source = new FastItemsSource();
				source.setItemsSource(data);
				return source;
			}
		}.invoke();
	}
	public static Func__2<IEnumerable, IFastItemsSource> getFastItemsSourceFactory()
	{
		return _fastItemsSourceFactory;
	}
	private Rect setDefaultWindowRect(Rect value)
	{
		_defaultWindowRect = value;
		return value;
	}
	public static Func__2<IEnumerable, IFastItemsSource> setFastItemsSourceFactory(Func__2<IEnumerable, IFastItemsSource> value)
	{
		_fastItemsSourceFactory = value;
		return value;
	}
	
	/**
	 * Returns the rect that viewer d should show when _sender proposes incoming; a null _sender
	 * means d has just been added to the charts.
	 */
	private Rect synchroniseRect(final SeriesViewerImplementation _sender, final SeriesViewerImplementation d, Rect incoming)
	{
		Rect returnedRect = incoming;
		// Each viewer works on its own copy, so the caller's rect, shared by every viewer, is left
		// as it came.
		incoming = RectUtil.duplicate(incoming);
		
		class SynchroniseRectClosure
		{
			SeriesViewerImplementation sender;
			double width;
			double height;
			boolean widthChanging;
			boolean heightChanging;
		}
		SynchroniseRectClosure closure = new SynchroniseRectClosure();
		closure.sender = _sender;
		
		// An empty rect is returned unchanged. A null sender, for a newly added chart, takes d's
		// minimum width, keeps nothing of d's empty rect and skips the sender's aspect
		// adjustments, which the window notification for d's new rect then applies.
		if (!incoming.getIsEmpty())
		{
			// One minimum bounds both width and height, and it is taken from the sender when there
			// is one.
			double min = (closure.sender != null ? closure.sender : d).getWindowRectMinWidth();
			// For the sender itself, an axis it can't zoom keeps its current window extent.
			if (d == closure.sender)
			{
				if (!d.isZoomingHorizontallyEnabled())
				{
					incoming.setX(d.getWindowRect()._x);
					incoming.setWidth(d.getWindowRect()._width);
				}
				if (!d.isZoomingVerticallyEnabled())
				{
					incoming.setY(d.getWindowRect()._y);
					incoming.setHeight(d.getWindowRect()._height);
				}
			}
			else if (closure.sender != null)
			{
				// A viewer without sync settings follows neither axis.
				SyncSettings settings = SyncManager.getSyncSettings(d);
				if (settings == null || !settings.getSynchronizeHorizontally())
				{
					// not synching this series on an axis that I synch on, 
					// we must keep the series rect as the source for the missing axis
					// so...set all series x related values to series rect values
					incoming.setX(d.getWindowRect()._x);
					incoming.setWidth(d.getWindowRect()._width);
				}
				if (settings == null || !settings.getSynchronizeVertically())
				{
					// not synching this series on an axis that I synch on, 
					// we must keep the series rect as the source for the missing axis
					// so...set all series y related values to series rect values
					incoming.setY(d.getWindowRect()._y);
					incoming.setHeight(d.getWindowRect()._height);
				}
			}
			// Centres are kept while sizes are clamped, so a window that is too small grows evenly
			// about its middle; for example, a width of 0 with a minimum of 0.01 becomes 0.01.
			double cx = (incoming._left + incoming._right) * 0.5;
			closure.width = MathUtil.clamp(incoming._width, min, 1);
			double cy = (incoming._top + incoming._bottom) * 0.5;
			closure.height = MathUtil.clamp(incoming._height, min, 1);
			// Widens whichever side falls short of the plot area's shape. With a 400 by 200
			// viewport (ratio 2), width 0.2 and height 0.5 give 80 by 100 pixels; compareWidth 200
			// exceeds 80, so the width becomes 200 / 400 = 0.5. With width 0.5 and height 0.2
			// instead, the height becomes 200 / 2 / 200 = 0.5.
			if (closure.sender != null && closure.sender.useFixedAspectZoom() && !closure.sender.getViewportRect().getIsEmpty())
			{
				Rect plotArea = closure.sender.getViewportRect();
				double plotAreaRatio = plotArea._width / plotArea._height;
				double newWidth = closure.width * plotArea._width;
				double newHeight = closure.height * plotArea._height;
				double slopeWindowRectXY = newWidth / newHeight;
				if (slopeWindowRectXY != plotAreaRatio)
				{
					double compareWidth = newHeight * plotAreaRatio;
					if (compareWidth > newWidth)
					{
						closure.width = compareWidth / plotArea._width;
					}
					else
					{
						closure.height = newWidth / plotAreaRatio / plotArea._height;
					}
				}
				
			}
			else if (closure.sender != null && closure.sender.effectiveIsSquare())
			{
				// A side counts as changing only if it differs by more than the minimum from the
				// sender's actual window; both flags go to matchRatio along with the sizes.
				closure.widthChanging = false;
				closure.heightChanging = false;
				
				double widthDiff = Math.abs(closure.width - closure.sender.getActualWindowRect()._width);
				if (widthDiff > min)
				{
					closure.widthChanging = true;
				}
				double heightDiff = Math.abs(closure.height - closure.sender.getActualWindowRect()._height);
				if (heightDiff > min)
				{
					closure.heightChanging = true;
				}
				
				new Object()
				{
					void invoke()
					{
						// matchRatio returns the adjusted sizes through the by-reference holders,
						// which are then copied back into the closure.
						ByRefParam<Double> _width, _height;
						_width = new ByRefParam<Double>(closure.width);
						_height = new ByRefParam<Double>(closure.height);
						closure.sender.matchRatio(_width, _height, closure.widthChanging, closure.heightChanging);
						closure.width = _width.value;
						closure.height = _height.value;
					}
				}.invoke();
				// The matched sizes are clamped again so they stay between the minimum and 1.
				closure.width = MathUtil.clamp(closure.width, min, 1);
				closure.height = MathUtil.clamp(closure.height, min, 1);
			}
			double halfWidth = 0.5 * closure.width;
			double left = cx - halfWidth;
			double halfHeight = 0.5 * closure.height;
			double top = cy - halfHeight;
			double right = cx + halfWidth;
			double bottom = cy + halfHeight;
			// A window that overhangs an edge slides back inside and keeps its size. For example,
			// a horizontal span of 0.7 to 1.1 with width 0.4 fails the right-edge check and
			// becomes 0.6 to 1.
			if (left < 0)
			{
				left = 0;
				right = left + closure.width;
			}
			if (right > 1)
			{
				right = 1;
				left = right - closure.width;
			}
			if (top < 0)
			{
				top = 0;
				bottom = top + closure.height;
			}
			if (bottom > 1)
			{
				bottom = 1;
				top = bottom - closure.height;
			}
			returnedRect = new Rect(left, top, right - left, bottom - top);
		}
		return returnedRect;
	}
	/**
	 * Preview rects go to every chart, sender included, without the validity and re-entry checks
	 * that windowNotify makes.
	 */
	public void previewNotify(SeriesViewerImplementation sender, Rect rect)
	{
		IEnumerator__1<SeriesViewerImplementation> enumerator = this.getCharts().getEnumerator();
		while (enumerator.moveNext())
		{
			SeriesViewerImplementation viewer = enumerator.getCurrent();
			Rect rectAdjusted = this.synchroniseRect(sender, viewer, rect);
			viewer.setPreviewRect(rectAdjusted);
		}
	}
	public void windowNotify(SeriesViewerImplementation sender, Rect rect)
	{
		// Empty or NaN rects are rejected: besides the assert, the check below skips them so that
		// no chart receives them.
		boolean invalid = rect.getIsEmpty() || Double.isNaN(rect._x) || Double.isNaN(rect._y) || Double.isNaN(rect._width) || Double.isNaN(rect._height);
		
		Debug.doAssert(!invalid, "SyncLink attempted to apply an invalid WindowRect");
		
		// A sender whose own rect is being applied by this loop has dontNotify set, so any
		// windowNotify it raises from within setWindowRect returns here without looping again.
		if (!invalid && !sender.getDontNotify())
		{
			IEnumerator__1<SeriesViewerImplementation> enumerator = this.getCharts().getEnumerator();
			while (enumerator.moveNext())
			{
				SeriesViewerImplementation viewer = enumerator.getCurrent();
				// The flag is raised only while this viewer's rect is being set and is lowered
				// right after.
				viewer.setDontNotify(true);
				Rect rectAdjusted = this.synchroniseRect(sender, viewer, rect);
				viewer.setWindowRect(rectAdjusted);
	
				viewer.setDontNotify(false);
			}
		}
	}
	/**
	 * The sender keeps both coordinates; every other chart gets NaN on each axis its settings
	 * don't synchronise.
	 */
	public void crosshairNotify(SeriesViewerImplementation sender, Point crosshair)
	{
		IEnumerator__1<SeriesViewerImplementation> enumerator = this.getCharts().getEnumerator();
		while (enumerator.moveNext())
		{
			SeriesViewerImplementation viewer = enumerator.getCurrent();
			Point viewerCrosshair = new Point(crosshair.getX(), crosshair.getY());
			if (viewer != sender)
			{
				// Coordinates are cleared on this viewer's own copy, so the other viewers keep
				// theirs.
				SyncSettings settings = SyncManager.getSyncSettings(viewer);
				if (settings == null || !settings.getSynchronizeHorizontally())
				{
					viewerCrosshair.setX(Double.NaN);
				}
				if (settings == null || !settings.getSynchronizeVertically())
				{
					viewerCrosshair.setY(Double.NaN);
				}
			}
			viewer.setCrosshairPoint(viewerCrosshair);
		}
	}
	/**
	 * Exposes the same collection as getChartsInternal, so adding to it triggers
	 * charts_CollectionChanged.
	 */
	public IList__1<SeriesViewerImplementation> getCharts()
	{
		return this.getChartsInternal();
	}
	public ChartCollection getChartsInternal()
	{
		return _chartsInternal;
	}
	public Rect getDefaultWindowRect()
	{
		return _defaultWindowRect;
	}
	/**
	 * Hands out the pooled fast items source for itemsSource, building one through the factory on
	 * the first request, and counts each call as one more holder. Null data gives null and changes
	 * no count, though the default factory is still installed.
	 */
	@Override
	public IFastItemsSource getFastItemsSource(final IEnumerable itemsSource)
	{
		class GetSourceClosure
		{
			IEnumerable itemsSource;
			FastItemsSourceReference itemsSourceReference;
		}
		GetSourceClosure closure = new GetSourceClosure();
		closure.itemsSource = itemsSource;
		
		IFastItemsSource target = null;
		
		if (getFastItemsSourceFactory() == null)
		{
			setFastItemsSourceFactory(new Func__2<IEnumerable, IFastItemsSource>()
			{
				@Override
				public IFastItemsSource invoke(IEnumerable enumerable)
				{
					return createDefaultFastItemsSource(enumerable);
				}
			});
		}
		if (closure.itemsSource != null)
		{
			closure.itemsSourceReference = null;
			
			// tryGetValue fills the holder when the key is present; the anonymous object copies it
			// back into the closure.
			if (!new Object() { boolean invoke() {
				ByRefParam<FastItemsSourceReference> ref;
				ref = new ByRefParam<FastItemsSourceReference>(closure.itemsSourceReference);
				boolean result = fastItemsSources.tryGetValue(closure.itemsSource, ref);
				closure.itemsSourceReference = ref.value;
				return result;
			}}.invoke())
			{
				IFastItemsSource ifis = getFastItemsSourceFactory().invoke(closure.itemsSource);								
				closure.itemsSourceReference = new FastItemsSourceReference(ifis);
				fastItemsSources.add(closure.itemsSource, closure.itemsSourceReference);
			}
			
			// Every successful get adds one holder, on new and existing entries alike, and
			// releaseFastItemsSource takes it off again.
			closure.itemsSourceReference.references++;
			target = closure.itemsSourceReference.fastItemsSource;
		}
		return target;
	}
	public String getSyncChannel()
	{
		return _syncChannel;
	}
	/**
	 * Looks up the pooled source without creating one or changing its count; returns null for null
	 * data or for data not in the pool.
	 */
	public IFastItemsSource peekItemsSource(final IEnumerable itemsSource)
	{
		class PeekSourceClosure
		{
			IEnumerable itemsSource;
			FastItemsSourceReference itemsSourceReference;
		}
		PeekSourceClosure closure = new PeekSourceClosure();
		closure.itemsSource = itemsSource;
		
		IFastItemsSource target = null;
		
		if (closure.itemsSource != null)
		{
			closure.itemsSourceReference = null;
			
			if (!new Object() { boolean invoke() {
				ByRefParam<FastItemsSourceReference> ref;
				ref = new ByRefParam<FastItemsSourceReference>(closure.itemsSourceReference);
				boolean result = fastItemsSources.tryGetValue(closure.itemsSource, ref);
				closure.itemsSourceReference = ref.value;
				return result;
			}}.invoke())
			{
				return null;
			}
			
			target = closure.itemsSourceReference.fastItemsSource;
		}
		return target;
	}
	/**
	 * Raises the PropertyChanged event.
	 * @param propertyName The name of the property that was changed.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// propertyChanged gets only the name; propertyUpdated also gets the old and new values
		// and, through the constructor's handler, ends in propertyUpdatedOverride.
		if (this.getPropertyChanged() != null)
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
			
		if (this.getPropertyUpdated() != null)
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
			
	}
	/**
	 * Takes one holder off the entry for itemsSource and drops the entry when the count reaches
	 * zero; null or unknown data is ignored. The return value is null in every case.
	 */
	@Override
	public IFastItemsSource releaseFastItemsSource(final IEnumerable itemsSource)
	{
		class ReleaseSourceClosure
		{
			IEnumerable itemsSource;
			FastItemsSourceReference itemsSourceReference;
		}
		ReleaseSourceClosure closure = new ReleaseSourceClosure();
		closure.itemsSource = itemsSource;
		
		IFastItemsSource target = null;
		
		if (itemsSource != null)
		{
			closure.itemsSourceReference = null;
			if (new Object() { boolean invoke() {
				ByRefParam<FastItemsSourceReference> ref;
				ref = new ByRefParam<FastItemsSourceReference>(closure.itemsSourceReference);
				boolean result = fastItemsSources.tryGetValue(closure.itemsSource, ref);
				closure.itemsSourceReference = ref.value;
				return result;
			}}.invoke())
			{
				closure.itemsSourceReference.references--;
				if (closure.itemsSourceReference.references == 0)
				{
					fastItemsSources.removeKey(closure.itemsSource);
				}
			}
		}
		return target;
	}
	public ChartCollection setChartsInternal(ChartCollection value)
	{
		_chartsInternal = value;
		return value;
	}
	/**
	 * Empty hook for subclasses, called for each property update this link raises.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
	}
	/**
	 * Set by SyncLinkManager.getLink to the name the link is registered under.
	 */
	public String setSyncChannel(String value)
	{
		_syncChannel = value;
		return value;
	}
}
