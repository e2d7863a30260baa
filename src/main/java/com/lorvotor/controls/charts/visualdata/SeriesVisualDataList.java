/*
 * Typed list of SeriesVisualData; the TypeInfo handed to List__1 records that element type.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of SeriesVisualData.
 */
public class SeriesVisualDataList extends List__1<SeriesVisualData>
{
    public SeriesVisualDataList()
    {
        super(new TypeInfo(SeriesVisualData.class));
    }
}
