/*
 * Holds an exported ellipse as a center and two radii and implements the GeometryData hooks:
 * sampled points, scaling into viewport-relative values and property text. Each setter returns the
 * value it assigns.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported ellipse: its center and both radii.
 */
public class EllipseGeometryData extends GeometryData
{
    private double _centerX;

    public double getCenterX()
    {
        return _centerX;
    }

    public double setCenterX(double value)
    {
        return this._centerX = value;
    }

    private double _centerY;

    public double getCenterY()
    {
        return _centerY;
    }

    public double setCenterY(double value)
    {
        return this._centerY = value;
    }

    private double _radiusX;

    public double getRadiusX()
    {
        return _radiusX;
    }

    public double setRadiusX(double value)
    {
        return this._radiusX = value;
    }

    private double _radiusY;

    public double getRadiusY()
    {
        return _radiusY;
    }

    public double setRadiusY(double value)
    {
        return this._radiusY = value;
    }

    public String getType()
    {
        return "Ellipse";
    }

    /**
     * The outline as one closed contour sampled every 10 degrees, starting at the rightmost point.
     */
    @Override
    public void getPointsOverride(List__1<List__1<Point>> result, GetPointsSettings settings)
    {
        List__1<Point> coords = new List__1<Point>(new TypeInfo(Point.class));
        result.add(coords);
        // 37 points for 36 steps: i = 36 gives angle 2π, which repeats the first point, so the
        // contour ends where it starts.
        for (int i = 0; i <= 36; i++)
        {
            // Example: i = 9 gives angle π/2, the point (centerX, centerY + radiusY).
            double angle = i * Math.PI * 2 / 36;
            coords.add(new Point(this.getCenterX() + Math.cos(angle) * this.getRadiusX(), this.getCenterY() + Math.sin(angle) * this.getRadiusY()));
        }
    }

    /**
     * The center is mapped into viewport-relative units; the radii are lengths, so they are only
     * divided by the viewport size.
     */
    public void scaleByViewport(Rect viewport)
    {
        // Example: with viewport left 100 and width 200, centerX 150 maps to 0.25, and radiusX 50
        // also becomes 0.25 but without the offset. The values change in place, so a second call
        // scales again.
        this.setCenterX((this.getCenterX() - viewport._left) / viewport._width);
        this.setCenterY((this.getCenterY() - viewport._top) / viewport._height);
        this.setRadiusX(this.getRadiusX() / viewport._width);
        this.setRadiusY(this.getRadiusY() / viewport._height);
    }

    /**
     * Gives only the properties; GeometryData.serialize wraps them with braces and the type.
     */
    protected String serializeOverride()
    {
        return "centerX: " + this.getCenterX() + ", centerY: " + this.getCenterY() + ", radiusX: " + this.getRadiusX() + ", radiusY: " + this.getRadiusY();
    }
}
