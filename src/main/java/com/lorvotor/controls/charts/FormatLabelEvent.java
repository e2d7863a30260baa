package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
  Dummy class used for data bound series support.
 */
public class FormatLabelEvent
{
    /**
     * Gets / sets the item that formatting is taking place for.
     */
    private Object _item;
    /**
     * A plain holder with no validation. Each setter returns the value it was given.
     */
    public Object getItem()
    {
        return this._item;
    }
    public Object setItem(Object value)
    {
        this._item = value;
        return value;
    }

    /**
     * Gets / sets series that formatting is taking place for.
     */
    private Series _series;
    /**
     * The series being formatted. It may be null until it is set.
     */
    public Series getSeries()
    {
        return this._series;
    }
    public Series setSeries(Series value)
    {
        this._series = value;
        return value;
    }

    /**
     * Gets / sets series viewer that formatting is taking place in.
     */
    private SeriesViewerBaseView _seriesViewer;
    public SeriesViewerBaseView getSeriesViewer()
    {
        return this._seriesViewer;
    }
    public SeriesViewerBaseView setSeriesViewer(SeriesViewerBaseView value)
    {
        this._seriesViewer = value;
        return value;
    }

}
