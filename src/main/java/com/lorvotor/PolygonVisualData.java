/*
 * Visual record of a polygon: a named primitive holding the polygon's vertices in order plus its
 * appearance. Vertices are copied from a Polygon at construction along with its shape appearance,
 * or start empty under the name "polygon1". They feed one contour per polygon, are normalised
 * against a viewport in place, and are serialized under the type tag "Polygon".
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;

public class PolygonVisualData 
    extends PrimitiveVisualData {
	private List__1<Point> _points;
	public List__1<Point> getPoints() {
		return this._points;
	}
	public List__1<Point> setPoints(List__1<Point> value) {
		return (this._points = value);
	}
	
    public PolygonVisualData()
    {
        super("polygon1");
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
    }

    public PolygonVisualData(java.lang.String name, Polygon polygon)
    {
        super(name);
        
        // The record gets its own list, so the Polygon's point collection can change afterwards
        // without affecting it.
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));

        for (int i = 0; i < polygon.getPoints().getCount(); i++)
        {
            this.getPoints().add(polygon.getPoints().getItem(i));
        }

        // Appearance values from the polygon go into the appearance object the base class created.
        AppearanceHelper.getShapeAppearance(this.getAppearance(), polygon);
    }

    @Override protected java.lang.String serializeOverride()
    {
		IGStringBuilder sb = new IGStringBuilder();
		
		sb.appendLine("points: [");
		
		// Points appear as "{ x: X, y: Y}" items joined by ", " between the "points: [" and "]"
		// lines.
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
    
    @Override public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings getPointsSettings)
    {
		// The vertices form exactly one contour, appended to contours even when there are no
		// vertices.
		List__1<Point> contour = new List__1<Point>(new TypeInfo(Point.class));

		contours.add(contour);

		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			// Vertex objects are shared with this record, not copied.
			contour.add(this.getPoints().getItem(i));
		}
    }
    
    @Override
    public void scaleByViewport(Rect viewport) 
    {
        // Base-class scaling runs before the vertices are rewritten.
        super.scaleByViewport(viewport);

		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			// Example: with viewport left 0, width 400, a vertex at x 100 moves to x 0.25; each
			// slot of inner is replaced, not mutated.
			this.getPoints().inner[i] = new Point(
                
                (this.getPoints().getItem(i).getX() - viewport._left) / viewport._width,
                (this.getPoints().getItem(i).getY() - viewport._top) / viewport._height);
		}
    }
    
    @Override public java.lang.String getType()
    {
        return "Polygon";
    }



}
