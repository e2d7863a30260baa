/*
 * Keeps a growable list of primitive floats in a power-of-two array, where only the first _count
 * slots count as contents. Each insert, remove and set goes through the protected doXxx methods,
 * which bounds-check against _count and shift elements with System.arraycopy; add and insert first
 * grow the array through ensureCapacity. The Object-typed methods unbox to Float and delegate to
 * the float versions, so a non-Float argument fails with ClassCastException. The enumerators are
 * hand-written state machines that read through getItem, and both sorts reorder only the used
 * prefix.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;

import java.util.Arrays;

public class FloatList implements IHasTypeParameters, IList {

    /**
     * Backing storage, which tryArray also reads directly on another FloatList. Only indices below
     * _count hold elements, and it stays null until the first growth.
     */
    public float[] inner;
    /**
     * Exponent of the current array length, which is 2^_pow.
     */
    private int _pow = 0;
    private int _capacity = 0;
    /**
     * Number of live elements. Every accessor bounds-checks against this, not against
     * inner.length.
     */
    private int _count = 0;
    
    /**
     * Leaves inner null; the first add allocates it.
     */
    public FloatList() {
        this.inner = null;
    }
    
    /**
     * Preallocates room for capacity elements without adding any, so the count stays 0.
     */
    public FloatList(int capacity) {
       this.ensureCapacity(capacity); 
    }

    /**
     * Copies the sequence in enumeration order by repeated add.
     */
    public FloatList(IEnumerable__1<Float> coll) 
    {
        IEnumerator__1<Float> e = coll.getEnumerator();
        while (e.moveNext()) add(e.getCurrent());
    }
    
    // Grows the backing array to the next power of two that holds the requested capacity.
    private void ensureCapacity(int capacity)	{
        if(capacity < _capacity)	return;
        
        // Once the loop runs, _pow jumps from 0 straight to 2 and skips length 2. For example,
        // capacity 5 moves _pow 0→2→3 and allocates 8.
        while(Math.pow(2,_pow) < capacity) {
            _pow = _pow == 0 ? 2 : _pow+1;
        }

        float[] a = new float[(int)Math.pow(2,_pow)];
        
        // Only the first _count elements are carried over into the new array.
        if(this.inner != null) System.arraycopy(this.inner, 0, a, 0, this._count);
		
        this.inner = a;
        
    }

    /**
     * Fast paths for insertRange: it recognises Object[], float[], another FloatList, or anything
     * Caster can view as IList__1 of Float, and inserts each element at index + i so source order
     * is kept. It returns false when none of these apply, which lets the caller fall back to plain
     * enumeration.
     */
    private boolean tryArray(int index, Object obj) {
        if (obj instanceof Object[]) {
            Object[] src = (Object[]) obj;
            for (int i = 0; i < src.length; i++) this.insert(index + i, ((Float) src[i]));
            return true;
        }
        else if (obj instanceof float[]) {
            float[] src = (float[]) obj;
            for (int i = 0; i < src.length; i++) this.insert(index + i, src[i]);
            return true;
        }
        else if (obj instanceof FloatList) {
            FloatList src = (FloatList) obj;
            float[] inner = src.inner;
            // Reads src._count, not src.inner.length, so unused slots of the source are skipped.
            for (int i = 0; i < src._count; i++) this.insert(index + i, inner[i]);
            return true;
        }         
        else {
            IList__1 list = (IList__1) Caster.genericDynamicCast(obj, new TypeInfo(IList__1.class, 
                new TypeInfo[] {new TypeInfo(Float.class)}));
            if (list != null) {
                for (int i = 0; i < list.getCount(); i++) this.insert(index + i, (Float) list.getItem(i));
                return true;
            }
            return false;
        }
    }
    
    public void add(float item) {
        doAddItem(item);
    }
    
    /**
     * Returns the count after adding, e.g. 3 when the list held 2.
     */
    public int addObject(Object item) {
        doAddItem(((Float) item));
        return this.getCount();
    }

    public void addRange(IEnumerable__1<Float> coll) {
            IEnumerator__1<Float> e = coll.getEnumerator();
        while (e.moveNext()) add(e.getCurrent());
    }

    public ArrayList asArrayList() {
        ArrayList al = new ArrayList();
        for (int i = 0; i < this.getCount(); i++) 
            al.add(this.getItem(i));
        return al;
    }

    public void clear() {
        doClearItems();
    }

    public boolean contains(float item) {
        return this.indexOf(item) >= 0;
    }
    
    public boolean containsObject(Object item) {
        return contains((Float) item);
    }

    /**
     * Copies only the live elements. The target must have room for _count entries from arrayIndex,
     * or Java's array bounds check throws after the earlier slots have been written.
     */
    public void copyTo(float[] array, int arrayIndex) {
        for (int i = 0, n = this._count; i < n; i++)
            array[arrayIndex + i] = this.inner[i];
    }
    
    public void copyToObject(Object[] array, int index) {
        throw new NotImplementedException();
    }
    
    /**
     * Appends without a bounds check. ensureCapacity(_count + 1) runs first, so inner is non-null
     * and has a free slot.
     */
    protected void doAddItem(float item) {
        ensureCapacity(_count + 1);
        inner[this._count] = (item);
        this._count++;
    }
    
    /**
     * Only resets the count. Old values stay in inner but can't be reached through the
     * bounds-checked accessors, and later adds overwrite them.
     */
    protected void doClearItems() {
        this._count = 0;
    }
    
    /**
     * An index equal to _count is allowed and means append.
     */
    protected void doInsertItem(int index, float item) {
        if (index < 0 || index > this._count) 
            throw new IndexOutOfBoundsException();
        if (index == this._count)
            doAddItem(item);
        else {
            int n = this._count;
            // Growth has to come before the shift, because the shift writes one slot past the
            // current count.
            ensureCapacity(n + 1);
            // System.arraycopy handles the overlapping ranges. For example, with 3 elements and
            // index 1, slots 1..2 move to 2..3 before slot 1 is overwritten.
            System.arraycopy(inner, index, inner, index + 1, this._count - index);
            this.inner[index] = (item);
            this._count = this._count + 1;
        }
    }
    
    protected void doRemoveItem(int index) {
        if (index < 0 || index >= this._count) 
            throw new IndexOutOfBoundsException();

        // Removing the last element needs no shift. Otherwise the tail slides left by one: with
        // count 4 and index 1, slots 2..3 move to 1..2.
        if (this._count > index + 1) {
            System.arraycopy(inner, index + 1, inner, index, this._count - (index + 1));
        }
        this._count--;
    }
    
    protected void doSetItem(int index, float item) {
        if (index < 0 || index >= this._count) 
            throw new IndexOutOfBoundsException();
        this.inner[index] = (item);
    }
    

    public int getCount() {
        return this._count;
    }

    /**
     * Wraps a throwaway enumerable and returns its enumerator. Each call gets a fresh closure, so
     * enumerators advance independently.
     */
    public IEnumerator__1<Float> getEnumerator() {
        return new EnumerableImpl__1<Float>(new TypeInfo(Float.class)) {

            public IEnumerator__1<Float> getEnumerator() {
               // Holds the count snapshot and the cursor that the states below share.
               final GetEnumeratorClosure closure = new GetEnumeratorClosure();
               return new EnumeratorImpl__1<Float>(new TypeInfo(Float.class)) {
        
                    public Float current;
                    
                    public int state = 0;
                
                    public Float getCurrent() {
                        return this.current;
                    }
                
                    public Object getCurrentObject() {
                        return this.current;
                    }
                
                    // Iterator state machine: 5 tests the bound, 2 yields, 4 advances, -2 is finished.
                    public boolean moveNext() {
                        while (true) {
                            switch (this.state) {
                                case 0: {
                                    // The count is captured on the first moveNext, so items added
                                    // later are not visited. If the list shrinks, getItem throws
                                    // IndexOutOfBoundsException.
                                    closure.count = FloatList.this.getCount();
                                    this.state = 1;
                                    continue;
                                }
                                case 1: {
                                    closure.i = 0;
                                    this.state = 5;
                                    continue;
                                }
                                case 5: {
                                    this.state = (closure.i < closure.count) ? 2 : 6;
                                    continue;
                                }
                                case 2: {
                                    this.current = ((Float) FloatList.this.getItem(closure.i));
                                    this.state = 3;
                                    return true;
                                }
                                case 3: {
                                    this.state = 4;
                                    continue;
                                }
                                case 4: {
                                    closure.i++;
                                    this.state = 5;
                                    continue;
                                }
                                // Reached when the cursor hits the snapshot. State -2 then makes
                                // every further call return false.
                                case 6: {
                                    this.state = -2;
                                    return false;
                                }
                                case -2: {
                                    return false;
                                }
                            }
                        }
                    }
                }
                
                ;  
            }

            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }
        }.getEnumerator();
    }
    
    /**
     * Same state machine as getEnumerator, but each float is yielded boxed as Object. The
     * enumerable's getEnumeratorObject simply forwards to its getEnumerator.
     */
    public IEnumerator getEnumeratorObject() {
        return  new EnumerableImpl() {

                public IEnumerator getEnumerator() {
                   final GetEnumeratorObjectClosure closure = new GetEnumeratorObjectClosure();
                   return new EnumeratorImpl() {
            
                        public Object current;
                        
                        public int state = 0;
                    
                        public Object getCurrent() {
                            return this.current;
                        }
                    
                        public Object getCurrentObject() {
                            return this.current;
                        }
                    
                        public boolean moveNext() {
                            while (true) {
                                switch (this.state) {
                                    case 0: {
                                        closure.count = FloatList.this.getCount();
                                        this.state = 1;
                                        continue;
                                    }
                                    case 1: {
                                        closure.i = 0;
                                        this.state = 5;
                                        continue;
                                    }
                                    case 5: {
                                        this.state = (closure.i < closure.count) ? 2 : 6;
                                        continue;
                                    }
                                    case 2: {
                                        this.current = ((Object) FloatList.this.getItem(closure.i));
                                        this.state = 3;
                                        return true;
                                    }
                                    case 3: {
                                        this.state = 4;
                                        continue;
                                    }
                                    case 4: {
                                        closure.i++;
                                        this.state = 5;
                                        continue;
                                    }
                                    case 6: {
                                        this.state = -2;
                                        return false;
                                    }
                                    case -2: {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    
                    ;  
                }
    
                public IEnumerator getEnumeratorObject() {
                    return this.getEnumerator();
                }
            }.getEnumeratorObject(); 
    }

    public boolean getIsFixedSize() {
        return false;
    }

    public boolean getIsReadOnly() {
        return false;
    }

    public boolean getIsSynchronized() {
        return false;
    }

    public float getItem(int index) {
        if (index < 0 || index >= this._count) 
            throw new IndexOutOfBoundsException();
        return this.inner[index];
    }

    public Object getItemObject(int index) {
        if (index < 0 || index >= this._count) 
            throw new IndexOutOfBoundsException();
        return ((Object) this.inner[index]);
    }

    public Object getSyncRoot() {
        return null;
    }

    /**
     * Describes the list as List__1 of Float with base IList__1 of Float, not as FloatList, so
     * checks through TypeInfo see a generic list of Float.
     */
    public TypeInfo getTypeInfo() {
        TypeInfo list = new TypeInfo(IList__1.class, new TypeInfo[] {
            new TypeInfo(Float.class) });	
        TypeInfo result = new TypeInfo(List__1.class);
        result.baseTypeInfos = new TypeInfo[1];
        result.baseTypeInfos[0] = list;
        result.typeParameters = new TypeInfo[1];
        result.typeParameters[0] = new TypeInfo(Float.class);
        return result;
    }

    /**
     * Linear scan with ==, so NaN is never found and 0.0f matches -0.0f.
     */
    public int indexOf(float item) {
        for (int i = 0; i < this._count; i++) {
            if (this.inner[i] == item) return i;
        }
        return -1;
    }

    public int indexOfObject(Object item) {
        return indexOf((Float) item);
    }

    public void insert(int index, float item) {
        this.doInsertItem(index, item);
    }

    public void insertObject(int index, Object item) {
        this.doInsertItem(index, ((Float) item));
    }

    /**
     * Tries tryArray first. Otherwise it enumerates coll as IEnumerable and inserts each element
     * at index + i. A coll that is none of the recognised shapes and not IEnumerable fails with
     * ClassCastException.
     */
    public void insertRange(int index, Object coll) {
        if (tryArray(index, coll))
            return;
        
        int i = 0;
        for (IEnumerator e = ((IEnumerable)coll).getEnumeratorObject(); e.moveNext(); i++)
            this.insert(index + i, ((Float) e.getCurrentObject()));
    }

    /**
     * Removes only the first match that indexOf finds.
     */
    public boolean remove(float item) {
        int index = this.indexOf(item);
        if (index < 0) return false;
        this.doRemoveItem(index);
        return true;
    }

    public void removeAt(int index) {
        this.doRemoveItem(index);
    }

    public void removeObject(Object item) {
        int index = this.indexOf((Float) item);
        if (index < 0) return;
        this.doRemoveItem(index);
    }

    /**
     * Removes at the same index count times, because each removal shifts the next element into
     * that slot. If fewer than count elements remain from index, the earlier removals stay done
     * before IndexOutOfBoundsException is thrown.
     */
    public void removeRange(int index, int count) {
        for (int i = 0; i < count; i++) 
            this.removeAt(index);
    }

    public float setItem(int index, float item) {
        this.doSetItem(index, item);
        return item;
    }

    public Object setItemObject(int index, Object item) {
        this.doSetItem(index, ((Float) item));
        return item;
    }

    /**
     * Sorts only the live prefix. Arrays.sort on floats orders -0.0f before 0.0f and puts NaN
     * last.
     */
    public void sort() {
        Arrays.sort(inner, 0, _count);
    }

    /**
     * Boxes the live elements and sorts them with the Func__3 adapted as a Comparator, which is a
     * stable sort for objects. It then unboxes them back into inner in place.
     */
    public void sort(Func__3<Float, Float, Integer> comparison) {
        Float[] items = new Float[_count];
        for (int i = 0; i < _count; i++) items[i] = inner[i];
        Arrays.sort(items, new FuncComparator__1<Float>(new TypeInfo(Float.class), comparison));
        for (int i = 0; i < _count; i++) inner[i] = items[i];
    }
    
    /**
     * Per-enumerator state: the count snapshot and the cursor index.
     */
    class GetEnumeratorClosure {
        
        public int count;
        public int i;
    }
    class GetEnumeratorObjectClosure {
        
        public int count;
        public int i;
    }
    
}
