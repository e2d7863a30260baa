package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has 6 parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__7<T1, T2, T3, T4, T5, T6, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__7](Func__7.html) class.
    * 
    */
    public Func__7() {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @param arg2 - `T2 arg2`
    * @param arg3 - `T3 arg3`
    * @param arg4 - `T4 arg4`
    * @param arg5 - `T5 arg5`
    * @param arg6 - `T6 arg6`
    * @returns `TResult returns`
    */
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // del1 and del2 must be Func__7 instances, or this cast throws ClassCastException.
        Func__7<T1, T2, T3, T4, T5, T6, TResult> leftFunc = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del1;
        Func__7<T1, T2, T3, T4, T5, T6, TResult> rightFunc = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del2;
        Func__7<T1, T2, T3, T4, T5, T6, TResult> newFunc = new Func__7<T1, T2, T3, T4, T5, T6, TResult>() {

            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Each entry receives the same six arguments, in list order. Every entry still
                    // runs, but for [f, g] only g's result is returned. An empty list gives null.
                    result = ((Func__7<T1, T2, T3, T4, T5, T6, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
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
        Func__7<T1, T2, T3, T4, T5, T6, TResult> leftFunc = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del1;
        Func__7<T1, T2, T3, T4, T5, T6, TResult> rightFunc = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del2;
        Func__7<T1, T2, T3, T4, T5, T6, TResult> newFunc = new Func__7<T1, T2, T3, T4, T5, T6, TResult>() {

            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // This follows the same order and last-result rule as the combined delegate.
                    result = ((Func__7<T1, T2, T3, T4, T5, T6, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // An empty leftFunc list after removeLists returns null instead of newFunc.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }
}
