/*
 * Keeps a growable typed array of items plus a separate count of live slots, and offers list
 * operations in generic and untyped Object forms. The backing array is made by reflection from the
 * element TypeInfo, so its runtime component type is that type and sort can cast it to Double[],
 * Float[] or Integer[]. ensureCapacity grows the array to powers of two; adds, inserts and
 * removals shift elements inside it with System.arraycopy and then adjust _count. Range insertion
 * first tries a bulk copy from several source shapes and otherwise enumerates. Enumerators are
 * state machines that read the live array.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IArrayList;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;

import java.lang.reflect.Array;
import java.util.List;

/// <summary>
/// Basic implementation of the IList[Of T] interface.
/// </summary>
public class List__1<T> implements IList__1<T>, IArrayList
                                                 , IList, IHasTypeParameters
{
    /**
     * Exponent of the current capacity; it goes 0, 2, 3, 4, so capacities run 1, 4, 8, 16 and it
     * never goes back to 1.
     */
    private int _pow = 0;
    /**
     * Length of the array last allocated by ensureCapacity; it stays 0 for the type-only
     * constructor until the first growth, even though inner then has length 0.
     */
    private int _capacity = 0;
    /**
     * Number of live items; slots of inner at or past this index may hold leftovers and are
     * ignored by count-based methods.
     */
    private int _count = 0;
    /**
     * When true, every mutating path throws NotSupportedException; nothing shown here sets it.
     */
    private boolean _isFixedSize = false;
    /**
     * Element type used to allocate backing arrays and to build TypeInfo descriptions.
     */
    protected TypeInfo __t;

    /**
     * Backing storage, public so other code can read it directly; it is replaced, not resized, on
     * growth, so any held reference can go stale.
     */
    public T[] inner;
    /**
     * Starts with an empty array of the element type, so add's first growth copies from a real
     * array.
     */
    public List__1(TypeInfo __type)
    {
        __t = __type;
        
        inner = (T[])Array.newInstance(__type.main, 0);
    }

    /**
     * Leaves inner null, so ensureCapacity must skip its copy step; ensureCapacity(0) still
     * allocates one slot.
     */
    public List__1(TypeInfo __type, int capacity)
    {
        __t = __type;
        
        this.ensureCapacity(capacity);
    }

    /**
     * Grows one item at a time while enumerating, so the array steps through the power-of-two
     * sizes as the source is read.
     */
    public List__1(TypeInfo __type, IEnumerable__1<T> range)
    {
        __t = __type;
        
        inner = (T[])java.lang.reflect.Array.newInstance(__type.main, 0);

        int i = 0;
        IEnumerator__1<T> ie = range.getEnumerator();
        while (ie.moveNext())
        {
            T item = ie.getCurrent();
            ensureCapacity(++i);
            inner[i-1] = item;
        }

        this._count = i;
    }

    /**
     * Presizes once to the source length, then copies element by element; an empty source still
     * leaves a one-slot array.
     */
    public List__1(TypeInfo __type, T[] range)
    {
        __t = __type;
        
        inner = (T[])java.lang.reflect.Array.newInstance(__type.main, 0);
        this.ensureCapacity(range.length);

        int i = 0;
        for (i = 0; i < range.length; i++)
        {
            inner[i] = range[i];
        }

        this._count = i;
    }

    /**
     * Reallocates to the smallest 2^_pow not below newCapacity and copies the whole old array,
     * including leftover slots. It skips work only when newCapacity is strictly below _capacity.
     * Example: capacity 1 with a request for 2 sets _pow to 2, giving 4 slots.
     */
    private void ensureCapacity(int newCapacity)
    {
        if (newCapacity < _capacity)
            return;

        // A zero exponent jumps straight to 2, so capacity 2 is never produced.
        while (java.lang.Math.pow(2, _pow) < newCapacity)
        {
            _pow = _pow != 0 ? _pow + 1 : 2;
        }

        int capacity = (int)java.lang.Math.pow(2, _pow);
        Object tmpArray = java.lang.reflect.Array.newInstance(this.__t.main, capacity);

        // inner is null only when the capacity constructor is running.
        if (this.inner != null)
            java.lang.System.arraycopy(this.inner, 0, tmpArray, 0, this.inner.length);

        _capacity = capacity;
        inner = (T[])tmpArray;
    }

    /**
     * Copies an array-like source into inner starting at index and sets _count past the copied
     * items. It assumes _count equals index on entry, as insertRange arranges, so _count + length
     * is enough room. It returns false only when the source is none of the recognised shapes.
     */
    private boolean tryArray(int index, Object array)
    {
        int count = 0;
        // Object[] covers any reference-type array; each element is cast to T without a check.
        if (array instanceof Object[])
        {
            Object[] ret = (Object[])array;
            ensureCapacity(_count + ret.length);
            T[] tmp = this.inner;
            for (count = 0; count < ret.length; count++)
                tmp[index + count] = (T)ret[count];

            count = _count + ret.length;
        }
        else
        {
            // Tries a generic list of the same element type first, read through getCount and
            // getItem.
            IList__1<T> ret = (IList__1<T>)Caster.genericDynamicCast(array, new TypeInfo(IList__1.class, new TypeInfo[]{__t}));
            if (ret == null)
            {
                // Next a plain java.util.List, read by position.
                List<Object> objectList = (List<Object>)Caster.dynamicCast(array, List.class);
                if (objectList == null)
                {
                    // Last, a CollectionWrapper is unwrapped and its inner value retried through
                    // the same checks, so nested wrappers are peeled in turn.
                    CollectionWrapper cw = (CollectionWrapper)Caster.dynamicCast(array, CollectionWrapper.class);
                    return ((cw != null) && (tryArray(index, cw.getInner())));
                }

                count = objectList.size();
                ensureCapacity(_count + count);
                T[] tmp = inner;

                for (count = 0; count < objectList.size(); count++)
                {
                    tmp[index + count] = (T)objectList.get(count);
                }
            }
            else
            {
                count = ret.getCount();
                ensureCapacity(_count + count);
                T[] tmp = this.inner;

                for (count = 0; count < ret.getCount(); count++)
                {
                    tmp[index + count] = ret.getItem(count);
                }
            }

            // Here count holds the number of copied items, so the new total is the old count plus
            // that.
            count = _count + count;
        }
        _count = count;
        return true;
    }

    public void add(T item)
    {
        doAddItem(item);
    }

    /**
     * Returns the new count, which is the index the item landed at plus one.
     */
    public int addObject(Object value)
    {
        doAddItem((T)value);
        return getCount();
    }

    /**
     * Items are written at _count + index but _count is raised only once at the end, so nothing
     * else may change the list while the source is read.
     */
    public void addRange(IEnumerable__1<T> range)
    {
        int index = 0;
        IEnumerator__1<T> e = range.getEnumerator();
        while (e.moveNext())
        {
            T ret = e.getCurrent();
            // grow to hold the next element, then write into the current backing array
            ensureCapacity(_count + index + 1);
            this.inner[_count + index] = ret;
            index++;
        }

        _count += index;
    }

    /**
     * Copies only the live items, in order, into a new untyped ArrayList; later changes to either
     * list do not affect the other.
     */
    public ArrayList asArrayList()
    {
        ArrayList result = new ArrayList();
        for (int i = 0; i < this.getCount(); i++)
        {
            result.add(this.inner[i]);
        }
        return result;
    }

    public void clear()
    {
        doClearItems();
    }

    public boolean contains(T item)
    {
        return (indexOf(item) >= 0);
    }

    public boolean containsObject(Object value)
    {
        return contains((T)value);
    }

    /**
     * No bounds checks: target must have room for index + count items, or Java's array check
     * throws part-way.
     */
    public void copyTo(T[] target, int index)
    {
        for (int i = 0, count = _count; i < count; i++)
        {
            target[index + i] = inner[i];
        }
    }

    /**
     * The untyped copy always throws.
     */
    public void copyToObject(Object[] target, int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Grows when the next count would reach capacity, so a full array always gets a larger one
     * before the write.
     */
    protected void doAddItem(T item)
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        // Example: capacity 4 with 3 items gives i = 4, which triggers growth to 8.
        int i = _count + 1;
        if (i >= _capacity)
            ensureCapacity(i);

        inner[_count] = item;
        ++_count;
    }

    protected void doClearItems()
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        _count = 0;
    }

    /**
     * Inserting at the end is handled by add; otherwise the items from index on are shifted one
     * place right to open a gap.
     */
    protected void doInsertItem(int index, T value)
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        if ((index < 0) && (index > _count))
            throw new ArgumentException();


        if (index == _count)
        {
            doAddItem(value);
            return;
        }

        // Grow first so the shift has one spare slot past the last item.
        ensureCapacity(_count + 1);
        T[] items = this.inner;

        // System.arraycopy copies overlapping ranges correctly. Example: [a,b,c] inserting x at 1
        // moves b,c to 2,3, then x fills 1.
        java.lang.System.arraycopy(items, index, items, index+1, this._count - index);
        this.inner[index] = value;

        _count++;
    }

    /**
     * Removal shifts later items left over the removed slot and lowers the count; the old last
     * slot is not cleared.
     */
    protected void doRemoveItem(int index)
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        if ((index < 0) || (index >= _count))
            throw new ArgumentException();

        // When index is the last position there is nothing after it to shift.
        int temp1 = _count;
        int temp2 = index+1;
        if (temp1 > temp2)
        {
            T[] items = this.inner;
            // Example: [a,b,c,d] removing index 1 copies c,d to 1,2, giving [a,c,d] with count 3.
            java.lang.System.arraycopy(items, index+1, items, index, this._count-(index+1));
        }
        _count--;

    }

    /**
     * Bounds are checked against the live count, so it cannot extend the list.
     */
    protected void doSetItem(int index, T item)
    {
        if ((index < 0) || (index >= _count))
            throw new ArgumentException();

        inner[index] = item;
    }

    public int getCount()
    {
        return _count;

    }

    /**
     * Each call builds a fresh enumerable wrapper only to get one enumerator from it. The
     * enumerator snapshots the count on its first moveNext and reads List__1.this.inner on every
     * step, so it sees a replaced array but stops at the snapshot count.
     */
    @SuppressWarnings("unchecked")
    public IEnumerator__1<T> getEnumerator()
    {
        return new EnumerableImpl__1<T>(this.__t) {
            public IEnumerator__1<T> getEnumerator() {
                class __closure_List_GetEnumerator<T> {
                    public int count = 0;
                    public int index = 0;
                }
                final __closure_List_GetEnumerator<T> closure = new __closure_List_GetEnumerator<T>();
                return new EnumeratorImpl__1<T>(__t) {
                    private int state = 0;
                    private T current = null;

                    public T getCurrent() {
                        return this.current;
                    }

                    public Object getCurrentObject() {
                        return this.current;
                    }

                    // States: 0 sets up, 1 and 5 test the index, 2 yields, 3 and 4 advance, 6
                    // finishes, and -2 means done. The loop runs internal steps until one yields
                    // or the state becomes -2. Example with 2 items: the first call goes 0,1,2 and
                    // yields inner[0]; the second goes 3,4,5,2 and yields inner[1]; the third goes
                    // 3,4,5,6 and returns false.
                    public boolean moveNext() {
                        do {
                            switch (this.state) {
                                case -2: return false;
                                case 0:
                                    // The count is read here, not when the enumerator is created,
                                    // so items added before the first moveNext are included.
                                    closure.count = List__1.this.getCount();
                                    closure.index = 0;
                                    state = 1;
                                    break;
                                case 1:
                                    if (closure.index < closure.count) {
                                        state = 2;
                                        break;
                                    }
                                    state = 6;
                                    break;
                                case 2:
                                {
                                    // Stopping in state 3 makes the next call resume by advancing
                                    // the index.
                                    current = List__1.this.inner[closure.index];
                                    state = 3;
                                    return true;
                                }
                                case 3:
                                    state = 4;
                                    break;
                                case 4:
                                    ++closure.index;
                                    state = 5;
                                    break;
                                case 5:
                                    if (closure.index < closure.count) {
                                        state = 2;
                                        break;
                                    }
                                    state = 6;
                                    break;
                                // Moving to -2 ends the loop because the state is no longer
                                // positive; later calls return false at once.
                                case 6:
                                    state = -2;
                                    break;
                                default:
                                    break;
                            }
                        } while (state > 0);
                        return false;                    
                    }
                };
            }
            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }
        }.getEnumerator();
    }

    /**
     * Same state machine as getEnumerator but untyped, reached by calling getEnumeratorObject on
     * the wrapper, which delegates to its getEnumerator.
     */
    public IEnumerator getEnumeratorObject()
    {
        return new EnumerableImpl() {
            public IEnumerator getEnumerator() {
                class __closure_List_getEnumeratorObject<T> {
                    public int count = 0;
                    public int index = 0;
                }
                final __closure_List_getEnumeratorObject<T> closure = new __closure_List_getEnumeratorObject<T>();
                return new EnumeratorImpl() {
                    private int state = 0;
                    private Object current = null;

                    public Object getCurrent() {
                        return this.current;
                    }

                    public Object getCurrentObject() {
                        return this.current;
                    }

                    public boolean moveNext() {
                        do {
                            switch (this.state) {
                                case -2: return false;
                                case 0:
                                    closure.count = List__1.this.getCount();
                                    closure.index = 0;
                                    state = 1;
                                    break;
                                case 1:
                                    if (closure.index < closure.count) {
                                        state = 2;
                                        break;
                                    }
                                    state = 6;
                                    break;
                                case 2:
                                {
                                    current = List__1.this.inner[closure.index];
                                    state = 3;
                                    return true;
                                }
                                case 3:
                                    state = 4;
                                    break;
                                case 4:
                                    ++closure.index;
                                    state = 5;
                                    break;
                                case 5:
                                    if (closure.index < closure.count) {
                                        state = 2;
                                        break;
                                    }
                                    state = 6;
                                    break;
                                case 6:
                                    state = -2;
                                    break;
                                default:
                                    break;
                            }
                        } while (state > 0);
                        return false;                    
                    }
                };
            }
            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }
        }.getEnumeratorObject();
    }

    public boolean getIsFixedSize()
    {
        return _isFixedSize;
    }

    public boolean getIsReadOnly()
    {
        return false;
    }

    public boolean getIsSynchronized()
    {
        return false;
    }

    /**
     * Only Java's array bounds check applies here, not the live count, so indexes between count
     * and capacity return leftover slots.
     */
    public T getItem(int index)
    {
        return inner[index];
    }

    public Object getItemObject(int index)
    {
        return inner[index];
    }

    public Object getSyncRoot()
    {
        return null;
    }

    /**
     * Builds a new TypeInfo on each call that names this class, lists the generic interfaces
     * parameterised by __t as bases, and records __t as the type parameter.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo __iListTypeInfo = new TypeInfo(IList__1.class, new TypeInfo[]{__t});
        TypeInfo __iCollectionTypeInfo = new TypeInfo(ICollection__1.class, new TypeInfo[]{__t});
        TypeInfo __iEnumerable__1TypeInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});
        TypeInfo __iEnumerableTypeInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});

        TypeInfo type = new TypeInfo(List__1.class);
        type.baseTypeInfos = new TypeInfo[]{__iListTypeInfo, __iCollectionTypeInfo, __iEnumerable__1TypeInfo, __iEnumerableTypeInfo};
        type.typeParameters = new TypeInfo[]{__t};
        return type;

    }

    /**
     * Compares by reference identity (==), not equals, so two distinct but equal objects do not
     * match; it returns the first match or -1. contains and both remove methods rely on this.
     */
    public int indexOf(T item)
    {
        for (int i = 0; i < _count; i++)
        {
            if (Boolean.valueOf((inner[i] == item)))
                return i;
        }

        return -1;
    }

    public int indexOfObject(Object value)
    {
        return indexOf((T)value);
    }

    public void insert(int index, T item)
    {
        doInsertItem(index, item);
    }

    public void insertObject(int index, Object value)
    {
        doInsertItem(index, (T)value);
    }

    /**
     * Example: [a,b,c] with insertRange(1, [x,y]) saves tail [b,c] and sets count to 1. tryArray
     * writes x and y at 1 and 2, raising count to 3. The tail is then appended at 3 and 4, giving
     * [a,x,y,b,c] with count 5.
     */
    public void insertRange(int index, Object range)
    {
        // The items from index on are set aside and put back after the inserted ones.
        T[] tail = java.util.Arrays.copyOfRange(this.inner, index, _count);
        _count = index;
        if (!tryArray(index, range))
            insertRangeEnumerated(index, range);
        // Room is rechecked because the inserted items may have filled the array.
        ensureCapacity(_count + tail.length);
        java.lang.System.arraycopy(tail, 0, this.inner, _count, tail.length);
        _count += tail.length;
    }

    /**
     * Fallback for sources that are only enumerable; the cast throws ClassCastException if range
     * is not an IEnumerable.
     */
    private void insertRangeEnumerated(int index, Object range)
    {
        int temp_index = 0;
        IEnumerator e = ((IEnumerable)range).getEnumeratorObject();
        while (e.moveNext())
        {
            Object ret = e.getCurrentObject();
            // grow to hold the next element, then write into the current backing array
            ensureCapacity(_count + temp_index + 1);
            this.inner[index + temp_index] = (T)ret;
            temp_index++;
        }

        _count += temp_index;
    }

    /**
     * Only the first reference-equal occurrence is removed; it returns false when none is found.
     */
    public boolean remove(T item)
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        int index = indexOf(item);
        if (index < 0)
            return false;

        doRemoveItem(index);
        return true;
    }

    public void removeAt(int index)
    {
        doRemoveItem(index);
    }

    /**
     * Same as remove but gives no result.
     */
    public void removeObject(Object value)
    {
        if (_isFixedSize)
            throw new NotSupportedException();

        int index = indexOfObject(value);
        if (index < 0)
            return;

        doRemoveItem(index);
    }

    /**
     * Each removal at the same index pulls the next item into place, so the items from index to
     * index + count - 1 are removed. Example: [a,b,c,d] with removeRange(1, 2) gives [a,d]. If the
     * range runs past the end, earlier removals stay done before ArgumentException is thrown.
     */
    public void removeRange(int index, int count)
    {
        for (int i = 0; i < count; i++)
            removeAt(index);

    }

    /**
     * Returns the value passed in, not the one replaced.
     */
    public T setItem(int index, T value)
    {
        doSetItem(index, value);
        return value;
    }

    public Object setItemObject(int index, Object value)
    {
        doSetItem(index, (T)value);
        return value;
    }

    /**
     * Sorts the live items in ascending order only when the element type is Double, Float or
     * Integer; for any other type it does nothing. Each branch casts inner to the matching array
     * type, which works because the array was created with that component type.
     */
    public void sort()
    {
        FuncComparator__1 comparer = null;

        // The comparison gives -1 when x < y, 0 when equal, and 1 otherwise.
        if (Caster.areEquivalent(__t, Double.class)) {
            Func__3<Double, Double, Integer> comparison = new Func__3<Double, Double, Integer>() {
                public Integer invoke(Double x, Double y) {
                    if (x < y) return -1;
                    return (x.doubleValue() == y.doubleValue()) ? 0 : 1;
                }
            };

            comparer = new FuncComparator__1<Double>(new TypeInfo(Double.class), comparison);

            java.util.Arrays.sort((Double[])inner, 0, _count, (java.util.Comparator<Double>)comparer);
        }
        else if(Caster.areEquivalent(__t, Float.class))
        {
            Func__3<Float, Float, Integer> comparison = new Func__3<Float, Float, Integer>() {
                public Integer invoke(Float x, Float y) {
                    if (x < y) return -1;
                    return (x.floatValue() == y.floatValue()) ? 0 : 1;
                }
            };

            comparer = new FuncComparator__1<Float>(new TypeInfo(Float.class), comparison);
            java.util.Arrays.sort((Float[])inner, 0, _count, (java.util.Comparator<Float>)comparer);
        }
        else if (Caster.areEquivalent(__t, Integer.class))
        {
            Func__3<Integer, Integer, Integer> comparison = new Func__3<Integer, Integer, Integer>() {
                public Integer invoke(Integer x, Integer y) {
                    if (x < y) return -1;
                    return (x.intValue() == y.intValue()) ? 0 : 1;
                }
            };

            comparer = new FuncComparator__1<Integer>(new TypeInfo(Integer.class), comparison);
            java.util.Arrays.sort((Integer[])inner, 0, _count, (java.util.Comparator<Integer>)comparer);
        }
    }

    /**
     * Sorts only the first _count slots with the caller's comparison wrapped as a Comparator.
     * Arrays.sort on object arrays is stable, so items the comparison calls equal keep their
     * order.
     */
    public void sort(Func__3<T, T, Integer> comparison)
    {
        FuncComparator__1<T> comparerFunc = new FuncComparator__1<T>(__t, comparison);
        java.util.Arrays.sort(inner, 0, _count, comparerFunc);
    }
}
