/*
 * startHighlight and endHighlight only record a direction and a starting point. All movement
 * happens in tick, which interpolates each highlight between the progress it had when its
 * transition began and its target. getDirtySeries reports which series must redraw after a tick or
 * clear. Range lookups and the progress totals read the same active list, so a finished outward
 * highlight drops out of both.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Keeps the highlights of a series viewer and animates them: a started highlight moves its
 * progress toward 1, an ended one toward 0 and is dropped when it gets there. The viewer's
 * highlighting animator drives tick with its transition progress (0 to 1).
 */
public class HighlightingManager
{
	/**
	 * Highlights in play, each at most once; fully highlighted STATIC ones stay here until ended.
	 */
	private List__1<HighlightingInfo> _active = new List__1<HighlightingInfo>(new TypeInfo(HighlightingInfo.class));
	/**
	 * Series to redraw; markDirty keeps it free of duplicates and null.
	 */
	private List__1<SeriesImplementation> _dirtySeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
	/**
	 * Progress given to the previous tick, always below 1; beginTransition starts new transitions
	 * from here.
	 */
	private double _lastTick = 0;

	public void startHighlight(HighlightingInfo info)
	{
		if (info == null)
		{
			return;
		}
		// Starting an info that is already present restarts or reverses it from its current
		// progress instead of adding it twice.
		if (!this._active.contains(info))
		{
			this._active.add(info);
		}
		this.beginTransition(info, HighlightingInfo.HighlightingState.INWARD);
	}

	public void endHighlight(HighlightingInfo info)
	{
		if (info == null || !this._active.contains(info))
		{
			return;
		}
		this.beginTransition(info, HighlightingInfo.HighlightingState.OUTWARD);
	}

	private void beginTransition(HighlightingInfo info, HighlightingInfo.HighlightingState state)
	{
		info.setState(state);
		// Keeping the current progress makes a reversal smooth: ending at 0.6 moves from 0.6
		// toward 0, not from 1.
		info.startProgress = info.getProgress();
		// A transition started part-way through an animation runs over what is left of it.
		info.startTick = this._lastTick < 1 ? this._lastTick : 0;
		this.markDirty(info.getSeries());
	}

	private void markDirty(SeriesImplementation series)
	{
		if (series != null && !this._dirtySeries.contains(series))
		{
			this._dirtySeries.add(series);
		}
	}

	/**
	 * Moves every highlight to the given animation progress and answers whether any is still
	 * under way. The series touched are listed by getDirtySeries until the next tick.
	 */
	public boolean tick(double progress)
	{
		this._dirtySeries.clear();
		boolean running = false;
		// Walks backwards so that removeAt does not skip the next entry.
		for (int i = this._active.getCount() - 1; i >= 0; i--)
		{
			HighlightingInfo info = this._active.getItem(i);
			if (info.getState() == HighlightingInfo.HighlightingState.STATIC)
			{
				continue;
			}
			double target = info.getState() == HighlightingInfo.HighlightingState.INWARD ? 1.0 : 0.0;
			// Share of the remaining animation already passed, clamped to 0..1. With startTick 0.4
			// and progress 0.7 it is 0.3 / 0.6 = 0.5, so an inward highlight from 0.2 reaches 0.2
			// + 0.8 * 0.5 = 0.6.
			double fraction = info.startTick < 1 ? Math.max(0, Math.min(1, (progress - info.startTick) / (1 - info.startTick))) : 1;
			info.setProgress(info.startProgress + (target - info.startProgress) * fraction);
			this.markDirty(info.getSeries());
			// Finished: an outward highlight is removed, while an inward one is snapped to 1 and
			// made STATIC so later ticks skip it.
			if (fraction >= 1)
			{
				info.setProgress(target);
				if (target == 0)
				{
					this._active.removeAt(i);
				}
				else
				{
					info.setState(HighlightingInfo.HighlightingState.STATIC);
				}
			}
			else
			{
				running = true;
			}
		}
		// The next animation starts again from 0.
		this._lastTick = progress >= 1 ? 0 : progress;
		return running;
	}

	public List__1<SeriesImplementation> getDirtySeries()
	{
		return this._dirtySeries;
	}

	/**
	 * Drops every highlight at once; their series redraw without it.
	 */
	public void clear()
	{
		// Progress is zeroed and the series marked before the list is emptied, so the redraws see
		// no highlight.
		for (int i = 0; i < this._active.getCount(); i++)
		{
			HighlightingInfo info = this._active.getItem(i);
			info.setProgress(0);
			this.markDirty(info.getSeries());
		}
		this._active.clear();
		this._lastTick = 0;
	}

	/**
	 * The highlight of the series (marker or not) that covers any item of startIndex..endIndex, or
	 * null. On a sorting axis the positions are mapped to item indices first.
	 */
	public HighlightingInfo getHighlightingInfo(SeriesImplementation series, IFastItemsSource itemsSource, AxisImplementation categoryAxis, int startIndex, int endIndex, boolean isMarker)
	{
		ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(categoryAxis, ISortingAxis.class);
		if (sortingAxis != null && sortingAxis.getSortedIndices() != null)
		{
			IntList sorted = sortingAxis.getSortedIndices();
			// Ranges that fall outside the sorted list, or are reversed, are searched unmapped.
			if (startIndex >= 0 && endIndex < sorted.getCount() && startIndex <= endIndex)
			{
				// Takes the lowest and highest item index among the positions, so positions 2..4
				// holding items 5, 1, 7 become 1..7.
				int low = Integer.MAX_VALUE;
				int high = Integer.MIN_VALUE;
				for (int i = startIndex; i <= endIndex; i++)
				{
					low = Math.min(low, sorted.inner[i]);
					high = Math.max(high, sorted.inner[i]);
				}
				startIndex = low;
				endIndex = high;
			}
		}
		for (int i = 0; i < this._active.getCount(); i++)
		{
			HighlightingInfo info = this._active.getItem(i);
			// First match wins; the ends are inclusive, so an info over 3..5 matches a query of
			// 5..8.
			if (info.getSeries() == series && info.getIsMarker() == isMarker && info.getStartIndex() <= endIndex && info.getEndIndex() >= startIndex)
			{
				return info;
			}
		}
		return null;
	}

	public double getMaxHighlightingProgress()
	{
		return this.progress(false, true);
	}

	public double getSumHighlightingProgress()
	{
		return this.progress(false, false);
	}

	public double getMaxMarkerHighlightingProgress()
	{
		return this.progress(true, true);
	}

	public double getSumMarkerHighlightingProgress()
	{
		return this.progress(true, false);
	}

	/**
	 * With progresses 0.3 and 0.8 the max is 0.8 and the sum 1.1; with no matching highlight the
	 * result is 0.
	 */
	private double progress(boolean isMarker, boolean max)
	{
		double result = 0;
		for (int i = 0; i < this._active.getCount(); i++)
		{
			HighlightingInfo info = this._active.getItem(i);
			if (info.getIsMarker() == isMarker)
			{
				result = max ? Math.max(result, info.getProgress()) : result + info.getProgress();
			}
		}
		return result;
	}
}
