package com.lorvotor.controls.charts.visualdata;

/** 
 * Represents information about visual elements of a FunnelChart.
 */
public class FunnelChartVisualData
{
	/** 
	 * Creates an instance of the FunnelChartVisualData class
	 */
	public FunnelChartVisualData()
	{
		// The slices list exists from construction; the name stays null until set.
		this.setSlices(new FunnelSliceVisualDataList());
	}

	private String _name;
	/** 
	 * Gets name of the chart
	 */
	 public String getName()
	 {
	 	return this._name;
	 }

	private FunnelSliceVisualDataList _slices;
	 /**
	  * Gets the list of slice visual data of the funnel chart.
	  */
	 public FunnelSliceVisualDataList getSlices()
	{
		return this._slices;
	}

	public String setName(String newValue)
	{
		this._name = newValue;
		return this._name;
	}

	public FunnelSliceVisualDataList setSlices(FunnelSliceVisualDataList newValue)
	{
		this._slices = newValue;
		return this._slices;
	}
}
