/*
 * Describes a straight line by two endpoints as geometry data. getPointsOverride hands out the
 * endpoints as a single two-point path, scaleByViewport rewrites them as fractions of a viewport,
 * and serializeOverride writes the four coordinates as text.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class LineGeometryData extends GeometryData
{
    private double _x1;

    public double getX1()
    {
        return _x1;
    }

    public double setX1(double value)
    {
        return this._x1 = value;
    }

    private double _x2;

    public double getX2()
    {
        return _x2;
    }

    public double setX2(double value)
    {
        return this._x2 = value;
    }

    private double _y1;

    public double getY1()
    {
        return _y1;
    }

    public double setY1(double value)
    {
        return this._y1 = value;
    }

    private double _y2;

    public double getY2()
    {
        return _y2;
    }

    public double setY2(double value)
    {
        return this._y2 = value;
    }

    /**
     * Each call appends exactly one new path holding the start point then the end point, so
     * existing entries in result are left untouched.
     */
    @Override
    public void getPointsOverride(List__1<List__1<Point>> result, GetPointsSettings settings)
    {
        List__1<Point> coords = new List__1<Point>(new TypeInfo(Point.class));
        result.add(coords);
        coords.add(new Point(this.getX1(), this.getY1()));
        coords.add(new Point(this.getX2(), this.getY2()));
    }

    public String getType()
    {
        return "Line";
    }

    /**
     * Maps coordinates into viewport-relative fractions, e.g. a viewport with left 100 and width
     * 200 turns x1 = 150 into (150 - 100) / 200 = 0.25; the change is made in place.
     */
    public void scaleByViewport(Rect viewport)
    {
        this.setX1((this.getX1() - viewport._left) / viewport._width);
        this.setY1((this.getY1() - viewport._top) / viewport._height);

        this.setX2((this.getX2() - viewport._left) / viewport._width);
        this.setY2((this.getY2() - viewport._top) / viewport._height);
    }

    protected String serializeOverride()
    {
        return "x1: " + this.getX1() + ", y1: " + this.getY1() + ", x2: " + this.getX2() + ", y2:" + this.getY2();
    }
}
