/*
 * Makes fresh PathFigure objects from existing ones. The collection overload calls the
 * single-figure overload once per figure. That overload walks the source segments in order and
 * builds a new LineSegment, ArcSegment or PolyLineSegment with the same property values. It then
 * copies the closed flag, filled flag and start point onto a new figure. Segments of any other
 * type are left out of the result.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.PathSegmentType;
import com.lorvotor.system.uicore.media.PolyLineSegment;

public class PathFigureUtil {

	public static PathFigure duplicate(PathFigure source)
	{
		// A null figure yields null rather than an empty figure, so the collection overload adds a
		// null entry for each null source entry.
		if (source == null)
		{
			return null;
		}
		
		PathSegmentCollection segments = new PathSegmentCollection();
		
		IEnumerator__1<PathSegment> segmentEnumerator = source.getSegments().getEnumerator();
		while (segmentEnumerator.moveNext())
		{
			PathSegment segment = segmentEnumerator.getCurrent();
			PathSegment duplicatedSegment = null;
			
			// The type tag picks the cast; a segment whose tag disagrees with its class would fail
			// the cast with ClassCastException.
			switch (segment.getType())
			{
				case LINE:
					LineSegment lineSegment = (LineSegment)segment;
					LineSegment duplicatedLineSegment = new LineSegment();
					duplicatedLineSegment.setPoint(lineSegment.getPoint());
					duplicatedSegment = duplicatedLineSegment;
					break;
				case ARC:
					ArcSegment arcSegment = (ArcSegment)segment;
					ArcSegment duplicatedArcSegment = new ArcSegment();
					duplicatedArcSegment.setIsLargeArc(arcSegment.getIsLargeArc());
					duplicatedArcSegment.setPoint(arcSegment.getPoint());
					duplicatedArcSegment.setRotationAngle(arcSegment.getRotationAngle());
					duplicatedArcSegment.setSize(arcSegment.getSize());
					duplicatedArcSegment.setSweepDirection(arcSegment.getSweepDirection());
					duplicatedSegment = duplicatedArcSegment;
					break;
				case POLYLINE:
					PolyLineSegment polyLineSegment = (PolyLineSegment)segment;
					PolyLineSegment duplicatedPolyLineSegment = new PolyLineSegment();
					// Points are added one by one into the new segment's own collection, keeping
					// their order.
					IEnumerator__1<Point> pointEnumerator = polyLineSegment.getPoints().getEnumerator();
					while (pointEnumerator.moveNext())
					{
						Point point = pointEnumerator.getCurrent();
						duplicatedPolyLineSegment.getPoints().add(point);
					}
					
					duplicatedSegment = duplicatedPolyLineSegment;
					break;
				// continue jumps past segments.add, so nothing is added for unsupported segments
				// and the copy can hold fewer segments than the source.
				default:
					// other segment types are not copied
					continue;
			}
			
			segments.add(duplicatedSegment);
		}
		
		// Figure-level settings are applied after the segment loop, and the new segments
		// collection replaces the one a fresh PathFigure starts with.
		PathFigure ret = new PathFigure();
		ret.setIsClosed(source.getIsClosed());
		ret.setIsFilled(source.getIsFilled());
		ret.setStartPoint(source.getStartPoint());
		ret.setSegments(segments);
		
		return ret;
	}

    /**
     * Unlike the single-figure overload there is no null check, so source must be non-null; each
     * copied figure keeps its source position.
     */
    public static PathFigureCollection duplicate(PathFigureCollection source)
    {
        PathFigureCollection ret = new PathFigureCollection();
		
		IEnumerator__1<PathFigure> figureEnumerator = source.getEnumerator();
		while (figureEnumerator.moveNext())
		{
			PathFigure f = figureEnumerator.getCurrent();
			ret.add(duplicate(f));
		}
		
		return ret;
    }


}
