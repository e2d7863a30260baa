/*
 * Multicast callback that takes no arguments. combineCore and removeCore each create an anonymous
 * Callback and pass it, with the two inputs, to Delegate.combineLists or removeLists. Its invoke
 * runs every delegate in its list in order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Callback extends Delegate
{
public abstract void invoke();

public Delegate combineCore(Delegate first, Delegate second) {
	// An input that is not a Callback throws ClassCastException at these casts.
	final Callback first_t = (Callback) first;
	final Callback second_t = (Callback) second;

	Callback rv = new Callback() {
		public void invoke() {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Callback d = ((Callback) getDelegateList().get(i));
				// An exception from one delegate ends the loop early.
				d.invoke();
			}

		}
	};

	Delegate.<Callback>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Callback source_t = (Callback) source;
	final Callback value_t = (Callback) value;

	Callback rv = new Callback() {
		public void invoke() {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Callback d = ((Callback) getDelegateList().get(i));
				d.invoke();
			}

		}
	};

	Delegate.<Callback>removeLists(rv, source_t, value_t);

	// An empty delegate list on the source yields null.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
