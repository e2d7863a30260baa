/*
 * Maps a horizontal chart axis between calendar dates and pixels, using a date column registered
 * on the chart's fast items source and cached positions of that column in date order. Changes to
 * the source, member path, display type, limits or interval arrive through
 * propertyUpdatedOverride, which re-registers the column, resets the sorted-index cache and
 * re-renders. Each render first recomputes the actual minimum and maximum from the sorted data,
 * the user limits and the category mode, and getScaledValue and getUnscaledValue convert using
 * that range. Drawing then takes one of two routes: discrete mode puts a line and label at every
 * visible data date, and continuous mode puts evenly spaced lines at a snapped or user interval.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayUtil;
import com.lorvotor.Caster;
import com.lorvotor.DateHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemDateTimeColumn;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SortedListView__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

import java.util.Calendar;

public class CategoryDateTimeXAxisImplementation extends CategoryAxisBaseImplementation implements ISortingAxis
{
	/**
	 * Property names passed to raisePropertyChanged; propertyUpdatedOverride switches on the same
	 * strings, so renaming one breaks its handling.
	 */
	private static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
	private static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
	public static final String DateTimeColumnPropertyName = "DateTimeColumn";
	private static final String DateTimeMemberPathPropertyName = "DateTimeMemberPath";
	public static final String DisplayTypePropertyName = "DisplayType";
	public static final String IntervalPropertyName = "Interval";
	public static final String MaximumValuePropertyName = "MaximumValue";
	public static final String MinimumValuePropertyName = "MinimumValue";

	/**
	 * Each dependency property callback below only forwards the old and new value under the
	 * property's name; any work happens in propertyUpdatedOverride.
	 */
	public static DependencyProperty displayTypeProperty = DependencyProperty.register(DisplayTypePropertyName, TimeAxisDisplayType.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(TimeAxisDisplayType.CONTINUOUS, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged(DisplayTypePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	 * The default equals DateHelpers.getMinValue(), which minimumValueIsSet treats as "not set",
	 * so assigning exactly that value leaves the minimum derived from the data.
	 */
	public static DependencyProperty minimumValueProperty = DependencyProperty.register(MinimumValuePropertyName, Calendar.class, CategoryDateTimeXAxisImplementation.class,
		new PropertyMetadata(DateHelpers.getMinValue(), new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged(MinimumValuePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	public static DependencyProperty maximumValueProperty = DependencyProperty.register(MaximumValuePropertyName, Calendar.class, CategoryDateTimeXAxisImplementation.class,
		new PropertyMetadata(DateHelpers.getMaxValue(), new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged(MaximumValuePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	 * A value of 0 means no user interval; intervalIsSet and the continuous rendering path rely on
	 * this.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Long.class, CategoryDateTimeXAxisImplementation.class,
		new PropertyMetadata(0L, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	public static DependencyProperty dateTimeMemberPathProperty = DependencyProperty.register(DateTimeMemberPathPropertyName, String.class, CategoryDateTimeXAxisImplementation.class,
		new PropertyMetadata(null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged(DateTimeMemberPathPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	 * Held in a final field so the same handler object is passed to Delegate.combine on the new
	 * source and to Delegate.remove on the old one.
	 */
	private final EventHandler__1<FastItemsSourceEventArgs> _fastItemsSourceEvent = new EventHandler__1<FastItemsSourceEventArgs>()
	{
		public void invoke(Object source, FastItemsSourceEventArgs args)
		{
			fastItemsSource_Event(source, args);
		}
	};
	/**
	 * Copied from the Interval property only when it is nonzero, and read back as the user
	 * interval in milliseconds.
	 */
	private long _actualInterval;
	private Calendar _actualMaximumValue;
	private Calendar _actualMinimumValue;
	private CategoryDateTimeXAxisView _dateTimeView;
	/**
	 * True only when a user interval is set, the axis is not discrete and the interval yields no
	 * more lines than the pixel ratio allows; computed in initializeActualMinimumAndMaximum.
	 */
	private boolean _hasUserInterval;
	private IFastItemColumn__1<Calendar> dateTimeColumn;
	/**
	 * Positions of the date column in ascending date order; null means "not yet fetched" and every
	 * data or source change resets it to null so the next getSortedIndices call re-reads it.
	 */
	private IntList _sorderDateTimeIndices;

	/**
	 * Both actual limits start at the current time so their getters never return null before the
	 * first range computation.
	 */
	public CategoryDateTimeXAxisImplementation()
	{
		setDefaultStyleKey(CategoryDateTimeXAxisImplementation.class);

		_actualMinimumValue = Calendar.getInstance();
		_actualMaximumValue = Calendar.getInstance();
	}

	private boolean actualIntervalIsEmpty()
	{
		return getActualInterval() == 0;
	}

	/**
	 * Any event from the items source drops the sorted cache; it is re-read lazily by
	 * getSortedIndices or initializeActualMinimumAndMaximum.
	 */
	private void fastItemsSource_Event(Object sender, FastItemsSourceEventArgs args)
	{
		// We lazy generate this
		setSortedDateTimeIndices(null);
	}

	/**
	 * Falls back to DateHelpers.getMinValue() when no date column is registered.
	 */
	private Calendar getDate(int index)
	{
		if (getDateTimeColumn() == null)
		{
			return DateHelpers.getMinValue();
		}

		return getDateTimeColumn().getItem(index);
	}

	/**
	 * Returns the sorted position of the first date not earlier than dateValue, or the list count
	 * when every date is earlier, or -1 when there is no column or no sort order.
	 */
	private int getSearchResult(final double value, final Calendar dateValue, SortedListView__1<Calendar> view)
	{
		// Local holder so the anonymous comparator below reads the search date through a captured
		// final reference.
		class SearchTarget
		{
			public Calendar target;
		}
		SearchTarget search = new SearchTarget();
		search.target = dateValue;
		if (getDateTimeColumn() == null || getSortedIndices() == null)
		{
			return -1;
		}

		// The comparator returns -1 when the target is earlier than the item, 1 when later and 0
		// when equal, giving an ascending binary search over the view in sorted order.
		int t = ArrayUtil.binarySearch(new TypeInfo(Calendar.class), view, new Func__2<Calendar, Integer>()
		{
			public Integer invoke(Calendar x)
			{
				return DateHelpers.lessThan(search.target, x) ? -1 : (DateHelpers.greaterThan(search.target, x) ? 1 : 0);
			}
		});
		// A negative result is the bitwise complement of the insertion point; flipping all bits
		// recovers it, e.g. -3 becomes 2.
		if (t < 0)
		{
			t = t ^ 0xFFFFFFFF;
		}

		// step back to the first of a run of equal dates
		while (t >= 0 && t < view.getCount())
		{
			// With dates [10, 20, 20, 30] and target 20 the search may land on position 2; this
			// steps back to 1 so the first equal date is used.
			if (t - 1 >= 0 && DateHelpers.areEqual(view.getItem(t), view.getItem(t - 1)))
			{
				t--;
			}
			else
			{
				break;
			}
		}

		return t;
	}

	private IntList getSortedDateTimeIndices()
	{
		return _sorderDateTimeIndices;
	}

	/**
	 * The interval is stored in milliseconds, the same unit as the axis values, so no conversion
	 * is needed.
	 */
	private double getUserIntervalTicks()
	{
		return getActualInterval();
	}

	private boolean intervalIsSet()
	{
		return getInterval() != 0;
	}

	/**
	 * Maximum counts as set whenever it differs from DateHelpers.getMaxValue(), the property's
	 * default.
	 */
	private boolean maximumValueIsSet()
	{
		return DateHelpers.areNotEqual(getMaximumValue(),DateHelpers.getMaxValue());
	}

	private boolean minimumValueIsSet()
	{
		return DateHelpers.areNotEqual(getMinimumValue(), DateHelpers.getMinValue());
	}

	/**
	 * The axis is always rendered; the attached series are redrawn only when an items source
	 * exists.
	 */
	private void renderAxisAndSeries(boolean force)
	{
		renderAxisOverride(force);

		if (getFastItemsSource() == null)
		{
			return;
		}

		IEnumerator__1<SeriesImplementation> en = directSeries().getEnumerator();
		while (en.moveNext())
		{
			en.getCurrent().renderSeries(force);
		}
	}

	/**
	 * Raises DateTimeColumn change only when the column reference actually differs.
	 */
	private IFastItemColumn__1<Calendar> setDateTimeColumn(IFastItemColumn__1<Calendar> ordinalColumn)
	{
		IFastItemColumn__1<Calendar> old = dateTimeColumn;
		if (old != ordinalColumn)
		{
			dateTimeColumn = ordinalColumn;
			raisePropertyChanged(DateTimeColumnPropertyName, old, ordinalColumn);
		}
		return ordinalColumn;
	}

	private IntList setSortedDateTimeIndices(IntList value)
	{
		_sorderDateTimeIndices = value;
		return value;
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new HorizontalAxisLabelPanel();
	}

	@Override
	public AxisView createView()
	{
		return new CategoryDateTimeXAxisView(this);
	}

	public long getActualInterval()
	{
		return _actualInterval;
	}

	public Calendar getActualMaximumValue()
	{
		return _actualMaximumValue;
	}

	public Calendar getActualMinimumValue()
	{
		return _actualMinimumValue;
	}

	/**
	 * Pixels per item: viewport width over item count times window width, e.g. 800 px, 40 items
	 * and a full window of width 1 give 20 px, and zooming to window width 0.5 gives 40 px.
	 */
	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		return viewportRect._width / (cachedItemsCount * windowRect._width);
	}

	public IFastItemColumn__1<Calendar> getDateTimeColumn()
	{
		return dateTimeColumn;
	}

	public String getDateTimeMemberPath()
	{
		return (String) getValue(dateTimeMemberPathProperty);
	}

	public CategoryDateTimeXAxisView getDateTimeView()
	{
		return _dateTimeView;
	}

	public TimeAxisDisplayType getDisplayType()
	{
		return (TimeAxisDisplayType) getValue(displayTypeProperty);
	}

	/**
	 * Returns a fractional position in date order by interpolating between the two sorted dates
	 * around the value, or -1.0 when the value falls outside the data.
	 */
	@Override
	public double getExactUnsortedIndexClosestToUnscaledValue(double scaledValue)
	{
		SortedListView__1<Calendar> view = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), getDateTimeColumn(), ListCaster.toIListInt(getSortedIndices()));

		Calendar dateValue = DateHelpers.getDate((long) scaledValue);

		int t = getSearchResult(scaledValue, dateValue, view);

		// Here t is the insertion point; when t is 0 there is no earlier date, so the position t
		// itself is returned.
		if (t >= 0 && t < getSortedIndices().getCount())
		{
			int lower = t - 1;
			if (lower < 0 || lower >= getSortedIndices().getCount())
			{
				if (t >= 0 && t < getSortedIndices().getCount())
				{
					return t;
				}
				else
				{
					return -1.0;
				}
			}

			// Distances in milliseconds from the earlier neighbour up to the value and from the
			// value up to the later neighbour.
			long distance_lower = dateValue.getTime().getTime() - view.getItem(lower).getTime().getTime();
			long distance_upper = view.getItem(t).getTime().getTime() - dateValue.getTime().getTime();

			if (lower < 0 && t >= 0)
			{
				return t;
			}

			if (t > getSortedIndices().getCount() - 1 && lower < getSortedIndices().getCount())
			{
				return lower;
			}

			if (lower < 0 && t < 0)
			{
				return -1.0;
			}

			if (lower > getSortedIndices().getCount() - 1 && t > getSortedIndices().getCount() - 1)
			{
				return -1.0;
			}
			// Dates 1000 and 2000 with value 1250 give t = 1, lower = 0, distances 250 and 750, so
			// the result is 0 + 0.25 = 0.25; equal dates make the ratio 0/0 = NaN, which counts as
			// 0.
			double dragValueLower = (double) distance_lower / (distance_lower + distance_upper);
			return lower + (Double.isNaN(dragValueLower) ? 0 : dragValueLower);
		}
		else if (t >= 0 && t < getSortedIndices().getCount())
		{
			return t;
		}
		else
		{
			return -1.0;
		}
	}

	/**
	 * Returns the last sorted position whose date is before the left edge value, e.g. dates
	 * [1,2,3,4] and left value 2.5 give 1; with no earlier date the result stays 0.
	 */
	@Override
	public int getFirstVisibleIndex(Rect windowRect, Rect viewportRect)
	{
		ScalerParams ctx = new ScalerParams(windowRect, viewportRect, getIsInverted());
		int result = 0;

		double leftValue, rightValue;
		if (this.getIsInverted())
		{
			rightValue = this.getUnscaledValue(viewportRect._left, ctx);
			leftValue = this.getUnscaledValue(viewportRect._right, ctx);
		}
		else
		{
			leftValue = this.getUnscaledValue(viewportRect._left, ctx);
			rightValue = this.getUnscaledValue(viewportRect._right, ctx);
		}

		// The scan stops at the first date at or past the left edge because the positions are in
		// ascending date order.
		for (int i =0; i < getSortedDateTimeIndices().getCount(); i++)
		{
			if (getDateTimeColumn() == null)
			{
				break;
			}

			if (getDateTimeColumn().getItem(getSortedDateTimeIndices().inner[i]).getTime().getTime() >= leftValue)
			{
				break;
			}
			result = i;
		}
		return result;
	}

	/**
	 * Every group's center is half a category from the category's start, regardless of index.
	 */
	@Override
	public double getGroupCenter(int index, Rect windowRect, Rect viewportRect)
	{
		return getCategorySize(windowRect, viewportRect) * .5;
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		// Gap is clamped to [0,1] and NaN counts as 0; the group keeps 1 - gap/2 of the category,
		// e.g. gap 0.4 leaves 0.8 of a 20 px category, 16 px.
		double gap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0.0, 1.0) : 0.0;
		double group_size = 1.0 - gap * .5;
		return getCategorySize(windowRect, viewportRect) * group_size;
	}

	public boolean getHasUserInterval()
	{
		return _hasUserInterval;
	}

	/**
	 * Finds the data item whose date is nearest to the given axis value and returns its unsorted
	 * column index, or -1 when none qualifies.
	 */
	@Override
	public int getIndexClosestToUnscaledValue(double scaledValue)
	{
		SortedListView__1<Calendar> view = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), getDateTimeColumn(), ListCaster.toIListInt(getSortedIndices()));

		Calendar dateValue = DateHelpers.getDate((long) scaledValue);

		int t = getSearchResult(scaledValue, dateValue, view);

		if (t >= 0 && t < getSortedIndices().getCount())
		{
			int lower = t - 1;
			// Picks the earlier neighbour when it is strictly closer, e.g. dates 1000 and 2000
			// with value 1400 move t from 1 to 0; ties stay on the later date.
			if (lower >= 0 && lower < getSortedIndices().getCount() && DateHelpers.subtract(dateValue, view.getItem(lower)) < DateHelpers.subtract(view.getItem(t), dateValue))
			{
				t--;
			}
		}

		if (t >= 0 && t < getSortedIndices().getCount())
		{
			// The sorted position is mapped back to the item's position in the unsorted column.
			return getSortedIndices().inner[t];
		}
		else
		{
			// special case: if we have an exact match with the right most pixel, we should return the last item. 
			if (t == getSortedIndices().getCount() && this.getSeriesViewer() != null && Math.abs(this.getScaledValue(scaledValue, new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getViewportRect(), this.getIsInverted())) - this.getViewportRect()._right) < 2)
			{
				return t - 1;
			}

			// Mirrors the right-edge case: a value before every date but within 2 pixels of the
			// left viewport edge maps to position 0.
			if (t == -1 && this.getSeriesViewer() != null && Math.abs(this.getScaledValue(scaledValue, new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getViewportRect(), this.getIsInverted())) - this.getViewportRect()._left) < 2)
			{
				return 0;
			}
		}

		return -1;
	}

	public long getInterval()
	{
		return (Long) getValue(intervalProperty);
	}

	@Override
	public boolean getIsDateTime()
	{
		return true;
	}

	@Override
	public boolean getIsSorting()
	{
		return true;
	}

	/**
	 * Scans from the latest date backwards; each date at or past the right edge value sets the
	 * result to one position later, capped at the last position, and the scan stops at the first
	 * earlier date.
	 */
	@Override
	public int getLastVisibleIndex(Rect windowRect, Rect viewportRect)
	{
		ScalerParams ctx = new ScalerParams(windowRect, viewportRect, getIsInverted());
		int result = 0;
		double leftValue, rightValue;
		if (this.getIsInverted())
		{
			rightValue = this.getUnscaledValue(viewportRect._left, ctx);
			leftValue = this.getUnscaledValue(viewportRect._right, ctx);
		}
		else
		{
			leftValue = this.getUnscaledValue(viewportRect._left, ctx);
			rightValue = this.getUnscaledValue(viewportRect._right, ctx);
		}

		// Dates [1,2,3,4,5] with right value 3.5 give 4; an empty sort list gives -1, which stops
		// discrete rendering.
		result = getSortedDateTimeIndices().getCount() - 1;

		for (int i = getSortedDateTimeIndices().getCount() - 1; i >= 0; i--)
		{
			if (getDateTimeColumn() == null)
			{
				break;
			}
			if (getSortedDateTimeIndices().getCount() <= i)
			{
				break;
			}

			// Also stops when a stored position lies beyond the column's current count, so the
			// column is never read out of range.
			if (getSortedDateTimeIndices().inner[i] >= getDateTimeColumn().getCount() || getDateTimeColumn().getItem(getSortedDateTimeIndices().inner[i]).getTime().getTime() < rightValue)
			{
				break;
			}

			result = Math.min(i+1, getSortedDateTimeIndices().getCount() - 1);
		}
		return result;
	}

	public Calendar getMaximumValue()
	{
		return (Calendar) getValue(maximumValueProperty);
	}

	public Calendar getMinimumValue()
	{
		return (Calendar) getValue(minimumValueProperty);
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.HORIZONTAL;
	}

	@Override
	public double getScaledValue(double value, ScalerParams ctx)
	{
		// Fraction of the actual range, e.g. min 0, max 1000 and value 250 give 0.25; a zero-width
		// range gives -1, which validateAxis guards against by refusing equal limits.
		double unscaledValue = DateHelpers.areEqual(this.getActualMaximumValue(), this.getActualMinimumValue()) ? -1 : (value - this.getActualMinimumValue().getTime().getTime()) / (this.getActualMaximumValue().getTime().getTime() - this.getActualMinimumValue().getTime().getTime());

		double groupOffset = 0;
		// In MODE2 the result is shifted by half a category so points sit at group centers;
		// inverting negates the shift along with the fraction.
		if (this.getCategoryMode() == CategoryMode.MODE2)
		{
			groupOffset = this.getGroupCenter(0, ctx.windowRect, ctx.viewportRect);
		}

		if (this.getIsInverted())
		{
			unscaledValue = 1 - unscaledValue;
			groupOffset = -groupOffset;
		}

		// Window coordinates are fractions of the full range, so with window left 0, width 1 and
		// viewport left 10, width 400, the fraction 0.25 lands at 110 px.
		double result = ctx.viewportRect._left + ctx.viewportRect._width * (unscaledValue - ctx.windowRect._left) / ctx.windowRect._width;

		return result - groupOffset;
	}

	/**
	 * Fetches the sort order lazily from the column only when it is a FastItemDateTimeColumn; any
	 * other column type leaves the cache null.
	 */
	@Override
	public IntList getSortedIndices()
	{
		if (getSortedDateTimeIndices() == null)
		{
			FastItemDateTimeColumn dateTimeColumn = (FastItemDateTimeColumn) Caster.dynamicCast(getDateTimeColumn(), FastItemDateTimeColumn.class);
			if (dateTimeColumn != null)
			{
				setSortedDateTimeIndices(dateTimeColumn.getSortedIndices());
			}
			else
			{
				setSortedDateTimeIndices(null);
			}
		}
		return getSortedDateTimeIndices();
	}

	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams ctx)
	{
		return this.getUnscaledValue(scaledValue, ctx.windowRect, ctx.viewportRect, this.getCategoryMode());
	}

	/**
	 * Inverse of getScaledValue without the MODE2 group offset: pixel to viewport fraction, to
	 * window fraction, then to milliseconds, floored to a whole value.
	 */
	@Override
	public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, CategoryMode mode)
	{
		double relval = (scaledValue - viewportRect._left) / (viewportRect._width);
		double val = windowRect._left + windowRect._width * relval;

		if (this.getIsInverted())
		{
			val = 1 - val;
		}

		return (long) Math.floor(this.getActualMinimumValue().getTime().getTime() + val * (this.getActualMaximumValue().getTime().getTime() - this.getActualMinimumValue().getTime().getTime()));
	}

	/**
	 * Returns the raw date of the item at an unsorted column index in milliseconds, or NaN without
	 * a column.
	 */
	@Override
	public double getUnscaledValueAt(int index)
	{
		if (getDateTimeColumn() == null)
		{
			return Double.NaN;
		}
		return dateTimeColumn.getItem(index).getTime().getTime();
	}

	/**
	 * Recomputes the actual limits and whether the user interval applies; must run before scaling
	 * because getScaledValue and getUnscaledValue read the actual limits.
	 */
	public void initializeActualMinimumAndMaximum()
	{
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		// The viewport counts only when the viewer's window is non-empty; with either empty the
		// limits fall back to the extreme defaults or user values.
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();

		Calendar actualMinimum = DateHelpers.getMinValue();
		Calendar actualMaximum = DateHelpers.getMaxValue();

		if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty())
		{
			if (getDateTimeColumn() != null)
			{
				FastItemDateTimeColumn dateTimeColumn = (FastItemDateTimeColumn) Caster.dynamicCast(getDateTimeColumn(), FastItemDateTimeColumn.class);
				if (dateTimeColumn != null)
				{
					if (getSortedDateTimeIndices() == null)
					{
						setSortedDateTimeIndices(dateTimeColumn.getSortedIndices());
					}
				}
				else
				{
					setSortedDateTimeIndices(null);
				}

				if (getDateTimeColumn().getCount() > 0)
				{
					// Without a sort order the first and last column entries stand in for the
					// earliest and latest dates.
					int min_index = getSortedDateTimeIndices() == null ? 0 : getSortedDateTimeIndices().inner[0];
					int max_index = getSortedDateTimeIndices() == null ? getDateTimeColumn().getCount() - 1 : getSortedDateTimeIndices().inner[getDateTimeColumn().getCount() - 1];
					actualMinimum = getDateTimeColumn().getItem(min_index);
					actualMaximum = getDateTimeColumn().getItem(max_index);

					this.setHasUserInterval(false);

					if (this.getCategoryMode() == CategoryMode.MODE2)
					{
						// Pads both ends for MODE2: range 10000 ms and 10 items give round(10000 *
						// 1.25 / 10 * 0.5) = 625 ms on each side.
						long halfCategorySize = Math.round((actualMaximum.getTime().getTime() - actualMinimum.getTime().getTime()) * 1.25 / (double) cachedItemsCount * .5);

						// At least 1 ms of padding, so a single date or identical dates still get
						// a nonzero span.
						halfCategorySize = halfCategorySize != 0 ? halfCategorySize : 1;

						actualMinimum = (DateHelpers.getDate(actualMinimum.getTime().getTime() - halfCategorySize));
						actualMaximum = (DateHelpers.getDate(actualMaximum.getTime().getTime() + halfCategorySize));
					}
				}
			}
		}

		// User limits override the data-derived limits, each independently.
		if (minimumValueIsSet())
		{
			actualMinimum = this.getMinimumValue();
		}

		if (maximumValueIsSet())
		{
			actualMaximum = this.getMaximumValue();
		}

		if (intervalIsSet())
		{
			setActualInterval(getInterval());

			long deltaInSemiDateTimeTicks = Math.abs(actualMaximum.getTime().getTime() - actualMinimum.getTime().getTime());

			// The user interval applies only if the number of intervals fits the pixel ratio, e.g.
			// a span of 1,000,000 ms at 1000 ms gives 1000 intervals, which exceeds 800 px over
			// window width 1, so the snapper's interval is used instead.
			setHasUserInterval(!actualIntervalIsEmpty() && getDisplayType() != TimeAxisDisplayType.DISCRETE && !((deltaInSemiDateTimeTicks * 1.0 / getUserIntervalTicks()) > viewportRect._width / windowRect._width));
		}
		else
		{
			this.setHasUserInterval(false);
		}

		setActualMinimumValue(actualMinimum);

		setActualMaximumValue(actualMaximum);
	}

	/**
	 * Drops the sort cache before rendering so the new data order is read during the render.
	 */
	@Override
	public void notifyDataChanged()
	{
		setSortedDateTimeIndices(null);
		renderAxis();
	}

	@Override
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);

		setDateTimeView((CategoryDateTimeXAxisView)view);
	}

	/**
	 * Reacts to property changes by name; a null name is ignored after the base class has handled
	 * it.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object propertyOldSetting, Object propertyNewSetting)
	{
		super.propertyUpdatedOverride(sender, propertyName, propertyOldSetting, propertyNewSetting);

		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			// The old source loses the column and the event handler before the new source gets a
			// fresh column and the handler, so only the current source can reset the sort cache.
			case "FastItemsSource":
			{
				IFastItemsSource oldFastItemsSource = (IFastItemsSource)Caster.dynamicCast(propertyOldSetting, IFastItemsSource.class);
				if (oldFastItemsSource != null)
				{
					oldFastItemsSource.deregisterColumn(getDateTimeColumn());
					setDateTimeColumn(null);
					oldFastItemsSource.setEvent(Delegate.remove(oldFastItemsSource.getEvent(), _fastItemsSourceEvent));
				}

				IFastItemsSource newFastItemsSource = (IFastItemsSource)Caster.dynamicCast(propertyNewSetting, IFastItemsSource.class);
				if (newFastItemsSource != null)
				{
					setSortedDateTimeIndices(null);
					setDateTimeColumn(registerDateTimeColumn(getDateTimeMemberPath()));
					newFastItemsSource.setEvent(Delegate.combine(newFastItemsSource.getEvent(), _fastItemsSourceEvent));
				}

				this.renderAxisAndSeries(false);
				break;
			}
			// A new member path re-registers the column on the current source and drops the sort
			// order of the previous column.
			case DateTimeMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					getFastItemsSource().deregisterColumn(getDateTimeColumn());
					setDateTimeColumn(registerDateTimeColumn(getDateTimeMemberPath()));

					this.setSortedDateTimeIndices(null);
				}
				break;
			// Discrete mode places labels at data dates, so the label panel is told labels are
			// unevenly spaced.
			case DisplayTypePropertyName:
				this.setMustInvalidateLabels(true);
				this.getLabelPanel().setAreLabelsUnevenlySpaced(getDisplayType() == TimeAxisDisplayType.DISCRETE);
				renderAxis(false);
				break;
			// Limit changes raise a range change and redraw series too, since their positions
			// depend on the actual range.
			case MinimumValuePropertyName:
			case MaximumValuePropertyName:
				updateRange();
				this.renderAxisAndSeries(false);
				break;
			case IntervalPropertyName:
				this.setMustInvalidateLabels(true);
				renderAxis(false);
				break;
		}
	}

	protected IFastItemColumn__1<Calendar> registerDateTimeColumn(String dateTimeMemberPath)
	{
		return this.getFastItemsSource().registerColumnDateTime(dateTimeMemberPath);
	}

	/**
	 * Clears all geometry and label collections, recomputes the actual range, then draws the axis
	 * line and either discrete or continuous lines and labels before handing the labels to the
	 * panel.
	 */
	@Override
	protected void renderAxisOverride(boolean isAnimatedRefresh)
	{
		super.renderAxisOverride(isAnimatedRefresh);
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();

		ScalerParams ctx = new ScalerParams(windowRect, viewportRect, this.getIsInverted());

		GeometryCollection axis = this.getView().getAxisLinesGeometry();
		GeometryCollection strips = this.getView().getStripsGeometry();
		GeometryCollection majorLines = this.getView().getMajorLinesGeometry();
		GeometryCollection minorLines = this.getView().getMinorLinesGeometry();

		PathRenderingInfo axisPathInfo = this.getView().getAxisLinesPathInfo();
		PathRenderingInfo majorPathInfo = this.getView().getMajorLinesPathInfo();
		PathRenderingInfo minorPathInfo = this.getView().getMinorLinesPathInfo();

		this.updateLineVisibility();

		clearMarks(axis);
		clearMarks(strips);
		clearMarks(majorLines);
		clearMarks(minorLines);
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();
		this.getLabelPanel().setAxis(this);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewportRect);

		// With no window or viewport all text blocks are dropped, and with no text blocks the
		// panel's children are cleared.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			this.getTextBlocks().setCount(0);
		}

		if (this.getTextBlocks().getCount() == 0)
		{
			this.getLabelPanel().getChildren().clear();
		}

		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}

		// Runs before the empty-rect return so the actual limits are updated even when nothing is
		// drawn.
		initializeActualMinimumAndMaximum();

		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty()) return; // Nothing to do - no Window or Viewport Rect
		if (this.getDisplayType() == TimeAxisDisplayType.DISCRETE && getDateTimeColumn() == null) { return; } // discrete axis rendering needs a date time column

		double xAxisY = viewportRect._bottom;
		double crossAxisLabelsOffset = viewportRect._bottom - viewportRect._top;
		// When crossing a numeric Y axis, the line sits at the crossing value clamped to the
		// viewport, and the label offset is the same distance from the top clamped to [0, height].
		if (this.getCrossingAxis() != null)
		{
			NumericYAxisImplementation crossedAxis = (NumericYAxisImplementation)Caster.dynamicCast(this.getCrossingAxis(), NumericYAxisImplementation.class);
			if (crossedAxis != null)
			{
				ScalerParams ctx2 = new ScalerParams(windowRect, viewportRect, crossedAxis.getIsInverted());
				xAxisY = crossedAxis.getScaledValue((Double)this.getCrossingValue(), ctx2);
				double padding = xAxisY - viewportRect._top;
				xAxisY = xAxisY < viewportRect._top ? viewportRect._top : (xAxisY > viewportRect._bottom ? viewportRect._bottom : xAxisY);
				// the next four lines replace two clamps, and ensure pixel perfect rendering of the axis labels.
				if (padding < 0)
				{
					crossAxisLabelsOffset = 0;
				}
				else if (padding > viewportRect._height)
				{
					crossAxisLabelsOffset = viewportRect._height;
				}
				else
				{
					crossAxisLabelsOffset = padding;
				}
			}
		}
		// A NaN crossing position puts the axis line at 0.
		xAxisY = Double.isNaN(xAxisY) ? 0.0 : xAxisY;
		horizontalLine(axis, xAxisY, viewportRect, axisPathInfo);
		this.getLabelPanel().setCrossingValue(crossAxisLabelsOffset);

		// Discrete mode: one major line and, when the text is non-empty, one label for each
		// visible data date.
		if (this.getDisplayType() == TimeAxisDisplayType.DISCRETE)
		{
			// Set labels
			int firstIndex = this.getFirstVisibleIndex(windowRect, viewportRect);
			int lastIndex = this.getLastVisibleIndex(windowRect, viewportRect);

			if(firstIndex < 0 || lastIndex < 0)
			{
				return;
			}

			double oldPosition = Double.NaN;

			for (int i = firstIndex; i <= lastIndex; i++)
			{
				// Loop positions are in date order and are mapped to column positions through the
				// sort list when it exists.
				int actualIndex = getSortedDateTimeIndices() == null ? i : getSortedDateTimeIndices().inner[i];
				double position = this.getScaledValue(getDateTimeColumn().getItem(actualIndex).getTime().getTime(), ctx);

				// Dates that scale to the same pixel as the previous one are skipped, so duplicate
				// dates draw a single line and label.
				if (position == oldPosition)
				{
					continue;
				}

				oldPosition = position;
				if (this.getCategoryMode() == CategoryMode.MODE2)
				{
					double groupCenter = this.getGroupCenter(i, windowRect, viewportRect);
					position += this.getIsInverted() ? -groupCenter : groupCenter;
				}

				// Dates shifted outside the viewport are skipped after the MODE2 shift.
				if (position < viewportRect._left || position > viewportRect._right)
				{
					continue;
				}

				// Make lines
				verticalLine(majorLines, position, viewportRect, majorPathInfo);
				this.getMajorLinePositions().add(position);

				// Add Labels

				if (getFastItemsSource() != null && i < getFastItemsSource().getCount())
				{
					// The label is built from the source item at the column position, not from the
					// date.
					Object txt = super.getLabel(getFastItemsSource().getItem(actualIndex));

					// do not create labels whose string representations are empty.
					// this can be useful if you want just one or two labeled locations on every five major labels.
					if (!Double.isNaN(position) && !Double.isInfinite(position) && txt != null && !(txt instanceof String && ((String)txt).equals("")))
					{
						this.getLabelDataContext().add(txt);
						this.getLabelPositions().add(new LabelPosition(position));
					}
				}
			}
		}
		else // else not discrete
		{

			// Continuous mode: evenly spaced lines across the visible range, taken in ascending
			// order whatever the inversion.
			double leftUnscaled = this.getUnscaledValue(viewportRect._left, ctx);
			double rightUnscaled = this.getUnscaledValue(viewportRect._right, ctx);

			double leftVal = Math.min(leftUnscaled, rightUnscaled);
			double rightVal = Math.max(leftUnscaled, rightUnscaled);
			double isPaired = 0;
			// In MODE2 every line and label is shifted by the group center in pixels, negated when
			// inverted.
			if (this.getCategoryMode() == CategoryMode.MODE2)
			{
				// Offset of the group center, in pixels
				double catSize = this.getGroupCenter(0, windowRect, viewportRect);
				isPaired = 1.0 * (this.getIsInverted() ? -catSize : catSize);
			}
			// Picks a major interval and minor count for the visible range
			LinearNumericSnapper snapper = new LinearNumericSnapper(leftVal, rightVal, viewportRect._width);

			// This is the minimum interval we could fit
			double interval = this.getHasUserInterval() ? this.getUserIntervalTicks() : snapper.getInterval();

			//prepare strips flipping
			int startIndex = (int)Math.floor((leftVal - this.getActualMinimumValue().getTime().getTime()) / interval);
			// Interval counts from the actual minimum, e.g. minimum 0, interval 1000, visible 2500
			// to 7200 give startIndex 2 and endIndex 8.
			int endIndex = (int)Math.ceil((rightVal - this.getActualMinimumValue().getTime().getTime()) / interval);

			int i = startIndex;
			double majorLineX = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + i * interval, ctx) + isPaired;
			int lineX;
			int limit = (int)Math.ceil(viewportRect._right);
			int leftLim = (int)Math.floor(viewportRect._left);
			double majorLineXNext;
			// Each step computes the next line's pixel first so the strip can span from this line
			// to the next; the next value is then reused as the current one.
			while (i <= endIndex)
			{
				majorLineXNext = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + (i + 1) * interval, ctx) + isPaired;
				if (!Double.isNaN(majorLineX) && !Double.isInfinite(majorLineX))
				{
					lineX = (int)Math.round(majorLineX);
					if (lineX <= limit)
					{
						// Strips fill every other interval, keyed on the interval number so the
						// pattern stays fixed while panning.
						if (i % 2 == 0)
						{
							verticalStrip(strips, majorLineX, majorLineXNext, viewportRect);
						}
						verticalLine(majorLines, majorLineX, viewportRect, majorPathInfo);
						this.getMajorLinePositions().add(majorLineX);

						if (this.getShouldRenderMinorLines())
						{
							// Minor lines split each interval into getMinorCount equal parts,
							// drawing the interior ones only.
							for (int mi = 1; mi < snapper.getMinorCount(); mi++)
							{
								double minorLineX = this.getScaledValue(this.getActualMinimumValue().getTime().getTime() + i
	                                                        * interval + mi * interval / (double)snapper.getMinorCount(), ctx) + isPaired;
								verticalLine(minorLines, minorLineX, viewportRect, minorPathInfo);
							}
						}
					}

					// Labels are added only for lines that land inside the viewport's pixel range,
					// and empty texts are skipped.
					if (lineX >= leftLim && lineX <= limit)
					{
						Object text = this.getLabel(DateHelpers.getDate((long) Math.floor(this.getActualMinimumValue().getTime().getTime() + i
	                                                    * interval)));
						if (text != null && !"".equals(text))
						{
							this.getLabelDataContext().add(text);
							this.getLabelPositions().add(new LabelPosition(majorLineX));
						}
					}
				}
				i++;
				majorLineX = majorLineXNext;
			}

		} // end of else not discrete


		// Inside-top or inside-bottom labels on a crossing axis make the viewer re-layout its
		// panels.
		if ((this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE) && this.getCrossingAxis() != null && this.getLabelSettings() != null && (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP || this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM))
		{
			this.getSeriesViewer().invalidatePanels();
		}
		// Render Labels
		this.getLabelPanel().setLabelDataContext(this.getLabelDataContext());
		this.getLabelPanel().setLabelPositions(this.getLabelPositions());
		this.renderLabels();
	}

	public long setActualInterval(long value)
	{
		_actualInterval = value;
		return value;
	}

	/**
	 * Raises ActualMaximumValue change only when the date differs; the actual minimum setter below
	 * follows the same rule.
	 */
	public Calendar setActualMaximumValue(Calendar value)
	{
		if (DateHelpers.areNotEqual(_actualMaximumValue, value))
		{
			Calendar old = _actualMaximumValue;
			_actualMaximumValue = value;
			raisePropertyChanged(ActualMaximumValuePropertyName, old, value);
		}
		return value;
	}

	public Calendar setActualMinimumValue(Calendar value)
	{
		if (DateHelpers.areNotEqual(_actualMinimumValue, value))
		{
			Calendar old = _actualMinimumValue;
			_actualMinimumValue = value;
			raisePropertyChanged(ActualMinimumValuePropertyName, old, value);
		}
		return value;
	}

	public String setDateTimeMemberPath(String value)
	{
		setValue(dateTimeMemberPathProperty, value);
		return value;
	}

	public CategoryDateTimeXAxisView setDateTimeView(CategoryDateTimeXAxisView value)
	{
		_dateTimeView = value;
		return value;
	}

	public TimeAxisDisplayType setDisplayType(TimeAxisDisplayType value)
	{
		setValue(displayTypeProperty, value);
		return value;
	}

	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}

	public long setInterval(long value)
	{
		setValue(intervalProperty, value);
		return value;
	}

	public Calendar setMaximumValue(Calendar value)
	{
		setValue(maximumValueProperty, value);
		return value;
	}

	public Calendar setMinimumValue(Calendar value)
	{
		setValue(minimumValueProperty, value);
		return value;
	}

	/**
	 * Reports the actual limits alongside the effective limits (user values when set, otherwise
	 * actual) and always returns true.
	 */
	@Override
	public boolean updateRangeOverride()
	{
		long oldAMin = this.getActualMinimumValue().getTime().getTime();
		long oldAMax = this.getActualMaximumValue().getTime().getTime();

		long oldMin = !this.minimumValueIsSet() ? this.getActualMinimumValue().getTime().getTime() : this.getMinimumValue().getTime().getTime();
		long oldMax = !this.maximumValueIsSet() ? this.getActualMaximumValue().getTime().getTime() : this.getMaximumValue().getTime().getTime();

		this.raiseRangeChanged(new AxisRangeChangedEventArgs((double)oldAMin, (double)oldMin, (double)oldAMax, (double)oldMax));
		return true;
	}

	/**
	 * The axis is invalid when the actual range has zero width, since scaling would divide by
	 * zero.
	 */
	@Override
	public boolean validateAxis(Rect windowRect, Rect viewportRect, AxisView view)
	{
		if (!super.validateAxis(windowRect, viewportRect, view))
		{
			return false;
		}

		if (DateHelpers.areEqual(this.getActualMinimumValue(), this.getActualMaximumValue()))
		{
			return false;
		}

		return true;
	}
}
