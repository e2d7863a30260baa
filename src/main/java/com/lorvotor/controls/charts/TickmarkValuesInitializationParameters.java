/*
 * Carries the inputs a tick mark generator needs: visible and actual ranges, orientation, category
 * mode, viewport and window rectangles, callbacks for scaling and group centers, and interval
 * settings. It is a plain mutable holder with no validation. Every setter stores its value and
 * returns it, and any field that is never set keeps the Java default of 0, false or null. In the
 * shown code, TickmarkValues.initialize reads only the visible maximum from it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__4;
import com.lorvotor.system.uicore.Rect;

public class TickmarkValuesInitializationParameters
{
    /**
     * Both visible bounds are stored as given, and nothing here requires the minimum to be below
     * the maximum.
     */
    private double _visibleMinimum;
    public double getVisibleMinimum() {
        return this._visibleMinimum;
    }

    public double setVisibleMinimum(double value) {
        this._visibleMinimum = value;
return value;
    }

    private double _visibleMaximum;
    public double getVisibleMaximum() {
        return this._visibleMaximum;
    }

    public double setVisibleMaximum(double value) {
        this._visibleMaximum = value;
return value;
    }

    private boolean _isInverted;
    public boolean getIsInverted() {
        return this._isInverted;
    }

    public boolean setIsInverted(boolean value) {
        this._isInverted = value;
return value;
    }

    private CategoryMode _mode;
    public CategoryMode getMode() {
        return this._mode;
    }

    public CategoryMode setMode(CategoryMode value) {
        this._mode = value;
return value;
    }

    /**
     * Stored exactly as given and reads 0 when unset, and no check links this count to the mode
     * value.
     */
    private int _mode2GroupCount;
    public int getMode2GroupCount() {
        return this._mode2GroupCount;
    }

    public int setMode2GroupCount(int value) {
        this._mode2GroupCount = value;
return value;
    }

    private Rect _viewport;
    public Rect getViewport() {
        return this._viewport;
    }

    public Rect setViewport(Rect value) {
        this._viewport = value;
return value;
    }

    private Rect _window;
    public Rect getWindow() {
        return this._window;
    }

    public Rect setWindow(Rect value) {
        this._window = value;
return value;
    }

    /**
     * The function's type arguments are a Double, two Rect values and a Double. This class only
     * stores and returns it, and never calls it.
     */
    private Func__4<Double, Rect, Rect, Double> _getScaledValue;
    public Func__4<Double, Rect, Rect, Double> getGetScaledValue() {
        return this._getScaledValue;
    }

    public Func__4<Double, Rect, Rect, Double> setGetScaledValue(Func__4<Double, Rect, Rect, Double> value) {
        this._getScaledValue = value;
return value;
    }

    private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;
    public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter() {
        return this._getUnscaledGroupCenter;
    }

    public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value) {
        this._getUnscaledGroupCenter = value;
return value;
    }

    private GetGroupCenterHandler _getGroupCenter;
    public GetGroupCenterHandler getGetGroupCenter() {
        return this._getGroupCenter;
    }

    public GetGroupCenterHandler setGetGroupCenter(GetGroupCenterHandler value) {
        this._getGroupCenter = value;
return value;
    }

    /**
     * Reads 0 when never set, which is the same value as an explicit zero, and the minor count
     * override behaves the same way.
     */
    private double _intervalOverride;
    public double getIntervalOverride() {
        return this._intervalOverride;
    }

    public double setIntervalOverride(double value) {
        this._intervalOverride = value;
return value;
    }

    private int _minorCountOverride;
    public int getMinorCountOverride() {
        return this._minorCountOverride;
    }

    public int setMinorCountOverride(int value) {
        this._minorCountOverride = value;
return value;
    }

    private double _resolution;
    public double getResolution() {
        return this._resolution;
    }

    public double setResolution(double value) {
        this._resolution = value;
return value;
    }

    /**
     * Kept apart from the visible bounds above, and this class does not require either pair to be
     * ordered or nested inside the other.
     */
    private double _actualMinimum;
    public double getActualMinimum() {
        return this._actualMinimum;
    }

    public double setActualMinimum(double value) {
        this._actualMinimum = value;
return value;
    }

    private double _actualMaximum;
    public double getActualMaximum() {
        return this._actualMaximum;
    }

    public double setActualMaximum(double value) {
        this._actualMaximum = value;
return value;
    }

    /**
     * A separate flag records whether userInterval was supplied, because a primitive double cannot
     * be null and userInterval alone reads 0 when unset.
     */
    private boolean _hasUserInterval;
    public boolean getHasUserInterval() {
        return this._hasUserInterval;
    }

    public boolean setHasUserInterval(boolean value) {
        this._hasUserInterval = value;
return value;
    }

    private double _userInterval;
    public double getUserInterval() {
        return this._userInterval;
    }

    public double setUserInterval(double value) {
        this._userInterval = value;
return value;
    }

}
