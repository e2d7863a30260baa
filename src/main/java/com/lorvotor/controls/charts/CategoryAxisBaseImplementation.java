/*
 * Abstract base for category axes. It keeps the items source, its fast items source and the item
 * count, along with the category mode and MODE2 group count that series use when laying out within
 * a category. Dependency properties (ItemsSource, FastItemsSource, Gap, Overlap,
 * UseClusteringMode) forward their changes to raisePropertyChanged, and propertyUpdatedOverride
 * reacts to those names by acquiring or releasing sources, re-counting items, recomputing the mode
 * and re-rendering the axis and its series. Mode negotiation runs in spread, which reads series
 * preferences and may reach synchronized charts through relatedSeries and relatedAxes, and in
 * updateCategoryMode, which looks only at this axis's own series. Scaling queries return NaN in
 * this class.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/// <summary>
/// Represents a categorical axis that plots category data evenly along a continuous axis.
/// </summary>
/// <p>This class is intended to be abstract.</p>
public abstract class CategoryAxisBaseImplementation extends AxisImplementation implements ICategoryScaler
{
	// Category Axis Base implementation
	//#region Data Members
	
	private int _itemsCount;
	
	/**
	 * Public copy of the item count that setItemsCount keeps equal to _itemsCount. validateAxis
	 * reads it and refuses validation when it is zero or negative.
	 */
	public int cachedItemsCount;
	
	/**
	 * Current category mode. The constructor does not set it, so it stays null until spread or
	 * updateCategoryMode first calls setCategoryMode. It changes only through that setter, which
	 * raises a change only when the value differs.
	 */
	private CategoryMode _categoryMode;
	
	/**
	 * MODE2 group count. spread sets it to the number of this axis's own series that prefer MODE2,
	 * or to 1 when clustering forces MODE2 and no series asked for it.
	 */
	private int mode2GroupCount;
	
	/**
	 * Re-entrancy guard for spread. spread(true) calls spread(false) on related axes, and without
	 * this flag a chain of calls could come back into the same axis while it is still computing.
	 */
	private boolean _spreading;
	
	/**
	 * Major line positions, in the same coordinates as the viewport rectangle, because
	 * getCategoryBoundingBoxHelper compares them directly with the point and the viewport edges.
	 */
	private DoubleList _majorLinePositions;
	
	/**
	 * View set by onViewCreated. renderLabels calls addLabels on it, so it must be set before
	 * labels are rendered.
	 */
	private CategoryAxisBaseView _categoryView;
	
	/**
	 * Snapshot of the FastItemsSource property value, taken by cacheFastItemsSource when that
	 * property changes.
	 */
	private IFastItemsSource _fastItemsSource;
	
	/**
	 * A single handler instance is stored because Delegate.remove must get the same object that
	 * Delegate.combine attached. Otherwise an old fast items source could not be unhooked in the
	 * FastItemsSource branch of propertyUpdatedOverride.
	 */
	private EventHandler__1<FastItemsSourceEventArgs> _fastItemsSourceEventHandler = new EventHandler__1<FastItemsSourceEventArgs>(){@Override public void invoke(Object __s, FastItemsSourceEventArgs __e){ handleFastItemsSourceEvent(__s,__e);}};
	
	//#endregion // Data Members

	//#region Fields

	public static final String CategoryModePropertyName = "CategoryMode";

	/**
	 * Change name that setMode2GroupCount raises. No dependency property is registered under it.
	 */
	public static final String GroupCountPropertyName = "GroupCount";

	/**
	 * Change name that setItemsCount raises. propertyUpdatedOverride handles it by raising a range
	 * change and re-rendering the axis.
	 */
	public static final String ItemsCountPropertyName = "ItemsCount";

		//#region FastItemsSource
		
	public static final String FastItemsSourcePropertyName = "FastItemsSource";
	
		/// <summary>
		/// Identifies the FastItemsSource dependency property.
		/// </summary>
		public static DependencyProperty fastItemsSourceProperty = DependencyProperty.register(FastItemsSourcePropertyName, IFastItemsSource.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback(){
	
	// Forwards the old and new values under the FastItemsSource name, which is the name that
	// propertyUpdatedOverride uses to move the event subscription from the old source to the new
	// one.
	@Override
	public void invoke(DependencyObject __d, DependencyPropertyChangedEventArgs __e)
	{
		((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class)).raisePropertyChanged(FastItemsSourcePropertyName , __e.getOldValue(), __e.getNewValue());
	}
	}));
		
		//#endregion
		//#region ItemsSource
		
	public static final String ItemsSourcePropertyName = "ItemsSource";
	
		/// <summary>
		/// Identifies the ItemsSource dependency property.
		/// </summary>
		public static DependencyProperty itemsSourceProperty = DependencyProperty.register(ItemsSourcePropertyName, IEnumerable.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback(){
	
	// Runs for ItemsSource changes. The default value is null.
	@Override
	public void invoke(DependencyObject __d, DependencyPropertyChangedEventArgs __e)
	{
			// Held as AxisImplementation because only getFastItemsSourceProvider is needed from
			// it.
			AxisImplementation axis = ((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class));
	
			// With no provider there is nothing to release. The new source is acquired later, in
			// the ItemsSource branch of propertyUpdatedOverride.
			if (axis.getFastItemsSourceProvider() != null)
			{
				// Releases the fast items source built for the old enumerable before the change is
				// announced, so the provider does not keep a stale source once the new one is
				// requested.
				axis.getFastItemsSourceProvider().releaseFastItemsSource((IEnumerable)__e.getOldValue());
			}
			((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class)).raisePropertyChanged(ItemsSourcePropertyName , __e.getOldValue(), __e.getNewValue());
	}
	}));
		
	//#endregion
	  
	  //#region Gap
	
	public static final String GapPropertyName = "Gap";
	
	    /// <summary>
	    /// Identifies the Gap dependency property.
	    /// </summary>
	    public static DependencyProperty gapProperty = DependencyProperty.register(GapPropertyName, Double.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.2), new PropertyChangedCallback(){
	
	// Gap defaults to 0.2. A change invalidates labels and re-renders series that prefer MODE2,
	// through the Gap branch of propertyUpdatedOverride.
	@Override
	public void invoke(DependencyObject __d, DependencyPropertyChangedEventArgs __e)
	{
			((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class)).raisePropertyChanged(GapPropertyName , __e.getOldValue(), __e.getNewValue());
	}
	}));
	    
	//#endregion
	 
	//#region Overlap
	
	public static final String OverlapPropertyName = "Overlap";
	
	        /// <summary>
	    	/// Identifies the Overlap dependency property.
	        /// </summary>
	        public static DependencyProperty overlapProperty = DependencyProperty.register(OverlapPropertyName, Double.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback(){
	
	// Overlap defaults to 0.0 and is handled in the same branch as Gap.
	@Override
	public void invoke(DependencyObject __d, DependencyPropertyChangedEventArgs __e)
	{
			((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class)).raisePropertyChanged(OverlapPropertyName , __e.getOldValue(), __e.getNewValue());
	}
	}));
	        
	//#endregion
	 
	 //#region UseClusteringMode
	
	public static final String UseClusteringModePropertyName = "UseClusteringMode";
	
		    /// <summary>
		    /// Identifies the UseClusteringMode dependency property.
		    /// </summary>
		    public static DependencyProperty useClusteringModeProperty = DependencyProperty.register(UseClusteringModePropertyName, Boolean.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback(){
	
	// UseClusteringMode defaults to false. A change makes propertyUpdatedOverride call
	// updateCategoryMode and then forceSeriesUpdate.
	@Override
	public void invoke(DependencyObject __d, DependencyPropertyChangedEventArgs __e)
	{
			((CategoryAxisBaseImplementation)Caster.dynamicCast(__d, CategoryAxisBaseImplementation.class)).raisePropertyChanged(UseClusteringModePropertyName , __e.getOldValue(), __e.getNewValue());
	}
	}));
		    
	//#endregion
	
	//#endregion // Fields
	
	//#region Constructor
	
///#region Constructor
	
	
	/// <summary>
	/// Initializes a new instance of the <see cref="CategoryAxisBaseImplementation"/> class.
	/// </summary>

protected CategoryAxisBaseImplementation()
			{
	
					// Both counts start at zero, so validateAxis fails until a fast items source
					// reports items.
					_itemsCount = 0;
							   this.cachedItemsCount = 0;
					_spreading = false;
					_majorLinePositions = null;
					this.mode2GroupCount = 0;
							   // Replaces the null assigned just above with an empty list, so
							   // getCategoryBoundingBoxHelper can read the count without a null
							   // check.
							   setMajorLinePositions(new DoubleList());
			}
///#endregion
	
	//#endregion // Constructor
	
	//#region Private Methods
	
///#region Private Methods
	
	
	/*internal*/ private void forceSeriesUpdate()
			{
					// Walks directSeries rather than relatedSeries, so only series on this chart
					// are re-rendered after a mode or clustering change.
					IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();
											 
					while (__en.moveNext())
					{
			SeriesImplementation series = __en.getCurrent();
	
						// Each series re-renders with the argument false, which is also what the
						// other re-render loops in this class pass.
						series.renderSeries(false);
					}
			} 
	
		 
	    /*internal*/ private boolean hasSeries(SeriesImplementation series)
	    {
	
	        // Checks membership only in this axis's own series list. spread uses it so that series
	        // from synchronized charts can influence the mode without adding to this axis's group
	        // count.
	        return getSeries().contains(series);
	    }
	    
	    
	    /**
	     * Holds the enumerator state of relatedAxes between moveNext calls. Each getEnumerator
	     * call creates a fresh instance, so two enumerations of the same sequence never share
	     * position.
	     */
	    class RelatedAxesClosure
	    {
	    		public XamDataChartImplementation dataChart;
	    		public XamDataChartImplementation otherChart;
	    		public IEnumerator__1<SeriesViewerImplementation> en;
	    		public SeriesViewerImplementation chart;
	    		public IEnumerator__1<AxisImplementation> en1;
	    		public AxisImplementation axis;
	    }

	    // Yields the category axes of the other synchronized charts when the mode is shared.
	    private IEnumerable__1<CategoryAxisBaseImplementation> relatedAxes()
	    {
	
	        
	        // Lazily yields every category axis of every other synchronized chart, provided this
	        // axis's viewer is a XamDataChartImplementation that is sync-ready and shouldShareMode
	        // allows sharing. This class's shouldShareMode returns false, so the sequence is empty
	        // unless a subclass overrides it.
	        return new EnumerableImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class)){
	        	@Override
	        	public IEnumerator__1<CategoryAxisBaseImplementation> getEnumerator()
											{
																								RelatedAxesClosure closure = new RelatedAxesClosure();
				return new EnumeratorImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class))
										{
												// Iterator states: 0 start, 1 next chart, 2 skip own
												// chart, 3 open the chart's axes, 4 next axis, 5
												// yield if it is a category axis; -1 means finished.
												public int state = 0;
					
												public CategoryAxisBaseImplementation current;

												@Override
												public CategoryAxisBaseImplementation getCurrent()
												{
													return current;
												}

												@Override
												public Object getCurrentObject()
												{
													return current;
												}

												@Override
												public boolean moveNext()
												{
											    // The loop keeps advancing through states after each
											    // transition and stops only when an axis is yielded
											    // or the state reaches -1.
											    do {
										        switch (state) {
										            case -1:
										                return false;
									                case 0:
									                    {
									                        // When this cast gives null, the check below treats
									                        // the viewer as not shareable and ends the
									                        // enumeration at once.
									                        closure.dataChart = ((XamDataChartImplementation)Caster.dynamicCast(CategoryAxisBaseImplementation.this.getSeriesViewer(),XamDataChartImplementation.class));
									                        SeriesViewerImplementation chart = closure.dataChart;
									                        // All three conditions must hold. Otherwise nothing
									                        // is yielded, even if other charts are synchronized.
									                        if ((chart != null) && (chart.getIsSyncReady() && CategoryAxisBaseImplementation.this.shouldShareMode(closure.dataChart)))
									                        {
									                            // The enumerator over synchronized charts is kept in
									                            // the closure so state 1 can resume it on later
									                            // calls.
									                            closure.en = closure.dataChart.synchronizedCharts().getEnumerator();
									                            state = 1;
									                        }
									                        else
									                        {
									                            state = -1;
									                        }
									                    }
									                    continue;
									                case 1:
									                    // Running out of synchronized charts ends the whole
									                    // sequence.
									                    if (!closure.en.moveNext()) {
									                        state = -1;
									                    }
									                    else {
									                        closure.chart = closure.en.getCurrent();
									                        state = 2;
									                    }
									                    continue;
									                case 2:
									                    // The chart that owns this axis is skipped by
									                    // reference, so this axis and its siblings are never
									                    // yielded.
									                    if (closure.chart != CategoryAxisBaseImplementation.this.getSeriesViewer())
									                    {
									                        closure.otherChart = ((XamDataChartImplementation)Caster.dynamicCast(closure.chart,XamDataChartImplementation.class));
									                        state = 3;
									                    }
									                    else
									                    {
									                        state = 1;
									                    }
									                    continue;
									                case 3:
										                    // A synchronized chart that is not a
										                    // XamDataChartImplementation contributes no axes,
										                    // and iteration moves on to the next chart.
										                    if (closure.otherChart == null)
										                    {
										                        state = 1;
										                    }
										                    else {
										                        closure.en1 = closure.otherChart.getAxes().getEnumerator();
										                        state = 4;
										                    }
									                    continue;
									                case 4:
									                    // When the current chart's axes are exhausted,
									                    // control returns to state 1 for the next chart.
									                    if (!closure.en1.moveNext()) {
									                        state = 1;
									                    }
									                    else {
									                        closure.axis = closure.en1.getCurrent();
									                        state = 5;
									                    }
									                    continue;
									                case 5:
									                    // Non-category axes are skipped. On a yield the
									                    // state stays 4, so the next moveNext continues with
									                    // the same chart's remaining axes.
									                    if (Caster.dynamicCast(closure.axis,CategoryAxisBaseImplementation.class) == null)
									                    {
									                        state = 4;
									                    }
									                    else {
									                        current = ((CategoryAxisBaseImplementation)Caster.dynamicCast(closure.axis,CategoryAxisBaseImplementation.class));
									                        state = 4;
									                        return true;
									                    }
									                    continue;
									                default:
									                    return false;
									            }
											    } while (true);
						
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
														     * Holds the enumerator state of relatedSeries, which
														     * has two phases: first this axis's own series, then
														     * those of other charts.
														     */
														    class RelatedSeriesClosure
														    {
														    		public IEnumerator__1<SeriesImplementation> en;
																	public SeriesImplementation currentSeries;

														    		public IEnumerator__1<SeriesViewerImplementation> en1;
														    		public SeriesViewerImplementation chart;
														    		public IEnumerator__1<SeriesImplementation> en2;
														    		public SeriesImplementation currentSeries1;
														    }

	    // Yields this axis' series, then the series of the other synchronized charts when the mode is shared.
														    private IEnumerable__1<SeriesImplementation> relatedSeries()
														    {



														        // Lazily yields this axis's own series first. Then,
														        // if the viewer is non-null, sync-ready and
														        // shouldShareMode allows it, it yields every series
														        // of every other synchronized chart, whichever axes
														        // those series use.
														        return new EnumerableImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)){
														        	@Override
														        	public IEnumerator__1<SeriesImplementation> getEnumerator() {
	        																							RelatedSeriesClosure closure = new RelatedSeriesClosure();
	        
	        return new EnumeratorImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
	        {
	                // Iterator states: 0 start, 1 own series, 2 check sharing, 3 next chart, 4
	                // skip own chart, 5 that chart's series; -1 means finished.
	                public int state = 0;
	        
	                public SeriesImplementation current;

	                @Override
	                public SeriesImplementation getCurrent()
	                {
	                    return current;
	                }

	                @Override
	                public Object getCurrentObject()
	                {
	                    return current;
	                }

	                @Override
	                public boolean moveNext()
	                {
	                    do {
	                        switch (state) {
	                            case -1:
	                                return false;
	                            case 0:
	                                // Own series come from getSeries, the same list that hasSeries
	                                // checks.
	                                closure.en = CategoryAxisBaseImplementation.this.getSeries().getEnumerator();
	                                state = 1;
	                                continue;
	                            case 1:
	                                // When own series are exhausted, control moves to the sharing
	                                // check rather than ending.
	                                if (!closure.en.moveNext()) {
	                                    state = 2;
	                                }
	                                else {
	                                    closure.currentSeries = closure.en.getCurrent();
	                                    current = closure.currentSeries;
	                                    // The state stays 1 on a yield, so the next call continues
	                                    // through the own series.
	                                    state = 1;
	                                    return true;
	                                }
	                                continue;
	                            case 2:
	                                // Any failed condition ends the sequence after the own series.
	                                // This class's shouldShareMode returns false, so here only own
	                                // series are yielded.
	                                if (CategoryAxisBaseImplementation.this.getSeriesViewer() == null || !CategoryAxisBaseImplementation.this.getSeriesViewer().getIsSyncReady() || !CategoryAxisBaseImplementation.this.shouldShareMode(CategoryAxisBaseImplementation.this.getSeriesViewer()))
	                                {
	                                    state = -1;
	                                }
	                                else {
	                                    closure.en1 = CategoryAxisBaseImplementation.this.getSeriesViewer().synchronizedCharts().getEnumerator();
	                                    state = 3;
	                                }
	                                continue;
	                            case 3:
	                                if (!closure.en1.moveNext()) {
	                                    state = -1;
	                                }
	                                else {
	                                    closure.chart = closure.en1.getCurrent();
	                                    state = 4;
	                                }
	                                continue;
	                            case 4:
	                                // The owning chart is skipped because its series were already
	                                // yielded, or belong to other axes of the same chart.
	                                if (closure.chart != CategoryAxisBaseImplementation.this.getSeriesViewer())
	                                {
	                                    closure.en2 = closure.chart.getSeries().getEnumerator();
	                                    state = 5;
	                                }
	                                else {
	                                    state = 3;
	                                }
	                                continue;
	                            case 5:
	                                // When one chart's series run out, control returns to state 3
	                                // for the next synchronized chart.
	                                if (!closure.en2.moveNext()) {
	                                    state = 3;
	                                }
	                                else {
	                                    closure.currentSeries1 = closure.en2.getCurrent();
	            
	                                    state = 5;
	                                    current = closure.currentSeries1;
	                                    return true; 
	                                } 
	                                continue;
	                            default:
	                                return false;
	                        }
	                    } while (true);
	                }
	        
	        };
	}
														            @Override
														            public IEnumerator getEnumeratorObject()
															{
																	return getEnumerator();
															}
														};		    }
														    
	    /*internal*/ private void renderCrossingAxis()
	    {
	
	        // Only one crossing axis is re-rendered: the Y axis of the last category series in
	        // enumeration order whose crossing axis is this axis. If series use Y axes A then B
	        // and both cross this axis, only B is rendered.
	        AxisImplementation crossingAxis = null;

	        IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();
										 
						while (__en.moveNext())
						{
	            CategorySeriesImplementation series = ((CategorySeriesImplementation)Caster.dynamicCast(__en.getCurrent(),CategorySeriesImplementation.class));
	            if (series != null)
	            {
	                // Series that are not category series, and series with no Y axis, are skipped.
	                AxisImplementation axis = series.fetchYAxis();
	                if (axis != null && axis.getCrossingAxis() == this)
	                {
	                    crossingAxis = axis;
	                }
	            }
														}
	        // If no Y axis crosses this axis, nothing is rendered.
	        if (crossingAxis != null)
	        {
	            crossingAxis.renderAxis();
	        }
	    }
	    
	    /*internal*/ private void spread(boolean upstream)
	    {
	
	        // A nested call that arrives while this axis is already spreading returns without
	        // changing anything.
	        if (_spreading) {
	
	            return;
	        }
	        try
	        {
	
	            _spreading = true;
	            // The mode starts at MODE0 with no groups and rises only when series preferences
	            // or clustering ask for more.
	            CategoryMode otherCategoryMode = CategoryMode.MODE0;
	            int otherGroupCount = 0;
	            boolean forceModeAll = false;
	            IEnumerator__1<SeriesImplementation> seriesEnumerator = relatedSeries().getEnumerator();
	            while (seriesEnumerator.moveNext())
	            {
	                SeriesImplementation it = seriesEnumerator.getCurrent();
	                // Series without a mode preference do not affect the outcome.
	                IHasCategoryModePreference preferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(it,IHasCategoryModePreference.class));
	                if (preferredMode != null)
	                {
	                    CategoryMode preference = preferredMode.modePreference(this);
	                    // A MODE2 preference from any related series selects MODE2, but only
	                    // series owned by this axis add to the group count. With two own MODE2
	                    // series and one from a synchronized chart, the count is 2.
	                    if (preference == CategoryMode.MODE2)
	                    {
	                        if (hasSeries(it))
	                        {
	                            otherGroupCount++;
	                        }
	                        otherCategoryMode = CategoryMode.MODE2;
	                        forceModeAll = true;
	                    }
	                    // MODE1 applies only while no MODE2 has been seen. Because a later MODE2
	                    // also overwrites MODE1, the order MODE1 then MODE2 and the order MODE2
	                    // then MODE1 both end in MODE2.
	                    if (preference == CategoryMode.MODE1 && !forceModeAll)
	                    {
	                        otherCategoryMode = CategoryMode.MODE1;
	                    }
	                }
	            }
	            // Clustering is on if this axis or any related axis has it enabled.
	            boolean useClusteringMode = getUseClusteringMode();
	            IEnumerator__1<CategoryAxisBaseImplementation> axesEnumerator = relatedAxes().getEnumerator();
	            while (axesEnumerator.moveNext())
	            {
	                CategoryAxisBaseImplementation it = axesEnumerator.getCurrent();
	                if (it.getUseClusteringMode())
	                {
	                    useClusteringMode = true;
	                }
	                // Only the first call fans out. Related axes are asked to spread(false) so
	                // they recompute without fanning out again, while the _spreading flag stops
	                // them from re-entering this axis.
	                if (upstream)
	                {
	                    it.spread(false);
	                }
	            }
	            // Clustering turns MODE0 into MODE2 with at least one group. With no series
	            // preferences and clustering on, the result is MODE2 with count 1, while a MODE1
	            // preference keeps MODE1.
	            if (otherCategoryMode == CategoryMode.MODE0 && useClusteringMode)
	            {
	                otherCategoryMode = CategoryMode.MODE2;
	                otherGroupCount = otherGroupCount > 0 ? otherGroupCount : 1;
	            }
	            // Both setters raise a change only when the value differs, so an unchanged result
	            // triggers no re-render.
	            setCategoryMode(otherCategoryMode);
	            setMode2GroupCount(otherGroupCount);
	        }
	        finally
	        {
	            // The guard is cleared even if an exception escapes, so later spreads are not
	            // blocked.
	            _spreading = false;
	        }
	    }
	    

	    /*internal*/ private void updateCategoryMode()
	    {
	
	        // Unlike spread, this looks only at the axis's own series and never recomputes the
	        // group count from them.
	        boolean forceModeAll = false;
	        boolean otherCategoryMode = false;
	        IEnumerator__1<SeriesImplementation> seriesEnumerator = getSeries().getEnumerator();
	        while (seriesEnumerator.moveNext())
	        {
	            IHasCategoryModePreference preferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(seriesEnumerator.getCurrent(),IHasCategoryModePreference.class));
	            if (preferredMode != null)
	            {
	                CategoryMode preference = preferredMode.modePreference(this);
	                // The flags accumulate, so MODE2 wins over MODE1 whatever the order of the
	                // series.
	                otherCategoryMode |= (preference == CategoryMode.MODE1);
	                forceModeAll |= (preference == CategoryMode.MODE2);
	            }
	        }
	        CategoryMode forcedMode = CategoryMode.MODE0;
	        if (forceModeAll)
	        {
	            forcedMode = CategoryMode.MODE2;
	        }
	        else if (otherCategoryMode)
	        {
	            forcedMode = CategoryMode.MODE1;
	        }
	        // When nothing else is requested, clustering selects MODE2 here, as spread does.
	        // The group count is raised to 1 only if it is still 0.
	        if (forcedMode == CategoryMode.MODE0 && getUseClusteringMode())
	        {
	            forcedMode = CategoryMode.MODE2;
	            if (getMode2GroupCount() == 0)
	            {
	                setMode2GroupCount(1);
	            }
	        }
	        // Raises a CategoryMode change only when the chosen mode differs from the current one.
	        setCategoryMode(forcedMode);
	    }
	    
	//#endregion
	
	//#endregion
	 
	//#region Internal Methods
	
///#region Internal Methods
	
	 /// <summary>
    /// Caches the current IFastItemsSource.
    /// </summary>
    
    public void cacheFastItemsSource()
    {

        // Copies the current FastItemsSource property value into the field.
        _fastItemsSource = getFastItemsSource();

    }

	@Override
	public AxisView createView()
	{
		// onViewCreated casts the created view to CategoryAxisBaseView, so an override of this
		// method must return that type or a subtype.
		return new CategoryAxisBaseView(this);
	}

	@Override
	public boolean deregisterSeries(SeriesImplementation series)
	{
		// The rest runs only if the base class really removed the series. Removing an unknown
		// series changes nothing.
		boolean isRemoved = super.deregisterSeries(series);

		if (isRemoved)
		{
			// Recomputes the mode and group count without the removed series, and tells related
			// axes to do the same.
			spread(true);

			IHasCategoryModePreference preferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(series,IHasCategoryModePreference.class));

			// The removed series's preference is read after removal. If it wanted a non-MODE0
			// mode, the remaining series with preferences may need a new layout for the new mode
			// or group count.
			if (preferredMode != null && preferredMode.modePreference(this) != CategoryMode.MODE0)
			{
				IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();

				while (__en.moveNext())
				{
					SeriesImplementation s = __en.getCurrent();

					if (Caster.dynamicCast(s,IHasCategoryModePreference.class) != null)
					{
						s.renderSeries(false);
					}
				}
			}
			// The axis is re-rendered for any successful removal, whatever the preference.
			renderAxis(false);
		}
		return isRemoved;
	}
	
	
	/*internal*/ public Rect getCategoryBoundingBox(Point point, boolean substituteToViewPort, double width)
			{
	
					// Angular axes have no rectangular category band, so they always get an empty
					// rectangle.
					if (getIsAngular())
			{
	
					return Rect.getEmpty();
			}
		return getCategoryBoundingBoxHelper( point, substituteToViewPort, width, getIsVertical());
			}
	/*internal*/ public Rect getCategoryBoundingBoxHelper(Point point, boolean substituteToViewPort, double width, boolean isVertical)
			{
	
					 // Works along X for horizontal axes and along Y for vertical ones. The range
					 // limits are the viewport edges on the same axis.
					 double mousePointVal = point.getX();

					 double minRangeVal = getViewportRect()._left;

					 double maxRangeVal = getViewportRect()._right;

					if (isVertical)
			{
	
					mousePointVal = point.getY();

					minRangeVal = getViewportRect()._top;

					maxRangeVal = getViewportRect()._bottom;
			}
	
					 // The scan below depends on the order of scaledVals, so this either uses the
					 // stored list directly or takes a reversed copy.
					 DoubleList scaledVals = getMajorLinePositions();

					// Vertical non-inverted and horizontal inverted axes use the positions in
					// reverse. A stored list [300, 200, 100] becomes [100, 200, 300], and the
					// stored list itself is left unchanged.
					if (isVertical && !getIsInverted() || !isVertical && getIsInverted())
			{
	
					scaledVals = new DoubleList();

	int i = getMajorLinePositions() .getCount() - 1;
	for (; i >= 0; i--)
	{
	
						// Reads the backing array directly, and only the first getCount entries
						// are taken.
						scaledVals.add(getMajorLinePositions().inner[i]);
	}
			} 
	
					// In MODE0 the box snaps to the nearest major line or centres on the point. In
					// the other modes it spans the interval between two lines.
					if (getCategoryMode() == CategoryMode.MODE0)
			{
	
							int l = 0;
	
				// When substituteToViewPort is false the box snaps to the nearest line. When it is
				// true the box centres on the point itself, and there is no range check.
				if (!substituteToViewPort)
				{
	
							// A point outside the viewport range on the working axis has no
							// category.
							if (mousePointVal > maxRangeVal)
							{
								return Rect.getEmpty();
							}
							if (mousePointVal < minRangeVal)
							{
								return Rect.getEmpty();
							}

							// Find the position closest to the mouse point value
	
							double distance = Double.MAX_VALUE;

							// Stays at -1 when there are no line positions, which gives an empty
							// result below.
							int closest = -1;
	
							{
																																		for(; l < scaledVals .getCount(); l++)
																			{
	
									double scaledVal = scaledVals.inner[l];

									 double distanceTemp = Math.abs(scaledVal - mousePointVal);

									// The comparison is strict, so on equal distances the earlier
									// position wins.
									if (distanceTemp < distance) {
	
										closest = l;

										distance = distanceTemp;
									}
								}
							} 
	
						// Get the bounding box for the closest position and the width around that
	
						if (closest == -1)
						{
	
								return Rect.getEmpty();
						}
	
						double val = scaledVals.inner[closest];

						Rect boundingBox;
	
						if (isVertical)
						{
	
								// Full width across the viewport, centred on the line. For val 150
								// and width 20 the box spans 140 to 160 in Y, then the
								// intersection clips it to the viewport.
								boundingBox = new Rect(getViewportRect()._left, val - width / 2.0, getViewportRect()._width, width);
						}
				else
						{
	
								// Full height, centred on the line along X.
								boundingBox = new Rect(val - width / 2.0, getViewportRect()._top, width, getViewportRect()._height);
						}
	
						// Clipping keeps a band near the viewport edge from extending outside it.
						boundingBox.intersect(getViewportRect());

						return boundingBox;
				}
			else
				{
	
						// Get the bounding box around the mouse point itself
	
						Rect boundingBox;
	
						if (isVertical)
						{
	
								// Centres on the raw point instead of a line. The intersection
								// below still clips the result to the viewport.
								boundingBox = new Rect(getViewportRect()._left, point.getY() - width / 2.0, getViewportRect()._width, width);
						}
						else
						{
	
								boundingBox = new Rect(point.getX() - width / 2.0, getViewportRect()._top, width, getViewportRect()._height);
						}
	
						boundingBox.intersect(getViewportRect());

						return boundingBox;
				}
			}
			else
			{
	
					// Finds the first position greater than the point. That index is the upper
					// edge of the interval containing the point.
					int i = 0;
					for (; i < scaledVals .getCount(); i++)
					{
	
							double val = scaledVals.inner[i];

							if (val > mousePointVal)
							{
	
									break;
							}
					}
					// An index of 0 means the point lies before the first position, or there are
					// no positions, so no interval contains it.
					if (i == 0)
					{
	
							return Rect.getEmpty();
					}
			// The range check comes after the scan, so a point outside the viewport is rejected
			// even when an interval was found.
			if (mousePointVal > maxRangeVal)
			{
	
					return Rect.getEmpty();
			}
			else if (mousePointVal < minRangeVal)
			{
	
					return Rect.getEmpty();
			}
	
					// The default upper edge is the viewport's far edge, used when the point lies
					// beyond the last position.
					double rightVal = getViewportRect()._right;
			if (isVertical)
			{
	
					rightVal = getViewportRect()._bottom;
			}
	
			// When a greater position exists, it becomes the upper edge instead.
			if (i < scaledVals .getCount() )
			{
	
					rightVal = scaledVals.inner[i];
			}
	
					Rect boundingBox;
			if (isVertical)
			{
	
							// Steps back to the position at or below the point. With lines [100,
							// 200, 300] and point 250, the scan stops at index 2, rightVal is 300,
							// i becomes 1, and the box spans 200 to 300. For point 350, rightVal
							// is the viewport edge and the box starts at 300.
							i--;
					boundingBox = new Rect(getViewportRect()._left, scaledVals.inner[i], getViewportRect()._width, rightVal - scaledVals.inner[i]);
			}
			else
			{
	
							i--;
					boundingBox = new Rect(scaledVals.inner[i], getViewportRect()._top, rightVal - scaledVals.inner[i], getViewportRect()._height);
			}
					return boundingBox;
			}
			}
	    
	    /*internal*/ public CategoryMode getCategoryMode()
	    {
	
	        return _categoryMode;
	    }
	    
	    /*internal*/ public double getCategorySize(Rect previousWindowRect, Rect previousViewportRect)
	    {
	
	        // Returns NaN in this class. getScalerCategorySize forwards here.
	        return Double.NaN;
	    }
	    
	    /*internal*/ public CategoryAxisBaseView getCategoryView()
	    {
	
	        return _categoryView;
	    }
	    
	
	public IFastItemsSource getFastItemsSource()
			{
		return (IFastItemsSource)getValue(fastItemsSourceProperty);
			}
	/*internal*/ public double getGap()
			{
	
					// The stored value is a Double and is unboxed on return.
					return ((Double)getValue(gapProperty));
			}
	/*internal*/ public double getGroupCenter(int groupIndex, Rect previousWindowRect, Rect previousViewportRect)
			{
	
					// Returns NaN in this class. getScalerGroupCenter forwards here.
					return Double.NaN;
			}
	/*internal*/ public double getGroupSize(Rect previousWindowRect, Rect previousViewportRect)
			{
	
					// Returns NaN in this class.
					return Double.NaN;
			}
	
			/*internal*/ @Override
			public boolean getIsCategory()
			{
	
					return true;
			} 
	
			/*internal*/ public int getItemsCount()
			{
	
					return _itemsCount;
			}
	
	public IEnumerable getItemsSource()
			{
		return (IEnumerable)getValue(itemsSourceProperty);
			}
	/*internal*/ public DoubleList getMajorLinePositions()
			{
	
					return _majorLinePositions;
			}
	/*internal*/ public int getMode2GroupCount()
			{
	
					return mode2GroupCount;
			}
	
			/*internal*/ public double getOverlap()
			{
	
					return ((Double)getValue(overlapProperty));
			}
	
			/*internal*/ @Override
			public CategoryMode getScalerCategoryMode()
			{
	
					// Implements ICategoryScaler by delegating to the axis's own mode.
					return getCategoryMode();
			} 
	
	/*internal*/ @Override
	public double getScalerCategorySize(Rect previousWindowRect, Rect previousViewportRect)
	{
	
	
	// The scaler entry point forwards to the axis's own category size.
	return getCategorySize( previousWindowRect, previousViewportRect);
	}
	
	/*internal*/ @Override
	public double getScalerGroupCenter(int groupIndex, Rect previousWindowRect, Rect previousViewportRect)
			{
	
					return getGroupCenter( groupIndex, previousWindowRect, previousViewportRect);
			}
	
			/*internal*/ @Override
			public double getUnscaledValue(double indexVal, ScalerParams allParams)
			{
	
					// Returns NaN in this class. unscaleValue calls this overload.
					return Double.NaN;
			}
	/*internal*/ public double getUnscaledValue(double indexVal, Rect previousWindowRect, Rect previousViewportRect, CategoryMode mode)
	{
	
	
	// Returns NaN in this class.
	return Double.NaN;
	}
	/*internal*/ public boolean getUseClusteringMode()
			{
	
					// The stored value is a Boolean and is unboxed on return.
					return ((Boolean)getValue(useClusteringModeProperty));
			}
	
			/*internal*/ public void handleCollectionChanged(NotifyCollectionChangedEventArgs args)
			{
	
					// Collection changes go only to the fast items source. With none attached they
					// are dropped.
					if (getFastItemsSource() != null)
					{
	
							getFastItemsSource().handleCollectionChanged(args);
					}
			}
	  
			/*internal*/ public void handleFastItemsSourceEvent(Object sender, FastItemsSourceEventArgs e)
			{
	
					// Each listed action refreshes the count from the source and re-renders the
					// axis. Other actions skip both steps.
					switch (e.getAction())
					{
	
					case REMOVE:
	
					case INSERT:
	
					case REPLACE:
	
					case CHANGE:
	
					case RESET:
	
							if (getFastItemsSource() != null)
							{
	
									setItemsCount(getFastItemsSource().getCount());
							}
	
					// The axis is re-rendered for these actions even when no fast items source is
					// attached.
					renderAxis( false);
	
					break;
					default:
	
	break;
					}
					// The count is refreshed again after the switch, whatever the action.
					// Repeating it is harmless because setItemsCount raises a change only when the
					// value differs.
					if (getFastItemsSource() != null)
					{
	
							setItemsCount(getFastItemsSource().getCount());
					}
			} 
	
					/*internal*/ public void notifyClearItems()
			{
	
	
		// A clear is reported as RESET, so the source receives no index or item.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
			}
	
	/*internal*/ public void notifyInsertItem(int index, Object item)
	{
	
		// An insert is reported as ADD with the item and its index.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
	}
	
	public 
		/*internal*/ void notifyRemoveItem(int index, Object item)
	{
	
		// A removal is reported as REMOVE with the removed item and its index.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, item, index));
	}
	
	public 
		/*internal*/ void notifySetItem(int index, Object oldItem, Object newItem)
	{
	
		// A replacement carries the new item, then the old item, then the index.
		handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}
	
	/*internal*/ public void onAttached()
			{
	
					// Acquires a fast items source on attach only when none is set yet and both a
					// provider and an items source exist.
					if (getFastItemsSource() == null && getFastItemsSourceProvider() != null && getItemsSource() != null)
					{
	
							setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));
					}
			}
	  
			/*internal*/ public void onDetached()
			{
	
					// The provider's return value from releasing becomes the new FastItemsSource
					// value.
					if (getFastItemsSource() != null && getFastItemsSourceProvider() != null && getItemsSource() != null)
					{
	
	setFastItemsSource(getFastItemsSourceProvider().releaseFastItemsSource(getItemsSource()));
					}
			} 
	
	/*internal*/ @Override
	public void onViewCreated(
			AxisView view)
	{
	
	
			// The base class handles the view first, then the view is kept as the category view
			// that renderLabels uses.
			super.onViewCreated(view);
	
					setCategoryView((CategoryAxisBaseView)view);
			}
	
	/*internal*/ @Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
			{
	
	
					super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
					// A null name is handled only by the base class. Switching on a null string
					// would throw a NullPointerException.
					if (propertyName == null)
					{
							return;
					}
	
					switch (propertyName)
					{
	
					// On a provider change, the items source is released from the old provider and
					// acquired from the new one.
					case "FastItemsSourceProvider":
					{
	
							if (((IFastItemsSourceProvider)Caster.dynamicCast(oldValue,IFastItemsSourceProvider.class)) != null)
							{
	
									setFastItemsSource(
										(
												(IFastItemsSourceProvider)Caster.dynamicCast(oldValue,IFastItemsSourceProvider.class)).releaseFastItemsSource(getItemsSource()));
							}
							if (((IFastItemsSourceProvider)Caster.dynamicCast(newValue,IFastItemsSourceProvider.class)) != null)
							{
	
									setFastItemsSource(
											(
													(IFastItemsSourceProvider)Caster.dynamicCast(newValue,IFastItemsSourceProvider.class)).getFastItemsSource(getItemsSource()));
							}
					// The count is reset to 0 before it is re-read, so a non-zero count raises two
					// ItemsCount changes, for example 5 to 0 and then 0 to 5.
					setItemsCount(0);
							if (getFastItemsSource() != null)
							{
	
									setItemsCount(getFastItemsSource().getCount());
							}
							// Category modes are renegotiated, including with related axes.
							spread(true);
							break;
					}
					case ItemsSourcePropertyName:
					{
	
	
							// Only acquisition happens here. The itemsSourceProperty callback has
							// already released the old source.
							if (getFastItemsSourceProvider() != null)
							{
	
	setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));
							}
						break;
					}
					case FastItemsSourcePropertyName:
					{
	
							IFastItemsSource oldIFastItemsSource = ((IFastItemsSource)Caster.dynamicCast(oldValue,IFastItemsSource.class));

							// Takes the snapshot first, so the field matches the property before
							// any handlers run.
							cacheFastItemsSource();
	
							setMustInvalidateLabels(true);
	
					if (oldIFastItemsSource != null)
					{
	
	
	// Unhooks the shared handler from the previous source so its events no longer reach this axis.
	oldIFastItemsSource.setEvent( Delegate.remove(oldIFastItemsSource.getEvent(),_fastItemsSourceEventHandler));
					}
							// As in the provider branch, the count is reset to 0 and then re-read
							// from the new source.
							setItemsCount(0);
							if (getFastItemsSource() != null)
							{
	
									setItemsCount(getFastItemsSource().getCount());
							}
	
							if (getFastItemsSource() != null)
							{
	
	// Subscribes the shared handler so later source events update the count and re-render the
	// axis.
	getFastItemsSource().setEvent( Delegate.combine(getFastItemsSource().getEvent(),_fastItemsSourceEventHandler));
	
	renderAxis(false);
	
									// Every direct series is re-rendered against the new data, and
									// series attached to a viewer notify it of the thumbnail
									// change.
									IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();
											 
					while (__en.moveNext())
					{
	SeriesImplementation series = __en.getCurrent();
	
											series.renderSeries(false);
	
											if (series.getSeriesViewer() != null)
											{
	
													series.notifyThumbnailAppearanceChanged();
											}
									}
							} 
	
							else
							{
	
							// With no source left, axis marks are cleared and every direct series
							// clears its rendering instead of re-rendering.
							clearAllMarks();
	
									{
										
											IEnumerator__1<SeriesImplementation> __en1 = directSeries().getEnumerator();
											 
										while (__en1.moveNext())
										{
										SeriesImplementation series = __en1.getCurrent();
	
												series.clearRendering(true, series.getView());
	
												if (series.getSeriesViewer() != null)
												{
														series.notifyThumbnailAppearanceChanged();
												}
										}
								}
							}
							break;
					}
					case ItemsCountPropertyName:
					{
	
							// The range runs from 0 to count minus 1 on both sides. A change from
							// 0 to 10 items reports the maximum going from -1 to 9.
							raiseRangeChanged( new AxisRangeChangedEventArgs(0.0, 0.0, (double) (((Integer)oldValue) - 1), (double)(((Integer)newValue) - 1)));
	
							renderAxis( false);
	
							break;
					}
					// A mode change also re-renders the crossing Y axis, and forceSeriesUpdate
					// re-renders the series in the second switch.
					case CategoryModePropertyName:
					{
	
							setMustInvalidateLabels(true);
	
							renderAxis( false);
	
							renderCrossingAxis();
	
							break;
					}
					case UseClusteringModePropertyName:
					{
	
							setMustInvalidateLabels(true);
	
							// Recomputes the mode from own series only. spread is not called here.
							updateCategoryMode();
	
							renderAxis(false);
	
							break;
					}
					// Gap and Overlap share one branch: labels are invalidated and every direct
					// series's thumbnail is marked dirty.
					case OverlapPropertyName:
					case GapPropertyName:
					{
	
							setMustInvalidateLabels(true);
	
	
							{
								
									IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();
											 
					while (__en.moveNext())
					{

						SeriesImplementation series = __en.getCurrent();
	
							{
	
									series.setThumbnailDirty(true);
	
									IHasCategoryModePreference preferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(series,IHasCategoryModePreference.class));
	
					// Only series that prefer MODE2 are re-rendered here. Other series are not
					// re-rendered by this branch.
					if (preferredMode != null && preferredMode.modePreference(this) == CategoryMode.MODE2)
	
									{
	
	series.renderSeries( false);
									}
							}
					}
					}
					renderAxis( false);
	
					if (getSeriesViewer() != null)
					{
	
							// Thumbnail notification at viewer level is skipped when the axis has
							// no viewer.
							getSeriesViewer().notifyThumbnailAppearanceChanged();
					}
					break;
					}
					case "CrossingValue":
					case "CrossingAxis":
					{
	
							setMustInvalidateLabels(true);
	
							// Crossing changes render with true, while the other branches in this
							// method pass false.
							renderAxis( true);
	
							break;
					}
					}
					// A second switch runs after the first, so for mode and clustering changes
					// every direct series is re-rendered after the axis updates.
					switch (propertyName)
					{
	
					case CategoryModePropertyName:
					case UseClusteringModePropertyName:
					{
	
	forceSeriesUpdate();
	
						break;
					}
					}
			}
	
			/*internal*/ @Override
			public boolean registerSeries(SeriesImplementation series)
			{
	
					 // The rest runs only if the base class actually added the series.
					 boolean isAdded = super.registerSeries(series);

					if (isAdded)
					{
	
	// Renegotiates the mode and group count with the new series included.
	spread(true);
	
							IHasCategoryModePreference preferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(series,IHasCategoryModePreference.class));
	
							if (preferredMode != null)
							{
	
									// A new MODE2 series changes the group count, so the other
									// MODE2 series must lay out again.
									if (preferredMode.modePreference(this) == CategoryMode.MODE2)
									{
	
											IEnumerator__1<SeriesImplementation> __en = directSeries().getEnumerator();
											 
														while (__en.moveNext())
														{

											SeriesImplementation s = __en.getCurrent();
	
													IHasCategoryModePreference sPreferredMode = ((IHasCategoryModePreference)Caster.dynamicCast(s,IHasCategoryModePreference.class));
	
													// The reference comparison excludes the newly added
													// series itself, which the axis re-render and later
													// updates cover.
													if (sPreferredMode != null && sPreferredMode != preferredMode && sPreferredMode.modePreference(this) == CategoryMode.MODE2)
													{
	
	s.renderSeries( false);
													}
											}
									}
							}
							renderAxis( false);
							// Runs after the re-render so the range reflects the added series.
							updateRange();
					}
					return isAdded;
			}
	
	/*internal*/ public void renderLabels()
	{
	
		// Missing label settings are treated as a fresh default AxisLabelSettings object.
		AxisLabelSettings labelSettings = getLabelSettings();
	
		if (labelSettings == null)
		{
				labelSettings = new AxisLabelSettings();
		}
	
		if (labelSettings.getVisibility() == Visibility.COLLAPSED)
		{
	
				// Collapsed labels keep no text blocks.
				getTextBlocks().setCount(0);
		}
		else
		{
	
				int addedLabels = getCategoryView().addLabels(getLabelDataContext());
	
				// The text block count is trimmed to the number of labels the view actually added.
				// getCategoryView must be non-null here.
				getTextBlocks().setCount(addedLabels);
		}
	}
	  
			/*internal*/ public CategoryMode setCategoryMode(
			CategoryMode value)
			{
	
					// The change is raised only when the mode actually differs.
					CategoryMode oldValue = _categoryMode;

					if (oldValue != value)
					{
	
							_categoryMode = value;

	raisePropertyChanged(CategoryModePropertyName, oldValue, value);
					}
			return value;
			}
  
	
	/*internal*/ public CategoryAxisBaseView setCategoryView(CategoryAxisBaseView value)
			{
	
					_categoryView = value;
			return value;
			}

            public IFastItemsSource setFastItemsSource(IFastItemsSource value)
			{
		// Goes through the dependency property, so the registered callback forwards the change.
		setValue(fastItemsSourceProperty, value);
		return value;
			}
	    public double setGap(double value)
			{
	
					setValue(gapProperty, value);
			return value;
			}
	
	/**
	 * Both count fields stay in step. A property change is raised only when the count actually
	 * changes, which triggers the ItemsCount branch of propertyUpdatedOverride.
	 */
	public int setItemsCount(int value)
			{
	
					int oldValue = _itemsCount;
					_itemsCount = value;
					this.cachedItemsCount = value;
					if (oldValue != value)
					{
							raisePropertyChanged(ItemsCountPropertyName, oldValue, value);
					}
	
			return value;
			}
	
	public IEnumerable setItemsSource(IEnumerable value)
			{
		setValue(itemsSourceProperty, value);
		return value;
			}
	
	/*internal*/ public DoubleList setMajorLinePositions(DoubleList value)
			{
	
					// Stores the given list reference as it is.
					_majorLinePositions = value;
			return value;
			}
	/*internal*/ public int setMode2GroupCount(int value)
			{
	
					// Raises GroupCount only when the value actually changes.
					if (value != this.mode2GroupCount)
					{
	
							int oldCount = this.mode2GroupCount;
	
							this.mode2GroupCount = value;
	
	raisePropertyChanged(GroupCountPropertyName, oldCount, this.mode2GroupCount);
					}
			return value;
			}
	
	/*internal*/ public double setOverlap(double value)
			{
	
					setValue(overlapProperty, value);
			return value;
			}
	/*internal*/ public boolean setUseClusteringMode(boolean value)
			{
	
					setValue(useClusteringModeProperty, value);
			return value;
			}
		   
					/*internal*/ public boolean shouldShareMode(SeriesViewerImplementation chart)
					{
			
							// Returns false in this class, which leaves relatedAxes empty and
							// limits relatedSeries to own series.
							return false;
					}
			
					/*internal*/ public double unscaleValue(double indexVal)
					{
			
							// Requires a series viewer: its window rectangle and this axis's
							// viewport feed the ScalerParams.
							Rect previousWindowRect = getSeriesViewer().getWindowRect();
						   Rect previousViewportRect = getViewportRect();
			
								return getUnscaledValue(indexVal, new ScalerParams(previousWindowRect, previousViewportRect, getIsInverted()));
					}
	
					/*internal*/ @Override
					public boolean validateAxis(Rect previousWindowRect, Rect previousViewportRect, AxisView view)
					{
	
							// A base-class failure wins over the checks below.
							if (!super.validateAxis(previousWindowRect, previousViewportRect, view))
							{
	
									return false;
							}
							// An axis with no items source or with zero items is never reported as
							// valid.
							if (getItemsSource() == null || cachedItemsCount <= 0)
							{
	
	
					return false;
							}
							return true;
					}
	
	//#endregion
}
