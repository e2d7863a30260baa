/*
 * Coalesces repeated render requests for a set of targets into one deferred pass. schedule sets a
 * pending flag and queues refresh through the container's makePending; further schedule calls
 * while pending do nothing. refresh clears the flag, flushes the schedulers in dependsOn first,
 * re-sorts targets by getIndex if register, unRegister or sortDirty marked the order stale, then
 * calls undirty on every target before calling postRender on every target. flush runs a pending
 * refresh at once instead of waiting for the deferred call.
 */
package com.lorvotor.controls;

import com.lorvotor.ComponentContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.List__1;

public class CanvasRenderScheduler 
{
	private ComponentContainer _container;
	private List__1<CanvasRenderScheduler> _dependsOn;
	private List__1<ISchedulableRender> _targets;

	// If this is true, we need to resort the renderers first
	private boolean _sortDirty = true;
	
	// Are we currently pending a deferred render operation
	private boolean _scheduled = false;
	private int _scheduledId = -1;


	public CanvasRenderScheduler()
	{	
		this.setTargets(new List__1<ISchedulableRender>(new TypeInfo(ISchedulableRender.class)));
		this.setDependsOn(new List__1<CanvasRenderScheduler>(new TypeInfo(CanvasRenderScheduler.class)));
	}

	/**
	 * Two passes: every target is undirtied before any postRender call is made, so no postRender
	 * runs ahead of the last undirty.
	 */
	private void renderTargets()
	{
		boolean first = true;
		for (int i = 0; i < this.getTargets().getCount(); i++)
		{
			// Only the first target is told that it is first
			this.getTargets().inner[i].undirty(first);
			first = false;
		}
		for (int i = 0; i < this.getTargets().getCount(); i++)
		{
			this.getTargets().inner[i].postRender();
		}
	}
	class SortTargetsState
	{
		public ISchedulableRender t1;
		public ISchedulableRender t2;
	}
	private void sortTargets()
	{
		
		SortTargetsState state = new SortTargetsState();
		// Orders targets by ascending getIndex; equal indexes compare as 0, so their relative
		// order is left to the list's sort.
		this.getTargets().sort(new Func__3<ISchedulableRender, ISchedulableRender, Integer>()
		{
			@Override
			public Integer invoke(ISchedulableRender t1, ISchedulableRender t2) 
			{
				state.t1 = t1;
				state.t2 = t2;
				return state.t1.getIndex() < state.t2.getIndex() ? -1 : state.t1.getIndex() > state.t2.getIndex() ? 1 : 0;
			}

		});
		// sorted
		_sortDirty = false;
	}

	public void flush()
	{
		if (_scheduledId != -1)
		{
			// forget the pending scheduled id
			_scheduledId = -1;
		}

		// If we are scheduled, refresh synchronously now
		if (_scheduled)
			this.refresh();
	}

	public ComponentContainer getContainer()
	{
		return this._container;
	}
	public List__1<CanvasRenderScheduler> getDependsOn()
	{
		return this._dependsOn;
	}

	protected List__1<ISchedulableRender> getTargets()
	{
		return this._targets;

	}

	public void refresh()
	{
		// Cancel outstanding scheduled refresh
		_scheduledId = -1;

		// Only render once per schedule
		if (_scheduled)
		{
			_scheduled = false;
			// Ensure dependent schedulers flush
			if (this.getDependsOn().getCount() > 0)
			{
				for (int i = 0; i < this.getDependsOn().getCount(); i++)
					this.getDependsOn().inner[i].flush();
			}
			// Ensure we are sorted
			if (_sortDirty)
				this.sortTargets();

			this.renderTargets();
		}
	}
	public void register(ISchedulableRender target)
	{
		_sortDirty = true;
		this.getTargets().add(target);
	}
	public void schedule()
	{
		if (!_scheduled)
		{
			_scheduled = true;
			// the refresh is deferred through the container
			if ((this.getContainer() == null))
			{
				_scheduled = false;
				return;
			}
			this.getContainer().makePending(new Action()
			{
				@Override
				public void invoke() 
				{
					CanvasRenderScheduler.this.refresh();
				}

			});
		}
	}
	
	/**
	 * Both contexts are ignored; this overload only schedules.
	 */
	public void schedule(RenderingContext parameterArea, RenderingContext mainArea)
	{
		this.schedule();
	}
	public ComponentContainer setContainer(ComponentContainer value)
	{
		this._container = value;
		return value;
	}

	public List__1<CanvasRenderScheduler> setDependsOn(List__1<CanvasRenderScheduler> value)
	{
		this._dependsOn = value;
		return value;
	}
	protected List__1<ISchedulableRender> setTargets(List__1<ISchedulableRender> value)
	{
		this._targets = value;
		return value;
	}
	public void sortDirty()
	{

		this._sortDirty = true;
	}
	public void unRegister(ISchedulableRender target)
	{
		_sortDirty = true;
		this.getTargets().remove(target);
	}
	



}
