/*
 * Base for overlay series implementations, using a flag that subclasses' validateOverlay works
 * against. On a data update it notifies a sorting x axis, recalculates buckets at the current
 * resolution, calls validateOverlay, updates the y axis range and renders. Changes to IgnoreFirst,
 * FastItemsSource or XAxis clear the flag. getRange supplies the y range from the low and high
 * columns, and scrollIntoView moves the window toward a given item.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * The base class implementation for a financial overlay control.
 */
public abstract class FinancialOverlayImplementation extends FinancialSeriesImplementation
{
	protected FinancialOverlayImplementation()
	{
		// Every new overlay starts marked invalid.
		setOverlayValid(false);
	}

	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int index, int count,
		String propertyName)
	{
		// Only x axes that implement ISortingAxis are told about the data change.
		if (getXAxis() != null && Caster.dynamicCast(getXAxis(), com.lorvotor.controls.charts.ISortingAxis.class) != null)
		{
			((com.lorvotor.controls.charts.ISortingAxis)Caster.dynamicCast(getXAxis(), com.lorvotor.controls.charts.ISortingAxis.class)).notifyDataChanged();
		}

		getFinancialView().getBucketCalculator().calculateBuckets(getResolution());

		validateOverlay();


		if (getYAxis() != null)
		{
			getYAxis().updateRange();
		}

		renderSeries(true);
	}

	/**
	 * The name of the IgnoreFirstProperty.
	 */
	public static final String IgnoreFirstPropertyName = "IgnoreFirst";

	/**
	 * Gets or sets the index of the first item to omit from the chart.
	 */
	public static DependencyProperty ignoreFirstProperty = DependencyProperty.register(IgnoreFirstPropertyName,
		Integer.class, FinancialOverlayImplementation.class, new PropertyMetadata(0,
			new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((FinancialOverlayImplementation)Caster.dynamicCast(d, FinancialOverlayImplementation.class)).raisePropertyChanged(
					IgnoreFirstPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	 * Gets the index of the first item to omit from the chart.
	 */
	public int getIgnoreFirst()
	{
		// Stored as an Integer with a default of 0 from the property metadata.
		return (int)Integer.class.cast(getValue(ignoreFirstProperty));
	}

	private boolean _overlayValid;

	/**
	 * Gets a value indicating whether the overlay is valid.
	 */
	protected boolean getOverlayValid()
	{
		return _overlayValid;
	}

	protected abstract boolean validateOverlay();


	public AxisRange getRange(AxisImplementation axis)
	{
		// A range is returned only for this series' y axis and only when both columns exist. For
		// example, a low-column minimum of 10 and a high-column maximum of 25 give 10 to 25; any
		// other case returns null.
		if (axis != null && axis == getYAxis() && getLowColumn() != null && getHighColumn() != null)
		{
			return new AxisRange(getLowColumn().getMinimum(), getHighColumn().getMaximum());
		}

		return null;
	}

	protected boolean getUsesPresortedValueColumn()
	{
		return true;
	}

	public void onApplyTemplate()
	{
		super.onApplyTemplate();


		renderSeries(false);
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// A null name is mapped to "" because switching on a null String throws a
		// NullPointerException.
		switch (propertyName == null ? "" : propertyName)
		{
			// IgnoreFirst also re-renders and refreshes the thumbnail; the other two cases only
			// clear the valid flag.
			case IgnoreFirstPropertyName:
			{
				setOverlayValid(false);
				renderSeries(false);

				notifyThumbnailAppearanceChanged();
				break;
			}

			case "FastItemsSource":
			{
				setOverlayValid(false);
				break;
			}

			case "XAxis":
			{
				setOverlayValid(false);
				break;
			}
		}

		// The base handler runs for every property, after the cases above.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	}

	/**
	 * Scrolls the view to a specific data item that is plotted on the chart.
	 */
	public boolean scrollIntoView(Object dataElement)
	{
		// Stays -1 when there is no source or the item is absent, which makes the method return
		// false without moving the window.
		int slowIndex = -1;

		if (getFastItemsSource() != null)
		{
			slowIndex = getFastItemsSource().indexOf(dataElement);
		}

		Rect dataViewport = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		// The same unit rectangle is used for both scaler rects, so the scaled positions are
		// compared directly against the window rect's edges below.
		Rect paddingParams = new Rect(0, 0, 1, 1);

		ScalerParams xScale = new ScalerParams(paddingParams, paddingParams, getXAxis() != null && getXAxis().getIsInverted());
		ScalerParams yScale = new ScalerParams(paddingParams, paddingParams, getYAxis() != null && getYAxis().getIsInverted());

		if (slowIndex >= 0 && dataViewport != null && viewport != null)
		{
			if (getXAxis() != null)
			{
				double x = getXAxis().getScaledValue(slowIndex, xScale);


				// Example trace: with a window left of 0.2 and width 0.4, an item at x = 0.21
				// falls in the left tenth (below 0.24). It becomes 0.37, then 0.17 after the
				// half-width shift, and 0.17 becomes the new left edge.
				if (x < dataViewport.getLeft() + 0.1 * dataViewport.getWidth())
				{
					x += 0.4 * dataViewport.getWidth();
				}
				if (x > dataViewport.getRight() - 0.1 * dataViewport.getWidth())
				{
					x -= 0.4 * dataViewport.getWidth();
				}

				x -= 0.5 * dataViewport.getWidth();


				dataViewport.setX(x);
			}

			// The index must be in range for both the low and high columns before they are read.
			if (getYAxis() != null && getLowColumn() != null && getHighColumn() != null && slowIndex < getLowColumn().getCount() && slowIndex < getHighColumn().getCount())
			{
				Double low = getLowColumn().getItem(slowIndex);
				Double high = getHighColumn().getItem(slowIndex);
				double yLow = getYAxis().getScaledValue(low, yScale);
				double yHigh = getYAxis().getScaledValue(high, yScale);

				if (!Double.isNaN(yLow) && !Double.isNaN(yHigh))
				{
					double y = 0;


					double range = Math.abs(yLow - yHigh);

					// If the item's low-to-high span is taller than the window, the height grows
					// to that span and the top goes to the smaller of the two values. Otherwise
					// yLow is nudged and centered the same way x is.
					if (dataViewport.getHeight() < range)
					{
						dataViewport.setHeight(range);
						y = Math.min(yLow, yHigh);
					}
					else
					{
						if (yLow < dataViewport.getTop() + 0.1 * dataViewport.getHeight())
						{
							yLow += 0.4 * dataViewport.getHeight();
						}
						if (yLow > dataViewport.getBottom() - 0.1 * dataViewport.getHeight())
						{
							yLow -= 0.4 * dataViewport.getHeight();
						}

						y = yLow - 0.5 * dataViewport.getHeight();
					}

					dataViewport.setY(y);
				}
			}

			// The new window is sent through the sync link only when the item was found and both
			// rects exist.
			getSyncLink().windowNotify(getSeriesViewer(), dataViewport);
		}

		return slowIndex >= 0;
	}

	/**
	 * Sets the index of the first item to omit from the chart.
	 */
	public int setIgnoreFirst(int value)
	{
		setValue(ignoreFirstProperty, value);
		return value;
	}

	protected boolean setOverlayValid(boolean value)
	{
		return _overlayValid = value;
	}
}
