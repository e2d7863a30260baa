/*
 * Holds the per-item trend column of category series as doubles, and picks from the x axis which
 * concrete manager prepares the line.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.Canvas;

/**
 * Trend line manager of a category series: the trend column holds one average per item.
 */
public abstract class CategoryTrendLineManagerBase extends TrendLineManagerBase__1<Double> implements IPreparesCategoryTrendline
{
	protected CategoryTrendLineManagerBase()
	{
		// The type info tells the generic base that column entries are Double.
		super(new TypeInfo(Double.class));
	}

	/**
	 * Picks the manager that suits the x axis: a sorting manager for an axis that places its items
	 * in sorted order, the plain category manager otherwise. The current manager is kept when it
	 * already suits.
	 */
	public static CategoryTrendLineManagerBase selectManager(CategoryTrendLineManagerBase trendLineManager, final CategoryAxisBaseImplementation xAxis, Canvas rootCanvas, SeriesImplementation series)
	{
		if (xAxis != null && xAxis.getIsSorting())
		{
			// Returning the same sorting manager keeps its trend column and coefficients instead
			// of starting from an empty one.
			if (Caster.dynamicCast(trendLineManager, SortingTrendLineManager.class) != null)
			{
				return trendLineManager;
			}
			final ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(xAxis, ISortingAxis.class);
			// The new manager reads item values through the sorting axis and turns pixels back
			// into values through the x axis; both callbacks capture the axis passed in.
			return new SortingTrendLineManager(new Func__2<Integer, Double>()
			{
				public Double invoke(Integer index)
				{
					return sortingAxis.getUnscaledValueAt(index);
				}
			}, new Func__4<Double, Rect, Rect, Double>()
			{
				public Double invoke(Double value, Rect windowRect, Rect viewportRect)
				{
					return xAxis.getUnscaledValue(value, windowRect, viewportRect);
				}
			});
		}
		// A null manager, or a sorting one left over from a sorting axis, is replaced by a plain
		// category manager.
		if (trendLineManager == null || Caster.dynamicCast(trendLineManager, SortingTrendLineManager.class) != null)
		{
			return new CategoryTrendLineManager();
		}
		return trendLineManager;
	}
}
