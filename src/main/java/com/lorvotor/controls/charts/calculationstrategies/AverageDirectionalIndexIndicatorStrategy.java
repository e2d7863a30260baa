/*
 * Computes an average directional index series and writes it into the data source's indicator
 * column. Each step is a lazy sequence whose enumerator is a small state machine. plusDM and
 * minusDM derive per-bar directional movement from the high and low columns. plusDI and minusDI
 * divide an EMA of that movement by an EMA of the true range. aDXHelper turns the pair into an
 * absolute normalized difference, and aDX smooths that with a further EMA and scales it by 100,
 * feeding calculateIndicator one value per indicator row.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * All working state lives in closures created per enumeration, so one instance can serve several
 * calculations without carrying position between them.
 */
public class AverageDirectionalIndexIndicatorStrategy extends IndicatorCalculationStrategy
{


	/**
	 * Yields a leading 0.0, then every value of the EMA taken over aDXHelper, multiplied by 100;
	 * the EMA strategy comes from the supporting calculations and its period from the data source.
	 */
	private IEnumerable__1<Double> aDX(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Holds what must survive between moveNext calls, since each call resumes the state
		// machine where the previous one returned.
		class ADXClosure
		{
			public IEnumerator__1<Double> adxHelperEMA;
			public FinancialCalculationDataSource dataSource;
			public FinancialCalculationSupportingCalculations supportingCalculations;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				// each enumeration gets its own state
				final ADXClosure closure = new ADXClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					// 0 is the start, 1 to 6 are loop positions and -2 is finished; -2 matches no
					// case, so the loop breaks and this and every later moveNext returns false.
					public int __state;
					@Override
					public boolean moveNext()
					{
						double base;
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									// The inner EMA chain is built on the first moveNext rather
									// than in getEnumerator, so no source data is read until
									// enumeration actually starts.
									SupportingCalculationStrategy strategy = closure.supportingCalculations.getEMA().getStrategy();
									closure.adxHelperEMA = strategy.invoke(aDXHelper(closure.dataSource, closure.supportingCalculations), closure.dataSource.getPeriod()).getEnumerator();
									// This leading zero fills the first row, making the output one
									// element longer than the smoothed helper sequence.
									__current = 0.0;
									__state = 1;
									return true;
								}
								case 1:
								{
									__state = 2;
									continue;
								}
								case 2:
								{
									if (closure.adxHelperEMA.moveNext()) { __state = 3; continue; }
									__state = 6;
									continue;
								}
								case 3:
								{
									base = closure.adxHelperEMA.getCurrent();
									// For example, a smoothed helper value of 0.25 is emitted as
									// 25.
									__current = base * 100;
									__state = 4;
									return true;
								}
								case 4:
								{
									__state = 5;
									continue;
								}
								case 5:
								{
									// Same test as state 2, reached after each yield, so the loop
									// repeats until the EMA enumerator is exhausted.
									if (closure.adxHelperEMA.moveNext()) { __state = 3; continue; }
									__state = 6;
									continue;
								}
								case 6:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Combines the two directional indicator sequences pairwise into the unsmoothed value that aDX
	 * then averages.
	 */
	private IEnumerable__1<Double> aDXHelper(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		class ADXHelperClosure
		{
			public FinancialCalculationDataSource dataSource;
			public IEnumerator__1<Double> minusDI;
			public IEnumerator__1<Double> plusDI;
			public FinancialCalculationSupportingCalculations supportingCalculations;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final ADXHelperClosure closure = new ADXHelperClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					public int __state;
					@Override
					public boolean moveNext()
					{
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									closure.plusDI = plusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
									closure.minusDI = minusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
									// The first element of each indicator is read and discarded,
									// so the output starts at their second elements and is one
									// shorter than the shorter of the two.
									closure.plusDI.moveNext();
									closure.minusDI.moveNext();
									__state = 1;
									continue;
								}
								case 1:
								{
									__state = 2;
									continue;
								}
								case 2:
								{
									// Because && short-circuits, minusDI is not advanced once
									// plusDI ends, and output stops at whichever sequence is
									// shorter.
									if (closure.plusDI.moveNext () && closure.minusDI.moveNext()) { __state = 3; continue; }
									__state = 5;
									continue;
								}
								case 3:
								{
									// Example: plus 0.3 and minus 0.1 give 0.2 / 0.4 = 0.5;
									// swapped they give -0.5, and Math.abs after getMakeSafe turns
									// that into 0.5 as well.
									__current = Math.abs(closure.supportingCalculations.getMakeSafe().invoke(Double.valueOf((closure.plusDI.getCurrent() - closure.minusDI.getCurrent()) / (closure.plusDI.getCurrent() + closure.minusDI.getCurrent()))).doubleValue());
									__state = 4;
									return true;
								}
								case 4:
								{
									__state = 2;
									continue;
								}
								case 5:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Fall of the low from the previous bar to this one, so index must be at least 1; lows of 10
	 * then 8 give 2, and a rising low gives a negative value.
	 */
	private double downMove(int index, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return lowColumn.getItem(index - 1) - lowColumn.getItem(index);
	}

	/**
	 * Yields getMakeSafe of the EMA of minusDM divided by the EMA of the true range, paired
	 * element by element and stopping when either EMA ends.
	 */
	private IEnumerable__1<Double> minusDI(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		class MinusDIClosure
		{
			public IEnumerator__1<Double> averageTrueRange;
			public FinancialCalculationDataSource dataSource;
			public IEnumerator__1<Double> emaMinusDM;
			public FinancialCalculationSupportingCalculations supportingCalculations;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final MinusDIClosure closure = new MinusDIClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					public int __state;
					@Override
					public boolean moveNext()
					{
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									// Both EMAs are created fresh for each enumeration, so the
									// true range average is computed separately here and again in
									// plusDI.
									closure.emaMinusDM = closure.supportingCalculations.getEMA().getStrategy().invoke(minusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
									closure.averageTrueRange = closure.supportingCalculations.getEMA().getStrategy().invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
									__state = 1;
									continue;
								}
								case 1:
								{
									__state = 2;
									continue;
								}
								case 2:
								{
									// Short-circuit evaluation leaves the true range enumerator
									// unadvanced once the movement EMA has ended.
									if (closure.emaMinusDM.moveNext () && closure.averageTrueRange.moveNext()) { __state = 3; continue; }
									__state = 5;
									continue;
								}
								case 3:
								{
									// The division is on doubles, so a zero average true range
									// yields infinity or NaN rather than an exception, and that
									// result is what getMakeSafe receives.
									__current = closure.supportingCalculations.getMakeSafe().invoke ((closure.emaMinusDM.getCurrent() / closure.averageTrueRange.getCurrent()));
									__state = 4;
									return true;
								}
								case 4:
								{
									__state = 2;
									continue;
								}
								case 5:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Yields 0.0 for the first bar, then one value for each later bar, so it matches the high
	 * column's length when that column has rows. With an empty column it still yields the single
	 * 0.0, because state 0 returns before any count check.
	 */
	private IEnumerable__1<Double> minusDM(final IList__1<Double> highColumn, final IList__1<Double> lowColumn)
	{
		class MinusDMClosure
		{
			public double downMove;
			public IList__1<Double> highColumn;
			public int index;
			public IList__1<Double> lowColumn;
			public double upMove;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final MinusDMClosure closure = new MinusDMClosure();
				closure.highColumn = highColumn;
				closure.lowColumn = lowColumn;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					public int __state;
					@Override
					public boolean moveNext()
					{
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									__current = 0.0;
									__state = 1;
									return true;
								}
								case 1:
								{
									closure.upMove = 0;
									closure.downMove = 0;
									__state = 2;
									continue;
								}
								case 2:
								{
									// Starts at 1 because each move compares a bar with the one
									// before it.
									closure.index = 1;
									__state = 11;
									continue;
								}
								case 3:
								{
									closure.upMove = upMove(closure.index, closure.highColumn, closure.lowColumn);
									closure.downMove = downMove(closure.index, closure.highColumn, closure.lowColumn);
									__state = 4;
									continue;
								}
								case 4:
								{
									// Example: highs 12 then 13 (up 1) and lows 10 then 7 (down 3)
									// give 3; if the moves are equal, or the down move is not
									// positive, the branch below yields 0.0.
									if (closure.downMove > closure.upMove && closure.downMove > 0) { __state = 5; continue; }
									__state = 7;
									continue;
								}
								case 5:
								{
									__current = closure.downMove;
									__state = 6;
									return true;
								}
								case 6:
								{
									__state = 9;
									continue;
								}
								case 7:
								{
									__current = 0.0;
									__state = 8;
									return true;
								}
								case 8:
								{
									__state = 9;
									continue;
								}
								case 9:
								{
									__state = 10;
									continue;
								}
								case 10:
								{
									closure.index++;
									__state = 11;
									continue;
								}
								case 11:
								{
									// The bound comes from the high column only, yet the low
									// column is read at the same indexes, so it needs at least as
									// many rows.
									if (closure.index < closure.highColumn.getCount()) { __state = 3; continue; }
									__state = 12;
									continue;
								}
								case 12:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Mirrors minusDI, but uses plusDM as the numerator.
	 */
	private IEnumerable__1<Double> plusDI(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		class PlusDIClosure
		{
			public IEnumerator__1<Double> averageTrueRange;
			public FinancialCalculationDataSource dataSource;
			public IEnumerator__1<Double> emaPlusDM;
			public FinancialCalculationSupportingCalculations supportingCalculations;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final PlusDIClosure closure = new PlusDIClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					public int __state;
					@Override
					public boolean moveNext()
					{
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									// Created on the first moveNext, so the high and low columns
									// and the true range are fetched only once enumeration begins.
									closure.emaPlusDM = closure.supportingCalculations.getEMA().getStrategy().invoke(plusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
									closure.averageTrueRange = closure.supportingCalculations.getEMA().getStrategy().invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
									__state = 1;
									continue;
								}
								case 1:
								{
									__state = 2;
									continue;
								}
								case 2:
								{
									if (closure.emaPlusDM.moveNext () && closure.averageTrueRange.moveNext()) { __state = 3; continue; }
									__state = 5;
									continue;
								}
								case 3:
								{
									// Same double division as in minusDI; a zero true range
									// average reaches getMakeSafe as infinity or NaN.
									__current = closure.supportingCalculations.getMakeSafe().invoke((closure.emaPlusDM.getCurrent() / closure.averageTrueRange.getCurrent()));
									__state = 4;
									return true;
								}
								case 4:
								{
									__state = 2;
									continue;
								}
								case 5:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Same shape and length rules as minusDM, keeping only positive up moves that exceed the down
	 * move.
	 */
	private IEnumerable__1<Double> plusDM(final IList__1<Double> highColumn, final IList__1<Double> lowColumn)
	{
		class PlusDMClosure
		{
			public double downMove;
			public IList__1<Double> highColumn;
			public int index;
			public IList__1<Double> lowColumn;
			public double upMove;
		}
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final PlusDMClosure closure = new PlusDMClosure();
				closure.highColumn = highColumn;
				closure.lowColumn = lowColumn;
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					public Double __current;
					@Override
					public Double getCurrent()
					{
						return __current;
					}
					@Override
					public Object getCurrentObject()
					{
						return __current;
					}
					public int __state;
					@Override
					public boolean moveNext()
					{
						while (true)
						{
							switch (__state)
							{
								case 0:
								{
									__current = 0.0;
									__state = 1;
									return true;
								}
								case 1:
								{
									closure.upMove = 0;
									closure.downMove = 0;
									__state = 2;
									continue;
								}
								case 2:
								{
									closure.index = 1;
									__state = 11;
									continue;
								}
								case 3:
								{
									closure.upMove = upMove(closure.index, closure.highColumn, closure.lowColumn);
									closure.downMove = downMove(closure.index, closure.highColumn, closure.lowColumn);
									__state = 4;
									continue;
								}
								case 4:
								{
									// Example: highs 12 then 15 (up 3) and lows 10 then 9 (down 1)
									// give 3 here, while minusDM gives 0.0 for the same bar; equal
									// moves give 0.0 in both.
									if (closure.upMove > closure.downMove && closure.upMove > 0) { __state = 5; continue; }
									__state = 7;
									continue;
								}
								case 5:
								{
									__current = closure.upMove;
									__state = 6;
									return true;
								}
								case 6:
								{
									__state = 9;
									continue;
								}
								case 7:
								{
									__current = 0.0;
									__state = 8;
									return true;
								}
								case 8:
								{
									__state = 9;
									continue;
								}
								case 9:
								{
									__state = 10;
									continue;
								}
								case 10:
								{
									closure.index++;
									__state = 11;
									continue;
								}
								case 11:
								{
									if (closure.index < closure.highColumn.getCount()) { __state = 3; continue; }
									__state = 12;
									continue;
								}
								case 12:
								{
									__state = -2;
									continue;
								}
							}
							break;
						}
						return false;
					}
				};
			}
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}

	/**
	 * Rise of the high from the previous bar to this one; highs of 12 then 15 give 3, and a
	 * falling high gives a negative value.
	 */
	private double upMove(int index, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return highColumn.getItem(index) - highColumn.getItem(index - 1);
	}

	/**
	 * Declares the inputs this indicator reads: the low and high columns by name, plus whatever
	 * the true range and the EMA report they depend on, appended in that order.
	 */
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> __retVal = new List__1<String>(new TypeInfo(String.class));
		__retVal.add("LowColumn");
		__retVal.add("HighColumn");
		__retVal.addRange(dataSource.getTrueRange().getBasedOn());
		__retVal.addRange(supportingCalculations.getEMA().getBasedOn());
		return __retVal;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// A single enumerator drives the whole lazy chain; nothing is computed until the first
		// moveNext below.
		IEnumerator__1<Double> enumerator = aDX(dataSource, supportingCalculations).getEnumerator();
		IList__1<Double> sourceCollection = dataSource.getIndicatorColumn();
		for (int __index = 0; __index < sourceCollection.getCount(); __index++)
		{
			// When the sequence runs out before the column does, later rows keep their existing
			// values, and true is returned either way.
			if (enumerator.moveNext())
			{
				sourceCollection.setItem(__index, enumerator.getCurrent());
			}
		}
		return true;
	}
}
