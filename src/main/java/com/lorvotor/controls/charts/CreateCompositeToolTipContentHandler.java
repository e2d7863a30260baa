/*
 * A delegate type that creates CompositeCustomContent. combineCore and removeCore build multicast
 * handlers on top of the delegate base class's list helpers.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;

/**
 * Creates the content that shows a chart's tooltips.
 */
public abstract class CreateCompositeToolTipContentHandler extends Delegate {
	public abstract CompositeCustomContent invoke();

	public Delegate combineCore(Delegate source, Delegate other) {
		CreateCompositeToolTipContentHandler target = new CreateCompositeToolTipContentHandler() {
			@Override
			public CompositeCustomContent invoke() {
				// Every delegate in the list is invoked in order, and only the last result is
				// returned; an empty list gives null.
				CompositeCustomContent result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateCompositeToolTipContentHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		CreateCompositeToolTipContentHandler target = new CreateCompositeToolTipContentHandler() {
			@Override
			public CompositeCustomContent invoke() {
				CompositeCustomContent result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateCompositeToolTipContentHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// Returns null when the removal leaves no delegates, so an emptied handler is dropped
		// rather than kept as a no-op.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
