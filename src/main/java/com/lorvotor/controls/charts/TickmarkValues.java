/*
 * Abstract base for tick mark generators. Subclasses compute the major and minor value arrays and
 * record the interval, the minor count and the first and last index through the protected setters.
 * Callers read these values through the public getters.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DependencyObject;

public abstract class TickmarkValues
    extends DependencyObject
{
    public abstract double[] majorValuesArray();

    /**
     * Reads 0 until a subclass sets it.
     */
    private int _minorCount;
    public int getMinorCount() {
        return this._minorCount;
    }

    protected int setMinorCount(int value) {
        this._minorCount = value;
return value;
    }

    public abstract double[] minorValuesArray();

    private double _interval;

    public double getInterval() {
        return this._interval;
    }

    protected double setInterval(double value) {
        this._interval = value;
return value;
    }

    private int _firstIndex;
    public int getFirstIndex() {
        return this._firstIndex;
    }

    protected int setFirstIndex(int value) {
        this._firstIndex = value;
return value;
    }

    private int _lastIndex;
    public int getLastIndex() {
        return this._lastIndex;
    }

    protected int setLastIndex(int value) {
        this._lastIndex = value;
return value;
    }

    private double _visibleMaximum;
    protected double getVisibleMaximum() {
        return this._visibleMaximum;
    }

    protected double setVisibleMaximum(double value) {
        this._visibleMaximum = value;
return value;
    }

    /**
     * Copies only the visible maximum from the parameters. An override that skips this call leaves
     * getVisibleMaximum at 0.0, the field's default.
     */
    public void initialize(TickmarkValuesInitializationParameters parameters)
    {
        setVisibleMaximum(parameters.getVisibleMaximum());
    }

}
