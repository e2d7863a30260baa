/*
 * Multicast action taking seven arguments. combineCore and removeCore each construct an anonymous
 * Action__7 and hand it, along with the two inputs, to Delegate.combineLists or removeLists. Its
 * invoke passes the seven arguments to every delegate in its list, from first to last.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

// A Delegate represents a method call that can be invoked.

public abstract class Action__7<T1, T2, T3, T4, T5, T6, T7> extends Delegate {
public abstract void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6, final T7 arg7);

public Delegate combineCore(Delegate first, Delegate second) {
	// Any input that is not an Action__7 causes a ClassCastException at these raw casts.
	final Action__7 first_t = (Action__7) first;
	final Action__7 second_t = (Action__7) second;

	Action__7<T1, T2, T3, T4, T5, T6, T7> rv = new Action__7<T1, T2, T3, T4, T5, T6, T7>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6, final T7 arg7) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__7<T1, T2, T3, T4, T5, T6, T7> d = ((Action__7<T1, T2, T3, T4, T5, T6, T7>) getDelegateList().get(i));
				// All delegates receive identical arguments in list order. An exception from one
				// propagates out of invoke, so the delegates after it are skipped.
				d.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
			}

		}
	};

	Delegate.<Action__7<T1, T2, T3, T4, T5, T6, T7>>combineLists(rv, first_t, second_t);

	return rv;
}

public Delegate removeCore(Delegate source, Delegate value) {
	final Action__7 source_t = (Action__7) source;
	final Action__7 value_t = (Action__7) value;

	Action__7<T1, T2, T3, T4, T5, T6, T7> rv = new Action__7<T1, T2, T3, T4, T5, T6, T7>() {
		public void invoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6, final T7 arg7) {
			for (int i = 0; i < getDelegateList().size(); i++) {
				Action__7<T1, T2, T3, T4, T5, T6, T7> d = ((Action__7<T1, T2, T3, T4, T5, T6, T7>) getDelegateList().get(i));
				d.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
			}

		}
	};

	Delegate.<Action__7<T1, T2, T3, T4, T5, T6, T7>>removeLists(rv, source_t, value_t);

	// If the source's delegate list holds no entries, removeCore returns null rather than the new
	// delegate.
	if (source_t.getDelegateList().size() < 1) {
		return null;
	}

	return rv;
}
}
