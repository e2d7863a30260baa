/*
 * Extends series visual data with a list of the series that make up a stack, created empty by the
 * constructor. The inherited scaling and serialize methods do not visit this list.
 */
package com.lorvotor.controls.charts.visualdata;

public class StackedSeriesVisualData extends SeriesVisualData
{
    private SeriesVisualDataList _fragmentSeries;
    /**
    * A list of the individual series comprising the stack.
    */
    public SeriesVisualDataList getFragmentSeries()
    {
        return _fragmentSeries;
    }
    
    public SeriesVisualDataList setFragmentSeries(SeriesVisualDataList value)
    {
        return _fragmentSeries = value;
    }


    public StackedSeriesVisualData()
    {
        setFragmentSeries(new SeriesVisualDataList());
    }
}
