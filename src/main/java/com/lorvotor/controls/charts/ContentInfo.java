/*
 * A mutable record of the refresh state of one piece of content. Other code sets the flags, and
 * doRefresh consumes them. It first runs a pending range update on an axis, then a pending refresh
 * through the stored callback, passing the stored animation flag.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.Rect;

/**
 * What the ChartContentManager knows of one piece of content: the object, its refresh callback,
 * whether it waits for a refresh (and whether that refresh animates), whether its axis range waits
 * for an update, and its last viewport.
 */
public class ContentInfo
{
	private DependencyObject _content;
	public DependencyObject getContent()
	{
		return this._content;
	}
	public DependencyObject setContent(DependencyObject value)
	{
		this._content = value;
		return value;
	}

	private Action__1<Boolean> _refresh;
	public Action__1<Boolean> getRefresh()
	{
		return this._refresh;
	}
	public Action__1<Boolean> setRefresh(Action__1<Boolean> value)
	{
		this._refresh = value;
		return value;
	}

	private boolean _isDirty;
	public boolean getIsDirty()
	{
		return this._isDirty;
	}
	public boolean setIsDirty(boolean value)
	{
		this._isDirty = value;
		return value;
	}

	private boolean _rangeDirty;
	public boolean getRangeDirty()
	{
		return this._rangeDirty;
	}
	public boolean setRangeDirty(boolean value)
	{
		this._rangeDirty = value;
		return value;
	}

	private boolean _doAnimation;
	public boolean getDoAnimation()
	{
		return this._doAnimation;
	}
	public boolean setDoAnimation(boolean value)
	{
		this._doAnimation = value;
		return value;
	}

	/**
	 * Starts as Rect.getEmpty() until a viewport is set.
	 */
	private Rect _viewport = Rect.getEmpty();
	public Rect setViewport(Rect value)
	{
		this._viewport = value;
		return value;
	}

	/**
	 * A pending axis range update runs first (forced, now that the manager refreshes), then the
	 * pending refresh with its animation flag. Both flags are cleared before their work runs, so
	 * work that marks the content again schedules another pass.
	 */
	public void doRefresh()
	{
		if (this.getRangeDirty())
		{
			this.setRangeDirty(false);
			// Only axis content has a range to update; for any other content the range flag is
			// just cleared.
			AxisImplementation axis = (AxisImplementation)Caster.dynamicCast(this.getContent(), AxisImplementation.class);
			if (axis != null)
			{
				axis.updateRange(true);
			}
		}
		if (this.getIsDirty())
		{
			this.setIsDirty(false);
			// With no callback, the dirty flag is still cleared and nothing runs.
			if (this.getRefresh() != null)
			{
				// The animation flag is passed as it is and stays set for later refreshes, because
				// doRefresh never clears it.
				this.getRefresh().invoke(this.getDoAnimation());
			}
		}
	}
}
