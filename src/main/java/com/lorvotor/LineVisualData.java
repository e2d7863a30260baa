/*
 * Describes a line shape with two endpoints and a name, plus the shape appearance inherited from
 * PrimitiveVisualData. It can be built from a Line, copying its coordinates and passing its
 * appearance through AppearanceHelper. getPointsOverride, scaleByViewport and serializeOverride
 * then expose, normalize and write those endpoints.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Line;

public class LineVisualData extends PrimitiveVisualData
{
    /**
     * With no source line, the base class gets the fixed name line1 and all four coordinates stay
     * at 0.
     */
    public LineVisualData()
    {
        super("line1");
    }

    public LineVisualData(String name, Line line)
    {
        super(name);
        this.setX1(line.getX1());
        this.setY1(line.getY1());
        this.setX2(line.getX2());
        this.setY2(line.getY2());
        // Runs after the coordinates are copied; it passes this object's appearance and the line
        // to AppearanceHelper.getShapeAppearance.
        AppearanceHelper.getShapeAppearance(this.getAppearance(), line);
    }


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
     * Appends a single two-point path to result, start point first, on each call.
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

    public void scaleByViewport(Rect viewport)
    {

        // The base class scales its own state first; the four endpoints are then converted to
        // fractions of the viewport, e.g. y1 = 60 with top 20 and height 80 becomes 0.5.
        super.scaleByViewport(viewport);
        this.setX1((this.getX1() - viewport._left) / viewport._width);
        this.setY1((this.getY1() - viewport._top) / viewport._height);
        this.setX2((this.getX2() - viewport._left) / viewport._width);
        this.setY2((this.getY2() - viewport._top) / viewport._height);
    }

    protected String serializeOverride()
    {
        return "x1: " + this.getX1() + ", y1: " + this.getY1() + ", x2: " + this.getX2() + ", y2: " + this.getY2();
    }
}
