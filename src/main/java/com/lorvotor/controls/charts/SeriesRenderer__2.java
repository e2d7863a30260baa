/*
 * Drives the rendering of a series by calling callbacks supplied by the caller for bucket
 * calculation, frame preparation, drawing and animation. The callbacks are stored through setters
 * and read back through getters inside render. render either prepares a new target frame and
 * starts an animation, or prepares the target as needed and draws it immediately. Frames are
 * passed in ByRefParam holders, so render can swap which frame object the caller's frame, target
 * and spare slots refer to. getTypeInfo reports the two generic type arguments from the TypeInfo
 * values given to the constructor.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;

/** 
 * Basic renderer for a series.
 */
public class SeriesRenderer__2<TFrame, TView> implements IHasTypeParameters
{
	/**
	 * These are kept so the generic arguments can be reported at run time, in frame then view
	 * order.
	 */
	protected TypeInfo frameTypeInfo;
	protected TypeInfo viewTypeInfo;

	/** 
	 * Initializes a new instance of the SeriesRenderer__2 class.
	 */
	public SeriesRenderer__2(TypeInfo frameType, TypeInfo viewType, Action__2<TFrame, TView> prepareFrame, Action__2<TFrame, TView> renderFrame, Func__1<Boolean> animationActive, Action startupAnimation, Action checkFlush, Action__1<TFrame> calculateBuckets)
	{
		this.frameTypeInfo = frameType;
		this.viewTypeInfo = viewType;
		this.setPrepareFrame(prepareFrame);
		this.setRenderFrame(renderFrame);
		this.setCalculateBuckets(calculateBuckets);
		this.setAnimationActive(animationActive);
		this.setStartupAnimation(startupAnimation);
		this.setCheckFlush(checkFlush);
	}

	/** 
	 * Initializes a new instance of the SeriesRenderer__2 class with a bucket calculation that does nothing.
	 */
	public SeriesRenderer__2(TypeInfo frameType, TypeInfo viewType, Action__2<TFrame, TView> prepareFrame, Action__2<TFrame, TView> renderFrame, Func__1<Boolean> animationActive, Action startupAnimation, Action checkFlush)
	{
		this.frameTypeInfo = frameType;
		this.viewTypeInfo = viewType;
		this.setPrepareFrame(prepareFrame);
		this.setRenderFrame(renderFrame);
		// Installing a no-op callback lets render always invoke getCalculateBuckets without a null
		// check.
		this.setCalculateBuckets(new Action__1<TFrame>()
		{
			@Override
			public void invoke(TFrame obj)
			{
			}

		});
		this.setAnimationActive(animationActive);
		this.setStartupAnimation(startupAnimation);
		this.setCheckFlush(checkFlush);
	}

	/** 
	 * Gets the function that tells whether an animation is active.
	 */
	private Func__1<Boolean> _animationActive;
	public Func__1<Boolean> getAnimationActive()
	{
		return this._animationActive;
	}

	/** 
	 * Gets the bucket calculation function.
	 */
	private Action__1<TFrame> _calculateBuckets;
	public Action__1<TFrame> getCalculateBuckets()
	{
		return this._calculateBuckets;
	}

	/** 
	 * Gets the animation flushing function.
	 */
	private Action _checkFlush;
	public Action getCheckFlush()
	{
		return this._checkFlush;
	}

	/** 
	 * Gets the frame preperation function.
	 */
	private Action__2<TFrame, TView> _prepareFrame;
	public Action__2<TFrame, TView> getPrepareFrame()
	{
		return this._prepareFrame;
	}

	/** 
	 * Gets the rendering function.
	 */
	private Action__2<TFrame, TView> _renderFrame;
	public Action__2<TFrame, TView> getRenderFrame()
	{
		return this._renderFrame;
	}

	/** 
	 * Gets the startup animation function.
	 */
	private Action _startupAnimation;
	public Action getStartupAnimation()
	{
		return this._startupAnimation;
	}

	@Override
	public TypeInfo getTypeInfo()
	{
		// A new TypeInfo is built on every call rather than cached.
		TypeInfo typeInfo = new TypeInfo(SeriesRenderer__2.class);
		typeInfo.typeParameters = new TypeInfo[] { frameTypeInfo, viewTypeInfo };
		return typeInfo;
	}

	/** 
	 * Renders the frame.
	 */
	public void render(SeriesRenderingArguments arguments, ByRefParam<TFrame> frame, ByRefParam<TFrame> target, ByRefParam<TFrame> spare, TView view)
	{
		int duration = arguments.getTransitionDuration();
		// The animated path runs only when animation is requested, the duration is positive and
		// preparation is not skipped. With a duration of 0 or with skipPrepare set, the target is
		// drawn directly instead.
		if (arguments.getAnimate() && duration > 0 && !arguments.getSkipPrepare())
		{
			// previous keeps the current frame so it can move into the slot being replaced. With
			// frame A, target B and spare C, an active animation gives frame C, spare A and target
			// still B. Otherwise frame becomes B and target becomes A, and A is then prepared.
			TFrame previous = frame.value;
			if (this.getAnimationActive().invoke())
			{
				// The flush callback runs before any slot is reassigned, and only while an
				// animation is active.
				this.getCheckFlush().invoke();
				frame.value = spare.value;
				spare.value = previous;
			}
			else
			{
				frame.value = target.value;
				target.value = previous;
			}
			// Buckets are calculated on the target before prepareFrame sees it, and renderFrame is
			// not called on this path.
			this.getCalculateBuckets().invoke(target.value);
			this.getPrepareFrame().invoke(target.value, view);
			this.getStartupAnimation().invoke();
		}
		else
		{
			// With skipPrepare set, the target is drawn as it was last prepared, without
			// recalculating buckets.
			if (!arguments.getSkipPrepare())
			{
				this.getCalculateBuckets().invoke(target.value);
				this.getPrepareFrame().invoke(target.value, view);
			}
			this.getRenderFrame().invoke(target.value, view);
		}
	}

	/**
	 * Each setter returns the value it stored.
	 */
	public Func__1<Boolean> setAnimationActive(Func__1<Boolean> value)
	{
		return this._animationActive = value;
	}

	public Action__1<TFrame> setCalculateBuckets(Action__1<TFrame> value)
	{
		return this._calculateBuckets = value;
	}

	public Action setCheckFlush(Action value)
	{
		return this._checkFlush = value;
	}

	public Action__2<TFrame, TView> setPrepareFrame(Action__2<TFrame, TView> value)
	{
		return this._prepareFrame = value;
	}

	public Action__2<TFrame, TView> setRenderFrame(Action__2<TFrame, TView> value)
	{
		return this._renderFrame = value;
	}

	public Action setStartupAnimation(Action value)
	{
		return this._startupAnimation = value;
	}
}
