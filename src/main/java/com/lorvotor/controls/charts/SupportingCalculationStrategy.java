/*
 * A delegate type for a per-column calculation: it takes values and a period and returns a new
 * sequence. combineCore and removeCore build multicast delegates over the list kept by Delegate.
 * Invoking one runs every listed delegate in order with the same arguments and returns only the
 * last result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * A supporting calculation over one column of values, such as a moving average with a period.
 */
public abstract class SupportingCalculationStrategy extends Delegate {
	public abstract IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period);

	public Delegate combineCore(Delegate source, Delegate other) {
		SupportingCalculationStrategy target = new SupportingCalculationStrategy() {
			@Override
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period) {
				IEnumerable__1<Double> result = null;
				// Earlier results are dropped, but each entry is still invoked, so any work it
				// does still happens.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((SupportingCalculationStrategy) this.getDelegateList().get(i)).invoke(columnValues, period);
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		SupportingCalculationStrategy target = new SupportingCalculationStrategy() {
			@Override
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period) {
				IEnumerable__1<Double> result = null;
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((SupportingCalculationStrategy) this.getDelegateList().get(i)).invoke(columnValues, period);
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// When removal leaves no delegate, null is returned rather than an empty delegate, so
		// callers test for null instead of calling something that would yield null.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
