/*
 * Base of the radial series. It holds the category angle axis and the numeric radius axis as
 * dependency properties and moves the series' registration when either axis changes. Rendering
 * reads the window and viewport, computes buckets and validates the series. A SeriesRenderer then
 * calls the subclass's prepareFrame and renderFrame with the view captured in onViewCreated,
 * rotating three RadialFrame objects between previous, current and transition. Animation state and
 * flushing come from the series' animator.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Base of the series drawn on a category angle axis and a numeric radius axis. It keeps the axes and
 * runs each render through prepared, optionally animated frames.
 */
public abstract class RadialBaseImplementation extends MarkerSeriesImplementation
{
	public static final String AngleAxisPropertyName = "AngleAxis";
	public static final String ValueAxisPropertyName = "ValueAxis";

	/**
	 * A change of either axis is raised under the same name constant that propertyUpdatedOverride
	 * switches on, carrying the old and new axis.
	 */
	public static DependencyProperty angleAxisProperty = DependencyProperty.register(AngleAxisPropertyName, CategoryAngleAxisImplementation.class, RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
			((RadialBaseImplementation) Caster.dynamicCast(o, RadialBaseImplementation.class)).raisePropertyChanged(AngleAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty valueAxisProperty = DependencyProperty.register(ValueAxisPropertyName, NumericRadiusAxisImplementation.class, RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
			((RadialBaseImplementation) Caster.dynamicCast(o, RadialBaseImplementation.class)).raisePropertyChanged(ValueAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Projects scaled angles and radii onto the viewport.
	 */
	protected RadialAxes _axes = new RadialAxes();

	/**
	 * These fields are reassigned after each render because the renderer may hand back different
	 * frame objects, so code should read them again rather than keep a reference.
	 */
	public RadialFrame previousFrame;
	public RadialFrame transitionFrame;
	public RadialFrame currentFrame;

	/**
	 * Null until onViewCreated runs. renderSeriesOverride and the bucket callback read it, so
	 * rendering cannot start before the view exists.
	 */
	private RadialBaseView _radialView;
	private SeriesRenderer__2<RadialFrame, RadialBaseView> _renderer;

	public RadialBaseImplementation()
	{
		this.previousFrame = new RadialFrame(3);
		this.transitionFrame = new RadialFrame(3);
		this.currentFrame = new RadialFrame(3);
		// The callbacks, in order: prepare a frame, render a frame, report whether animation is
		// active, start animation, flush the animator only when it needs flushing, and recompute
		// buckets at the current resolution.
		this._renderer = new SeriesRenderer__2<RadialFrame, RadialBaseView>(new TypeInfo(RadialFrame.class), new TypeInfo(RadialBaseView.class), new Action__2<RadialFrame, RadialBaseView>() {
			public void invoke(RadialFrame frame, RadialBaseView view) {
				RadialBaseImplementation.this.prepareFrame(frame, view);
			}
		}, new Action__2<RadialFrame, RadialBaseView>() {
			public void invoke(RadialFrame frame, RadialBaseView view) {
				RadialBaseImplementation.this.renderFrame(frame, view);
			}
		}, new Func__1<Boolean>() {
			public Boolean invoke() {
				return RadialBaseImplementation.this.animationActive();
			}
		}, new Action() {
			public void invoke() {
				RadialBaseImplementation.this.startAnimation();
			}
		}, new Action() {
			public void invoke() {
				if (RadialBaseImplementation.this.getAnimator().getNeedsFlush())
				{
					RadialBaseImplementation.this.getAnimator().flush();
				}
			}
		}, new Action__1<RadialFrame>() {
			public void invoke(RadialFrame frame) {
				RadialBaseImplementation.this.getRadialView().getBucketCalculator().calculateBuckets(RadialBaseImplementation.this.getResolution());
			}
		});
	}

	public CategoryAngleAxisImplementation getAngleAxis()
	{
		return (CategoryAngleAxisImplementation)this.getValue(angleAxisProperty);
	}

	public CategoryAngleAxisImplementation setAngleAxis(CategoryAngleAxisImplementation value)
	{
		this.setValue(angleAxisProperty, value);
		return value;
	}

	public NumericRadiusAxisImplementation getValueAxis()
	{
		return (NumericRadiusAxisImplementation)this.getValue(valueAxisProperty);
	}

	public NumericRadiusAxisImplementation setValueAxis(NumericRadiusAxisImplementation value)
	{
		this.setValue(valueAxisProperty, value);
		return value;
	}

	public RadialBaseView getRadialView()
	{
		return _radialView;
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The created view must be a RadialBaseView, or this cast fails.
		_radialView = (RadialBaseView)view;
	}

	public abstract void prepareFrame(RadialFrame frame, RadialBaseView view);

	public abstract void renderFrame(RadialFrame frame, RadialBaseView view);

	/**
	 * The category mode this series wants of its angle axis: points on the category boundaries.
	 */
	public CategoryMode preferredCategoryMode(CategoryAngleAxisImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	/**
	 * Counts the earlier radial series on the same angle axis that prefer MODE2, stopping at this series.
	 * It returns -1 if this series is not in the viewer's list.
	 */
	public int getMode2Index()
	{
		IEnumerator__1<SeriesImplementation> ie = this.getSeriesViewer().getSeries().getEnumerator();
		int index = 0;
		while (ie.moveNext())
		{
			SeriesImplementation current = ie.getCurrent();
			if (current == this)
			{
				return index;
			}
			// A series that is not radial casts to null and is not counted.
			RadialBaseImplementation radial = (RadialBaseImplementation)Caster.dynamicCast(current, RadialBaseImplementation.class);
			// Axes are compared by reference. For the series list [A on this axis preferring
			// MODE2, B preferring MODE0, this series], the result is 1.
			if (radial != null && radial.getAngleAxis() == this.getAngleAxis() && radial.preferredCategoryMode(radial.getAngleAxis()) == CategoryMode.MODE2)
			{
				index++;
			}
		}
		return -1;
	}

	@Override
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		Rect viewportRect = null;
		Rect windowRect = null;
		{
			// getViewInfo writes the viewport and window through by-ref holders, and their values
			// are copied back into the locals.
			ByRefParam<Rect> viewportRef = new ByRefParam<Rect>(viewportRect);
			ByRefParam<Rect> windowRef = new ByRefParam<Rect>(windowRect);
			this.getViewInfo(viewportRef, windowRef);
			viewportRect = viewportRef.value;
			windowRect = windowRef.value;
		}
		// The buckets are needed by the validation, which rejects an empty bucket size.
		this.getRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
		// An invalid series has its rendering cleared and no frame is prepared.
		if (!this.validateSeries(viewportRect, windowRect, this.getView()))
		{
			this.clearRendering(true, this.getView());
			return;
		}
		SeriesRenderingArguments args = new SeriesRenderingArguments(this, viewportRect, windowRect, animate, this.getSkipPrepare());
		// The renderer may swap frame objects among previous, current and transition, so each
		// field is written back from its holder afterwards.
		ByRefParam<RadialFrame> previousFrameRef = new ByRefParam<RadialFrame>(this.previousFrame);
		ByRefParam<RadialFrame> currentFrameRef = new ByRefParam<RadialFrame>(this.currentFrame);
		ByRefParam<RadialFrame> transitionFrameRef = new ByRefParam<RadialFrame>(this.transitionFrame);
		this._renderer.render(args, previousFrameRef, currentFrameRef, transitionFrameRef, this.getRadialView());
		this.previousFrame = previousFrameRef.value;
		this.currentFrame = currentFrameRef.value;
		this.transitionFrame = transitionFrameRef.value;
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null name is mapped to the empty string, because a switch on a null String throws
		// NullPointerException.
		switch (propertyName == null ? "" : propertyName)
		{
			case AngleAxisPropertyName:
			case ValueAxisPropertyName:
			{
				// The series moves its registration from the old axis to the new one before ranges
				// are updated.
				if (oldValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
				}
				if (newValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
				}
				// With a null new axis this is null, and the range update below is skipped.
				AxisImplementation axis = (AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class);
				// With no new axis, or when updateRange returns true, the method returns without
				// rendering. Only when the axis was removed (old set, new null) is the rendering
				// also cleared. In every other case the series renders once without animation.
				if (axis == null || axis.updateRange())
				{
					if (oldValue != null && newValue == null)
					{
						this.clearRendering(true, this.getView());
					}
					return;
				}
				this.renderSeries(false);
				break;
			}
		}
	}
}
