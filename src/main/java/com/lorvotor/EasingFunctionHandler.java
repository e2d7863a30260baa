/*
 * The delegate type for easing curves. A single handler implements invoke; combineCore and
 * removeCore build handlers over joined or reduced invocation lists for Delegate.combine and
 * Delegate.remove.
 */
package com.lorvotor;

/**
 * Maps the linear progress of an animation (0 to 1) to its eased progress.
 */
public abstract class EasingFunctionHandler extends Delegate {
	public abstract double invoke(double value);

	public Delegate combineCore(Delegate source, Delegate other) {
		EasingFunctionHandler target = new EasingFunctionHandler() {
			@Override
			public double invoke(double value) {
				// Every handler in the list runs with the same input but only the last result is
				// returned; 0.0 comes back only for an empty list.
				double result = 0.0;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((EasingFunctionHandler) this.getDelegateList().get(i)).invoke(value);
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		EasingFunctionHandler target = new EasingFunctionHandler() {
			@Override
			public double invoke(double value) {
				double result = 0.0;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((EasingFunctionHandler) this.getDelegateList().get(i)).invoke(value);
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// An empty list means nothing is left to call, so null is returned instead of a handler.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
