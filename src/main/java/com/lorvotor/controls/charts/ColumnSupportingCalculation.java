/*
 * Pairs a SupportingCalculationStrategy with the list of column names it is based on. The
 * constructor sets both, and the setters can replace them later.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation applied to a column of values, with the names of the columns it reads.
 */
public class ColumnSupportingCalculation
{
	public ColumnSupportingCalculation(SupportingCalculationStrategy strategy, IList__1<String> basedOn)
	{
		this.setStrategy(strategy);
		this.setBasedOn(basedOn);
	}
	private SupportingCalculationStrategy _strategy;
	public SupportingCalculationStrategy getStrategy()
	{
		return this._strategy;
	}
	public SupportingCalculationStrategy setStrategy(SupportingCalculationStrategy value)
	{
		// Each setter returns the assigned value, which is the result of the assignment
		// expression.
		return this._strategy = value;
	}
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
