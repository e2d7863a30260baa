/*
 * Typed list of exported shapes that can be filtered by tag into a new list.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported shapes of a series.
 */
public class PrimitiveVisualDataList extends List__1<PrimitiveVisualData>
{
    public PrimitiveVisualDataList()
    {
        super(new TypeInfo(PrimitiveVisualData.class));
    }

    /**
     * The shapes carrying the tag, in list order. A null tag gives every shape.
     */
    public PrimitiveVisualDataList containingTag(String tag)
    {
        // The filter builds a fresh list that holds the same shape objects and leaves this list
        // unchanged. A shape with null tags is skipped unless the tag is null.
        PrimitiveVisualDataList result = new PrimitiveVisualDataList();
        for (int i = 0; i < this.getCount(); i++)
        {
            PrimitiveVisualData shape = this.getItem(i);
            if (tag == null || (shape.getTags() != null && shape.getTags().contains(tag)))
                result.add(shape);
        }

        return result;
    }
}
