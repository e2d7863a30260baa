/*
 * The shared engine of the strategy-built indicators. A subclass registers its formula settings
 * with the create...Property helpers, names its strategy and style key, and exposes the settings
 * through the ...Override methods. provideDataSource copies those settings, with the indicator
 * column, into each data source. indicatorOverride asks the strategy which input columns it reads,
 * waits until all of them exist, runs the calculation and sets the Y range; basedOn answers the
 * same question for other code. Changing any of the four formula settings recomputes everything.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * An indicator whose values come from an IndicatorCalculationStrategy. The subclass supplies the
 * strategy and hands its own Period, ShortPeriod, LongPeriod and Multiplier values to the data
 * source through the ...Override methods.
 */
public abstract class StrategyBasedIndicatorImplementation extends FinancialIndicatorImplementation
{
	public static final String PeriodPropertyName = "Period";
	public static final String ShortPeriodPropertyName = "ShortPeriod";
	public static final String LongPeriodPropertyName = "LongPeriod";
	public static final String MultiplierPropertyName = "Multiplier";

	/**
	 * Every setting shares one change callback. It forwards the property name and the old and new
	 * values to raisePropertyChanged on the owning instance. The names are the constants above,
	 * which propertyUpdatedOverride switches on.
	 */
	private static DependencyProperty createProperty(String name, Class<?> type, Object defaultValue, Class<?> owner)
	{
		return DependencyProperty.register(name, (Class)type, (Class)owner, new PropertyMetadata(defaultValue, new PropertyChangedCallback()
			{
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					// The callback receives the instance as a DependencyObject, so it is cast to
					// this class to reach raisePropertyChanged.
					Caster.<StrategyBasedIndicatorImplementation>dynamicCast(instance, StrategyBasedIndicatorImplementation.class).raisePropertyChanged(
						e.getProperty().getName(), e.getOldValue(), e.getNewValue());
				}
			}));
	}

	/**
	 * Registers a Period property for the given indicator class with the given default.
	 */
	protected static DependencyProperty createPeriodProperty(int defaultValue, Class<?> owner)
	{
		return createProperty(PeriodPropertyName, Integer.class, Integer.valueOf(defaultValue), owner);
	}

	protected static DependencyProperty createShortPeriodProperty(int defaultValue, Class<?> owner)
	{
		return createProperty(ShortPeriodPropertyName, Integer.class, Integer.valueOf(defaultValue), owner);
	}

	protected static DependencyProperty createLongPeriodProperty(int defaultValue, Class<?> owner)
	{
		return createProperty(LongPeriodPropertyName, Integer.class, Integer.valueOf(defaultValue), owner);
	}

	protected static DependencyProperty createMultiplierProperty(double defaultValue, Class<?> owner)
	{
		return createProperty(MultiplierPropertyName, Double.class, Double.valueOf(defaultValue), owner);
	}

	/**
	 * Styles are looked up under the class the subclass names.
	 */
	public StrategyBasedIndicatorImplementation()
	{
		// getStyleKeyType is abstract and is called here from the constructor, so a subclass must
		// answer it without using its own fields, which are not yet initialised at this point.
		this.setDefaultStyleKey(this.getStyleKeyType());
	}

	private IndicatorCalculationStrategy _strategy;

	/**
	 * The strategy is asked for once and kept.
	 */
	protected IndicatorCalculationStrategy getStrategy()
	{
		// getCalculationStrategy runs only on first use, so all calculations of one indicator
		// share one strategy instance, even where a subclass returns a new object on each call.
		if (this._strategy == null)
		{
			this._strategy = this.getCalculationStrategy();
		}
		return this._strategy;
	}

	protected abstract IndicatorCalculationStrategy getCalculationStrategy();

	protected abstract Class<?> getStyleKeyType();

	/**
	 * A subclass that does not override a setting leaves it at 0, and the data source then
	 * receives 0.
	 */
	protected int periodOverride()
	{
		return 0;
	}

	protected int shortPeriodOverride()
	{
		return 0;
	}

	protected int longPeriodOverride()
	{
		return 0;
	}

	protected double multiplierOverride()
	{
		return 0;
	}

	/**
	 * The base data source plus the indicator column to write and this indicator's settings.
	 */
	@Override
	protected FinancialCalculationDataSource provideDataSource(int position, final int count)
	{
		// The base data source for the range is built first, and the settings are layered on top.
		// They are read afresh on every call, so a changed Period takes effect at the next
		// calculation.
		FinancialCalculationDataSource dataSource = super.provideDataSource(position, count);
		dataSource.setIndicatorColumn(ListCaster.toIListDouble(this.getIndicatorColumn()));
		dataSource.setPeriod(this.periodOverride());
		dataSource.setShortPeriod(this.shortPeriodOverride());
		dataSource.setLongPeriod(this.longPeriodOverride());
		dataSource.setMultiplier(this.multiplierOverride());
		return dataSource;
	}

	@Override
	protected IList__1<String> basedOn(int index, int count)
	{
		// A full data source and supporting calculations are built only to ask the strategy for
		// the names of the columns it reads.
		FinancialCalculationDataSource dataSource = this.provideDataSource(index, count);
		return this.getStrategy().basedOn(dataSource, this.provideSupportingCalculations(dataSource));
	}

	/**
	 * Runs the strategy over the items and sets the indicator's Y range. Nothing is computed without
	 * an items source, or while a column the strategy is based on is not there yet (the columns
	 * arrive one at a time).
	 */
	@Override
	protected boolean indicatorOverride(int index, int count)
	{
		// Without items, or without an indicator column holding entries, there is nothing to write
		// into. False is returned before any strategy call.
		if (this.getFastItemsSource() == null || this.getIndicatorColumn() == null || this.getIndicatorColumn().getCount() == 0)
		{
			return false;
		}
		FinancialCalculationDataSource dataSource = this.provideDataSource(index, count);
		FinancialCalculationSupportingCalculations supportingCalculations = this.provideSupportingCalculations(dataSource);
		IList__1<String> basedOn = this.getStrategy().basedOn(dataSource, supportingCalculations);
		// If the strategy lists a name whose column is still null, the calculation stops. Names
		// other than these five are not checked.
		if ((basedOn.contains("OpenColumn") && this.getOpenColumn() == null)
			|| (basedOn.contains("HighColumn") && this.getHighColumn() == null)
			|| (basedOn.contains("LowColumn") && this.getLowColumn() == null)
			|| (basedOn.contains("CloseColumn") && this.getCloseColumn() == null)
			|| (basedOn.contains("VolumeColumn") && this.getVolumeColumn() == null))
		{
			return false;
		}
		// The strategy's return value becomes the method's result, whether or not the range below
		// changes.
		boolean calculated = this.getStrategy().calculateIndicator(dataSource, supportingCalculations);
		// The Y range follows the computed values: the data source's minimum and maximum when the
		// strategy set them, else those of the indicator column; equal ends keep the range there was.
		double minimum = dataSource.getMinimumValue(), maximum = dataSource.getMaximumValue();
		if (Double.isNaN(minimum) || Double.isNaN(maximum))
		{
			minimum = Double.POSITIVE_INFINITY;
			maximum = Double.NEGATIVE_INFINITY;
			// The scan covers the whole column, not only index to index plus count, and it skips
			// NaN entries.
			for (int i = 0; i < this.getIndicatorColumn().getCount(); i++)
			{
				double value = this.getIndicatorColumn().getItem(i);
				if (!Double.isNaN(value))
				{
					minimum = Math.min(minimum, value);
					maximum = Math.max(maximum, value);
				}
			}
		}
		// Example: column values NaN, 20 and 80 with no range from the data source give 20 to 80.
		// An all-NaN column leaves positive infinity above negative infinity, which also fails
		// this test and keeps the old range.
		if (minimum < maximum)
		{
			this.setIndicatorRange(new AxisRange(minimum, maximum));
		}
		return calculated;
	}

	/**
	 * A changed formula setting recomputes the whole indicator.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// The base handles the change first; the refresh below comes after it.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A switch on a null String throws NullPointerException, so a null name returns early.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case PeriodPropertyName:
			case ShortPeriodPropertyName:
			case LongPeriodPropertyName:
			case MultiplierPropertyName:
				// Any other name is left to the base call above.
				this.fullIndicatorRefresh();
				break;
			default:
				break;
		}
	}
}
