package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has one parameter and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/
public abstract class Func__2<T1, TResult> extends Delegate {

    /** 
    * 
    * Initializes a new instance of the [Func__2](Func__2.html) class.
    * 
    */
    public Func__2()  {
        super();
    }

    /** 
    * @param arg1 - `T1 arg1`
    * @returns `TResult returns`
    */
    public abstract TResult invoke(T1 arg1) ;
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2) {
        // del1 must be a Func__2, or this cast throws ClassCastException.
        Func__2<T1, TResult> leftFunc = (Func__2<T1, TResult>)del1;
        Func__2<T1, TResult> rightFunc = (Func__2<T1, TResult>)del2;
        Func__2<T1, TResult> newFunc = new Func__2<T1, TResult>() {
            @Override
            public TResult invoke(T1 arg1) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Each entry gets the same arg1, in list order. Only the last result is
                    // returned, and an empty list yields null.
                    result = ((Func__2<T1, TResult>) getDelegateList().get(i)).invoke(arg1);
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
        Func__2<T1, TResult> leftFunc = (Func__2<T1, TResult>)del1;
        Func__2<T1, TResult> rightFunc = (Func__2<T1, TResult>)del2;
        Func__2<T1, TResult> newFunc = new Func__2<T1, TResult>() {
            @Override
            public TResult invoke(T1 arg1) {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    result = ((Func__2<T1, TResult>) getDelegateList().get(i)).invoke(arg1);
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // When leftFunc's list is empty after removeLists, callers receive null rather than a
        // delegate.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }
}
