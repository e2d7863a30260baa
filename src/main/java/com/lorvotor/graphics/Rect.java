/*
 * Axis-aligned rectangle that stores left and top, their x and y aliases, width and height, and
 * the derived right and bottom as separate fields that the setters keep in step. setX and setY
 * move the whole rectangle and keep its size. setWidth and setHeight move the far edge. setRight
 * and setBottom resize from the far edge. The constructors build a rectangle from edges and sizes,
 * from a Size, from two corner points or from a location.
 */
package com.lorvotor.graphics;

import com.lorvotor.system.uicore.Size;

public class Rect {
    // properties

    private double _top;

    /**
     * _y mirrors _top and _x mirrors _left; every constructor and setTop/setY and setLeft/setX
     * write each pair together.
     */
    private double _y;

    private double _left;

    private double _x;

    private double _width;

    public double _height;

    private double _right;

    private double _bottom;

    /**
     * The origin is set before the size because setWidth and setHeight derive right and bottom
     * from the current left and top.
     */
    public Rect() {
        setTop(0.0);
        setLeft(0.0);
        setWidth(0.0);
        setHeight(0.0);
    }

    public Rect(double left, double top, double width, double height) {
        _top = top;
        _y = top;

        _left = left;
        _x = left;

        _width = width;

        _height = height;

        _right = left + width;

        _bottom = top + height;
    }

    public Rect(double left, double top, Size size) {
        _top = top;
        _y = top;

        _left = left;
        _x = left;

        _width = size.getWidth();

        _height = size.getHeight();

        _right = left + _width;

        _bottom = top + _height;
    }

    public Rect(com.lorvotor.system.Point topLeft, com.lorvotor.system.Point bottomRight) {
        // The corners may come in either order, because the minima become top and left.
        setTop(Math.min(topLeft.getY(), bottomRight.getY()));
        setLeft(Math.min(topLeft.getX(), bottomRight.getX()));
        // Width is measured from the smaller x that setLeft has already stored, and the max with 0
        // keeps it non-negative. For example, corners (5,2) and (1,8) give left 1, top 2, width 4
        // and height 6.
        setWidth(Math.max(Math.max(topLeft.getX(), bottomRight.getX()) - _left, 0));
        setHeight(Math.max(Math.max(topLeft.getY(), bottomRight.getY()) - _top, 0));
    }

    public Rect(com.lorvotor.system.Point location, Size size) {
        setTop(location.getY());
        setLeft(location.getX());
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    public static Rect getEmpty() {
        // The empty rectangle has infinite left and top and negative infinite width and height, so
        // getIsEmpty is true for it. Its right and bottom come out as NaN, because +inf plus -inf
        // is undefined in IEEE arithmetic.
        return new Rect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY,
                Double.NEGATIVE_INFINITY);
    }

    /**
     * Compares x, y, width and height with ==. This overloads equals rather than overriding
     * equals(Object), so collections that call equals(Object) do not reach it.
     */
    public boolean equals(Rect rect) {
        if (rect == null) {
            return false;
        }

        return rect._x == _x && rect._y == _y && rect._width == _width && rect._height == _height;
    }

    public double getBottom() {
        return _bottom;
    }

    public double getHeight() {
        return _height;
    }

    /**
     * Only a negative width marks the rectangle empty; a zero width or a negative height does not.
     */
    public boolean getIsEmpty() {
        return _width < 0;
    }

    public double getLeft() {
        return _left;
    }

    public double getRight() {
        return _right;
    }

    public double getTop() {
        return _top;
    }

    public double getWidth() {
        return _width;
    }

    public double getX() {
        return _x;
    }

    public double getY() {
        return _y;
    }

    public double setBottom(double value) {
        _bottom = value;

        // Height is recomputed from the current top, so the top must be set before the bottom. For
        // example, top 10 and bottom 25 give height 15.
        _height = value - _top;

        return value;
    }

    public double setHeight(double value) {
        _height = value;

        // The top stays fixed and the bottom follows, so the rectangle grows or shrinks downward.
        _bottom = _top + value;

        return value;
    }

    public double setLeft(double value) {
        _left = value;

        // setX writes _left again and recomputes the right edge from the unchanged width, so the
        // whole rectangle shifts. For example, left 2 and width 5 moved to left 4 give right 9.
        setX(value);

        return value;
    }

    public double setRight(double value) {
        _right = value;

        // Width is recomputed from the current left, so the left edge stays put while the right
        // edge moves.
        _width = value - _left;

        return value;
    }

    public double setTop(double value) {
        _top = value;

        // setY also moves the bottom to the new top plus the current height, keeping the height.
        setY(value);

        return value;
    }

    public double setWidth(double value) {
        _width = value;

        _right = _left + value;

        return value;
    }

    public double setX(double value) {
        _x = value;

        _left = value;

        _right = _width + value;

        return value;
    }

    public double setY(double value) {
        _y = value;

        _top = value;

        _bottom = _height + value;

        return value;
    }

}
