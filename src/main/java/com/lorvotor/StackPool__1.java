package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.Stack__1;

/**
 * Pools objects in three stores: active holds items handed out by pop, limbo holds items returned
 * while deactivation is deferred, and inactive holds deactivated items kept for reuse. The
 * inactive store is capped at roundUp of the active count.
 */
public class StackPool__1<T extends Object > implements IHasTypeParameters

{
	private Action__1<T> _activate;
	public int getActiveCount()
	{
		return active.getCount();
		}
	private Func__1<T> _create;
	/* Objects currently handed out by pop and not yet returned with push. */

	Dictionary__2<T, Object > active;
	private Action__1<T> _deactivate;
	private boolean deferDisactivate;
	public boolean getDeferDisactivate()
	{
			return this.deferDisactivate;
		}
	/**
	 * Only turning deferral off does any work: limbo is drained, and each item in it is
	 * deactivated and then either kept or destroyed.
	 */
	public boolean setDeferDisactivate(boolean val)
	{
			if (this.deferDisactivate != val)
			{
				this.deferDisactivate = val;
				if (!val)
				{
					// For example, 5 active items give a cap of 8.
					int cap = StackPool__1.roundUp(active.getCount());
					// The test is "<= cap", so this loop can leave inactive one over the cap; the
					// trim loop below brings it back down.
					while (limbo.getCount() > 0 && inactive.getCount() <= cap)
					{
						T x = limbo.pop();
						getDeactivate().invoke(x);
						inactive.push(x);
					}

					// Whatever is left in limbo is deactivated and destroyed.
					while (limbo.getCount() > 0)
					{
						T old = limbo.pop();
						getDeactivate().invoke(old);
						getDestroy().invoke(old);
					}

					/* Now, we must give up things in inactive if they in fact exceed our desired capacity
					*/


					while (inactive.getCount() > cap)
					{
						getDestroy().invoke(this.inactive.pop());
					}
				}
			}
			return val;
		}
	private Action__1<T> _destroy;
	/* Objects returned while deactivation is deferred; they are still in the activated state. */

	Stack__1<T> limbo;
	/* Deactivated objects kept for reuse. */
	Stack__1<T> inactive;
	/**
	Returns the smallest power of 2 that is at least "size", but never less than 2.
	*/
	private static int roundUp(int size)
	{
		// Starting at 2 means an empty pool still keeps up to two inactive items. For example,
		// roundUp(0) = 2, roundUp(5) = 8 and roundUp(8) = 8.
		int valIn = 2;
		while (size > valIn)
		{
			valIn = valIn << 1;
		}
		return valIn;
	}
	protected TypeInfo __t;
	public StackPool__1(TypeInfo t)
	{
		this.deferDisactivate = false;
		active = new Dictionary__2<T, Object>(t, new TypeInfo(java.lang.Object.class));
		limbo = new Stack__1<T>(t);
		inactive = new Stack__1<T>(t);
		this.__t = t;
	}
	public Action__1<T> getActivate() {
		return this._activate; };
	public Func__1<T> getCreate() {
		return this._create; };
	public Action__1<T> getDeactivate() {
		return this._deactivate; };
	public Action__1<T> getDestroy() {
		return this._destroy; };
	public Action__1<T> setActivate(Action__1<T> val)
	{
		this._activate = val;
		return val;
	}
	public int getInactiveCount()
	{
		return inactive.getCount();
	}
	public Func__1<T> setCreate(Func__1<T> val)
	{
		this._create = val;
		return val;
	}
	public Action__1<T> setDeactivate(Action__1<T> val)
	{
		this._deactivate = val;
		return val;
	}
	public Action__1<T> setDestroy(Action__1<T> val)
	{
		this._destroy = val;
		return val;
	}
	@Override
	public TypeInfo getTypeInfo()
	{
		TypeInfo t = new TypeInfo(StackPool__1.class);
		t.typeParameters = new TypeInfo[] { this.__t };
		return t;
	}
	/**
	Acquires an item from the pool. Will pull from limbo, and then inactive;
	if neither has an available item, it creates a new one. Items not taken from limbo are activated.
	*/
	public T pop()
	{
		T instance;
		// Limbo is tried first, and its items skip activate because they were never deactivated.
		if (this.limbo.getCount() != 0)
			instance = this.limbo.pop();
		else
		{
			if (this.inactive.getCount() != 0)
				instance = this.inactive.pop();
			else
			{
				instance = this.getCreate().invoke();
			}
			this.getActivate().invoke(instance);
		}
		this.active.add(instance, null);
		return instance;

	}
	/**
	 * The item is removed from active before the cap is computed, so it does not count toward its
	 * own slot.
	 */
	public void push(T itemIn)
	{
		active.removeKey(itemIn);
		Stack__1<T> into;
		if (this.getDeferDisactivate())
			into = this.limbo;
		else
		{
			getDeactivate().invoke(itemIn);
			// For example, 3 items still active give a cap of 4. The item is kept only if inactive
			// holds fewer than 4; otherwise it is deactivated and then destroyed.
			int cap = StackPool__1.roundUp(active.getCount());
			if (inactive.getCount() < cap)
				into = inactive;
			else
			{
				getDestroy().invoke(itemIn);
				return;
			}

		}
		into.push(itemIn);
	}
}
