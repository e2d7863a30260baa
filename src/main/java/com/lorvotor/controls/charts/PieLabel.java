/*
 * Holds a pie slice's label state (its text, owning slice, angle and laid-out bounds) and
 * positions an optional leader line for it. Either a straight Line or a curved Path can be set.
 * Each update method runs only when its shape and the slice are set: it computes the start on the
 * slice's rim from the angle and the end beside the label bounds, and it collapses the line when
 * the label is not visible. updateCascadingLeaderLineStroke applies the colour and visibility
 * separately.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.GeometryUtil;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The label of a pie slice, with the leader line that joins an outside label to its slice.
 */
public class PieLabel extends ContentControl
{
	private Object _label;
	public Object getLabel()
	{
		return _label;
	}
	public Object setLabel(Object value)
	{
		_label = value;
		return value;
	}

	private Slice _slice;
	public Slice getSlice()
	{
		return _slice;
	}
	public Slice setSlice(Slice value)
	{
		_slice = value;
		return value;
	}

	/**
	 * The comparisons with 90 and 270 treat this as degrees; an angle below 90 or from 270 up
	 * counts as the right-hand side of the pie.
	 */
	private double _angle;
	public double getAngle()
	{
		return _angle;
	}
	public double setAngle(double value)
	{
		_angle = value;
		return value;
	}

	/**
	 * Starts empty; the leader line end is computed from it, so the label must be laid out before
	 * the update methods run.
	 */
	private Rect _bounds = Rect.getEmpty();
	public Rect getBounds()
	{
		return _bounds;
	}
	public Rect setBounds(Rect value)
	{
		_bounds = value;
		return value;
	}

	private Line _leaderLine;
	public Line getLeaderLine()
	{
		return _leaderLine;
	}
	public Line setLeaderLine(Line value)
	{
		_leaderLine = value;
		return value;
	}

	private Path _leaderLinePath;
	public Path getLeaderLinePath()
	{
		return _leaderLinePath;
	}
	public Path setLeaderLinePath(Path value)
	{
		_leaderLinePath = value;
		return value;
	}

	/**
	 * Makes the label object the content of this label when no label template is set.
	 */
	public void createContent(PieChartBaseView view)
	{
		setContent(getLabel());
	}

	/**
	 * The point on the slice's rim where the leader line starts.
	 */
	private Point getLeaderLineStart()
	{
		// Needs a slice; every caller checks for one first.
		return GeometryUtil.findRadialPoint(getSlice().getSliceOrigin(), getAngle(), getSlice().getRadius());
	}

	/**
	 * The point beside the label where the leader line ends: its near side, at half its height, less the
	 * owner's leader line margin.
	 */
	private Point getLeaderLineEnd()
	{
		// A slice without an owner gives a margin of zero.
		double margin = getSlice().getOwner() != null ? getSlice().getOwner().getLeaderLineMargin() : 0.0;
		Rect bounds = getBounds();
		double y = bounds._y + bounds._height / 2;
		// Example: at 30 degrees the end lies margin to the left of the label's left edge, and at
		// 180 it lies margin to the right of the right edge. The test also treats 360 as the
		// right-hand side.
		if (getAngle() < 90 || getAngle() >= 270)
		{
			return new Point(bounds._x - margin, y);
		}
		return new Point(bounds._x + bounds._width + margin, y);
	}

	private Visibility getLeaderLineVisibilityFromOwner()
	{
		// Falls back to VISIBLE when there is no slice, no owner, or an owner that gives no
		// visibility.
		if (getSlice() != null && getSlice().getOwner() != null && getSlice().getOwner().getLeaderLineVisibility() != null)
			return getSlice().getOwner().getLeaderLineVisibility();
		return Visibility.VISIBLE;
	}

	/**
	 * Gives the leader line (straight or path) the slice's fill and the owner's leader line visibility.
	 */
	public void updateCascadingLeaderLineStroke()
	{
		if (getSlice() == null)
			return;
		if (getLeaderLine() != null)
		{
			// The line takes the slice's background brush, so it matches the slice's fill.
			getLeaderLine().setStroke(getSlice().getBackground());
			getLeaderLine().setVisibility(getLeaderLineVisibilityFromOwner());
		}
		if (getLeaderLinePath() != null)
		{
			getLeaderLinePath().setStroke(getSlice().getBackground());
			getLeaderLinePath().setVisibility(getLeaderLineVisibilityFromOwner());
		}
	}

	/**
	 * Places the straight leader line from the slice's rim to the label.
	 */
	public void updateLeaderLine()
	{
		if (getLeaderLine() == null || getSlice() == null)
			return;
		Point start = getLeaderLineStart();
		Point end = getLeaderLineEnd();
		getLeaderLine().setX1(start.getX());
		getLeaderLine().setY1(start.getY());
		getLeaderLine().setX2(end.getX());
		getLeaderLine().setY2(end.getY());
		// A label that is not VISIBLE collapses its line; otherwise the owner's setting applies.
		getLeaderLine().setVisibility(getVisibility() == Visibility.VISIBLE ? getLeaderLineVisibilityFromOwner() : Visibility.COLLAPSED);
	}

	/**
	 * Places the curved leader line from the slice's rim to the label: a bezier leaving the rim along the
	 * label's angle and reaching the label horizontally.
	 */
	public void updateLeaderLinePath()
	{
		if (getLeaderLinePath() == null || getSlice() == null)
			return;
		Point start = getLeaderLineStart();
		Point end = getLeaderLineEnd();
		double offset = PieChartBaseImplementation.LeaderLinePathControlPointOffset;
		// The first control point lies offset beyond the rim along the label's angle, so the curve
		// leaves the slice radially.
		Point control1 = GeometryUtil.findRadialPoint(getSlice().getSliceOrigin(), getAngle(), getSlice().getRadius() + offset);
		boolean rightSide = getAngle() < 90 || getAngle() >= 270;
		// The second control point sits offset back toward the pie at the end's height. Example:
		// end (200, 50) on the right side with offset 10 gives (190, 50), so the curve arrives
		// horizontally.
		Point control2 = new Point(rightSide ? end.getX() - offset : end.getX() + offset, end.getY());

		PathGeometry geometry = new PathGeometry();
		PathFigure figure = new PathFigure();
		figure.setStartPoint(start);
		figure.getSegments().add(new BezierSegment(control1, control2, end));
		geometry.getFigures().add(figure);
		// A new geometry each time replaces the old curve.
		getLeaderLinePath().setData(geometry);
		getLeaderLinePath().setVisibility(getVisibility() == Visibility.VISIBLE ? getLeaderLineVisibilityFromOwner() : Visibility.COLLAPSED);
	}
}
