/*
 * Delegate type that produces a column of doubles from a financial data source; a combined
 * instance runs every delegate in its list, in order, on the same source.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * A supporting calculation that reads its own columns from a data source, such as the volume or
 * price oscillator averages.
 */
public abstract class ProvideColumnValuesStrategy extends Delegate {
	public abstract IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource);

	public Delegate combineCore(Delegate source, Delegate other) {
		ProvideColumnValuesStrategy target = new ProvideColumnValuesStrategy() {
			@Override
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource) {
				IEnumerable__1<Double> result = null;
				// Every delegate runs, but only the last result is kept: with three delegates the
				// first two columns are thrown away, and an empty list returns null.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((ProvideColumnValuesStrategy) this.getDelegateList().get(i)).invoke(dataSource);
				}
				return result;
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		ProvideColumnValuesStrategy target = new ProvideColumnValuesStrategy() {
			@Override
			public IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource) {
				IEnumerable__1<Double> result = null;
				// Same rule as the combined form: each delegate is called, and only the final
				// result is returned.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					result = ((ProvideColumnValuesStrategy) this.getDelegateList().get(i)).invoke(dataSource);
				}
				return result;
			}
		};
		Delegate.removeLists(target, source, other);
		// When removal leaves no delegates the result is null instead of an empty strategy.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
