/*
 * Wraps a sequence of doubles produced elsewhere together with the names of the columns it is
 * derived from. Enumeration goes to the provider on every call, so no values are held here.
 * getTypeInfo describes the class at runtime as an enumerable of Double.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class CalculatedColumn implements IEnumerable__1<Double> {
    private IEnumerable__1<Double> _valuesProvider;

    /**
     * The names are placed in a new list typed as String, and the provider is kept as given.
     */
    public CalculatedColumn(IEnumerable__1<Double> valuesProvider, IList__1<String> basedOn) {
        this._valuesProvider = valuesProvider;
        this._basedOn = new List__1<String>(new TypeInfo(String.class), basedOn);
    }

    public CalculatedColumn(IEnumerable__1<Double> valuesProvider, String[] basedOn) {
        this._valuesProvider = valuesProvider;
        this._basedOn = new List__1<String>(new TypeInfo(String.class), basedOn);
    }

    public IList__1<String> getBasedOn() {
        return this._basedOn;
    }

    public IEnumerator__1<Double> getEnumerator() {
        return this._valuesProvider.getEnumerator();
    }

    public IEnumerator getEnumeratorObject() {
        return this._valuesProvider.getEnumerator();
    }

    /**
     * Builds a new TypeInfo on each call, with IEnumerable of Double as the sole base type and no
     * type parameters.
     */
    public TypeInfo getTypeInfo() {
        TypeInfo ienumerableType = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo retType = new TypeInfo(CalculatedColumn.class);
        retType.baseTypeInfos = new TypeInfo[] { ienumerableType };
        retType.typeParameters = new TypeInfo[0];
        return retType;
    }

    private List__1<String> _basedOn;
}
