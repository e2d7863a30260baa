/*
 * View for the angular category axis that only records its implementation, typed for angular
 * access, on top of the category axis view.
 */
package com.lorvotor.controls.charts;

public class CategoryAngleAxisView extends CategoryAxisBaseView {
    private CategoryAngleAxisImplementation _categoryAngleModel;

    public CategoryAngleAxisView(CategoryAngleAxisImplementation implementation) {
        super(implementation);
        // Stored after the base constructor has already received the same implementation.
        setCategoryAngleModel(implementation);
    }

    protected CategoryAngleAxisImplementation getCategoryAngleModel() {
        return this._categoryAngleModel;
    }

    protected CategoryAngleAxisImplementation setCategoryAngleModel(CategoryAngleAxisImplementation implementation) {
        this._categoryAngleModel = implementation;
        return implementation;
    }
}
