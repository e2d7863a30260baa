/*
 * Drives an annotation layer that draws a highlight over the category band at the layer's current
 * position on one or more category axes. Each frame, prepareFrame empties the frame's rects, then
 * uses the explicit target axis or, failing that, every valid category axis of the chart.
 * prepareSeries maps the current position from window to viewport pixels and asks the axis for the
 * band's bounding box, and prepareRect turns that box into a styled rect keyed by the axis's hash
 * code. renderFrame then binds each rect to a rectangle from the view's pool, which renderRect
 * positions, styles or collapses.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class CategoryHighlightLayerImplementation extends AnnotationLayerImplementation
{
	/**
	 * Set in onViewCreated; prepareRect and renderFrame read it, so both need the view to exist
	 * first.
	 */
	private CategoryHighlightLayerView _highlightView;

	// <summary>
	// Instantiates a new instance of the CategoryHighlightLayerImplementation class.
	// </summary>
	public CategoryHighlightLayerImplementation()
	{
		// Three distinct frame objects are registered so the previous, current and transition
		// states never share one rects dictionary.
		Frame frame1 = (Frame)new CategoryHighlightLayerFrame();
		Frame frame2 = (Frame)new CategoryHighlightLayerFrame();
		Frame frame3 = (Frame)new CategoryHighlightLayerFrame();
		getTransitionDuration();
		setPreviousFrame(frame1);
		setCurrentFrame(frame2);
		setTransitionFrame(frame3);
		setDefaultStyleKey(CategoryHighlightLayerImplementation.class);
	}

	private boolean isAxisValid(CategoryAxisBaseImplementation axis)
	{
		// A null axis and an axis reporting itself not valid are both rejected, so the shown
		// callers never pass either to prepareSeries.
		if (axis == null || !axis.isValid())
		{
			return false;
		}
		return true;
	}

	/**
	 * Produces at most one rect for the given axis. It does nothing when there is no view, and
	 * adds nothing when the window rect or viewport is empty.
	 */
	private void prepareSeries(CategoryAxisBaseImplementation axis, CategoryHighlightLayerFrame frame, boolean useInterpolation)
	{
		double x = 0;
		double y = 0;
		Rect rect = null;

		if (getView() != null)
		{
			if (getView().getWindowRect().getIsEmpty() 
					|| getView().getViewport().getIsEmpty())
			{
				return;
			}

			// Get pixel x and y.
			x = (axis.getIsVertical() && Double.isNaN(this.currentPosition.getX())) 
					? 0 : this.currentPosition.getX();
			// A NaN x becomes 0 only on a vertical axis; x is then mapped from window space to
			// viewport pixels as left + width * ((x - windowLeft) / windowWidth). For example,
			// window left 0.25 and width 0.5 with viewport left 0 and width 800 turns x 0.5 into
			// 400.
			x = getView().getViewport()._left + 
					getView().getViewport()._width * ((x - getView().getWindowRect()._left) / 
					getView().getWindowRect()._width);

			// y follows the same rule with the axes swapped: a NaN y becomes 0 only on a
			// horizontal axis, then it is mapped through the viewport's top and height.
			y = (!axis.getIsVertical() && Double.isNaN(this.currentPosition.getY())) 
					? 0 : this.currentPosition.getY();
			y =  getView().getViewport()._top + 
					getView().getViewport()._height * ((y - getView().getWindowRect()._top) / 
					getView().getWindowRect()._height);

			// The axis gets the pixel point, the interpolation flag and the band width, and
			// returns the box to highlight.
			rect = axis.getCategoryBoundingBox(new Point(x, y), useInterpolation, this.getBandHighlightWidth());

			// prepareRect drops the result if the box is empty.
			prepareRect(rect, frame, axis);
		}
	}

	protected SeriesView createView()
	{
		return new CategoryHighlightLayerView(this);
	}

	/// <summary>
	/// Gets/Sets the width of the bands highlight when interpolation is false.
	/// </summary>
	public double getBandHighlightWidth()
	{
		// Defaults to 10.0 from the property metadata.
		return (double)getValue(bandHighlightWidthProperty);
	}

	protected CategoryHighlightLayerView getHighlightView()
	{
		return _highlightView;
	}

	/// <summary>
	/// Gets/Sets the target axis to use for number conversions.
	/// </summary>
	public CategoryAxisBaseImplementation getTargetAxis()
	{
		return (CategoryAxisBaseImplementation)getValue(targetAxisProperty);
	}

	/// <summary>
	/// Gets/Sets if the highlight should interpolate between bands.
	/// </summary>
	public boolean getUseInterpolation()
	{
		return (boolean)getValue(useInterpolationProperty);
	}

	protected void onDependentAxisRender(AxisImplementation axis, 
			boolean isHorizontalAxisRender)
	{
		// Re-renders only when no target axis is set or the axis being rendered is the target, and
		// skips it while the content info is dirty.
		if (getTargetAxis() == null || getTargetAxis() == axis)
		{
			if (!getContentInfo().getIsDirty())
			{
				renderSeries(isHorizontalAxisRender);
			}
		}
	}

	public void onViewCreated(SeriesView seriesView)
	{
		super.onViewCreated(seriesView);
		// Caches the typed view that supplies the rect pool and brush helpers.
		setHighlightView((CategoryHighlightLayerView)seriesView);
	}

	protected void prepareFrame(Frame currentFrame, SeriesView view)
	{
		super.prepareFrame(currentFrame, view);
		CategoryHighlightLayerFrame frame = (CategoryHighlightLayerFrame)currentFrame;

		// Clearing first means that a frame which returns early below renders no highlight at all.
		frame.getRects().clear();

		boolean useInterpolation = getUseInterpolation();

		// Make sure there is a valid position for the action source
		if (Double.isNaN(this.currentPosition.getX()) && Double.isNaN(this.currentPosition.getY()))
		{
			return;
		}

		// If the target axis is explicitly set use that.
		if (getTargetAxis() != null)
		{
			// An explicit but invalid target axis yields no highlight; the chart's other axes are
			// not tried.
			if (isAxisValid(getTargetAxis()))
			{
				prepareSeries(getTargetAxis(), frame, useInterpolation);
			}

			return;
		}

		// If the viewer is not a XamDataChartImplementation the cast yields null and no rect is
		// produced.
		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), 
				XamDataChartImplementation.class);
		if (chart != null)
		{
			IEnumerator__1<AxisImplementation> enumerator = chart.getAxes().getEnumerator();
			while (enumerator.moveNext())
			{
				AxisImplementation child = enumerator.getCurrent();
				// Only category axes are used, and each valid one adds its own rect, so a chart
				// with two category axes can show two highlights.
				if (Caster.dynamicCast(child, CategoryAxisBaseImplementation.class) != null) {
					CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation)child;

					if (isAxisValid(axis))
					{
						prepareSeries(axis, frame, useInterpolation);
					}
				}
			}
		}
	}

	/**
	 * Builds the frame rect from the box and adds it to the frame only when the box is not empty.
	 */
	public void prepareRect(Rect rect, CategoryHighlightLayerFrame currentFrame, AxisImplementation axis)
	{
		// Add the rect to the current frame, keyed by the axis hash code.

		CategoryHighlightFrameRect frameRect = new CategoryHighlightFrameRect();

		frameRect.setLeft(rect._left);
		frameRect.setTop(rect._top);
		frameRect.setRight(rect._right);
		frameRect.setBottom(rect._bottom);
		// An explicit brush or outline is used when set; if either is null it falls back to a
		// lightened, translucent version of the axis stroke from the view.
		frameRect.setBrush(this.getCurrentBrush());
		frameRect.setOutline(this.getCurrentOutline());
		if (frameRect.getBrush() == null)
		{
			frameRect.setBrush(getHighlightView().getLightenedTranslucentBrush(axis.getActualStroke()));
		}

		if (frameRect.getOutline() == null)
		{
			frameRect.setOutline(getHighlightView().getLightenedTranslucentBrush(axis.getActualStroke()));
		}

		frameRect.setStrokeThickness(this.getThickness());
		// The int hash code widens to long; prepareFrame prepares each axis at most once per
		// frame, so keys do not collide within a frame.
		frameRect.setTimeStamp(axis.hashCode());

		if (!rect.getIsEmpty())
			currentFrame.getRects().add(frameRect.getTimeStamp(), frameRect);
	}

	protected void propertyUpdatedOverride(Object dp, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(dp, propertyName, oldValue, newValue);

		// Only TargetAxis and UseInterpolation force a re-render here; other property changes go
		// only to the base class.
		if ("TargetAxis".equals(propertyName) 
				|| "UseInterpolation".equals(propertyName))
			renderSeries(true);
	}

	protected void renderFrame(Frame laFrame, SeriesView view)
	{
		super.renderFrame(laFrame, view);
		// Rects are bound to pool slots in dictionary value order, starting from slot 0.
		Pool__1<Rectangle> rectPool = getHighlightView().getRectPool();
		int rectIndex = 0;

		CategoryHighlightLayerFrame frame = (CategoryHighlightLayerFrame)laFrame;

		IEnumerator__1<CategoryHighlightFrameRect> enumerator = frame.getRects().getValues().getEnumerator();
		while (enumerator.moveNext())
		{
			CategoryHighlightFrameRect rect = enumerator.getCurrent();
			Rectangle box = rectPool.getItem(rectIndex);

			renderRect(rect, box);
			rectIndex++;
		}

		// Records how many pool slots this frame used.
		rectPool.setCount(rectIndex);
	}

	public void renderRect(CategoryHighlightFrameRect rect, Rectangle box)
	{
		// make sure values are ok
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()) 
				|| Double.isNaN(rect.getBottom()) || Double.isNaN(rect.getRight()) 
				|| Double.isNaN(rect.getStrokeThickness()))
		{
			// NaN reaches here from interpolateRect when a rect has no usable counterpart in the
			// next frame; such a box is hidden rather than drawn.
			box.setVisibility(Visibility.COLLAPSED);
			return;
		}

		// position the rect
		getHighlightView().positionRectangle(box, rect.getLeft(), rect.getTop(), 
				rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());

		// positionRectangle above also makes the box visible again, undoing any earlier collapse.
		box.setFill(rect.getBrush());
		box.setStroke(rect.getOutline());
		box.setStrokeThickness(rect.getStrokeThickness());
		box.setStrokeDashArray(this.getDashArray() != null ? this.getDashArray() : null);
		// The dash pattern and cap come from the layer, not from the frame rect, so they are not
		// interpolated.
		box.setStrokeDashCap(this.getDashCap().getValue());
	}

	/// <summary>
	/// Gets/Sets the width of the bands highlight when interpolation is false.
	/// </summary>
	public double setBandHighlightWidth(double value)
	{
		setValue(bandHighlightWidthProperty, value);
		return value;
	}

	protected CategoryHighlightLayerView setHighlightView(CategoryHighlightLayerView value)
	{
		_highlightView = value;
		return _highlightView;
	}

	/// <summary>
	/// Gets/Sets the target axis to use for number conversions.
	/// </summary>
	public CategoryAxisBaseImplementation setTargetAxis(CategoryAxisBaseImplementation value)
	{
		setValue(targetAxisProperty, value);
		return value;
	}

	/// <summary>
	/// Gets/Sets if the highlight should interpolate between bands.
	/// </summary>
	public boolean setUseInterpolation(boolean value)
	{
		setValue(useInterpolationProperty, value);
		return value;
	}

	// <summary>
	// Identifies the TargetAxis property.
	// </summary>
	public static final String TargetAxisPropertyName = "TargetAxis";
	/// <summary>
	/// Identifies the TargetAxis dependency property.
	/// </summary>
	public static DependencyProperty targetAxisProperty = DependencyProperty.register(
		TargetAxisPropertyName,
		CategoryAxisBaseImplementation.class, 
		CategoryHighlightLayerImplementation.class,
		new PropertyMetadata((CategoryAxisBaseImplementation)null, new PropertyChangedCallback() {

			// Passes the old and new values on through raisePropertyChanged under the TargetAxis
			// name.
			public void invoke(DependencyObject target, DependencyPropertyChangedEventArgs pcea) {
				CategoryHighlightLayerImplementation aer = (CategoryHighlightLayerImplementation)target;
				aer.raisePropertyChanged(TargetAxisPropertyName, pcea.getOldValue(), pcea.getNewValue());
			}

		}));
	// <summary>
	// Identifies the UseInterpolation property.
	// </summary>
	public static final String UseInterpolationPropertyName = "UseInterpolation";
	/// <summary>
	/// Identifies the UseInterpolation dependency property.
	/// </summary>
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(
		UseInterpolationPropertyName,
		Boolean.class, 
		CategoryHighlightLayerImplementation.class,
		new PropertyMetadata(false, new PropertyChangedCallback() {

			public void invoke(DependencyObject target, DependencyPropertyChangedEventArgs pcea) {
				CategoryHighlightLayerImplementation aer = (CategoryHighlightLayerImplementation)target;
				aer.raisePropertyChanged(UseInterpolationPropertyName, pcea.getOldValue(), pcea.getNewValue());
			}

		}));
	// <summary>
	// Identifies the BandHighlightWidth property.
	// </summary>
	public static final String BandHighlightWidthPropertyName = "BAndHighlightWidth";

	// <summary>
	// Identifies the BandHighlightWidth dependency property.
	// </summary>
	public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register(
		BandHighlightWidthPropertyName,
		Double.class, 
		CategoryHighlightLayerImplementation.class,
		new PropertyMetadata(10.0, new PropertyChangedCallback() {

			public void invoke(DependencyObject target, DependencyPropertyChangedEventArgs pcea) {
				CategoryHighlightLayerImplementation aer = (CategoryHighlightLayerImplementation)target;
				aer.raisePropertyChanged(BandHighlightWidthPropertyName, pcea.getOldValue(), pcea.getNewValue());
			}

		}));
}
