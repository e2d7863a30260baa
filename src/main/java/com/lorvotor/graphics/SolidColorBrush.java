/*
 * Reports SOLID_COLOR as its brush type and holds one color int, which setColor stores as given
 * and returns.
 */
package com.lorvotor.graphics;

/**
 * Brush of one Android color int (ARGB). The color starts at 0, transparent black.
 */
public class SolidColorBrush extends Brush {

    private int _color;

    public SolidColorBrush() {
        super();
    }

    @Override
    public BrushType getBrushType() {
        return BrushType.SOLID_COLOR;
    }

    public int getColor() {
        return _color;
    }

    public int setColor(int value) {
        _color = value;
        return value;
    }

}
