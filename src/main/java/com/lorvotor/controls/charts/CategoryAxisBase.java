/*
 * Abstract public wrapper over a category axis implementation. Most members forward unchanged. Two
 * kinds adapt values on the way: bounding-box results are converted through APIConverters into the
 * public Rect type, and the data source is wrapped in a CollectionWrapper when set and unwrapped
 * when read. Series registration and item-change notifications also pass straight through to the
 * implementation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

public abstract class CategoryAxisBase extends Axis {
    private CategoryAxisBaseImplementation _categoryAxisBaseImplementation;

    protected CategoryAxisBase(CategoryAxisBaseImplementation implementation) {
        super(implementation);
        this._categoryAxisBaseImplementation = implementation;
    }

    public boolean deregisterSeries(SeriesImplementation series) {
        return _categoryAxisBaseImplementation.deregisterSeries(series);
    }

    /**
     * The implementation computes the box; only its type is converted for callers.
     */
    public Rect getCategoryBoundingBox(Point value, boolean hPos, double size) {
        return APIConverters.convertRect(_categoryAxisBaseImplementation.getCategoryBoundingBox(value, hPos, size));
    }

    public Rect getCategoryBoundingBoxHelper(Point value, boolean hPos, double size, boolean useOverlap) {
        return APIConverters.convertRect(_categoryAxisBaseImplementation.getCategoryBoundingBoxHelper(value, hPos, size, useOverlap));
    }

    /**
     * Returns the object originally passed to setDataSource, not the wrapper around it, or null
     * when no source is set.
     */
    public Object getDataSource() {
        CollectionWrapper itemsSourceWrapper = ((CollectionWrapper) _categoryAxisBaseImplementation.getItemsSource());
        if (itemsSourceWrapper == null) {
            return null;
        }

        return itemsSourceWrapper.getInner();
    }

    public double getGap() {
        return _categoryAxisBaseImplementation.getGap();
    }

    public CategoryAxisBaseImplementation getImplementation() {
        return this._categoryAxisBaseImplementation;
    }

    public boolean getIsCategory() {
        return _categoryAxisBaseImplementation.getIsCategory();
    }

    public int getItemsCount() {
        return _categoryAxisBaseImplementation.getItemsCount();
    }

    public double getOverlap() {
        return _categoryAxisBaseImplementation.getOverlap();
    }

    public double getUnscaledValue(double value, ScalerParams scalerParams) {
        return _categoryAxisBaseImplementation.getUnscaledValue(value, scalerParams);
    }

    public boolean getUseClusteringMode() {
        return _categoryAxisBaseImplementation.getUseClusteringMode();
    }

    /**
     * This method and the notify methods below report changes in the source collection to the
     * implementation, which keeps its item count and labels up to date.
     */
    public void handleCollectionChanged(NotifyCollectionChangedEventArgs args) {
        _categoryAxisBaseImplementation.handleCollectionChanged(args);
    }

    public void notifyClearItems() {
        _categoryAxisBaseImplementation.notifyClearItems();
    }

    public void notifyInsertItem(int index, Object newItem) {
        _categoryAxisBaseImplementation.notifyInsertItem(index, newItem);
    }

    public void notifyRemoveItem(int index, Object oldItem) {
        _categoryAxisBaseImplementation.notifyRemoveItem(index, oldItem);
    }

    public void notifySetItem(int index, Object oldItem, Object newItem) {
        _categoryAxisBaseImplementation.notifySetItem(index, oldItem, newItem);
    }

    /**
     * registerSeries and deregisterSeries pass on whatever result the implementation returns.
     */
    public boolean registerSeries(SeriesImplementation series) {
        return _categoryAxisBaseImplementation.registerSeries(series);
    }

    /**
     * A null value clears the source without wrapping; any other object is wrapped so the
     * implementation sees one collection type.
     */
    public void setDataSource(Object value) {
        _categoryAxisBaseImplementation.setItemsSource(value == null ? null : new CollectionWrapper(value));
    }

    public void setGap(double value) {
        _categoryAxisBaseImplementation.setGap(value);
    }

    public void setOverlap(double value) {
        _categoryAxisBaseImplementation.setOverlap(value);
    }

    public void setUseClusteringMode(boolean value) {
        _categoryAxisBaseImplementation.setUseClusteringMode(value);
    }

    public double unscaleValue(double value) {
        return _categoryAxisBaseImplementation.unscaleValue(value);
    }
}
