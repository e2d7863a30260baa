/*
 * Drives rendering, animated transitions, hit testing and highlighting for chart series that plot
 * values against a category axis. Each render recalculates the view's buckets, checks the series
 * and its axes, then either redraws an already prepared frame or prepares a new one into the
 * current frame. Animation keeps three frames (previous, transition, current) that are swapped by
 * reference and blended by `propertyUpdatedOverride` as `TransitionProgress` changes. A fourth
 * frame, the thumbnail frame, is kept apart for thumbnail rendering. Hit tests turn a world
 * position into an item, bucket or marker index using the view's window and viewport rectangles
 * and the current or transition frame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Subclasses supply both axes, the category width, the offset value and the numeric range update;
 * the rest of the render and animation flow is shared here.
 */
public abstract class CategorySeriesImplementation extends MarkerSeriesImplementation implements IHasCategoryModePreference, ISupportsErrorBars, IHasCategoryAxis {
	public static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";

	public static final String IsCustomCategoryMarkerStyleAllowedPropertyName = "IsCustomCategoryMarkerStyleAllowed";

	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed";

	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled";

	public static final String TransitionInModePropertyName = "TransitionInMode";

	public static final String UseHighMarkerFidelityPropertyName = "UseHighMarkerFidelity";

	/**
	 * Each registered property here uses the same callback shape: it casts the owner back to this
	 * class and re-raises the change under the property's name, the name the switch in
	 * propertyUpdatedOverride matches on.
	 */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty =
		DependencyProperty.register(IsCustomCategoryStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(IsCustomCategoryStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public boolean getIsCustomCategoryStyleAllowed() {
		return (Boolean)getValue(isCustomCategoryStyleAllowedProperty);
	}
	/**
	 * Setters store through the dependency property system and return the value they were given,
	 * so the property-changed callback runs as part of setValue.
	 */
	public boolean setIsCustomCategoryStyleAllowed(boolean value) {
		this.setValue(isCustomCategoryStyleAllowedProperty, value);
		return value;
	}

	/**
	 * Defaults to false, so a marker style handler is not invoked until this is turned on.
	 */
	public static DependencyProperty isCustomCategoryMarkerStyleAllowedProperty =
		DependencyProperty.register(IsCustomCategoryMarkerStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(IsCustomCategoryMarkerStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public boolean getIsCustomCategoryMarkerStyleAllowed() {
		return (Boolean)getValue(isCustomCategoryMarkerStyleAllowedProperty);
	}
	public boolean setIsCustomCategoryMarkerStyleAllowed(boolean value) {
		this.setValue(isCustomCategoryMarkerStyleAllowedProperty, value);
		return value;
	}

	/**
	 * Only the re-render in propertyUpdatedOverride reacts to this flag here; its effect on
	 * markers depends on how the markers are drawn.
	 */
	public static DependencyProperty useHighMarkerFidelityProperty =
		DependencyProperty.register(UseHighMarkerFidelityPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(UseHighMarkerFidelityPropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public boolean getUseHighMarkerFidelity() {
		return (Boolean)getValue(useHighMarkerFidelityProperty);
	}
	public boolean setUseHighMarkerFidelity(boolean value) {
		this.setValue(useHighMarkerFidelityProperty, value);
		return value;
	}

	/**
	 * Defaults to AUTO; `getDefaultTransitionInMode` is passed next to it when the source frame
	 * for a transition in is prepared.
	 */
	public static DependencyProperty transitionInModeProperty =
		DependencyProperty.register(TransitionInModePropertyName, CategoryTransitionInMode.class, CategorySeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(TransitionInModePropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public CategoryTransitionInMode getTransitionInMode() {
		return (CategoryTransitionInMode)getValue(transitionInModeProperty);
	}
	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value) {
		this.setValue(transitionInModeProperty, value);
		return value;
	}

	/**
	 * Read by shouldTransitionIn, so a series transitions in only when this is true.
	 */
	public static DependencyProperty isTransitionInEnabledProperty =
		DependencyProperty.register(IsTransitionInEnabledPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(IsTransitionInEnabledPropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public boolean getIsTransitionInEnabled() {
		return (Boolean)getValue(isTransitionInEnabledProperty);
	}
	public boolean setIsTransitionInEnabled(boolean value) {
		this.setValue(isTransitionInEnabledProperty, value);
		return value;
	}

	/**
	 * Defaults to null; when set, propertyUpdatedOverride links the settings back to this series.
	 */
	public static DependencyProperty errorBarSettingsProperty =
		DependencyProperty.register(ErrorBarSettingsPropertyName, CategoryErrorBarSettings.class, CategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
 {
 public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
		CategorySeriesImplementation series = (CategorySeriesImplementation)Caster.dynamicCast(d, CategorySeriesImplementation.class);
		series.raisePropertyChanged(ErrorBarSettingsPropertyName, e.getOldValue(), e.getNewValue());
	
 }}));

	public CategoryErrorBarSettings getErrorBarSettings() {
		return (CategoryErrorBarSettings)getValue(errorBarSettingsProperty);
	}
	public CategoryErrorBarSettings setErrorBarSettings(CategoryErrorBarSettings value) {
		this.setValue(errorBarSettingsProperty, value);
		return value;
	}

	/**
	 * Effective copies of the two custom-style flags, refreshed from the overridable fetch methods
	 * whenever the matching dependency property changes; the raise and shouldOverride methods read
	 * these copies, not the properties.
	 */
	private boolean _actualIsCustomCategoryMarkerStyleAllowed;

	private boolean _actualIsCustomCategoryStyleAllowed;

	/**
	 * Handlers called while styles are assigned; each runs only if it is non-null and the matching
	 * effective flag is true.
	 */
	public AssigningCategoryStyleEventHandler assigningCategoryStyle = null;
	public AssigningCategoryMarkerStyleEventHandler assigningCategoryMarkerStyle = null;

	/**
	 * previousFrame, transitionFrame and currentFrame are swapped by reference in
	 * renderSeriesOverride so frames are reused, not reallocated; thumbnailFrame is used only by
	 * renderThumbnailFrame.
	 */
	public CategoryFrame previousFrame = new CategoryFrame(3);
	public CategoryFrame transitionFrame = new CategoryFrame(3);
	public CategoryFrame currentFrame = new CategoryFrame(3);
	public CategoryFrame thumbnailFrame = new CategoryFrame(3);

	/**
	 * Holds the style override arguments between the pre and post override calls, so its pre call
	 * must run before its args are read.
	 */
	protected CategorySeriesRenderManager renderManager = new CategorySeriesRenderManager();

	/**
	 * The last highlighting result is kept so that an unchanged index range returns the same
	 * instance again.
	 */
	private HighlightingInfo _prevHighlightingInfo;
	private HighlightingInfo getPrevHighlightingInfo() {
		return _prevHighlightingInfo;
	}
	private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value) {
		this._prevHighlightingInfo = value;
		return value;
	}

	private HighlightingInfo _prevMarkerHighlightingInfo;
	private HighlightingInfo getPrevMarkerHighlightingInfo() {
		return _prevMarkerHighlightingInfo;
	}
	private HighlightingInfo setPrevMarkerHighlightingInfo(HighlightingInfo value) {
		this._prevMarkerHighlightingInfo = value;
		return value;
	}

	/**
	 * Set once in the constructor to the unit rectangle (0, 0, 1, 1) and only read through
	 * getFullClip.
	 */
	private Rect _fullClip;
	protected Rect getFullClip() {
		return _fullClip;
	}

	/**
	 * Builds the starting frame for a transition in; replaceable through the setter.
	 */
	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;
	public CategoryTransitionSourceFramePreparer getSourceFramePreparer() {
		return _sourceFramePreparer;
	}
	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value) {
		this._sourceFramePreparer = value;
		return value;
	}

	/**
	 * Both effective style flags start false to match the dependency property defaults.
	 */
	public CategorySeriesImplementation() {
		super();
		this.setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());
		this._fullClip = new Rect(0, 0, 1, 1);
		this.setActualIsCustomCategoryStyleAllowed(false);
		this.setActualIsCustomCategoryMarkerStyleAllowed(false);
		this.setDefaultStyleKey(CategorySeriesImplementation.class);
	}

	/**
	 * Returns false for a null axis or one with no series viewer, for a category axis with no
	 * items source or no cached items, and for a numeric axis whose actual minimum equals its
	 * maximum. Any other axis type passes.
	 */
	private boolean validateAxis(AxisImplementation axis) {
		if (axis == null || axis.getSeriesViewer() == null)
		{
			return false;
		}
		CategoryAxisBaseImplementation catAxis = (CategoryAxisBaseImplementation)Caster.dynamicCast(axis, CategoryAxisBaseImplementation.class);
		if (catAxis != null)
		{
			if (catAxis.getItemsSource() == null)
			{
				return false;
			}

			// An items source with zero items leaves nothing to place on the axis.
			if (catAxis.cachedItemsCount < 1)
			{
				return false;
			}
		}
		else
		{
			NumericAxisBaseImplementation nAxis = (NumericAxisBaseImplementation)Caster.dynamicCast(axis, NumericAxisBaseImplementation.class);
			if (nAxis != null)
			{
				// cannot render when the user zooms to the point where the ranges are equal (too zoomed in).
				if (nAxis.getActualMinimumValue() == nAxis.getActualMaximumValue())
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Setting the marker count to zero drops every marker from the category view.
	 */
	public void clearMarkers(SeriesView view) {
		((CategorySeriesView)view).getMarkers().setCount(0);
	}

	@Override
	public void clearRendering(boolean immediate, SeriesView view) {
		super.clearRendering(immediate, view);

		// Markers are removed only on an immediate clear; otherwise they are left as they are.
		if (immediate)
		{
			this.clearMarkers(view);
		}
	}

	@Override
	protected void clearSpeedModifiers() {
		super.clearSpeedModifiers();
		this.previousFrame.clearSpeedModifiers();
		this.currentFrame.clearSpeedModifiers();
		this.transitionFrame.clearSpeedModifiers();
	}

	/**
	 * Sets up marker render settings for the current bucket size and first bucket, then gives each
	 * marker in the view its appearance. Override args exist only after init, so the check below
	 * must follow that call.
	 */
	public void colorizeMarkers(CategorySeriesView view, CategoryFrame frame) {
		this.renderManager.initCategoryMarkerRenderSettings(this
			, this.shouldOverrideMarkerStyle()
			, new GetCategoryItemsHandler()
 {
 public Object[] invoke(int index, int count) {
				return CategorySeriesImplementation.this.getCategoryItems(index, count);
			
 }}
			, this.getBucketSize(view)
			, this.getFirstBucket(view));

		// A non-null args object means per-category marker overrides are active for this pass.
		boolean hasCategoryOverride = this.renderManager.getCategoryMarkerOverrideArgs() != null;

		CategoryAxisBaseImplementation catAxis = this.getCategoryAxis();
		// Without a category axis there is no scaler to pass to the overrides, so markers keep
		// their present appearance.
		if (catAxis == null)
		{
			return;
		}
		ScalerParams sp = new ScalerParams(view.getWindowRect(), view.getViewport(), catAxis.getIsInverted());
		int count = this.getFastItemsSource().getCount();

		List__1<float[]> buckets = frame.buckets;
		int firstBucket = view.getBucketCalculator().firstBucket;
		int lastBucket = view.getBucketCalculator().lastBucket;
		int bucketSize = view.getBucketCalculator().bucketSize;

		for ( int i = 0; i < view.getMarkers().getCount(); i++ )
		{
			Marker marker = view.getMarkers().getItem(i);
			DataContext dc = (DataContext)marker.getContent();

			// The marker's bucket index picks the category whose style the override computes
			// before the appearance is applied.
			if (hasCategoryOverride)
			{
				this.performCategoryMarkerStyleOverride(buckets, marker.getMarkerBucket(), count, catAxis, sp, view.getIsThumbnailView());
			}
			this.renderManager.setCategoryMarkerAppearance(marker, dc);
		}
	}

	@Override
	protected SeriesView createView() {
		return new CategorySeriesView(this);
	}

	/**
	 * Overridable sources for the effective custom-style flags; by default they return the
	 * dependency property values.
	 */
	protected boolean fetchGetIsCustomCategoryStyleAllowed() {
		return this.getIsCustomCategoryStyleAllowed();
	}

	protected boolean fetchIsCustomCategoryMarkerStyleAllowed() {
		return this.getIsCustomCategoryMarkerStyleAllowed();
	}

	public abstract AxisImplementation fetchXAxis();

	public abstract AxisImplementation fetchYAxis();

	protected List__1<Marker> getActiveMarkers() {
		return this.getCategoryView().getMarkers().getActive();
	}

	protected boolean getActualIsCustomCategoryMarkerStyleAllowed() {
		return this._actualIsCustomCategoryMarkerStyleAllowed;
	}

	protected boolean getActualIsCustomCategoryStyleAllowed() {
		return this._actualIsCustomCategoryStyleAllowed;
	}

	public AssigningCategoryMarkerStyleEventHandler getAssigningCategoryMarkerStyle() {
		return this.assigningCategoryMarkerStyle;
	}
	public void setAssigningCategoryMarkerStyle(AssigningCategoryMarkerStyleEventHandler value) {
		this.assigningCategoryMarkerStyle = value;
	}

	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle() {
		return this.assigningCategoryStyle;
	}
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler value) {
		this.assigningCategoryStyle = value;
	}

	public CategoryAxisBaseImplementation getAssociatedCategoryAxis() {
		return this.getCategoryAxis();
	}

	protected int getBucketSize(SeriesView view) {
		return ((CategorySeriesView)view).getBucketCalculator().bucketSize;
	}

	/**
	 * A direct cast of the X axis, so an X axis of any other axis type throws ClassCastException
	 * here.
	 */
	protected CategoryAxisBaseImplementation getCategoryAxis() {
		return((CategoryAxisBaseImplementation)this.fetchXAxis());
	}

	/**
	 * The base returns null; this is the item lookup handed to the render manager in
	 * colorizeMarkers.
	 */
	public Object[] getCategoryItems(int firstIndex, int adjustedBucketSize) {
		return null;
	}

	/**
	 * Set in onViewCreated; methods that use getCategoryView need the view to have been created
	 * first.
	 */
	private CategorySeriesView _categoryView;
	public CategorySeriesView getCategoryView() {
		return _categoryView;
	}
	public CategorySeriesView setCategoryView(CategorySeriesView value) {
		this._categoryView = value;
		return value;
	}

	public abstract double getCategoryWidth();

	/**
	 * Fallback passed next to the configured TransitionInMode when the transition in source frame
	 * is prepared.
	 */
	protected CategoryTransitionInMode getDefaultTransitionInMode() {
		return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
	}

	@Override
	protected TransitionInSpeedType getDefaultTransitionInSpeedType() {
		return TransitionInSpeedType.INDEXSCALED;
	}

	/**
	 * Interpolates between the unscaled values at the viewport's left and right edges. Example:
	 * min 0, max 10, window left 0 and width 1, world X 0.35 gives 3.5. In modes other than MODE0,
	 * where categories sit in the middle of their slot, 0.5 is taken off, giving 3.0. Returns -1
	 * if the axis is missing or either rectangle is empty.
	 */
	public double getExactItemIndex(Point worldPos) {
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		double u;
		CategoryAxisBaseImplementation xAxis = (CategoryAxisBaseImplementation)this.fetchXAxis();
		if (xAxis != null && !windowRect.getIsEmpty() && !viewport.getIsEmpty())
		{
			double min = xAxis.getUnscaledValue(viewport.getLeft(), windowRect, viewport, xAxis.getCategoryMode());
			double max = xAxis.getUnscaledValue(viewport.getRight(), windowRect, viewport, xAxis.getCategoryMode());
			u = min + ((worldPos.getX() - windowRect.getLeft()) / windowRect.getWidth() * (max - min));
			if (xAxis.getCategoryMode() != CategoryMode.MODE0)
			{
				u -= 0.5;
			}

			return u;
		}
		else
		{
			return -1;
		}
	}

	public double getExactUnsortedItemIndex(Point worldPos) {
		AxisImplementation xaxis = this.fetchXAxis();
		return this.getExactUnsortedItemIndexHelper(worldPos, xaxis);
	}

	protected int getFirstBucket(SeriesView view) {
		return ((CategorySeriesView)view).getBucketCalculator().firstBucket;
	}

	private CategoryFramePreparer _framePreparer;
	public CategoryFramePreparer getFramePreparer() {
		return _framePreparer;
	}
	public CategoryFramePreparer setFramePreparer(CategoryFramePreparer value) {
		this._framePreparer = value;
		return value;
	}

	/**
	 * Views other than the main one get a new preparer on each call, built on that view's own
	 * bucket calculator; the main view uses the stored preparer.
	 */
	public CategoryFramePreparer getFramePreparer(CategorySeriesView view) {
		// An alternate view, such as a zoom tile, is laid out in its own viewport, window and buckets.
		if (view != this.getView() && this instanceof IIsCategoryBased)
			return new CategoryFramePreparer((IIsCategoryBased)this, view, view, this, view.getBucketCalculator());
		return this.getFramePreparer();
	}

	/**
	 * Covers items 0 to count - 1; an empty source gives an end index of -1.
	 */
	protected HighlightingInfo getFullSeriesInfo(Object sender, Point worldPos, HighlightingInfo prev) {
		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(0);
		info.setEndIndex(this.getFastItemsSource().getCount() - 1);

		// Returning the previous instance for an equal range lets callers see by identity that
		// nothing changed.
		if (prev != null && prev.getStartIndex() == info.getStartIndex() && prev.getEndIndex() == info.getEndIndex())
		{
			info = prev;
		}
		return info;
	}

	public AxisImplementation getGetErrorBarsXAxis() {
		return this.fetchXAxis();
	}

	public AxisImplementation getGetErrorBarsYAxis() {
		return this.fetchYAxis();
	}

	/**
	 * False here, so getHighlightingInfo highlights the whole series unless a subclass returns
	 * true.
	 */
	protected boolean getHasIndividualElements() {
		return false;
	}

	/**
	 * Chooses whole-series or per-bucket highlighting and stores the result as the previous info
	 * for the next call.
	 */
	@Override
	protected HighlightingInfo getHighlightingInfo(Object sender, Point worldPos) {
		HighlightingInfo result = null;
		if (this.getHasIndividualElements())
		{
			result = this.getSpecificHighlightingInfo(sender, worldPos, this.getPrevHighlightingInfo());
		}
		else
		{
			result = this.getFullSeriesInfo(sender, worldPos, this.getPrevHighlightingInfo());
		}
		this.setPrevHighlightingInfo(result);
		return result;
	}

	@Override
	public boolean getIsCategory() {
		return true;
	}

	@Override
	protected boolean getIsHighlightingSupported() {
		return true;
	}

	/**
	 * Sorting axes map the position through getItemIndexSorted; other axes round the exact index.
	 * Example: an exact index of 3.5 rounds to 4, which is returned only if 4 is less than the
	 * item count.
	 */
	public Object getItem(Point worldPos) {
		AxisImplementation xaxis = this.fetchXAxis();
		ISortingAxis sa = (ISortingAxis)Caster.dynamicCast(xaxis, ISortingAxis.class);
		int index = 0;
		if (sa != null)
		{
			index = this.getItemIndexSorted(worldPos);
			if (index == -1)
			{
				return null;
			}
		}
		else
		{
			index = this.getItemIndex(worldPos);
		}
		// Guards against negative, out-of-range or missing-source lookups so no exception reaches
		// the caller.
		if (index < 0 || this.getFastItemsSource() == null || index >= this.getFastItemsSource().getCount())
		{
			return null;
		}
		else
		{
			return this.getFastItemsSource().getItem(index);
		}
	}

	public int getItemIndex(Point worldPos) {
		double index = this.getExactItemIndex(worldPos);
		return (int)Math.round(index);
	}

	/**
	 * Needs an X axis that implements ISortingAxis. The position's fraction across the window is
	 * mapped between the unscaled values at the viewport edges, and the axis picks the nearest
	 * item. Returns -1 when either rectangle is empty.
	 */
	public int getItemIndexSorted(Point worldPos) {
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		if (windowRect.getIsEmpty() || viewport.getIsEmpty())
		{
			return -1;
		}
		AxisImplementation xaxis = this.fetchXAxis();
		ISortingAxis sa = (ISortingAxis)Caster.dynamicCast(xaxis, ISortingAxis.class);
		ScalerParams sp = new ScalerParams(windowRect, viewport, xaxis.getIsInverted());

		double min = xaxis.getUnscaledValue(viewport.getLeft(), sp);
		double max = xaxis.getUnscaledValue(viewport.getRight(), sp);
		double u = (worldPos.getX() - windowRect.getLeft()) / windowRect.getWidth();
		double unscaledValue = min + u * (max - min);
		return sa.getIndexClosestToUnscaledValue(unscaledValue);
	}

	@Override
	protected HighlightingInfo getMarkerHighlightingInfo(Object sender, Point worldPos) {
		HighlightingInfo prev = this.getPrevMarkerHighlightingInfo();
		HighlightingInfo current = this.getSpecificMarkerHighlightingInfo(sender, worldPos, prev);
		this.setPrevMarkerHighlightingInfo(current);
		return current;
	}

	/**
	 * Counts the series before this one in the viewer that share this X axis and prefer MODE2.
	 * Example: series A (MODE2, same axis), B (MODE0), then this one gives 1. Returns -1 if this
	 * series is not in the viewer's list.
	 */
	public int getMode2Index() {
		AxisImplementation xAxis = this.getCategoryAxis();
		IEnumerator__1<SeriesImplementation> ie = this.getSeriesViewer().getSeries().getEnumerator();
		int index = 0;

		while (ie.moveNext())
		{
			SeriesImplementation current = ie.getCurrent();
			if (current == this)
			{
				return index;
			}

			CategorySeriesImplementation category = (CategorySeriesImplementation)Caster.dynamicCast(current, CategorySeriesImplementation.class);

			if (category != null)
			{
				CategoryAxisBaseImplementation cat = category.getCategoryAxis();

				if (cat == xAxis)
				{
					if (category.preferredCategoryMode(cat) == CategoryMode.MODE2)
					{
						index++;
					}
				}
			}
		}

		return -1;
	}

	public abstract double getOffsetValue();

	@Override
	public SeriesComponentsForView getSeriesComponentsForView() {
		SeriesComponentsForView result;
		result = super.getSeriesComponentsForView();

		return result;
	}

	/**
	 * Uses the transition frame while animating so the hit test matches what is on screen. Each
	 * bucket's element 0 is compared with the position along the category direction in viewport
	 * coordinates.
	 */
	public int getSortingCategoryBucketIndex(Point worldPos) {
		CategoryFrame frame = this.currentFrame;
		if (this.animationActive())
		{
			// use the transition frame while animating
			frame = this.transitionFrame;
		}
		Rect viewport = this.getView().getViewport();
		Rect windowRect = this.getView().getWindowRect();

		AxisImplementation xaxis = this.getCategoryAxis();
		ScalerParams sp = new ScalerParams(windowRect, viewport, xaxis.getIsInverted());

		double x = 0;

		// The world position's fraction of the window is scaled into viewport pixels. Example:
		// window left 0 and width 0.5, viewport left 0 and width 800, world X 0.25 gives 400.
		if (xaxis.getIsVertical())
		{
			x = ((worldPos.getY() - windowRect.getTop()) / windowRect.getHeight()) * viewport.getHeight() + viewport.getTop();
		}
		else
		{
			x = ((worldPos.getX() - windowRect.getLeft()) / windowRect.getWidth()) * viewport.getWidth() + viewport.getLeft();
		}

		if (xaxis.getIsInverted())
		{
			// go backward
			int b = frame.buckets.getCount() - 1;
			// With an inverted axis, bucket positions are scanned from the last bucket down,
			// looking for the first lower bucket whose position reaches x.
			for ( ; b >= 0; b--)
			{
				float[] currentBucket = frame.buckets.inner[b];
				float[] previousBucket = null;
				if (b > 0)
				{
					previousBucket = frame.buckets.inner[b - 1];
				}

				// stop once the previous bucket reaches x, or at the first bucket
				if (previousBucket == null || previousBucket[0] >= x)
				{
					if (previousBucket != null)
					{
						// pick whichever bucket is closer
						if (Math.abs(currentBucket[0] - x) < Math.abs(previousBucket[0] - x))
						{
							return b;
						}
						else
						{
							return b - 1;
						}
					}
					else
					{
						return b;
					}
				}
			}
			return b;
		}
		else
		{
			// go forward
			int count = frame.buckets.getCount();
			// Example: bucket positions 100, 300, 500 and x 400. Bucket 1's next position 500
			// reaches 400; the distances are both 100, and since the test is strictly less, ties
			// go to the later bucket, so 2 is returned.
			int b = 0;
			for ( ; b < count; b++)
			{
				float[] currentBucket = frame.buckets.inner[b];
				float[] nextBucket = null;
				if (b < count - 1)
				{
					nextBucket = frame.buckets.inner[b + 1];
				}

				// stop once the next bucket reaches x, or at the last bucket
				if (nextBucket == null || nextBucket[0] >= x)
				{
					if (nextBucket != null)
					{
						// pick whichever bucket is closer
						if (Math.abs(currentBucket[0] - x) < Math.abs(nextBucket[0] - x))
						{
							return b;
						}
						else
						{
							return b + 1;
						}
					}
					else
					{
						return b;
					}
				}
			}
			return b;
		}
	}

	/**
	 * For sorting axes the range is a single bucket index from the nearest-bucket search;
	 * otherwise it is the whole bucket holding the item under the position.
	 */
	protected HighlightingInfo getSpecificHighlightingInfo(Object sender, Point worldPos, HighlightingInfo prev) {
		int count = this.getFastItemsSource().getCount();
		int firstBucket = this.getCategoryView().getBucketCalculator().firstBucket;
		int lastBucket = this.getCategoryView().getBucketCalculator().lastBucket;
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;

		int startIndex;
		int endIndex;

		if (this.getCategoryAxis().getIsSorting())
		{
			this.animationActive();
			startIndex = this.getSortingCategoryBucketIndex(worldPos);
			endIndex = startIndex;
		}
		else
		{
			// validateSeries sets the bucket size to zero for an invalid series; returning null
			// here also avoids an integer division by zero below.
			if (bucketSize == 0)
			{
				return null;
			}
			// Integer division aligns to the start of the bucket. Example: bucket size 4 and item
			// index 10 give 10 / 4 = 2, so start 8 and end 11.
			startIndex = (int)Math.floor(this.getItemIndex(worldPos) / bucketSize) * bucketSize;
			endIndex = startIndex + bucketSize - 1;
		}

		if (prev != null && prev.getStartIndex() == startIndex && prev.getEndIndex() == endIndex)
		{
			return prev;
		}

		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(startIndex);
		info.setEndIndex(endIndex);

		return info;
	}

	/**
	 * Returns null when markers are hidden or none are active. Otherwise it finds the marker
	 * nearest the position along the category direction (Y when vertical, X otherwise) and
	 * highlights that marker's bucket alone.
	 */
	protected HighlightingInfo getSpecificMarkerHighlightingInfo(Object sender, Point worldPos, HighlightingInfo prev) {
		if (!this.shouldDisplayMarkers())
		{
			return null;
		}
		CategoryFrame frame = this.currentFrame;
		if (this.animationActive())
		{
			// use the transition frame while animating
			frame = this.transitionFrame;
		}

		Point local = this.fromWorldPosition(worldPos);
		List__1<Marker> markersList = this.getActiveMarkers();

		if (markersList == null)
		{
			return null;
		}
		int count = markersList.getCount();

		if (count == 0)
		{
			return null;
		}

		// The first marker seeds the best distance; the loop then looks at every marker, including
		// this first one.
		int index = markersList.inner[0].getMarkerBucket();
		double distance;

		// choose the marker with the least distance along the category direction
		if (this.getIsVertical())
		{
			double y = frame.buckets.inner[markersList.inner[0].getMarkerBucket()][0];

			distance = (local.getY() - y) * (local.getY() - y);

			for ( int i = 0; i < count; i++ )
			{
				y = frame.buckets.inner[markersList.inner[i].getMarkerBucket()][0];
				double tempDistance = (local.getY() - y) * (local.getY() - y);

				// Because the test is less-or-equal, a tie goes to the marker that comes later in
				// the active list.
				if (tempDistance <= distance)
				{
					index = markersList.inner[i].getMarkerBucket();
					distance = tempDistance;
				}
			}
		}
		else
		{
			double x = frame.buckets.inner[markersList.inner[0].getMarkerBucket()][0];

			distance = (local.getX() - x) * (local.getX() - x);

			for ( int i = 0; i < count; i++ )
			{
				x = frame.buckets.inner[markersList.inner[i].getMarkerBucket()][0];
				double tempDistance = (local.getX() - x) * (local.getX() - x);

				if (tempDistance <= distance)
				{
					index = markersList.inner[i].getMarkerBucket();
					distance = tempDistance;
				}
			}
		}

		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setIsMarker(true);
		info.setStartIndex(index);
		info.setEndIndex(info.getStartIndex());

		if (prev != null &&
			prev.getStartIndex() == info.getStartIndex() &&
			prev.getEndIndex() == info.getEndIndex())
		{
			return prev;
		}
		else
		{
			return info;
		}
	}

	/**
	 * Baseline that transitioned-in values grow from: the viewport's left edge for vertical
	 * series, its bottom edge otherwise.
	 */
	protected double getTransitionFromZeroValue() {
		if (this.getIsVertical())
		{
			return this.getViewport().getLeft();
		}
		else
		{
			return this.getViewport().getBottom();
		}
	}

	/**
	 * After the base work, both axes are asked to re-render, not immediately; a missing axis is
	 * skipped.
	 */
	@Override
	public void invalidateAxes() {
		super.invalidateAxes();

		AxisImplementation xaxis = this.fetchXAxis();

		if (xaxis != null)
		{
			xaxis.renderAxis(false);
		}

		AxisImplementation yaxis = this.fetchYAxis();

		if (yaxis != null)
		{
			yaxis.renderAxis(false);
		}
	}

	/**
	 * Delegates to preferredCategoryMode, the hook subclasses override.
	 */
	public CategoryMode modePreference(CategoryAxisBaseImplementation axis) {
		return this.preferredCategoryMode(axis);
	}

	/**
	 * Buckets depend on the template's view, so they are recalculated once the template is
	 * applied.
	 */
	@Override
	public void onApplyTemplate() {
		super.onApplyTemplate();
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
	}

	/**
	 * Caches the typed view that the bucket, marker and frame code reads through getCategoryView.
	 */
	@Override
	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		this.setCategoryView((CategorySeriesView)view);
	}

	/**
	 * The pre call fills the override args for the marker's index range. Highlighting info is then
	 * attached when highlighting is active and a viewer exists, the handler runs, and the post
	 * call applies the result. The steps must stay in this order.
	 */
	protected void performCategoryMarkerStyleOverride(List__1<float[]> buckets, int index, int count, CategoryAxisBaseImplementation catAxis, ScalerParams sp, boolean isThumbnail) {
		boolean hasHighlighting = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryMarkerStyleOverride(buckets, index, count, catAxis, sp, isThumbnail, hasHighlighting);

		AssigningCategoryMarkerStyleEventArgs args = this.renderManager.getCategoryMarkerOverrideArgs();
		IFastItemsSource ifis = this.getFastItemsSource();
		HighlightingInfo info = null;

		if (hasHighlighting && this.getSeriesViewer() != null)
		{
			info = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, ifis, catAxis, args.getStartIndex(), args.getEndIndex(), true);
			args.setHighlightingInfo(info);
		}

		args.setIsThumbnail(isThumbnail);
		this.raiseAssigningCategoryMarkerStyles(args);
		this.renderManager.postPerformCategoryMarkerStyleOverride(info, isThumbnail, hasHighlighting);
	}

	protected void performCategoryStyleOverride(List__1<float[]> buckets, int index, int count, CategoryAxisBaseImplementation catAxis, ScalerParams sp, boolean isThumbnail) {
		boolean hasHighlighting = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryStyleOverride(buckets, index, count, catAxis, sp, isThumbnail, hasHighlighting);

		AssigningCategoryStyleEventArgs args = this.renderManager.getCategoryOverrideArgs();
		IFastItemsSource ifis = this.getFastItemsSource();
		HighlightingInfo info = null;

		if (hasHighlighting && this.getSeriesViewer() != null)
		{
			info = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, ifis, catAxis, args.getStartIndex(), args.getEndIndex(), false);
			args.setHighlightingInfo(info);
		}
		args.setIsThumbnail(isThumbnail);
		this.raiseAssigningCategoryStyles(args);

		this.renderManager.postPerformCategoryStyleOverride(info, isThumbnail, hasHighlighting);
	}

	/**
	 * MODE0 by default; getMode2Index and modePreference read this per series.
	 */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis) {
		return CategoryMode.MODE0;
	}

	/**
	 * The base only clears the frame; subclasses fill it from their data.
	 */
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view) {
		frame.clearFrame();
	}

	/**
	 * Reacts to property changes that affect layout, animation or styling; every branch except the
	 * error bar one leads to a render.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		switch (propertyName == null ? "" : propertyName)
		{
			case "SeriesViewer":
				{
					AxisImplementation yAxis = this.fetchYAxis();
					AxisImplementation xAxis = this.fetchXAxis();

					// Leaving a viewer drops the axis registrations; joining one adds them.
					// Buckets are recalculated in both cases because the view's size may change.
					if (oldValue != null && newValue == null)
					{
						this.deregisterForAxis(xAxis);
						this.deregisterForAxis(yAxis);
					}
					if (oldValue == null && newValue != null)
					{
						this.registerForAxis(xAxis);
						this.registerForAxis(yAxis);
					}
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				this.renderSeries(false);
				break;
			// Buckets are recalculated only when both a sync link and a viewer are present; the
			// series re-renders either way.
			case "SyncLink":
				if (this.getSyncLink() != null && this.getSeriesViewer() != null)
				{
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				}
				this.renderSeries(false);
				break;
			// Blends previous and current into the transition frame at the new progress; this
			// happens before the validity check, so the frames stay in step even when drawing is
			// aborted.
			case "TransitionProgress":
				this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);

				if (this.clearAndAbortIfInvalid(this.getView()))
				{
					return;
				}

				// At progress 1 the final frame is drawn as-is. If a transition in was running, it
				// ends here and the animator gets back the normal interval and easing in place of
				// the transition in ones.
				if (this.getTransitionProgress() == 1)
				{
					this.currentFrame.clearSpeedModifiers();
					this.renderFrame(this.currentFrame, this.getCategoryView());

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
					this.renderFrame(this.transitionFrame, this.getCategoryView());
				}
				break;
			case ErrorBarSettingsPropertyName:
				// The settings redraw their series when they change.
				if (this.getErrorBarSettings() != null)
				{
					this.getErrorBarSettings().setSeries(this);
				}
				this.notifyThumbnailAppearanceChanged();
				break;
			// Each flag change copies the overridable fetch value into the effective field before
			// re-rendering, so the next pass sees the new value.
			case IsCustomCategoryStyleAllowedPropertyName:
				this.setActualIsCustomCategoryStyleAllowed(this.fetchGetIsCustomCategoryStyleAllowed());
				this.renderSeries(false);
				break;
			case IsCustomCategoryMarkerStyleAllowedPropertyName:
				this.setActualIsCustomCategoryMarkerStyleAllowed(this.fetchIsCustomCategoryMarkerStyleAllowed());
				this.renderSeries(false);
				break;
			case UseHighMarkerFidelityPropertyName:
				this.renderSeries(false);
				break;
		}
	}

	/**
	 * The handler runs only if one is set and custom marker styles are effectively allowed;
	 * otherwise the args keep what the render manager set.
	 */
	protected void raiseAssigningCategoryMarkerStyles(AssigningCategoryMarkerStyleEventArgs args) {
		if (this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed())
		{
			this.getAssigningCategoryMarkerStyle().invoke(this, args);
		}
	}

	protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs args) {
		if (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed())
		{
			this.getAssigningCategoryStyle().invoke(this, args);
		}
	}

	/**
	 * The frame's custom clip is applied before the view draws, so the drawing is clipped to that
	 * frame.
	 */
	public void renderFrame(CategoryFrame frame, CategorySeriesView view) {
		this.setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
	}

	/**
	 * Buckets are recalculated before validation, because validateSeries may set the bucket size
	 * to zero.
	 */
	@Override
	public void renderSeriesOverride(boolean immediate) {
		super.renderSeriesOverride(immediate);
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

		if (this.clearAndAbortIfInvalid(this.getView()))
		{
			return;
		}

		// When a frame was already prepared, the visible frame (transition while animating,
		// otherwise current) is only redrawn.
		if (this.getSkipPrepare())
		{
			// we already prepared the frame we need, just re-render.
			CategoryFrame f = this.animationActive() ? this.transitionFrame : this.currentFrame;
			this.renderFrame(f, this.getCategoryView());
		}
		else
		{
			// When not animating, the current frame is rebuilt in place and drawn at once.
			if (this.shouldAnimate(immediate))
			{
				// swap the animation-related frames
				CategoryFrame swap = this.previousFrame;

				// Mid-animation, the partly blended transition frame becomes the new start so
				// motion continues from what is on screen; the old previous frame is reused as the
				// transition frame. A pending animator flush runs first.
				if (this.animationActive())
				{
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}
					this.previousFrame = this.transitionFrame;
					this.transitionFrame = swap;
				}
				else
				{
					// When idle, the last finished frame becomes the start and the old previous
					// frame is reused to hold the new target.
					this.previousFrame = this.currentFrame;
					this.currentFrame = swap;
				}

				// The new target is always prepared into currentFrame, whichever swap took place.
				this.prepareFrame(this.currentFrame, this.getCategoryView());

				// set up automatic transition source frame if enabled
				if (this.getTransitionInViable())
				{
					// For a transition in, the animator is stopped and given the transition in
					// duration, with its easing falling back to the general easing when none is
					// set. The start frame is then written over previousFrame from the prepared
					// current frame.
					this.getAnimator().stop();
					this.getAnimator().setIntervalMilliseconds((int)this.getTotalTransitionInMilliseconds());
					this.getAnimator().setEasingFunction(this.getTransitionInEasingFunction() != null ? this.getTransitionInEasingFunction() : this.getTransitionEasingFunction());

					// prepare the source frame for the transition in
					this.getSourceFramePreparer().prepareSourceFrame(this.previousFrame
						, this.currentFrame
						, this.getIsVertical()
						, this.fetchXAxis()
						, this.fetchYAxis()
						, this.getTransitionInMode()
						, this.getDefaultTransitionInMode()
						, this.getTransitionInSpeedType()
						, this.getDefaultTransitionInSpeedType()
						, new Func__1<Double>()
 {
 public Double invoke() {
								return CategorySeriesImplementation.this.getTransitionFromZeroValue();
							
 }}
						, this.getCategoryView().getViewport());
				}

				// check for interrupted transition
				this.checkTransitionInterrupted();

				// An interrupted-transition check runs first, then the animation starts from
				// previousFrame toward currentFrame.
				this.startAnimation();

				// ensure transition management flags are set appropriately
				if (this.getTransitionInViable())
				{
					// A transition in is used once: it stops being viable and is marked in
					// progress until progress reaches 1.
					this.setTransitionInViable(false);
					this.setTransitionInIsInProgress(true);
				}
			}
			else
			{
				this.prepareFrame(this.currentFrame, this.getCategoryView());
				this.renderFrame(this.currentFrame, this.getCategoryView());
			}
		}
	}

	@Override
	public void renderThumbnail(Rect viewport, RenderSurface surface) {
		super.renderThumbnail(viewport, surface);

		// A clean thumbnail only needs its surface readied; the frame is not rebuilt.
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(surface);
			return;
		}

		// The thumbnail view has its own buckets, so they are recalculated before the validity
		// check.
		CategorySeriesView catThumb = (CategorySeriesView)Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class);
		catThumb.getBucketCalculator().calculateBuckets(this.getResolution());

		this.getView().prepSurface(surface);
		if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
		{
			return;
		}

		this.renderThumbnailFrame();

		this.setThumbnailDirty(false);
	}

	public void renderThumbnailFrame() {
		CategorySeriesView view = (CategorySeriesView)Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class);

		if (!this.getSkipThumbnailPrepare())
		{
			this.prepareFrame(this.thumbnailFrame, view);
		}
		// The skip flag is reset after one use, so only the next thumbnail render skips
		// preparation.
		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.thumbnailFrame, view);
	}

	protected boolean setActualIsCustomCategoryMarkerStyleAllowed(boolean value) {
		this._actualIsCustomCategoryMarkerStyleAllowed = value;
		return value;
	}

	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value) {
		this._actualIsCustomCategoryStyleAllowed = value;
		return value;
	}

	/**
	 * True when a handler is set and effectively allowed, or whenever highlighting is enabled,
	 * since highlighting also needs per-category styles.
	 */
	protected boolean shouldOverrideCategoryStyle() {
		return (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed()) || this.getIsHighlightingEnabled();
	}

	protected boolean shouldOverrideMarkerStyle() {
		return (this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed()) || this.getIsHighlightingEnabled();
	}

	/**
	 * Transition in is governed only by the IsTransitionInEnabled property.
	 */
	@Override
	protected boolean shouldTransitionIn() {
		return this.getIsTransitionInEnabled();
	}

	public abstract boolean updateNumericAxisRange();

	/**
	 * Combines the base check, both axis checks and the surface, rectangle and items-source
	 * checks; each check can only make the result false.
	 */
	@Override
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view) {
		boolean isValid = super.validateSeries(windowRect, viewport, view);

		isValid &= this.validateAxis(this.fetchXAxis());
		isValid &= this.validateAxis(this.fetchYAxis());

		CategorySeriesView catView = (CategorySeriesView)view;

		if (!view.hasSurface() || viewport.getIsEmpty() || windowRect.getIsEmpty() || this.getFastItemsSource() == null)
		{
			isValid = false;
		}

		// A zero bucket size marks the view as unusable for bucket-based hit tests until buckets
		// are recalculated.
		if (!isValid)
		{
			catView.getBucketCalculator().bucketSize = 0;
		}

		return isValid;
	}

	@Override
	protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect) {
		// the viewport may not be set yet when a transition in is starting;
		// in that case the transition in is kept viable.
		if (this.getTransitionInIsInProgress() && this.getTransitionProgress() < 0.05 && (this.getSeriesViewer() == null || !this.getSeriesViewer().justZoomed()))
		{
			// The transition in stays viable only in its first 5% of progress and only when the
			// viewer did not just zoom, so zooming does not restart it.
			this.setTransitionInViable(true);
		}

		super.viewportRectChangedOverride(oldViewportRect, newViewportRect);
		// Buckets depend on the viewport, so they are recalculated after the base update and
		// before the re-render.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

		this.renderSeries(false);
	}

	/**
	 * A zoom or pan changes the window; buckets follow it before the series re-renders.
	 */
	@Override
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect) {
		super.windowRectChangedOverride(oldWindowRect, newWindowRect);

		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
}
