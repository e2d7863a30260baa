/*
 * Base for a multicast action that takes no arguments. combineCore and removeCore each build a new
 * anonymous Action and pass it, together with the two inputs, to Delegate.combineLists or
 * removeLists. The new Action's invoke then calls every entry in its own delegate list in list
 * order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action extends Delegate {
public abstract void invoke();

public Delegate combineCore(Delegate first, Delegate second) {
	final Action first_t = (Action) first;
	final Action second_t = (Action) second;

	Action rv = new Action() {
		public void invoke() {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action d = ((Action) getDelegateList().get(i));
				d.invoke();
			}

		}
	};

	Delegate.<Action>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action source_t = (Action) source;
	final Action value_t = (Action) value;

	Action rv = new Action() {
		public void invoke() {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action d = ((Action) getDelegateList().get(i));
				d.invoke();
			}

		}
	};

	Delegate.<Action>removeLists(rv, source_t, value_t);

	// Null is returned when the source's delegate list is empty.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
