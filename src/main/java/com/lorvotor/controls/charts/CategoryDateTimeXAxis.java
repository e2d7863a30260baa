/*
 * Public date-time category x-axis that forwards each property and the scaling calls to one
 * CategoryDateTimeXAxisImplementation instance. That instance is handed to the base class and kept
 * in a typed field, so the base axis and this wrapper both act on the same object. Getters and
 * setters hold no state of their own; the minimum, maximum, interval, display type and member path
 * all live in the implementation.
 */
package com.lorvotor.controls.charts;

public class CategoryDateTimeXAxis extends CategoryAxisBase
{
	public CategoryDateTimeXAxis()
	{
		// The public constructor builds a fresh implementation; subclasses use the protected
		// constructor to supply their own.
		this(new CategoryDateTimeXAxisImplementation());
	}
	private CategoryDateTimeXAxisImplementation __CategoryDateTimeXAxisImplementation;
	protected CategoryDateTimeXAxis(CategoryDateTimeXAxisImplementation implementation)
	{
		super(implementation);
		// Keeps the same instance the base received, so the date-time members here reach the
		// object the base axis also uses.
		__CategoryDateTimeXAxisImplementation = implementation;
	}
	public java.util.Calendar getActualMaximumValue()
	{
		return __CategoryDateTimeXAxisImplementation.getActualMaximumValue();
	}
	public java.util.Calendar getActualMinimumValue()
	{
		return __CategoryDateTimeXAxisImplementation.getActualMinimumValue();
	}
	public String getDateTimeMemberPath()
	{
		return __CategoryDateTimeXAxisImplementation.getDateTimeMemberPath();
	}
	public void setDateTimeMemberPath(String value)
	{
		 __CategoryDateTimeXAxisImplementation.setDateTimeMemberPath(value);
	}
	public TimeAxisDisplayType getDisplayType()
	{
		return __CategoryDateTimeXAxisImplementation.getDisplayType();
	}
	public void setDisplayType(TimeAxisDisplayType value)
	{
		 __CategoryDateTimeXAxisImplementation.setDisplayType(value);
	}
	/** [om:DataChart] [obm:CategoryDateTimeXAxis]
	 Gets the interval.
	
	 {b}  public long getInterval()  {/b}
	*/
	public long getInterval()
	{
		return __CategoryDateTimeXAxisImplementation.getInterval();
	}
	/** [om:DataChart] [obm:CategoryDateTimeXAxis]
	 Sets the interval.
	*/
	public void setInterval(long value)
	{
		 __CategoryDateTimeXAxisImplementation.setInterval(value);
	}
	public boolean getIsDateTime()
	{
		return __CategoryDateTimeXAxisImplementation.getIsDateTime();
	}
	public boolean getIsSorting()
	{
		return __CategoryDateTimeXAxisImplementation.getIsSorting();
	}
	public java.util.Calendar getMaximumValue()
	{
		return __CategoryDateTimeXAxisImplementation.getMaximumValue();
	}
	public void setMaximumValue(java.util.Calendar value)
	{
		 __CategoryDateTimeXAxisImplementation.setMaximumValue(value);
	}
	public java.util.Calendar getMinimumValue()
	{
		return __CategoryDateTimeXAxisImplementation.getMinimumValue();
	}
	public void setMinimumValue(java.util.Calendar value)
	{
		 __CategoryDateTimeXAxisImplementation.setMinimumValue(value);
	}
	public void notifyDataChanged()
	{
		 __CategoryDateTimeXAxisImplementation.notifyDataChanged();
	}
	/**
	 * Maps a data value to a pixel coordinate through the implementation, using the given scaler
	 * parameters.
	 */
	public double getScaledValue(double inputValue, ScalerParams params)
	{
		return __CategoryDateTimeXAxisImplementation.getScaledValue(inputValue, params);
	}
	/**
	 * Performs the inverse mapping, from a coordinate back to a data value.
	 */
	public double getUnscaledValue(double inputValue, ScalerParams params)
	{
		return __CategoryDateTimeXAxisImplementation.getUnscaledValue(inputValue, params);
	}
	/** [om:DataChart] [obm:CategoryDateTimeXAxis.getImplementation]
	 Gets the implementation.
	*/
	public CategoryDateTimeXAxisImplementation getImplementation()
	{
			return __CategoryDateTimeXAxisImplementation;
	}
}
