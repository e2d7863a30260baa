/*
 * Holds the shared helpers a custom financial calculation receives: four column-based
 * calculations, four data-source-based oscillator averages, and three function objects. Every
 * field starts null from the no-argument constructor and changes only through its setter, so a
 * caller must set a helper before anything reads it. Each setter assigns the field and returns the
 * value it just stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.collections.generic.IEnumerable__1;

public class FinancialCalculationSupportingCalculations
{
	private ColumnSupportingCalculation _movingSum;
	public ColumnSupportingCalculation getMovingSum()
	{
		return this._movingSum;
	}
	public ColumnSupportingCalculation setMovingSum(ColumnSupportingCalculation value)
	{
		// Returns the stored value rather than this object, so setters here cannot be chained
		// fluently on the instance.
		return this._movingSum = value;
	}
	private ColumnSupportingCalculation _sMA;
	public ColumnSupportingCalculation getSMA()
	{
		return this._sMA;
	}
	public ColumnSupportingCalculation setSMA(ColumnSupportingCalculation value)
	{
		return this._sMA = value;
	}
	private ColumnSupportingCalculation _eMA;
	public ColumnSupportingCalculation getEMA()
	{
		return this._eMA;
	}
	public ColumnSupportingCalculation setEMA(ColumnSupportingCalculation value)
	{
		return this._eMA = value;
	}
	private ColumnSupportingCalculation _sTDEV;
	public ColumnSupportingCalculation getSTDEV()
	{
		return this._sTDEV;
	}
	public ColumnSupportingCalculation setSTDEV(ColumnSupportingCalculation value)
	{
		return this._sTDEV = value;
	}
	/**
	 * The four oscillator averages use DataSourceSupportingCalculation instead of the column type,
	 * so they are set and read apart from the four column calculations above.
	 */
	private DataSourceSupportingCalculation _shortPriceOscillatorAverage;
	public DataSourceSupportingCalculation getShortPriceOscillatorAverage()
	{
		return this._shortPriceOscillatorAverage;
	}
	public DataSourceSupportingCalculation setShortPriceOscillatorAverage(DataSourceSupportingCalculation value)
	{
		return this._shortPriceOscillatorAverage = value;
	}
	private DataSourceSupportingCalculation _longPriceOscillatorAverage;
	public DataSourceSupportingCalculation getLongPriceOscillatorAverage()
	{
		return this._longPriceOscillatorAverage;
	}
	public DataSourceSupportingCalculation setLongPriceOscillatorAverage(DataSourceSupportingCalculation value)
	{
		return this._longPriceOscillatorAverage = value;
	}
	private DataSourceSupportingCalculation _shortVolumeOscillatorAverage;
	public DataSourceSupportingCalculation getShortVolumeOscillatorAverage()
	{
		return this._shortVolumeOscillatorAverage;
	}
	public DataSourceSupportingCalculation setShortVolumeOscillatorAverage(DataSourceSupportingCalculation value)
	{
		return this._shortVolumeOscillatorAverage = value;
	}
	private DataSourceSupportingCalculation _longVolumeOscillatorAverage;
	public DataSourceSupportingCalculation getLongVolumeOscillatorAverage()
	{
		return this._longVolumeOscillatorAverage;
	}
	public DataSourceSupportingCalculation setLongVolumeOscillatorAverage(DataSourceSupportingCalculation value)
	{
		return this._longVolumeOscillatorAverage = value;
	}
	/**
	 * Maps one Double to another Double; nothing here calls it, so its behaviour is whatever the
	 * caller installs, and reading it before setting yields null.
	 */
	private Func__2<Double,Double> _makeSafe;
	public Func__2<Double,Double> getMakeSafe()
	{
		return this._makeSafe;
	}
	public Func__2<Double,Double> setMakeSafe(Func__2<Double,Double> value)
	{
		return this._makeSafe = value;
	}
	/**
	 * Takes a function from an Integer index to a Double plus one Integer and returns an
	 * IEnumerable__1 of Double; the range variant below accepts a second Integer.
	 */
	private Func__3<Func__2<Integer,Double>,Integer,IEnumerable__1<Double>> _toEnumerable;
	public Func__3<Func__2<Integer,Double>,Integer,IEnumerable__1<Double>> getToEnumerable()
	{
		return this._toEnumerable;
	}
	public Func__3<Func__2<Integer,Double>,Integer,IEnumerable__1<Double>> setToEnumerable(Func__3<Func__2<Integer,Double>,Integer,IEnumerable__1<Double>> value)
	{
		return this._toEnumerable = value;
	}
	private Func__4<Func__2<Integer,Double>,Integer,Integer,IEnumerable__1<Double>> _toEnumerableRange;
	public Func__4<Func__2<Integer,Double>,Integer,Integer,IEnumerable__1<Double>> getToEnumerableRange()
	{
		return this._toEnumerableRange;
	}
	public Func__4<Func__2<Integer,Double>,Integer,Integer,IEnumerable__1<Double>> setToEnumerableRange(Func__4<Func__2<Integer,Double>,Integer,Integer,IEnumerable__1<Double>> value)
	{
		return this._toEnumerableRange = value;
	}
	/**
	 * Sets nothing, so all eleven fields stay null until their setters run.
	 */
	public FinancialCalculationSupportingCalculations()
	{
	}
}
