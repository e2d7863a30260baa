/*
 * Multicast action taking four arguments. combineCore and removeCore each create an anonymous
 * Action__4 and pass it, along with the two inputs, to Delegate.combineLists or removeLists. Its
 * invoke calls each delegate in its list in order with the same four arguments.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__4<T1, T2, T3, T4> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4);

public Delegate combineCore(Delegate first, Delegate second) {
	// An input that is not an Action__4 makes these raw casts throw ClassCastException.
	final Action__4 first_t = (Action__4) first;
	final Action__4 second_t = (Action__4) second;

	Action__4<T1, T2, T3, T4> rv = new Action__4<T1, T2, T3, T4>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__4<T1, T2, T3, T4> d = ((Action__4<T1, T2, T3, T4>) getDelegateList().get(i));
				// The loop stops at the first delegate that throws, and the exception propagates
				// to the caller.
				d.invoke(arg1, arg2, arg3, arg4);
			}

		}
	};

	Delegate.<Action__4<T1, T2, T3, T4>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__4 source_t = (Action__4) source;
	final Action__4 value_t = (Action__4) value;

	Action__4<T1, T2, T3, T4> rv = new Action__4<T1, T2, T3, T4>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__4<T1, T2, T3, T4> d = ((Action__4<T1, T2, T3, T4>) getDelegateList().get(i));
				d.invoke(arg1, arg2, arg3, arg4);
			}

		}
	};

	Delegate.<Action__4<T1, T2, T3, T4>>removeLists(rv, source_t, value_t);

	// When nothing is left in the source's delegate list, null is returned in place of the new
	// delegate.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
