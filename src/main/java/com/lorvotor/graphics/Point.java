/*
 * Mutable pair of double coordinates. The no-argument constructor places the point at the origin
 * (0,0), and each setter stores its value and returns it for chaining.
 */
package com.lorvotor.graphics;

public class Point {
    // Properties

    private double _x;

    public double getX() {
        return _x;
    }

    private double _y;

    public double getY() {
        return _y;
    }

    // Constructor

    public Point() {
        _x = 0.0;
        _y = 0.0;
    }

    // Constructor

    public Point(double x, double y) {
        _x = x;
        _y = y;
    }

    public double setX(double value) {
        _x = value;
        return value;
    }

    public double setY(double value) {
        _y = value;
        return value;
    }

}
