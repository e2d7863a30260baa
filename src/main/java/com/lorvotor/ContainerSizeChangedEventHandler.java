/*
 * The multicast callback type for container size changes, built on Delegate. A single handler
 * implements invoke; combineCore and removeCore build a new handler over the joined or reduced
 * invocation list, which Delegate.combine and Delegate.remove then return.
 */
package com.lorvotor;

/**
 * Runs when a rendering container changes size.
 */
public abstract class ContainerSizeChangedEventHandler extends Delegate {
	public abstract void invoke(double height, double width);

	public Delegate combineCore(Delegate source, Delegate other) {
		ContainerSizeChangedEventHandler target = new ContainerSizeChangedEventHandler() {
			@Override
			public void invoke(double height, double width) {
				// getDelegateList here returns the list that combineLists or removeLists assigns
				// to target below, so invoke calls each entry in order with the same height and
				// width, never itself.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((ContainerSizeChangedEventHandler) this.getDelegateList().get(i)).invoke(height, width);
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		ContainerSizeChangedEventHandler target = new ContainerSizeChangedEventHandler() {
			@Override
			public void invoke(double height, double width) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((ContainerSizeChangedEventHandler) this.getDelegateList().get(i)).invoke(height, width);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// Removing every entry leaves nothing to call, so null is returned rather than an empty
		// handler.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
