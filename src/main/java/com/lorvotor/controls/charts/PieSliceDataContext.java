/*
 * Plain holder filled in for each slice; nothing is checked, and each setter returns what it
 * stored, so assignments can chain.
 */
package com.lorvotor.controls.charts;

/**
 * What a pie slice's label formatter and tooltip see: the chart, the slice's item and label, its share
 * of the total and whether it is the others slice.
 */
public class PieSliceDataContext
{
	/**
	 * Typed as Object, so readers cast it to the chart type they expect.
	 */
	private Object _series;
	public Object getSeries() { return _series; }
	public Object setSeries(Object value) { return _series = value; }

	private Object _item;
	public Object getItem() { return _item; }
	public Object setItem(Object value) { return _item = value; }

	private Object _itemLabel;
	public Object getItemLabel() { return _itemLabel; }
	public Object setItemLabel(Object value) { return _itemLabel = value; }

	/**
	 * Defaults to 0; the scale of the share is decided by whoever fills it in.
	 */
	private double _percentValue;
	public double getPercentValue() { return _percentValue; }
	public double setPercentValue(double value) { return _percentValue = value; }

	private boolean _isOthersSlice;
	public boolean getIsOthersSlice() { return _isOthersSlice; }
	public boolean setIsOthersSlice(boolean value) { return _isOthersSlice = value; }
}
