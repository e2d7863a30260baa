/*
 * Wraps an item DataContext in the form handed to tooltip adapters, converting brushes to the
 * public Brush type and the series to its external Series object. Every getter accepts a null
 * inner context, returning null, or 0 for thickness. The tooltip root is built with a null
 * context, so its adapter sees exactly these values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;

public class ChartDataContext {
	public ChartDataContext(DataContext inner)
    {
    	_inner = inner;

    }
	private DataContext _inner;
	
	public Series getSeries()
    {
       if (_inner == null)
           return null;
       if (_inner.getSeries() == null)
           return null;
    	// Requires the inner series to be a SeriesImplementation whose external object is a
    	// Series.
    	return (Series)((SeriesImplementation)_inner.getSeries()).getExternalObject();
    }
	public Object getItem()
    {
        if (_inner == null)
            return null;
        return _inner.getItem();
    }
    public Object getItemLabel()
    {
    	if (_inner == null)
    		return null;
    	return _inner.getItemLabel();
    }

    public Brush getActualItemBrush()
    {
        if (_inner == null)
            return null;
        if (_inner.getActualItemBrush() == null)
            return null;
    	return APIConverters.convertBrush(_inner.getActualItemBrush());
    }

    public Brush getItemBrush()
    {
        if (_inner == null)
            return null;
        if (_inner.getItemBrush() == null)
            return null;
    	return APIConverters.convertBrush(_inner.getItemBrush());
    }

    public Brush getOutline()
    {
        if (_inner == null)
            return null;
        if (_inner.getOutline() == null)
            return null;
    	return APIConverters.convertBrush(_inner.getOutline());
    }
    public double getThickness()
    {
        if (_inner == null)
            return 0;
    	return _inner.getThickness();
    }
}
