/*
 * Lets several series mouse event handlers act as one. Combining or removing handlers builds a new
 * handler that passes the same sender and ChartMouseEventArgs to each listed handler in order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a mouse event on a series of a chart.
 */
public abstract class DataChartMouseEventHandler extends Delegate {
	public abstract void invoke(Object sender, ChartMouseEventArgs args);

	public Delegate combineCore(Delegate source, Delegate other) {
		DataChartMouseEventHandler target = new DataChartMouseEventHandler() {
			@Override
			public void invoke(Object sender, ChartMouseEventArgs args) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartMouseEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		// The anonymous invoke reads the list at call time, after combineLists has filled it from
		// source and other.
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		DataChartMouseEventHandler target = new DataChartMouseEventHandler() {
			@Override
			public void invoke(Object sender, ChartMouseEventArgs args) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartMouseEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// An empty result becomes null, so no handler that would do nothing is kept.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
