/*
 * An Android view over a PieChartImplementation that turns the implementation's SliceClick
 * multicast delegate into a single OnSliceClickListener. setOnSliceClickListener swaps one inner
 * handler in and out of that delegate, so at most one handler added by this view is attached at a
 * time.
 */
package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.Delegate;

/**
 * The pie chart's Android view.
 */
public class PieChartView extends BasePieChartView
{
	private PieChartImplementation _pieChartImplementation;
	private OnSliceClickListener _onSliceClickListener;
	/**
	 * The handler last combined into the implementation, kept so that the next call can remove
	 * exactly that one.
	 */
	private SliceClickEventHandler _innerSliceClickHandler;

	public PieChartView(Context context)
	{
		this(context, new PieChartImplementation());
	}

	/**
	 * Protected so a subclass can supply its own PieChartImplementation; the view keeps it for the
	 * slice click wiring.
	 */
	protected PieChartView(Context context, PieChartImplementation implementation)
	{
		super(context, implementation);
		_pieChartImplementation = implementation;
	}

	public void setOnSliceClickListener(OnSliceClickListener listener)
	{
		this._onSliceClickListener = listener;
		// unregister the handler of the previous listener before a new one is attached
		if (this._innerSliceClickHandler != null)
		{
			_pieChartImplementation.setSliceClick(Delegate.remove(
					_pieChartImplementation.getSliceClick(), this._innerSliceClickHandler));
			this._innerSliceClickHandler = null;
		}
		if (listener != null)
		{
			this._innerSliceClickHandler = new SliceClickEventHandler()
			{
				@Override
				public void invoke(Object sender, SliceClickEventArgs args)
				{
					// The listener is read from the field at click time, and the view, not the
					// implementation, is passed as sender.
					PieChartView.this._onSliceClickListener.onSliceClick(PieChartView.this, new SliceClickEvent(args));
				}
			};
			_pieChartImplementation.setSliceClick(Delegate.combine(
					_pieChartImplementation.getSliceClick(), this._innerSliceClickHandler));
		}
	}
}
