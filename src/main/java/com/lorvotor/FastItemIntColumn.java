/*
 * Keeps an int array that mirrors one named property of every item in a FastItemsSource, and
 * exposes it as a read-only list of Integer. Setting the source, which the constructor also does,
 * calls reset: this drops the array and rebuilds it through insertRange over the whole source.
 * insertRange, removeRange and replaceRange keep the array lined up with index changes in the
 * source, and each item goes through toInt, which reads the property through a cached
 * FastReflectionHelper. Reads go straight to the backing IntList, and the single-item list
 * mutators throw.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;

import java.util.Calendar;

public class FastItemIntColumn implements IFastItemColumnInternal, IFastItemColumn__1<Integer>
{
    int _maximum;
    int _minimum;
    private FastItemsSource fastItemsSource;
    
    public FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }
    
    /**
     * Assigning a source at once discards all cached values and rebuilds them from the new source,
     * so this costs one conversion per item.
     */
    public FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        fastItemsSource = value; reset(); return value;
    }
    
    /**
     * Stays null after reset when there is no source; count, lookup, enumeration and range methods
     * then throw NullPointerException until a source is set.
     */
    private IntList _values;
    private IntList getValues() { return _values; }
    
    private IntList setValues(IntList value) { _values = value; return value; }
    
    /**
     * Created on the first conversion with the property name current at that moment, then reused
     * for every later item.
     */
    private FastReflectionHelper fastReflectionHelper;
    
    private String _propertyName = null;
    
    /**
     * The property name must be set before the source, because setting the source runs reset and
     * toInt, which create and cache the reflection helper from the name; with the order reversed
     * the helper would be built with a null name.
     */
    public FastItemIntColumn(FastItemsSource fastItemsSource0, String propertyName)
    {
        setPropertyName(propertyName);
        setFastItemsSource(fastItemsSource0);
    }
    
    public Integer getMaximum()
    {
        return _maximum;
    }
    
    private Integer setMaximum(int value)  { _maximum = value; return value; }
    
    public Integer getMinimum()
    {
        return _minimum;
    }
    
    private Integer setMinimum(int value)  { _minimum = value; return value; }
    
    // Items without an integer value map to -2147483647.
    private int toInt(Object value)
    {
        // A null item never reaches the reflection helper.
        if (value == null) return -2147483647;
        if (fastReflectionHelper == null) fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());
        // When the helper reports itself invalid, the item itself is tested as the value instead
        // of one of its properties.
        if (!fastReflectionHelper.getInvalid())
        {
            value = fastReflectionHelper.getPropertyValue(value.getClass(), value);
            if (value == null) return -2147483647;
        }
        // Only an Integer yields its own value; every other type falls through to the sentinel
        // below.
        if (value instanceof Integer) return (int)value;
        if (value instanceof Calendar)
        {
            ((Calendar)value).getTime().getTime();
        }
        return -2147483647;
    }
    
    /**
     * Indexes the backing array directly and unboxes nothing, so the value is autoboxed on each
     * call.
     */
    public Integer getItem(int index)
    {
        return getValues().inner[index];
    }
    
    public Integer setItem(int index, Integer value) { throw new NotImplementedException(); }
    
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
    
    public void add(Integer item) { throw new NotImplementedException(); }
    
    /**
     * Returns the list's internal int array itself, so writes to it change this column.
     */
    public Object asArray()
    {
        return getValues().inner;
    }
    
    public void clear() { throw new NotImplementedException(); }
    
    public boolean contains(Integer item)
    {
        return getValues().contains(item);
    }
    
    public void copyTo(Integer[] array, int arrayIndex )
    {
        throw new NotSupportedException();
    }
    
    public int getCount()
    {
        return getValues().getCount();
    }
    
    public IEnumerator__1<Integer> getEnumerator()
    {
        return getValues().getEnumerator();
    }
    
    public IEnumerator getEnumeratorObject()
    {
        return getValues().getEnumerator();
    }
    
    public int indexOf(Integer item)
    {
        return getValues().indexOf(item);
    }
    
    public void insert(int index, Integer item) { throw new NotImplementedException(); }
    
    /**
     * Converts source items startIndex to startIndex+count-1 into a new block, then splices it in
     * at startIndex; for example start 2 and count 3 reads items 2, 3 and 4 and shifts any old
     * values from index 2 onward up by three.
     */
    public boolean insertRange(int startIndex, int count)
    {
        IntList insertedValues = new IntList(count);
        FastItemsSource i = fastItemsSource;
        int minimum = getMinimum();
        int maximum = getMaximum();
        for (int k = startIndex; k < startIndex + count; k++)
        {
            Object item = i.getItem(k);
            int n = toInt(item);
            insertedValues.add(n);           
        }
        // With no values yet, the block becomes the whole list, which matches positions only when
        // startIndex is 0, as reset passes.
        if (getValues() == null) setValues(insertedValues);
        else getValues().insertRange(startIndex, insertedValues);
        return true;
    }
    
    public boolean remove(Integer item) { throw new NotImplementedException(); }
    
    public void removeAt(int index) { throw new NotImplementedException(); }
    
    public boolean removeRange(int index, int count)
    {
        getValues().removeRange(index, count);
        return true;
    }
    
    /**
     * Recomputes each slot in the range from the source and writes only slots whose int changed,
     * returning whether any did.
     */
    public boolean replaceRange(int startIndex, int count) {
        boolean result = false;
        FastItemsSource i = getFastItemsSource();
        for (int k = 0; k < count; k++)
        {
            int n = getValues().inner[startIndex + k];
            n = toInt(i.getItem(startIndex + k));
            // For example old values [5, 7] against new [5, 9] write slot 1 only and return true;
            // equal values leave the array untouched.
            if (n != getValues().inner[startIndex + k])
            {
                result = true;
                getValues().inner[startIndex + k] = n;                
            }
        }
        return result;
    }    
    /**
     * Returns the insertRange result, and true when there is no source and the values stay null.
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
     * Builds a new descriptor on every call, listing the generic interfaces with Integer as their
     * argument and no type parameters of its own.
     */
    public TypeInfo getTypeInfo() {
        com.lorvotor.TypeInfo fastItemTypeInfo = new com.lorvotor.TypeInfo(IFastItemColumn__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Integer.class) });
        com.lorvotor.TypeInfo listTypeInfo = new com.lorvotor.TypeInfo(IList__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Integer.class) });
        com.lorvotor.TypeInfo collectionTypeInfo = new com.lorvotor.TypeInfo(ICollection__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Integer.class) });
        com.lorvotor.TypeInfo enumerableTypeInfo = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Integer.class) });
        com.lorvotor.TypeInfo enumerableTypeInfo2 = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Integer.class) });
        com.lorvotor.TypeInfo typeInfo = new com.lorvotor.TypeInfo(FastItemIntColumn.class);
        typeInfo.baseTypeInfos = new com.lorvotor.TypeInfo[] { fastItemTypeInfo, listTypeInfo, collectionTypeInfo, enumerableTypeInfo, enumerableTypeInfo2 };
        typeInfo.typeParameters = new TypeInfo[] {  };
        
        return typeInfo;
    }
    
}
