/*
 * Multicast action taking three arguments. combineCore and removeCore each construct an anonymous
 * Action__3 and hand it, with the two inputs, to Delegate.combineLists or removeLists. Its invoke
 * passes all three arguments to each delegate in its list in turn.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__3<T1, T2, T3> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2, final T3 arg3);

public Delegate combineCore(Delegate first, Delegate second) {
	// The raw casts throw ClassCastException for any input that is not an Action__3.
	final Action__3 first_t = (Action__3) first;
	final Action__3 second_t = (Action__3) second;

	Action__3<T1, T2, T3> rv = new Action__3<T1, T2, T3>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__3<T1, T2, T3> d = ((Action__3<T1, T2, T3>) getDelegateList().get(i));
				// The same three argument values reach every delegate; if one delegate throws, the
				// rest are skipped.
				d.invoke(arg1, arg2, arg3);
			}

		}
	};

	Delegate.<Action__3<T1, T2, T3>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__3 source_t = (Action__3) source;
	final Action__3 value_t = (Action__3) value;

	Action__3<T1, T2, T3> rv = new Action__3<T1, T2, T3>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__3<T1, T2, T3> d = ((Action__3<T1, T2, T3>) getDelegateList().get(i));
				d.invoke(arg1, arg2, arg3);
			}

		}
	};

	Delegate.<Action__3<T1, T2, T3>>removeLists(rv, source_t, value_t);

	// A source whose delegate list is empty makes removeCore return null.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
