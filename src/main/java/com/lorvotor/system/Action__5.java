/*
 * Multicast action taking five arguments. combineCore and removeCore each build an anonymous
 * Action__5 and give it, with the two inputs, to Delegate.combineLists or removeLists. Its invoke
 * forwards all five arguments to every delegate in its list, in list order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__5<T1, T2, T3, T4, T5> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5);

public Delegate combineCore(Delegate first, Delegate second) {
	// The raw casts accept only Action__5 instances; anything else throws ClassCastException here.
	final Action__5 first_t = (Action__5) first;
	final Action__5 second_t = (Action__5) second;

	Action__5<T1, T2, T3, T4, T5> rv = new Action__5<T1, T2, T3, T4, T5>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__5<T1, T2, T3, T4, T5> d = ((Action__5<T1, T2, T3, T4, T5>) getDelegateList().get(i));
				// Each delegate gets the same five arguments. A delegate that throws ends the
				// loop, and the remaining delegates are not called.
				d.invoke(arg1, arg2, arg3, arg4, arg5);
			}

		}
	};

	Delegate.<Action__5<T1, T2, T3, T4, T5>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__5 source_t = (Action__5) source;
	final Action__5 value_t = (Action__5) value;

	Action__5<T1, T2, T3, T4, T5> rv = new Action__5<T1, T2, T3, T4, T5>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__5<T1, T2, T3, T4, T5> d = ((Action__5<T1, T2, T3, T4, T5>) getDelegateList().get(i));
				d.invoke(arg1, arg2, arg3, arg4, arg5);
			}

		}
	};

	Delegate.<Action__5<T1, T2, T3, T4, T5>>removeLists(rv, source_t, value_t);

	// An empty delegate list on the source makes this return null instead of the new delegate.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
