/*
 * Multicast action taking two arguments. combineCore and removeCore each make an anonymous
 * Action__2 and give it, with the two inputs, to Delegate.combineLists or removeLists. Its invoke
 * then passes both arguments unchanged to every delegate in its list, in list order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__2<T1, T2> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2);

public Delegate combineCore(Delegate first, Delegate second) {
	// Any input that is not an Action__2 fails these raw casts with ClassCastException.
	final Action__2 first_t = (Action__2) first;
	final Action__2 second_t = (Action__2) second;

	Action__2<T1, T2> rv = new Action__2<T1, T2>() {
		public void invoke(final T1 arg1, final T2 arg2) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__2<T1, T2> d = ((Action__2<T1, T2>) getDelegateList().get(i));
				// An exception from one delegate leaves the loop, so the delegates after it do not
				// run.
				d.invoke(arg1, arg2);
			}

		}
	};

	Delegate.<Action__2<T1, T2>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__2 source_t = (Action__2) source;
	final Action__2 value_t = (Action__2) value;

	Action__2<T1, T2> rv = new Action__2<T1, T2>() {
		public void invoke(final T1 arg1, final T2 arg2) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__2<T1, T2> d = ((Action__2<T1, T2>) getDelegateList().get(i));
				d.invoke(arg1, arg2);
			}

		}
	};

	Delegate.<Action__2<T1, T2>>removeLists(rv, source_t, value_t);

	// When the source's delegate list is empty, null is returned.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
