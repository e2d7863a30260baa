package com.lorvotor.controls.charts;

/**
 * The base class for financial overlays.
 * 
 * The objects from this class cannot be instantiated directly. Instead, use one of the overlay classes that derive from
 * this class.
 */
public class FinancialOverlay extends FinancialSeries
{
	/**
	 * Protected, so only subclasses can create an overlay.
	 */
	protected FinancialOverlay(FinancialOverlayImplementation implementation)
	{
		super(implementation);
		// Every public member delegates to this implementation, which is kept under its typed
		// reference.
		_implementation = implementation;
	}

	/**
	 * Gets the index of the first item to omit from the chart.
	 */
	public int getIgnoreFirst()
	{
		return _implementation.getIgnoreFirst();
	}


	public FinancialOverlayImplementation getImplementation()
		{
		return _implementation;
		}


	private FinancialOverlayImplementation _implementation;

	/**
	 * For internal use.
	 */
	public void onApplyTemplate()
	{
		_implementation.onApplyTemplate();
	}

	/**
	 * Scrolls the view to a specific data item that is plotted on the chart.
	 */
	public boolean scrollIntoView(Object dataElement)
	{
		return _implementation.scrollIntoView(dataElement);
	}

	/**
	 * Sets the index of the first item to omit from the chart.
	 */
	public void setIgnoreFirst(int value)
	{
		_implementation.setIgnoreFirst(value);
	}
}
