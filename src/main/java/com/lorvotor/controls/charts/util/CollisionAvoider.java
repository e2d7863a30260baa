/*
 * Keeps accepted rectangles sorted by right edge and admits a new one only if it intersects none
 * of them; clear empties the set.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CollisionAvoider implements IDetectsCollisions
{
	private List__1<Rect> rects = new List__1<Rect>(new TypeInfo(Rect.class));
	public CollisionAvoider()
	{
	}


	public void clear()
	{
		this.rects.clear();
	}

	public boolean tryAdd(Rect bounds)
	{
		int i = this.rects.getCount() - 1;
		for (; i >= 0; i--)
		{
			// Sorted order means every earlier rectangle also ends left of bounds, so none can
			// overlap and the scan stops.
			if (bounds._left > this.rects.inner[i]._right)
			{
				break;
			}

			if (this.rects.inner[i].intersectsWith(bounds))
			{
				return false;
			}
		}

		// Appending keeps the order when bounds reaches furthest right; otherwise the list is
		// re-sorted.
		if (this.rects.getCount() == 0 || bounds._right >= this.rects.inner[this.rects.getCount() - 1]._right)
		{
			this.rects.add(bounds);
			return true;
		}

		this.rects.add(bounds);
		this.rects.sort(new Func__3<Rect, Rect, Integer>() {
            public Integer invoke(Rect a, Rect b) {
                return (int)Math.signum(a._right - b._right);
            }
        });
		return true;
	}


}
