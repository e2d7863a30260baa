/*
 * A delegate type that creates a CustomRenderingContainer. Combining and removing produce new
 * multicast handlers built from the delegate lists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;

/**
 * Creates the container in which custom rendering (such as pointer tooltips) draws.
 */
public abstract class CreateCustomRenderingContainerHandler extends Delegate {
	public abstract CustomRenderingContainer invoke();

	public Delegate combineCore(Delegate source, Delegate other) {
		CreateCustomRenderingContainerHandler target = new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				// Every listed creator runs in order, and the container from the last one is
				// returned; an empty list gives null.
				CustomRenderingContainer result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateCustomRenderingContainerHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		CreateCustomRenderingContainerHandler target = new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				CustomRenderingContainer result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((CreateCustomRenderingContainerHandler) this.getDelegateList().get(i)).invoke();
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// When no delegates remain after removal, null is returned in place of an empty handler.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
