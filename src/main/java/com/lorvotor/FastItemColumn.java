package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * FastItemColumn is a simple facade that behaves like a vector of double
 * values.  After it is given external data it isolates values, supports
 * and maintains maximum and minimum.
 */

class FastItemColumn implements IFastItemColumnInternal, IFastItemColumn__1<Double>
{
    public FastItemColumn(FastItemsSource source, String propertyName)
    {
        this.setPropertyName(propertyName);
        this.setFastItemsSource(source);
    }

    /**
     * Cached largest non-NaN value. NaN means unknown, and getMaximum then rescans the list to
     * fill it.
     */
    double maximum;

    private Double setMaximum(double maximum)
    {
        this.maximum = maximum;
        return maximum;
    }

    /**
     * Cached smallest non-NaN value. NaN means unknown, and getMinimum then rescans the list to
     * fill it.
     */
    double minimum;

    private Double setMinimum(double minimum)
    {
        this.minimum = minimum;
        return minimum;
    }

    private FastReflectionHelper fastReflectionHelper;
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
     * Converts one source item to a double. Null and a null property value give NaN, a Double is
     * returned as is, a Calendar becomes its epoch milliseconds, and any other type, such as
     * Integer, gives NaN.
     */
    private double toDouble(Object obj)
    {
        if (obj == null)
        {
            return Double.NaN;
        }

        if (fastReflectionHelper == null)
        {
            fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());
        }

        // When the helper is not invalid, the item is replaced by its property value; otherwise
        // the item itself is converted.
        if (!fastReflectionHelper.getInvalid())
        {
            obj = fastReflectionHelper.getPropertyValue(obj.getClass(), obj);

            if (obj == null)
            {
                return Double.NaN;
            }
        }

        if (obj instanceof Double)
        {
            return (Double)obj;
        }

        if (obj instanceof Calendar)
        {
            // Example: a Calendar set one second after the epoch yields 1000.0.
            return ((Calendar)obj).getTime().getTime();
        }

        if (obj instanceof String)
        {
            StringHelper.isNullOrEmpty((String)obj);
        }

        return Double.NaN;
    }

    /**
     * Null after reset until insertRange stores a batch, and stays null when there is no source;
     * the accessors below use it without a null check.
     */
    private DoubleList _values;

    private DoubleList setValues(DoubleList values)
    {
        _values = values;
        return values;
    }

    public final DoubleList getValues()
    {
        return _values;
    }

    /**
     * Builds a new descriptor on each call: the class with no type parameters, with the generic
     * interfaces closed over Double as its base types.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo typeInfo = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo typeInfo2 = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo typeInfo3 = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo typeInfo4 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo typeInfo5 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo typeInfo6 = new TypeInfo(FastItemColumn.class);
        typeInfo6.baseTypeInfos = new TypeInfo[] { typeInfo, typeInfo2, typeInfo3, typeInfo4, typeInfo5 };
        typeInfo6.typeParameters = new TypeInfo[] { };
        return typeInfo6;
    }

    public final void add(Double value)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns the list's backing array itself, not a copy, so writes through it change the column.
     */
    public final Object asArray()
    {
        return getValues().inner;
    }

    public final void clear()
    {
        throw new NotImplementedException();
    }

    public final boolean contains(Double value)
    {
        return getValues().contains(value);
    }

    public final void copyTo(Double[] array, int arrayIndex)
    {
        throw new NotImplementedException();
    }

    public final IEnumerator getEnumeratorObject()
    {
        return (IEnumerator)getValues().getEnumerator();
    }

    public final IEnumerator__1<Double> getEnumerator()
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

    public final Double getItem(int index)
    {
        return (Double)getValues().inner[index];
    }

    /**
     * Writes straight into the backing array and leaves the cached minimum and maximum as they
     * were.
     */
    public final Double setItem(int index, Double value)
    {
        getValues().inner[index] = (double)value;
        return value;
    }

    public final int indexOf(Double value)
    {
        return getValues().indexOf(value);
    }

    public final void insert(int index, Double value)
    {
        throw new NotImplementedException();
    }

    private FastItemsSource fastItemsSource;

    public final FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }

    /**
     * Replacing the source discards all values and bounds, then reset reloads every item from the
     * new source.
     */
    public final FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        fastItemsSource = value;
        reset();
        return value;
    }

    /**
     * Appends the range of elements.
     *
     * @param start The start.
     * @param length The length.
     */
    public boolean insertRange(int start, int length)
    {
        // holds the parsed array index so the anonymous parser below can write to it
        class InsertRangeState
        {
            public int index;
        }

        // A local class instance lets the anonymous parser below assign the parsed index, since
        // captured locals must be effectively final.
        InsertRangeState state = new InsertRangeState();

        DoubleList appended = new DoubleList(length);

        FastItemsSource source = this.getFastItemsSource();
        boolean hasMin = false;
        boolean hasMax = false;
        double minimum = this.getMinimum();
        double maximum = this.getMaximum();
        // hasMin and hasMax here mean no bound has been found yet. While a flag is set, each value
        // replaces that bound, and the flag stays set only while those values are NaN. Example for
        // NaN, 3, 1: NaN replaces the minimum and the flag stays set, 3 replaces it and clears the
        // flag, then 1 < 3 gives minimum 1. Reading the getters above may first rescan existing
        // values.
        hasMin = Double.isNaN(this.getMinimum());
        hasMax = Double.isNaN(this.getMaximum());

        IList list = source.contentsAsIList();
        if (list != null && _propertyName != null && _propertyName.startsWith("[") && list.getCount() > 0 &&
            list.getItemObject(0) instanceof double[])
        {
            state.index = 0;

            // Strips every bracket and parses the rest into state.index through a ByRefParam; for
            // example, "[2]" gives 2. When the parse fails or the index is negative, no positions
            // are read and appended stays empty.
            if (new Object() { public boolean invoke() { String propertyNameParsed = FastItemColumn.this._propertyName.replace("[", "").replace("]", "");
            ByRefParam<Integer> tempRef_state_index = new ByRefParam<Integer>(state.index);
            boolean result = NumberUtil.tryParseInt(propertyNameParsed, tempRef_state_index);
            state.index = tempRef_state_index.value; return result; } }.invoke() && state.index >= 0)
            {
                for (int position = start; position < start + length; position++)
                {
                    double[] arrays = (double[])list.getItemObject(position);
                    // An index past the end of a row gives NaN, so each row still adds one value
                    // and positions stay aligned with the source.
                    double d = state.index < arrays.length ? arrays[state.index] : Double.NaN;
                    boolean isNaN = Double.isNaN(d) == true ? true : false;
                    // Once the flag is clear, a NaN compares false both ways and leaves the bounds
                    // unchanged.
                    if (hasMin || d < minimum)
                    {
                        hasMin = isNaN;
                        minimum = d;
                    }
                    if (hasMax || d > maximum)
                    {
                        hasMax = isNaN;
                        maximum = d;
                    }
                    appended.add(d);
                }
            }
        }
        else
        {
            for (int position = start; position < start + length; position++)
            {
                double d = toDouble(source.getItem(position));
                boolean isNaN = Double.isNaN(d) == true ? true : false;
                if (hasMin || d < minimum)
                {
                    hasMin = isNaN;
                    minimum = d;
                }
                if (hasMax || d > maximum)
                {
                    hasMax = isNaN;
                    maximum = d;
                }
                appended.add(d);
            }
        }
        // The locals started from the getters, so when old values exist the stored bounds cover
        // both old and new values.
        this.setMinimum(minimum);
        this.setMaximum(maximum);
        // After reset the list is null and the batch becomes the list; otherwise the batch is
        // inserted at start, so later values shift just as the source's items did.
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
     * Re-reads each position from the source and, where the value differs, writes it and adjusts
     * the bounds; returns whether anything changed. Since NaN != NaN, a position that stays NaN is
     * also rewritten and counted as changed.
     */
    public boolean replaceRange(int start, int length)
    {
        boolean changed = false;
        for (int i = 0; i < length; i++)
        {
            double oldVal = getValues().inner[start + i];
            double newVal = toDouble(getFastItemsSource().getItem(start + i));
            if (oldVal != newVal)
            {
                // The new value is stored before replaceMinMax runs, so a bound rescanned by the
                // getters there already includes it.
                getValues().inner[start + i] = newVal;
                this.replaceMinMax(oldVal, newVal);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Adjusts the cached bounds for one replaced value without a full scan where it can, and sets
     * a bound to NaN when the old value may have been that bound. The getters called here rescan a
     * NaN bound before it is tested.
     */
    public void replaceMinMax(double oldVal, double newVal)
    {

        boolean hadNaN = Double.isNaN(oldVal) == true ? true : false;
        boolean hasNaN = Double.isNaN(newVal) == true ? true : false;

        if (hadNaN)
        {
            // Old NaN and new NaN: neither value took part in the bounds, so nothing changes.
            if (hasNaN)
            {
            }
            else
            {
                // Old NaN and new number: the bounds can only widen. Example: minimum 4 and new
                // value 2 give minimum 2.
                if (!Double.isNaN(this.getMinimum()))
                {
                    this.setMinimum(Math.min(newVal, this.getMinimum()));
                }

                if (!Double.isNaN(this.getMaximum()))
                {
                    this.setMaximum(Math.max(newVal, this.getMaximum()));
                }

            }
        }
        else if (hasNaN)
        {
            // Old number and new NaN: a bound equal to the old value becomes NaN for a later
            // rescan, while the other bound stays valid.
            boolean hasMin = !Double.isNaN(this.getMinimum()) && (oldVal == this.getMinimum());
            boolean hasMax = !Double.isNaN(this.getMaximum()) && (oldVal == this.getMaximum());
            this.setMinimum(hasMin ? Double.NaN : this.getMinimum());
            this.setMaximum(hasMax ? Double.NaN : this.getMaximum());
        }

        else
        {
            // If we have a minimum
            if (!Double.isNaN(this.getMinimum()))
            {
                // Example: with minimum 2, replacing 2 by 5 clears the minimum, while replacing 7
                // by 1 takes the else branch and sets minimum 1.
                if (oldVal == this.getMinimum() && newVal > this.getMinimum())
                {
                    // The value that was the old minimum was raised above the minimum,
                    // so invalidate the minimum; it is recomputed on next access.
                    this.setMinimum(Double.NaN);
                }
                else
                {
                    this.setMinimum(Math.min(newVal, this.getMinimum()));
                }
            }

            // If we have a maximum
            if (!Double.isNaN(this.getMaximum()))
            {
                // Example: with maximum 9, replacing 9 by 3 clears the maximum, while replacing 9
                // by 12 takes the else branch and sets maximum 12.
                if (oldVal == this.getMaximum() && newVal < this.getMaximum())
                {
                    // The value that was the old maximum was lowered below the maximum,
                    // so invalidate the maximum; it is recomputed on next access.
                    this.setMaximum(Double.NaN);
                }
                else
                {
                    this.setMaximum(Math.max(newVal, this.getMaximum()));
                }
            }

        }

    }

    /**
     * Rescans only when the cached value is NaN and a list exists, skipping NaN entries. When
     * there is no number the cached result is negative infinity, which is not NaN and so is not
     * rescanned. Returns NaN while the list is null.
     */
    public final Double getMaximum()
    {
        if (Double.isNaN(this.maximum) && this.getValues() != null)
        {
            double max = Double.NEGATIVE_INFINITY;
            IEnumerator__1<Double> e = getValues().getEnumerator();
            while (e.moveNext())
            {
                double v = e.getCurrent();
                if (!Double.isNaN(v))
                {
                    max = Math.max(max, v);
                }
            }

            this.maximum = max;
        }

        return this.maximum;
    }

    /**
     * Same scheme as getMaximum, seeding the scan with positive infinity, which is cached when the
     * list holds no number.
     */
    public final Double getMinimum()
    {
        if (Double.isNaN(this.minimum) && this.getValues() != null)
        {
            double min = Double.POSITIVE_INFINITY;
            IEnumerator__1<Double> e = getValues().getEnumerator();
            while (e.moveNext())
            {
                double v = e.getCurrent();
                if (!Double.isNaN(v))
                {
                    min = Math.min(min, v);
                }
            }

            this.minimum = min;
        }

        return this.minimum;
    }

    public boolean remove(Double item)
    {
        throw new NotImplementedException();
    }

    public void removeAt(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Bounds are checked before the values are removed, because getItem reads the positions about
     * to go. The loop ends early once both bounds are NaN, since further checks could change
     * nothing.
     */
    public boolean removeRange(int start, int count)
    {
        for (int i = start; i < start + count && (!Double.isNaN(this.minimum) || !Double.isNaN(this.maximum)); i++)
        {
            // If we are removing an item that is either the minimum or the maximum, invalidate the particular variable
            if (!Double.isNaN(this.minimum) && this.getItem(i).doubleValue() == this.minimum)
            {
                this.setMinimum(Double.NaN);
            }
            if (!Double.isNaN(this.maximum) && this.getItem(i).doubleValue() == this.maximum)
            {
                this.setMaximum(Double.NaN);
            }
        }

        // remove the items from the collection
        this.getValues().removeRange(start, count);
        return true;
    }

    /**
     * Clears the list and both bounds, then reloads every item from the source; with no source the
     * list stays null and true is returned.
     */
    public boolean reset()
    {
        this.setValues(null);
        this.setMinimum(Double.NaN);
        this.setMaximum(Double.NaN);

        return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
    }

    public final IntList getSortedIndices()
    {
        throw new NotImplementedException();
    }
}
