/*
 * Computes and draws Bollinger bands for a financial series. validateOverlay fills averageColumn
 * and deviationColumn from a moving average and a standard deviation of the typical column over
 * Period, and records the lowest lower band and the highest upper band, which getRange reports to
 * the Y axis. prepareFrame recomputes those columns whenever the overlay-valid flag is false, then
 * turns them, or the bucketizer's buckets, into arrays of x, lower, middle and upper pixel values.
 * renderFrame passes these arrays to the view, which draws three lines and a fill. Changing
 * Period, Multiplier or a property the typical value is based on clears the valid flag and
 * triggers a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class BollingerBandsOverlayImplementation extends FinancialOverlayImplementation
{
	public static final String MultiplierPropertyName = "Multiplier";
	public static final String PeriodPropertyName = "Period";

	/**
	 * Bucket arrays are float[], so each computed value is narrowed here before it is stored.
	 */
	private float convertToSingle(double d)
	{
		return (float)d;
	}

	/**
	 * Set in onViewCreated to the created view, cast to the Bollinger view type.
	 */
	private BollingerBandsOverlayView _bollingerBandsView;
	private BollingerBandsOverlayView getBollingerBandsView()
	{
		return _bollingerBandsView;
	}
	private BollingerBandsOverlayView setBollingerBandsView(BollingerBandsOverlayView value)
	{
		_bollingerBandsView = value;
		return value;
	}

	/**
	 *  Creates a new BollingerBandsOverlayImplementation.
	 */
	public BollingerBandsOverlayImplementation()
	{
		super();

		this.setDefaultStyleKey(BollingerBandsOverlayImplementation.class);
		// Three frames are kept: previous, transition and current. Each is built with 4, the same
		// count as the values in every bucket that prepareFrame writes.
		this.previousFrame = new CategoryFrame(4);
		this.transitionFrame = new CategoryFrame(4);
		this.currentFrame = new CategoryFrame(4);
	}

	/**
	 * Clears the rendering.
	 */
	public void clearRendering(boolean clearShapes, SeriesView view)
	{
		super.clearRendering(clearShapes,  view);
		BollingerBandsOverlayView v = (BollingerBandsOverlayView)view;
		if (v != null)
		{
			v.clearRendering();
		}
	}

	/**
	 * Returns a new view used to render the overlay
	 */
	protected SeriesView createView()
	{
		return new BollingerBandsOverlayView(this);
	}

	public double getMultiplier()
	{
		// Unboxes the dependency property value, which defaults to 2.0 as set in the static block.
		return (Double)this.getValue(multiplierProperty);
	}

	public int getNextOrExactIndex(Point point, boolean preferCurrent)
	{
		// Without an average column, the base series lookup is used. Otherwise the helper searches
		// the average values and maps points to item indices through getExactUnsortedItemIndex.
		if (this.averageColumn == null)
		{
			return super.getNextOrExactIndex(point,  preferCurrent);
		}


		return this.getNextOrExactIndexHelper(point,  preferCurrent, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point p)
			{
				return getExactUnsortedItemIndex(p);
			}
		}, ListCaster.toIListDouble(this.averageColumn));
	}

	public int getPeriod()
	{
		return (Integer)this.getValue(periodProperty);
	}

	public int getPreviousOrExactIndex(Point point, boolean preferCurrent)
	{
		if (this.averageColumn == null)
		{
			return super.getPreviousOrExactIndex(point,  preferCurrent);
		}


		return this.getPreviousOrExactIndexHelper(point,  preferCurrent, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point p)
			{
				return getExactUnsortedItemIndex(p);
			}
		}, ListCaster.toIListDouble(this.averageColumn));
	}

	/**
	 * Gets the range in use by this series with the given axis.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		// No range is reported unless both columns, an items source and an axis are present, and
		// the axis asked about is this overlay's Y axis. The bounds come from validateOverlay: for
		// example, average 100, deviation 5 and multiplier 2 give 90 to 110.
		if (this.averageColumn == null || this.deviationColumn == null || axis == null || this.getFastItemsSource() == null || axis != this.getYAxis())
		{
			return null;
		}


		return new AxisRange(this._minBandWidth, this._maxBandWidth);
	}

	public double getSeriesValue(Point point, boolean interpolate, boolean preferCurrent)
	{
		if (this.averageColumn == null)
		{
			return super.getSeriesValue(point,  interpolate,  preferCurrent);
		}


		// The half bar width from getOffset shifts lookups to bar centres, the same shift that
		// prepareFrame applies to bucket x values.
		double halfBarWidth = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams xScalerParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		xScalerParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

		return this.getSeriesValueHelper(ListCaster.toIListDouble(this.averageColumn), point, this.getXAxis(), xScalerParams, halfBarWidth, new Func__2<Point, Double>()
		{
			public Double invoke(Point p)
			{
				return getExactUnsortedItemIndex(p);
			}
		}, interpolate, preferCurrent);
	}

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setBollingerBandsView((BollingerBandsOverlayView) Caster.dynamicCast(view, BollingerBandsOverlayView.class));
	}

	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.prepareFrame(frame,  view);
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();

		AxisImplementation xAxis = this.getXAxis();
		NumericYAxisImplementation yAxis = this.getYAxis();

		ScalerParams xScalerParams = new ScalerParams(windowRect, viewportRect, xAxis.getIsInverted());
		ScalerParams yScalerParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());

		(frame.buckets).clear();
		(frame.markers).clear();
		(frame.trend).clear();

		double index;
		int i;

		// With a sorting x axis, buckets are built from sorted positions. If the sorted index
		// count differs from the item count, preparation stops and the frame keeps the empty
		// bucket list cleared above.
		ISortingAxis sa = (ISortingAxis) Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);
		if (sa != null)
		{
			if (sa.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
			{
				return;
			}
		}

		double halfBarWidth = this.getOffset(windowRect, viewportRect);

		// Recalculate the cached average and deviation columns when they have been marked invalid.
		if (!this.getOverlayValid())
		{
			// getRange reads the band bounds found here, so the Y axis range is updated only after
			// the columns have been rebuilt.
			this.setOverlayValid(this.validateOverlay());

			// Refresh the Y axis range after the columns were recalculated.
			if (this.getYAxis() != null)
			{
				this.getYAxis().updateRange(true);
			
			}


		}

		// Bollinger needs to access average and deviation columns out of phase with the
		// bucket index, so we need to copy the Category bucket logic here.
		float barWidth = this.convertToSingle(this.getXAxis().getUnscaledValue(2, xScalerParams) - this.getXAxis().getUnscaledValue(1, xScalerParams));

		for (i = view.getBucketCalculator().getFirstBucket(); i <= view.getBucketCalculator().getLastBucket(); i++)
		{
			float averageSum = 0;
			float deviationSum = 0;
			int itemCount = 0;
			float[] bucket;
			if (sa != null)
			{
				// startX is the unscaled x of the item at sorted position i, and this bucket
				// starts from the column entries at i.
				double startX = sa.getUnscaledValueAt(sa.getSortedIndices().inner[i]);
				averageSum = this.convertToSingle(this.averageColumn.inner[i]);
				deviationSum = this.convertToSingle(this.deviationColumn.inner[i]);
				itemCount = 1;

				// Items that follow within barWidth of startX are merged into this bucket, and i
				// advances past them. For example, with barWidth 1 and x values 10, 10.5 and 11.2,
				// only 10.5 is merged, because 11.2 − 10 = 1.2 is greater than 1.
				while (i < view.getBucketCalculator().getLastBucket() && sa.getUnscaledValueAt(sa.getSortedIndices().inner[i + 1]) - startX <= barWidth)
				{
					averageSum += this.convertToSingle(this.averageColumn.inner[i + 1]);
					deviationSum += this.convertToSingle(this.deviationColumn.inner[i + 1]);
					itemCount++;
					i++;
				}

				double averageAverage = averageSum / itemCount;
				double averageDeviation = deviationSum / itemCount;

				// The lower and upper values are the mean average minus or plus the multiplier
				// times the mean deviation. For example, average 50, deviation 3 and multiplier 2
				// give 44, 50 and 56.
				float bucketBottom = this.convertToSingle(averageAverage - this.getMultiplier() * averageDeviation);
				float bucketMiddle = this.convertToSingle(averageAverage);
				float bucketTop = this.convertToSingle(averageAverage + this.getMultiplier() * averageDeviation);
				// A NaN startX stays NaN, so the check below skips this bucket.
				float bucketX = convertToSingle(!Double.isNaN(startX) ? this.getXAxis().getScaledValue(startX, xScalerParams) : Double.NaN);

				bucket = new float[] { bucketX, bucketBottom, bucketMiddle, bucketTop };
			}
			else
			{
				// Bucketizer buckets keep x in unscaled units, which is why they are scaled
				// further down.
				bucket = view.getBucketCalculator().getBucketizerBucket(i);
			}

			// Buckets are skipped when x is NaN or when i times max(1, barWidth) is less than
			// IgnoreFirst. With barWidth 0.5 and IgnoreFirst 20, buckets 0 through 19 are dropped.
			index = Math.max(1, barWidth);
			if (Float.isNaN(bucket[0]) || i * index < this.getIgnoreFirst())
			{
				continue;
			}


			// Sorting-axis x values were already scaled when the bucket was built, so only the
			// half bar width is added. Other x values are scaled and then shifted.
			if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
			{
				bucket[0] += halfBarWidth;
			}
			else
			{
				bucket[0] = (float)(xAxis.getScaledValue(bucket[0],  xScalerParams) + halfBarWidth);
			}
			// The lower, middle and upper values are converted from data units to pixels on the Y
			// axis.
			bucket[1] = (float)yAxis.getScaledValue(bucket[1],  yScalerParams);
			bucket[2] = (float)yAxis.getScaledValue(bucket[2],  yScalerParams);
			bucket[3] = (float)yAxis.getScaledValue(bucket[3],  yScalerParams);

			frame.buckets.add(bucket);

		}

	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldPropertyValue, Object newPropertyValue)
	{
		// A change to any property the typical value is based on invalidates the cached columns.
		// This check runs before the base class handles the change.
		if ( this.fetchTypicalBasedOn().contains(propertyName))
		{
			this.setOverlayValid(false);
		}

		super.propertyUpdatedOverride(sender,  propertyName,  oldPropertyValue,  newPropertyValue);
		// A null name gets base handling only, since the switch below cannot take null.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{

			case PeriodPropertyName:
				this.setOverlayValid(false);
				this.renderSeries(false);
				break;
			case MultiplierPropertyName:
				// The multiplier is read per bucket in prepareFrame and also sets the cached band
				// bounds, so the overlay is invalidated before the bands are re-rendered.
				this.setOverlayValid(false);
				this.renderSeries(false);
				break;
		}
	}

	public void renderFrame(final CategoryFrame frame, FinancialSeriesView view)
	{
		// RenderFrameState holds the frame and the bucket count so the accessor objects below can
		// read both.
		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		super.renderFrame(state.frame,  view);

		BollingerBandsOverlayView bollingerBandsView = (BollingerBandsOverlayView) Caster.dynamicCast(view,
				BollingerBandsOverlayView.class);
		// The shapes are redrawn only when the frame differs from the version last drawn.
		// updateFrameVersion then records the frame as drawn.
		if (view.checkFrameDirty(state.frame))
		{
			bollingerBandsView.clearRendering();
			state.count = state.frame.buckets.getCount();
			// The forward accessors read bucket i, and the back accessors read bucket count − 1 −
			// i. With count 3, index 0 of xBack and yBackTop reads bucket 2, so the upper band is
			// read from last to first.
			Func__2 xForward = new Func__2<Integer, Double>() { public Double invoke(Integer i) { return (double)state.frame.buckets.inner[i  ][0]; } };
			Func__2 xBack = new Func__2<Integer, Double>() { public Double invoke(Integer i) { return (double)state.frame.buckets.inner[state.count - 1 - i][0]; } };
			Func__2 yForwardLower = new Func__2<Integer, Double>() { public Double invoke(Integer i) { return (double)state.frame.buckets.inner[i  ][1]; } };
			Func__2 yForwardMiddle = new Func__2<Integer, Double>() { public Double invoke(Integer i) { return (double)state.frame.buckets.inner[i  ][2]; } };
			Func__2 yBackTop = new Func__2<Integer, Double>() { public Double invoke(Integer i) { return (double)state.frame.buckets.inner[state.count - 1 - i][3]; } };

			bollingerBandsView.renderBands(state.count, xForward, xBack, yForwardLower, yForwardMiddle, yBackTop);
			view.updateFrameVersion(state.frame);

		}


		// The style settings must be set up before getCategoryOverrideArgs is read. A non-null
		// result means per-category styling should be applied to the buckets.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int start, int count)
			{
				return getCategoryItems(start,  count);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		AssigningCategoryStyleEventArgs args = this.renderManager.getCategoryOverrideArgs();

		List__1<float[]> dataSource = state.frame.buckets;
		int itemCount = this.getFastItemsSource().getCount();

		if (args != null)
		{
			ScalerParams xScalerParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
			this.performCategoryStyleOverride(dataSource, -1, itemCount, this.getXAxis(), xScalerParams, view.getIsThumbnailView());
		}


		Polyline line0 = bollingerBandsView.getLine0();
		Polyline line1 = bollingerBandsView.getLine1();
		Polyline line2 = bollingerBandsView.getLine2();
		Polygon fillArea = bollingerBandsView.getFillArea();

		// line1 is styled with different flags from line0 and line2. The dash arrays are reset to
		// null after line1 is styled and before the other shapes.
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.initialRenderDashArray = null;
		this.renderManager.actualRenderDashArray = null;

		this.renderManager.setCategoryShapeAppearance(line0, true, false, false, true);
		this.renderManager.setCategoryShapeAppearance(line2, true, false, false, true);
		this.renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);

		// Scale the fill area opacity by the render opacity.
		fillArea.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
	}

	public double setMultiplier(double value)
	{
		// Setting the value fires the registered callback, which raises PropertyChanged.
		// propertyUpdatedOverride then invalidates the overlay and re-renders it.
		this.setValue(multiplierProperty, value);
		return value;
	}

	public int setPeriod(int value)
	{
		this.setValue(periodProperty, value);
		return value;
	}

	protected boolean validateOverlay()
	{
		// Both lists are cleared and refilled in place rather than replaced, so code holding these
		// lists sees the new values.
		this.averageColumn.clear();
		this.deviationColumn.clear();

		//Iterate on the values of the moving average and the standard deviation of the typical column.
		IEnumerator__1<Double> aIEnum = SeriesImplementation.sMA(new SafeEnumerable(this.getTypicalColumn()), this.getPeriod()).getEnumerator();

		IEnumerator__1<Double> dIEnum = SeriesImplementation.sTDEV(new SafeEnumerable(this.getTypicalColumn()), this.getPeriod()).getEnumerator();

		// Starting at the extreme values lets the first average and deviation pair replace them.
		// If no pair is produced, they keep these values.
		this._minBandWidth = Double.MAX_VALUE;
		this._maxBandWidth = -Double.MAX_VALUE;

		double multiplier = this.getMultiplier();
		boolean aMove = true, dMove = true;
		// The loop runs until both sequences are done. The two columns can end up with different
		// lengths, but band bounds are taken only when both produced a value in the same step.
		while (aMove || dMove)
		{
			if (aIEnum.moveNext())
			{
				this.averageColumn.add((double)(aIEnum.getCurrent()));
			}
			else
			{
				aMove = false;
			}


			if (dIEnum.moveNext())
			{
				this.deviationColumn.add((double)(dIEnum.getCurrent()));
			}
			else
			{
				dMove = false;
			}


			if (aMove == true && dMove == true)
			{
				// For example, average 20, deviation 1.5 and multiplier 2 give a lower band of 17
				// and an upper band of 23.
				this._minBandWidth = Math.min(this._minBandWidth, (double)(aIEnum.getCurrent()) - (double)(dIEnum.getCurrent()) * multiplier);
				this._maxBandWidth = Math.max(this._maxBandWidth, (double)(aIEnum.getCurrent()) + (double)(dIEnum.getCurrent()) * multiplier);
			}

		}

		return true;
	}

	public boolean validateSeries(Rect windowRect, Rect viewportRect, SeriesView view)
	{
		// The base validation always runs first. The result is then false whenever the
		// typical-value dependencies fail to validate.
		boolean isValid = super.validateSeries(windowRect,  viewportRect,  view);

		if ( this.validateBasedOn(this.fetchTypicalBasedOn()) == false)
		{
			return false;
		}

		return isValid;
	}

	public static DependencyProperty periodProperty;
	public static DependencyProperty multiplierProperty;
	/**
	 * The lowest lower band and highest upper band found by validateOverlay, returned by getRange.
	 */
	private double _minBandWidth;
	private double _maxBandWidth;
	/**
	 * prepareFrame reads these by bucket index, and the hit-testing methods search averageColumn.
	 */
	public DoubleList averageColumn;
	public DoubleList deviationColumn;

	static {
		// Period defaults to 14 and Multiplier to 2.0. Each callback raises PropertyChanged under
		// its property name, which routes the change to propertyUpdatedOverride.
		periodProperty = DependencyProperty.register("Period", Integer.class, BollingerBandsOverlayImplementation.class, new PropertyMetadata((Integer)(14), new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((BollingerBandsOverlayImplementation)Caster.dynamicCast(d, BollingerBandsOverlayImplementation.class)).raisePropertyChanged(PeriodPropertyName, e.getOldValue(), e.getNewValue()); }}));
		multiplierProperty = DependencyProperty.register("Multiplier", Double.class, BollingerBandsOverlayImplementation.class, new PropertyMetadata((Double)(2.0), new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((BollingerBandsOverlayImplementation)Caster.dynamicCast(d, BollingerBandsOverlayImplementation.class)).raisePropertyChanged(MultiplierPropertyName, e.getOldValue(), e.getNewValue()); }}));
	}
	/**
	 * Mutable holder used by the accessor objects in renderFrame.
	 */
	class RenderFrameState
	{
		public CategoryFrame frame;
		public int count;
	}
	{
		// Runs before each constructor body, so both columns exist as empty lists from the start.
		this.averageColumn = new DoubleList();
		this.deviationColumn = new DoubleList();
	}
}
