/*
 * Builds the line of a radial line series. After the base rendering of the frame, it walks the
 * frame's buckets, projects each value through _axes into a path geometry and gives that geometry
 * to the view's polyline. The view created here is the RadialLineSeriesView that renderFrame casts
 * to.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;

/**
 * A radial series whose values, one per category, are joined by a closed line around the centre.
 */
public class RadialLineSeriesImplementation extends AnchoredRadialSeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new RadialLineSeriesView(this);
	}

	@Override
	protected boolean getIsClosed()
	{
		return true;
	}

	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		super.renderFrame(frame, view);
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		RadialLineSeriesView lineView = (RadialLineSeriesView)view;
		PathGeometry geometry = new PathGeometry();
		PathFigure figure = null;
		PolyLineSegment segment = null;
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] bucket = frame.buckets.getItem(i);
			// A bucket without a value breaks the line; a bucket of several items adds its low and high.
			if (Float.isNaN(bucket[1]))
			{
				figure = null;
				continue;
			}
			// One point when low and high match, two otherwise: a bucket {3, 5, 9} adds (3, 5) and
			// then (3, 9) at the same angle.
			for (int k = 1; k <= (bucket[2] != bucket[1] ? 2 : 1); k++)
			{
				Point p = new Point(_axes.getXValue(bucket[0], bucket[k], windowRect, viewportRect), _axes.getYValue(bucket[0], bucket[k], windowRect, viewportRect));
				// A new figure starts at the first bucket with a value and after each gap; its
				// first point becomes the start point, and later points go to its single polyline
				// segment.
				if (figure == null)
				{
					figure = new PathFigure();
					figure.setStartPoint(p);
					segment = new PolyLineSegment();
					segment.setPoints(new PointCollection());
					figure.getSegments().add(segment);
					geometry.getFigures().add(figure);
				}
				else
				{
					segment.getPoints().add(p);
				}
			}
		}
		// The geometry is rebuilt on every frame and replaces the previous data.
		lineView.polyline.setData(geometry);
	}
}
