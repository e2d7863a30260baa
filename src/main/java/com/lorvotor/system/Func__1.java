/*
 * Abstract delegate for a no-argument method returning TResult. Combining or removing builds a new
 * anonymous Func__1 whose invoke runs each entry of its own delegate list in order. The
 * composite's result is the last entry's return value.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

/** 
* 
* Encapsulates a method that has no parameters and returns a value of the type specified by the TResult parameter.
* 
* - This class extends [Delegate](Delegate.html)
*/

public abstract class Func__1<TResult>  extends Delegate
{

    /**
    * 
    * Initializes a new instance of the [Func__1](Func__1.html) class.
    * 
    */
    public Func__1()
    {
        super();
    }

    @Override
    public Delegate combineCore(Delegate del1, Delegate del2)
    {
        Func__1<TResult> leftFunc = (Func__1<TResult>)del1;
        Func__1<TResult> rightFunc = (Func__1<TResult>)del2;
        Func__1<TResult> newFunc = new Func__1<TResult>() {
            @Override
            public TResult invoke() {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    // Each call overwrites result, so earlier return values are dropped. With
                    // entries A then B, invoke returns B's value, and an empty list yields null.
                    result = ((Func__1<TResult>) getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        // newFunc's invoke reads getDelegateList() on every call, so whatever combineLists places
        // there decides which delegates run.
        Delegate.combineLists(newFunc, leftFunc, rightFunc);
        return newFunc;
    }
    
    @Override
    public Delegate removeCore(Delegate del1, Delegate del2)
    {
        Func__1<TResult> leftFunc = (Func__1<TResult>)del1;
        Func__1<TResult> rightFunc = (Func__1<TResult>)del2;
        Func__1<TResult> newFunc = new Func__1<TResult>() {
            @Override
            public TResult invoke() {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++) {
                    result = ((Func__1<TResult>) getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        Delegate.removeLists(newFunc, leftFunc, rightFunc);
        // Null is returned, rather than an empty composite, when leftFunc's delegate list holds no
        // entries after removeLists runs.
        if (leftFunc.getDelegateList().size() < 1) {
            return null;
        }
        return newFunc;
    }

    /** 
    * @returns `TResult returns`
    */
    public abstract TResult invoke() ;

}
