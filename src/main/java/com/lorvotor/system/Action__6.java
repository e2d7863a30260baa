/*
 * Multicast action taking six arguments. combineCore and removeCore each make an anonymous
 * Action__6 and pass it, with the two inputs, to Delegate.combineLists or removeLists. Its invoke
 * walks its delegate list by index and calls each entry with the six arguments unchanged.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__6<T1, T2, T3, T4, T5, T6> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6);

public Delegate combineCore(Delegate first, Delegate second) {
	// These raw casts throw ClassCastException when an input is not an Action__6.
	final Action__6 first_t = (Action__6) first;
	final Action__6 second_t = (Action__6) second;

	Action__6<T1, T2, T3, T4, T5, T6> rv = new Action__6<T1, T2, T3, T4, T5, T6>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__6<T1, T2, T3, T4, T5, T6> d = ((Action__6<T1, T2, T3, T4, T5, T6>) getDelegateList().get(i));
				// The size is read on every pass, and the first delegate to throw stops the walk,
				// so later delegates do not run.
				d.invoke(arg1, arg2, arg3, arg4, arg5, arg6);
			}

		}
	};

	Delegate.<Action__6<T1, T2, T3, T4, T5, T6>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__6 source_t = (Action__6) source;
	final Action__6 value_t = (Action__6) value;

	Action__6<T1, T2, T3, T4, T5, T6> rv = new Action__6<T1, T2, T3, T4, T5, T6>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__6<T1, T2, T3, T4, T5, T6> d = ((Action__6<T1, T2, T3, T4, T5, T6>) getDelegateList().get(i));
				d.invoke(arg1, arg2, arg3, arg4, arg5, arg6);
			}

		}
	};

	Delegate.<Action__6<T1, T2, T3, T4, T5, T6>>removeLists(rv, source_t, value_t);

	// The check is on the source's delegate list: if that list is empty, null comes back.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
