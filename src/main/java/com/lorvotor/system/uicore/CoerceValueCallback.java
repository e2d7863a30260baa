/*
 * Multicast coercion callback for DependencyObject values; combineCore and removeCore build a new
 * anonymous callback whose delegate list comes from the inherited combineLists or removeLists.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class CoerceValueCallback extends Delegate
{
    public Delegate combineCore(Delegate a, Delegate b) {
        CoerceValueCallback x = (CoerceValueCallback)a;
        CoerceValueCallback y = (CoerceValueCallback)b;
        
        CoerceValueCallback r = new CoerceValueCallback() {
            
            // Each listed callback receives the same original baseValue, not the previous
            // callback's output, and only the last result is kept: callbacks returning 5 then 10
            // yield 10. An empty list yields null.
            public Object invoke(DependencyObject d, Object baseValue) {
                Object lastResult = null;
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    lastResult = ((CoerceValueCallback)this.getDelegateList().get(i)).invoke(d, baseValue);
                }
                
                return lastResult;
            }
        };
        
        combineLists(r,x,y);
        
        return r;
    }

	public abstract Object invoke(DependencyObject d, Object baseValue);

	public Delegate removeCore(Delegate a, Delegate b) {
        CoerceValueCallback x = (CoerceValueCallback)a;
        CoerceValueCallback y = (CoerceValueCallback)b;
        
        CoerceValueCallback r = new CoerceValueCallback() {
            
            public Object invoke(DependencyObject d, Object baseValue) {
                Object lastResult = null;
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    lastResult = ((CoerceValueCallback)this.getDelegateList().get(i)).invoke(d, baseValue);
                }
                
                return lastResult;
            }
        };
        
        removeLists(r,x,y);
        
        // Null is returned when the first operand's delegate list has no entries; otherwise the
        // new callback.
        if (x.getDelegateList().size() < 1) {
            return null;
        } else {
            return r;
        }
    }
}
