package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has 5 parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__6<T1, T2, T3, T4, T5, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__6](Func__6.html) class.
    * 
    */
    public Func__6() {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @param arg2 - `T2 arg2`
    * @param arg3 - `T3 arg3`
    * @param arg4 - `T4 arg4`
    * @param arg5 - `T5 arg5`
    * @returns `TResult returns`
    */
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // del1 and del2 must be Func__6 instances, or this cast throws ClassCastException.
        Func__6<T1, T2, T3, T4, T5, TResult> leftFunc = (Func__6<T1, T2, T3, T4, T5, TResult>)del1;
        Func__6<T1, T2, T3, T4, T5, TResult> rightFunc = (Func__6<T1, T2, T3, T4, T5, TResult>)del2;
        Func__6<T1, T2, T3, T4, T5, TResult> newFunc = new Func__6<T1, T2, T3, T4, T5, TResult>() {

            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Each entry receives the same five arguments, in list order. Earlier results
                    // are discarded, so for [f, g] the call returns g's result. An empty list
                    // gives null.
                    result = ((Func__6<T1, T2, T3, T4, T5, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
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
        Func__6<T1, T2, T3, T4, T5, TResult> leftFunc = (Func__6<T1, T2, T3, T4, T5, TResult>)del1;
        Func__6<T1, T2, T3, T4, T5, TResult> rightFunc = (Func__6<T1, T2, T3, T4, T5, TResult>)del2;
        Func__6<T1, T2, T3, T4, T5, TResult> newFunc = new Func__6<T1, T2, T3, T4, T5, TResult>() {

            @Override
            public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // This follows the same order and last-result rule as the combined delegate.
                    result = ((Func__6<T1, T2, T3, T4, T5, TResult>) getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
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
