/*
 * Base series logic for charts that plot open, high, low, close and volume values against a
 * category x axis and a numeric y axis. Five member-path properties become numeric columns on the
 * items source through registerColumn and deRegisterColumn. propertyUpdatedOverride reacts to
 * property changes: it rebuilds columns, moves axis registrations, recalculates buckets and then
 * usually calls renderSeries. When the x axis implements ISortingAxis, values are read through the
 * axis's sorted index list, and lazily built sorted copies of each column are kept in step by
 * dataUpdatedOverride. renderSeriesOverride rotates three CategoryFrame fields to animate between
 * prepared frames. provideDataSource and provideSupportingCalculations package the columns and
 * derived sequences for indicator calculations.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.controls.charts.util.SafeReadOnlyDoubleCollection;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

import java.util.HashMap;

/**
 * Abstract, and prepareFrame here only clears the frame, so what a frame holds comes from a
 * subclass or from the view's onRenderFrame. The class exposes its x axis to callers through
 * getAssociatedCategoryAxis, which is what IHasCategoryAxis asks for.
 */
public abstract class FinancialSeriesImplementation extends SeriesImplementation implements IHasCategoryAxis
{
	/** The name of the CloseColumn property used by CloseColumnProperty. */
	public static final String CloseColumnPropertyName = "CloseColumn";
	
	/** The name of the CloseMemberPath property used by CloseMemberPathProperty. */
	public static final String CloseMemberPathPropertyName = "CloseMemberPath";
	
	/** The name of the HighColumn property used by HighColumnProperty. */
	public static final String HighColumnPropertyName = "HighColumn";
	
	/** The name of the HighMemberPath property used by HighMemberPathProperty. */
	public static final String HighMemberPathPropertyName = "HighMemberPath";
	
	/** The name of the IsCustomCategoryStyleAllowed property used by IsCustomCategoryStyleAllowedProperty. */
	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed";
	
	/** The name of the IsTransitionInEnabled property used by IsTransitionInEnabledProperty. */
	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled";
	
	/** The name of the LowColumn property used by LowColumnProperty. */
	public static final String LowColumnPropertyName = "LowColumn";
	
	/** The name of the LowMemberPath property used by LowMemberPathProperty. */
	public static final String LowMemberPathPropertyName = "LowMemberPath";
	
	/** The name of the NegativeBrush property used by NegativeBrushProperty. */
	public static final String NegativeBrushPropertyName = "NegativeBrush";
	
	/** The name of the OpenColumn property used by OpenColumnProperty. */
	public static final String OpenColumnPropertyName = "OpenColumn";
	
	/** The name of the OpenMemberPath property used by OpenMemberPathProperty. */
	public static final String OpenMemberPathPropertyName = "OpenMemberPath";
	
	/** The name of the TransitionInMode property used by TransitionInModeProperty. */
	public static final String TransitionInModePropertyName = "TransitionInMode";
	
	/** The name of the VolumeColumn property used by VolumeColumnProperty. */
	public static final String VolumeColumnPropertyName = "VolumeColumn";
	
	/** The name of the VolumeMemberPath property used by VolumeMemberPathProperty. */
	public static final String VolumeMemberPathPropertyName = "VolumeMemberPath";
	
	/** The name of the XAxis property used by XAxisProperty. */
	public static final String XAxisPropertyName = "XAxis";
	
	/** The name of the YAxis property used by YAxisProperty. */
	public static final String YAxisPropertyName = "YAxis";
	
	/**
	 * Each property registered on this class has a change callback that forwards the old and new
	 * values to raisePropertyChanged under the property's own name constant. That name is the key
	 * propertyUpdatedOverride looks up, so a new property needs a matching entry there before its
	 * changes have any effect.
	 */
	public static DependencyProperty negativeBrushProperty = DependencyProperty.register(NegativeBrushPropertyName, Brush.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(NegativeBrushPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	/**
	 * Effective flag behind IsCustomCategoryStyleAllowed, refreshed from
	 * fetchIsCustomCategoryStyleAllowed whenever that property changes. Together with a non-null
	 * handler it gates both raiseAssigningCategoryStyles and shouldOverrideCategoryStyle, so a
	 * subclass can veto custom styling by overriding the fetch method.
	 */
	private boolean _actualIsCustomCategoryStyleAllowed;
	/**
	 * Frame for alternate-view rendering; it stays null until the first renderAlternateView call
	 * creates it, and is then cleared and reused on each later call.
	 */
	private CategoryFrame _alternateFrame;
	/**
	 * Close values reordered by the sorting axis's indices. It is null until getCloseColumnAsArray
	 * builds it, and after that dataUpdatedOverride edits it in place, so it mirrors sorted
	 * positions rather than item positions.
	 */
	private DoubleList _closeArray;
	/**
	 * Set by onViewCreated; bucket calculation, highlighting and rendering all read it, so those
	 * paths need a view to have been created first.
	 */
	private FinancialSeriesView _financialView;
	private Rect _fullClip;
	private DoubleList _highArray;
	private DoubleList _lowArray;
	private DoubleList _openArray;
	/**
	 * Last result of getHighlightingInfo. It is handed back to the info builders, which return
	 * this same object when the computed index range has not changed.
	 */
	private HighlightingInfo _prevHighlightingInfo;
	/**
	 * Builds the starting frame for a transition-in animation; the constructor installs a default
	 * instance and renderSeriesOverride uses it.
	 */
	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;
	/**
	 * Frame reused for every thumbnail render; created once in the constructor and never replaced
	 * by this class.
	 */
	private CategoryFrame _thumbnailFrame;
	/**
	 * True from the moment a transition-in animation starts until the TransitionProgress update
	 * reaches 1, at which point the animator's interval and easing are switched back to the normal
	 * transition values.
	 */
	private boolean _transitionInIsInProgress;
	private DoubleList _volumeArray;
	
	/**
	 * Changes to this property are handled in propertyUpdatedOverride, which moves the series
	 * registration from the old axis to the new one.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(XAxisPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	/**
	 * Also drives range updates: a y axis change calls updateRange on the new axis before
	 * re-rendering.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(YAxisPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty openMemberPathProperty = DependencyProperty.register(OpenMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(OpenMemberPathPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty highMemberPathProperty = DependencyProperty.register(HighMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(HighMemberPathPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty lowMemberPathProperty = DependencyProperty.register(LowMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(LowMemberPathPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty closeMemberPathProperty = DependencyProperty.register(CloseMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(CloseMemberPathPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty volumeMemberPathProperty = DependencyProperty.register(VolumeMemberPathPropertyName, String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(VolumeMemberPathPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	/**
	 * Defaults to false, so assigning-category-style handlers are not called until a caller sets
	 * it to true.
	 */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty = DependencyProperty.register(IsCustomCategoryStyleAllowedPropertyName, Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(IsCustomCategoryStyleAllowedPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	/**
	 * Frame holding the most recently prepared target state. These three public frames are
	 * swapped, not copied, by renderSeriesOverride; they must be non-null before
	 * clearSpeedModifiers, renderSeriesOverride or a TransitionProgress update uses them.
	 */
	public CategoryFrame currentFrame;
	
	/**
	 * Column bound to CloseMemberPath on the current items source; changed only through
	 * setCloseColumn so that each real change raises a CloseColumn notification.
	 */
	private IFastItemColumn__1<Double> closeColumn;
	private IFastItemColumn__1<Double> highColumn;
	private IFastItemColumn__1<Double> lowColumn;
	private IFastItemColumn__1<Double> openColumn;
	
	/**
	 * Start state of the running animation; after a swap it may hold what was the transition frame
	 * mid-animation.
	 */
	public CategoryFrame previousFrame;
	
	/**
	 * Receives the interpolation of previousFrame and currentFrame on each TransitionProgress
	 * change and is what gets drawn until progress reaches 1.
	 */
	public CategoryFrame transitionFrame;
	
	private IFastItemColumn__1<Double> volumeColumn;
	
	/**
	 * Shared by all instances and built on first use; it maps a property name to the case number
	 * used in propertyUpdatedOverride's switch.
	 */
	private static HashMap<String, Integer> propertyUpdatedIndices;
	
	/**
	 * Defaults to AUTO; renderSeriesOverride hands this value and getDefaultTransitionInMode to
	 * the source frame preparer together.
	 */
	public static DependencyProperty transitionInModeProperty = DependencyProperty.register(TransitionInModePropertyName, CategoryTransitionInMode.class, FinancialSeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(TransitionInModePropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	public static DependencyProperty isTransitionInEnabledProperty = DependencyProperty.register(IsTransitionInEnabledPropertyName, Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject object,DependencyPropertyChangedEventArgs args) { ((FinancialSeriesImplementation) Caster.dynamicCast(object, FinancialSeriesImplementation.class)).raisePropertyChanged(IsTransitionInEnabledPropertyName, args.getOldValue(), args.getNewValue()); } }));
	
	/**
	 * Handler raised while styles are assigned to drawn segments; raiseAssigningCategoryStyles
	 * only calls it while the effective custom-style flag is true.
	 */
	public AssigningCategoryStyleEventHandler assigningCategoryStyle = null;
	/**
	 * Maps each registered column to the member path it came from. registerColumn adds an entry
	 * here and in mappingToColumnName, and deRegisterColumn removes both, so the two maps together
	 * let a column be traced back to its path and column property name.
	 */
	protected Dictionary__2<IFastItemColumn__1<Double>, String> columnToMapping = new Dictionary__2<IFastItemColumn__1<Double>, String>(new TypeInfo(IFastItemColumn__1.class, new TypeInfo[0]), new TypeInfo(String.class));
	
	/**
	 * Maps a member path to the name of the column property it feeds, such as the OpenColumn name
	 * constant.
	 */
	protected Dictionary__2<String, String> mappingToColumnName = new Dictionary__2<String, String>(new TypeInfo(String.class), new TypeInfo(String.class));
	
	/**
	 * Raised while an items source change swaps all five columns, so that column change
	 * notifications arriving in between skip the range update and bucket recalculation; the items
	 * source case does that once at the end.
	 */
	private boolean _ignoreColumnChanges;
	/**
	 * Optional handler that may supply its own typical values; getTypicalColumn uses its output
	 * instead of the high-low-close mean when it leaves a typical column on the data source.
	 */
	public FinancialEventHandler typical;
	/**
	 * Optional handler that may replace the default list of columns the typical values depend on;
	 * fetchTypicalBasedOn calls it.
	 */
	public FinancialEventHandler typicalBasedOn;
	/**
	 * Re-entry guard for fetchTypicalBasedOn: building a data source calls fetchTypicalBasedOn
	 * again, and this flag makes that inner call skip the handler.
	 */
	private boolean _dontRenderTypical;
	
	/**
	 * Prepares and finishes the category style arguments around the assigning-style event in
	 * performCategoryStyleOverride.
	 */
	protected CategorySeriesRenderManager renderManager;
	
	/** Creates a new instance of the FinancialSeriesImplementation class.*/
	public FinancialSeriesImplementation()
	{
		// The render manager is created before anything else so performCategoryStyleOverride can
		// use it at any time. The transition preparer and thumbnail frame are made here, while the
		// alternate frame is created lazily on first alternate render.
		renderManager = new CategorySeriesRenderManager();
		_ignoreColumnChanges = false;
		typical = null;
		typicalBasedOn = null;
		_dontRenderTypical = false;
		this.setActualIsCustomCategoryStyleAllowed(false);
		this.setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());
		this.setThumbnailFrame(new CategoryFrame(3));
		// Registers this class as the default style key.
		this.setDefaultStyleKey(FinancialSeriesImplementation.class);
	}
	
	
	/** Gets the event that is raised when styles are being assigned to drawable segments of the series.*/
	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle()
	{
		return this.assigningCategoryStyle;
	}
	
	/** Sets the event that is raised when styles are being assigned to drawable segments of the series.*/
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler __value)
	{
		this.assigningCategoryStyle = __value;
	}
	
	/**
	 * Undoes registerColumn: it deregisters the column from the given source and removes its
	 * entries from both mapping dictionaries. A null column is a no-op. The member path is looked
	 * up before the column entry is removed, because that lookup needs the column key.
	 */
	private void deRegisterColumn(IFastItemsSource source, IFastItemColumn__1<Double> column)
	{
		if (column == null)
		{
			return;
		}
		source.deregisterColumn(column);
		String mapping = this.columnToMapping.getItem(column);
		this.mappingToColumnName.removeKey(mapping);
		this.columnToMapping.removeKey(column);
	}
	
	/**
	 * Registers a double column for the member path and records both mappings. The column property
	 * name stored in mappingToColumnName is the one the caller passes, which lets later code map a
	 * member path back to the column it feeds.
	 */
	private IFastItemColumn__1<Double> registerColumn(IFastItemsSource source, String memberPath, String columnName)
	{
		IFastItemColumn__1<Double> column = this.registerDoubleColumn(memberPath);
		this.columnToMapping.add(column, memberPath);
		this.mappingToColumnName.add(memberPath, columnName);
		return column;
	}
	
	private CategoryFrame getAlternateFrame()
	{
		return _alternateFrame;
	}
	
	private HighlightingInfo getPrevHighlightingInfo()
	{
		return _prevHighlightingInfo;
	}
	
	private CategoryFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}
	
	/**
	 * Clears speed modifiers on the base and on all three animation frames; each frame must be
	 * non-null when this runs.
	 */
	protected void clearSpeedModifiers()
	{
		super.clearSpeedModifiers();
		this.previousFrame.clearSpeedModifiers();
		this.currentFrame.clearSpeedModifiers();
		this.transitionFrame.clearSpeedModifiers();
	}
	
	/**
	 * After the base update, keeps each non-null sorted column cache in step with the items
	 * source. Positions here are sorted positions: sortedIndices.inner[i] gives the item whose
	 * values belong at position i. For example, with sorted indices [2, 0, 1], an INSERT at
	 * position 1 with count 1 inserts item 0's values at cache position 1. Caches that were never
	 * built stay null and are not touched.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		super.dataUpdatedOverride(action, position, count, propertyName);
		// The sorted copies of the columns are kept in step with the data source.
		if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
		{
			IntList sortedIndices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
			switch (action)
			{
				// Drops count entries starting at position from each existing cache, mirroring the
				// removed items.
				case REMOVE:
					if (_openArray != null)
					{
						_openArray.removeRange(position, count);
					}
					if (_highArray != null)
					{
						_highArray.removeRange(position, count);
					}
					if (_lowArray != null)
					{
						_lowArray.removeRange(position, count);
					}
					if (_closeArray != null)
					{
						_closeArray.removeRange(position, count);
					}
					if (_volumeArray != null)
					{
						_volumeArray.removeRange(position, count);
					}
					break;
				// Inserts one value per new position, reading the item index from the axis's
				// sorted indices, which must already include the new items.
				case INSERT:
					for (int i = position; i < position + count; i++)
					{
						int sortedIndex = sortedIndices.inner[i];
						if (_openArray != null)
						{
							_openArray.insert(i, this.getOpenColumn().getItem(sortedIndex));
						}
						if (_highArray != null)
						{
							_highArray.insert(i, this.getHighColumn().getItem(sortedIndex));
						}
						if (_lowArray != null)
						{
							_lowArray.insert(i, this.getLowColumn().getItem(sortedIndex));
						}
						if (_closeArray != null)
						{
							_closeArray.insert(i, this.getCloseColumn().getItem(sortedIndex));
						}
						if (_volumeArray != null)
						{
							_volumeArray.insert(i, this.getVolumeColumn().getItem(sortedIndex));
						}
					}
					break;
				// Replacements and changes overwrite the cached values in place, so the cache
				// length stays the same.
				case REPLACE:
				case CHANGE:
					for (int i = position; i < position + count; i++)
					{
						int sortedIndex = sortedIndices.inner[i];
						if (_openArray != null)
						{
							_openArray.inner[i] = this.getOpenColumn().getItem(sortedIndex);
						}
						if (_highArray != null)
						{
							_highArray.inner[i] = this.getHighColumn().getItem(sortedIndex);
						}
						if (_lowArray != null)
						{
							_lowArray.inner[i] = this.getLowColumn().getItem(sortedIndex);
						}
						if (_closeArray != null)
						{
							_closeArray.inner[i] = this.getCloseColumn().getItem(sortedIndex);
						}
						if (_volumeArray != null)
						{
							_volumeArray.inner[i] = this.getVolumeColumn().getItem(sortedIndex);
						}
					}
					break;
				// A reset swaps each cache that already exists for a new empty list; caches that
				// were null stay null.
				case RESET:
					if (_openArray != null)
					{
						_openArray = new DoubleList();
					}
					if (_highArray != null)
					{
						_highArray = new DoubleList();
					}
					if (_lowArray != null)
					{
						_lowArray = new DoubleList();
					}
					if (_closeArray != null)
					{
						_closeArray = new DoubleList();
					}
					if (_volumeArray != null)
					{
						_volumeArray = new DoubleList();
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Returns the column names the typical values depend on, defaulting to high, low and close. If
	 * a TypicalBasedOn handler is set, a data source exists and no outer call is already running,
	 * the handler gets a full-range data source and may replace the list with any non-empty one;
	 * an empty or null answer keeps the default.
	 */
	protected IList__1<String> fetchTypicalBasedOn()
	{
		IList__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
		basedOn.add("HighColumn");
		basedOn.add("LowColumn");
		basedOn.add("CloseColumn");
		if (this.getTypicalBasedOn() != null && this.getFastItemsSource() != null && !_dontRenderTypical)
		{
			// Guards against re-entering through provideDataSource.
			_dontRenderTypical = true;
			// provideDataSource builds a typical column whose basedOn list comes from this method,
			// so without the flag set around it, this call would recurse into itself.
			FinancialCalculationDataSource dataSource = this.provideDataSource(0, this.getFastItemsSource().getCount());
			_dontRenderTypical = false;
			FinancialEventArgs args = new FinancialEventArgs(0, this.getFastItemsSource().getCount(), dataSource, this.provideSupportingCalculations(dataSource));
			this.getTypicalBasedOn().invoke(this, args);
			if (args.getBasedOn() != null && args.getBasedOn().getCount() > 0)
			{
				basedOn = args.getBasedOn();
			}
		}
		return basedOn;
	}
	
	protected boolean getActualIsCustomCategoryStyleAllowed()
	{
		return _actualIsCustomCategoryStyleAllowed;
	}
	
	/** Gets the CategoryAxisBase to which this Series is registered.*/
	/* public */ public CategoryAxisBaseImplementation getAssociatedCategoryAxis()
	{
		return this.getXAxis();
	}
	
	/**
	 * Reads the bucket size from the view's bucket calculator; the view must be a
	 * FinancialSeriesView or the cast throws.
	 */
	protected int getBucketSize(SeriesView view)
	{
		FinancialSeriesView financial = (FinancialSeriesView)view;
		return financial.getBucketCalculator().getBucketSize();
	}
	
	/** Returns the values of the visible category for the requested series.*/
	public Object [ ] getCategoryItems(int startIndex, int endIndex)
	{
		// Delegates to the helper with this series' x axis, which returns null when the axis is
		// not set.
		return this.getCategoryItemsHelper(startIndex, endIndex, this.getXAxis());
	}
	
	/* protected */ protected Object [ ] getCategoryItemsHelper(int startIndex, int endIndex, AxisImplementation categoryAxis)
	{
		if (endIndex < startIndex || startIndex < 0 || startIndex > this.getFastItemsSource().getCount() || endIndex < 0 || endIndex > this.getFastItemsSource().getCount() || categoryAxis == null)
		{
			return null;
		}
		Object [ ] returnValue = new Object [ endIndex - startIndex + 1];
		boolean axisSorts = categoryAxis.getIsSorting();
		IntList sortedIndices = null;
		if (axisSorts)
		{
			sortedIndices = ((ISortingAxis)categoryAxis).getSortedIndices();
		}
		int originalIndex = 0;
		for (int i = startIndex; i <= endIndex; i++)
		{
			if (axisSorts)
			{
				originalIndex = sortedIndices.inner[i];
			}
			else
			{
				originalIndex = i;
			}
			returnValue[i - startIndex] = this.getFastItemsSource().getItem(originalIndex);
		}
		return returnValue;
	}
	
	/** Gets the width of a category in the CategoryAxisBase this Series is registered to.*/
	/* public */ public double getCategoryWidth()
	{
		// Category width for the current view's window and viewport, taken from the x axis; both
		// the axis and the view must exist.
		return this.getXAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}
	
	/* public */ public IFastItemColumn__1<Double> getCloseColumn()
	{
		return this.closeColumn;
	}
	
	/**
	 * Returns the close values as a double array, or null when there is no close column. Without a
	 * sorting x axis the column's own array is returned as is. With one, the sorted cache is built
	 * on first use by reading each sorted index, and a copy trimmed to the cache length is
	 * returned, so callers cannot change the cache. For example, a column [10, 20, 30] with sorted
	 * indices [2, 0, 1] gives [30, 10, 20].
	 */
	public double [ ] getCloseColumnAsArray()
	{
		if (this.getCloseColumn() == null)
		{
			return null;
		}
		if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			return (double [ ])this.getCloseColumn().asArray();
		}
		else
		{
			DoubleList array = _closeArray;
			if (array == null)
			{
				array = new DoubleList(this.getCloseColumn().getCount());
				IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
				double [ ] source = (double [ ])this.getCloseColumn().asArray();
				for (int i = 0; i < indices.getCount(); i++)
				{
					array.add(source[indices.inner[i]]);
				}
				_closeArray = array;
			}
			return java.util.Arrays.copyOf(array.inner, array.getCount());
		}
	}
	
	/** Identifies a property that binds to a close value.*/
	public String getCloseMemberPath()
	{
		return (String)this.getValue(FinancialSeriesImplementation.closeMemberPathProperty);
	}
	
	/**
	 * Mode handed to the source frame preparer next to the TransitionInMode property; EXPAND here.
	 */
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.EXPAND;
	}
	
	/**
	 * Speed type handed to the source frame preparer next to the series' own speed type;
	 * INDEXSCALED here.
	 */
	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.INDEXSCALED;
	}
	
	/**
	 * With no sorting axis the distance is positive infinity, so any finite distance compares
	 * smaller. Otherwise it delegates to the shared helper using the x axis's cached item count
	 * and a callback that turns a point into an unsorted fractional index.
	 */
	protected double getDistanceToIndex(Point point, int index, AxisImplementation sortingCategoryAxis, ScalerParams scalerParams, double offset)
	{
		if (sortingCategoryAxis == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		int actualItemIndex = this.getXAxis().cachedItemsCount;
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getDistanceToIndexHelper(point, index, this.getXAxis(), scalerParams, offset, actualItemIndex, func);
	}
	
	/* public */ public double getExactItemIndex(Point point)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		double actualIndex = 0;
		if (!(windowRect.getIsEmpty()) & !viewport.getIsEmpty() & this.getXAxis() != null)
		{
			double minIndex = this.getXAxis().getUnscaledValue(viewport._left, windowRect, viewport, this.getXAxis().getCategoryMode());
			double maxIndex = this.getXAxis().getUnscaledValue(viewport._right, windowRect, viewport, this.getXAxis().getCategoryMode());
			actualIndex = minIndex + (point.getX() - windowRect._left) / (windowRect._width) * (maxIndex - minIndex);
			if (this.getXAxis().getCategoryMode() != CategoryMode.MODE0)
			{
				actualIndex = actualIndex - 0.5;
			}
		}
		else
		{
			actualIndex = -1;
		}
		return actualIndex;
	}
	
	/**
	 * Same mapping as above but through the shared helper, which ignores axis sorting; the
	 * nearest-index and value lookups below pass this method as their point-to-index callback.
	 */
	public double getExactUnsortedItemIndex(Point point)
	{
		return this.getExactUnsortedItemIndexHelper(point, this.getXAxis());
	}
	
	public FinancialSeriesView getFinancialView()
	{
		return _financialView;
	}
	
	/**
	 * Index of the first bucket from the view's bucket calculator; the view must be a
	 * FinancialSeriesView.
	 */
	protected int getFirstBucket(SeriesView view)
	{
		FinancialSeriesView financial = (FinancialSeriesView)view;
		return financial.getBucketCalculator().getFirstBucket();
	}
	
	/* protected */ protected Rect getFullClip()
	{
		return _fullClip;
	}
	
	/**
	 * Highlights the whole series as indices 0 to count - 1. When the previous info covers the
	 * same range, that object is returned instead of a new equal one. An empty source gives an end
	 * index of -1.
	 */
	protected HighlightingInfo getFullSeriesInfo(Object item, Point point, HighlightingInfo previousInfo)
	{
		HighlightingInfo hinfo = new HighlightingInfo();
		hinfo.setSeries(this);
		hinfo.setStartIndex(0);
		hinfo.setEndIndex(this.getFastItemsSource().getCount() - 1);
		if (previousInfo != null && previousInfo.getStartIndex() == hinfo.getStartIndex() && previousInfo.getEndIndex() == hinfo.getEndIndex())
		{
			return previousInfo;
		}
		return hinfo;
	}
	
	/**
	 * False here, so getHighlightingInfo takes the whole-series path unless a subclass returns
	 * true.
	 */
	protected boolean getHasIndividualElements()
	{
		return false;
	}
	
	/* public */ public IFastItemColumn__1<Double> getHighColumn()
	{
		return this.highColumn;
	}
	
	/**
	 * Same scheme as getCloseColumnAsArray for the high column: raw array without a sorting axis,
	 * otherwise a trimmed copy of a lazily built sorted cache.
	 */
	public double [ ] getHighColumnAsArray()
	{
		if (this.getHighColumn() == null)
		{
			return null;
		}
		if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			return (double [ ])this.getHighColumn().asArray();
		}
		else
		{
			DoubleList array = _highArray;
			if (array == null)
			{
				array = new DoubleList(this.getHighColumn().getCount());
				IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
				double [ ] source = (double [ ])this.getHighColumn().asArray();
				for (int i = 0; i < indices.getCount(); i++)
				{
					array.add(source[indices.inner[i]]);
				}
				_highArray = array;
			}
			return java.util.Arrays.copyOf(array.inner, array.getCount());
		}
	}
	
	public String getHighMemberPath()
	{
		return (String)this.getValue(FinancialSeriesImplementation.highMemberPathProperty);
	}
	
	/**
	 * Chooses per-bucket or whole-series highlighting and records the result, so the next call can
	 * reuse it when the range is unchanged.
	 */
	protected HighlightingInfo getHighlightingInfo(Object item, Point point)
	{
		HighlightingInfo returnVal = null;
		if (this.getHasIndividualElements())
		{
			returnVal = this.getSpecificHighlightingInfo(item, point, this.getPrevHighlightingInfo());
		}
		else
		{
			returnVal = this.getFullSeriesInfo(item, point, this.getPrevHighlightingInfo());
		}
		this.setPrevHighlightingInfo(returnVal);
		return returnVal;
	}
	
	/**
	 * Raw property value; the effective value used when rendering is the separate flag set from
	 * fetchIsCustomCategoryStyleAllowed.
	 */
	public boolean getIsCustomCategoryStyleAllowed()
	{
		return (Boolean)this.getValue(FinancialSeriesImplementation.isCustomCategoryStyleAllowedProperty);
	}
	
	/* public */ public boolean getIsFinancial()
	{
		return true;
	}
	
	protected boolean getIsHighlightingSupported()
	{
		return true;
	}
	
	/** Gets whether the series supports transition in */
	public boolean getIsTransitionInEnabled()
	{
		return (Boolean)this.getValue(FinancialSeriesImplementation.isTransitionInEnabledProperty);
	}
	
	/* public */ public Object getItem(Point point)
	{
		int actualIndex = 0;
		Object indexObject = null;
		if (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
		{
			actualIndex = this.getItemIndexSorted(point);
			if (actualIndex == -1)
			{
				return null;
			}
		}
		else
		{
			actualIndex = this.getItemIndex(point);
		}
		if (actualIndex >= 0 && this.getFastItemsSource() != null && actualIndex < this.getFastItemsSource().getCount())
		{
			indexObject = this.getFastItemsSource().getItem(actualIndex);
		}
		else
		{
			indexObject = null;
		}
		return indexObject;
	}
	
	/* public */ public int getItemIndex(Point point)
	{
		// Rounds half up, so 2.5 becomes 3 and 2.4 becomes 2; a -1 from getExactItemIndex stays
		// -1, which getItem then treats as out of range.
		return (int)Math.round(this.getExactItemIndex(point));
	}
	
	/* protected */ protected int getItemIndexSorted(Point point)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		int actualIndex = 0;
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty())
		{
			ScalerParams par = new ScalerParams(windowRect, viewport, this.getXAxis().getIsInverted());
			ISortingAxis axs = (ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);
			double minValue = this.getXAxis().getUnscaledValue(viewport._left, par);
			double maxValue = this.getXAxis().getUnscaledValue(viewport._right, par);
			double offsetRatio = (point.getX() - windowRect._left) / (windowRect._width);
			double unscaledValue = minValue + (maxValue - minValue) * offsetRatio;
			actualIndex = axs.getIndexClosestToUnscaledValue(unscaledValue);
		}
		else
		{
			actualIndex = -1;
		}
		return actualIndex;
	}
	
	/* public */ public IFastItemColumn__1<Double> getLowColumn()
	{
		return this.lowColumn;
	}
	
	/**
	 * Same scheme as getCloseColumnAsArray for the low column.
	 */
	public double [ ] getLowColumnAsArray()
	{
		if (this.getLowColumn() == null)
		{
			return null;
		}
		if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			return (double [ ])this.getLowColumn().asArray();
		}
		else
		{
			DoubleList array = _lowArray;
			if (array == null)
			{
				array = new DoubleList(this.getLowColumn().getCount());
				IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
				double [ ] source = (double [ ])this.getLowColumn().asArray();
				for (int i = 0; i < indices.getCount(); i++)
				{
					array.add(source[indices.inner[i]]);
				}
				_lowArray = array;
			}
			return java.util.Arrays.copyOf(array.inner, array.getCount());
		}
	}
	
	public String getLowMemberPath()
	{
		return (String)this.getValue(FinancialSeriesImplementation.lowMemberPathProperty);
	}
	
	/** Identifies a property that binds to the negative brush. */
	public Brush getNegativeBrush()
	{
		return (Brush)this.getValue(FinancialSeriesImplementation.negativeBrushProperty);
	}
	
	
	/** Gets the index of the next or exact index for the given point. */
	public int getNextOrExactIndex(Point point, boolean nearestIfNotFound)
	{
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getNextOrExactIndexHelper(point, nearestIfNotFound, this.getXAxis(), func, new FinancialValueList(this.getOpenColumn(),this.getHighColumn(),this.getLowColumn(),this.getCloseColumn(),this.getVolumeColumn()));
	}
	
	/** The offset (in world coordinates) from the data item values on the indexed series.*/
	/* public */ public double getOffset(Rect windowRect, Rect viewport)
	{
		if (this.getXAxis() == null)
		{
			return 0;
		}
		double returnValue = 0;
		CategoryMode mode = this.getXAxis().getCategoryMode();
		switch (mode)
		{
			case MODE0:
				returnValue = 0;
				break;
			case MODE1:
				returnValue = this.getXAxis().getCategorySize(windowRect, viewport) * 0.5;
				break;
			case MODE2:
				returnValue = this.getXAxis().getGroupCenter(this.getIndex(), windowRect, viewport);
				break;
		}
		if (this.getXAxis().getIsInverted())
		{
			returnValue = -returnValue;
		}
		return returnValue;
	}
	
	/** Returns the offset value of the indexed series based on the CategoryAxisBase the series is registered to.*/
	/* public */ public double getOffsetValue()
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		return this.getOffset(windowRect, viewport);
	}
	
	/* public */ public IFastItemColumn__1<Double> getOpenColumn()
	{
		return this.openColumn;
	}
	
	/**
	 * Same scheme as getCloseColumnAsArray for the open column.
	 */
	public double [ ] getOpenColumnAsArray()
	{
		if (this.getOpenColumn() == null)
		{
			return null;
		}
		if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			return (double [ ])this.getOpenColumn().asArray();
		}
		else
		{
			DoubleList array = _openArray;
			if (array == null)
			{
				array = new DoubleList(this.getOpenColumn().getCount());
				IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
				double [ ] source = (double [ ])this.getOpenColumn().asArray();
				for (int i = 0; i < indices.getCount(); i++)
				{
					array.add(source[indices.inner[i]]);
				}
				_openArray = array;
			}
			return java.util.Arrays.copyOf(array.inner, array.getCount());
		}
	}
	
	public String getOpenMemberPath()
	{
		return (String)this.getValue(FinancialSeriesImplementation.openMemberPathProperty);
	}
	
	/** Gets the index of the previous or exact index for the given point. */
	public int getPreviousOrExactIndex(Point point, boolean nearestIfNotFound)
	{
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getPreviousOrExactIndexHelper(point, nearestIfNotFound, this.getXAxis(), func, new FinancialValueList(this.getOpenColumn(),this.getHighColumn(),this.getLowColumn(),this.getCloseColumn(),this.getVolumeColumn()));
	}
	
	/* public */ public double getSeriesCloseValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(this.getCloseColumn(), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesCloseValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
			final FinancialSeriesImplementation instance = this;
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>(){
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return instance.getSeriesCloseValue(p, b1, b2);
			}}, 
			new Func__3<Point, Boolean, Integer>(){
				public Integer invoke(Point p, Boolean b1)
				{
					return instance.getPreviousOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getCloseColumn());
				}}, 
				new Func__3<Point, Boolean, Integer>(){
			public Integer invoke(Point p, Boolean b1)
			{
				return instance.getNextOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getCloseColumn());
			}}
			);
	}
	
	
	/* public */ public double getSeriesHighValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(this.getHighColumn(), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesHighValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
			final FinancialSeriesImplementation instance = this;
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>(){
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return instance.getSeriesHighValue(p, b1, b2);
			}}, 
			new Func__3<Point, Boolean, Integer>(){
				public Integer invoke(Point p, Boolean b1)
				{
					return instance.getPreviousOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getHighColumn());
				}}, 
				new Func__3<Point, Boolean, Integer>(){
			public Integer invoke(Point p, Boolean b1)
			{
				return instance.getNextOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getHighColumn());
			}}
			);
	}
	
	
	/* public */ public double getSeriesLowValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(this.getLowColumn(), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesLowValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
			final FinancialSeriesImplementation instance = this;
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>(){
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return instance.getSeriesLowValue(p, b1, b2);
			}}, 
			new Func__3<Point, Boolean, Integer>(){
				public Integer invoke(Point p, Boolean b1)
				{
					return instance.getPreviousOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getLowColumn());
				}}, 
				new Func__3<Point, Boolean, Integer>(){
			public Integer invoke(Point p, Boolean b1)
			{
				return instance.getNextOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getLowColumn());
			}}
			);
	}
	
	
	/* public */ public double getSeriesOpenValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(this.getOpenColumn(), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesOpenValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
			final FinancialSeriesImplementation instance = this;
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>(){
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return instance.getSeriesOpenValue(p, b1, b2);
			}}, 
			new Func__3<Point, Boolean, Integer>(){
				public Integer invoke(Point p, Boolean b1)
				{
					return instance.getPreviousOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getOpenColumn());
				}}, 
				new Func__3<Point, Boolean, Integer>(){
			public Integer invoke(Point p, Boolean b1)
			{
				return instance.getNextOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getOpenColumn());
			}}
			);
	}
	
	
	/* public */ public double getSeriesValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(new FinancialValueList(this.getOpenColumn(),this.getHighColumn(),this.getLowColumn(),this.getCloseColumn(),this.getVolumeColumn()), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), null, null, null);
	}
	
	/* public */ public double getSeriesVolumeValue(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
		double categoryOffset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams par = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		par.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		Func__2<Point, Double> func = new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return FinancialSeriesImplementation.this.getExactUnsortedItemIndex(p);
			}};
		return this.getSeriesValueHelper(this.getVolumeColumn(), point, this.getXAxis(), par, categoryOffset, func, nearestIfNotFound, stopAtCategoryAxes);
	}
	
	/* public */ public Point getSeriesVolumeValuePosition(Point point, boolean nearestIfNotFound, boolean stopAtCategoryAxes)
	{
			final FinancialSeriesImplementation instance = this;
		return this.getSeriesValuePositionHelper(point, nearestIfNotFound, stopAtCategoryAxes, this.getOffset(this.getView().getWindowRect(), this.getView().getViewport()), this.getYAxis(), this.getXAxis(), new Func__4<Point, Boolean, Boolean, Double>(){
			public Double invoke(Point p, Boolean b1, Boolean b2)
			{
				return instance.getSeriesVolumeValue(p, b1, b2);
			}}, 
			new Func__3<Point, Boolean, Integer>(){
				public Integer invoke(Point p, Boolean b1)
				{
					return instance.getPreviousOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getVolumeColumn());
				}}, 
				new Func__3<Point, Boolean, Integer>(){
			public Integer invoke(Point p, Boolean b1)
			{
				return instance.getNextOrExactIndexHelper(p, b1, instance.getXAxis(), new Func__2<Point, Double>(){
			public Double invoke(Point p)
			{
				return instance.getExactUnsortedItemIndex(p);
			}}, instance.getVolumeColumn());
			}}
			);
	}
	
	/**
	 * Finds the bucket nearest to a point for a sorting axis. The frame in use is the transition
	 * frame while animating. The point becomes a world value along the axis's direction, and
	 * buckets are scanned by their first element until the next bucket starts at or past that
	 * value. Then the nearer of the two wins, with ties going to the later bucket. For first
	 * elements [0.1, 0.3, 0.5] and value 0.35, bucket 1 wins with distance 0.05 against 0.15. With
	 * no buckets the result is 0.
	 */
	public int getSortingCategoryBucketIndex(Point point)
	{
		CategoryFrame frame = this.currentFrame;
		if (this.animationActive())
		{
			frame = this.transitionFrame;
		}
		Rect viewport = this.getView().getViewport();
		Rect windowRect = this.getView().getWindowRect();
		AxisImplementation axis = this.getXAxis();
		ScalerParams par = new ScalerParams(windowRect, viewport, axis.getIsInverted());
		double valueToFind = 0;
		double dist = 0;
		// A vertical axis measures along y against the viewport's top and height; otherwise x is
		// used against its left and width.
		if (axis.getIsVertical())
		{
			dist = (point.getY() - windowRect._top) / (windowRect._height) * (viewport._height);
			valueToFind = dist + viewport._top;
		}
		else
		{
			dist = (point.getX() - windowRect._left) / (windowRect._width) * (viewport._width);
			valueToFind = dist + viewport._left;
		}
		int totalBuckets = frame.buckets.getCount();
		int ret = totalBuckets;
		for (int i = 0; i < totalBuckets; i++)
		{
			float [ ] currentBucket = frame.buckets.inner[i];
			float [ ] nextBucket = null;
			if (i < totalBuckets - 1)
			{
				nextBucket = frame.buckets.inner[i + 1];
			}
			// The last bucket has no successor, so the loop always stops there at the latest and
			// returns it when nothing earlier matched.
			if (nextBucket == null || nextBucket[0] >= valueToFind)
			{
				ret = i;
				if (nextBucket != null)
				{
					double currentBucketDistance = Math.abs((double)currentBucket[0] - valueToFind);
					double nextBucketDistance = Math.abs((double)nextBucket[0] - valueToFind);
					if (currentBucketDistance < nextBucketDistance)
					{
					}
					else
					{
						ret = i + 1;
					}
				}
				break;
			}
		}
		return ret;
	}
	
	public CategoryTransitionSourceFramePreparer getSourceFramePreparer()
	{
		return _sourceFramePreparer;
	}
	
	/**
	 * Computes the highlighted index range for a point. With a sorting axis the range is the
	 * single bucket from getSortingCategoryBucketIndex. Otherwise the item index is rounded down
	 * to a multiple of the bucket size, so index 7 with step 3 gives indices 6 to 8. A step of 0
	 * gives null. An unchanged range returns the previous object.
	 */
	protected HighlightingInfo getSpecificHighlightingInfo(Object item, Point point, HighlightingInfo previousInfo)
	{
		int totalItems = this.getFastItemsSource().getCount();
		int firstBucketIndex = this.getFinancialView().getBucketCalculator().getFirstBucket();
		int lastBucketIndex = this.getFinancialView().getBucketCalculator().getLastBucket();
		int stepSize = this.getFinancialView().getBucketCalculator().getBucketSize();
		int startIndex = 0;
		int endIndex = 0;
		if (this.getXAxis().getIsSorting())
		{
			this.animationActive();
			startIndex = this.getSortingCategoryBucketIndex(point);
			endIndex = startIndex;
		}
		else
		{
			if (stepSize == 0)
			{
				return null;
			}
			// Integer division already truncates, so Math.floor does not change the result for
			// non-negative indices.
			startIndex = (int)Math.floor(this.getItemIndex(point) / stepSize) * stepSize;
			endIndex = startIndex + (stepSize - 1);
		}
		if (previousInfo != null && previousInfo.getStartIndex() == startIndex && previousInfo.getEndIndex() == endIndex)
		{
			return previousInfo;
		}
		HighlightingInfo newInfo = new HighlightingInfo();
		newInfo.setSeries(this);
		newInfo.setStartIndex(startIndex);
		newInfo.setEndIndex(endIndex);
		return newInfo;
	}
	
	/* protected */ protected IEnumerable__1<Double> getTL()
	{
		return new EnumerableImpl__1<Double> (new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				class TrueLowClosure
				{
					public int count;
					public int secondCount;
					public int i;
					public int secondIndex;
					public IList__1<Integer> sorted;
				}
				// Per-enumeration state shared across moveNext calls, so two enumerators of the
				// same sequence do not interfere.
				final TrueLowClosure closure = new TrueLowClosure();
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					Double current;
					int state = 0;
					
					public Double getCurrent()
					{
						return current;
					}
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					// Yields the true low of each item: the lower of its low and the previous close.
					public boolean moveNext()
					{
						// Hand-written state machine: states 1 to 4 walk items in sorted order, 5
						// to 8 in plain order, and -2 marks the end. Each yield sets the next
						// state before returning, and the loop continues through states that yield
						// nothing. For lows [5, 7] and closes [6, 9] it yields 5, then min(7, 6) =
						// 6.
						while (true)
						{
							switch (state)
							{
								case 0:
									// The sorted path is taken only when the x axis sorts and
									// actually has sorted indices; otherwise items are read in
									// their own order.
									state = (FinancialSeriesImplementation.this.getXAxisSortRequired() && (((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices() != null)) ? 1 : 5;
									continue;
								case 1:
									// Item count comes from the low column, and the close column
									// is read at i - 1, so both columns must exist and have at
									// least that many values.
									closure.count = FinancialSeriesImplementation.this.getLowColumn().getCount();
									closure.sorted = ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices());
									state = 2;
									// The first item has no previous close, so its low alone is
									// yielded; with zero items the machine falls through to the
									// end state without yielding.
									if (closure.count > 0)
									{
										current = FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(0)));
										return true;
									}
									continue;
								case 2: closure.i = 1; state = 3; continue;
								case 3:
									if (closure.i < closure.count)
									{
										// Both operands pass through makeSafe first, so a NaN or
										// infinite value counts as 0 in the minimum.
										current = Math.min(FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(closure.i))), FinancialSeriesImplementation.this.makeSafe(FinancialSeriesImplementation.this.getCloseColumn().getItem((int)closure.sorted.getItem(closure.i - 1))));
										state = 4;
										return true;
									}
									// Once past the last item the state becomes -2, which the
									// default branch answers with false on every later call.
									state = -2;
									return false;
								case 4: closure.i++; state = 3; continue;
								case 5:
									closure.count = FinancialSeriesImplementation.this.getLowColumn().getCount();
									state = 6;
									if (closure.count > 0)
									{
										current = FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getLowColumn().getItem(0));
										return true;
									}
									continue;
								case 6: closure.i = 1; state = 7; continue;
								case 7:
									if (closure.i < closure.count)
									{
										current = Math.min(FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i)), FinancialSeriesImplementation.this.makeSafe(FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1)));
										state = 8;
										return true;
									}
									state = -2;
									return false;
								case 8: closure.i++; state = 7; continue;
								default: return false;
							}
						}
					}
				};
			}
			
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}
	
	/* protected */ protected IEnumerable__1<Double> getTR()
	{
		return new EnumerableImpl__1<Double> (new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				class TrueRangeClosure
				{
					public int count;
					public int secondCount;
					public int i;
					public int secondIndex;
					public IList__1<Integer> sorted;
				}
				final TrueRangeClosure closure = new TrueRangeClosure();
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					Double current;
					int state = 0;
					
					public Double getCurrent()
					{
						return current;
					}
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					// Yields the true range of each item, taking the previous close into account.
					public boolean moveNext()
					{
						// The first item yields high minus low. Each later item yields the largest
						// of high minus low, the distance from high to the previous close, and the
						// distance from low to the previous close. For high 10, low 8 and a
						// previous close of 12 that is max(2, 2, 4) = 4.
						while (true)
						{
							switch (state)
							{
								case 0:
									state = (FinancialSeriesImplementation.this.getXAxisSortRequired() && (((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices() != null)) ? 1 : 5;
									continue;
								case 1:
									// Count comes from the high column; low and close are read at
									// the same indices, so all three must exist and be long
									// enough.
									closure.count = FinancialSeriesImplementation.this.getHighColumn().getCount();
									closure.sorted = ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices());
									state = 2;
									if (closure.count > 0)
									{
										current = FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getHighColumn().getItem((int)closure.sorted.getItem(0)) - (double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(0)));
										return true;
									}
									continue;
								case 2: closure.i = 1; state = 3; continue;
								case 3:
									if (closure.i < closure.count)
									{
										// Each of the three terms passes through makeSafe, so a
										// NaN or infinite term counts as 0 in the maximum.
										current = Math.max(FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getHighColumn().getItem((int)closure.sorted.getItem(closure.i)) - (double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(closure.i))), Math.max(FinancialSeriesImplementation.this.makeSafe(Math.abs((double)FinancialSeriesImplementation.this.getHighColumn().getItem((int)closure.sorted.getItem(closure.i)) - FinancialSeriesImplementation.this.getCloseColumn().getItem((int)closure.sorted.getItem(closure.i - 1)))), FinancialSeriesImplementation.this.makeSafe(Math.abs((double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(closure.i)) - FinancialSeriesImplementation.this.getCloseColumn().getItem((int)closure.sorted.getItem(closure.i - 1))))));
										state = 4;
										return true;
									}
									state = -2;
									return false;
								case 4: closure.i++; state = 3; continue;
								case 5:
									closure.count = FinancialSeriesImplementation.this.getHighColumn().getCount();
									state = 6;
									if (closure.count > 0)
									{
										current = FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getHighColumn().getItem(0) - (double)FinancialSeriesImplementation.this.getLowColumn().getItem(0));
										return true;
									}
									continue;
								case 6: closure.i = 1; state = 7; continue;
								case 7:
									if (closure.i < closure.count)
									{
										current = Math.max(FinancialSeriesImplementation.this.makeSafe((double)FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) - (double)FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i)), Math.max(FinancialSeriesImplementation.this.makeSafe(Math.abs((double)FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1))), FinancialSeriesImplementation.this.makeSafe(Math.abs((double)FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i) - FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i - 1)))));
										state = 8;
										return true;
									}
									state = -2;
									return false;
								case 8: closure.i++; state = 7; continue;
								default: return false;
							}
						}
					}
				};
			}
			
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}
	
	/* protected */ protected boolean getTransitionInIsInProgress()
	{
		return _transitionInIsInProgress;
	}
	
	/** Gets the transition in mode for the series. */
	public CategoryTransitionInMode getTransitionInMode()
	{
		return (CategoryTransitionInMode)this.getValue(FinancialSeriesImplementation.transitionInModeProperty);
	}
	
	/** Calculates the Typical Price for each Financial bar.*/
	/* public */ public FinancialEventHandler getTypical()
	{
		return this.typical;
	}
	
	/** Gets the handler that decides which columns the Typical Column is based on.*/
	/* public */ public FinancialEventHandler getTypicalBasedOn()
	{
		return this.typicalBasedOn;
	}
	
	/**
	 * Returns a lazy sequence of typical values, either supplied by the Typical handler or
	 * computed as the mean of high, low and close. A new data source is built and the handler
	 * invoked on every enumeration, not once.
	 */
	protected IEnumerable__1<Double> getTypicalColumn()
	{
		return new EnumerableImpl__1<Double> (new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				class TypicalColumnClosure
				{
					public int count;
					public int secondCount;
					public FinancialCalculationDataSource dataSource;
					public IEnumerator__1<Double> en;
					public int i;
					public int secondIndex;
					public IList__1<Integer> sorted;
					public boolean userSpecified;
					public double value;
				}
				final TypicalColumnClosure closure = new TypicalColumnClosure();
				return new EnumeratorImpl__1<Double> (new TypeInfo(Double.class))
				{
					Double current;
					int state = 0;
					
					public Double getCurrent()
					{
						return current;
					}
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					// Yields the user supplied typical values if the Typical handler provides them,
					// otherwise the mean of high, low and close.
					public boolean moveNext()
					{
						// State 0 decides the source, state 1 relays handler-supplied values,
						// state 2 picks sorted or plain order, states 3 and 4 compute sorted
						// means, and states 5 and 6 compute plain ones.
						while (true)
						{
							switch (state)
							{
								case 0:
									closure.userSpecified = false;
									if (FinancialSeriesImplementation.this.getTypical() != null)
									{
										closure.dataSource = FinancialSeriesImplementation.this.provideDataSource(0, FinancialSeriesImplementation.this.getFastItemsSource().getCount());
										FinancialSeriesImplementation.this.getTypical().invoke(FinancialSeriesImplementation.this, new FinancialEventArgs(0, FinancialSeriesImplementation.this.getFastItemsSource().getCount(), closure.dataSource, FinancialSeriesImplementation.this.provideSupportingCalculations(closure.dataSource)));
										// If the data source still has a typical column after the
										// handler runs, that column's values are yielded
										// unchanged, and state 2 then ends the sequence instead of
										// also computing means.
										if (closure.dataSource.getTypicalColumn() != null)
										{
											closure.userSpecified = true;
											closure.en = closure.dataSource.getTypicalColumn().getEnumerator();
											state = 1;
											continue;
										}
									}
									state = 2;
									continue;
								case 1:
									if (closure.en.moveNext())
									{
										closure.value = closure.en.getCurrent().doubleValue();
										current = closure.value;
										return true;
									}
									state = 2;
									continue;
								case 2:
									if (closure.userSpecified)
									{
										state = -2;
										return false;
									}
									if (FinancialSeriesImplementation.this.getXAxisSortRequired() && (((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices() != null))
									{
										// Count comes from the items source, and high, low and
										// close are read for every index, so all three columns
										// must be registered.
										closure.count = FinancialSeriesImplementation.this.getFastItemsSource().getCount();
										closure.sorted = ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(FinancialSeriesImplementation.this.getXAxis(), ISortingAxis.class)).getSortedIndices());
										closure.i = 0;
										state = 3;
										continue;
									}
									closure.count = FinancialSeriesImplementation.this.getFastItemsSource().getCount();
									closure.i = 0;
									state = 5;
									continue;
								case 3:
									if (closure.i < closure.count)
									{
										// Plain mean without makeSafe, so a NaN input gives NaN
										// here; for example, high 10, low 8 and close 9 yield 9.
										current = ((double)FinancialSeriesImplementation.this.getHighColumn().getItem((int)closure.sorted.getItem(closure.i)) + (double)FinancialSeriesImplementation.this.getLowColumn().getItem((int)closure.sorted.getItem(closure.i)) + (double)FinancialSeriesImplementation.this.getCloseColumn().getItem((int)closure.sorted.getItem(closure.i))) / 3.0;
										state = 4;
										return true;
									}
									state = -2;
									return false;
								case 4: closure.i++; state = 3; continue;
								case 5:
									if (closure.i < closure.count)
									{
										current = ((double)FinancialSeriesImplementation.this.getHighColumn().getItem(closure.i) + (double)FinancialSeriesImplementation.this.getLowColumn().getItem(closure.i) + (double)FinancialSeriesImplementation.this.getCloseColumn().getItem(closure.i)) / 3.0;
										state = 6;
										return true;
									}
									state = -2;
									return false;
								case 6: closure.i++; state = 5; continue;
								default: return false;
							}
						}
					}
				};
			}
			
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}
	
	 /** Gets the visible rectangle of containing axes, used to display the series. */ 
	public void getViewInfo(ByRefParam<Rect> viewport, ByRefParam<Rect> windowRect)
	{
		windowRect.value = this.getView().getWindowRect();
		viewport.value = this.getView().getViewport();
	}
	
	/* public */ public IFastItemColumn__1<Double> getVolumeColumn()
	{
		return this.volumeColumn;
	}
	
	public double [ ] getVolumeColumnAsArray()
	{
		if (this.getVolumeColumn() == null)
		{
			return null;
		}
		if (this.getXAxis() == null || Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) == null)
		{
			return (double [ ])this.getVolumeColumn().asArray();
		}
		else
		{
			DoubleList array = _volumeArray;
			if (array == null)
			{
				array = new DoubleList(this.getVolumeColumn().getCount());
				IntList indices = ((ISortingAxis)this.getXAxis()).getSortedIndices();
				double [ ] source = (double [ ])this.getVolumeColumn().asArray();
				for (int i = 0; i < indices.getCount(); i++)
				{
					array.add(source[indices.inner[i]]);
				}
				_volumeArray = array;
			}
			return java.util.Arrays.copyOf(array.inner, array.getCount());
		}
	}
	
	public String getVolumeMemberPath()
	{
		return (String)this.getValue(FinancialSeriesImplementation.volumeMemberPathProperty);
	}
	
	/**
	 * Screen position of the y axis's reference value in the given view, used as the world zero
	 * line when building a transition-in source frame. Empty rects or a missing y axis give 0.
	 */
	public double getWorldZeroValue(FinancialSeriesView view)
	{
		Rect bounds = view.getWindowRect();
		Rect viewport = view.getViewport();
		double dVal = (double)0;
		if (bounds.getIsEmpty() || viewport.getIsEmpty() || this.getYAxis() == null)
		{
			dVal = 0;
		}
		else
		{
			ScalerParams p = new ScalerParams(bounds, viewport, this.getYAxis().getIsInverted());
			dVal = this.getYAxis().getScaledValue(this.getYAxis().getReferenceValue(), p);
		}
		return dVal;
	}
	
	/** The CategoryAxisBase this indexed series uses.*/
	public CategoryAxisBaseImplementation getXAxis()
	{
		return (CategoryAxisBaseImplementation)this.getValue(FinancialSeriesImplementation.xAxisProperty);
	}
	
	/* public */ public boolean getXAxisSortRequired()
	{
		return (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null);
	}
	
	/** The NumericYAxis this indexed series uses.*/
	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(FinancialSeriesImplementation.yAxisProperty);
	}
	
	/** Invalidates the axes on the current series. */
	/* public */ public void invalidateAxes()
	{
		super.invalidateAxes();
		if (this.getXAxis() != null)
		{
			this.getXAxis().renderAxis(false);
		}
		if (this.getYAxis() != null)
		{
			this.getYAxis().renderAxis(false);
		}
	}
	
	/**
	 * Wraps a column for calculation code: null stays null. Without a usable sorting axis the list
	 * is wrapped read-only as is; with one, the wrapper also receives the axis's sorted indices,
	 * so calculations see values in axis order.
	 */
	public IList__1<Double> makeReadOnlyAndEnsureSorted(IList__1<Double> items)
	{
		if (items == null)
		{
			return null;
		}
		if (!this.getXAxisSortRequired() || (((ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class)).getSortedIndices() == null))
		{
			return new SafeReadOnlyDoubleCollection(items);
		}
		else
		{
			return new SafeSortedReadOnlyDoubleCollection(items, ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class)).getSortedIndices()));
		}
	}
	
	/**
	 * Replaces NaN and both infinities with 0 and passes every other value through, so 3.5 stays
	 * 3.5 and NaN becomes 0.
	 */
	public double makeSafe(double val)
	{
		if (Double.isInfinite(val) || Double.isNaN(val))
		{
			return 0;
		}
		return val;
	}
	
	/**
	 * Keeps a typed reference to the new view after the base handles it; a view that is not a
	 * FinancialSeriesView throws here.
	 */
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setFinancialView((FinancialSeriesView)view);
	}
	
	/* protected */ protected void performCategoryStyleOverride(List__1<float [ ]> bucketList, int startIndex, int endIndex, CategoryAxisBaseImplementation sortingCategoryAxis, ScalerParams sp, boolean isThumbnail)
	{
		boolean hli = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryStyleOverride(bucketList, startIndex, endIndex, sortingCategoryAxis, sp, isThumbnail, hli);
		AssigningCategoryStyleEventArgs args = this.renderManager.getCategoryOverrideArgs();
		IFastItemsSource source = this.getFastItemsSource();
		HighlightingInfo highlightingInfo = null;
		if (hli && this.getSeriesViewer() != null)
		{
			highlightingInfo = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, source, sortingCategoryAxis, args.getStartIndex(), args.getEndIndex(), false);
			args.setHighlightingInfo(highlightingInfo);
		}
		args.setIsThumbnail(isThumbnail);
		this.raiseAssigningCategoryStyles(args);
		this.renderManager.postPerformCategoryStyleOverride(highlightingInfo, isThumbnail, hli);
	}
	
	/**
	 * Only clears the frame here, so a frame prepared by this class is empty.
	 */
	public void prepareFrame(CategoryFrame currentFrame, FinancialSeriesView view)
	{
		currentFrame.clearFrame();
	}
	
	/**
	 * After the base handles the change, known property names select a case; unknown names do
	 * nothing more. Cases that break fall through to one renderSeries(false) call at the end,
	 * while cases that return skip it, either because they rendered already or because nothing
	 * needs drawing yet.
	 */
	protected void propertyUpdatedOverride(Object target, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(target, propertyName, oldValue, newValue);
		if (FinancialSeriesImplementation.propertyUpdatedIndices == null)
		{
			FinancialSeriesImplementation.propertyUpdatedIndices = new HashMap<String, Integer>();
			propertyUpdatedIndices.put("SyncLink", 0);
			propertyUpdatedIndices.put("SeriesViewer", 1);
			propertyUpdatedIndices.put("FastItemsSource", 2);
			propertyUpdatedIndices.put("OpenMemberPath", 3);
			propertyUpdatedIndices.put("OpenColumn", 4);
			propertyUpdatedIndices.put("HighMemberPath", 5);
			propertyUpdatedIndices.put("HighColumn", 6);
			propertyUpdatedIndices.put("LowMemberPath", 7);
			propertyUpdatedIndices.put("LowColumn", 8);
			propertyUpdatedIndices.put("CloseMemberPath", 9);
			propertyUpdatedIndices.put("CloseColumn", 10);
			propertyUpdatedIndices.put("VolumeMemberPath", 11);
			propertyUpdatedIndices.put("VolumeColumn", 12);
			propertyUpdatedIndices.put("XAxis", 13);
			propertyUpdatedIndices.put("YAxis", 14);
			propertyUpdatedIndices.put("TransitionProgress", 15);
			propertyUpdatedIndices.put("NegativeBrush", 16);
			propertyUpdatedIndices.put("IsCustomCategoryStyleAllowed", 17);
		}
		if (FinancialSeriesImplementation.propertyUpdatedIndices.containsKey(propertyName))
		{
		switch (FinancialSeriesImplementation.propertyUpdatedIndices.get(propertyName))
		{
			case 0:
				// SyncLink: buckets are recalculated only when both the sync link and the series
				// viewer are present.
				if (this.getSyncLink() == null || this.getSeriesViewer() == null)
				{
					return;
				}
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
			case 1:
				// SeriesViewer: detaching from a viewer removes the series from both axes and
				// attaching adds it back, so axes only track series that have a viewer.
				if (oldValue != null && newValue == null)
				{
					if (this.getXAxis() != null)
					{
						this.getXAxis().deregisterSeries(this);
					}
					if (this.getYAxis() != null)
					{
						this.getYAxis().deregisterSeries(this);
					}
				}
				if (oldValue == null && newValue != null)
				{
					if (this.getXAxis() != null)
					{
						this.getXAxis().registerSeries(this);
					}
					if (this.getYAxis() != null)
					{
						this.getYAxis().registerSeries(this);
					}
				}
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
			case 2:
				// FastItemsSource: the old source's columns are deregistered and cleared, then a
				// column is registered on the new source for each member path that is set. A path
				// left null keeps its column null.
				_ignoreColumnChanges = true;
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					this.deRegisterColumn((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getOpenColumn());
					this.deRegisterColumn((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getHighColumn());
					this.deRegisterColumn((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getLowColumn());
					this.deRegisterColumn((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getCloseColumn());
					this.deRegisterColumn((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class), this.getVolumeColumn());
					this.setOpenColumn(null);
					this.setHighColumn(null);
					this.setLowColumn(null);
					this.setCloseColumn(null);
					this.setVolumeColumn(null);
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					if (this.getOpenMemberPath() != null)
					{
						this.setOpenColumn((this.registerColumn((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class), this.getOpenMemberPath(), FinancialSeriesImplementation.OpenColumnPropertyName)));
					}
					if (this.getHighMemberPath() != null)
					{
						this.setHighColumn((this.registerColumn((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class), this.getHighMemberPath(), FinancialSeriesImplementation.HighColumnPropertyName)));
					}
					if (this.getLowMemberPath() != null)
					{
						this.setLowColumn((this.registerColumn((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class), this.getLowMemberPath(), FinancialSeriesImplementation.LowColumnPropertyName)));
					}
					if (this.getCloseMemberPath() != null)
					{
						this.setCloseColumn((this.registerColumn((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class), this.getCloseMemberPath(), FinancialSeriesImplementation.CloseColumnPropertyName)));
					}
					if (this.getVolumeMemberPath() != null)
					{
						this.setVolumeColumn((this.registerColumn((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class), this.getVolumeMemberPath(), FinancialSeriesImplementation.VolumeColumnPropertyName)));
					}
				}
				_ignoreColumnChanges = false;
				// The bucket recalculation and render happen only when a y axis exists and
				// updateRange returns false; otherwise the method returns without rendering.
				if (this.getYAxis() != null && !this.getYAxis().updateRange())
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			case 3:
				// A member path change re-registers just that column on the current source. The
				// column setter raises its own change, handled by the matching column case, so
				// this case returns without rendering.
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getOpenColumn());
					this.setOpenColumn((this.registerColumn(this.getFastItemsSource(), this.getOpenMemberPath(), FinancialSeriesImplementation.OpenColumnPropertyName)));
				}
		
				return;
			case 4:
				// Column change: same rule as the items source case, plus it does nothing while a
				// source swap has _ignoreColumnChanges set.
				if (this.getYAxis() != null && !this.getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			case 5:
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getHighColumn());
					this.setHighColumn((this.registerColumn(this.getFastItemsSource(), this.getHighMemberPath(), FinancialSeriesImplementation.HighColumnPropertyName)));
				}
		
				return;
			case 6:
				if (this.getYAxis() != null && !this.getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			case 7:
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getLowColumn());
					this.setLowColumn((this.registerColumn(this.getFastItemsSource(), this.getLowMemberPath(), FinancialSeriesImplementation.LowColumnPropertyName)));
				}
		
				return;
			case 8:
				if (this.getYAxis() != null && !this.getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			case 9:
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getCloseColumn());
					this.setCloseColumn((this.registerColumn(this.getFastItemsSource(), this.getCloseMemberPath(), FinancialSeriesImplementation.CloseColumnPropertyName)));
				}
		
				return;
			case 10:
				if (this.getYAxis() != null && !this.getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			case 11:
				if (this.getFastItemsSource() != null)
				{
					this.deRegisterColumn(this.getFastItemsSource(), this.getVolumeColumn());
					this.setVolumeColumn((this.registerColumn(this.getFastItemsSource(), this.getVolumeMemberPath(), FinancialSeriesImplementation.VolumeColumnPropertyName)));
				}
		
				return;
			case 12:
				if (this.getYAxis() != null && !this.getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				else
				{
					return;
				}
				break;
			// XAxis: moves the series registration from the old axis to the new one, then
			// recalculates, renders and flags the thumbnail itself, so it returns instead of
			// falling through to the shared render.
			case 13:
				if (oldValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
				}
				if (newValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
				}
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				return;
			// YAxis: like the x axis case, but also asks the new axis to update its range before
			// rendering.
			case 14:
				if (oldValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
				}
				if (newValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
				}
				this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
				if (this.getYAxis() != null)
				{
					this.getYAxis().updateRange();
				}
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				return;
			// TransitionProgress: the transition frame is interpolated between the previous and
			// current frames at the new progress. At progress 1 the current frame is drawn, and a
			// running transition-in ends by restoring the normal animator interval and easing.
			// Below 1 the interpolated frame is drawn.
			case 15:
				this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);
				if (this.clearAndAbortIfInvalid(this.getView()))
				{
					return;
				}
		
				if (this.getTransitionProgress() == 1)
				{
					this.currentFrame.clearSpeedModifiers();
					this.renderFrame(this.currentFrame, this.getFinancialView());
					if (this.getTransitionInIsInProgress())
					{
						this.setTransitionInIsInProgress(false);
						this.clearSpeedModifiers();
						this.getAnimator().setIntervalMilliseconds((int)this.getTotalMilliseconds());
						this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
					}
				}
				else
				{
					this.renderFrame(this.transitionFrame, this.getFinancialView());
				}
				return;
			// NegativeBrush needs no bookkeeping, only the shared re-render after the switch.
			case 16:
				break;
			// Recomputes the effective custom-style flag through the overridable fetch method
			// before the shared re-render.
			case 17:
				this.setActualIsCustomCategoryStyleAllowed(this.fetchIsCustomCategoryStyleAllowed());
				break;
			default:
				return;
		}
		this.renderSeries(false);
		}
	}
	
	/**
	 * Hook for the effective custom-style flag; this base returns the property value unchanged.
	 */
	protected boolean fetchIsCustomCategoryStyleAllowed()
	{
		return this.getIsCustomCategoryStyleAllowed();
	}
	
	/**
	 * Holds the read-only column wrappers and the range so the data source is filled from one
	 * snapshot taken when provideDataSource is called.
	 */
	class DataSourceClosure
	{
		public int count;
		public int position;
		public IList__1<Double> readOnlyCloseColumn;
		public IList__1<Double> readOnlyHighColumn;
		public IList__1<Double> readOnlyLowColumn;
		public IList__1<Double> readOnlyOpenColumn;
		public IList__1<Double> readOnlyVolumeColumn;
	}
	
	
	/* protected */ protected FinancialCalculationDataSource provideDataSource(int position, final int count)
	{
		final DataSourceClosure closure = new DataSourceClosure();
		closure.position = position;
		closure.count = count;
		closure.readOnlyOpenColumn = this.makeReadOnlyAndEnsureSorted(this.getOpenColumn());
		closure.readOnlyCloseColumn = this.makeReadOnlyAndEnsureSorted(this.getCloseColumn());
		closure.readOnlyHighColumn = this.makeReadOnlyAndEnsureSorted(this.getHighColumn());
		closure.readOnlyLowColumn = this.makeReadOnlyAndEnsureSorted(this.getLowColumn());
		closure.readOnlyVolumeColumn = this.makeReadOnlyAndEnsureSorted(this.getVolumeColumn());
		return new Object(){
		public FinancialCalculationDataSource invoke()
		{
			FinancialCalculationDataSource dataSource = new FinancialCalculationDataSource();
			// Calls fetchTypicalBasedOn, which is why that method guards against being re-entered
			// from here.
			dataSource.setTypicalColumn(new CalculatedColumn(new SafeEnumerable(FinancialSeriesImplementation.this.getTypicalColumn()), FinancialSeriesImplementation.this.fetchTypicalBasedOn()));
			dataSource.setTrueRange(new CalculatedColumn(new SafeEnumerable(FinancialSeriesImplementation.this.getTR()), new Object(){
			public List__1<String> invoke()
			{
				List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
				basedOn.add("HighColumn");
				basedOn.add("LowColumn");
				basedOn.add("CloseColumn");
				return basedOn;
			}}.invoke()));
			dataSource.setTrueLow(new CalculatedColumn(new SafeEnumerable(FinancialSeriesImplementation.this.getTL()), new Object(){
			public List__1<String> invoke()
			{
				List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
				basedOn.add("LowColumn");
				basedOn.add("CloseColumn");
				return basedOn;
			}}.invoke()));
			dataSource.setOpenColumn(closure.readOnlyOpenColumn);
			dataSource.setCloseColumn(closure.readOnlyCloseColumn);
			dataSource.setHighColumn(closure.readOnlyHighColumn);
			dataSource.setLowColumn(closure.readOnlyLowColumn);
			dataSource.setVolumeColumn(closure.readOnlyVolumeColumn);
			dataSource.setCalculateFrom(closure.position);
			dataSource.setCalculateCount(closure.count);
			dataSource.setMinimumValue(Double.NaN);
			dataSource.setMaximumValue(Double.NaN);
			dataSource.setCount(FinancialSeriesImplementation.this.getFastItemsSource() != null ? FinancialSeriesImplementation.this.getFastItemsSource().getCount() : 0);
			return dataSource;
		}}.invoke();
	}
	
	/**
	 * Bundles the calculation helpers handed to financial handlers. The four per-column helpers
	 * get empty basedOn lists. The volume oscillator averages run the base class's eMA over the
	 * volume column with the data source's short and long periods and depend on VolumeColumn. The
	 * price oscillator averages use the typical column and copy its basedOn list, so the given
	 * data source must already have a typical column.
	 */
	protected FinancialCalculationSupportingCalculations provideSupportingCalculations(FinancialCalculationDataSource dataSource)
	{
		class SupportingCalculationsClosure
		{
			public FinancialCalculationDataSource dataSource;
			public FinancialCalculationDataSource ds1;
			public FinancialCalculationDataSource ds2;
			public FinancialCalculationDataSource ds3;
			public FinancialCalculationDataSource ds4;
		}
		final SupportingCalculationsClosure closure = new SupportingCalculationsClosure();
		closure.dataSource = dataSource;
		return new Object(){
		public FinancialCalculationSupportingCalculations invoke()
		{
			FinancialCalculationSupportingCalculations returnVal = new FinancialCalculationSupportingCalculations();
			returnVal.setEMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy(){
			
				public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period)
				{
					return SeriesImplementation.eMA(columnValues, period);
				}
			
			}, new List__1<String>(new TypeInfo(String.class))));
			returnVal.setSMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy(){
			
				public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period)
				{
					return SeriesImplementation.sMA(columnValues, period);
				}
			
			}, new List__1<String>(new TypeInfo(String.class))));
			returnVal.setSTDEV(new ColumnSupportingCalculation(new SupportingCalculationStrategy(){
			
				public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period)
				{
					return SeriesImplementation.sTDEV(columnValues, period);
				}
			
			}, new List__1<String>(new TypeInfo(String.class))));
			returnVal.setMovingSum(new ColumnSupportingCalculation(new SupportingCalculationStrategy(){
			
				public IEnumerable__1<Double> invoke(IEnumerable__1<Double> columnValues, int period)
				{
					return SeriesImplementation.movingSum(columnValues, period);
				}
			
			}, new List__1<String>(new TypeInfo(String.class))));
			returnVal.setShortVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy(){
			
				public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds1)
				{
					// Each strategy stores the data source it was last called with in the shared
					// closure before computing.
					closure.ds1 = ds1;
					return SeriesImplementation.eMA(ds1.getVolumeColumn(), closure.ds1.getShortPeriod());
				}
			
			}, new Object(){
			public List__1<String> invoke()
			{
				List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
				basedOn.add("VolumeColumn");
				return basedOn;
			}}.invoke()));
			returnVal.setLongVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy(){
			
				public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds2)
				{
					closure.ds2 = ds2;
					return SeriesImplementation.eMA(ds2.getVolumeColumn(), closure.ds2.getLongPeriod());
				}
			
			}, new Object(){
			public List__1<String> invoke()
			{
				List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
				basedOn.add("VolumeColumn");
				return basedOn;
			}}.invoke()));
			returnVal.setShortPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy(){
			
				public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds3)
				{
					closure.ds3 = ds3;
					return SeriesImplementation.eMA(ds3.getTypicalColumn(), closure.ds3.getShortPeriod());
				}
			
			}, closure.dataSource.getTypicalColumn().getBasedOn()));
			returnVal.setLongPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy(){
			
				public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds4)
				{
					closure.ds4 = ds4;
					return SeriesImplementation.eMA(ds4.getTypicalColumn(), closure.ds4.getLongPeriod());
				}
			
			}, closure.dataSource.getTypicalColumn().getBasedOn()));
			returnVal.setToEnumerableRange(new Func__4<Func__2<Integer,Double>, Integer, Integer, IEnumerable__1<Double>>(){
			
				public IEnumerable__1<Double> invoke(Func__2<Integer,Double> columnIndexExpression, Integer startIndex, Integer endIndex)
				{
					return SeriesImplementation.toEnumerableRange(columnIndexExpression, startIndex, endIndex);
				}
			
			});
			returnVal.setToEnumerable(new Func__3<Func__2<Integer,Double>, Integer, IEnumerable__1<Double>>(){
			
				public IEnumerable__1<Double> invoke(Func__2<Integer,Double> columnIndexExpression, Integer count)
				{
					return SeriesImplementation.toEnumerable(columnIndexExpression, count);
				}
			
			});
			// Lets handler code apply the same NaN-and-infinity-to-zero rule the lazy sequences
			// use.
			returnVal.setMakeSafe(new Func__2<Double, Double>(){
			
				public Double invoke(Double val)
				{
					return FinancialSeriesImplementation.this.makeSafe((double)val);
				}
			
			});
			return returnVal;
		}}.invoke();
	}
	
	/* protected */ protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs args)
	{
		if (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed())
		{
			this.getAssigningCategoryStyle().invoke(this, args);
		}
	}
	
	/**
	 * Renders into an alternate surface registered under the key. Buckets are recalculated for
	 * that view before validation, and rendering stops if the view is invalid. The alternate frame
	 * is created on first use, then cleared, prepared and drawn.
	 */
	public void renderAlternateView(Rect rect, Rect rect2, RenderSurface surface, String key)
	{
		super.renderAlternateView(rect, rect2, surface, key);
		FinancialSeriesView view = (FinancialSeriesView)this.getAlternateViews().getItem(key);
		view.getBucketCalculator().calculateBuckets(this.getResolution());
		view.prepAltSurface(surface);
		if (this.clearAndAbortIfInvalid(view))
		{
			return;
		}
		if (this.getAlternateFrame() == null)
		{
			this.setAlternateFrame(new CategoryFrame(3));
		}
		this.getAlternateFrame().clearFrame();
		this.prepareFrame(this.getAlternateFrame(), view);
		this.renderFrame(this.getAlternateFrame(), view);
	}
	
	/**
	 * The frame's custom clip is applied before the view draws, so the drawing uses the clip of
	 * the frame being rendered.
	 */
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		this.setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
	}
	
	/* public */ public void renderSeriesOverride(boolean forceUpdate)
	{
		super.renderSeriesOverride(forceUpdate);
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		if (this.clearAndAbortIfInvalid(this.getView()))
		{
			return;
		}
		if (this.getSkipPrepare())
		{
			this.renderFrame((this.animationActive()) ? this.transitionFrame : this.currentFrame, this.getFinancialView());
		}
		else
		{
			if (this.shouldAnimate(forceUpdate))
			{
				// The frames are swapped so the frame to prepare is reused.
				CategoryFrame transitionedFrame = this.previousFrame;
				if (this.animationActive())
				{
					// A pending animator flush is done before the frames are swapped, while the
					// old transition frame still belongs to the running animation.
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}
					this.previousFrame = this.transitionFrame;
					this.transitionFrame = transitionedFrame;
				}
				else
				{
					this.previousFrame = this.currentFrame;
					this.currentFrame = transitionedFrame;
				}
				this.prepareFrame(this.currentFrame, this.getFinancialView());
				// For a transition-in, the animator is stopped and given the transition-in
				// duration and easing, falling back to the normal easing when none is set. The
				// preparer then builds the previous frame as the starting state, using the y
				// axis's world zero value.
				if (this.getTransitionInViable())
				{
					this.getAnimator().stop();
					this.getAnimator().setIntervalMilliseconds((int)this.getTotalTransitionInMilliseconds());
					this.getAnimator().setEasingFunction((this.getTransitionInEasingFunction() != null) ? this.getTransitionInEasingFunction() : this.getTransitionEasingFunction());
		
					this.getSourceFramePreparer().prepareSourceFrame(this.previousFrame, this.currentFrame, this.getIsVertical(), this.getXAxis(), this.getYAxis(), this.getTransitionInMode(), this.getDefaultTransitionInMode(), this.getTransitionInSpeedType(), this.getDefaultTransitionInSpeedType(), new Func__1<Double>(){ public Double invoke(){ return FinancialSeriesImplementation.this.getWorldZeroValue(FinancialSeriesImplementation.this.getFinancialView()); } }, this.getFinancialView().getViewport());
				}
				this.checkTransitionInterrupted();
				this.startAnimation();
				// The viable flag is consumed here and replaced by the in-progress flag, which the
				// TransitionProgress case clears when progress reaches 1.
				if (this.getTransitionInViable())
				{
					this.setTransitionInViable(false);
					this.setTransitionInIsInProgress(true);
				}
			}
			else
			{
				this.prepareFrame(this.currentFrame, this.getFinancialView());
				this.renderFrame(this.currentFrame, this.getFinancialView());
			}
		}
	}
	
	/* public */ public void renderThumbnail(Rect bounds, RenderSurface thumbnailSurface)
	{
		super.renderThumbnail(bounds, thumbnailSurface);
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(thumbnailSurface);
			return;
		}
		FinancialSeriesView view = (FinancialSeriesView)Caster.dynamicCast(this.getThumbnailView(), FinancialSeriesView.class);
		this.getView().prepSurface(thumbnailSurface);
		view.getBucketCalculator().calculateBuckets(this.getResolution());
		if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
		{
			return;
		}
		if (!this.getSkipThumbnailPrepare())
		{
			this.prepareFrame(this.getThumbnailFrame(), view);
		}
		// The skip flag covers a single render, so it is reset whether or not preparing was
		// skipped.
		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.getThumbnailFrame(), view);
		this.setThumbnailDirty(false);
	}
	
	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value)
	{
		this._actualIsCustomCategoryStyleAllowed = value;
		return value;
	}
	
	private CategoryFrame setAlternateFrame(CategoryFrame value)
	{
		_alternateFrame = value;
		return value;
	}
	
	/* private */ private IFastItemColumn__1<Double> setCloseColumn(IFastItemColumn__1<Double> value)
	{
		// The notification fires only when the reference actually changes, so setting the same
		// column twice raises one change; the other column setters follow the same rule.
		if (closeColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = closeColumn;
			closeColumn = value;
			this.raisePropertyChanged(FinancialSeriesImplementation.CloseColumnPropertyName, oldValue, value);
		}
		return value;
	}
	
	/* public */ public String setCloseMemberPath(String value)
	{
		this.setValue(FinancialSeriesImplementation.closeMemberPathProperty, value);
		return value;
	}
	
	public FinancialSeriesView setFinancialView(FinancialSeriesView value)
	{
		this._financialView = value;
		return value;
	}
	
	/* private */ private IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
	{
		if (highColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = highColumn;
			highColumn = value;
			this.raisePropertyChanged(FinancialSeriesImplementation.HighColumnPropertyName, oldValue, value);
		}
		return value;
	}
	
	/* public */ public String setHighMemberPath(String value)
	{
		this.setValue(FinancialSeriesImplementation.highMemberPathProperty, value);
		return value;
	}
	
	public boolean setIsCustomCategoryStyleAllowed(boolean value)
	{
		this.setValue(FinancialSeriesImplementation.isCustomCategoryStyleAllowedProperty, value);
		return value;
	}
	
	/** Sets whether the series supports transition in */
	public boolean setIsTransitionInEnabled(boolean value)
	{
		this.setValue(FinancialSeriesImplementation.isTransitionInEnabledProperty, value);
		return value;
	}
	
	/* private */ private IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
	{
		if (lowColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = lowColumn;
			lowColumn = value;
			this.raisePropertyChanged(FinancialSeriesImplementation.LowColumnPropertyName, oldValue, value);
		}
		return value;
	}
	
	/* public */ public String setLowMemberPath(String value)
	{
		this.setValue(FinancialSeriesImplementation.lowMemberPathProperty, value);
		return value;
	}
	
	/** Identifies a property that binds to the negative brush. */
	public Brush setNegativeBrush(Brush value)
	{
		this.setValue(FinancialSeriesImplementation.negativeBrushProperty, value);
		return value;
	}
	
	/* private */ private IFastItemColumn__1<Double> setOpenColumn(IFastItemColumn__1<Double> value)
	{
		if (openColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = openColumn;
			openColumn = value;
			this.raisePropertyChanged(FinancialSeriesImplementation.OpenColumnPropertyName, oldValue, value);
		}
		return value;
	}
	
	/* public */ public String setOpenMemberPath(String value)
	{
		this.setValue(FinancialSeriesImplementation.openMemberPathProperty, value);
		return value;
	}
	
	/* private */ private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value)
	{
		this._prevHighlightingInfo = value;
		return value;
	}
	
	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value)
	{
		_sourceFramePreparer = value;
		return value;
	}
	
	private CategoryFrame setThumbnailFrame(CategoryFrame value)
	{
		_thumbnailFrame = value;
		return value;
	}
	
	protected boolean setTransitionInIsInProgress(boolean value)
	{
		_transitionInIsInProgress = value;
		return value;
	}
	
	/** Sets the transition in mode for the series. */
	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value)
	{
		this.setValue(FinancialSeriesImplementation.transitionInModeProperty, value);
		return value;
	}
	
	/** Calculates the Typical Price for each Financial bar.*/
	public void setTypical(FinancialEventHandler value)
	{
		this.typical = value;
	}
	
	/** Sets the handler that decides which columns the Typical Column is based on.*/
	public void setTypicalBasedOn(FinancialEventHandler value)
	{
		this.typicalBasedOn = value;
	}
	
	/* private */ private IFastItemColumn__1<Double> setVolumeColumn(IFastItemColumn__1<Double> value)
	{
		if (volumeColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = volumeColumn;
			volumeColumn = value;
			this.raisePropertyChanged(FinancialSeriesImplementation.VolumeColumnPropertyName, oldValue, value);
		}
		return value;
	}
	
	/* public */ public String setVolumeMemberPath(String value)
	{
		this.setValue(FinancialSeriesImplementation.volumeMemberPathProperty, value);
		return value;
	}
	
	/** The CategoryAxisBase this indexed series uses.*/
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		this.setValue(FinancialSeriesImplementation.xAxisProperty, value);
		return value;
	}
	
	/** The NumericYAxis this indexed series uses.*/
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		this.setValue(FinancialSeriesImplementation.yAxisProperty, value);
		return value;
	}
	
	/**
	 * True when a style handler is set and allowed, or when highlighting is enabled, since
	 * highlighting also runs through the category style override.
	 */
	protected boolean shouldOverrideCategoryStyle()
	{
		return ((this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed()) || this.getIsHighlightingEnabled());
	}
	
	protected boolean shouldTransitionIn()
	{
		return this.getIsTransitionInEnabled();
	}
	
	private static HashMap<String, Integer> validateBasedOnIndices;
	
	/**
	 * True when every recognised column name in the list has a registered column. Unknown names
	 * are ignored and an empty list passes, so ["HighColumn", "Foo"] passes whenever the high
	 * column exists, while ["VolumeColumn"] fails without a volume column.
	 */
	protected boolean validateBasedOn(IList__1<String> basedOn)
	{
		IEnumerator__1<String> enumerator = basedOn.getEnumerator();
		while (enumerator.moveNext())
		{
			String columnName = enumerator.getCurrent();
			if (FinancialSeriesImplementation.validateBasedOnIndices == null)
			{
				FinancialSeriesImplementation.validateBasedOnIndices = new HashMap<String, Integer>();
				validateBasedOnIndices.put("HighColumn", 0);
				validateBasedOnIndices.put("LowColumn", 1);
				validateBasedOnIndices.put("OpenColumn", 2);
				validateBasedOnIndices.put("CloseColumn", 3);
				validateBasedOnIndices.put("VolumeColumn", 4);
			}
			if (FinancialSeriesImplementation.validateBasedOnIndices.containsKey(columnName))
			{
			switch (FinancialSeriesImplementation.validateBasedOnIndices.get(columnName))
			{
				case 0:
					if (this.getHighColumn() == null)
					{
						return false;
					}
					break;
				case 1:
					if (this.getLowColumn() == null)
					{
						return false;
					}
					break;
				case 2:
					if (this.getOpenColumn() == null)
					{
						return false;
					}
					break;
				case 3:
					if (this.getCloseColumn() == null)
					{
						return false;
					}
					break;
				case 4:
					if (this.getVolumeColumn() == null)
					{
						return false;
					}
					break;
				default:
					break;
			}
			}
		}
		return true;
	}
	
	/**
	 * Adds financial checks to the base result. A missing or empty source, surface, rect or axis,
	 * a bucket size below 1, an axis without a viewer, a y range whose minimum equals its maximum,
	 * or an x axis without items all fail validation and also reset the bucket size to 0.
	 */
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		boolean value = super.validateSeries(windowRect, viewport, view);
		FinancialSeriesView financial = (FinancialSeriesView)view;
		if (this.getFastItemsSource() == null || this.getFastItemsSource().getCount() == 0 || !view.hasSurface() || viewport.getIsEmpty() || windowRect.getIsEmpty() || this.getXAxis() == null || this.getYAxis() == null || financial.getBucketCalculator().getBucketSize() < 1 || this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null || this.getYAxis().getActualMinimumValue() == this.getYAxis().getActualMaximumValue() || this.getXAxis().getItemsSource() == null || this.getXAxis().cachedItemsCount < 1)
		{
			financial.getBucketCalculator().setBucketSize(0);
			value = false;
		}
		return value;
	}
	
	/**
	 * If a transition-in is still under 5 percent done when the viewport changes, it is marked
	 * viable again so the next render starts it over; a progress of 0.03 re-arms it, 0.5 does not.
	 * Buckets are then recalculated and the series re-rendered.
	 */
	protected void viewportRectChangedOverride(Rect windowRect, Rect viewport)
	{
		if (this.getTransitionInIsInProgress())
		{
			if (this.getTransitionProgress() < 0.05)
			{
				this.setTransitionInViable(true);
			}
		}
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
	
	/**
	 * A window rect change recalculates buckets at the current resolution and re-renders, without
	 * touching any transition-in state.
	 */
	protected void windowRectChangedOverride(Rect windowRect, Rect viewport)
	{
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
}
