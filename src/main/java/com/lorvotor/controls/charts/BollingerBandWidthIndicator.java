package com.lorvotor.controls.charts;

/**
 * Represents a Bollinger Band Width indicator.
 */
public class BollingerBandWidthIndicator extends StrategyBasedIndicator {
	/**
	 * Typed reference to the same object given to the base constructor, so getImplementation can
	 * return it without a cast.
	 */
	private BollingerBandWidthIndicatorImplementation bollingerBandWidthIndicatorImplementation;

	/**
	 * Initializes a new instance of the {@link BollingerBandWidthIndicator} class.
	 */
	public BollingerBandWidthIndicator() {
		// The default constructor builds its own implementation, with period 20 and multiplier
		// 2.0.
		this(new BollingerBandWidthIndicatorImplementation());
	}

	/**
	 * Initializes a new instance of the {@link BollingerBandWidthIndicator} class with the specified implementation.
	 * 
	 * <param name="implementation">
	 * <para>
	 * A {@link BollingerBandWidthIndicatorImplementation} object that will be used as the implementation of this indicator.
	 * </para>
	 * </param>
	 */
	protected BollingerBandWidthIndicator(BollingerBandWidthIndicatorImplementation implementation)
	{
		super(implementation);
		// This is assigned only after super returns. Any call to getImplementation made during the
		// base constructor sees null.
		bollingerBandWidthIndicatorImplementation = implementation;
	}

    @Override 
    public BollingerBandWidthIndicatorImplementation getImplementation() 
    {
        return bollingerBandWidthIndicatorImplementation;
    }

	/**
	 * Gets the multiplier, which is one of the formula settings for the Bollinger band indicator. The default is 2.
	 * 
	 * <returns>
	 * <para>
	 * A double that represents the multiplier, which is one of the formula settings for the Bollinger band indicator.
	 * </para>
	 * </returns>
	 */
	public double getMultiplier()
	{
		// The value is read from the implementation's dependency property, so there is no local
		// copy to keep in sync.
		return this.getImplementation().getMultiplier();
	}

	/**
	 * Gets the period, which is one of the formula settings for the Bollinger band indicator. The default is 20.
	 * 
	 * <returns>
	 * <para>
	 * An int which represents the period, which is one of the formula settings for the Bollinger band indicator.
	 * </para>
	 * </returns>
	 */
	public int getPeriod()
	{
		return this.getImplementation().getPeriod();
	}

	/**
	 * Sets the multiplier, which is one of the formula settings for the Bollinger band indicator.
	 */
	public void setMultiplier(double value)
	{
		// No validation is done here. The value is stored on the implementation unchanged.
		this.getImplementation().setMultiplier(value);
	}

	/**
	 * Sets the period, which is one of the formula settings for the Bollinger band indicator. The default is 20.
	 * 
	 * <param name="value">
	 * <para>
	 * The period, which is one of the formula settings for the Bollinger band indicator.
	 * </para>
	 * </param>
	 */
	public void setPeriod(int value)
	{
		this.getImplementation().setPeriod(value);
	}
}
