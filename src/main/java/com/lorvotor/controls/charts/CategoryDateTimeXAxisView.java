/*
 * Axis view for the date-time category axis that keeps a typed reference to its model, the same
 * object passed to the base view's constructor.
 */
package com.lorvotor.controls.charts;

public class CategoryDateTimeXAxisView extends CategoryAxisBaseView
{
	protected CategoryDateTimeXAxisImplementation setXModel(CategoryDateTimeXAxisImplementation value)
	{
		_xModel = value;
		return value;
	}
	private CategoryDateTimeXAxisImplementation _xModel;
	protected CategoryDateTimeXAxisImplementation getXModel()
	{
		return _xModel;
	}
	public CategoryDateTimeXAxisView(CategoryDateTimeXAxisImplementation model)
	{
		super(model);
		// Stored after the base constructor so getXModel returns the typed model without a cast.
		setXModel(model);
	}
}
