/*
 * A multicast delegate type for cursor events on a chart. combineCore merges two handlers' lists
 * into a new handler, and removeCore subtracts one list from another.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles the cursor moving over a series of a chart.
 */
public abstract class DataChartCursorEventHandler extends Delegate {
	public abstract void invoke(Object sender, ChartCursorEventArgs args);

	public Delegate combineCore(Delegate source, Delegate other) {
		DataChartCursorEventHandler target = new DataChartCursorEventHandler() {
			@Override
			public void invoke(Object sender, ChartCursorEventArgs args) {
				// Forwards the same sender and args to every listed handler, in order.
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartCursorEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		Delegate.combineLists(target, source, other);
		return target;
	}

	public Delegate removeCore(Delegate source, Delegate other) {
		DataChartCursorEventHandler target = new DataChartCursorEventHandler() {
			@Override
			public void invoke(Object sender, ChartCursorEventArgs args) {
				for (int i = 0; i < this.getDelegateList().size(); i++) {
					((DataChartCursorEventHandler) this.getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		Delegate.removeLists(target, source, other);
		// Returns null when nothing remains after removal, so an emptied handler is not kept.
		if (target.getDelegateList().isEmpty()) return null;
		return target;
	}
}
