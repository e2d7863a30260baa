/*
 * Public facade for an angular category axis. Every member forwards to the implementation object
 * supplied at construction, which the no-argument constructor creates itself. The angle
 * conversions and the interval and start-offset settings live entirely in that implementation.
 */
package com.lorvotor.controls.charts;

public class CategoryAngleAxis extends CategoryAxisBase {
    /**
     * The same object the base class receives, kept here with its concrete type so the forwarded
     * calls need no cast.
     */
    private CategoryAngleAxisImplementation _categoryAngleAxisImplementation;

    public CategoryAngleAxis() {
        this(new CategoryAngleAxisImplementation());
    }

    /**
     * Lets subclasses supply their own implementation while still registering it with the base
     * axis.
     */
    protected CategoryAngleAxis(CategoryAngleAxisImplementation implementation) {
        super(implementation);
        this._categoryAngleAxisImplementation = implementation;
    }

    public CategoryAngleAxisImplementation getImplementation() {
        return this._categoryAngleAxisImplementation;
    }

    public double getInterval() {
        return _categoryAngleAxisImplementation.getInterval();
    }

    public boolean getIsAngular() {
        return _categoryAngleAxisImplementation.getIsAngular();
    }

    /**
     * getScaledAngle and getUnscaledAngle are the forward and reverse angle conversions, both
     * computed by the implementation.
     */
    public double getScaledAngle(double value) {
        return _categoryAngleAxisImplementation.getScaledAngle(value);
    }

    public double getScaledValue(double value, ScalerParams scalerParams) {
        return _categoryAngleAxisImplementation.getScaledValue(value, scalerParams);
    }

    public double getStartAngleOffset() {
        return _categoryAngleAxisImplementation.getStartAngleOffset();
    }

    public double getUnscaledAngle(double value) {
        return _categoryAngleAxisImplementation.getUnscaledAngle(value);
    }

    public void onApplyTemplate() {
        _categoryAngleAxisImplementation.onApplyTemplate();
    }

    public void setInterval(double value) {
        _categoryAngleAxisImplementation.setInterval(value);
    }

    public void setStartAngleOffset(double value) {
        _categoryAngleAxisImplementation.setStartAngleOffset(value);
    }
}
