/*
 * Adapts a Func__3 that returns an Integer into a java.util.Comparator, so Arrays.sort can order
 * values with it, and reports its generic shape through TypeInfo.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;

import java.util.Comparator;

public class FuncComparator__1<T> implements Comparator<T>, IHasTypeParameters{
    protected TypeInfo __t;
    private Func__3<T,T,Integer> _comparisonMethod;

    public FuncComparator__1(TypeInfo t, Func__3<T,T,Integer> func) {
        this.__t = t;
        this._comparisonMethod = func;
    }

    /**
     * The function's result is returned unchanged, so its sign decides the order; a null result
     * fails on unboxing.
     */
    public int compare(T x, T y) {
        return _comparisonMethod.invoke(x, y);
    }

    
    /**
     * Reports Comparator of __t as the base type and __t as the single type parameter.
     */
    public TypeInfo getTypeInfo() {
        TypeInfo cti = new TypeInfo(java.util.Comparator.class, new TypeInfo[] {__t});
        TypeInfo ti = new TypeInfo(FuncComparator__1.class);
        ti.baseTypeInfos = new TypeInfo[] {cti};
        ti.typeParameters = new TypeInfo[] {__t};
        return ti;
    }
}
