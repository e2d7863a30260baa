/*
 * Tracks the chart parts that take part in refreshes and batches their refreshes. Parts are
 * grouped by content type into SERIES, AXIS and BACKGROUND maps from object to ContentInfo. A part
 * joins through subscribe, which creates its ContentInfo on first use, and asks for work through
 * refresh or rangeDirty. Both set a flag on the info and call makePending, which queues a single
 * doRefresh on the container. doRefresh then calls doRefresh on each info in the order inOrder
 * yields, and tells the owner when a pass ends with nothing pending. Series are also kept in a
 * list by first registration, which fixes their refresh order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ComponentContainer;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

public class ChartContentManager extends DependencyObject
{
			private SeriesViewerImplementation _owner = null;
		
		
			private boolean _previewRefreshPending;
		
		private boolean getPreviewRefreshPending()
		{
			return this._previewRefreshPending;
		}
		
		private boolean setPreviewRefreshPending(boolean value)
		{
			this._previewRefreshPending = value;
			return value;
		}
	
		/**
		 * Maps each content type to its per-object map; the constructor adds the SERIES, AXIS and
		 * BACKGROUND maps that every other method reads through getItem.
		 */
		private Dictionary__2<ChartContentType, Dictionary__2<DependencyObject, ContentInfo> > _content =  new Dictionary__2<ChartContentType, Dictionary__2<DependencyObject, ContentInfo> >(new TypeInfo(ChartContentType.class), new TypeInfo(Dictionary__2.class, new TypeInfo[0]));
	
		
		/**
		 * Registered series in first-registration order; inOrder walks this list rather than the
		 * SERIES map, so this order decides the series refresh order.
		 */
		private List__1<SeriesImplementation> _seriesList = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		
		private List__1<SeriesImplementation> getSeriesList()
		{
			return this._seriesList;
		}
		
		private List__1<SeriesImplementation> setSeriesList(List__1<SeriesImplementation> value)
		{
			this._seriesList = value;
			return value;
		}
		private ComponentContainer _container;
		
		public ComponentContainer getContainer()
		{
			return this._container;
		}
		
		public ComponentContainer setContainer(ComponentContainer value)
		{
			this._container = value;
			return value;
		}
		
		/**
		 * This flag and _firstMeasure start true in the constructor; within this class they are
		 * read and changed only through their public accessors.
		 */
		private boolean _firstTime;
		
		public boolean getFirstTime()
		{
			return this._firstTime;
		}
		
		public boolean setFirstTime(boolean value)
		{
			this._firstTime = value;
			return value;
		}
		
		private boolean _firstMeasure;
		
		public boolean getFirstMeasure()
		{
			return this._firstMeasure;
		}
		
		public boolean setFirstMeasure(boolean value)
		{
			this._firstMeasure = value;
			return value;
		}
		
		/**
		 * If obj already has an info under type, returns it. Otherwise creates one whose content
		 * is obj, stores it and returns it, and appends obj to the series list once if it casts to
		 * SeriesImplementation. The local closure and anonymous invoke only carry tryGetValue's
		 * out parameter back through ByRefParam.
		 */
		private ContentInfo getInfo(ChartContentType type, DependencyObject obj)
		{
			class GetInfoClosure
			{
				public Dictionary__2<DependencyObject, ContentInfo> ofType;
				public DependencyObject obj;
				public ContentInfo info;
			};
			
			GetInfoClosure closure = new GetInfoClosure();
			
			closure.obj = obj;
			closure.ofType = this._content.getItem(type);
			closure.info = null;
			
			if (!new Object()
			{
				public boolean invoke()
				{
					ByRefParam<ContentInfo> p0 = new ByRefParam<ContentInfo>(closure.info);
					boolean __result = closure.ofType.tryGetValue(closure.obj, p0);
					closure.info = p0.value;
					return __result;
				}
			}.invoke())
			{
				closure.info = new ContentInfo();
				closure.info.setContent(closure.obj);
				closure.ofType.add(closure.obj, closure.info);
				
				SeriesImplementation series = (SeriesImplementation) Caster.dynamicCast(closure.obj, SeriesImplementation.class);
				if (series != null)
				{
					if (!this.getSeriesList().contains(series))
					{
						this.getSeriesList().add(series);
					}
				}
				
				
			}
			
			return closure.info;
		}
	
	
	
	
	
		public ChartContentManager(SeriesViewerImplementation owner)
		{
		this.setFirstTime(true);
		this.setFirstMeasure(true);
		this._content.add(ChartContentType.SERIES, new Dictionary__2<DependencyObject, ContentInfo>(new TypeInfo(DependencyObject.class), new TypeInfo(ContentInfo.class)));
		this._content.add(ChartContentType.AXIS, new Dictionary__2<DependencyObject, ContentInfo>(new TypeInfo(DependencyObject.class), new TypeInfo(ContentInfo.class)));
		this._content.add(ChartContentType.BACKGROUND, new Dictionary__2<DependencyObject, ContentInfo>(new TypeInfo(DependencyObject.class), new TypeInfo(ContentInfo.class)));
	
												this._owner = owner;
														
		
	}
	
	
	
	/**
	 * Makes three separate passes over the axis infos. Every axis gets overrideViewport before any
	 * axis refreshes, and each override is reset to an empty Rect only after all of them have
	 * refreshed.
	 */
	public void ensureAxesRendered(Size constraint)
	{
		
		
		IEnumerator__1<ContentInfo> axisContent = this._content.getItem(ChartContentType.AXIS).getValues().getEnumerator();
		IEnumerator__1<ContentInfo> axisContent2;
		IEnumerator__1<ContentInfo> axisContent3;
		
		while (axisContent.moveNext())
		{
			
			ContentInfo currentItem = axisContent.getCurrent();
			AxisImplementation current = (AxisImplementation) Caster.dynamicCast(currentItem.getContent(), AxisImplementation.class);
			current.overrideViewport();
		}
		
		axisContent2 = this._content.getItem(ChartContentType.AXIS).getValues().getEnumerator();
		while (axisContent2.moveNext())
		{
			ContentInfo y = axisContent2.getCurrent();
			
			y.doRefresh();
		}
		
		
		
		axisContent3 = this._content.getItem(ChartContentType.AXIS).getValues().getEnumerator();
		
		while (axisContent3.moveNext())
		{
			
			ContentInfo currentItem = axisContent3.getCurrent();
			AxisImplementation current = (AxisImplementation) Caster.dynamicCast(currentItem.getContent(), AxisImplementation.class);
			current.setViewportOverride(Rect.getEmpty());
			
		}
		
		
		
	}
	/**
	 * Runs a pending refresh at once. When nothing is pending, doRefresh returns immediately, and
	 * a refresh still queued on the container later finds the flag cleared and does nothing.
	 */
	public void force()
	{
		
			this.doRefresh();
					
	}
	
	/**
	 * Queues at most one doRefresh at a time, because the flag stays set until doRefresh clears it
	 * and repeated calls in between are ignored. Without a container the flag is cleared again and
	 * nothing is queued, so a later call tries again.
	 */
	public void makePending()
	{
		if (!this._pending)
		{
			this._pending = true;
			
			if (this.getContainer() == null)
			{
				this._pending = false;
			}
			
			if (this.getContainer() != null)
			{
			
				this.getContainer().makePending(new Action(){
					public void invoke()
					{
						doRefresh();						
					}
				});
			}
			
		}
	}
		
		/**
		 * Only the first call after the info's range flag was clear queues a refresh; later calls
		 * do nothing until something clears the flag.
		 */
		public void rangeDirty(AxisImplementation axis, ContentInfo info)
		{
			if (!info.getRangeDirty())
			{
				info.setRangeDirty(true);
				this.makePending();
			}
		}
		
		
		/**
		 * Set by makePending and cleared when doRefresh starts a pass; it decides whether
		 * makePending queues, whether doRefresh runs and whether the completion event is raised.
		 */
		private boolean _pending = false;
	
	private void doRefresh()
	{
		
		if (this._owner == null)
		{
			return;
		}
		if (this._content == null)
		{
			return;
		}
		
		// A doRefresh queued on the container after force already ran the pass arrives here with
		// the flag cleared and stops.
		if (this._pending == false)
		{
			return;
		}
		
		if (this._owner != null)
		{
			this._owner.beforeContentRefresh();
		}
		
		// Cleared before the pass rather than after, so a refresh requested while items are
		// refreshing calls makePending again and queues another pass instead of being lost.
		this._pending = false;
			IEnumerator__1<ContentInfo> contentItem = inOrder().getEnumerator();
			while (contentItem.moveNext())
			{
				
				ContentInfo info = contentItem.getCurrent();
				
				info.doRefresh();
			}
			
		// The completion event is raised only when no item asked for another refresh during this
		// pass; otherwise it waits for a later pass that ends with nothing pending.
		if (!this._pending)
		{
			this._owner.raiseRefreshCompleted();							
		}
		
	}
		
		/**
		 * While the info is clean, the request's animate value is taken as is; once it is dirty,
		 * later requests can only turn animation off. So refresh(true) then refresh(false) gives
		 * no animation, and refresh(false) then refresh(true) also stays off. Only the first
		 * request after the info was clean marks it dirty and queues a refresh.
		 */
		public void refresh(ChartContentType type, DependencyObject obj, ContentInfo info, boolean animate)
		{
			if (!info.getIsDirty())
			{
				info.setDoAnimation(animate);
			}
						else
						{
							if (!animate)
							{
								info.setDoAnimation(false);
							}
						}
			if (!info.getIsDirty())
			{
							
											info.setIsDirty(true);
											this.makePending();
			}
				}
		
				/**
				 * Registers obj on first use and replaces any earlier callback, so an object has
				 * one refresh callback for each type it subscribes under.
				 */
				public ContentInfo subscribe(ChartContentType type, DependencyObject obj, Action__1<Boolean> refresh)
				{
					ContentInfo info = this.getInfo(type, obj);
					
							
					info.setRefresh( refresh);		
					return info;
								
				}
				
		
			/**
			 * Removing an object that was never registered does nothing to the map. A series is
			 * also dropped from the series list whatever the type, so inOrder no longer yields it.
			 */
			public void unsubscribe(ChartContentType type, DependencyObject obj)
			{
				Dictionary__2<DependencyObject, ContentInfo> elem = this._content.getItem(type);
				
				if (elem.containsKey(obj))
				{
					elem.removeKey(obj);
				}
				
				SeriesImplementation series = (SeriesImplementation) Caster.dynamicCast(obj,  SeriesImplementation.class);
				if (series != null)
				{
					if (this.getSeriesList().contains(series))
					{
						this.getSeriesList().remove(series);
					}
				}
				
				
			}
				
			/**
			 * Only stores the viewport on the info; no refresh is queued here.
			 */
			public void viewportChanged(ChartContentType type, DependencyObject obj, ContentInfo info, Rect viewport)
			{
				
				info.setViewport(viewport);
			}
	
	// Yields axes first, then non-annotation series, then annotation layers, then backgrounds.
	private IEnumerable__1<ContentInfo> inOrder()
	{
		return new EnumerableImpl__1<ContentInfo>(new TypeInfo(ContentInfo.class))
		{
			class InOrderClosure
			{
				public Dictionary__2<DependencyObject, ContentInfo> ofType;
				public IEnumerator__1<ContentInfo> en;
				public ContentInfo item;
															
				public List__1<ContentInfo> contentList;
				public IEnumerator__1<SeriesImplementation> en1;
				public SeriesImplementation series;
		
				public IEnumerator__1<SeriesImplementation> en2;
				public SeriesImplementation series1;
		
				public IEnumerator__1<ContentInfo> en3;
				public ContentInfo item1;
		
				public IEnumerator__1<ContentInfo> en4;
				public ContentInfo item2;
			};
			
			// Each call builds a fresh closure and state machine, so enumerations run
			// independently. moveNext loops, and states that yield nothing set the next state and
			// go round again; only axisLoop, contentLoop and backgroundLoop return items.
			public IEnumerator__1<ContentInfo> getEnumerator()
			{
				// enumerator states
				final int start = 0;
				
				final int axisLoop = 1;
				
				final int seriesLoop = 2;
				
				final int annotationLoop = 3;
				
				final int contentLoop = 4;
				
				final int backgroundLoop = 5;
				
				final int finished = -2;
				// context
				final InOrderClosure closure = new InOrderClosure();
				
				return new EnumeratorImpl__1<ContentInfo>(new TypeInfo(ContentInfo.class))
				{
					public ContentInfo current;
					
					final public ContentInfo getCurrent()
					{
						return this.current;
					}

					final public Object getCurrentObject()
					{ 
						return this.current;
					}
					
					private int state = start;
					
					public boolean moveNext()
					{
						while (true)
						{
							switch (this.state)
							{
								case start:
									closure.ofType = null;
									closure.ofType = ChartContentManager.this._content.getItem(ChartContentType.AXIS);
									closure.en = closure.ofType.getValues().getEnumerator();
									this.state = axisLoop;
									break;
								
								case axisLoop:
									if (closure.en.moveNext())
									{
										closure.item = closure.en.getCurrent();
										this.current = closure.item;
										return true;
									}
									
									// All series infos are gathered into contentList before any is
									// returned, in series-list order and read from the SERIES map.
									// For example, with series A, annotation layer B and series C
									// registered in that order, the yield order is A, C, B.
									closure.ofType = ChartContentManager.this._content.getItem(ChartContentType.SERIES);
									closure.contentList = new List__1<ContentInfo>(new TypeInfo(ContentInfo.class));
									closure.en1 = getSeriesList().getEnumerator();
									this.state = seriesLoop;
									break;
									
								case seriesLoop:
									while (closure.en1.moveNext())
									{
										closure.series = closure.en1.getCurrent();
										
										if (!closure.series.getIsAnnotationLayer())
										{
											closure.contentList.add(closure.ofType.getItem(closure.series));
										}
									}
									
									closure.en2 = getSeriesList().getEnumerator();
									this.state = annotationLoop;
									break;
									
								case annotationLoop:
									while (closure.en2.moveNext())
									{
										closure.series1 = closure.en2.getCurrent();
										
										if (closure.series1.getIsAnnotationLayer())
										{
											closure.contentList.add(closure.ofType.getItem(closure.series1));
										}
									}
									
									closure.en3 = closure.contentList.getEnumerator();
									this.state = contentLoop;
									break;
									
								case contentLoop:
									if (closure.en3.moveNext())
									{
										closure.item1 = closure.en3.getCurrent();
										this.current = closure.item1;
										return true;
									}
									
									closure.ofType = ChartContentManager.this._content.getItem(ChartContentType.BACKGROUND);
									closure.en4 = closure.ofType.getValues().getEnumerator();
									this.state = backgroundLoop;
									break;
									
								case backgroundLoop:
									if (closure.en4.moveNext())
									{
										closure.item2 = closure.en4.getCurrent();
										this.current = closure.item2;
										return true;
									}
									
									// After the backgrounds the state stays at finished, and the
									// default branch keeps later moveNext calls returning false.
									this.state = finished;
									return false;
				
								default:
									return false;
							} // switch
						}
					}
			
				};
	
		}
			
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
	};
	
	}
			
}
