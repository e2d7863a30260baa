/*
 * Caches, for every item of a FastItemsSource, the value of one named property as a plain Object,
 * and exposes the cache as a read-only list. Setting the source, which the constructor also does,
 * calls reset: this clears the cache and refills it through insertRange over the whole source.
 * insertRange, removeRange and replaceRange keep the cached list aligned with changes to the
 * source, and each item goes through toObject, which uses a lazily created FastReflectionHelper.
 * Reads and copyTo go straight to the backing list, while single-item mutators throw.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class FastItemObjectColumn implements IFastItemColumnInternal, IFastItemColumn__1<Object>
{
    Object _maximum;
    Object _minimum;
    private FastItemsSource fastItemsSource;
    
    public FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }
    
    /**
     * A new source replaces every cached value at once, reading each item of the source again.
     */
    public FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        fastItemsSource = value; reset(); return value;
    }
    
    /**
     * Null after reset when there is no source, in which case reads, enumeration and range methods
     * throw NullPointerException.
     */
    private List__1<Object> _values;
    private List__1<Object> getValues() { return _values; }
    
    private List__1<Object> setValues(List__1<Object> value) { _values = value; return value; }
    
    /**
     * Built once from the property name on the first non-null item and kept for all later
     * conversions.
     */
    private FastReflectionHelper fastReflectionHelper;
    
    private String _propertyName;
    
    /**
     * The name is set first because setting the source runs reset, which converts items and caches
     * the helper built from the current name.
     */
    public FastItemObjectColumn(FastItemsSource fastItemsSource0, String propertyName)
    {
        setPropertyName(propertyName);
        setFastItemsSource(fastItemsSource0);
    }
    
    public Object getMaximum()
    {
        return _maximum;
    }
    
    private Object setMaximum(Object value)  { _maximum = value; return value; }
    
    public Object getMinimum()
    {
        return _minimum;
    }
    
    private Object setMinimum(Object value)  { _minimum = value; return value; }
    
    private Object toObject(Object value)
    {
        // Null items are stored as null without consulting the helper.
        if (value == null) return null;
        if (fastReflectionHelper == null) fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());
        // When the helper is invalid, the item itself is cached rather than a property of it.
        if (fastReflectionHelper.getInvalid()) return value;
        value = fastReflectionHelper.getPropertyValue(value.getClass(), value);
        return value;
    }
    
    public Object getItem(int index)
    {
        return getValues().inner[index];
    }
    
    public Object setItem(int index, Object value) { throw new NotImplementedException(); }
    
    public String getPropertyName()
    {
        return _propertyName;
    }
    
    private String setPropertyName(String value) { _propertyName = value; return value; }
    
    public IntList getSortedIndices()
    {
        throw new NotImplementedException();
    }
    
    public boolean getIsReadOnly()
    {
        return true;
    }
    
    public void add(Object item) { throw new NotImplementedException(); }
    
    /**
     * Hands back the list's internal array, not a copy, so changes through it show in this column.
     */
    public Object asArray()
    {
        return getValues().inner;
    }
    
    public void clear() { throw new NotImplementedException(); }
    
    public boolean contains(Object item)
    {
        return getValues().contains(item);
    }
    
    /**
     * Delegates to the backing list, unlike the Integer column, which does not support copying.
     */
    public void copyTo(Object[] array, int arrayIndex )
    {
        getValues().copyTo(array, arrayIndex);
    }
    
    public int getCount()
    {
        return getValues().getCount();
    }
    
    public IEnumerator__1<Object> getEnumerator()
    {
        return getValues().getEnumerator();
    }
    
    public IEnumerator getEnumeratorObject()
    {
        return getValues().getEnumerator();
    }
    
    public int indexOf(Object item)
    {
        return getValues().indexOf(item);
    }
    
    public void insert(int index, Object item) { throw new NotImplementedException(); }
    
    /**
     * Converts count items beginning at startIndex into a new block and splices it in at
     * startIndex; start 0 with count 4 on an empty column fills positions 0 to 3.
     */
    public boolean insertRange(int startIndex, int count)
    {
        List__1<Object> insertedValues = new List__1<Object>(new com.lorvotor.TypeInfo(Object.class), count);
        for (int k = startIndex; k < startIndex + count; k++)
        {
            Object item = getFastItemsSource().getItem(k);
            Object o = toObject(item);
            insertedValues.add(o);
        }
        // Before any values exist the block becomes the whole list, which is what reset needs
        // after clearing.
        if (getValues() == null) setValues(insertedValues);
        else getValues().insertRange(startIndex, insertedValues);
        return true;
    }
    
    public boolean remove(Object item) { throw new NotImplementedException(); }
    
    public void removeAt(int index) { throw new NotImplementedException(); }
    
    public boolean removeRange(int index, int count)
    {
        getValues().removeRange(index, count);
        return true;
    }
    
    /**
     * Refreshes each slot in the range from the source and reports whether any slot was written.
     */
    public boolean replaceRange(int startIndex, int count) {
        boolean result = false;
        FastItemsSource i = getFastItemsSource();
        for (int k = 0; k < count; k++)
        {
            Object n = getValues().inner[startIndex + k];
            n = toObject(i.getItem(startIndex + k));
            // The test is by reference, so a value that is equal but a different instance still
            // counts as a change and is written; the same instance leaves the slot and the result
            // alone.
            if (n != getValues().inner[startIndex + k])
            {
                result = true;
                getValues().inner[startIndex + k] = n;                
            }
        }
        return result;
    }    
    
    /**
     * Yields true whether or not a source exists, since insertRange returns true whenever it
     * completes.
     */
    public boolean reset()
    { 
        setValues(null); 
        boolean result = true;        
        if (getFastItemsSource() != null)
        {
            result = insertRange(0, getFastItemsSource().getCount());
        }
        return result;
    }
    
    /**
     * Creates a fresh descriptor each call naming the generic interfaces with Object as their
     * argument and an empty type parameter list.
     */
    public TypeInfo getTypeInfo() {
        com.lorvotor.TypeInfo fastItemTypeInfo = new com.lorvotor.TypeInfo(IFastItemColumn__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Object.class) });
        com.lorvotor.TypeInfo listTypeInfo = new com.lorvotor.TypeInfo(IList__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Object.class) });
        com.lorvotor.TypeInfo collectionTypeInfo = new com.lorvotor.TypeInfo(ICollection__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Object.class) });
        com.lorvotor.TypeInfo enumerableTypeInfo = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Object.class) });
        com.lorvotor.TypeInfo enumerableTypeInfo2 = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Object.class) });
        com.lorvotor.TypeInfo typeInfo = new com.lorvotor.TypeInfo(FastItemObjectColumn.class);
        typeInfo.baseTypeInfos = new com.lorvotor.TypeInfo[] { fastItemTypeInfo, listTypeInfo, collectionTypeInfo, enumerableTypeInfo, enumerableTypeInfo2 };
        typeInfo.typeParameters = new TypeInfo[] {  };
        
        return typeInfo;
    }
    
}
