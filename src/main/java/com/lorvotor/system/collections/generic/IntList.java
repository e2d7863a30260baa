/*
 * Keeps a growable list of primitive ints in a power-of-two backing array. The int-typed methods
 * have Object-typed twins that cast to Integer and forward to the same protected do* methods.
 * Adds, inserts and removes end in doAddItem, doInsertItem or doRemoveItem, which check the
 * fixed-size flag and shift elements within inner, while ensureCapacity grows inner before writes.
 * Only the first _count slots of inner are live. Both enumerators walk by index through getItem up
 * to a count taken on their first moveNext, and getTypeInfo reports the list as a List__1 of
 * Integer that implements IList__1 of Integer.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Arrays;

public class IntList implements IHasTypeParameters
{
	/**
	 * Exponent of the power-of-two capacity; it steps from 0 straight to 2 and then by one, so the
	 * grown sizes run 1, 4, 8, 16 and so on.
	 */
	private int _pow = 0;
	private int _capacity = 0;
	private int _count = 0;
	/**
	 * Set only by the array constructor; when true, add, insert, remove and clear paths throw
	 * NotSupportedException, while setItem and sort still write into inner.
	 */
	private boolean _isFixedSize = false;
	
	/**
	 * Backing array whose slots from _count on are spare; the array constructor stores the
	 * caller's array itself, so both see the same writes until the list grows into a new array.
	 */
	public int[] inner = null;

	public IntList()
	{

	}
	
	public IntList(int capacity)
	{
		// Preallocates so that adds up to the rounded-up power of two need no copy; a capacity of
		// 5 gives an 8-slot array while the count stays 0.
		this.ensureCapacity(capacity);
	}
	
	public IntList(IEnumerable__1<Integer> enumerable)
	{
		IEnumerator__1<Integer> en = enumerable.getEnumerator();
		
		while(en.moveNext())
		{
			this.add(en.getCurrent());
		}
	}
	
	public IntList(int[] inner, boolean isFixedSize)
	{
		this.inner = inner;
		this._capacity = this._count = inner.length;

		// Raises _pow until 2^_pow covers the wrapped length, so later growth starts from the
		// right exponent; for a length of 6, _pow goes 0, 2, 3.
		while(Math.pow(2, this._pow) < this._capacity)
		{
			this._pow = this._pow == 0 ? 2 : this._pow + 1;
		}

		// Capacity is the real array length rather than the power of two, since inner is used as
		// given.
		this._capacity = inner.length;
		this._isFixedSize = isFixedSize;
	}

	private void ensureCapacity(int capacity)
	{
		// Requests below the current capacity keep the array as it is.
		if (capacity < this._capacity)
		{
			return;
		}

		// For a request of 5 starting at _pow 0: 1 < 5 gives 2, 4 < 5 gives 3, and 8 stops the
		// loop, so inner becomes 8 slots.
		while(Math.pow(2, this._pow) < capacity)
		{
			this._pow = this._pow == 0 ? 2 : this._pow + 1;
		}

		int capacity2 = (int) Math.pow(2, this._pow);
		int[] inner2 = new int[capacity2];

		if (this.inner != null)
		{
			// Copies the whole old array, spare slots included, so live items keep their
			// positions.
			System.arraycopy(this.inner, 0, inner2, 0, this.inner.length);
		}

		this._capacity = capacity2;
		this.inner = inner2;
	}
	
	/**
	 * Inserts at index + i so the source order is kept. Returns false only when the source is not
	 * an Object[], an int[], an IntList or an integer list. A null element in an Object[] fails when it is
	 * unboxed.
	 */
	private boolean tryInsertArray(int index, Object source)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		if (source instanceof Object[])
		{
			Object[] items = (Object[])source;
			
			for (int i = 0; i < items.length; i++) 
			{
				this.insert(index + i, (Integer)items[i]);
			}
			
			return true;
		}
		else if (source instanceof int[])
		{
			int[] items = (int[])source;
			
			for (int i = 0; i < items.length; i++) 
			{
				this.insert(index + i, items[i]);
			}
			
			return true;
		}
		else if (source instanceof IntList)
		{
			IntList items = (IntList)source;
			// The copy fixes the source values before any insert changes them, which matters when
			// the source is this same list.
			int[] values = Arrays.copyOf(items.inner, items.getCount());
			
			for (int i = 0; i < values.length; i++) 
			{
				this.insert(index + i, values[i]);
			}
			
			return true;
		}
		else
		{
			// Any other source is tried as an IList__1 of Integer, and a null result counts as no
			// match, letting insertRange fall back to enumeration.
			IList__1<Integer> list = (IList__1<Integer>) Caster.genericDynamicCast(source, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) }));
			
			if (list != null)
			{
				for (int i = 0; i < list.getCount(); i++) 
				{
					this.insert(index + i, list.getItem(i));
				}					
				
				return true;
			}
		}
		
		return false;
	}
	
	public void add(int value)
	{
		this.doAddItem(value);
	}
	
	/**
	 * The Integer cast throws ClassCastException for other types, and null throws
	 * NullPointerException on unboxing; the result is the new count.
	 */
	public int addObject(Object value)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		this.doAddItem((Integer)value);
		return this.getCount();
	}
	
	public void addRange(IEnumerable__1<Integer> enumerable)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		IEnumerator__1<Integer> e = enumerable.getEnumerator();
		
		while(e.moveNext())
		{
			this.add(e.getCurrent());
		}
	}
	
	public void addRange(int[] values)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		int count = values.length;
		// One capacity check covers the whole batch, followed by a single bulk copy after the live
		// items; adding 4 values to 5 live items asks for 9 slots and grows inner to 16.
		this.ensureCapacity(this._count + count);
		System.arraycopy(values, 0, this.inner, this._count, count);										
		this._count += count;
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
	
	public void clear()
	{
		this.doClearItems();
	}
	
	public boolean contains(int value)
	{		
		return this.indexOf(value) >= 0;
	}
	
	public boolean containsObject(Object value)
	{	
		return this.contains((Integer)value);
	}
	
	public void copyTo(int[] array, int index) 
	{
		// Copies only the live items; the target needs room for count slots from index, or the
		// array access throws.
		for(int i = 0, count = this._count; i < count; i++)
		{
			array[index + i] = this.inner[i];
		}
	}
	
	public void copyToObject(Object[] array, int index)
	{
		throw new NotImplementedException();
	}
	
	protected void doAddItem(int value)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		// Grows before writing, so the slot at _count exists.
		this.ensureCapacity(this._count + 1);
		this.inner[this._count] = value;
		this._count++;
	}
	
	protected void doClearItems()
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		// Only the count is reset; old values stay in inner but are out of reach, because every
		// read is bounded by _count.
		this._count = 0;
	}
	
	protected void doInsertItem(int index, int value)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		if (index < 0 && index > this._count)
		{
			throw new IndexOutOfBoundsException();
		}
		
		// Inserting at the end is just an add.
		if (index == this._count)
		{
			this.doAddItem(value);
		}
		else
		{
			this.ensureCapacity(this._count + 1);
			
			// Shifts the tail one slot right to open a gap; inserting 9 at index 1 into [4,5,6]
			// moves 5 and 6 and gives [4,9,5,6].
			System.arraycopy(this.inner, index, this.inner, index + 1, this._count - index);

			this.inner[index] = value;
			this._count++;
		}
		
	}
	
	protected void doRemoveItem(int index)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		if (index < 0 || index >= this._count)
		{
			throw new IndexOutOfBoundsException();
		}
		
		// Removing the last item needs no shift; otherwise the items after index move one slot
		// left over it.
		if (this._count > index + 1)
		{			
			System.arraycopy(this.inner, index + 1, this.inner, index, this._count - (index + 1));			
		}
		
		this._count--;
	}
	
	protected void doSetItem(int index, int value)
	{
		// No fixed-size check here: replacing a value keeps the size, so a fixed-size list allows
		// it.
		if (index < 0 || index >= this._count)
		{
			throw new IndexOutOfBoundsException();
		}
		
		this.inner[index] = value;
	}
	
	public int getCount()
	{
		return this._count;
	}
	
	public IEnumerator__1<Integer> getEnumerator()
	{
		// Builds a one-off enumerable only to return its enumerator.
		return new EnumerableImpl__1<Integer>(new TypeInfo(Integer.class))
		{			
			@Override
			public IEnumerator__1<Integer> getEnumerator() 
			{			
				GetEnumeratorState enumState = new GetEnumeratorState();
				return new EnumeratorImpl__1<Integer>(new TypeInfo(Integer.class))
				{
					public Integer __current;
					public int __state = 0;
					
					public Integer getCurrent()
					{
						return __current;
					}
					
					public Object getCurrentObject()
					{
						return this.__current;
					}
					
					public boolean moveNext() 
					{					        	
						// States: 0 takes the count, 1 sets index 0, 5 tests index against count,
						// 2 stores the item and returns true, 3 and 4 step the index, and 6 moves
						// to -2, which returns false on every later call. Because the count is
						// taken once, items added during enumeration are not visited, and removals
						// can make getItem throw.
						loop: 
						while(true)
						{
							switch(__state)
							{
								case 0:
									enumState.count = IntList.this.getCount();
									this.__state = 1;
									break;
								case 1:
									enumState.index = 0;
									this.__state = 5;
									break;
								case 2:
									__current = IntList.this.getItem(enumState.index);
									this.__state = 3;
									return true;
								case 3:
									this.__state = 4;
									break;
								case 4:
									enumState.index = enumState.index + 1;
									this.__state = 5;
									break;
								case 5:
									this.__state = enumState.index < enumState.count ? 2 : 6;
									break;
								case 6:
									this.__state = -2;
									break;
								case -2:
									return false;
								default:
									break;
							}
							
							// Only -2 is non-positive, and it is reached after state 6.
							if (this.__state <= 0)
							{
								break loop;
							}								
						}
						
						return false;
					}
				};
			}

			@Override
			public IEnumerator getEnumeratorObject() 
			{
				return this.getEnumerator();
			}
			
		}.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return new EnumerableImpl()
		{			
			@SuppressWarnings("rawtypes")
			@Override
			public IEnumerator getEnumerator() 
			{			
				GetEnumeratorObjectState enumState = new GetEnumeratorObjectState();
				return new EnumeratorImpl()
				{
					public Object __current;
					public int __state = 0;
					
					public Object getCurrent()
					{
						return __current;
					}
					
					public Object getCurrentObject()
					{
						return this.__current;
					}
					
					public boolean moveNext() 
					{					        	
						loop: 
						while(true)
						{
							switch(__state)
							{
								case 0:
									enumState.count = IntList.this.getCount();
									this.__state = 1;
									break;
								case 1:
									enumState.index = 0;
									this.__state = 5;
									break;
								case 2:
									// Same state machine as getEnumerator; the int from getItem is
									// boxed to Integer for the Object field.
									__current = IntList.this.getItem(enumState.index);
									this.__state = 3;
									return true;
								case 3:
									this.__state = 4;
									break;
								case 4:
									enumState.index = enumState.index + 1;
									this.__state = 5;
									break;
								case 5:
									this.__state = enumState.index < enumState.count ? 2 : 6;
									break;
								case 6:
									this.__state = -2;
									break;
								case -2:
									return false;
								default:
									break;
							}
							
							if (this.__state <= 0)
							{
								break loop;
							}								
						}
						
						return false;
					}
				};
			}

			@Override
			public IEnumerator getEnumeratorObject() 
			{
				return this.getEnumerator();
			}
			
		}.getEnumeratorObject();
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
	
	public int getItem(int index)
	{
		if (index < 0 || index >= this._count)
		{
			throw new IndexOutOfBoundsException();
		}
		
		return this.inner[index];
	}
	
	public Object getItemObject(int index)
	{
		if (index < 0 || index >= this._count)
		{
			throw new IndexOutOfBoundsException();
		}
		
		return this.inner[index];
	}
	
	public Object getSyncRoot()
	{
		return null;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo genericInterface = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) });
		TypeInfo result = new TypeInfo(List__1.class);
		result.baseTypeInfos =  new TypeInfo[1];
		result.baseTypeInfos[0] = genericInterface;				
		result.typeParameters = new TypeInfo[1];
		result.typeParameters[0] = new TypeInfo(Integer.class);
		return result;
	}
	
	public int indexOf(int value)
	{
		// Linear scan of live items; with duplicates the lowest index wins, and -1 means no match.
		for (int i = 0; i < this._count; i++) 
		{
			if (this.inner[i] == value)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	public int indexOfObject(Object value)
	{
		return this.indexOf((Integer)value);
	}
	
	public void insert(int index, int value)
	{
		this.doInsertItem(index, value);
	}
	
	public void insertObject(int index, Object value)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		this.doInsertItem(index, (Integer)value);
	}
	
	public void insertRange(int index, Object source)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		if (this.tryInsertArray(index, source))
		{
			return;
		}
		
		// Fallback for sources tryInsertArray does not recognise; they must implement IEnumerable
		// or the cast throws, and each item goes right after the one before it.
		IEnumerator e = ((IEnumerable)source).getEnumeratorObject();
		int next = 0;
		
		while(e.moveNext())
		{			
			this.insert(index + next, (Integer)e.getCurrentObject());
			next++;
		}
	}
	
	public boolean remove(int value)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		// Removes only the first occurrence.
		int index = this.indexOf(value);
		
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
		{
			throw new NotSupportedException();
		}
		
		int index = this.indexOf((Integer)value);
		
		if (index < 0)
		{
			return;
		}
		
		this.doRemoveItem(index);
	}
	
	public void removeRange(int index, int count)
	{
		if (this._isFixedSize)
		{
			throw new NotSupportedException();
		}
		
		// Each removal shifts later items left, so removing at the same index count times deletes
		// a run; index 1 with count 2 on [1,2,3,4] leaves [1,4].
		for (int i = 0; i < count; i++) 
		{
			this.removeAt(index);
		}
	}
	
	public int setItem(int index, int value)
	{
		this.doSetItem(index, value);
		return value;
	}
	
	public Object setItemObject(int index, Object value)
	{
		this.doSetItem(index, (Integer)value);
		return value;
	}
	
	public void sort()
	{
		// Sorts only the live prefix and leaves spare slots alone.
		Arrays.sort(this.inner, 0, this._count);
	}
	
	public void sort(Func__3<Integer, Integer, Integer> comparer)
	{
		// Boxes the live items because Arrays.sort takes a Comparator only for object arrays; the
		// comparer is wrapped in FuncComparator__1, and the sorted values are unboxed back into
		// inner.
		Integer[] items = new Integer[this._count];
		for (int i = 0; i < this._count; i++) items[i] = this.inner[i];
		Arrays.sort(items, new FuncComparator__1<Integer>(new TypeInfo(Integer.class), comparer));
		for (int i = 0; i < this._count; i++) this.inner[i] = items[i];
	}
	
	/**
	 * Cursor kept outside the anonymous enumerator, holding the position and the count taken on
	 * the first moveNext.
	 */
	class GetEnumeratorState
	{
		public int index;
		public int count;
	}
	
	class GetEnumeratorObjectState
	{
		public int index;
		public int count;
	}
}
