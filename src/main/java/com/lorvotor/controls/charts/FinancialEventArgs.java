package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.generic.IList__1;

/** 
 * Provides information about a financial data calculation.
*/

public class FinancialEventArgs extends EventArgs
{
	/**
	 * Position, count, data source and supporting calculations are fixed here and stored as given,
	 * with no range or null checks. Only BasedOn can change afterwards.
	 */
	public FinancialEventArgs(int position, int count, FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		this.setPosition(this, position);
		this.setCount(this, count);
		this.setDataSource(this, dataSource);
		this.setSupportingCalculations(this, supportingCalculations);
	}
	/**
	 * The instance is passed explicitly rather than using this. Only the constructor calls these
	 * private setters.
	 */
	private int setCount(FinancialEventArgs instance, int value)
	{
		return instance._count = value;
	}
	private FinancialCalculationDataSource setDataSource(FinancialEventArgs instance, FinancialCalculationDataSource value)
	{
		return instance._dataSource = value;
	}
	private int setPosition(FinancialEventArgs instance, int value)
	{
		return instance._position = value;
	}
	private FinancialCalculationSupportingCalculations setSupportingCalculations(FinancialEventArgs instance, FinancialCalculationSupportingCalculations value)
	{
		return instance._supportingCalculations = value;
	}
	/**
	 * Stays null until setBasedOn is called, so readers of getBasedOn must allow for null.
	 */
	private IList__1<String> _basedOn;
	
	/** 
	 * Gets the list of columns from the data source on which the data points in the series are based upon.
	*/
	public IList__1<String> getBasedOn()
	{
		return this._basedOn;
	}
	private int _count;
	
	/** 
	 * Gets the number of values that the custom calculation series have.
	*/
	public int getCount()
	{
		return this._count;
	}
	private FinancialCalculationDataSource _dataSource;
	
	/** 
	 * Gets the data source for the custom calculation
	*/
	public FinancialCalculationDataSource getDataSource()
	{
		return this._dataSource;
	}
	private int _position;
	
	/** 
	 * Gets the index of the data point whose values should be calculated.
	*/
	public int getPosition()
	{
		return this._position;
	}
	/**
	 * Holds the same object the constructor received. No copy is made.
	 */
	private FinancialCalculationSupportingCalculations _supportingCalculations;
	public FinancialCalculationSupportingCalculations getSupportingCalculations()
	{
		return this._supportingCalculations;
	}
	/** 
	 * Sets the list which would contain all of the columns of the data source on which the data points in the series are based upon.
	*/
	public IList__1<String> setBasedOn(IList__1<String> value)
	{
		return this._basedOn = value;
	}
}
