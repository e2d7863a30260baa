/*
 * Emulates multicast delegates. Concrete types implement invoke and their own combineCore and
 * removeCore, which create a fresh instance of that type and fill its list through combineLists or
 * removeLists. The static combine and remove pick the trivial null cases before calling these
 * cores, and the operands' lists are never edited.
 */
package com.lorvotor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every delegate type. A single delegate is its own invocation list; combining or removing
 * builds a new delegate (through combineCore/removeCore of the concrete type) whose list holds the
 * single delegates in call order.
 */
public abstract class Delegate {

	/**
	 * Null for a single delegate; only combineLists and removeLists assign it, on delegates that
	 * combineCore or removeCore has just created.
	 */
	private List<Delegate> _delegateList;

	public abstract Delegate combineCore(Delegate first, Delegate second);

	public abstract Delegate removeCore(Delegate source, Delegate value);

	/**
	 * The single delegates this delegate calls, in order: for a plain delegate just itself.
	 */
	public List<Delegate> getDelegateList() {
		if (_delegateList == null) {
			// The singleton list is immutable, so code that edits a delegate list must copy it
			// first, as removeLists does.
			return Collections.<Delegate>singletonList(this);
		}
		return _delegateList;
	}

	/**
	 * Returns a delegate that calls first's list and then second's; null stands for no delegate.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Delegate> T combine(T first, T second) {
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		// combineCore is called on first, so the result has first's concrete type; the unchecked
		// cast relies on both operands being of that type.
		return (T) first.combineCore(first, second);
	}

	/**
	 * Returns source without the last occurrence of value's list; null when nothing is left.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Delegate> T remove(T source, T value) {
		if (source == null) {
			return null;
		}
		if (value == null) {
			return source;
		}
		// A single delegate is removed only when it equals value as a whole; equals is by identity
		// unless a subclass overrides it.
		if (((Delegate) source)._delegateList == null) {
			return source.equals(value) ? null : source;
		}
		Delegate result = source.removeCore(source, value);
		// removeCore can already return null when the list empties; both cases come out as null.
		if (result != null && result.getDelegateList().isEmpty()) {
			return null;
		}
		return (T) result;
	}

	/**
	 * Fills target's list with first's list followed by second's.
	 */
	public static <T extends Delegate> void combineLists(Delegate target, Delegate first, Delegate second) {
		List<Delegate> list = new ArrayList<Delegate>();
		list.addAll(first.getDelegateList());
		list.addAll(second.getDelegateList());
		target._delegateList = list;
	}

	/**
	 * Fills target's list with source's list less the last run of entries equal to value's list
	 * (source's list unchanged when the run is not there).
	 */
	public static <T extends Delegate> void removeLists(Delegate target, Delegate source, Delegate value) {
		List<Delegate> list = new ArrayList<Delegate>(source.getDelegateList());
		List<Delegate> remove = value.getDelegateList();
		// Scanning from the last possible start backwards removes the last matching run. Example:
		// [a, b, a, b] minus [a, b] tries start 2 first, matches, and leaves [a, b]. When value's
		// list is longer than source's, start begins below 0 and nothing is removed.
		for (int start = list.size() - remove.size(); start >= 0; start--) {
			boolean match = true;
			for (int i = 0; i < remove.size(); i++) {
				if (!list.get(start + i).equals(remove.get(i))) {
					match = false;
					break;
				}
			}
			if (match) {
				// Clearing the subList view removes the run from list itself.
				list.subList(start, start + remove.size()).clear();
				break;
			}
		}
		target._delegateList = list;
	}
}
