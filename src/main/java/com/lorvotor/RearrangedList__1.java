/*
 * Presents a read-only reordered view of another list: position i of the view holds inner item
 * indexes[i], so with inner [a, b, c] and indexes [2, 0] the view reads [c, a] with a count of 2.
 * The constructor stores both list references without copying, and every read goes through both,
 * so later changes to either list show up in the view. The mutators throw NotImplementedException,
 * except clear, which empties the index list and leaves the inner list untouched. Both enumerators
 * walk the index list and look each index up in the inner list.
 */
package com.lorvotor;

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

public class RearrangedList__1<T> implements IList__1<T>, IHasTypeParameters {

    /**
     * Element type descriptor, used by the enumerators and to build getTypeInfo.
     */
    protected TypeInfo __t;

    public RearrangedList__1(TypeInfo typeInfo, IList__1<T> inner, IList__1<Integer> indexes) {
        this.__t = typeInfo;
        _inner = inner;
        _indexes = indexes;

    }

    private IList__1<T> _inner;

    private IList__1<Integer> _indexes;

    public void add(T item) {
        throw new NotImplementedException();
    }

    public void clear() {
        this._indexes.clear();
    }

    public boolean contains(T item) {
        return this._inner.contains(item);
    }

    public void copyTo(T[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    /**
     * The view's length is the number of indexes, not the inner list's size. Nothing checks the
     * indexes, so a repeated index shows the same inner item more than once.
     */
    public int getCount() {
        return this._indexes.getCount();
    }

    /**
     * Returns a fresh enumerator on each call. Each enumerator gets its own closure, so several
     * enumerations can run side by side without sharing a position.
     */
    public IEnumerator__1<T> getEnumerator() {
        class GetEnumeratorClosure<T> {

            public IEnumerator__1<Integer> sourceEnumerator;

            public int index;
        }

        return new EnumerableImpl__1<T>(RearrangedList__1.this.__t) {

            public IEnumerator__1<T> getEnumerator() {
                final GetEnumeratorClosure<Object> closure = new GetEnumeratorClosure<Object>();

                return new EnumeratorImpl__1<T>(RearrangedList__1.this.__t) {
                    public T current;

                    public int state = 0;

                    // Yields the inner items in the order given by the index list
                    public boolean moveNext() {
                        // The first call moves from state 0 to 1, fetches the index enumerator and
                        // moves to 4. State 4 advances it and goes to 2 when an index remains;
                        // there the inner item at that index becomes current and true is returned
                        // with state 3. The next call passes from 3 to 4 and repeats. When the
                        // indexes run out, state 5 sets -2, the loop ends because the state is no
                        // longer positive, and false is returned. Later calls return false at
                        // once.
                        do {
                            switch (this.state) {
                                case -2: {
                                    return false;
                                }
                                case 0: {
                                    this.state = 1;
                                    break;
                                }
                                case 1: {
                                    // The index enumerator is taken on the first moveNext, not
                                    // when the enumerator is created, so index changes made before
                                    // the first step are seen.
                                    closure.sourceEnumerator = (IEnumerator__1<Integer>) (IEnumerator__1<?>) (RearrangedList__1.this._indexes.getEnumerator());
                                    this.state = 4;
                                    break;
                                }
                                case 2: {
                                    GetEnumeratorClosure<Object> currentClosure = closure;
                                    currentClosure.index = currentClosure.sourceEnumerator.getCurrent();
                                    this.current = RearrangedList__1.this._inner.getItem(closure.index);
                                    this.state = 3;
                                    return true;
                                }
                                case 3: {
                                    this.state = 4;
                                    break;
                                }
                                case 4: {
                                    this.state = closure.sourceEnumerator.moveNext() ? 2 : 5;
                                    break;
                                }
                                case 5: {
                                    this.state = -2;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        } while (this.state > 0);
                        return false;
                    }

                    public T getCurrent() {
                        return this.current;
                    }

                    public Object getCurrentObject() {
                        return this.current;
                    }
                };
            }

            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }
        }.getEnumerator();
    }

    /**
     * Performs the same walk as getEnumerator but untyped, for non-generic callers; it yields the
     * same items in the same order.
     */
    public IEnumerator getEnumeratorObject() {
        class GetEnumeratorObjectClosure<T> {

            public IEnumerator__1<Integer> sourceEnumerator;

            public int index;
        }

        return new EnumerableImpl() {

            public IEnumerator getEnumerator() {
                final GetEnumeratorObjectClosure<Object> closure = new GetEnumeratorObjectClosure<Object>();

                return new EnumeratorImpl() {
                    public Object current;

                    public int state = 0;

                    // Yields the inner items in the order given by the index list
                    public boolean moveNext() {
                        do {
                            switch (this.state) {
                                case -2: {
                                    return false;
                                }
                                case 0: {
                                    this.state = 1;
                                    break;
                                }
                                case 1: {
                                    closure.sourceEnumerator = (IEnumerator__1<Integer>) (IEnumerator__1<?>) (RearrangedList__1.this._indexes.getEnumerator());
                                    this.state = 4;
                                    break;
                                }
                                case 2: {
                                    GetEnumeratorObjectClosure<Object> currentClosure = closure;
                                    currentClosure.index = currentClosure.sourceEnumerator.getCurrent();
                                    this.current = RearrangedList__1.this._inner.getItem(closure.index);
                                    this.state = 3;
                                    return true;
                                }
                                case 3: {
                                    this.state = 4;
                                    break;
                                }
                                case 4: {
                                    this.state = closure.sourceEnumerator.moveNext() ? 2 : 5;
                                    break;
                                }
                                case 5: {
                                    this.state = -2;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        } while (this.state > 0);
                        return false;
                    }

                    public Object getCurrent() {
                        return this.current;
                    }

                    public Object getCurrentObject() {
                        return this.current;
                    }
                };
            }

            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }
        }.getEnumeratorObject();
    }

    /**
     * Always true, matching the mutators that throw.
     */
    public boolean getIsReadOnly() {
        return true;
    }

    /**
     * Two lookups: the view position picks an index, which then picks the inner item. For example,
     * indexes [2, 0] make getItem(0) return inner item 2.
     */
    public T getItem(int index) {
        return this._inner.getItem(this._indexes.getItem(index));
    }

    /**
     * Builds a new descriptor on each call that names this class with element type __t and lists
     * the list, collection and enumerable interfaces as its bases.
     */
    public TypeInfo getTypeInfo() {
        TypeInfo listInfo = new TypeInfo(IList__1.class, new TypeInfo[]{this.__t});

        TypeInfo collectionInfo = new TypeInfo(ICollection__1.class, new TypeInfo[]{this.__t});

        TypeInfo enumerableInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{this.__t});

        TypeInfo enumerableInfo2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{this.__t});

        TypeInfo selfInfo = new TypeInfo(RearrangedList__1.class);

        selfInfo.baseTypeInfos = new TypeInfo[]{listInfo, collectionInfo, enumerableInfo, enumerableInfo2};
        selfInfo.typeParameters = new TypeInfo[]{this.__t};
        return selfInfo;
    }

    /**
     * Maps an item back to a view position in two steps: its first position in the inner list,
     * then the first view position whose index equals that position. With inner [a, b, c] and
     * indexes [2, 0], indexOf(a) finds inner position 0, then view position 1.
     */
    public int indexOf(T item) {
        int value = this._inner.indexOf(item);
        // An item absent from the inner list is reported as -1 without searching the indexes.
        if (value == -1) return -1;

        return this._indexes.indexOf(value);
    }

    public void insert(int index, T item) {
        throw new NotImplementedException();
    }

    public boolean remove(T item) {
        throw new NotImplementedException();
    }

    public void removeAt(int index) {
        throw new NotImplementedException();
    }

    public T setItem(int index, T value) {
        throw new NotImplementedException();
    }
}
