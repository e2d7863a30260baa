/*
 * Keeps a typed reference to the radius-axis implementation for radius-specific view code. The
 * base view receives the same object as its general numeric model.
 */
package com.lorvotor.controls.charts;

/**
 * The view of a numeric radius axis; it holds a typed reference to the same implementation the base view
 * received.
 */
public class NumericRadiusAxisView extends NumericAxisBaseView {
    private NumericRadiusAxisImplementation _numericRadiusModel;

    public NumericRadiusAxisView(NumericRadiusAxisImplementation implementation) {
        super(implementation);
        // Set after the base constructor returns, so anything the base runs during construction
        // sees this field as null.
        setNumericRadiusModel(implementation);
    }

    protected NumericRadiusAxisImplementation getNumericRadiusModel() {
        return this._numericRadiusModel;
    }

    protected NumericRadiusAxisImplementation setNumericRadiusModel(NumericRadiusAxisImplementation implementation) {
        this._numericRadiusModel = implementation;
        return implementation;
    }
}
