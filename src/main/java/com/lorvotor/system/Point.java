package com.lorvotor.system;

/** 
* 
* Represents an `x` and `y` value in (two-dimensional) space and is instantiated by passing the `x` and `y` values into the constructor.
*/
public class Point {

    /** 
    * 
    * Gets the x-coordinate of a point.
    * 
    * @returns `double` value.
    */
    public double getX() {
        return _x;
    }
    /**
     * This field is public. Writing it directly skips setX, which does nothing else, so both
     * routes have the same effect.
     */
    public double _x;

    /** 
    * 
    * Gets the y-coordinate of a point.
    * 
    * @returns `double` value.
    */
    public double getY() {
        return _y;
    }
    public double _y;

    /** 
    * 
    * Initializes a new instance of the [Point](Point.html) class.
    * 
    */
    public Point() {
        _x = 0;
        _y = 0;
    }

    /** 
    * 
    * Initializes a new instance of the [Point](Point.html) class with the given double values.
    * 
    * @param x - `double x`
    * @param y - `double y`
    */
    public Point(double x, double y) {
        _x = x;
        _y = y;
    }

    /**
     * Returns the assigned value, so a call can be used like an assignment expression.
     */
    public double setX(double value) {
        _x = value;
        return value;
    }

    public double setY(double value) {
        _y = value;
        return value;
    }
}
