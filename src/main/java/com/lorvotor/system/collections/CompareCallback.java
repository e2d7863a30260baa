/*
 * Defines a delegate type taking two objects and returning an int, with combine and remove built
 * on Delegate's list helpers. combineCore and removeCore each create an anonymous CompareCallback
 * whose invoke calls every delegate in its own list in order, and Delegate.combineLists or
 * removeLists fill that list from the two operands.
 */
package com.lorvotor.system.collections;

import com.lorvotor.Delegate;

public abstract class CompareCallback extends Delegate {
	
	public Delegate combineCore(Delegate a, Delegate b) {
		Delegate result = null;
		// A non-null operand of another Delegate type makes this cast throw ClassCastException.
		CompareCallback ev_a = (CompareCallback) a;
		CompareCallback ev_b = (CompareCallback) b;
		result = new CompareCallback() {
			@Override
			public int invoke(Object arg0, Object arg1) {
				int res = 0;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					CompareCallback ev = (CompareCallback) this.getDelegateList().get(i);
					// Each call overwrites res, so only the last delegate's result is returned; an
					// empty list yields 0.
					res = ev.invoke(arg0, arg1);
				}
				return res;
			}
		};
		Delegate.combineLists(result, ev_a, ev_b);
		return result;
	}
	
	public abstract int invoke(Object arg0, Object arg1);
	
	public Delegate removeCore(Delegate a, Delegate b) {
		Delegate result = null;
		CompareCallback ev_a = (CompareCallback) a;
		CompareCallback ev_b = (CompareCallback) b;
		result = new CompareCallback() {
			@Override
			public int invoke(Object arg0, Object arg1) {
				int res = 0;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					CompareCallback ev = (CompareCallback) this.getDelegateList().get(i);
					res = ev.invoke(arg0, arg1);
				}
				return res;
			}
		};
		Delegate.removeLists(result, ev_a, ev_b);
		// Returns null when the resulting delegate list is empty.
		if (((CompareCallback) result).getDelegateList().size() < 1) {
			return null;
		}
		return result;
	}
	
}
