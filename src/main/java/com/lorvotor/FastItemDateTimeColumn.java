/*
 * Keeps a column of Calendar values taken from the items of a FastItemsSource, one per item, with
 * a cached earliest and latest value. toDateTime reads the named property through a
 * FastReflectionHelper and turns null, a null property or any non-Calendar into
 * DateHelpers.getMinValue(). The hasMinimum and hasMaximum flags record whether the cached bounds
 * are current: insertRange and the getters set them, replaceMinMax, removeRange and reset clear
 * them, and getMinimum and getMaximum rescan the list while a flag is clear. add, insert, setItem,
 * remove, removeAt, clear and copyTo throw NotImplementedException.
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

import java.util.Calendar;

public class FastItemDateTimeColumn implements IFastItemColumnInternal, IFastItemColumn__1<Calendar>
{
    /**
     * The name is stored first because setFastItemsSource triggers reset and a full insertRange,
     * whose toDateTime reads the name.
     */
    public FastItemDateTimeColumn(FastItemsSource source, String propertyName)
    {
        this.setPropertyName(propertyName);
        this.setFastItemsSource(source);
    }

    private List__1<Calendar> getValues()
    {
        return _values;
    }

    private List__1<Calendar> _values;
    /**
     * Cached latest value, current only while hasMaximum is true; otherwise getMaximum recomputes
     * it.
     */
    Calendar maximum;

    private Calendar setMaximum(Calendar maximum)
    {
        this.maximum = maximum;
        return maximum;
    }

    Calendar minimum;

    private Calendar setMinimum(Calendar minimum)
    {
        this.minimum = minimum;
        return minimum;
    }

    private FastReflectionHelper fastReflectionHelper;
    /**
     * True once the matching cached bound reflects the stored values; cleared whenever a change
     * may have removed that bound.
     */
    private boolean hasMinimum = false;
    private boolean hasMaximum = false;
    private String _propertyName = null;

    private String setPropertyName(String propertyName)
    {
        _propertyName = propertyName;
        return propertyName;
    }

    public final String getPropertyName()
    {
        return _propertyName;
    }

    /**
     * Null, a null property value and any non-Calendar value all map to DateHelpers.getMinValue(),
     * so every item yields one entry and positions stay aligned with the source.
     */
    private Calendar toDateTime(Object obj)
    {
        if (obj == null)
        {
            return DateHelpers.getMinValue();
        }

        if (fastReflectionHelper == null)
            fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());

        if (!fastReflectionHelper.getInvalid())
        {
            obj = fastReflectionHelper.getPropertyValue(obj.getClass(), obj);

            if (obj == null)
                return DateHelpers.getMinValue();
        }

        if (obj instanceof Calendar)
            return (Calendar)obj;

        return DateHelpers.getMinValue();
    }

    private List__1<Calendar> setValues(List__1<Calendar> values)
    {
        _values = values;
        return values;
    }

    public final void add(Calendar value)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns the list's backing array itself, not a copy.
     */
    public final Object asArray()
    {
        return getValues().inner;
    }

    public final void clear()
    {
        throw new NotImplementedException();
    }

    public final boolean contains(Calendar value)
    {
        return getValues().contains(value);
    }

    public final void copyTo(Calendar[] array, int arrayIndex)
    {
        throw new NotImplementedException();
    }

    public final IEnumerator getEnumeratorObject()
    {
        return (IEnumerator)getValues().getEnumerator();
    }

    public final IEnumerator__1<Calendar> getEnumerator()
    {
        return getValues().getEnumerator();
    }

    public final int getCount()
    {
        return getValues().getCount();
    }

    public final boolean getIsReadOnly()
    {
        return true;
    }

    public final Calendar getItem(int index)
    {
        return getValues().inner[index];
    }

    public final Calendar setItem(int index, Calendar value)
    {
        throw new NotImplementedException();
    }

    public final int indexOf(Calendar value)
    {
        return getValues().indexOf(value);
    }

    public final void insert(int index, Calendar value)
    {
        throw new NotImplementedException();
    }

    private FastItemsSource fastItemsSource;

    public final FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }

    public final FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        fastItemsSource = value;
        reset();
        return value;
    }

    /**
     * Reading the getters first may rescan existing values and set the flags. With a null list the
     * flags stay clear, so the first new value seeds both bounds. Example: 5, 3, 8 loaded after
     * reset give minimum 3 and maximum 8. Placeholder values from toDateTime are compared like any
     * other value.
     */
    public boolean insertRange(int start, int length)
    {
        List__1<Calendar> appended = new List__1<Calendar>(new TypeInfo(Calendar.class), length);

        FastItemsSource source = this.getFastItemsSource();
        Calendar minimum = this.getMinimum();
        Calendar maximum = this.getMaximum();

        for (int position = start; position < start + length; position++)
        {
            Calendar time = toDateTime(source.getItem(position));

            if (hasMinimum == false)
            {
                hasMinimum = true;
                minimum = time;
            }
            else if (DateHelpers.lessThan(time, minimum))
            {
                minimum = time;
            }

            if (hasMaximum == false)
            {
                hasMaximum = true;
                maximum = time;
            }
            else if (DateHelpers.greaterThan(time, maximum))
            {
                maximum = time;
            }

            appended.add(time);
        }

        this.setMinimum(minimum);
        this.setMaximum(maximum);

        // With a null list the batch becomes the list; otherwise it is inserted at start, so later
        // values shift along with the source.
        if (this.getValues() == null)
        {
            this.setValues(appended);
        }
        else
        {
            this.getValues().insertRange(start, appended);
        }
        return true;
    }

    /**
     * Re-reads each position, and only values that DateHelpers reports as different are written
     * and passed to replaceMinMax. The result is true only when at least one value changed.
     */
    public boolean replaceRange(int start, int length)
    {
        boolean changed = false;
        for (int i = 0; i < length; i++)
        {
            Calendar oldVal = getValues().inner[start + i];
            Calendar newVal = toDateTime(getFastItemsSource().getItem(start + i));
            if (DateHelpers.areNotEqual(oldVal, newVal))
            {
                // The value is stored before replaceMinMax runs, so a rescan triggered by the
                // getters there sees it.
                getValues().inner[start + i] = newVal;
                this.replaceMinMax(oldVal, newVal);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Bounds widen to include the new value. A bound equal to the old value has its flag cleared,
     * so the next getter rescans the stored values.
     */
    public void replaceMinMax(Calendar oldVal, Calendar newVal)
    {
        // The getters called below rescan when one of these flags has just been cleared, over
        // values that already include newVal.
        if (DateHelpers.areEqual(oldVal, this.minimum))
            hasMinimum = false;
        if (DateHelpers.areEqual(oldVal, this.maximum))
            hasMaximum = false;

        // DateHelpers.getMinValue() marks a missing value
        if (DateHelpers.areNotEqual(oldVal, DateHelpers.getMinValue()))
        {
            // A real value replaced by the placeholder leaves the bounds alone, apart from any
            // flag cleared above.
            if (DateHelpers.areNotEqual(newVal, DateHelpers.getMinValue()))
            {
                this.setMinimum(DateHelpers.lessThan(newVal, this.getMinimum()) ? newVal : this.getMinimum());
                this.setMaximum(!DateHelpers.greaterThan(newVal, this.getMaximum()) ? this.getMaximum() : newVal);
            }
            return;
        }

        // When the old value was the placeholder, the new one is folded in whether or not it is
        // also the placeholder.
        this.setMinimum(DateHelpers.lessThan(newVal, this.getMinimum()) ? newVal : this.getMinimum());
        this.setMaximum(!DateHelpers.greaterThan(newVal, this.getMaximum()) ? this.getMaximum() : newVal);
    }

    public final Calendar getMaximum()
    {
        // Rescans only while the flag is clear, seeding from the first stored value. The
        // flag is set only when at least one value exists, so an empty column rescans on every
        // call.
        if (hasMaximum == false && getValues() != null)
        {
            IEnumerator__1<Calendar> e = getValues().getEnumerator();
            boolean first = true;
            while (e.moveNext())
            {
                Calendar t = e.getCurrent();
                // The first stored value seeds the bound, so an outdated field never wins a
                // comparison. With an empty list the loop does not run and the field keeps its
                // previous value.
                if (first || DateHelpers.greaterThan(t, maximum))
                {
                    maximum = t;
                    first = false;
                }
            }

            if (getValues().getCount() > 0)
            {
                hasMaximum = true;
            }
        }

        return this.maximum;
    }

    public final Calendar getMinimum()
    {
        // Same scheme as getMaximum, using lessThan and seeding from the first stored value.
        if (hasMinimum == false && getValues() != null)
        {
            IEnumerator__1<Calendar> e = getValues().getEnumerator();
            boolean first = true;
            while (e.moveNext())
            {
                Calendar t = e.getCurrent();
                if (first || DateHelpers.lessThan(t, minimum))
                {
                    minimum = t;
                    first = false;
                }
            }

            if (getValues().getCount() > 0)
            {
                hasMinimum = true;
            }
        }

        return this.minimum;
    }

    public boolean remove(Calendar item)
    {
        throw new NotImplementedException();
    }

    public void removeAt(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Reads both bounds first, rescanning if needed, then clears the flag of any bound equal to a
     * removed value before the removal shifts positions. Example: with bounds 2 and 9, removing
     * the item that holds 9 clears only hasMaximum.
     */
    public boolean removeRange(int start, int count)
    {
        Calendar minimum = this.getMinimum();
        Calendar maximum = this.getMaximum();
        for (int i = start; i < start + count; i++)
        {
            // If we are removing an item that is either the minimum or the maximum, invalidate the particular variable
            if (DateHelpers.areEqual(this.getItem(i), minimum))
            {
                hasMinimum = false;
            }
            if (DateHelpers.areEqual(this.getItem(i), maximum))
            {
                hasMaximum = false;
            }
        }

        // remove the items from the collection
        this.getValues().removeRange(start, count);
        return true;
    }

    /**
     * The bound fields keep their values, but clearing the flags marks them stale; the list is
     * then refilled from the source, or left null when there is no source.
     */
    public boolean reset()
    {
        this.setValues(null);
        hasMinimum = false;
        hasMaximum = false;
        return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
    }

    /** The item indices in date order (items with equal dates keep their order). */
    public final IntList getSortedIndices()
    {
        // Boxed indices are needed because Arrays.sort with a comparator only accepts object
        // arrays. Example: dates at times 30, 10 and 20 give indices 1, 2, 0.
        Integer[] indices = new Integer[getCount()];
        for (int i = 0; i < indices.length; i++)
        {
            indices[i] = i;
        }
        java.util.Arrays.sort(indices, (a, b) -> getValues().getItem(a).compareTo(getValues().getItem(b)));
        int[] inner = new int[indices.length];
        for (int i = 0; i < inner.length; i++)
        {
            inner[i] = indices[i];
        }
        return new IntList(inner, false);
    }

    /**
     * Builds a new descriptor on each call: the class with no type parameters, with the generic
     * interfaces closed over Calendar as its base types.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo typeInfo = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo typeInfo2 = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo typeInfo3 = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo typeInfo4 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo typeInfo5 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo typeInfo6 = new TypeInfo(FastItemDateTimeColumn.class);
        typeInfo6.baseTypeInfos = new TypeInfo[] { typeInfo, typeInfo2, typeInfo3, typeInfo4, typeInfo5 };
        typeInfo6.typeParameters = new TypeInfo[] { };
        return typeInfo6;
    }
}
