/*
 * Describes a linear gradient brush as a mutable list of gradient stops, a start point, an end
 * point and two flags. The constructor sets the defaults: start (0,0), end (0,1), custom direction
 * off and absolute off. Every setter stores its value and returns it. getBrushType reports
 * LINEAR_GRADIENT, so code holding a plain Brush can tell which kind it has.
 */
package com.lorvotor.graphics;

import java.util.ArrayList;
import java.util.List;

public class LinearGradientBrush extends Brush {

    /**
     * getGradientStops returns this list itself, so callers add or remove stops on it directly,
     * and the ArrayList keeps them in insertion order.
     */
    private List<GradientStop> _gradientStops;

    private boolean _useCustomDirection;


    private double _startX;

    private double _startY;

    private double _endX;

    private double _endY;

    private boolean _isAbsolute;

    public LinearGradientBrush() {
        super();
        _gradientStops = new ArrayList<GradientStop>();
        setUseCustomDirection(false);
        _startX = 0;
        _startY = 0;
        _endX = 0;
        // With the start at (0,0), this default end of (0,1) points the gradient along the y axis.
        _endY = 1;
        _isAbsolute = false;
    }

    @Override
    public BrushType getBrushType() {
        return BrushType.LINEAR_GRADIENT;
    }

    public double getEndX() {
        return _endX;
    }

    public double getEndY() {
        return _endY;
    }

    public List<GradientStop> getGradientStops() {
        return _gradientStops;
    }

    public boolean getIsAbsolute() {
        return _isAbsolute;
    }

    public double getStartX() {
        return _startX;
    }

    public double getStartY() {
        return _startY;
    }

    public boolean getUseCustomDirection() {
        return _useCustomDirection;
    }

    public double setEndX(double value) {
        _endX = value;
        return value;
    }

    public double setEndY(double value) {
        _endY = value;
        return value;
    }

    public boolean setIsAbsolute(boolean value) {
        _isAbsolute = value;
        return value;
    }

    public double setStartX(double value) {
        _startX = value;
        return value;
    }

    public double setStartY(double value) {
        _startY = value;
        return value;
    }

    public boolean setUseCustomDirection(boolean value) {
        _useCustomDirection = value;
        return value;
    }

}
