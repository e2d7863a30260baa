/*
 * Lets several mouse button handlers act as one. Combining or removing handlers builds a new
 * handler whose invoke calls each handler in its delegate list in list order, with the same sender
 * and arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a mouse button event on a series of a chart.
 */
public abstract class DataChartMouseButtonEventHandler extends Delegate {
	public abstract void invoke(Object sender, DataChartMouseButtonEventArgs args);

	/**
	 * The new handler's invoke reads its own delegate list at call time, and combineLists sets
	 * that list up from source and other.
	 */
	public Delegate combineCore(Delegate source, Delegate other) {
		DataChartMouseButtonEventHandler target = new DataChartMouseButtonEventHandler() {
			@Override
			public void invoke(Object sender, DataChartMouseButtonEventArgs args) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartMouseButtonEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		DataChartMouseButtonEventHandler target = new DataChartMouseButtonEventHandler() {
			@Override
			public void invoke(Object sender, DataChartMouseButtonEventArgs args) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartMouseButtonEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// When removal leaves no handlers, null is returned instead of a handler that would call
		// nothing.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
