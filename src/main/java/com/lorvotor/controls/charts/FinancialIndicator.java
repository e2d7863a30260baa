package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.graphics.Brush;
import com.lorvotor.system.Point;

/** 
 * The base class of a financial indicator chart series.
*/

public abstract class FinancialIndicator extends FinancialSeries
{
	/**
	 * The same object passed to super, kept here with its indicator-specific type so the members
	 * below can reach indicator settings. Every public member of this class forwards to it.
	 */
	private FinancialIndicatorImplementation __FinancialIndicatorImplementation;

	/** 
	 * Gets the actual trend line brush.
	*/
	public Brush getActualTrendLineBrush() { return APIConverters.convertBrush(__FinancialIndicatorImplementation.getActualTrendLineBrush()); }
	

	/**
	 * State lives in the implementation. This wrapper caches nothing, so get and set always
	 * reflect the implementation.
	 */
	public IndicatorDisplayType getDisplayType() { return __FinancialIndicatorImplementation.getDisplayType(); }
	public void setDisplayType(IndicatorDisplayType tempVar) { __FinancialIndicatorImplementation.setDisplayType(tempVar); }
	


	/** 
	 * Gets/sets the number of values to ignore at the beginning of a data series.
	*/

	public int getIgnoreFirst() { return __FinancialIndicatorImplementation.getIgnoreFirst(); }
	/**
	 * No range check is done here. The value reaches the implementation unchanged.
	 */
	public void setIgnoreFirst(int tempVar) { __FinancialIndicatorImplementation.setIgnoreFirst(tempVar); }
	


	/** 
	 * Locates the index of the item in the column prior to or after the owner's item.
	* @param {Point} p
	* @param {boolean} after
	* @return {int} 
	*/
	@Override
	public int getNextOrExactIndex(Point p, boolean after) { return __FinancialIndicatorImplementation.getNextOrExactIndex(p, after); }


	/** 
	 * Locates the index of the item in the column prior to or after the owner's item.
	* @param {Point} p
	* @param {boolean} before
	* @return {int} 
	*/
	@Override
	public int getPreviousOrExactIndex(Point p, boolean before) { return __FinancialIndicatorImplementation.getPreviousOrExactIndex(p, before); }


	/** 
	 * Get a particular value from the underlying series
	* @param {Point} p
	* @param {boolean} GetY
	* @param {boolean} defaultToCommon
	* @return {double} 
	*/
	@Override
	public double getSeriesValue(Point p, boolean GetY, boolean defaultToCommon) { return __FinancialIndicatorImplementation.getSeriesValue(p, GetY, defaultToCommon); }
	

	/** 
	 * Gets/sets the brush to be used for the trend line.
	*/

	public Brush getTrendLineBrush() { return APIConverters.convertBrush(__FinancialIndicatorImplementation.getTrendLineBrush()); }
	/**
	 * The public Brush is converted to the implementation's brush type before storing.
	 * getTrendLineBrush converts it back on every read.
	 */
	public void setTrendLineBrush(Brush tempVar) { __FinancialIndicatorImplementation.setTrendLineBrush(APIConverters.convertBrush(tempVar)); }
	


	/** 
	 * Gets/sets the period of the trend line.
	*/

	public int getTrendLinePeriod() { return __FinancialIndicatorImplementation.getTrendLinePeriod(); }
	/**
	 * Passed through unchecked. Validation of the period, if any, belongs to the implementation.
	 */
	public void setTrendLinePeriod(int tempVar) { __FinancialIndicatorImplementation.setTrendLinePeriod(tempVar); }
	


	/** 
	 * Scrolls chart to bring the data point into view.
	* @param {Object} item
	* @return {boolean} 
	*/
	@Override
	public boolean scrollIntoView(Object item) { return __FinancialIndicatorImplementation.scrollIntoView(item); }


	/** 
	 * Gets the thickness of the trend line.
	*/

	public double getTrendLineThickness() { return __FinancialIndicatorImplementation.getTrendLineThickness(); }


	/** 
	 * Sets the thickness of the trend line.
	* @param {int} sizeType
	* @param {double} value
	*/
	public void setTrendLineThickness(int sizeType, double value) { double unit = APIHelpers.toMarginPixelUnits(sizeType, value);__FinancialIndicatorImplementation.setTrendLineThickness(unit); }


	/** 
	 * Gets/sets the type of the trend line.
	*/

	public TrendLineType getTrendLineType() { return __FinancialIndicatorImplementation.getTrendLineType(); }
	public void setTrendLineType(TrendLineType tempVar) { __FinancialIndicatorImplementation.setTrendLineType(tempVar); }
	


	/** 
	 * Gets/sets the ZIndex of the trend line.
	*/

	public int getTrendLineZIndex() { return __FinancialIndicatorImplementation.getTrendLineZIndex(); }
	public void setTrendLineZIndex(int tempVar) { __FinancialIndicatorImplementation.setTrendLineZIndex(tempVar); }
	


	/**
	 * Protected so each concrete indicator supplies its own implementation. That single object
	 * serves both the base series and this class.
	 */
	protected FinancialIndicator(FinancialIndicatorImplementation implementation)
	{
		super(implementation);
		// Assigned only after super returns. Any override reached while the base constructor runs
		// would find this field still null.
		__FinancialIndicatorImplementation = implementation;
	}
	
}
