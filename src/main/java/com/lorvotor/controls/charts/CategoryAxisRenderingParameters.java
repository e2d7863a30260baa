/*
 * Carries the category-specific inputs that CategoryAxisRenderer reads, on top of the shared axis
 * rendering parameters. Each setter returns the value it stores.
 */
package com.lorvotor.controls.charts;

public class CategoryAxisRenderingParameters extends AxisRenderingParametersBase {
    public CategoryMode getCategoryMode() {
        return this._categoryMode;
    }

    public int getCount() {
        return this._count;
    }

    public boolean getIsInverted() {
        return this._isInverted;
    }

    public int getMode2GroupCount() {
        return this._mode2GroupCount;
    }

    public boolean getWrapAround() {
        return this._wrapAround;
    }

    public CategoryMode setCategoryMode(CategoryMode value) {
        this._categoryMode = value;
        return value;
    }

    public int setCount(int value) {
        this._count = value;
        return value;
    }

    public boolean setIsInverted(boolean value) {
        this._isInverted = value;
        return value;
    }

    public int setMode2GroupCount(int value) {
        this._mode2GroupCount = value;
        return value;
    }

    public boolean setWrapAround(boolean value) {
        this._wrapAround = value;
        return value;
    }

    private CategoryMode _categoryMode;
    /**
     * Item count that getLabel uses for its range check and for wrap-around folding; 0 means no
     * labels.
     */
    private int _count;
    /**
     * When set, renderMinorLines negates each group centre before adding the scaled position.
     */
    private boolean _isInverted;
    /**
     * Number of groups per category for minor lines; 0 turns minor lines off.
     */
    private int _mode2GroupCount;
    /**
     * Lets getLabel fold indices at or beyond the count back into range instead of dropping them.
     */
    private boolean _wrapAround;
}
