/*
 * Provides a read-only view of a list in an order given by a list of indices into it, without
 * copying the source. getItem maps a view position through _sortedIndices to a source position.
 * Both enumerators walk positions from 0 up to getCount through getItem, so they yield items in
 * the sorted order. __t carries the element type for the typed enumerator and for getTypeInfo.
 * Every mutating member, along with copyTo, getIsSynchronized and getSyncRoot, throws
 * NotImplementedException.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class SortedListView__1<T> implements IList__1<T>, IHasTypeParameters {
	
	/**
	 * Runtime element type, passed to the typed enumerable and enumerator and used as the type
	 * parameter in getTypeInfo.
	 */
	protected TypeInfo __t;
	
	/**
	 * Holds the typed enumerator's loop index; a new one is made for each enumerator.
	 */
	class SortedListViewEnumeratorClosure<T>
	{
	    public int i;
	}
	
	class SortedListViewEnumeratorObjectClosure<T>
	{
	    public int i;
	}

	/**
	 * Each entry is a position in _source; the entry at position i says which source item appears
	 * i-th.
	 */
	private IList__1<Integer> _sortedIndices;
	private IList__1<T> _source;

	/**
	 * Keeps both lists by reference, so later changes to them show in the view; sorted should hold
	 * a valid source position for each view position up to the source count.
	 */
	public SortedListView__1(TypeInfo t, IList__1<T> source, IList__1<Integer> sorted) {

		__t = t;
		
		_sortedIndices = sorted;
		_source = source;
	}
    
    public TypeInfo getTypeInfo() {
        TypeInfo baseTI0 = new TypeInfo( IList__1.class, new TypeInfo[] { this.__t } );
		TypeInfo baseTI1 = new TypeInfo( ICollection__1.class, new TypeInfo[] { this.__t } );
		TypeInfo baseTI2 = new TypeInfo( IEnumerable__1.class, new TypeInfo[] { this.__t } );
		TypeInfo baseTI3 = new TypeInfo( IEnumerable__1.class, new TypeInfo[] { this.__t } );            
		TypeInfo ti = new TypeInfo( SortedListView__1.class );
		ti.baseTypeInfos = new TypeInfo[] { baseTI0, baseTI1, baseTI2, baseTI3 };
		ti.typeParameters = new TypeInfo[] { this.__t };
		return ti;
    }
	
	/**
	 * Taken from the source, not from _sortedIndices, so the two lists need the same length for
	 * every view position to map.
	 */
	public int getCount() {
		return _source.getCount();
	}
	
	/**
	 * Reports fixed size and read-only, matching the mutators below, which all throw.
	 */
	public boolean getIsFixedSize() {
		return true;
	}
	public boolean getIsReadOnly() {
		return true;
	}
	public boolean getIsSynchronized() {
		throw new NotImplementedException();
	}
	
	/**
	 * Untyped counterpart of getEnumerator, with the same state machine but items held as Object.
	 */
	public IEnumerator getEnumeratorObject()
    {
		return (
			new EnumerableImpl () {

            @Override
            public IEnumerator getEnumeratorObject()
            {
            	final SortedListViewEnumeratorObjectClosure<T> closure = new SortedListViewEnumeratorObjectClosure<T>();

                return new EnumeratorImpl () {

					public Object current;

					public int state = 0;

					public Object getCurrentObject()
					{
						return this.current;
					}
				
					// State 2 yields the item at the closure index and returns true. The next call
					// passes through 3 and 4 to advance the index, then 5 rechecks the bound.
					// State 6 moves to -2, after which every call returns false at once.
					public boolean moveNext()
					{
						while (true)
						{
							switch (this.state)
							{
								case -2:
									return false;
				
								case 0:
									this.state = 1;
									break;
				
								case 1:
									// Falls through to case 5 so the bound is checked right after
									// the index is reset; with a count of 0 the first call goes
									// straight to state 6 and returns false.
									closure.i = 0;
				
								case 5:
									this.state = ((closure.i < getCount()) ? 2 : 6);
									continue;
				
								case 2:
									this.current = getItem(closure.i);
									this.state = 3;
				        			return true;
				
								case 3:
									this.state = 4;
									break;
				
								case 4:
									closure.i++;
									this.state = 5;
									break;
				
								case 6:
									this.state = -2;
									break;
				
								default:
									break;		
						     }
						}
					}
				}; // new EnumeratorImpl
            }  // getEnumeratorObject

        }).getEnumeratorObject();
    }
    
    /**
     * Each call creates a new enumerable and enumerator, so separate walks keep separate state.
     */
    public IEnumerator__1<T> getEnumerator()
    {
		return (
			new EnumerableImpl__1<T>(__t) {

            @Override
            public IEnumerator__1<T> getEnumerator()
            {
            	final SortedListViewEnumeratorClosure<T> closure = new SortedListViewEnumeratorClosure<T>();

                return new EnumeratorImpl__1<T>(__t) {

					public T current;

					public int state = 0;

					public T getCurrent()
					{
						return this.current;
					}
				
					public Object getCurrentObject()
					{
						return this.current;
					}
				
					public boolean moveNext()
					{
						while (true)
						{
							switch (this.state)
							{
								case -2:
									return false;
				
								case 0:
									this.state = 1;
									break;
				
								case 1:
									closure.i = 0;
				
								case 5:
									// Rechecked before every item, so the walk follows the current
									// count.
									this.state = ((closure.i < getCount()) ? 2 : 6);
									continue;
				
								case 2:
									this.current = getItem(closure.i);
									this.state = 3;
				        			return true;
				
								case 3:
									this.state = 4;
									break;
				
								case 4:
									closure.i++;
									this.state = 5;
									break;
				
								case 6:
									this.state = -2;
									break;
				
								default:
									break;		
						     }
						}
					}
				}; // new EnumeratorImpl
            }  // getEnumerator

            @Override
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }

        }).getEnumerator();
    }
    
	public Object getSyncRoot() {
		throw new NotImplementedException();
	}
	/**
	 * With source [a, b, c] and sorted [2, 0, 1], index 0 returns c and index 2 returns b.
	 */
	public T getItem(int index) {
		return _source.getItem(_sortedIndices.getItem(index));
	}
	public T setItem(int index, T value) {
		throw new NotImplementedException();
	}
	public void add(T value) {
		throw new NotImplementedException();
	}
	/**
	 * Finds the value's source position, then the view position whose index entry equals it; with
	 * sorted [2, 0, 1], source position 0 gives view position 1.
	 */
	public int indexOf(T value) {
		return _sortedIndices.indexOf(_source.indexOf(value));
	}
	public void insert(int index, T value) {
		throw new NotImplementedException();
	}
	public void clear() {
		throw new NotImplementedException();
	}
	/**
	 * Order does not matter for membership, so the source answers directly.
	 */
	public boolean contains(T item) {
		return _source.contains(item);
	}
	public void copyTo(T[] Array, int index) {
		throw new NotImplementedException();
	}
	public boolean remove(T item) {
		throw new NotImplementedException();
	}
	public void removeAt(int index) {
		throw new NotImplementedException();
	}
}
