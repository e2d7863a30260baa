/*
 * Holds one gradient color and its offset; each setter stores its argument and returns it, so
 * assignments can be chained.
 */
package com.lorvotor.graphics;

public class GradientStop {

private int _color;

public int getColor() {
    return _color;
}

private double _offset;

public double getOffset() {
    return _offset;
}

public int setColor(int value) {
    _color = value;
    return value;
}

public double setOffset(double value) {
    _offset = value;
    return value;
}
}
