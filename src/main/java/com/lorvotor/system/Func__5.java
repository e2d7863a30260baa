package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has 4 parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__5<T1, T2, T3, T4, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__5](Func__5.html) class.
    * 
    */
    public Func__5() {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @param arg2 - `T2 arg2`
    * @param arg3 - `T3 arg3`
    * @param arg4 - `T4 arg4`
    * @returns `TResult returns`
    */
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // del1 and del2 must be Func__5 instances, or this cast throws ClassCastException.
        Func__5<T1, T2, T3, T4, TResult> leftFunc = (Func__5<T1, T2, T3, T4, TResult>)del1;
        Func__5<T1, T2, T3, T4, TResult> rightFunc = (Func__5<T1, T2, T3, T4, TResult>)del2;
        Func__5<T1, T2, T3, T4, TResult> newFunc = new Func__5<T1, T2, T3, T4, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // All four arguments go unchanged to each entry in list order. For [f, g] the
                    // result is g's and f's is discarded. An empty list gives null.
                    result = ((Func__5<T1, T2, T3, T4, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4);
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
        Func__5<T1, T2, T3, T4, TResult> leftFunc = (Func__5<T1, T2, T3, T4, TResult>)del1;
        Func__5<T1, T2, T3, T4, TResult> rightFunc = (Func__5<T1, T2, T3, T4, TResult>)del2;
        Func__5<T1, T2, T3, T4, TResult> newFunc = new Func__5<T1, T2, T3, T4, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    result = ((Func__5<T1, T2, T3, T4, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4);
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // An empty leftFunc list after removeLists makes the method return null instead of
        // newFunc.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }
}
