/*
 * Segment record for a polyline segment inside a figure: an ordered point list copied from a
 * PolyLineSegment, or empty by default. Its points are appended as copies to a caller's segment
 * point list, normalised against a viewport in place, and serialized as an x/y list tagged
 * "Polyline".
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PolyLineSegment;

public class PolylineSegmentData 
    extends SegmentData {
	private List__1<Point> _points;
	public List__1<Point> getPoints() {
		return this._points;
	}
	public List__1<Point> setPoints(List__1<Point> value) {
		return (this._points = value);
	}

	public PolylineSegmentData() {
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}

	public PolylineSegmentData(PolyLineSegment segment) {
		// A fresh list keeps this record independent of later changes to the segment's collection.
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));

		for (int i = 0; i < segment.getPoints().getCount(); i++) {
			this.getPoints().add(segment.getPoints().getItem(i));
		}
	}

	@Override public void getPointsOverride(List__1<Point> segmentPoints, GetPointsSettings getPointsSettings) {
		// Settings play no part here; each point is appended as a new Point with equal
		// coordinates, after whatever the list already holds.
		for (int i = 0; i < this.getPoints().getCount(); i++) {
			segmentPoints.add(new Point(this.getPoints().getItem(i).getX(), this.getPoints().getItem(i).getY()));
		}
	}

	@Override
	public void scaleByViewport(Rect viewport) {
		// Example: with left 20 and width 80, x 60 becomes (60 - 20) / 80 = 0.5; the result
		// replaces the element in inner directly.
		for (int i = 0; i < this.getPoints().getCount(); i++) {
			this.getPoints().inner[i] = new Point(
                
                (this.getPoints().getItem(i).getX() - viewport._left) / viewport._width,
                (this.getPoints().getItem(i).getY() - viewport._top) / viewport._height);
		}
	}

	@Override protected java.lang.String serializeOverride() {
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("points: [");

		// The separator goes before every point except the first, so there is no trailing ", ".
		for (int i = 0; i < this.getPoints().getCount(); i++) {
			if (i != 0) {
				sb.append(", ");
			}

            sb.append("{ x: " + this.getPoints().getItem(i).getX() + ", y: " + this.getPoints().getItem(i).getY() + "}");
		}

		sb.appendLine("]");

		return sb.toString();
	}
	
	@Override public java.lang.String getType() {
		return "Polyline";
	}
}
