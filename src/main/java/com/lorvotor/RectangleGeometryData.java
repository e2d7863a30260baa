/*
 * Rectangle geometry as plain data: four doubles for the top-left corner and the size.
 * getPointsOverride turns them into a single four-corner contour. scaleByViewport rewrites them in
 * place as fractions of a viewport, and serializeOverride supplies the field text for the
 * serialized form.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported rectangle: its top-left corner and size.
 */
public class RectangleGeometryData extends GeometryData
{
    private double _x;

    public double getX()
    {
        return _x;
    }

    public double setX(double value)
    {
        return this._x = value;
    }

    private double _y;

    public double getY()
    {
        return _y;
    }

    public double setY(double value)
    {
        return this._y = value;
    }

    private double _width;

    public double getWidth()
    {
        return _width;
    }

    public double setWidth(double value)
    {
        return this._width = value;
    }

    private double _height;

    public double getHeight()
    {
        return _height;
    }

    public double setHeight(double value)
    {
        return this._height = value;
    }

    public String getType()
    {
        return "Rectangle";
    }

    /**
     * One contour of the four corners, clockwise from the top-left one.
     */
    @Override
    public void getPointsOverride(List__1<List__1<Point>> result, GetPointsSettings settings)
    {
        // Each call adds one new contour. With x 10, y 20, width 30 and height 40, the corners are
        // (10, 20), (40, 20), (40, 60) and (10, 60).
        List__1<Point> coords = new List__1<Point>(new TypeInfo(Point.class));
        result.add(coords);
        coords.add(new Point(this.getX(), this.getY()));
        coords.add(new Point(this.getX() + this.getWidth(), this.getY()));
        coords.add(new Point(this.getX() + this.getWidth(), this.getY() + this.getHeight()));
        coords.add(new Point(this.getX(), this.getY() + this.getHeight()));
    }

    public void scaleByViewport(Rect viewport)
    {
        // Position is shifted by the viewport origin before dividing, while size is only divided.
        // A width of 50 in a viewport 200 wide becomes 0.25.
        this.setX((this.getX() - viewport._left) / viewport._width);
        this.setY((this.getY() - viewport._top) / viewport._height);
        this.setWidth(this.getWidth() / viewport._width);
        this.setHeight(this.getHeight() / viewport._height);
    }

    protected String serializeOverride()
    {
        return "x: " + this.getX() + ", y: " + this.getY() + ", width: " + this.getWidth() + ", height: " + this.getHeight();
    }
}
