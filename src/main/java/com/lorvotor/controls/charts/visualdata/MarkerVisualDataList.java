/*
 * Typed list of MarkerVisualData; the TypeInfo handed to List__1 records that element type.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of MarkerVisualData.
 */
public class MarkerVisualDataList extends List__1<MarkerVisualData>
{
    public MarkerVisualDataList()
    {
        super(new TypeInfo(MarkerVisualData.class));
    }
}
