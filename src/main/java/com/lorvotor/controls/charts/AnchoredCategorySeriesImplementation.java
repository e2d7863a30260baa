package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 Provides basic functionality for anchored series based on the categorical framework of data representation.

 */
public abstract class AnchoredCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasSingleValueCategory, IHasCategoryTrendline
{
	/**
	 Constructs a new <b style='color:darkblue'>AnchoredCategorySeriesImplementation</b> class.
	 */
	public AnchoredCategorySeriesImplementation()
	{
		setLineRasterizer(new CategoryLineRasterizer());
		// The series itself is passed as three of the preparer's collaborators, along with the
		// category view's bucket calculator.
		setFramePreparer(new CategoryFramePreparer(this, getCategoryView(), this, this, getCategoryView().getBucketCalculator()));
	}

/**
 Framework method cleaning up and prepping necessary data structures with
 anything leftover from creation, restoring a valid state.

 <param name="clearAll">Force prep of entire environment.</param>
 <param name="view">Reference to masked view to prep/clean up thereof.</param>
 */
	@Override
	public void clearRendering(boolean clearAll, SeriesView view)
	{
		super.clearRendering(clearAll, view);
		// The view is expected to be an AnchoredCategorySeriesView; error bars are hidden and
		// trendline points cleared after the base cleanup.
		AnchoredCategorySeriesView anchoredView = (AnchoredCategorySeriesView)view;
		anchoredView.hideErrorBars();
		anchoredView.getTrendLineManager().clearPoints();
	}

	/**
	 Implements the base method to create the specific type of view for this series type.
	 */
	@Override
	protected SeriesView createView()
	{
		return new AnchoredCategorySeriesView(this);
	}

	/**
	 Implements lower level handling of source data updates.
	 <param name="notifyAction">Specifies the type of coleciton change operation.</param>
	 <param name="index">The index on which the change takes place.</param>
	 <param name="count">The number of items involved in the change.</param>
	 <param name="propertyName">The property involved in the change.</param>
	 */

	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction notifyAction, int index, int count, String propertyName)
	{
		// Only structural changes (remove, insert, reset) recompute buckets; the trendline manager
		// is told of every action.
		if (notifyAction == FastItemsSourceEventAction.REMOVE || notifyAction == FastItemsSourceEventAction.INSERT || notifyAction == FastItemsSourceEventAction.RESET)
		{
			getAnchoredView().getBucketCalculator().calculateBuckets(getResolution());
		}

		getAnchoredView().getTrendLineManager().dataUpdated(notifyAction, index, count, propertyName);
	}

	/**
	 Routine to provide visual data for this series.

	 <param name="container">Container for the data.</param>
	 */
	@Override
	protected void exportVisualDataOverride(SeriesVisualData container)
	{
		// Base shapes are exported first, so the trendline comes after them in the container.
		super.exportVisualDataOverride(container);

		// Trendline shape is exported under the tag "Trend".
		PrimitiveVisualData m_pTrendline = new PolyLineVisualData("trendLine", getAnchoredView().getTrendLineManager().getTrendPolyline());
		m_pTrendline.getTags().add("Trend");
		container.getShapes().add(m_pTrendline);
	}

	 /**
	 Gets the actual trendline brush.

	 */
	public Brush getActualTrendLineBrush()
	{
		return (Brush)getValue(AnchoredCategorySeriesImplementation.actualTrendLineBrushProperty);
	}

		
	private CategoryFrame _alternateFrame;

	public CategoryFrame getAlternateFrame()
	{
		return this._alternateFrame;
	}

	@Override
	public IBucketizer getBucketizer()
	{
		return getAnchoredView().getBucketCalculator();
	}


	private String _cachedValueMemberPath;

	protected String getCachedValueMemberPath()
	{
		return this._cachedValueMemberPath;
	}

	protected String setCachedValueMemberPath(String value)
	{
		this._cachedValueMemberPath = value;
		return value;
	}

	protected Object[] getCategoryItemsHelper(int x1, int x2, AxisImplementation xAxis)
	{
		IntList indices = null;

		// Returns null when the range is reversed, either end is negative or past the value count,
		// or there is no x axis; both ends are inclusive.
		if (x2 < x1 || x1 < 0 || x1 > getValueColumn().getCount() || x2 < 0 || x2 > getValueColumn().getCount() || xAxis == null)
		{
			return null;
		}

		// Inclusive range, so x1 = 2 and x2 = 5 yields 4 items.
		Object[] items = new Object[(x2 - x1) + 1];

		boolean sorting = xAxis.getIsSorting();

		if (sorting)
		{
			indices = ((ISortingAxis)xAxis).getSortedIndices();
		}

		for (int i = x1; i <= x2; i++)
		{
			int index = i;

			if (sorting)
			{
				// On a sorting axis, position i is mapped through the axis's sorted indices to the
				// source index; getIsSorting being true is taken to mean the axis is an
				// ISortingAxis.
				index = indices.inner[i];
			}

			items[i - x1] = getFastItemsSource().getItem(index);
		}

		return items;
	}

	@Override
	public IList__1<Double> getCategoryValueColumn()
	{
		return getValueColumn();
	}

	@Override
	public CategoryMode getCurrentCategoryMode()
	{
		// Passes null when the x axis is not a CategoryAxisBaseImplementation.
		return preferredCategoryMode((CategoryAxisBaseImplementation)Caster.dynamicCast(fetchXAxis(), CategoryAxisBaseImplementation.class));
	}

	@Override
	public int getCurrentMode2Index()
	{
		return getMode2Index();
	}

	public Clipper getLineClipper(List__1<float[]> pts, int end, Rect winrect, Rect vprect)
	{
		// Returns null when end is negative or either rect is empty; pts is only read after this
		// check.
		if (end > -1 && vprect.getIsEmpty() == false && winrect.getIsEmpty() == false)
		{
			// Make sure that a value runs off the left side
			double clipLeft = Double.NaN;
			// The left edge is clipped only when the first point lies more than 2000 units left of
			// the window; with a window left of 0 and a first x of -2500, clipLeft becomes -10.
			// Otherwise it stays NaN and that side is not clipped.
			if (pts.inner[0][0] < winrect._left - 2000)
			{
				clipLeft = winrect._left - 10;
			}

			// Top and bottom are always clipped 10 units outside the window.
			double clipBottom = winrect._bottom + 10;

			// ... or the right side
			double clipRight = Double.NaN;
			// Same rule for the right edge, using the point at index end, which must be a valid
			// index into pts.
			if (pts.inner[end][0] > winrect._right + 2000)
			{
				clipRight = winrect._right + 10;
			}

			double clipTop = winrect._top - 10;

			// Add a substantial pad so the fill color is off screen...
			return new Clipper(clipLeft, clipBottom, clipRight, clipTop, false);
		}

		return null;
	}

	private CategoryLineRasterizer _lineRasterizer;

	public CategoryLineRasterizer getLineRasterizer()
	{
		return this._lineRasterizer;
	}

	public CategoryLineRasterizer setLineRasterizer(CategoryLineRasterizer value)
	{
		this._lineRasterizer = value;
		return value;
	}

	@Override
	public AxisRange getRange(AxisImplementation fromThis)
	{
		// No range while there is no value column or it is empty.
		if (getValueColumn() == null || getValueColumn().getCount() == 0)
		{
			return null;
		}
		else if (fromThis == fetchXAxis())
		{
			// X range spans item indices: 5 values give 0 to 4.
			return new AxisRange(0, (double)getValueColumn().getCount() - 1);
		}
		else if (fromThis == fetchYAxis())
		{
			// Y range is the column's own minimum and maximum.
			return new AxisRange(getValueColumn().getMinimum(), getValueColumn().getMaximum());
		}
		else
		{
			return null;
		}
	}

	@Override
	public ICategoryScaler getScaler()
	{
		return (ICategoryScaler)Caster.dynamicCast(fetchXAxis(), ICategoryScaler.class);
	}

	private boolean _shouldSuspendChangedNotification;

	public boolean getShouldSuspendChangedNotification()
	{
		return this._shouldSuspendChangedNotification;
	}

	public boolean setShouldSuspendChangedNotification(boolean value)
	{
		this._shouldSuspendChangedNotification = value;
		return value;
	}

	@Override
	protected double getTransitionFromZeroValue()
	{
		return getWorldZeroValue(getCategoryView());
	}

	public Brush getTrendLineBrush()
	{
		return (Brush)getValue(AnchoredCategorySeriesImplementation.trendLineBrushProperty);
	}

	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)getValue(AnchoredCategorySeriesImplementation.trendLineDashArrayProperty);
	}

	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)getValue(AnchoredCategorySeriesImplementation.trendLineDashCapProperty);
	}

	@Override
	public int getTrendLinePeriod()
	{
		// Stored boxed as Integer; this unboxes it.
		return (int)(Integer)getValue(AnchoredCategorySeriesImplementation.trendLinePeriodProperty);
	}

	public double getTrendLineThickness()
	{
		return (double)(Double)getValue(AnchoredCategorySeriesImplementation.trendLineThicknessProperty);
	}

	@Override
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)getValue(AnchoredCategorySeriesImplementation.trendLineTypeProperty);
	}

	public int getTrendLineZIndex()
	{
		return (int)(Integer)getValue(AnchoredCategorySeriesImplementation.trendLineZIndexProperty);
	}

	@Override
	public IPreparesCategoryTrendline getTrendlinePreparer()
	{
		return getAnchoredView().getTrendLineManager();
	}

	private IFastItemColumn__1<Double> valueColumn;

	/**
	 Gets the data column holding the values of the series.
	 */
	public IFastItemColumn__1<Double> getValueColumn()
	{
		return this.valueColumn;
	}

	public IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldValue = this.valueColumn;
		// Setting the same reference again does nothing and raises no event.
		if (oldValue != value)
		{
			this.valueColumn = value;
			// The change event is skipped while notifications are suspended, but the field is
			// still updated.
			if (!getShouldSuspendChangedNotification())
			this.raisePropertyChanged("ValueColumn", oldValue, value);
		}
		return value;
	}

	public static final String ValueColumnPropertyName =
	"ValueColumn";

	/**
	 Identifies which property/column of the values item source contains the data bound to the value dimension
	 of the series.
	 */
	public String getValueMemberPath()
	{
		return (String)getValue(AnchoredCategorySeriesImplementation.valueMemberPathProperty);
	}

	public String setValueMemberPath(String value)
	{
		setValue(AnchoredCategorySeriesImplementation.valueMemberPathProperty, value);
		return value;
	}

	public static final String ValueMemberPathPropertyName =
	"ValueMemberPath";

	public static DependencyProperty valueMemberPathProperty =
	DependencyProperty.register("ValueMemberPath", String.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("ValueMemberPath", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	/**
	 * Default is NONE, so no trendline is drawn until a type is set.
	 */
	public static DependencyProperty trendLineTypeProperty =
	DependencyProperty.register("TrendLineType", TrendLineType.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	public static DependencyProperty trendLineBrushProperty =
	DependencyProperty.register("TrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	public static DependencyProperty actualTrendLineBrushProperty =
	DependencyProperty.register("ActualTrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	/**
	 * Default thickness is 1.5, converted to device pixel units when the class is loaded.
	 */
	public static DependencyProperty trendLineThicknessProperty =
	DependencyProperty.register("TrendLineThickness", Double.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	public static DependencyProperty trendLineDashCapProperty =
	DependencyProperty.register("TrendLineDashCap", PenLineCap.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	public static DependencyProperty trendLineDashArrayProperty =
	DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	/**
	 * Default period is 7.
	 */
	public static DependencyProperty trendLinePeriodProperty =
	DependencyProperty.register("TrendLinePeriod", Integer.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	/**
	 * Default z-index is 1001.
	 */
	public static DependencyProperty trendLineZIndexProperty =
	DependencyProperty.register("TrendLineZIndex", Integer.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((AnchoredCategorySeriesImplementation)Caster.dynamicCast(d, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
		}
	}
	))
	;

	/**
	 * Returns the pixel position of the y axis reference value, or 0 when either rect is empty or
	 * the y axis is not a NumericYAxisImplementation.
	 */
	public double getWorldZeroValue(CategorySeriesView referenceView)
	{
		double zeroValue = 0;
		Rect winrect = referenceView.getWindowRect();
		Rect vprect = referenceView.getViewport();

		NumericYAxisImplementation axis = (NumericYAxisImplementation)Caster.dynamicCast(fetchYAxis(), NumericYAxisImplementation.class);

		// only do the following if name binding has resolved the name to a valid axis
		if (winrect.getIsEmpty() == false && vprect.getIsEmpty() == false && axis != null)
		{
			ScalerParams sp = new ScalerParams(winrect, vprect, axis.getIsInverted());

			zeroValue = axis.getScaledValue(axis.getReferenceValue(), sp);
		}

		return zeroValue;
	}

	@Override
	public IScaler getYScaler()
	{
		return (IScaler)Caster.dynamicCast(fetchYAxis(), IScaler.class);
	}

	/**
	 Framework method allowing for a concrete series to return a context-sensitive entity for the purpose of
	 identifying the nature of the item.
	 <param name="renderedValue">The rendered visual entity representing the item.</param>
	 <param name="point">Specifies the point at which the item is being sought.</param>
	 */
	@Override
	public Object item(Object renderedValue, Point point)
	{
		// Hits on the trendline polyline do not resolve to a data item.
		if (renderedValue == getAnchoredView().getTrendLineManager().getTrendPolyline())
		{
			return null;
		}

		return super.item(renderedValue, point);
	}


	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);

		// Every getAnchoredView call depends on this having run; before it the view is null.
		setAnchoredView((AnchoredCategorySeriesView)view);
	}

	@Override
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);

		// Base preparation runs first, then the view's frame preparer fills the frame.
		getFramePreparer(view).prepareFrame(frame, view);
	}

	@Override
	protected void propertyUpdatedOverride(Object source, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(source, propertyName, oldValue, newValue);

		// A true result means the trendline manager consumed the change, so the series is redrawn
		// and the thumbnail refreshed.
		if (getAnchoredView().getTrendLineManager().propertyUpdated(source, propertyName, oldValue, newValue))
		{
			renderSeries(false);
			notifyThumbnailAppearanceChanged();
		}

		// The trendline manager still sees updates with a null property name; only the switch is
		// skipped.
		if (propertyName == null)
		{
			return;
		}

		// Switching on a null String throws in Java, hence the early return above.
		switch (propertyName)
		{
			// If the FastItemsSource property has been directly set (not firing the
			// collections initiale property change), we will need to redo the bucketcalculations here,
			// if we have valid yaxis min/max.
			case "FastItemsSource":

				// The old column is deregistered from the old source before being dropped, so the
				// old source no longer holds it.
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getValueColumn());
					// Unless notifications are suspended, this and the next setter raise
					// "ValueColumn", which runs the case further down.
					setValueColumn(null);
				}

				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					setValueColumn(registerDoubleColumn(getValueMemberPath()));
				}

				NumericAxisBaseImplementation yAxis =(NumericAxisBaseImplementation)Caster.dynamicCast( fetchYAxis(), NumericAxisBaseImplementation.class);
				// Buckets are recalculated and the series redrawn here only when there is a
				// numeric y axis and updateRange returns false.
				if (yAxis == null || yAxis.updateRange())
				{
					break;
				}

				getAnchoredView().getBucketCalculator().calculateBuckets(getResolution());
				renderSeries(false);
				break;
			case "ErrorBarSettings":

				renderSeries(false);
				break;
			case "ValueMemberPath":

				if (getFastItemsSource() != null)
				{
					// The old column is removed before the new path is registered on the same
					// source.
					getFastItemsSource().deregisterColumn(getValueColumn());
					setValueColumn(registerDoubleColumn(getValueMemberPath()));
				}

				// Recorded even when there is no items source yet.
				setCachedValueMemberPath(getValueMemberPath()); // set this, to be used on next datasource change event

				break;
			case "ValueColumn":

				// Y properties changed
				// reset trendline manager
				getAnchoredView().getTrendLineManager().reset();

				NumericAxisBaseImplementation nYAxis =(NumericAxisBaseImplementation)Caster.dynamicCast(fetchYAxis(), NumericAxisBaseImplementation.class);
				if (nYAxis == null || nYAxis.updateRange())
				{
					break;
				}

				getAnchoredView().getBucketCalculator().calculateBuckets(getResolution());
				renderSeries(false);
				break;
			case "TrendLineBrush":

				updateIndexedProperties();

				break;
			case "TrendLineType":

				notifyThumbnailAppearanceChanged();

				break;
		}
	}

	/**
	 Implements interface to provide a collision detector.

	 */
	@Override
	public IDetectsCollisions provideCollisionDetector()
	{
		return new CollisionAvoider();
	}

	/**
	 Framework method to render an alternate view.
	 <param name="winRect">The windows rect critical for transformation.</param>
	 <param name="vpRect">The viewport in which appearences must appear.</param>
	 <param name="renderTarget">The target for rendering.</param>
	 <param name="viewKey">Identifier for a specific alternate view.</param>
	 */
	@Override
	public void renderAlternateView(Rect winRect, Rect vpRect, RenderSurface renderTarget, String viewKey)
	{
		super.renderAlternateView(winRect, vpRect, renderTarget, viewKey);

		CategorySeriesView view = (CategorySeriesView)getAlternateViews().getItem(viewKey);

		// The alternate view gets its own buckets at the current resolution before any frame is
		// prepared for it.
		view.getBucketCalculator().calculateBuckets(getResolution());

		view.prepAltSurface(renderTarget);

		// Do some routine sanity checks and clean up the old view.
		if (clearAndAbortIfInvalid(view))
		{
			return ;
		}

		// lazy create
		if (getAlternateFrame() == null)
		{
			// Created on first use and reused afterwards; it is cleared on every render so no data
			// carries over.
			setAlternateFrame(new CategoryFrame(3));
		}

		getAlternateFrame().clearFrame();
		prepareFrame(getAlternateFrame(), view);

		renderFrame(getAlternateFrame(), view);
	}

	public void renderErrorBars(CategoryFrame frame, CategorySeriesView view)
	{
		CategoryErrorBarSettings settings = this.getErrorBarSettings();
		// Without a surface, settings or a calculator, any bars already shown are hidden.
		if (!view.hasSurface() || settings == null || settings.getCalculator() == null)
		{
			view.hideErrorBars();
			return;
		}

		ErrorBarsHelper ebh = new ErrorBarsHelper(this, view);
		boolean vertical = Caster.dynamicCast(this.getGetErrorBarsYAxis(), NumericAxisBaseImplementation.class) != null;
		boolean positive = settings.getEnableErrorBars() == EnableErrorBars.BOTH || settings.getEnableErrorBars() == EnableErrorBars.POSITIVE;
		boolean negative = settings.getEnableErrorBars() == EnableErrorBars.BOTH || settings.getEnableErrorBars() == EnableErrorBars.NEGATIVE;
		PathGeometry geometry = new PathGeometry();
		for (int i = 0; i < frame.errorBars.getCount() && i < frame.errorBarSizes.getCount(); i++)
		{
			Point center = frame.errorBars.getItem(i);
			double size = frame.errorBarSizes.getItem(i);
			// A gap or an error with no size gets no bar.
			if (Double.isNaN(size) || Double.isNaN(center.getX()) || Double.isNaN(center.getY()))
			{
				continue;
			}
			if (vertical)
			{
				if (positive) ebh.addErrorBarVertical(geometry, center, size, true, settings.getErrorBarCapLength());
				if (negative) ebh.addErrorBarVertical(geometry, center, size, false, settings.getErrorBarCapLength());
			}
			else
			{
				if (positive) ebh.addErrorBarHorizontal(geometry, center, size, true, settings.getErrorBarCapLength());
				if (negative) ebh.addErrorBarHorizontal(geometry, center, size, false, settings.getErrorBarCapLength());
			}
		}
		view.provideErrorBarGeometry(geometry);
	}

	/**
	 Magic internal to render one complete set of frame data.
	 <param name="frame">A frame of data for our main thread or an alternate one.</param>
	 <param name="view">A view that either masks our primary frame or an alternate one.</param>
	 */
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		AnchoredCategorySeriesView anchoredView = (AnchoredCategorySeriesView)Caster.dynamicCast(view, AnchoredCategorySeriesView.class);
		// Markers are flagged as handled before the trendline and markers are drawn.
		anchoredView.setMarkerAppearanceHandled(true);

		anchoredView.getTrendLineManager().rasterizeTrendLine(frame.trend);

		if (shouldDisplayMarkers())
		{
			// This will create IF NEEDED and prepare the markers.
			CategoryMarkerManager.rasterizeMarkers(this, frame.markers, view.getMarkers(), getUseLightweightMarkers());

			this.colorizeMarkers(view, frame); // do color calculation

			view.renderMarkers();
		}

		renderErrorBars(frame, view);
	}

	/**
	 Scrolls the given item into view.
	 <param name="subjectItem">The item to scroll into view.</param>
	 */
	@Override
	public boolean scrollIntoView(Object subjectItem)
	{
		Rect winRect = getView().getWindowRect();
		Rect intoRect = getView().getViewport();
		Rect intoRect01 = new Rect(0, 0, 1, 1);

		//calculate the new window rect needed to put this data into view
		int index = -1;
		if (!winRect.getIsEmpty() && !intoRect.getIsEmpty() && getFastItemsSource() != null)
		{
			index = getFastItemsSource().indexOf(subjectItem);
		}

		AxisImplementation xAxis = fetchXAxis();
		AxisImplementation yAxis = fetchYAxis();

		// Unit rects make scaled positions fractions of the full axis range, the same space the
		// window rect uses.
		ScalerParams spX = new ScalerParams(intoRect01, intoRect01, xAxis.getIsInverted());
		ScalerParams spY = new ScalerParams(intoRect01, intoRect01, yAxis.getIsInverted());

		// The frame preparer's offset is added so the position falls where the category's point is
		// drawn. When the item is not found, index is -1.
		double xPos = xAxis.getScaledValue((double)index, spX) + getFramePreparer().getOffset((ICategoryScaler)Caster.dynamicCast(xAxis, ICategoryScaler.class), spX.windowRect, spX.viewportRect);
		double yPos = Double.NaN;

		if (getValueColumn() != null && index >= 0 && ((index < getValueColumn().getCount())))
		{
			yPos = yAxis.getScaledValue(getValueColumn().getItem(index), spY);
		}

		// if xPos is near the edge of the window rect, pan to it
		if (!Double.isNaN(xPos))
		{

			// Near the left edge the window is moved so the item sits 10% in from the new left:
			// with width 0.5 and xPos 0.22, the new left is 0.22 + 0.2 - 0.25 = 0.17.
			if (xPos < winRect._left + winRect._width * .1)
			{
				xPos += winRect._width * .4;
				winRect.setX(xPos - (winRect._width * .5));
			}
			// Near the right edge the window is moved so the item sits at 90% of its width, that
			// is xPos - 0.9 * width.
			if (xPos > winRect._right - (winRect._width * .1))
			{
				winRect.setX((xPos - (winRect._width * .4)) - (winRect._width * .5));
			}
		}

		if (!Double.isNaN(yPos))
		{

			// The vertical pan follows the same 10% rule against top and bottom.
			if (yPos < winRect._top + winRect._height * .1)
			{
				yPos += winRect._height * .4;
				winRect.setY(yPos - (winRect._height * .5));
			}
			if (yPos > winRect._bottom - (winRect._height * .1))
			{
				winRect.setY((yPos - (winRect._height * .4)) - (winRect._height * .5));
			}
		}

		// The window is sent through the sync link even when the item was not found; the result
		// only reports whether it was.
		if (getSyncLink() != null)
		{
			getSyncLink().windowNotify(getSeriesViewer(), winRect);
		}

		return index >= 0;
	}

	public Brush setActualTrendLineBrush(Brush value)
	{
		setValue(AnchoredCategorySeriesImplementation.actualTrendLineBrushProperty, value);
		return value;
	}

	public CategoryFrame setAlternateFrame(CategoryFrame value)
	{
		this._alternateFrame = value;
		return value;
	}

	private AnchoredCategorySeriesView _anchoredView;

	public AnchoredCategorySeriesView getAnchoredView()
	{
		return this._anchoredView;
	}

	public AnchoredCategorySeriesView setAnchoredView(AnchoredCategorySeriesView value)
	{
		this._anchoredView = value;
		return value;
	}

	public abstract void setXAxis(AxisImplementation value);

	public abstract void setYAxis(AxisImplementation value);

	/**
	 Terminates the polygon at the world zero value.

	 */
	public void terminatePolygon(PointCollection points, int pos, CategorySeriesView refView)
	{
		// Closes an area by dropping to the zero line: points (10,5) and (20,8) with zero at 100
		// gain (20,100) and then (10,100). An empty collection is left unchanged.
		double zeroValue = getWorldZeroValue(refView);

		if (points.getCount() > 0)
		{
			points.add(new Point(Enumerable.last(new TypeInfo(Point.class), points).getX(), zeroValue));

			points.add(new Point(Enumerable.first(new TypeInfo(Point.class), points).getX(), zeroValue));
		}
	}

	/**
	 Updates the trendline brush bindings.
	 */
	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();

		int index = getIndex();
		// Brush binding is skipped while the series index is negative.
		if (index < 0)
		{
			return ;
		}

		// The binding is reset first; then the trendline follows TrendLineBrush when set,
		// otherwise the series brush.
		getAnchoredView().resetTrendlineBrush();

		if (getTrendLineBrush() != null)
		{
			getAnchoredView().bindTrendlineBrushToActualTrendlineBrush();
		}
		else
		{
			getAnchoredView().bindTrendlineBrushToActualBrush();
		}
	}

	/**
	 Implements interface confirming basics of BaseSeries are renderable.
	 <param name="winRect">The windows rect critical for transformation.</param>
	 <param name="vpRect">The viewport in which appearences must appear.</param>
	 <param name="view">A view that either masks our primary frame or an alternate one.</param>
	 */
	@Override
	public boolean validateSeries(Rect winRect, Rect vpRect, SeriesView view)
	{
		boolean valid = super.validateSeries(winRect, vpRect, view);

		// The cast throws if the view is not an AnchoredCategorySeriesView. Valid only with a
		// non-empty value column, a bucket size of at least 1 and a valid base series.
		CategorySeriesView catView = (AnchoredCategorySeriesView)view;
		// No point in continuing if the bucketsize is less than 1 point per bucket
		return getValueColumn() != null && getValueColumn().getCount() != 0 && catView.getBucketCalculator().bucketSize >= 1
		&& valid;
	}
}
