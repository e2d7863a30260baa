/*
 * Multicast comparison of two T values that returns an int. combineCore and removeCore each build
 * an anonymous Comparison__1 and pass it, with the two inputs, to Delegate.combineLists or
 * removeLists. Its invoke calls every delegate in list order with the same pair of values.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Comparison__1<T> extends Delegate
{
public abstract int invoke(final T arg1, final T arg2);

public Delegate combineCore(Delegate first, Delegate second) {
	// These raw casts throw ClassCastException for inputs that are not Comparison__1 instances.
	final Comparison__1 first_t = (Comparison__1) first;
	final Comparison__1 second_t = (Comparison__1) second;

	Comparison__1<T> rv = new Comparison__1<T>() {
		public int invoke(final T arg1, final T arg2) {
			// Starts at 0, so an empty delegate list makes invoke return 0.
			int rtn = 0;
			for (int i = 0; i < getDelegateList().size(); i++) {
				Comparison__1<T> d = ((Comparison__1<T>) getDelegateList().get(i));
				// Each call overwrites rtn, so only the last delegate's result is returned. For
				// example, delegates returning -1 and then 1 give 1.
				rtn = d.invoke(arg1, arg2);
			}
			return rtn;
		}
	};

	Delegate.<Comparison__1<T>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Comparison__1 source_t = (Comparison__1) source;
	final Comparison__1 value_t = (Comparison__1) value;

	Comparison__1<T> rv = new Comparison__1<T>() {
		public int invoke(final T arg1, final T arg2) {
			int rtn = 0;
			for (int i = 0; i < getDelegateList().size(); i++) {
				Comparison__1<T> d = ((Comparison__1<T>) getDelegateList().get(i));
				rtn = d.invoke(arg1, arg2);
			}
			return rtn;
		}
	};

	Delegate.<Comparison__1<T>>removeLists(rv, source_t, value_t);

	// Null is returned when the source's delegate list is empty.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
