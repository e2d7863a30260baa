/*
 * Keeps a typed reference to the angle-axis implementation for angle-specific view code. The same
 * object is also held by the base view as a general numeric model.
 */
package com.lorvotor.controls.charts;

/**
 * The view of a numeric angle axis; it holds a typed reference to the same implementation the base view
 * received.
 */
public class NumericAngleAxisView extends NumericAxisBaseView {
    private NumericAngleAxisImplementation _numericAngleModel;

    public NumericAngleAxisView(NumericAngleAxisImplementation implementation) {
        super(implementation);
        // Runs after the base constructor, so base setup code sees this field still null.
        setNumericAngleModel(implementation);
    }

    protected NumericAngleAxisImplementation getNumericAngleModel() {
        return this._numericAngleModel;
    }

    protected NumericAngleAxisImplementation setNumericAngleModel(NumericAngleAxisImplementation implementation) {
        this._numericAngleModel = implementation;
        return implementation;
    }
}
