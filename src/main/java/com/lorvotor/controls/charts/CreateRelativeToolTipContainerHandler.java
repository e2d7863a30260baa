/*
 * A delegate type that creates the CompositeCustomContent for a relative tooltip. combineCore and
 * removeCore build multicast handlers from the delegate lists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;

/**
 * Creates the container that holds a tooltip placed relative to the chart.
 */
public abstract class CreateRelativeToolTipContainerHandler extends Delegate {
	public abstract CompositeCustomContent invoke();

	public Delegate combineCore(Delegate source, Delegate other) {
		CreateRelativeToolTipContainerHandler target = new CreateRelativeToolTipContainerHandler() {
			@Override
			public CompositeCustomContent invoke() {
				// All listed creators run in order; the result is whatever the last one returned,
				// or null if the list is empty.
				CompositeCustomContent result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateRelativeToolTipContainerHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		CreateRelativeToolTipContainerHandler target = new CreateRelativeToolTipContainerHandler() {
			@Override
			public CompositeCustomContent invoke() {
				CompositeCustomContent result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateRelativeToolTipContainerHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// An empty list after removal gives null, so the caller ends up with no handler.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
