/*
 * Presents a list of doubles in the order given by a list of indices into it, and replaces
 * infinite and NaN values with 0 as they are read. A position is served by looking it up in
 * _sortedIndices, reading that position of the wrapped SafeReadOnlyDoubleCollection, and passing
 * the value through makeSafe. Counting and enumeration follow the target's count. The enumerator
 * reads through getItem, so it sees the same order and cleaning as indexed reads. Changes go to
 * the target cast to IList__1<Double>, using positions as given rather than mapped through the
 * indices.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class SafeSortedReadOnlyDoubleCollection implements IList__1<Double>
{
	/**
	 * Wrapped source; all reads, counts and changes go to it.
	 */
	private SafeReadOnlyDoubleCollection _target;
	/**
	 * Maps a sorted position to a position in _target; it is only read here.
	 */
	private IList__1<Integer> _sortedIndices;
	
	public SafeSortedReadOnlyDoubleCollection(IList__1<Double> collection, IList__1<Integer> sorted)
	{
		this._target = new SafeReadOnlyDoubleCollection(collection);
		this._sortedIndices = sorted;
	}
	
	/**
	 * Returns finite values unchanged; 3.5 stays 3.5, while positive infinity or NaN becomes 0.
	 */
	public double makeSafe(double v)
	{
		if (Double.isInfinite(v) || Double.isNaN(v))
		{
			return 0;
		}
		
		return v;
	}
	
	/**
	 * Keeps one enumerator's loop index apart from its state field; a new one is made for each
	 * enumerator.
	 */
	class SafeSortedEnumeratorClosure
	{
	    public int i;
	}

    public IEnumerator getEnumeratorObject()
    {
        return this.getEnumerator();
    }
    /**
     * Builds a throwaway enumerable and asks it for an enumerator at once, so each call yields a
     * fresh enumerator at state 0 with its own closure.
     */
    public IEnumerator__1<Double> getEnumerator()
    {
        EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class) ) {

            @Override
            public IEnumerator__1<Double> getEnumerator()
            {
            	final SafeSortedEnumeratorClosure closure = new SafeSortedEnumeratorClosure();

                return new EnumeratorImpl__1<Double>(new TypeInfo( Double.class )) {

					public Double current;

					public int state = 0;

					public Double getCurrent()
					{
						return this.current;
					}
				
					public Object getCurrentObject()
					{
						return this.current;
					}
				
					// Resumable loop: state 2 hands out one item and returns true, and the next
					// call resumes at state 3 to advance the index. With a count of 2, calls one
					// and two yield items 0 and 1. Call three moves i to 2, finds 2 < 2 false,
					// passes through state 6 to -2 and returns false, as does every later call.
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
									// No break here, so case 1 falls into case 5 and the first
									// bound check runs right after the index is set to 0.
									closure.i = 0;
				
								case 5:
									// The bound is rechecked before each item, so the loop follows
									// the target's current count.
									this.state = ((closure.i < _target.getCount()) ? 2 : 6);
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
				
				};
            }

            @Override
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }
            
        };
        return enumerable.getEnumerator();
    }
    
    public boolean getIsReadOnly()
    {
        return ((IList__1<Double>)Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).getIsReadOnly();
    }
    public int getCount()
    {
        return this._target.getCount();
    }
    /**
     * With sorted indices [2, 0, 1] and target [5, NaN, 1], index 0 reads target position 2 and
     * returns 1, index 1 reads position 0 and returns 5, and index 2 reads NaN and returns 0.
     */
    public Double getItem(int index)
    {
        int actualIndex = this._sortedIndices.getItem(index);
        return  makeSafe( this._target.getItem( actualIndex ) );
    }
    public Double setItem(int index, Double value)
    {
        ((IList__1<Double>)Caster.genericDynamicCast( this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).setItem(index, value);
        return value;
    }
    public void add(Double item)
    {
        ((IList__1<Double>)Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).add(item);
    }
    public void clear()
    {
        ((IList__1<Double>)Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).clear();
    }
    public boolean contains(Double item)
    {
        return this._target.contains(item);
    }
    /**
     * Stops at the end of the collection or of the array, whichever comes first: with 5 items, an
     * array of length 4 and arrayIndex 2, only items 0 and 1 are copied, into slots 2 and 3.
     */
    public void copyTo(Double[] array, int arrayIndex)
    {
        for (int i = 0; i < this.getCount() && arrayIndex + i < array.length; ++i)
        {
            array[ arrayIndex + i ] = this.getItem( i );
        }
    }
    public boolean remove(Double item)
    {
        return ((IList__1<Double>)Caster.genericDynamicCast( this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).remove(item);
    }
    /**
     * Two lookups give the position in the sorted view: the item's position in the target, then
     * where that position sits among the sorted indices.
     */
    public int indexOf(Double item)
    {
        int index = this._target.indexOf(item);
        return this._sortedIndices.indexOf(index);
    }
    public void removeAt(int index)
    {
        ((IList__1<Double>)Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).removeAt(index);
    }
    public void insert(int index, Double item)
    {
        ((IList__1<Double>)Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } ) ) ).insert(index, item);
    }

    /**
     * Describes the class to the runtime type system: its base interfaces closed over Double, and
     * no type parameters of its own.
     */
    public com.lorvotor.TypeInfo getTypeInfo() {
        TypeInfo baseTI0 = new TypeInfo( IList__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } );
		TypeInfo baseTI1 = new TypeInfo( ICollection__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } );
		TypeInfo baseTI2 = new TypeInfo( IEnumerable__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } );
		TypeInfo baseTI3 = new TypeInfo( IEnumerable__1.class, new TypeInfo[] { new TypeInfo( Double.class ) } );            
		TypeInfo ti = new TypeInfo( SafeSortedReadOnlyDoubleCollection.class );
		ti.baseTypeInfos = new TypeInfo[] { baseTI0, baseTI1, baseTI2, baseTI3 };
		ti.typeParameters = new TypeInfo[] { };
		return ti;
    }
}
