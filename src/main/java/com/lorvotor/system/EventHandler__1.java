/*
 * Multicast event handler that receives a sender and an argument of type T. combineCore and
 * removeCore each make an anonymous EventHandler__1 and pass it, with the two inputs, to
 * Delegate.combineLists or removeLists. Its invoke forwards the same sender and args to each
 * delegate in its list, in order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class EventHandler__1<T> extends Delegate

{
public abstract void invoke(final Object sender, final T args);

public Delegate combineCore(Delegate first, Delegate second) {
	// These raw casts throw ClassCastException when an input is not an EventHandler__1.
	final EventHandler__1 first_t = (EventHandler__1) first;
	final EventHandler__1 second_t = (EventHandler__1) second;

	EventHandler__1<T> rv = new EventHandler__1<T>() {
		public void invoke(final Object sender, final T args) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				EventHandler__1<T> d = ((EventHandler__1<T>) getDelegateList().get(i));
				// If a handler throws, the loop stops and the handlers after it are not notified.
				d.invoke(sender, args);
			}

		}
	};

	Delegate.<EventHandler__1<T>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final EventHandler__1 source_t = (EventHandler__1) source;
	final EventHandler__1 value_t = (EventHandler__1) value;

	EventHandler__1<T> rv = new EventHandler__1<T>() {
		public void invoke(final Object sender, final T args) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				EventHandler__1<T> d = ((EventHandler__1<T>) getDelegateList().get(i));
				d.invoke(sender, args);
			}

		}
	};

	Delegate.<EventHandler__1<T>>removeLists(rv, source_t, value_t);

	// When the source's delegate list is empty, removeCore returns null instead of the new
	// handler.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
