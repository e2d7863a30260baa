/*
 * Groups the state of a tiled zoom: the actual rectangle with its width and height, the zoom
 * rectangle with its own width and height, and the current zoom level as an integer. Each setter
 * stores its value and returns it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class TileZoomInfo
{
    private Rect _actualRect;
    public Rect getActualRect() {
        return this._actualRect;
    }

    public Rect setActualRect(Rect value) {
        this._actualRect = value;
return value;
    }

    /**
     * Width and height are stored apart from the rectangles, and setting a rectangle does not
     * update them, so the caller must keep each pair consistent.
     */
    private double _actualWidth;
    public double getActualWidth() {
        return this._actualWidth;
    }

    public double setActualWidth(double value) {
        this._actualWidth = value;
return value;
    }

    private double _actualHeight;
    public double getActualHeight() {
        return this._actualHeight;
    }

    public double setActualHeight(double value) {
        this._actualHeight = value;
return value;
    }

    private Rect _zoomRect;
    public Rect getZoomRect() {
        return this._zoomRect;
    }

    public Rect setZoomRect(Rect value) {
        this._zoomRect = value;
return value;
    }

    private double _zoomWidth;
    public double getZoomWidth() {
        return this._zoomWidth;
    }

    public double setZoomWidth(double value) {
        this._zoomWidth = value;
return value;
    }

    private double _zoomHeight;
    public double getZoomHeight() {
        return this._zoomHeight;
    }

    public double setZoomHeight(double value) {
        this._zoomHeight = value;
return value;
    }

    /**
     * An int that reads 0 until it is set, and nothing here bounds its range.
     */
    private int _currentZoomLevel;
    public int getCurrentZoomLevel() {
        return this._currentZoomLevel;
    }

    public int setCurrentZoomLevel(int value) {
        this._currentZoomLevel = value;
return value;
    }

}
