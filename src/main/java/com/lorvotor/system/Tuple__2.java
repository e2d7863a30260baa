/*
 * Holds two values of types T1 and T2 together with TypeInfo descriptors for those type arguments.
 * getTypeInfo reports those descriptors, since Java erases generic types at run time.
 */
package com.lorvotor.system;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

/**
*
*Represents a 2-tuple.
*
* - This class implements the following interfaces:
*       - [IHasTypeParameters](com/lorvotor/IHasTypeParameters.html)
*/
public class Tuple__2<T1, T2> implements IHasTypeParameters {

    public T1 getItem1() {
        return _item1;
    }
    private T1 _item1;

    public T2 getItem2() {
        return _item2;
    }
    private T2 _item2;

    protected TypeInfo __t1;

    protected TypeInfo __t2;

    public Tuple__2(TypeInfo t1, TypeInfo t2, T1 item1, T2 item2) {
        __t1 = t1;
        __t2 = t2;
        setItem1(item1);
        setItem2(item2);
    }

    @Override
    public TypeInfo getTypeInfo() {
        // A fresh TypeInfo is built on each call, tagging Tuple__2.class with the two stored
        // descriptors in order, item1's first.
        TypeInfo __typeInfo = new TypeInfo(Tuple__2.class);
        __typeInfo.typeParameters = new TypeInfo[] {__t1, __t2};
        return __typeInfo;
    }

    /** 
    * @param value - `T1 value`
    */
    public T1 setItem1(T1 value) {
        this._item1 = value;
        return value;
    }

    /** 
    * @param value - `T2 value`
    */
    public T2 setItem2(T2 value) {
        this._item2 = value;
        return value;
    }
}
