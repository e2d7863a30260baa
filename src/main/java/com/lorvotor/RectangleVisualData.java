/*
 * A Rectangle shape captured for export: the constructor records its canvas position and size and
 * fills the inherited appearance from the shape. getPointsOverride gives the four corners as one
 * contour. scaleByViewport lets the base class scale first and then turns the box into viewport
 * fractions, and serializeOverride writes the left, top, width and height fields.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Rectangle primitive: the box a Rectangle shape is drawn in (its canvas position and size).
 */
public class RectangleVisualData 
    extends PrimitiveVisualData
{
    private double _left;

    public double getLeft()
    {
        return _left;
    }

    public double setLeft(double value)
    {
        return this._left = value;
    }

    private double _top;

    public double getTop()
    {
        return _top;
    }

    public double setTop(double value)
    {
        return this._top = value;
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

    public RectangleVisualData()
    {
        // Without a shape, the name is "rect1" and all four values stay 0.
        super("rect1");
    }

    public RectangleVisualData(String name, Rectangle rectangle)
    {
        super(name);
        this.setLeft(rectangle.getCanvasLeft());
        this.setTop(rectangle.getCanvasTop());
        this.setWidth(rectangle.getWidth());
        this.setHeight(rectangle.getHeight());
        // The inherited appearance object is passed in to be filled from the shape.
        AppearanceHelper.getShapeAppearance(this.getAppearance(), rectangle);
    }

    /**
     * One contour of the four corners, clockwise from the top-left one.
     */
    @Override
    public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings settings)
    {
        List__1<Point> contour = new List__1<Point>(new TypeInfo(Point.class));
        contours.add(contour);
        // Adds exactly one new contour per call and leaves earlier contours untouched.
        contour.add(new Point(this.getLeft(), this.getTop()));
        contour.add(new Point(this.getLeft() + this.getWidth(), this.getTop()));
        contour.add(new Point(this.getLeft() + this.getWidth(), this.getTop() + this.getHeight()));
        contour.add(new Point(this.getLeft(), this.getTop() + this.getHeight()));
    }

    @Override
    public void scaleByViewport(Rect viewport)
    {
        // The base part is scaled before this class's own box.
        super.scaleByViewport(viewport);
        // With viewport (100, 50, 200, 100), left 150 and width 50 both become 0.25.
        this.setLeft((this.getLeft() - viewport._left) / viewport._width);
        this.setTop((this.getTop() - viewport._top) / viewport._height);
        this.setWidth(this.getWidth() / viewport._width);
        this.setHeight(this.getHeight() / viewport._height);
    }

    @Override
    protected String serializeOverride()
    {
        return "left: " + this.getLeft() + ", top: " + this.getTop() + ", width: " + this.getWidth() + ", height: " + this.getHeight();
    }

    @Override
    public String getType()
    {
        return "Rectangle";
    }
}
