package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Public wrapper around a BollingerBandsOverlayImplementation. Every member forwards to that
 * implementation, and this class keeps no state other than the reference to it.
 */
public class BollingerBandsOverlay extends FinancialOverlay
{
	/**
	 * Gets the implementation of {@link BollingerBandsOverlayImplementation}  used by this type.
	 */
	public BollingerBandsOverlayImplementation getImplementation()
	{
		return this.__BollingerBandsOverlayImplementation;
	}
	/**
	 * Gets the implementation object cast to {@link BollingerBandsOverlayImplementation} to make calls to native-only APIs.
	 */
	private BollingerBandsOverlayImplementation __BollingerBandsOverlayImplementation;

	/**
	 * Initializes a new instance of the {@link BollingerBandsOverlay} class.
	 */
	public BollingerBandsOverlay()
	{
		// Each wrapper builds its own implementation, so two wrappers never share one unless this
		// protected constructor is called directly.
		this(new BollingerBandsOverlayImplementation());
	}

	/**
	 * This constructor is for internal infrastructure and should not be called by your code.
	 */
	protected BollingerBandsOverlay(BollingerBandsOverlayImplementation implementation)
	{
		super(implementation);

		// The typed field is assigned only after super returns, so it is still null for any code
		// reached from the base constructor.
		this.__BollingerBandsOverlayImplementation = implementation;
	}

	/**
	 * Gets or sets the standard deviation multiplier of the curve.
	 */
	public double getMultiplier()
	{
		return this.__BollingerBandsOverlayImplementation.getMultiplier();
	}

	/**
	 * Returns the next or exact index of a specified point for highlighting and selection.
	 * @param point The point used for indexing.
	 * @param preferCurrent Whether to prefer the current value.
	 */
	public int getNextOrExactIndex(Point point, boolean preferCurrent)
	{
		return this.__BollingerBandsOverlayImplementation.getNextOrExactIndex(point,  preferCurrent);
	}

	/**
	 * Gets or sets the period to use in computing the indicator values.
	 */
	public int getPeriod()
	{
		return this.__BollingerBandsOverlayImplementation.getPeriod();
	}

	/**
	 * Returns the previous or exact index of a specified point for highlighting and selection.
	 * @param point The point used for indexing.
	 * @param preferCurrent Whether to prefer the current value.
	 */
	public int getPreviousOrExactIndex(Point point, boolean preferCurrent)
	{
		return this.__BollingerBandsOverlayImplementation.getPreviousOrExactIndex(point,  preferCurrent);
	}

	/**
	 * Returns the series value that falls below or at the specified point.
	 * @param point The point used for indexing.
	 * @param interpolate Whether to interpolate the series value.
	 * @param preferCurrent Whether to prefer the current value.
	 */
	public double getSeriesValue(Point point, boolean interpolate, boolean preferCurrent)
	{
		return this.__BollingerBandsOverlayImplementation.getSeriesValue(point,  interpolate,  preferCurrent);
	}

	/**
	 * Gets or sets the standard deviation multiplier of the curve.
	 * @param value The value to set.
	 */
	public void setMultiplier(double value)
	{
		// The setter on the implementation returns the stored value, and this wrapper discards it.
		this.__BollingerBandsOverlayImplementation.setMultiplier(value);
	}

	/**
	 * Gets or sets the period to use in computing the indicator values.
	 * @param value The value to set.
	 */
	public void setPeriod(int value)
	{
		this.__BollingerBandsOverlayImplementation.setPeriod(value);
	}


}
