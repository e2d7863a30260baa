/*
 * Builds and draws a financial price series: each category becomes an open/high/low/close symbol,
 * shown as OHLC bars or candlesticks, with an optional trend line. prepareFrame reads the four
 * price columns, merges categories that land within one pixel of each other on a sorting axis, and
 * fills the frame with buckets of five floats [x, open, high, low, close] already scaled to view
 * coordinates. renderFrame takes one of two paths. When a category style override is active,
 * renderSeparate gives each category its own pooled Path, so that category can carry its own
 * brush. Otherwise renderCombinedGrouping adds plain geometries to the view's shared positive and
 * negative groups. Property and data changes reach the view's trend line manager and bucket
 * calculator and then trigger a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Price series implementation for financial charts.
 */
public class FinancialPriceSeriesImplementation extends FinancialSeriesImplementation {
	/**
	 * Name of the DisplayType property.
	 */
	public static final String DisplayTypePropertyName = "DisplayType";

	// minimum half-width of a price symbol
	private static final double MIN_WIDTH = 3.0;

	/**
	 * The TrendLineType dependency property.
	 */
	public static DependencyProperty trendLineTypeProperty;
	/**
	 * The TrendLineBrush dependency property.
	 */
	public static DependencyProperty trendLineBrushProperty;
	/**
	 * The ActualTrendLineBrush dependency property.
	 */
	public static DependencyProperty actualTrendLineBrushProperty;
	/**
	 * The TrendLineThickness dependency property.
	 */
	public static DependencyProperty trendLineThicknessProperty;
	/**
	 * The TrendLineDashCap dependency property.
	 */
	public static DependencyProperty trendLineDashCapProperty;
	/**
	 * The TrendLineDashArray dependency property.
	 */
	public static DependencyProperty trendLineDashArrayProperty;
	/**
	 * The TrendLinePeriod dependency property.
	 */
	public static DependencyProperty trendLinePeriodProperty;

	/**
	 * The TrendLineZIndex dependency property.
	 */
	public static DependencyProperty trendLineZIndexProperty;
	/**
	 * The DisplayType dependency property.
	 */
	public static DependencyProperty displayTypeProperty;
	/**
	 * View set in onViewCreated; most methods reach the trend line manager and bucket calculator
	 * through it, so they depend on a view having been created first.
	 */
	private FinancialPriceSeriesView _financialPriceView;

	static {
		// Each property registered below has a change callback that relays the old and new values
		// through raisePropertyChanged under the property's name. The trend line type defaults to
		// NONE, which turns off the trend branches in prepareFrame and renderFrame.
		trendLineTypeProperty = DependencyProperty.register("TrendLineType",
				TrendLineType.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {
					public void invoke(DependencyObject d,
							DependencyPropertyChangedEventArgs e) {
						((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
								FinancialPriceSeriesImplementation.class))
								.raisePropertyChanged("TrendLineType",
										e.getOldValue(), e.getNewValue());
					}
				}));
		trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class,
				FinancialPriceSeriesImplementation.class, new PropertyMetadata(null,
						new PropertyChangedCallback() {
							public void invoke(DependencyObject d,
									DependencyPropertyChangedEventArgs e) {
								((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
										FinancialPriceSeriesImplementation.class))
										.raisePropertyChanged("TrendLineBrush",
												e.getOldValue(), e.getNewValue());
							}
						}));
		actualTrendLineBrushProperty = DependencyProperty.register(
				"ActualTrendLineBrush", Brush.class,
				FinancialPriceSeriesImplementation.class, new PropertyMetadata(null,
						new PropertyChangedCallback() {
							public void invoke(DependencyObject d,
									DependencyPropertyChangedEventArgs e) {
								((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
										FinancialPriceSeriesImplementation.class))
										.raisePropertyChanged("ActualTrendLineBrush",
												e.getOldValue(), e.getNewValue());
							}
						}));
		// The default thickness is 1.5 converted by DeviceUtils.toPixelUnits, so the actual pixel
		// width depends on the device.
		trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness",
				Double.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(Double.valueOf(DeviceUtils.toPixelUnits(1.5)),
						new PropertyChangedCallback() {
							public void invoke(DependencyObject d,
									DependencyPropertyChangedEventArgs e) {
								((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
										FinancialPriceSeriesImplementation.class))
										.raisePropertyChanged("TrendLineThickness",
												e.getOldValue(), e.getNewValue());
							}
						}));
		trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap",
				PenLineCap.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {
					public void invoke(DependencyObject d,
							DependencyPropertyChangedEventArgs e) {
						((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
								FinancialPriceSeriesImplementation.class))
								.raisePropertyChanged("TrendLineDashCap", e.getOldValue(),
										e.getNewValue());
					}
				}));
		// Registered with no default value, so the dash array starts unset until a caller supplies
		// one.
		trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray",
				DoubleCollection.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(new PropertyChangedCallback() {
					public void invoke(DependencyObject d,
							DependencyPropertyChangedEventArgs e) {
						((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
								FinancialPriceSeriesImplementation.class))
								.raisePropertyChanged("TrendLineDashArray", e.getOldValue(),
										e.getNewValue());
					}
				}));
		// The default period of 7 is passed to the trend line manager's prepareLine on every frame
		// that draws a trend.
		trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod",
				Integer.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(Integer.valueOf(7), new PropertyChangedCallback() {
					public void invoke(DependencyObject d,
							DependencyPropertyChangedEventArgs e) {
						((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
								FinancialPriceSeriesImplementation.class))
								.raisePropertyChanged("TrendLinePeriod", e.getOldValue(),
										e.getNewValue());
					}
				}));
		trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex",
				Integer.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(Integer.valueOf(1001), new PropertyChangedCallback() {
					public void invoke(DependencyObject d,
							DependencyPropertyChangedEventArgs e) {
						((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
								FinancialPriceSeriesImplementation.class))
								.raisePropertyChanged("TrendLineZIndex", e.getOldValue(),
										e.getNewValue());
					}
				}));
		// Registered under DisplayTypePropertyName so that the switch in propertyUpdatedOverride
		// can match the same constant; it defaults to CANDLESTICK.
		displayTypeProperty = DependencyProperty.register(DisplayTypePropertyName,
				PriceDisplayType.class, FinancialPriceSeriesImplementation.class,
				new PropertyMetadata(PriceDisplayType.CANDLESTICK,
						new PropertyChangedCallback() {
							public void invoke(DependencyObject d,
									DependencyPropertyChangedEventArgs e) {
								((FinancialPriceSeriesImplementation) Caster.dynamicCast(d,
										FinancialPriceSeriesImplementation.class))
										.raisePropertyChanged(DisplayTypePropertyName,
												e.getOldValue(), e.getNewValue());
							}
						}));
	}

	/**
	 * Creates an instance of the class.
	 */
	public FinancialPriceSeriesImplementation() {
		setDefaultStyleKey(FinancialPriceSeriesImplementation.class);
		// Each frame is created with a width of 5, matching the five floats per bucket that
		// prepareFrame builds: x, open, high, low, close.
		this.previousFrame = new CategoryFrame(5);
		this.transitionFrame = new CategoryFrame(5);
		this.currentFrame = new CategoryFrame(5);
	}

	/**
	 * Narrows a double to a float. Buckets store floats, so prices lose precision beyond float
	 * range and digits here.
	 */
	private float convertToSingle(double value) {
		return (float) value;
	}

	/**
	 * Adds every valid bucket's shapes to one of two shared geometry groups, picked by the
	 * direction of the scaled open and close. Because the groups are shared, all categories in a
	 * group get the same styling; per-category styling goes through renderSeparate instead.
	 */
	private void renderCombinedGrouping(CategoryFrame frame, final FinancialSeriesView view) {
		class CombinedGroupingClosure {
			public double left;
			public double center;
			public double right;
			public double open;
			public double high;
			public double low;
			public double close;
		}
		;
		CombinedGroupingClosure closure = new CombinedGroupingClosure();

		// Read once before the loop, so every bucket in this pass uses the same display type.
		final PriceDisplayType displayType = getDisplayType();
		double currentUnitSize = getXAxis().getGroupSize(
				view.getWindowRect(),
				view.getViewport());
		// Half the axis group size, but never below MIN_WIDTH. For example, a group size of 20
		// gives a half-width of 10, while a group size of 4 gives max(2, 3) = 3.
		double groupWidth = Math.max(
				currentUnitSize / 2.0, MIN_WIDTH);

		// The cast needs the view to be a FinancialPriceSeriesView, which is what createView
		// produces.
		FinancialPriceSeriesView v = (FinancialPriceSeriesView) Caster.dynamicCast(view,
				FinancialPriceSeriesView.class);
		GeometryGroup positiveGroup = v.getPositiveGroup();
		GeometryGroup negativeGroup = v.getNegativeGroup();

		List__1<float[]> buckets = frame.buckets;

		// Buckets come from prepareFrame: index 0 holds the scaled x, and indices 1 to 4 hold the
		// scaled open, high, low and close.
		for (int i = 0; i < buckets.getCount(); i++) {
			closure.left = buckets.inner[i][0] - groupWidth;
			closure.center = buckets.inner[i][0];
			closure.right = buckets.inner[i][0] + groupWidth;

			closure.open = buckets.inner[i][1];
			closure.high = buckets.inner[i][2];
			closure.low = buckets.inner[i][3];
			closure.close = buckets.inner[i][4];

			// A bucket with any NaN price gets no shape at all, so gaps in the data show up as
			// missing symbols.
			if (!Double.isNaN(closure.open) && !Double.isNaN(closure.high)
					&& !Double.isNaN(closure.low) && !Double.isNaN(closure.close)) {
				// The comparison uses scaled y values produced by prepareFrame, not raw prices, so
				// the group chosen follows screen coordinates.
				boolean isNegative = closure.open < closure.close;
				
				LineGeometry geometry = null;
				GeometryGroup group = isNegative ? negativeGroup : positiveGroup;
				List__1 geometries;
				
				// Each case adds its first shapes directly and leaves its last line in geometry.
				// That line is added to the chosen group after the switch.
				switch (displayType) {
				case OHLC: { // build geometries for OHLC display type
					LineGeometry line;

					// edge open
					line = new LineGeometry();
					// OHLC draws three lines: the open tick to the left of center, the vertical
					// low-to-high bar, and the close tick to the right.
					line.setStartPoint(new Point(closure.left, closure.open));
					line.setEndPoint(new Point(closure.center, closure.open));
					group.getChildren().add(line);

					// center axis vertical
					line = new LineGeometry();
					line.setStartPoint(new Point(closure.center, closure.low));
					line.setEndPoint(new Point(closure.center, closure.high));
					group.getChildren().add(line);

					// edge
					line = new LineGeometry();
					line.setStartPoint(new Point(closure.center, closure.close));
					line.setEndPoint(new Point(closure.right, closure.close));

					geometries = group.getChildren();
					geometry = line;
					break;
				}
				// Candlestick draws a lower wick, a body rectangle and an upper wick. The swap
				// below keeps open numerically at least as large as close.
				case CANDLESTICK: { // build geometries for Candlestick display type
					if (isNegative) {
						// we render tick marks using the lower half of the shape and
						// body using
						// the upper half of the shape
						double temp = closure.open;
						// Worked example with scaled values low=80, high=20, open=40, close=60.
						// The swap gives open=60 and close=40. The lower wick then runs 80 to 60,
						// the body spans y 40 to 60 with height 20, and the upper wick runs 40 to
						// 20.
						closure.open = closure.close;
						closure.close = temp;
					}

					// tick line
					LineGeometry line = new LineGeometry();
					line.setStartPoint(new Point(closure.center, closure.low));
					line.setEndPoint(new Point(closure.center, closure.open));
					group.getChildren().add(line);

					// body
					RectangleGeometry rect = new RectangleGeometry();
					// The height is open minus close, which is never negative once the swap above
					// has run.
					rect.setRect(new Rect(closure.left, closure.close, closure.right
							- closure.left, closure.open - closure.close));
					group.getChildren().add(rect);

					// tick line
					line = new LineGeometry();
					line.setStartPoint(new Point(closure.center, closure.close));
					line.setEndPoint(new Point(closure.center, closure.high));

					geometries = group.getChildren();
					geometry = line;
					break;
				}
				// Skips the final add; geometries and geometry would otherwise have no value.
				default: // we're in an error case, which should never happen 
					continue;
				}

				// Adds the last line that the active case built: the close tick for OHLC or the
				// upper wick for candlestick.
				geometries.add(geometry);
			}
		}
	}

	/**
	 * Gives each valid bucket its own Path from the view's shape pool so that
	 * performCategoryStyleOverride can style it alone. When geometryIsDirty is false, existing
	 * path data is kept and only appearance is reapplied.
	 */
	private void renderSeparate(CategoryFrame frame, FinancialSeriesView view,
			boolean geometryIsDirty) {
		class SeparateClosure {
			public double left;
			public double center;
			public double right;
			public double open;
			public double high;
			public double close;
		}
		;
		SeparateClosure closure = new SeparateClosure();

		final PriceDisplayType displayType = getDisplayType();
		double currentUnitSize = getXAxis().getGroupSize(
				view.getWindowRect(),
				view.getViewport());
		double groupWidth = Math.max(
				currentUnitSize / 2.0, MIN_WIDTH);

		FinancialPriceSeriesView v = (FinancialPriceSeriesView) Caster.dynamicCast(view,
				FinancialPriceSeriesView.class);
		// Switches the view into separate mode; renderFrame turns it off again before choosing a
		// render path.
		v.setSeparateMode(true);
		// Counts the pooled paths used in this pass; it is used after the loop to trim unused
		// shapes.
		int curShapeIndex = 0;

		List__1<float[]> buckets = frame.buckets;

		// override brushes per category
		int categoryCount = getFastItemsSource().getCount();
		// The category axis, its scaler params and the total item count are gathered once here for
		// the per-category style override in the loop.
		CategoryAxisBaseImplementation categoryAxis = getXAxis();
		ScalerParams categoryParams = new ScalerParams(getView()
				.getWindowRect(), getView().getViewport(),
				categoryAxis.getIsInverted());
		// When no negative brush is set, falling or negative symbols fall back to the series'
		// actual brush.
		Brush fillPathData = getActualBrush();
		Brush fillNegativePathData = getNegativeBrush();
		if (fillNegativePathData == null) {
			fillNegativePathData = fillPathData;
		}

		// Bucket layout matches renderCombinedGrouping: [x, open, high, low, close] in scaled
		// coordinates.
		for (int i = 0; i < buckets.getCount(); i++) {
			closure.left = buckets.inner[i][0] - groupWidth;
			closure.center = buckets.inner[i][0];
			closure.right = buckets.inner[i][0] + groupWidth;

			closure.open = buckets.inner[i][1];
			closure.high = buckets.inner[i][2];
			// Low is kept in a local because the closure type has no low field.
			double low = buckets.inner[i][3];
			closure.close = buckets.inner[i][4];

			if (!Double.isNaN(closure.open) && !Double.isNaN(closure.high)
					&& !Double.isNaN(low) && !Double.isNaN(closure.close)) {
				// A path is taken only for buckets with all four prices, so shape indices can
				// drift from bucket indices wherever NaN buckets are skipped.
				Path path = v.getShapes().getItem(curShapeIndex);
				curShapeIndex++;
				boolean isNegative = closure.open < closure.close;

				// build geometry for the display type
				PathFigure figure;
				PathFigure figureNeg;
				PathFigure figureClose;

				// A new empty geometry is built for every bucket, but it reaches the path only
				// when geometryIsDirty is true.
				PathGeometry geometry = new PathGeometry();
				// The label lets the default case leave geometry building while still running the
				// style and appearance steps below.
				buildGeometry:
				if (geometryIsDirty) {
					LineSegment lineSegment;
					List__1 segments;

					// Each case builds three figures and leaves the final segment pending; it is
					// added to segments after the switch.
					switch (displayType) {
					case OHLC: {
						// edge open
						figure = new PathFigure();
						figure.setStartPoint(new Point(closure.left, closure.open));
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.center, closure.open));
						figure.getSegments().add(lineSegment);

						// center axis vertical
						figureNeg = new PathFigure();
						figureNeg.setStartPoint(new Point(closure.center, low));
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.center, closure.high));
						figureNeg.getSegments().add(lineSegment);

						// edge
						figureClose = new PathFigure();
						figureClose.setStartPoint(new Point(closure.center, closure.close));

						segments = figureClose.getSegments();
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.right, closure.close));
						break;
					}
					case CANDLESTICK: {
						if (isNegative) {
							// we render tick marks using the lower half of the shape
							// and body using the upper half of the shape
							double temp = closure.open;
							// Same swap as in renderCombinedGrouping, so the body is drawn from
							// close up to open with a non-negative extent.
							closure.open = closure.close;
							closure.close = temp;
						}

						// tick line
						figure = new PathFigure();
						figure.setStartPoint(new Point(closure.center, low));
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.center, closure.open));
						figure.getSegments().add(lineSegment);

						// body
						figureNeg = new PathFigure();
						// The body is a closed four-segment outline left→right→up→left→back,
						// rather than a rectangle geometry, because the path data here is built
						// only from path figures.
						figureNeg.setStartPoint(new Point(closure.left, closure.close));
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.right, closure.close));
						figureNeg.getSegments().add(lineSegment);

						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.right, closure.open));
						figureNeg.getSegments().add(lineSegment);

						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.left, closure.open));
						figureNeg.getSegments().add(lineSegment);

						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.left, closure.close));
						figureNeg.getSegments().add(lineSegment);

						// tick line
						figureClose = new PathFigure();
						figureClose.setStartPoint(new Point(closure.center, closure.close));

						segments = figureClose.getSegments();
						lineSegment = new LineSegment();
						lineSegment.setPoint(new Point(closure.center, closure.high));
						break;
					}
					// The path keeps its previous data because geometry is not assigned to it.
					default: // unknown display type, the path keeps an empty geometry
						break buildGeometry;
					}

					// Adds the last pending segment: the close tick for OHLC or the upper wick for
					// candlestick.
					segments.add(lineSegment);

					geometry.getFigures().add(figure);
					geometry.getFigures().add(figureNeg);
					geometry.getFigures().add(figureClose);
				}
				
				// do default category rendering preparation
				if (isNegative) {
					// The render manager's default fill is set before performCategoryStyleOverride
					// runs, so the override starts from the brush that matches this category's
					// direction.
					renderManager.initialRenderFill = fillNegativePathData;
					renderManager.actualRenderFill = fillNegativePathData;
					renderManager.actualNegativeShape = true;
				} else {
					renderManager.initialRenderFill = fillPathData;
					renderManager.actualRenderFill = fillPathData;
					renderManager.actualNegativeShape = false;
				}

				// Lets the category style override replace the render manager's fill for bucket i.
				// It must run before setCategoryShapeAppearance reads those settings.
				performCategoryStyleOverride(buckets, i, categoryCount, categoryAxis,
						categoryParams, view
								.getIsThumbnailView());
				// The OHLC flag is passed as the second argument, so appearance can be applied
				// differently for line-only OHLC symbols and filled candlesticks.
				renderManager.setCategoryShapeAppearance(path, displayType == PriceDisplayType.OHLC, false, false, false);
				
				// When the frame is not dirty, the path keeps the geometry from an earlier pass
				// and only its appearance changes.
				if ((geometryIsDirty)) { // set the data/points of the path
					path.setData(geometry);
				}
			}
		}

		// Trims the pool to the paths used, dropping shapes left over from an earlier frame that
		// had more categories.
		v.getShapes().setCount(curShapeIndex);
		v.frameRendered();
	}

	/**
	 * Refreshes brushes on the main view and, when one exists, on the thumbnail view.
	 */
	private void updatePathBrushes() {
		this.getFinancialPriceView().updatePathBrushes();
		if (this.getThumbnailView() != null) {
			((FinancialPriceSeriesView) this.getThumbnailView())
					.updatePathBrushes();
		}
	}

	/**
	 * Clears the series rendering.
	 */
	public void clearRendering(boolean forceShapeClear, SeriesView view) {
		// Besides the base clear, this clears price symbols and trend points. The pooled shapes
		// are dropped only when forceShapeClear is true.
		super.clearRendering(forceShapeClear, view);
		FinancialPriceSeriesView v = (FinancialPriceSeriesView) Caster.dynamicCast(view,
				FinancialPriceSeriesView.class);
		// clear the holders for the symbols
		v.clearPriceSymbols();

		// clear any shapes left behind when requested
		if (forceShapeClear) {
			v.getShapes().setCount(0);
		}

		if (v.getTrendLineManager() != null) {
			v.getTrendLineManager().clearPoints();
		}

	}

	/**
	 * Creates a view for this series implementation.
	 */
	protected SeriesView createView() {
		// onViewCreated stores the view this creates as the financial price view.
		return new FinancialPriceSeriesView(this);
	}

	/**
	 * Handles updates of the underlying data.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int index, int count,
			String path) {
		// Tells a sorting axis that the data changed before buckets are recalculated. prepareFrame
		// returns early while the sorted index count does not match the item count.
		if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null) {
			((ISortingAxis) Caster.dynamicCast(getXAxis(), ISortingAxis.class))
					.notifyDataChanged();
		}

		// The order of steps matters: buckets, then trend data, then the y range, so that
		// renderSeries sees consistent state.
		getFinancialPriceView().getBucketCalculator()
				.calculateBuckets(getResolution());
		getFinancialPriceView().getTrendLineManager().dataUpdated(action,
				index, count, path);
		if (getYAxis() != null) {
			getYAxis().updateRange();
		}
		// Renders again after the y range has been updated, so the new data is scaled against the
		// new range.
		renderSeries(true);
	}

	/**
	 * Gets the provided series visual data for the current series implementation.
	 */
	protected void exportVisualDataOverride(SeriesVisualData data) {
		super.exportVisualDataOverride(data);
		// Adds the trend polyline to the exported shapes under the name trendLine with a Trend
		// tag, next to the shapes the base export adds.
		PrimitiveVisualData trendLine = new PolyLineVisualData("trendLine",
				getFinancialPriceView().getTrendLineManager().getTrendPolyline());
		trendLine.getTags().add("Trend");
		data.getShapes().add(trendLine);
	}

	/**
	 * The ActualTrendLineBrush dependency property.
	 */
	public Brush getActualTrendLineBrush() {
		return (Brush) getValue(FinancialPriceSeriesImplementation.actualTrendLineBrushProperty);
	}

	/**
	 * Specifies the type of price display.
	 */
	public PriceDisplayType getDisplayType() {
		return (PriceDisplayType) getValue(FinancialPriceSeriesImplementation.displayTypeProperty);
	}

	public FinancialPriceSeriesView getFinancialPriceView() {
		return this._financialPriceView;
	}

	/**
	 * Gets whether a series has any individual elements.
	 */
	protected boolean getHasIndividualElements() {
		return true;
	}
	
	/**
	 * Only the y axis gets a range: the low column's minimum to the high column's maximum. Any
	 * other axis, a missing column, or a NaN extreme gives null.
	 */
	public AxisRange getRange(AxisImplementation axis) {
		if (axis != null && axis == getYAxis()) {
			if (getLowColumn() != null &&
				!Double.isNaN(getLowColumn().getMinimum()) &&
				getHighColumn() != null &&
				!Double.isNaN(getHighColumn().getMaximum())) {
					return new AxisRange(
							getLowColumn().getMinimum(),
							getHighColumn().getMaximum());
				}
		}

		return null;
	}

	/**
	 * Gets the brush used to draw the trend line(s).
	 */
	public Brush getTrendLineBrush() {
		return (Brush) getValue(FinancialPriceSeriesImplementation.trendLineBrushProperty);
	}

	/**
	 * Gets the dash array used to draw the trend line(s).
	 */
	public DoubleCollection getTrendLineDashArray() {
		return (DoubleCollection) getValue(FinancialPriceSeriesImplementation.trendLineDashArrayProperty);
	}

	/**
	 * Gets the dash cap used to draw the trend line(s).
	 */
	public PenLineCap getTrendLineDashCap() {
		return (PenLineCap) getValue(FinancialPriceSeriesImplementation.trendLineDashCapProperty);
	}

	/**
	 * Gets the trend line period.
	 */
	public int getTrendLinePeriod() {
		return (int) getValue(FinancialPriceSeriesImplementation.trendLinePeriodProperty);
	}

	/**
	 * Gets the trend line thickness.
	 */
	public double getTrendLineThickness() {
		return (double) getValue(FinancialPriceSeriesImplementation.trendLineThicknessProperty);
	}

	/**
	 * Gets the trend line type.
	 */
	public TrendLineType getTrendLineType() {
		return (TrendLineType) getValue(FinancialPriceSeriesImplementation.trendLineTypeProperty);
	}

	/**
	 * Gets the trend line ZIndex.
	 */
	public int getTrendLineZIndex() {
		return (int) getValue(FinancialPriceSeriesImplementation.trendLineZIndexProperty);
	}

	/**
	 * Returns the item represented by the provided point.
	 */
	public Object item(Object hit, Point pt) {
		// A hit on the trend line maps to no data item, so callers get null instead of a category
		// item.
		if (hit == getFinancialPriceView().getTrendLineManager()
				.getTrendPolyline()) {
			return null;
		}

		return super.item(hit, pt);
	}

	/**
	 * Notify the series implementation that a view was created for it.
	 */
	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		// Stores the created view so getFinancialPriceView can return it; this must happen before
		// rendering or data updates use that view.
		setFinancialPriceView((FinancialPriceSeriesView) view);
	}

	/**
	 * Called internally to prepare a single frame.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view) {
		class PrepareFrameClosure {
			public FinancialSeriesView view;
			public Rect viewportRect;
			public ScalerParams xParams;
			public ScalerParams yParams;
			public double offset;
		}
		;
		PrepareFrameClosure closure = new PrepareFrameClosure();
		closure.view = view;

		// The base preparation runs first; the bucket, marker and trend lists are then cleared and
		// refilled below.
		super.prepareFrame(frame, view);
		Rect window = closure.view.getWindowRect();
		closure.viewportRect = closure.view.getViewport();

		AxisImplementation xAxis = getXAxis();
		NumericYAxisImplementation yAxis = getYAxis();

		closure.xParams = new ScalerParams(window, closure.viewportRect,
				xAxis.getIsInverted());
		closure.yParams = new ScalerParams(window, closure.viewportRect,
				yAxis.getIsInverted());

		List__1<float[]> buckets = frame.buckets;

		// Clearing before any early return means an unready sorting axis leaves an empty frame
		// rather than stale buckets.
		buckets.clear();
		frame.markers.clear();
		frame.trend.clear();

		closure.offset = 0;

		ISortingAxis sortingAxis = (ISortingAxis) Caster.dynamicCast(getXAxis(), ISortingAxis.class);

		if (sortingAxis != null) {
			// Returns with empty buckets whenever the sorted index count differs from the item
			// count, so the index lookups in the loop below stay in range.
			if (sortingAxis.getSortedIndices().getCount() != getFastItemsSource().getCount()) {
				// the sorted indices have not been updated yet; return here to prevent
				// an index out of range in the rendering loop below
				return;
			} 
		}
		// The offset is added to every bucket's scaled x below and is passed to the trend
		// resolution params.
		closure.offset = getOffset(window, closure.viewportRect);

		FinancialPriceSeriesView v = (FinancialPriceSeriesView) Caster.dynamicCast(closure.view,
				FinancialPriceSeriesView.class);

		// prepare trend
		if (getTrendLineType() != TrendLineType.NONE) {
			// Copies the typical column into an array sized by the item count. The loop relies on
			// the column having no more values than there are items.
			double[] values = new double[getFastItemsSource().getCount()];
			IEnumerator__1<Double> ienum = getTypicalColumn().getEnumerator();
			int i = 0;
			while (ienum.moveNext()) {
				values[i] = ienum.getCurrent();
				i++;
			}

			TrendResolutionParams p = new TrendResolutionParams();
			p.setBucketSize(closure.view.getBucketCalculator().getBucketSize());
			p.setFirstBucket(closure.view.getBucketCalculator().getFirstBucket());
			p.setLastBucket(closure.view.getBucketCalculator().getLastBucket());
			p.setOffset(closure.offset);
			p.setResolution(getResolution());
			p.setViewport(closure.viewportRect);

			// The trend line manager fills frame.trend using the period and two scaling callbacks
			// that convert data x and y to view coordinates with this frame's scaler params.
			getFinancialPriceView()
					.getTrendLineManager()
					.prepareLine(
							frame.trend,
							getTrendLineType(),
							ArrayCaster.toIListDouble(values),
							getTrendLinePeriod(),
							new Func__2<Double, Double>() {
								public Double invoke(Double x) {
									return getXAxis().getScaledValue(x,
											closure.xParams);
								}
							},
							new Func__2<Double, Double>() {
								public Double invoke(Double y) {
									return getYAxis().getScaledValue(y,
											closure.yParams);
								}
							}, p);
		}

		// The axis distance between pixels 1 and 2, which is one pixel in axis units. Sorted
		// categories whose x values differ by no more than this are merged into one bucket.
		float currentUnitSize = convertToSingle(
				getXAxis().getUnscaledValue(2, closure.xParams) -
				getXAxis().getUnscaledValue(1, closure.xParams));
		// Buckets run from the bucket calculator's first to last index inclusive. On a sorting
		// axis, the merge loop can also advance i.
		for (int i = closure.view.getBucketCalculator().getFirstBucket(); 
				i <= closure.view.getBucketCalculator().getLastBucket(); 
				i++) {

			float[] priceCategory;
			if (sortingAxis != null) {

				// On a sorting axis, i is a position in sorted order, and categoryIndex is the row
				// in the data columns.
				int categoryIndex = sortingAxis.getSortedIndices().inner[i];

				double x = sortingAxis.getUnscaledValueAt(categoryIndex);
				
				float open  = convertToSingle(getOpenColumn().getItem(categoryIndex).doubleValue());
				float high = convertToSingle(getHighColumn().getItem(categoryIndex).doubleValue());
				float low = convertToSingle(getLowColumn().getItem(categoryIndex).doubleValue());
				float close = convertToSingle(getCloseColumn().getItem(categoryIndex).doubleValue());

				// merge categories into the same x if they are very close
				while (i < closure.view.getBucketCalculator().getLastBucket()
						&& sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[i + 1]) - x <= currentUnitSize) {
					
					// Merge step: each following category within one pixel folds into this one.
					// Worked example with highs 10 and 12, lows 5 and 4, and closes 8 and 11: the
					// merged high is 12, the low is 4, the close is 11, and open stays at the
					// first category's value.
					float high2    = convertToSingle(getHighColumn().getItem(sortingAxis.getSortedIndices().inner[i + 1]));
					float low2     = convertToSingle(getLowColumn().getItem(sortingAxis.getSortedIndices().inner[i + 1]));
					float close2 = convertToSingle(getCloseColumn().getItem(sortingAxis.getSortedIndices().inner[i + 1]));
					i++;

					// The merged bucket keeps the first category's x and open; only high, low and
					// close absorb the merged categories.
					high   = Math.max(high, high2);
					low   = Math.min(low, low2);
					close = close2;
				}
				// On a sorting axis, x is scaled here, so the step below adds only the offset. A
				// NaN x stays NaN, and that bucket is then dropped.
				priceCategory = new float[] {
						convertToSingle(!Double.isNaN(x) ? getXAxis().getScaledValue(x, closure.xParams) : Double.NaN),
						open, high, low, close
				};
			} else {
				// Without a sorting axis, the bucket calculator supplies the bucket with an
				// unscaled x, which is scaled further down.
				priceCategory = closure.view.getBucketCalculator().getBucketizerBucket(i);
			}

			// do not allow categories without an x position into the rasterized output
			if (!Float.isNaN(priceCategory[0])) {
			
				// unroll these calculations so we can handle per-axis scaling
				if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null) {
					// The x was already scaled when the bucket was built, so only the offset is
					// added here.
					priceCategory[0] = (float) (priceCategory[0] + closure.offset);
				} else {
					priceCategory[0] = (float) (xAxis.getScaledValue(priceCategory[0], closure.xParams) + closure.offset);
				}
	  			// The four prices are scaled on the y axis in place, so buckets leave this method
	  			// holding view coordinates.
	  			priceCategory[1] = (float) yAxis.getScaledValue(priceCategory[1], closure.yParams);
	  			priceCategory[2] = (float) yAxis.getScaledValue(priceCategory[2], closure.yParams);
	  			priceCategory[3] = (float) yAxis.getScaledValue(priceCategory[3], closure.yParams);
	  			priceCategory[4] = (float) yAxis.getScaledValue(priceCategory[4], closure.yParams);
	  			buckets.add(priceCategory);
			}
		}
	}

	/**
	 * Overridden based on property type.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName,
			Object oldValue, Object newValue) {
		// The trend line manager is chosen again for the new x axis before the base class and the
		// manager handle the change.
		if ("XAxis".equals(propertyName)) {
			getFinancialPriceView().selectTrendlineManager();
		}
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		boolean dirty = false;
		// The trend line manager reports whether this property affects it; only then is the series
		// rendered again and the thumbnail notified.
		if (getFinancialPriceView().getTrendLineManager() != null) {
			dirty = getFinancialPriceView().getTrendLineManager()
					.propertyUpdated(sender, propertyName, oldValue, newValue);
		}

		if (dirty) {
			renderSeries(false);
			notifyThumbnailAppearanceChanged();
		}

		// Switching on a null String would throw a NullPointerException, so a null property name
		// returns here.
		if (propertyName == null) {
			return;
		}
		
		switch (propertyName) {
			case DisplayTypePropertyName:
				// Re-rendering needs a root canvas; without one, only the thumbnail is notified.
				if (null != this.getRootCanvas()) {
					this.updatePathBrushes();
					// Bumps the frame version so that renderFrame's checkFrameDirty can treat the
					// geometry as needing a rebuild for the new display type.
					this.currentFrame.incrementFrameVersion();
					this.renderFrame(this.currentFrame, (FinancialSeriesView)this.getFinancialPriceView());
				}
				this.notifyThumbnailAppearanceChanged();
				break;
			case "TrendLineBrush":
				// A new trend line brush is pushed to the view through updateIndexedProperties.
				this.updateIndexedProperties();
				return;
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}

	/**
	 * Called internally to render a single frame.
	 */
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view) {
		// After the base render, nothing is drawn unless both axes are set.
		super.renderFrame(frame, view);

		if (getXAxis() == null || getYAxis() == null) {
			return;
		}
		
		boolean shouldOverride;
		boolean geometryIsDirty = false;
		
		// Geometry is rebuilt only when the frame's version differs from what the view last drew.
		// The view then records the version so later passes can skip the rebuild.
		geometryIsDirty = view.checkFrameDirty(frame);
		if (geometryIsDirty) {
			view.updateFrameVersion(frame);
		}
		
		// perform common category series render prep work
		renderManager.initCategoryRenderSettings(this,
				shouldOverrideCategoryStyle(),
				getXAxis(), new GetCategoryItemsHandler() { @Override public Object[] invoke(int startIndex, int count) {
					return getCategoryItems(startIndex, count);
				} },
				getBucketSize(view), getFirstBucket(view));
		// A non-null override args object means categories may need individual styles, which
		// requires separate paths.
		shouldOverride = renderManager.getCategoryOverrideArgs() != null;
		
		FinancialPriceSeriesView v = 
			(FinancialPriceSeriesView) Caster.dynamicCast(view, FinancialPriceSeriesView.class);
		
		// clear the saved symbols so we don't just keep stacking and stacking them
		v.clearGroupedPriceSymbols();
		// Separate mode is reset on every pass; renderSeparate turns it back on when it runs.
		v.setSeparateMode(false);

		if (v.getTrendLineManager() != null) {
			v.getTrendLineManager().clearPoints();
		}

		// Trend points were cleared above and are drawn again from frame.trend only when a trend
		// type is chosen.
		if (getTrendLineType() != TrendLineType.NONE) {
			v.getTrendLineManager().rasterizeTrendLine(frame.trend);
		}

		// render this frame
		if (shouldOverride) {
			// The separate path keeps its pooled shapes; the combined path clears them so
			// per-category paths do not stay on screen.
			renderSeparate(frame, view, geometryIsDirty);
		} else {
			v.getShapes().setCount(0);
			renderCombinedGrouping(frame, view);
		}
	}

	/**
	 * Scrolls the viewport in order to make the specified item visible.
	 */
	public boolean scrollIntoView(Object item) {
		int index;
		// Without an items source, or when the item is not found, index is -1 and the method
		// returns false without moving the window.
		if (getFastItemsSource() != null) {
			index = getFastItemsSource().indexOf(item);
		} else {
			index = -1;
		}

		Rect contentRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();

		// Positions are scaled against a 1-by-1 rectangle instead of the current window and
		// viewport.
		Rect dummyRect = new Rect(0, 0, 1, 1);
		
		// The window is adjusted only when the item exists and both rectangles are available.
		// Otherwise nothing is sent to the sync link.
		if (index >= 0 && contentRect != null && viewport != null) {
			
			double safeZoneWidth;

			if (getXAxis() != null) {
				ScalerParams params = new ScalerParams(dummyRect, dummyRect, getXAxis().getIsInverted());
				double x = getXAxis().getScaledValue(index, params);
				// Safe zone is 10% of the window width. An item inside that margin is moved 40% of
				// the width inward before the window is centered on it.
				safeZoneWidth = contentRect._width * 0.1;
	
				if (x < contentRect._left + safeZoneWidth) {
					x += contentRect._width * 0.4;
				} else if (x > contentRect._right - safeZoneWidth) {
					x -= contentRect._width * 0.4;
				}
	
				// Centers the window on x. Worked example with width 0.2 and left 0: x=0.01 is
				// inside the 0.02 margin, becomes 0.09, and the window left becomes -0.01.
				contentRect.setX(x - contentRect._width * 0.5);
			}

			// The vertical fit needs the y axis and both columns, with the index inside each
			// column's count.
			if (getYAxis() != null && getLowColumn() != null
					&& getHighColumn() != null && index < getLowColumn().getCount()
					&& index < getHighColumn().getCount()) {
	
					ScalerParams params = new ScalerParams(dummyRect, dummyRect, getYAxis().getIsInverted());
					double low = getYAxis().getScaledValue(getLowColumn().getItem(index).doubleValue(), params);
					double high = getYAxis().getScaledValue(getHighColumn().getItem(index).doubleValue(), params);
					
				if (!Double.isNaN(low) && !Double.isNaN(high)) {
					// The scaled height of the item's low-to-high span.
					double scaledTrue = Math.abs(low - high);
				
					// When the span is taller than the window, the window grows to the span and
					// its top is aligned with the smaller scaled value.
					if (contentRect._height < scaledTrue) {
						contentRect.setHeight(scaledTrue);
						contentRect.setY(Math.min(low, high));
					} else {
						// Otherwise the same safe-zone logic as for x is applied vertically,
						// anchored on the scaled low value.
						safeZoneWidth = contentRect._height * 0.1;
						double y = low;
						
						if (y < contentRect._top + safeZoneWidth) {
							y += contentRect._height * 0.4;
						} else if (y > contentRect._bottom - safeZoneWidth) {
							y -= contentRect._height * 0.4;
						}

						contentRect.setY(y - contentRect._height * 0.5);
					}
				}
				
			}
			
			// The adjusted window is sent through the sync link for the series viewer to apply.
			this.getSyncLink().windowNotify(this.getSeriesViewer(), contentRect);
		}

		// The result reports only whether the item was found, not whether the window moved.
		return index >= 0;
	}

	/**
	 * The ActualTrendLineBrush dependency property.
	 */
	public Brush setActualTrendLineBrush(Brush value) {
		setValue(FinancialPriceSeriesImplementation.actualTrendLineBrushProperty, value);
		return value;
	}

	/**
	 * Specifies the type of price display.
	 */
	public PriceDisplayType setDisplayType(PriceDisplayType value) {
		setValue(FinancialPriceSeriesImplementation.displayTypeProperty, value);
		return value;
	}

	public FinancialPriceSeriesView setFinancialPriceView(FinancialPriceSeriesView value) {
		this._financialPriceView = value;
		return value;
	}

	/**
	 * Sets the brush used to draw the trend line(s).
	 */
	public Brush setTrendLineBrush(Brush value) {
		setValue(FinancialPriceSeriesImplementation.trendLineBrushProperty, value);
		return value;
	}

	/**
	 * Sets the dash array used to draw the trend line(s).
	 */
	public DoubleCollection setTrendLineDashArray(DoubleCollection value) {
		setValue(FinancialPriceSeriesImplementation.trendLineDashArrayProperty, value);
		return value;
	}

	/**
	 * Sets the dash cap used to draw the trend line(s).
	 */
	public PenLineCap setTrendLineDashCap(PenLineCap value) {
		setValue(FinancialPriceSeriesImplementation.trendLineDashCapProperty, value);
		return value;
	}

	/**
	 * Sets the trend line period.
	 */
	public int setTrendLinePeriod(int value) {
		setValue(FinancialPriceSeriesImplementation.trendLinePeriodProperty, value);
		return value;
	}

	/**
	 * Sets the trend line thickness.
	 */
	public double setTrendLineThickness(double value) {
		setValue(FinancialPriceSeriesImplementation.trendLineThicknessProperty, value);
		return value;
	}

	/**
	 * Sets the trend line type.
	 */
	public TrendLineType setTrendLineType(TrendLineType value) {
		setValue(FinancialPriceSeriesImplementation.trendLineTypeProperty, value);
		return value;
	}

	/**
	 * Sets the trend line ZIndex.
	 */
	public int setTrendLineZIndex(int value) {
		setValue(FinancialPriceSeriesImplementation.trendLineZIndexProperty, value);
		return value;
	}

	protected void updateIndexedProperties() {
		super.updateIndexedProperties();
		// A negative index skips the trend line brush update; the base update has already run.
		if (getIndex() < 0) {
			return;
		}

		// Applies the trend line brush to the view's trend line.
		getFinancialPriceView().updateTrendlineBrush();
	}

	/**
	 * Validates the series. This requires open, close, high, and low specified.
	 */
	public boolean validateSeries(Rect window, Rect viewport, SeriesView view) {
		// A series is valid only if the base check passes and all four price columns are present.
		boolean result = super.validateSeries(window, viewport, view);
		if (getOpenColumn() == null || getCloseColumn() == null || getHighColumn() == null || getLowColumn() == null) {
			result = false;
		}
		return result;
	}

}
