/*
 * Pairs a strategy that provides column values with the list of column names it is based on. The
 * constructor stores both through the setters, and neither is checked for null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation that reads its values from the data source, with the names of the
 * columns it reads.
 */
public class DataSourceSupportingCalculation
{
	public DataSourceSupportingCalculation(ProvideColumnValuesStrategy strategy, IList__1<String> basedOn)
	{
		this.setStrategy(strategy);
		this.setBasedOn(basedOn);
	}
	private ProvideColumnValuesStrategy _strategy;
	public ProvideColumnValuesStrategy getStrategy()
	{
		return this._strategy;
	}
	public ProvideColumnValuesStrategy setStrategy(ProvideColumnValuesStrategy value)
	{
		return this._strategy = value;
	}
	/**
	 * The list is stored as given, not copied, so getBasedOn returns the same list object.
	 */
	private IList__1<String> _basedOn;
	public IList__1<String> getBasedOn()
	{
		return this._basedOn;
	}
	public IList__1<String> setBasedOn(IList__1<String> value)
	{
		return this._basedOn = value;
	}
}
