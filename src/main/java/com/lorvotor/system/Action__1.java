/*
 * Multicast action taking one argument of type T1. combineCore and removeCore each create an
 * anonymous Action__1 and pass it to Delegate.combineLists or removeLists with the two inputs. Its
 * invoke forwards the argument unchanged to each delegate in its list, in order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__1<T1> extends Delegate {
public abstract void invoke(final T1 arg1);

public Delegate combineCore(Delegate first, Delegate second) {
	// These are raw casts, so an input that is not an Action__1 throws ClassCastException here.
	final Action__1 first_t = (Action__1) first;
	final Action__1 second_t = (Action__1) second;

	Action__1<T1> rv = new Action__1<T1>() {
		public void invoke(final T1 arg1) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__1<T1> d = ((Action__1<T1>) getDelegateList().get(i));
				d.invoke(arg1);
			}

		}
	};

	Delegate.<Action__1<T1>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__1 source_t = (Action__1) source;
	final Action__1 value_t = (Action__1) value;

	Action__1<T1> rv = new Action__1<T1>() {
		public void invoke(final T1 arg1) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__1<T1> d = ((Action__1<T1>) getDelegateList().get(i));
				d.invoke(arg1);
			}

		}
	};

	Delegate.<Action__1<T1>>removeLists(rv, source_t, value_t);

	// The source's empty list yields null instead of the new delegate.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
