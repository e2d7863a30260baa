package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has 3 parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__4<T1, T2, T3, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__4](Func__4.html) class.
    * 
    */
    public Func__4() {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @param arg2 - `T2 arg2`
    * @param arg3 - `T3 arg3`
    * @returns TResult returns
    */
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // del1 and del2 must be Func__4 instances; anything else throws ClassCastException here.
        Func__4<T1, T2, T3, TResult> leftFunc = (Func__4<T1, T2, T3, TResult>)del1;
        Func__4<T1, T2, T3, TResult> rightFunc = (Func__4<T1, T2, T3, TResult>)del2;
        Func__4<T1, T2, T3, TResult> newFunc = new Func__4<T1, T2, T3, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Every entry gets the same three arguments, in list order. Only the last
                    // entry's result is returned, and an empty list returns null.
                    result = ((Func__4<T1, T2, T3, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3);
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
        Func__4<T1, T2, T3, TResult> leftFunc = (Func__4<T1, T2, T3, TResult>)del1;
        Func__4<T1, T2, T3, TResult> rightFunc = (Func__4<T1, T2, T3, TResult>)del2;
        Func__4<T1, T2, T3, TResult> newFunc = new Func__4<T1, T2, T3, TResult>() {
            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    result = ((Func__4<T1, T2, T3, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3);
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // When leftFunc's list is empty after removeLists, the method returns null instead of
        // newFunc.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }
}
