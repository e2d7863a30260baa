/*
 * Visual record of a polyline: a named primitive with an ordered point list and an appearance. The
 * point list starts empty, or is copied from a Polyline together with its shape appearance. Its
 * points become a single contour, can be rescaled into viewport units, and are serialized as an
 * x/y list under the type tag "Polyline".
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

public class PolyLineVisualData 
    extends PrimitiveVisualData 
{
    private List__1<Point> _points;

    public List__1<Point> getPoints()
    {
        return this._points;
    }

    public List__1<Point> setPoints(List__1<Point> value)
    {
        return (this._points = value);
    }

    public PolyLineVisualData()
    {
        super("polyLine1");
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
    }


    public PolyLineVisualData(String name, Polyline polyLine)
    {
        super(name);

        // A new list is built so that later edits to the Polyline's own point collection do not
        // reach this record.
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));

        for (int i = 0; i < polyLine.getPoints().getCount(); i++)
        {
            this.getPoints().add(polyLine.getPoints().getItem(i));
        }

        // Appearance is read after the points are copied, into the base class's appearance object.
        AppearanceHelper.getShapeAppearance(this.getAppearance(), polyLine);
    }

    @Override
    protected String serializeOverride()
    {
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("points: [");

		// Entries are joined with ", " between points and none after the last, and are wrapped in
		// "points: [" and "]" lines.
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append("{ x: " + this.getPoints().getItem(i).getX() + ", y: " + this.getPoints().getItem(i).getY() + "}");
		}

		sb.appendLine("]");

		return sb.toString();
    }

    @Override
    public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings getPointsSettings)
    {
        // The contour is added to contours before it is filled, and an empty polyline still adds
        // one empty contour.
        List__1<Point> contour = new List__1<Point>(new TypeInfo(Point.class));

        contours.add(contour);

        for (int i = 0; i < this.getPoints().getCount(); i++)
        {
            // The stored Point objects are added as they are, unlike the segment records, which
            // append new Point copies.
            contour.add(this.getPoints().getItem(i));
        }
    }

    @Override
    public void scaleByViewport(Rect viewport)
    {
        // The base class scales first, then each point is replaced in place.
        super.scaleByViewport(viewport);

        for (int i = 0; i < this.getPoints().getCount(); i++)
        {
            // For example, with top 50 and height 100, y 75 becomes (75 - 50) / 100 = 0.25.
            this.getPoints().inner[i] =
                new Point(
                    (this.getPoints().getItem(i).getX() - viewport._left) / viewport._width,
                    (this.getPoints().getItem(i).getY() - viewport._top) / viewport._height);
        }
    }

    @Override
    public String getType()
    {
        return "Polyline";
    }





}
