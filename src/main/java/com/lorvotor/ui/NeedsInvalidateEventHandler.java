/*
 * A multicast no-argument callback. Combining or removing handlers builds a new handler whose
 * invoke runs every delegate in its list in order, and Delegate's list helpers fill that list from
 * the two operands.
 */
package com.lorvotor.ui;

import com.lorvotor.Delegate;

/**
 * Runs when a component proxy needs its host view to redraw.
 */
public abstract class NeedsInvalidateEventHandler extends Delegate {
	public abstract void invoke();

	public Delegate combineCore(Delegate source, Delegate other) {
		NeedsInvalidateEventHandler target = new NeedsInvalidateEventHandler() {
			@Override
			public void invoke() {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((NeedsInvalidateEventHandler) this.getDelegateList().get(i)).invoke();
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		NeedsInvalidateEventHandler target = new NeedsInvalidateEventHandler() {
			@Override
			public void invoke() {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((NeedsInvalidateEventHandler) this.getDelegateList().get(i)).invoke();
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// A removal that leaves no handlers yields null rather than an empty handler, so a holder
		// can test for null to see that nothing is subscribed.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
