/*
 * Delegate type for property-updated handlers; combining or removing handlers builds a new handler
 * that calls each delegate in its list in order, with the same sender and arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a change of a property of a chart element, with its old and new values.
 */
public abstract class PropertyUpdatedEventHandler extends Delegate {
	public abstract void invoke(Object sender, PropertyUpdatedEventArgs e);

	public Delegate combineCore(Delegate source, Delegate other) {
		PropertyUpdatedEventHandler target = new PropertyUpdatedEventHandler() {
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs e) {
				// The list is read at call time, so the handlers run in the order combineLists
				// placed them.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((PropertyUpdatedEventHandler) this.getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		PropertyUpdatedEventHandler target = new PropertyUpdatedEventHandler() {
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs e) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((PropertyUpdatedEventHandler) this.getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// Removing the last handler gives null rather than an empty handler, so callers can test
		// the result against null.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
