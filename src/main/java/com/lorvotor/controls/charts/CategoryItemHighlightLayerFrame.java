/*
 * Rects are kept in a dictionary keyed by Long, and a DictInterpolator built once in the
 * constructor blends that dictionary between two frames. interpolate hands the interpolator this
 * frame's dictionary together with the dictionaries of the previous and next frames, and
 * interpolateRect computes each blended rect. interpolateRect accepts null on either side, which
 * covers a rect present in only one of the two frames. Such rects come out with NaN edges or null
 * brushes on the side that lacks them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * Animation frame for the item highlight layer. It holds one entry per series, keyed by a Long,
 * and can be blended between a previous and a next frame during a transition; the data item and
 * marker template are taken from the frame being moved to.
 */
public class CategoryItemHighlightLayerFrame extends Frame
{
	/**
	 * Type arguments are the key, the rect, and the frame type that is passed through as
	 * interpolateRect's last two parameters.
	 */
	private DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame> _interpolator;

	// <summary>
	// Instantiate a Frame object.
	// </summary>
	public CategoryItemHighlightLayerFrame()
	{
		// The dictionary must exist before interpolate runs. setRects can replace it, and
		// interpolate always reads the current one through getRects.
		setRects(new Dictionary__2<Long, ItemHighlightFrameRect>(new TypeInfo(Long.class), new TypeInfo(ItemHighlightFrameRect.class)));

		// The interpolator pairs rects across frames by their timestamp key. The filter accepts
		// every rect, and the last function supplies new rect instances when the interpolator
		// needs them.
		_interpolator = new DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame>(new TypeInfo(Long.class), 
				new TypeInfo(ItemHighlightFrameRect.class), new TypeInfo(CategoryItemHighlightLayerFrame.class), 
				new com.lorvotor.system.Action__6<ItemHighlightFrameRect, Float, ItemHighlightFrameRect, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame, CategoryItemHighlightLayerFrame>() {
					public void invoke(ItemHighlightFrameRect o, Float t, ItemHighlightFrameRect o1, ItemHighlightFrameRect o2,
							CategoryItemHighlightLayerFrame a, CategoryItemHighlightLayerFrame b) {
						interpolateRect(o, t, o1, o2, a, b);
					}
				}, 
				new com.lorvotor.system.Func__2<ItemHighlightFrameRect, Long>() {
					public Long invoke(ItemHighlightFrameRect k) {
						// The key is the rect's timestamp. prepareRect sets it to the axis hash
						// code, so the rect for the same axis lines up from frame to frame.
						return k.getTimeStamp();
					}
				}, 
				new com.lorvotor.system.Func__2<ItemHighlightFrameRect, Boolean>() {
					public Boolean invoke(ItemHighlightFrameRect v) {
						return true;
					}
				}, 
				new com.lorvotor.system.Func__1<ItemHighlightFrameRect>() {
					public ItemHighlightFrameRect invoke() {
						return new ItemHighlightFrameRect();
					}
				});
	}
	/// <summary>
	/// The list of frame rect objects.
	/// </summary>
	public Dictionary__2<Long, ItemHighlightFrameRect> getRects()
	{
		return _rects;
	}
	/// <summary>
	/// The list of frame rect objects.
	/// </summary>
	public Dictionary__2<Long, ItemHighlightFrameRect> setRects(Dictionary__2<Long, ItemHighlightFrameRect> value)
	{
		_rects = value;
		return _rects;
	}
	private Dictionary__2<Long, ItemHighlightFrameRect> _rects;
	/// <summary>
	/// Interpolate this Frame object between two stable Frame objects.
	/// </summary>
	/// <param name="progress">Fractional value from 0.0 to 1.0, indicating interpolation progress.</param>
	/// <param name="previousFrame">Starting Frame object.</param>
	/// <param name="nextFrame">Ending Frame object.</param>
	public void interpolate(float progress, Frame previousFrame, Frame nextFrame)
	{
		// Both frames must be CategoryItemHighlightLayerFrame; any other Frame type throws
		// ClassCastException here.
		CategoryItemHighlightLayerFrame previous = (CategoryItemHighlightLayerFrame)previousFrame;
		CategoryItemHighlightLayerFrame next = (CategoryItemHighlightLayerFrame)nextFrame;

		// The target is this frame's own dictionary, so an interpolated frame is filled in place.
		// The two whole frames are passed as well, for the per-rect callback's last two arguments.
		_interpolator.interpolate(getRects(), progress, previous.getRects(), next.getRects(), previous, next);
	}

	protected void interpolateRect(ItemHighlightFrameRect target, float progress, 
			ItemHighlightFrameRect previousFrame, ItemHighlightFrameRect nextFrame, CategoryItemHighlightLayerFrame a, CategoryItemHighlightLayerFrame b)
	{
		// The target takes the key of the rect it moves toward: the next rect's timestamp, else
		// the previous one's, else 0.
		target.setTimeStamp((nextFrame != null ? nextFrame.getTimeStamp() : (previousFrame != null ? previousFrame.getTimeStamp() : 0)));

		// Each numeric field follows the same rule. If both values are present and not NaN, they
		// are blended linearly: top 10 to 30 at progress 0.25 gives 10 + 0.25 * 20 = 15. If only
		// the previous value exists, the result is NaN, and renderRect then collapses the box. If
		// there is no usable previous value, the next value is taken as is, or NaN if there is no
		// next rect.
		if (previousFrame != null && !Double.isNaN(previousFrame.getTop()))
			if (nextFrame != null && !Double.isNaN(nextFrame.getTop()))
				target.setTop(previousFrame.getTop() + progress * (nextFrame.getTop() - previousFrame.getTop()));
			else
				target.setTop(Double.NaN);
		else
			target.setTop(nextFrame != null ? nextFrame.getTop() : Double.NaN);

		if (previousFrame != null && !Double.isNaN(previousFrame.getLeft()))
			if (nextFrame != null && !Double.isNaN(nextFrame.getLeft()))
				target.setLeft(previousFrame.getLeft() + progress * (nextFrame.getLeft() - previousFrame.getLeft()));
			else
				target.setLeft(Double.NaN);
		else
			target.setLeft(nextFrame != null ? nextFrame.getLeft() : Double.NaN);

		// Progress is not clamped here: progress 0 gives the previous value, progress 1 the next,
		// and values outside 0 to 1 extrapolate past them.
		if (previousFrame != null && !Double.isNaN(previousFrame.getRight()))
			if (nextFrame != null && !Double.isNaN(nextFrame.getRight()))
				target.setRight(previousFrame.getRight() + progress * (nextFrame.getRight() - previousFrame.getRight()));
			else
				target.setRight(Double.NaN);
		else
			target.setRight(nextFrame != null ? nextFrame.getRight() : Double.NaN);

		// A rect whose previous bottom is NaN and whose next bottom is 50 jumps straight to 50 at
		// any progress.
		if (previousFrame != null && !Double.isNaN(previousFrame.getBottom()))
			if (nextFrame != null && !Double.isNaN(nextFrame.getBottom()))
				target.setBottom(previousFrame.getBottom() + progress * (nextFrame.getBottom() - previousFrame.getBottom()));
			else
				target.setBottom(Double.NaN);
		else
			target.setBottom(nextFrame != null ? nextFrame.getBottom() : Double.NaN);

		// Stroke thickness blends like the edges: 1 to 3 at progress 0.5 gives 2.
		if (previousFrame != null && !Double.isNaN(previousFrame.getStrokeThickness()))
			if (nextFrame != null && !Double.isNaN(nextFrame.getStrokeThickness()))
				target.setStrokeThickness(previousFrame.getStrokeThickness() + progress * (nextFrame.getStrokeThickness() - previousFrame.getStrokeThickness()));
			else
				target.setStrokeThickness(Double.NaN);
		else
			target.setStrokeThickness(nextFrame != null ? nextFrame.getStrokeThickness() : Double.NaN);

		// Brushes use the same rule with null in place of NaN, and are blended per RGB channel.
		if (previousFrame != null && previousFrame.getBrush() != null)
			if (nextFrame != null && nextFrame.getBrush() != null)
				target.setBrush(BrushUtil.getInterpolation(previousFrame.getBrush(), progress, nextFrame.getBrush(), InterpolationMode.RGB));
			else
				target.setBrush(null);
		else
			target.setBrush(nextFrame != null ? nextFrame.getBrush() : null);

		if (previousFrame != null && previousFrame.getOutline() != null)
			if (nextFrame != null && nextFrame.getOutline() != null)
				target.setOutline(BrushUtil.getInterpolation(previousFrame.getOutline(), progress, nextFrame.getOutline(), InterpolationMode.RGB));
			else
				target.setOutline(null);
		else
			target.setOutline(nextFrame != null ? nextFrame.getOutline() : null);

		// Data item and marker template are not blended. They switch to the next rect's values
		// from the first step of the transition and fall back to the previous rect's when there is
		// no next one.
		target.setDataItem(nextFrame != null ? nextFrame.getDataItem() : (previousFrame != null ? previousFrame.getDataItem() : null));
		target.setMarkerTemplate(nextFrame != null ? nextFrame.getMarkerTemplate() : (previousFrame != null ? previousFrame.getMarkerTemplate() : null));
	}
}
