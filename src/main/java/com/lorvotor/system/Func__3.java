package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has 2 parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__3<T1, T2, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__3](Func__3.html) class.
    * 
    */
    public Func__3() {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @param arg2 - `T2 arg2`
    * @returns `TResult returns`
    */
    public abstract TResult invoke(T1 arg1, T2 arg2) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // A del1 that is not a Func__3 throws ClassCastException here.
        Func__3<T1, T2, TResult> leftFunc = (Func__3<T1, T2, TResult>)del1;
        Func__3<T1, T2, TResult> rightFunc = (Func__3<T1, T2, TResult>)del2;
        Func__3<T1, T2, TResult> newFunc = new Func__3<T1, T2, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Both arguments go unchanged to every entry in list order. For a list [f, g],
                    // invoke(a, b) runs f, then g, and returns g's result.
                    result = ((Func__3<T1, T2, TResult>) getDelegateList().get(i)).invoke(arg1, arg2);
                }
                return result;
            }
        };
        // invoke reads getDelegateList() on each call, so it runs whatever combineLists leaves in
        // newFunc's list.
        Delegate.combineLists(newFunc, leftFunc, rightFunc);
        return newFunc;
    }
    
    @Override
    public Delegate removeCore(Delegate del1, Delegate del2) {
        Func__3<T1, T2, TResult> leftFunc = (Func__3<T1, T2, TResult>)del1;
        Func__3<T1, T2, TResult> rightFunc = (Func__3<T1, T2, TResult>)del2;
        Func__3<T1, T2, TResult> newFunc = new Func__3<T1, T2, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    result = ((Func__3<T1, T2, TResult>) getDelegateList().get(i)).invoke(arg1, arg2);
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // If leftFunc's list is empty after removeLists, callers receive null rather than a
        // delegate.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }
}
