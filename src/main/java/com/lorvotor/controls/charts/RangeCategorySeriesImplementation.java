/*
 * Keeps the high and low columns of a range series in step with its data source and member paths,
 * and reports them to axes, bucketing and frame preparation. A change of member path or source
 * deregisters the old columns and registers new ones. Column changes then update the numeric axis
 * range, or, if that returns false, recalculate buckets and render. getRange gives the axes their
 * extents from both columns, and validateSeries refuses to draw until both columns have items and
 * buckets are at least one item wide.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Base of the category series with a low and a high value per item. The two columns are
 * registered on the data source under HighMemberPath and LowMemberPath; frames are prepared by a
 * RangeCategoryFramePreparer, so a bucket is {x, low, high}.
 */
public abstract class RangeCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasHighLowValueCategory
{
	/**
	 * These names are compile-time constants, which lets propertyUpdatedOverride use them as
	 * switch labels.
	 */
	public static final String HighMemberPathPropertyName = "HighMemberPath";
	public static final String LowMemberPathPropertyName = "LowMemberPath";
	public static final String HighColumnPropertyName = "HighColumn";
	public static final String LowColumnPropertyName = "LowColumn";

	/**
	 * The change callback raises the change again under HighMemberPath, the name that
	 * propertyUpdatedOverride switches on.
	 */
	public static DependencyProperty highMemberPathProperty = DependencyProperty.register(HighMemberPathPropertyName, String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((RangeCategorySeriesImplementation)Caster.dynamicCast(d, RangeCategorySeriesImplementation.class)).raisePropertyChanged(HighMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty lowMemberPathProperty = DependencyProperty.register(LowMemberPathPropertyName, String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((RangeCategorySeriesImplementation)Caster.dynamicCast(d, RangeCategorySeriesImplementation.class)).raisePropertyChanged(LowMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	private IFastItemColumn__1<Double> _highColumn;
	private IFastItemColumn__1<Double> _lowColumn;
	private RangeCategoryFramePreparer _rangeFramePreparer;

	public RangeCategorySeriesImplementation()
	{
		// The view's bucket calculator is captured once here, so the view must exist when this
		// constructor runs.
		_rangeFramePreparer = new RangeCategoryFramePreparer(this, this.getCategoryView(), this, this, this.getCategoryView().getBucketCalculator());
	}

	public RangeCategoryFramePreparer getRangeFramePreparer()
	{
		return _rangeFramePreparer;
	}

	public String getHighMemberPath()
	{
		return (String)this.getValue(highMemberPathProperty);
	}

	public String setHighMemberPath(String value)
	{
		this.setValue(highMemberPathProperty, value);
		return value;
	}

	public String getLowMemberPath()
	{
		return (String)this.getValue(lowMemberPathProperty);
	}

	public String setLowMemberPath(String value)
	{
		this.setValue(lowMemberPathProperty, value);
		return value;
	}

	public IFastItemColumn__1<Double> getHighColumn()
	{
		return _highColumn;
	}

	public IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldValue = _highColumn;
		// A change is raised only when the reference differs; setting the same column again raises
		// nothing.
		if (oldValue != value)
		{
			_highColumn = value;
			this.raisePropertyChanged(HighColumnPropertyName, oldValue, value);
		}
		return value;
	}

	public IFastItemColumn__1<Double> getLowColumn()
	{
		return _lowColumn;
	}

	public IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldValue = _lowColumn;
		if (oldValue != value)
		{
			_lowColumn = value;
			this.raisePropertyChanged(LowColumnPropertyName, oldValue, value);
		}
		return value;
	}

	/**
	 * Returns the same column objects as plain lists.
	 */
	public IList__1<Double> getCategoryHighColumn()
	{
		return _highColumn;
	}

	public IList__1<Double> getCategoryLowColumn()
	{
		return _lowColumn;
	}

	public CategoryMode getCurrentCategoryMode()
	{
		// Derived from preferredCategoryMode, so a subclass that ignores the axis, such as the
		// range area series, always reports the same mode.
		return this.preferredCategoryMode((CategoryAxisBaseImplementation)Caster.dynamicCast(this.fetchXAxis(), CategoryAxisBaseImplementation.class));
	}

	public int getCurrentMode2Index()
	{
		return this.getMode2Index();
	}

	public ICategoryScaler getScaler()
	{
		return (ICategoryScaler)Caster.dynamicCast(this.fetchXAxis(), ICategoryScaler.class);
	}

	public IScaler getYScaler()
	{
		return (IScaler)Caster.dynamicCast(this.fetchYAxis(), IScaler.class);
	}

	public IBucketizer getBucketizer()
	{
		return this.getCategoryView().getBucketCalculator();
	}

	public IDetectsCollisions provideCollisionDetector()
	{
		// Creates a new avoider on every call, so no collision state carries over between callers.
		return new CollisionAvoider();
	}

	/**
	 * The x axis spans the item indices, the y axis the lowest low to the highest high.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// If either column is missing or empty, no axis gets a range.
		if (_highColumn == null || _lowColumn == null || _highColumn.getCount() == 0 || _lowColumn.getCount() == 0)
		{
			return null;
		}
		if (axis == this.fetchXAxis())
		{
			// The shorter column bounds the x range: 10 highs and 8 lows give 0 to 7.
			return new AxisRange(0, (double)Math.min(_highColumn.getCount(), _lowColumn.getCount()) - 1);
		}
		if (axis == this.fetchYAxis())
		{
			// Both columns feed both ends of the range, so items whose low exceeds their high
			// still fit.
			double min = Math.min(_lowColumn.getMinimum(), _highColumn.getMinimum());
			double max = Math.max(_lowColumn.getMaximum(), _highColumn.getMaximum());
			return new AxisRange(min, max);
		}
		return null;
	}

	@Override
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		// The range preparer runs after the base preparation, on the same frame.
		this.getRangeFramePreparer().prepareFrame(frame, view);
	}

	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// Only removals, insertions and resets recalculate buckets; other actions keep the current
		// buckets.
		if (action == FastItemsSourceEventAction.REMOVE || action == FastItemsSourceEventAction.INSERT || action == FastItemsSourceEventAction.RESET)
		{
			this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		}
		// When updateNumericAxisRange returns false, the series is rendered here directly.
		if (!this.updateNumericAxisRange())
		{
			this.renderSeries(false);
		}
	}

	@Override
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		boolean valid = super.validateSeries(windowRect, viewport, view);
		// Besides the base checks, both columns need items, and the view's calculator needs a
		// bucket size of at least 1.
		return valid && _highColumn != null && _lowColumn != null && _highColumn.getCount() > 0 && _lowColumn.getCount() > 0 && ((CategorySeriesView)view).getBucketCalculator().bucketSize >= 1;
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A Java switch on a null String throws NullPointerException, so a null name returns
		// first.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "FastItemsSource":
				IFastItemsSource oldSource = (IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class);
				// The old columns are deregistered from the source they came from before the
				// fields are cleared.
				if (oldSource != null)
				{
					oldSource.deregisterColumn(_highColumn);
					oldSource.deregisterColumn(_lowColumn);
					this.setHighColumn(null);
					this.setLowColumn(null);
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					// New columns come from the current member paths; when the new value is not an
					// IFastItemsSource, no columns are registered.
					this.setHighColumn(this.registerDoubleColumn(this.getHighMemberPath()));
					this.setLowColumn(this.registerDoubleColumn(this.getLowMemberPath()));
				}
				if (!this.updateNumericAxisRange())
				{
					this.renderSeries(false);
				}
				break;
			case HighMemberPathPropertyName:
				// Without a source there is nothing to register; the FastItemsSource case creates
				// the column once a source arrives.
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(_highColumn);
					this.setHighColumn(this.registerDoubleColumn(this.getHighMemberPath()));
				}
				break;
			case LowMemberPathPropertyName:
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(_lowColumn);
					this.setLowColumn(this.registerDoubleColumn(this.getLowMemberPath()));
				}
				break;
			// Both column changes share one branch: buckets and rendering are refreshed only when
			// the axis range update returns false.
			case HighColumnPropertyName:
			case LowColumnPropertyName:
				if (!this.updateNumericAxisRange())
				{
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}
				break;
		}
	}
}
