package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public class PolygonUtil {

    /**
     * Even-odd ray casting test of whether the point lies inside the contour.
     */
    public static boolean polygonContainsPoint(IList__1<Point> contour, Point point)
    {
        if (contour == null)
        {
            return false;
        }

        int polyCorners = contour.getCount();
        // Contours with fewer than three points enclose no area and always report false.
        if (polyCorners < 3)
        {
            return false;
        }

        // j trails i, so the first edge tested is the one closing the last point to the first.
        int j = polyCorners - 1;

        boolean oddNodes = false;

        double x = point.getX();
        double y = point.getY();

        for (int i = 0; i < polyCorners; i++)
        {
            // The edge counts only if it crosses the horizontal line through y. The strict > puts
            // a vertex lying exactly on y on one side only, and keeps the division below from
            // having a zero denominator.
            if ((contour.getItem(i).getY() > y) != (contour.getItem(j).getY() > y))
            {
                if (x < (contour.getItem(j).getX() - contour.getItem(i).getX()) * (y - contour.getItem(i).getY()) / (contour.getItem(j).getY() - contour.getItem(i).getY()) + contour.getItem(i).getX())
                {
                    oddNodes = !oddNodes;
                }
            }

            j = i;
        }

        return oddNodes;
    }


}
