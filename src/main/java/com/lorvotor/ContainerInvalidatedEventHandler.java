package com.lorvotor;

/**
 * Runs when a rendering container has been invalidated, with the renderer to draw through.
 */
public abstract class ContainerInvalidatedEventHandler extends Delegate {
	public abstract void invoke(IRenderer renderer);

	public Delegate combineCore(Delegate source, Delegate other) {
		ContainerInvalidatedEventHandler target = new ContainerInvalidatedEventHandler() {
			@Override
			public void invoke(IRenderer renderer) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((ContainerInvalidatedEventHandler) this.getDelegateList().get(i)).invoke(renderer);
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		ContainerInvalidatedEventHandler target = new ContainerInvalidatedEventHandler() {
			@Override
			public void invoke(IRenderer renderer) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((ContainerInvalidatedEventHandler) this.getDelegateList().get(i)).invoke(renderer);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
