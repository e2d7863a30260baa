package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Highlights the category item at the current position, either for the target series
 * or for every valid series in the series viewer.
 */
public class CategoryItemHighlightLayerImplementation extends AnnotationLayerImplementation
{
	//region Constructor
	/**
	 * Creates a new instance of the 
	 * <xref:Lorvotor.Controls.Charts.CategoryItemHighlightLayer> class
	 */
	public CategoryItemHighlightLayerImplementation()
	{
		// Each frame is a separate instance, so preparing one never changes the others during a
		// transition.
		CategoryItemHighlightLayerFrame previousFrame = new CategoryItemHighlightLayerFrame();
		CategoryItemHighlightLayerFrame currentFrame = new CategoryItemHighlightLayerFrame();
		CategoryItemHighlightLayerFrame transitionFrame = new CategoryItemHighlightLayerFrame();
		this.setPreviousFrame(previousFrame);
		this.setCurrentFrame(currentFrame);
		this.setTransitionFrame(transitionFrame);

		this.setDefaultStyleKey(CategoryItemHighlightLayerImplementation.class);
	}

	/**
	 * @hidden
	 */
	protected SeriesView createView()
	{
		// onViewCreated casts the view to this type, so this must return a
		// CategoryItemHighlightLayerView.
		return new CategoryItemHighlightLayerView(this);
	}
	//endregion

	//region TargetSeries
	/**
	 * Identifies the <xref:Lorvotor.Controls.Charts.CategoryItemHighlightLayer.TargetSeries> property.
	 */
	public static final String TargetSeriesPropertyName = "TargetSeries";

	/**
	 * Identifies the <xref:Lorvotor.Controls.Charts.CategoryItemHighlightLayer.TargetSeries> dependency property.
	 */
	public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.TargetSeriesPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Gets or sets a reference to the series for which this
	 * item highlight layer should be drawn. If null, this layer
	 * will highlight items for all series in the Series collection.
	 */
	public SeriesImplementation getTargetSeries()
	{
		return (SeriesImplementation)this.getValue(targetSeriesProperty);
	}
	/**
	 * Gets or sets a reference to the series for which this
	 * item highlight layer should be drawn. If null, this layer
	 * will highlight items for all series in the Series collection.
	 */
	public SeriesImplementation setTargetSeries(SeriesImplementation value)
	{
		this.setValue(targetSeriesProperty, value);
		return value;
	}
	//endregion

	//region UseInterpolation
	/**
	 * Identifies the UseInterpolation property.
	 */
	public static final String UseInterpolationPropertyName = "UseInterpolation";

	/**
	 * Identifies the UseInterpolation dependency property.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.UseInterpolationPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Gets or sets a value indicating whether something between data values will be rendered.
	 * True for interpolation; false for no interpolation.
	 */
	public boolean getUseInterpolation()
	{
		return (Boolean)this.getValue(useInterpolationProperty);
	}
	/**
	 * Gets or sets a value indicating whether something between data values will be rendered.
	 * True for interpolation; false for no interpolation.
	 */
	public boolean setUseInterpolation(boolean value)
	{
		this.setValue(useInterpolationProperty, value);
		return value;
	}

	/**
	 * Mirrors UseInterpolation for rendering, and its initial value must equal the registered
	 * default (false).
	 */
	private boolean _useInterpolation = false;
	//endregion

	//region HighlightType
	/**
	 * Identifies the HighlightType property.
	 */
	public static final String HighlightTypePropertyName = "HighlightType";

	/**
	 * Identifies the HighlightType dependency property.
	 */
	public static DependencyProperty highlightTypeProperty = DependencyProperty.register(HighlightTypePropertyName, CategoryItemHighlightType.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(CategoryItemHighlightType.AUTO, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.HighlightTypePropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Gets or sets the CategoryItemHighlightType used on the items for this
	 * highlight layer. Default is Auto. See
	 * the options available in the CategoryItemHighlightType enumeration.
	 * Set to CategoryItemHighlightType.Auto to have the choice made for you.
	 */
	public CategoryItemHighlightType getHighlightType()
	{
		return (CategoryItemHighlightType)this.getValue(highlightTypeProperty);
	}
	/**
	 * Gets or sets the CategoryItemHighlightType used on the items for this
	 * highlight layer. Default is Auto. See
	 * the options available in the CategoryItemHighlightType enumeration.
	 * Set to CategoryItemHighlightType.Auto to have the choice made for you.
	 */
	public CategoryItemHighlightType setHighlightType(CategoryItemHighlightType value)
	{
		this.setValue(highlightTypeProperty, value);
		return value;
	}
	//endregion

	//region MarkerTemplate
	/**
	 * Identifies the MarkerTemplate property.
	 */
	public static final String MarkerTemplatePropertyName = "MarkerTemplate";

	/**
	 * Identifies the MarkerTemplate dependency property.
	 */
	public static DependencyProperty markerTemplateProperty = DependencyProperty.register(MarkerTemplatePropertyName, DataTemplate.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.MarkerTemplatePropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Gets or sets the data template used to display markers when the HighlightType is Marker.
	 */
	public DataTemplate getMarkerTemplate()
	{
		return (DataTemplate)this.getValue(markerTemplateProperty);
	}
	/**
	 * Gets or sets the data template used to display markers when the HighlightType is Marker.
	 */
	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		this.setValue(markerTemplateProperty, value);
		return value;
	}
	//endregion

	//region BandHighlightWidth
	/**
	 * Identifies the BandHighlightWidth property.
	 */
	public static final String BandHighlightWidthPropertyName = "BandHighlightWidth";

	/**
	 * Identifies the BandHighlightWidth dependency property.
	 */
	public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register(BandHighlightWidthPropertyName, Double.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(10d, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.BandHighlightWidthPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * Gets or sets the width to use when rendering category items with a HighlightType of Shape or Auto for category charts that use Mode0.
	 * Default is a width of 10.
	 */
	public double getBandHighlightWidth()
	{
		return (Double)this.getValue(bandHighlightWidthProperty);
	}
	/**
	 * Gets or sets the width to use when rendering category items with a HighlightType of Shape or Auto for category charts that use Mode0.
	 * Default is a width of 10.
	 */
	public double setBandHighlightWidth(double value)
	{
		this.setValue(bandHighlightWidthProperty, value);
		return value;
	}
	/**
	 * Mirrors BandHighlightWidth and is the band width used in MODE0; its initial value must equal
	 * the registered default (10).
	 */
	private double _mode0HighlightWidth = 10d;
	//endregion

	//region SkipUnknownValues
	/**
	 * Identifies the SkipUnknownValues property.
	 */
	public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";

	/**
	 * Identifies the SkipUnknownValues dependency property.
	 */
	public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback(){
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged(CategoryItemHighlightLayerImplementation.SkipUnknownValuesPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	/**
	 * True to skip unknown value items, false otherwise.
	 */
	public boolean getSkipUnknownValues()
	{
		return (Boolean)this.getValue(skipUnknownValuesProperty);
	}
	/**
	 * True to skip unknown value items, false otherwise.
	 */
	public boolean setSkipUnknownValues(boolean value)
	{
		this.setValue(skipUnknownValuesProperty, value);
		return value;
	}

	/**
	 * Mirrors SkipUnknownValues for rendering, and its initial value must equal the registered
	 * default (true).
	 */
	private boolean _skipUnknownValues = true;
	//endregion

	//region OnDependentProperties

	/**
	 * @hidden
	 * Called when a property has been updated.
	 * @param obj
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	protected void propertyUpdatedOverride(Object obj, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(obj, propertyName, oldValue, newValue);
		// A change with no property name is ignored and causes no re-render.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case CategoryItemHighlightLayerImplementation.TargetSeriesPropertyName:
			case CategoryItemHighlightLayerImplementation.HighlightTypePropertyName:
				break;
			case UseInterpolationPropertyName:
				// These cached copies feed renderPoint, while prepare reads the dependency
				// properties directly. Both must stay in step, so every cached property needs its
				// case here.
				this._useInterpolation = (Boolean)newValue;
				break;
			case BandHighlightWidthPropertyName:
                // Reads the current property value, which equals newValue at this point.
                this._mode0HighlightWidth = getBandHighlightWidth();
				break;
			case SkipUnknownValuesPropertyName:
                this._skipUnknownValues = (Boolean)newValue;
				break;
			default:
				return;
		}
		// Only the listed properties reach this re-render. Any other name returns at default
		// without re-rendering.
		this.renderSeries(true);
	}
	//endregion

	//region Category Bindings
	/**
	 * @hidden
	 * Returns a value indicating whether the provided series is a valid series.
	 * @param series
	 * @return
	 */
	protected boolean isSeriesValid(SeriesImplementation series)
	{
		if (!super.isSeriesValid(series))
		{
			return false;
		}

		Tuple__2<Boolean, Point> val = this.getCategoryPosition(series);

		// A series with no category position at the current point is invalid and gets no
		// highlight.
		if (!val.getItem1())
		{
			return false;
		}

		return true;
	}
	//endregion

	//region PrepareFrame
	/**
	 * @hidden
	 * This method is called by the base class to prepare the frame of the annotation.
	 * @param frame
	 * @param view
	 */
	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);

		CategoryItemHighlightLayerFrame catFrame = (CategoryItemHighlightLayerFrame)frame;

		boolean interp = this.getUseInterpolation();

		// Cleared before the early returns, so a position that cannot be shown leaves an empty
		// frame rather than stale highlights.
		catFrame.getRects().clear();

		// Skips only when both coordinates are NaN. If one is set, the position still drives the
		// highlight along that axis.
		if (Double.isNaN(this.currentPosition.getX()) && Double.isNaN(this.currentPosition.getY()))
		{
			return;
		}

		// check if targetseries is valid
		if (!this.isSeriesValid(this.getTargetSeries()))
		{
			// no valid target series, so prepare every series that is valid
			IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeriesViewer().getSeries().getEnumerator();
			// A target series that fails validation falls back to highlighting every valid series
			// in the viewer.
			while (seriesEnumerator.moveNext())
			{
				SeriesImplementation s = seriesEnumerator.getCurrent();
				if (!this.isSeriesValid(s))
				{
					// skip invalid series
					continue;
				}
				this.prepareSeries(s, catFrame, interp);
			}
		}
		else
		{
			this.prepareSeries(this.getTargetSeries(), catFrame, interp);
		}
	}

	private DataContext getDataItem(SeriesImplementation ts, Point position)
	{
		DataItemHolder dih = new DataItemHolder();
		dih.target = ts;
		dih.item = ts.getItem(position);
		double di = dih.target.getExactItemIndex(position);
		// an interpolated position between two items has no single data item
		if (this.getUseInterpolation() && di != Math.floor(di))
		{
			// With interpolation, a fractional index such as 3.4 yields no item. renderPoint then
			// collapses the marker because its data item is null.
			dih.item = null;
		}
        DataContext result = new DataContext();
		result.setSeries(dih.target);
		result.setItem(dih.item);
        return result;
	}

	class DataItemHolder
	{
		public SeriesImplementation target;
		public Object item;
	}

	private void prepareSeries(SeriesImplementation ts, CategoryItemHighlightLayerFrame frame, boolean interp)
	{

		// Position maths needs a view with non-empty window and viewport rects.
		if (this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
		{
			return;
		}

		// Only category and financial series are handled, so the cast below is limited to those
		// kinds.
		if (!ts.getIsCategory() && !ts.getIsFinancial())
		{
			return;
		}

		IHasCategoryAxis s1 = (IHasCategoryAxis)ts;

		if (s1.getAssociatedCategoryAxis() == null)
		{
			return;
		}

		boolean skipUnknownValues = this.getSkipUnknownValues();

		// modified routines for supporting categorymode
		IHasCategoryModePreference mp = (IHasCategoryModePreference)Caster.dynamicCast(ts, IHasCategoryModePreference.class);
		CategoryMode mode = CategoryMode.MODE0;
		boolean ready = true;

		if (mp != null)
		{
			// The series' mode preference for its axis decides how the highlight is placed; series
			// without a preference stay in MODE0.
			mode = mp.modePreference(s1.getAssociatedCategoryAxis());
			if (mode == CategoryMode.MODE2)
			{
				ready = false;
			}
		}

		// Takes the marker path unless the mode is MODE2 or the type is SHAPE; an explicit MARKER
		// always gets a marker. With AUTO, MODE0 and MODE1 series get markers and MODE2 series get
		// a band.
		boolean shape = ready && (this.getHighlightType() != CategoryItemHighlightType.SHAPE);
		boolean marker = shape || (this.getHighlightType() == CategoryItemHighlightType.MARKER);

		Tuple__2<Boolean, Point> val = this.getCategoryPosition(ts);

		if (!val.getItem1())
		{
			// we shouldn't render anything at this point.
			return;
		}

		// now we should have the proper point
		Point catpnt = val.getItem2();

		if (marker)
		{
			// fetch series position of the one item
			Point pos = ts.getSeriesValuePosition(catpnt, this.getUseInterpolation(), skipUnknownValues);

			// Moves the marker from this series' own slot to the category centre. Example: x 100,
			// offset 5, category width 40 gives 100 - 5 + 20 = 115. It is skipped for MODE0 and
			// for sorting axes.
			if (mode != CategoryMode.MODE0 && !s1.getAssociatedCategoryAxis().getIsSorting())
			{
				double seriesPnt = pos.getX();

				// this is the center point of the category. Subtract the offset
				// of this series, then add 1/2 the category width

				if (ts.getIsFinancial())
				{
					FinancialSeriesImplementation fs = (FinancialSeriesImplementation) ts;
					seriesPnt = seriesPnt - fs.getOffsetValue() + fs.getCategoryWidth() * 0.5;
					pos = new Point(seriesPnt, pos.getY());
				}
				else if (ts.getIsCategory())
				{
					CategorySeriesImplementation cs = (CategorySeriesImplementation) ts;
					seriesPnt = seriesPnt - cs.getOffsetValue() + cs.getCategoryWidth() * 0.5;
					pos = new Point(seriesPnt, pos.getY());
				}
			}

			// NaN coordinates are not converted; preparePoint then drops the point.
			if (Double.isNaN(pos.getX()) || Double.isNaN(pos.getY()))
			{
				// NaN positions are passed along unchanged.
			}
			else
			{
				pos = this.toWorldPosition(pos);
			}

			// set position for marker
			this.preparePoint(pos, frame, ts);

		}
		else
		{
			// fetch series position of the one item
			Point pos = ts.getSeriesValuePosition(catpnt, this.getUseInterpolation(), skipUnknownValues);

			Rect r;

			if (ts.getIsVertical())
			{
				double y = pos.getY();
				CategoryAxisBaseImplementation ca = s1.getAssociatedCategoryAxis();
				double e = _mode0HighlightWidth;
				if (mode != CategoryMode.MODE0)
				{
					// In MODE1 the band width is the axis group size rather than
					// BandHighlightWidth.
					e = ca.getGroupSize(this.getView().getWindowRect(), this.getView().getViewport());
				}
				// A NaN or infinite width, for example from an empty axis, yields no band for this
				// series.
				if (Double.isNaN(e) || Double.isInfinite(e))
				{
					return;
				}
				// The band is e wide, centred on the item and spanning the full viewport width.
				// Example: y 100 with e 10 gives top 95 and height 10.
				r = new Rect(this.getViewport()._left, y - e / 2.0, this.getViewport()._width, e);
			}
			else
			{
				double x = pos.getX();
				CategoryAxisBaseImplementation ca = s1.getAssociatedCategoryAxis();
				double e = _mode0HighlightWidth;
				if (mode != CategoryMode.MODE0)
				{
					e = ca.getGroupSize(this.getView().getWindowRect(), this.getView().getViewport());
				}
				if (Double.isNaN(e) || Double.isInfinite(e))
				{
					return;
				}
				// The band is e wide, centred on the item and spanning the full viewport height.
				// Example: x 100 with e 10 gives left 95 and width 10.
				r = new Rect(x - e / 2.0, this.getViewport()._top, e, this.getViewport()._height);
			}

			// Clips the band to the viewport. A band lying fully outside becomes empty and
			// prepareRect drops it.
			r.intersect(this.getView().getViewport());
			this.prepareRect(r, frame, ts);
		}
	}

	public void preparePoint(Point point, CategoryItemHighlightLayerFrame frame, SeriesImplementation ts)
	{
		ItemHighlightFrameRect pointFrame = new ItemHighlightFrameRect();

		pointFrame.setLeft(point.getX());
		pointFrame.setTop(point.getY());

		pointFrame.setBrush(this.getCurrentBrush());
		pointFrame.setOutline(this.getCurrentOutline());

		// With no layer brush, falls back to a lightened series brush, taken from the marker
		// brushes when the series has markers.
		if (pointFrame.getBrush() == null)
		{
			pointFrame.setBrush(this.getItemView().getLightenedBrush(ts.getHasMarkers() ? ts.getActualMarkerBrush() : ts.getActualBrush()));
		}

		if (pointFrame.getOutline() == null)
		{
			pointFrame.setOutline(this.getItemView().getLightenedBrush(ts.getHasMarkers() ? ts.getActualMarkerOutlineBrush() : ts.getActualOutline()));
		}

		pointFrame.setStrokeThickness(this.getThickness());
		pointFrame.setTimeStamp(ts.hashCode());

        pointFrame.setDataItem(getDataItem(ts, point));

		//If the series has no custom marker template, use the series viewer template that corresponds to the series marker type
		DataTemplate markerTemplate = ts instanceof MarkerSeriesImplementation ? ((MarkerSeriesImplementation)ts).getActualMarkerTemplate() : null;
		// With no usable series template, the viewer template for the resolved marker type is
		// used. Types without a case here leave the template null.
		if (markerTemplate == null || markerTemplate == MarkerSeriesImplementation.getNullMarkerTemplate())
		{
			MarkerType type = MarkerSeriesImplementation.resolveMarkerType(ts, MarkerType.AUTOMATIC);
			switch (type)
			{
				case CIRCLE:
					markerTemplate = this.getSeriesViewer().getCircleMarkerTemplate();
					break;
				case SQUARE:
					markerTemplate = this.getSeriesViewer().getSquareMarkerTemplate();
					break;
				case TRIANGLE:
					markerTemplate = this.getSeriesViewer().getTriangleMarkerTemplate();
					break;
				case DIAMOND:
					markerTemplate = this.getSeriesViewer().getDiamondMarkerTemplate();
					break;
				case PENTAGON:
					markerTemplate = this.getSeriesViewer().getPentagonMarkerTemplate();
					break;
				case PENTAGRAM:
					markerTemplate = this.getSeriesViewer().getPentagramMarkerTemplate();
					break;
				case HEXAGON:
					markerTemplate = this.getSeriesViewer().getHexagonMarkerTemplate();
					break;
				case HEXAGRAM:
					markerTemplate = this.getSeriesViewer().getHexagramMarkerTemplate();
					break;
				case TETRAGRAM:
					markerTemplate = this.getSeriesViewer().getTetragramMarkerTemplate();
					break;
				case PYRAMID:
					markerTemplate = this.getSeriesViewer().getPyramidMarkerTemplate();
					break;
			}
		}
		// An explicit MarkerTemplate on this layer always overrides the series or viewer template.
		pointFrame.setMarkerTemplate(this.getMarkerTemplate() != null ? this.getMarkerTemplate() : markerTemplate);

		// Such a point is not added, so a category with no value shows no marker.
		if (Double.isNaN(pointFrame.getLeft()) || Double.isNaN(pointFrame.getTop()))
		{
			//Ignore categories that are missing values and / or data in this series
		}
		else
		{
			// Entries are keyed by the series hash code, and prepareSeries adds at most one entry
			// per series in each frame.
			frame.getRects().add(pointFrame.getTimeStamp(), pointFrame);
		}
	}

	public void prepareRect(Rect rect, CategoryItemHighlightLayerFrame frame, SeriesImplementation ts)
	{
		ItemHighlightFrameRect bandFrame = new ItemHighlightFrameRect();

		bandFrame.setLeft(rect._left);
		bandFrame.setTop(rect._top);
		bandFrame.setRight(rect._right);
		bandFrame.setBottom(rect._bottom);

		bandFrame.setBrush(this.getCurrentBrush());
		bandFrame.setOutline(this.getCurrentOutline());
		if (bandFrame.getBrush() == null && ts != null)
		{
			// Bands use a lightened translucent series brush, so the data under the band stays
			// visible.
			bandFrame.setBrush(this.getItemView().getLightenedTranslucentBrush(ts.getActualBrush()));
		}
		if (bandFrame.getOutline() == null && ts != null)
		{
			bandFrame.setOutline(this.getItemView().getLightenedTranslucentBrush(ts.getActualOutline()));
		}
		bandFrame.setStrokeThickness(this.getThickness());
		// Same keying as preparePoint: one entry per series, keyed by its hash code.
		bandFrame.setTimeStamp(ts.hashCode());

		// Empty rects, including fully clipped ones, are not added.
		if (rect.getIsEmpty())
		{
			//Ignore categories that are missing values and / or data in this series
		}
		else
		{
			frame.getRects().add(bandFrame.getTimeStamp(), bandFrame);
		}
	}
	//endregion

	//region Render

	protected CategoryItemHighlightLayerView getItemView()
	{
		return _itemView;
	}
	protected CategoryItemHighlightLayerView setItemView(CategoryItemHighlightLayerView value)
	{
		_itemView = value;
		return value;
	}
	private CategoryItemHighlightLayerView _itemView;

	/**
	 * @hidden
	 * Called when the view has been created. Implementations must call their base class when overriding.
	 * @param view
	 */
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// getItemView stays null until this runs, and prepare and render both depend on it.
		this.setItemView((CategoryItemHighlightLayerView)view);
	}

	/**
	 * This method is called by the base class during the rendering operation to display the frame.
	 * @param frame
	 * @param view
	 */
	protected void renderFrame(Frame frame, SeriesView view)
	{
		super.renderFrame(frame, view);
		Pool__1<Rectangle> rectPool = this.getItemView().getRectPool();
		Pool__1<ContentControl> markerPool = this.getItemView().getMarkerPool();
		CategoryItemHighlightLayerFrame catFrame = (CategoryItemHighlightLayerFrame)frame;
		int rp = 0;
		int mp = 0;
		IEnumerator__1<ItemHighlightFrameRect> rectEnumerator = catFrame.getRects().getValues().getEnumerator();
		while (rectEnumerator.moveNext())
		{
			ItemHighlightFrameRect rect = rectEnumerator.getCurrent();
			// An entry with a marker template draws as a marker; band entries never get one, so
			// they draw as rectangles.
			if (rect.getMarkerTemplate() != null)
			{
				ContentControl c = markerPool.getItem(mp);
				this.renderPoint(rect, c);
				mp++;
			}
			else
			{
				Rectangle rec = rectPool.getItem(rp);
				this.renderRect(rect, rec);
				rp++;
			}
		}

		// Trims each pool to the number used in this pass, so no elements from an earlier frame
		// are left over.
		rectPool.setCount(rp);
		markerPool.setCount(mp);
	}

	public void renderPoint(ItemHighlightFrameRect point, ContentControl marker)
	{
		// A null data item hides the marker, which covers interpolated positions between items.
		if (Double.isNaN(point.getLeft()) || Double.isNaN(point.getTop()) ||  Double.isNaN(point.getStrokeThickness()) || point.getDataItem() == null)
		{
			marker.setVisibility(Visibility.COLLAPSED);
			return;
		}

		Point pnt = new Point(point.getLeft(), point.getTop());

		DataContext obj = (DataContext)point.getDataItem();

		obj.setItemBrush(point.getBrush());

		// Interpolation is forced on while an animation runs. The flags come from the cached
		// fields, not the properties.
		Point posP = ((SeriesImplementation)obj.getSeries()).getSeriesValuePosition(pnt, this.animationActive() || this._useInterpolation, this._skipUnknownValues);

		if (Double.isNaN(posP.getX()) || Double.isNaN(posP.getY()))
		{
			marker.setVisibility(Visibility.COLLAPSED);
			return;
		}

		this.getItemView().positionMarker(marker, posP.getX(), posP.getY());

		marker.setContentTemplate(point.getMarkerTemplate());

		marker.setContent(point.getDataItem());
	}

	public void renderRect(ItemHighlightFrameRect rect, Rectangle element)
	{
		// A NaN edge or thickness hides the rectangle instead of positioning it.
		if (!Double.isNaN(rect.getLeft()) && !Double.isNaN(rect.getTop()) && !Double.isNaN(rect.getBottom()) && !Double.isNaN(rect.getRight()) && !Double.isNaN(rect.getStrokeThickness()))
		{
			// Converts the edges to width and height: right 105 and left 95 give width 10.
			this.getItemView().positionRectangle(element, rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());

			element.setFill(rect.getBrush());
			element.setStroke(rect.getOutline());
			element.setStrokeThickness(rect.getStrokeThickness());
			element.setStrokeDashArray(getDashArray() != null ? getDashArray() : null);
			element.setStrokeDashCap(getDashCap().getValue());
		}
		else
		{
			element.setVisibility(Visibility.COLLAPSED);
		}
	}
	//endregion
}
