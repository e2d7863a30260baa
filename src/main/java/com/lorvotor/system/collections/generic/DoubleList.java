/*
 * Keeps a growable list of primitive doubles in the public array inner. _count marks how many
 * leading slots are in use, and _capacity is the array length. All growth goes through
 * ensureCapacity, which rounds a request up to a power of two. Adds, inserts and removals funnel
 * into the do*Item methods, which throw NotSupportedException once the list is fixed-size. The
 * Object-typed methods cast to Double and call their double counterparts. Both enumerators walk
 * indices from 0 up to the count they capture on their first moveNext, reading each item through
 * getItem.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

	public class DoubleList implements IHasTypeParameters
	{
	    /**
	     * Exponent of the last size that ensureCapacity rounded to. It goes from 0 straight to 2,
	     * so the second allocation is 4 slots, and then rises by one each time, giving 8, 16 and
	     * so on.
	     */
	    private int _pow = 0;
	    private int _capacity = 0;
	    private int _count = 0;
	    private boolean _isFixedSize = false;

	    public double[] inner = null;
	    /**
	     * Leaves inner null. The first add allocates it through ensureCapacity.
	     */
	    public DoubleList()
	    {
	        this.inner = null;
	    }
	    /**
	     * Even a capacity of 0 allocates an array, because ensureCapacity rounds 0 up to 2^0 = 1
	     * slot.
	     */
	    public DoubleList(int capacity)
	    {
	        this.ensureCapacity(capacity);
	    }
	    public DoubleList(IEnumerable__1<Double> enumerable)
	    {
	        IEnumerator__1<Double> e = enumerable.getEnumerator();
	        while (e.moveNext())
	        {
	            this.add(e.getCurrent()
	);
	        }
	    }
	    public DoubleList(double[] inner, boolean fixedSize)
	    {
	        // wraps the given array without copying it
	        this.inner = inner;
	        // Every slot of the wrapped array counts as an element. _capacity keeps the exact
	        // length, while _pow is raised to cover it: a length of 5 gives _pow 3, so the next
	        // growth allocates 8 slots.
	        this._capacity = this._count = inner.length;
	        while (Math.pow(2, _pow) < _capacity)
	        {
	            _pow = _pow == 0 ? 2 : _pow + 1;
	        }
	        this._isFixedSize = fixedSize;
	    }
	    private void ensureCapacity(int capacity)
	    {
	        if (capacity < _capacity)
	        {
	            return;
	        }

	        while (Math.pow(2, _pow) < capacity)
	        {
	            _pow = _pow == 0 ? 2 : _pow + 1;
	        }
	        capacity = (int)Math.pow(2, _pow);
	        double[] newarr = new double[capacity];
	        if (this.inner != null)
	        {
	            System.arraycopy(this.inner, 0, newarr, 0, this.inner.length);
	        }

	        _capacity = capacity;
	        this.inner = newarr;
	    }
	    /**
	     * Inserts the elements of an Object[], a double[], a DoubleList, or anything Caster can
	     * view as IList__1 of Double. Each element goes to index + i, so the source order is kept.
	     * Returns false for any other value, which lets insertRange fall back to plain
	     * enumeration. A null or non-Double element in an Object[] fails on the cast or unboxing.
	     */
	    private boolean tryArray(int index, Object value)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        if (value instanceof Object[])
	        {
	            for (int i = 0; i < ((Object[])value).length; i++)
	            {
	                this.insert(index + i, (Double)((Object[])value)[i]);
	            }
	            return true;
	        }
	        if (value instanceof double[])
	        {
	            for (int i = 0; i < ((double[])value).length; i++)
	            {
	                this.insert(index + i, ((double[])value)[i]);
	            }
	            return true;
	        }
	        if (value instanceof DoubleList)
	        {
	            for (int i = 0; i < ((DoubleList)value).getCount(); i++)
	            {
	                // Reads the other list's inner array directly, bounded by its count rather
	                // than its array length.
	                this.insert(index + i, ((DoubleList)value).inner[i]);
	            }
	            return true;
	        }
	        IList__1 existingList = (IList__1)com.lorvotor.Caster.genericDynamicCast(value, new com.lorvotor.TypeInfo(IList__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Double.class) }));
	        if (existingList != null)
	        {
	            for (int i = 0; i < existingList.getCount(); i++)
	            {
	                this.insert(index + i, (Double)existingList.getItem(i));
	            }
	            return true;
	        }
	        return false;
	    }
	    public void add(double item)
	    {
	        this.doAddItem(item);
	    }
	    /**
	     * Returns the count after the add, which is one more than the index of the new item.
	     */
	    public int addObject(Object item)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        this.doAddItem((Double)item);
	        return this.getCount();
	    }
	    public void addRange(IEnumerable__1<Double> enumerable)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        IEnumerator__1<Double> e = enumerable.getEnumerator();
	        while (e.moveNext())
	        {
	            this.add(e.getCurrent()
	);
	        }
	    }
	    public void addRange(double[] array)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        // Grows once for the whole array, then copies it in with a single bulk copy after the
	        // current items.
	        this.ensureCapacity(this._count + array.length);
	        System.arraycopy(array, 0, this.inner, this._count, array.length);
	        this._count += array.length;
	    }
	    public ArrayList asArrayList()
	    {
	        ArrayList result = new ArrayList();
	        for (int i = 0; i < this.getCount(); i++)
	        {
	            result.add(this.getItem(i));
	        }
	        return result;
	    }
	    /**
	     * Clearing only resets _count. Old values stay in inner beyond the count, and later adds
	     * overwrite them.
	     */
	    public void clear()
	    {
	        this.doClearItems();
	    }
	    public boolean contains(double item)
	    {
	        return this.indexOf(item) >= 0;
	    }
	    public boolean containsObject(Object value)
	    {
	        return this.contains((Double)value);
	    }
	    /**
	     * The caller must provide room for _count items starting at index; otherwise the array
	     * write throws ArrayIndexOutOfBoundsException.
	     */
	    public void copyTo(double[] array, int index)
	    {
	        for (int i = 0, count = this._count; i < count; i++)
	        {
	            array[index + i] = this.inner[i];
	        }
	    }
	    public void copyToObject(Object[] array, int index)
	    {
	        throw new NotImplementedException();
	    }
	    protected void doAddItem(double newItem)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        // Growth must come before the write, so that inner has a free slot at position _count.
	        this.ensureCapacity(this._count + 1);
	        this.inner[this._count] = newItem;
	        this._count++;
	    }
	    protected void doClearItems()
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        this._count = 0;
	    }
	    protected void doInsertItem(int index, double newItem)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        if (index < 0 && index > this._count)
	            throw new IndexOutOfBoundsException();
	        // Inserting at the end is handled as a plain append.
	        if (index == this._count)
	        {
	            this.doAddItem(newItem);
	            return;
	        }
	        this.ensureCapacity(this._count + 1);
	        // arraycopy handles the overlapping ranges correctly. Inserting x at 1 into [a,b,c]
	        // moves b and c to slots 2 and 3, then writes x, giving [a,x,b,c].
	        System.arraycopy(this.inner, index, this.inner, index + 1, this._count - index);
	        this.inner[index] = newItem;
	        this._count++;
	    }
	    protected void doRemoveItem(int index)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        if (index < 0 || index >= this._count)
	            throw new IndexOutOfBoundsException();
	        int count = this._count;
	        // Removing the last item needs no shift. Otherwise the tail moves left by one: with
	        // count 4, removing index 1 copies 2 items from slot 2 to slot 1. The vacated last
	        // slot is not cleared.
	        if (count > index + 1)
	        {
	            System.arraycopy(this.inner, index + 1, this.inner, index, count - (index + 1));
	        }
	        this._count--;
	    }
	    /**
	     * Skips the fixed-size check, because overwriting an item does not change the size.
	     */
	    protected void doSetItem(int index, double newItem)
	    {
	        if (index < 0 || index >= this._count)
	            throw new IndexOutOfBoundsException();
	        this.inner[index] = newItem;
	    }
	    public int getCount()
	    {
	        return this._count;
	    }
	    /**
	     * Builds an anonymous EnumerableImpl__1 and immediately asks it for its enumerator. The
	     * enumerator is a resumable state machine whose loop variables live in the closure object.
	     */
	    public IEnumerator__1<Double> getEnumerator()
	    {
	        return new com.lorvotor.system.collections.generic.EnumerableImpl__1<Double>(new com.lorvotor.TypeInfo(Double.class)) {
				@Override
				public IEnumerator__1<Double> getEnumerator()
				{class ClosureGetEnumerator {public int count;public int i;} final ClosureGetEnumerator closure = new ClosureGetEnumerator();

	                return new com.lorvotor.system.collections.generic.EnumeratorImpl__1<Double>(new com.lorvotor.TypeInfo(Double.class)) {
						public Double __current;
						public int __state = 0;

						@Override
						public Double getCurrent()
						{
				        return __current;
						}

						@Override
						public Object getCurrentObject()
						{
				        return __current;
						}

						@Override
						public boolean moveNext()
						{
				        while (true)
				        {
				            switch (__state)
				            {
							case 0:
				                // The count is captured on the first moveNext, not when the
				                // enumerator is created. Items added later are not visited, and if
				                // the list shrinks below the captured count, getItem throws.
				                closure.count = DoubleList.this.getCount();
				                __state = 1;
				                break;
				
							case 1:
				                closure.i = 0;
				                __state = 5;
				                break;
				
							case 5:
				                if (!(closure.i < closure.count)){
				                	__state = 6;
				                	break;
				                }
				                // Returning true while in state 2 makes the next moveNext pass
				                // through states 3 and 4, which increment i before testing again.
				                __current = DoubleList.this.getItem(closure.i);
				                __state = 2;
				                return true;
				
							case 2:
				
				                __state = 3;
				                break;
				
							case 3:
				                __state = 4;
				                break;
				
							case 4:
				                closure.i = closure.i + 1;
				                __state = 5;
				                break;
				
							case 6:
				
				                __state = -2;
				                break;
				
							// Once the end is reached, every further moveNext call returns false.
							case -2:
				                // make sure we don't get called again
				                return false;
				
							default:
				
				                return false;
				            } }
						}
					};
				}

				@Override
				public IEnumerator getEnumeratorObject()
				{
					return getEnumerator();
				} }.getEnumerator();
	    }
	    /**
	     * Runs the same state machine as getEnumerator, but yields each item as a boxed Double
	     * through the untyped enumerator interfaces.
	     */
	    public IEnumerator getEnumeratorObject()
	    {
	        return new com.lorvotor.system.collections.EnumerableImpl() {
				public IEnumerator getEnumerator()
				{class ClosureGetEnumeratorObject {public int count;public int i;} final ClosureGetEnumeratorObject closure = new ClosureGetEnumeratorObject();

	                return new com.lorvotor.system.collections.EnumeratorImpl() {
						public Object __current;
						public int __state = 0;

						public Object getCurrent()
						{
				        return __current;
						}

						@Override
						public Object getCurrentObject()
						{
				        return __current;
						}

						@Override
						public boolean moveNext()
						{
				        while (true)
				        {
				            switch (__state)
				            {
							case 0:
				                closure.count = DoubleList.this.getCount();
				                __state = 1;
				                break;
				
							case 1:
				                closure.i = 0;
				                __state = 5;
				                break;
				
							case 5:
				                if (!(closure.i < closure.count)){
				                	__state = 6;
				                	break;
				                }
				                __current = DoubleList.this.getItem(closure.i);
				                __state = 2;
				                return true;
				
							case 2:
				
				                __state = 3;
				                break;
				
							case 3:
				                __state = 4;
				                break;
				
							case 4:
				                closure.i = closure.i + 1;
				                __state = 5;
				                break;
				
							case 6:
				
				                __state = -2;
				                break;
				
							case -2:
				                // make sure we don't get called again
				                return false;
				
							default:
				
				                return false;
				            } }
						}
					};
				}

				@Override
				public IEnumerator getEnumeratorObject()
				{
					return getEnumerator();
				} }.getEnumeratorObject();
	    }
	    public boolean getIsFixedSize()
	    {
	        return this._isFixedSize;
	    }
	    public boolean getIsReadOnly()
	    {
	        return false;
	    }
	    public boolean getIsSynchronized()
	    {
	        return false;
	    }
	    public double getItem(int index)
	    {
	        if (index < 0 || index >= this._count)
	            throw new IndexOutOfBoundsException();
	        return this.inner[index];
	    }
	    public Object getItemObject(int index)
	    {
	        if (index < 0 || index >= this._count)
	            throw new IndexOutOfBoundsException();
	        return this.inner[index];
	    }
	    public Object getSyncRoot()
	    {
	        return null;
	    }
	    /**
	     * Reports itself as List__1 of Double, with IList__1 of Double as its base, so runtime
	     * type checks treat it like a generic list of doubles.
	     */
	    public com.lorvotor.TypeInfo getTypeInfo()
	    {
	        TypeInfo existingList = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });

	        com.lorvotor.TypeInfo ti = new com.lorvotor.TypeInfo(List__1.class);
	
	        ti.baseTypeInfos = new TypeInfo[] { existingList };
	
	        ti.typeParameters = new TypeInfo[] { new TypeInfo(Double.class) };
	
	        return ti;
	    }
	    public int indexOf(double item)
	    {
	        for (int i = 0; i < this._count; i++)
	        {
	            // Uses primitive ==, so a NaN is never found and 0.0 matches -0.0. Returns the
	            // first match, or -1.
	            if (this.inner[i] == item)
	            {
	                return i;
	            }
	        }
	        return -1;
	    }
	    public int indexOfObject(Object value)
	    {
	        return this.indexOf((Double)value);
	    }
	    public void insert(int index, double item)
	    {
	        this.doInsertItem(index, item);
	    }
	    public void insertObject(int index, Object item)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        this.doInsertItem(index, (Double)item);
	    }
	    public void insertRange(int index, Object value)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        if (this.tryArray(index, value))
	        {
	            return;
	        }
	        // Any value that tryArray does not handle must implement IEnumerable, or the cast
	        // throws ClassCastException. The counter n keeps the inserted items in their
	        // enumeration order.
	        IEnumerator e = ((IEnumerable)value).getEnumeratorObject();
	        int n = 0;
	        while (e.moveNext())
	        {
	            this.insert(index + n, (Double)e.getCurrentObject());
	            n++;
	        }
	    }
	    /**
	     * Removes only the first occurrence and reports whether one was found.
	     */
	    public boolean remove(double item)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        int index = this.indexOf(item);
	        if (index < 0)
	        {
	            return false;
	        }
	        this.doRemoveItem(index);
	        return true;
	    }
	    public void removeAt(int index)
	    {
	        this.doRemoveItem(index);
	    }
	    public void removeObject(Object value)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        // A null value fails when it is unboxed by the Double cast.
	        int index = this.indexOf((Double)value);
	        if (index < 0)
	        {
	            return;
	        }
	        this.doRemoveItem(index);
	    }
	    public void removeRange(int index, int count)
	    {
	        if (this._isFixedSize)
	            throw new NotSupportedException();
	        // Each pass removes at the same index, because every removal shifts the next item into
	        // that slot. Passes where index is not below the current count do nothing. For
	        // [a,b,c,d], removeRange(1,2) leaves [a,d].
	        for (int i = 0; i < count; i++)
	        {
	            if (index >= 0 && index < this._count)
	                this.removeAt(index);
	        }
	    }
	    public double setItem(int index, double item)
	    {
	        this.doSetItem(index, item);
	        return item;
	    }
	    public Object setItemObject(int index, Object value)
	    {
	        this.doSetItem(index, (Double)value);
	        return value;
	    }
	    public void sort()
	    {
	        // Sorts only the first _count slots, using the primitive ordering, which places -0.0
	        // before 0.0 and NaN last.
	        java.util.Arrays.sort(this.inner, 0, this._count);
	    }
	    public void sort(Func__3<Double, Double, Integer> comparer)
	    {
	        // Boxes the items into a Double[] so that the comparer can be applied through
	        // FuncComparator__1, then copies the sorted values back. Java's object sort is stable,
	        // so items the comparer calls equal keep their relative order.
	        Double[] items = new Double[this._count];
	        for (int i = 0; i < this._count; i++) items[i] = this.inner[i];
	        java.util.Arrays.sort(items, new FuncComparator__1<Double>(new TypeInfo(Double.class), comparer));
	        for (int i = 0; i < this._count; i++) this.inner[i] = items[i];
	    }
	}
