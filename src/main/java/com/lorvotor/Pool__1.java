/*
 * Object pool that keeps an ordered active list, addressed by index, and a stack of inactive
 * spares. setCount moves items between the two lists. Growth first reuses the most recently
 * deactivated spares and only then calls the create factory. Shrinking deactivates items from the
 * end and keeps a bounded number of spares, passing the surplus to the destroy callback. Optional
 * activate, deactivate and destroy callbacks fire at these moves. getItem and clear both go
 * through setCount.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class Pool__1<T> implements IIndexedPool__1<T>, IHasTypeParameters {
    /**
     * The element type info is shared by both lists and reused in getTypeInfo.
     */
    protected TypeInfo typeInfo;

    private com.lorvotor.system.Action__1<T> _activate;

    private List__1<T> _active;

    private com.lorvotor.system.Func__1<T> _create;

    private com.lorvotor.system.Action__1<T> _destroy;

    private com.lorvotor.system.Action__1<T> _disactivate;

    private List__1<T> _inactive;

    /**
     * Every callback starts null; create must be set before the pool grows beyond its spares.
     */
    public Pool__1(TypeInfo typeInfo_) {
        this.typeInfo = typeInfo_;
        this.setActive(new List__1<T>(typeInfo_));
        this.setInactive(new List__1<T>(typeInfo_));
    }

    public Action__1<T> getActivate() {
        return this._activate;
    }

    public List__1<T> getActive() {
        return this._active;
    }

    /**
     * Only active items count; spares are not included.
     */
    public int getCount() {
        return this.getActive().getCount();
    }

    public Func__1<T> getCreate() {
        return this._create;
    }

    public Action__1<T> getDestroy() {
        return this._destroy;
    }

    public Action__1<T> getDisactivate() {
        return this._disactivate;
    }

    public List__1<T> getInactive() {
        return this._inactive;
    }

    public Action__1<T> setActivate(Action__1<T> value) {
        return (this._activate = value);
    }

    public List__1<T> setActive(List__1<T> value) {
        return (this._active = value);
    }

    public Func__1<T> setCreate(Func__1<T> value) {
        return (this._create = value);
    }

    public Action__1<T> setDestroy(Action__1<T> value) {
        return (this._destroy = value);
    }

    public Action__1<T> setDisactivate(Action__1<T> value) {
        return (this._disactivate = value);
    }

    public List__1<T> setInactive(List__1<T> value) {
        return (this._inactive = value);
    }

    public void clear() {
        // Every active item is deactivated; up to the spare cap is kept and the rest is destroyed.
        this.setCount(0);
    }

    public void doToAll(Action__1<T> action) {
        // Spares are visited before active items, so action sees every item the pool holds.
        IEnumerator__1<T> inactiveEnumerator = this.getInactive().getEnumerator();
        while (inactiveEnumerator.moveNext()) {
            T obj = inactiveEnumerator.getCurrent();
            action.invoke(obj);
        }

        IEnumerator__1<T> activeEnumerator = this.getActive().getEnumerator();
        while (activeEnumerator.moveNext()) {
            T obj = activeEnumerator.getCurrent();
            action.invoke(obj);
        }
    }

    public T getItem(int i) {
        // Reading past the end grows the pool: getItem(5) with two active items calls setCount(6)
        // and activates four more.
        if (i >= this.getCount()) {
            this.setCount(i + 1);
        }

        return this.getActive().getItem(i);
    }

    public int setCount(int value) {
        // The old active count is saved before growth because the spare cap below is derived from
        // it.
        int oldActiveCount = this.getActive().getCount();

        // Spares are taken from the end of the inactive list, so the most recently deactivated
        // item is reused first.
        while (value > this.getActive().getCount() && this.getInactive().getCount() > 0) {
            T obj = this.getInactive().getItem(this.getInactive().getCount() - 1);

            this.getActive().add(obj);
            this.getInactive().removeAt(this.getInactive().getCount() - 1);

            if (this.getActivate() != null) {
                this.getActivate().invoke(obj);
            }
        }

        // This loop runs only once the spares are used up; a null create factory would throw here.
        while (value > this.getActive().getCount() && this.getInactive().getCount() == 0) {
            T obj = this.getCreate().invoke();

            this.getActive().add(obj);

            if (this.getActivate() != null) {
                this.getActivate().invoke(obj);
            }
        }

        // keep at most a power of two above the previous active count as inactive items
        int inactiveCap = 2;

        // The cap doubles once per binary digit of the old count: old count 5 (101) gives 2 << 3 =
        // 16, while old count 0 leaves it at 2.
        while (oldActiveCount != 0) {
            oldActiveCount >>= 1;
            inactiveCap <<= 1;
        }

        // Items leave from the end of the active list, and deactivate runs before the item is kept
        // as a spare or destroyed.
        while (value < this.getActive().getCount()) {
            T obj = this.getActive().getItem(this.getActive().getCount() - 1);

            this.getActive().removeAt(this.getActive().getCount() - 1);

            if (this.getDisactivate() != null) {
                this.getDisactivate().invoke(obj);
            }

            // A spare list already at the cap sends the item to destroy, or simply drops it if
            // destroy is null.
            if (this.getInactive().getCount() >= inactiveCap) {
                if (this.getDestroy() != null) {
                    this.getDestroy().invoke(obj);
                }
            } else {
                this.getInactive().add(obj);
            }
        }

        // Trims spares left over from an earlier, larger cap: with a cap of 4 and 7 spares,
        // indices 4 to 6 are destroyed and removeRange(4, 3) drops them.
        if (inactiveCap < this.getInactive().getCount()) {
            if (this.getDestroy() != null) {
                for (int i = inactiveCap; i < this.getInactive().getCount(); i++) {
                    this.getDestroy().invoke(this.getInactive().getItem(i));
                }
            }

            this.getInactive().removeRange(inactiveCap, this.getInactive().getCount() - inactiveCap);
        }
        // The requested value is returned, not a count read back from the lists.
        return value;
    }

    @Override
    public TypeInfo getTypeInfo() {
        // A new description is built on each call, listing the indexed and plain pool interfaces,
        // both parameterized by the element type, as base types.
        TypeInfo typeInfo = new TypeInfo(IIndexedPool__1.class, new TypeInfo[] { this.typeInfo });
        TypeInfo typeInfo2 = new TypeInfo(IPool__1.class, new TypeInfo[] { this.typeInfo });

        TypeInfo typeInfoNew = new TypeInfo(Pool__1.class);
        typeInfoNew.baseTypeInfos = new TypeInfo[] { typeInfo, typeInfo2 };
        typeInfoNew.typeParameters = new TypeInfo[]{this.typeInfo};
        return typeInfoNew;
    }
}
