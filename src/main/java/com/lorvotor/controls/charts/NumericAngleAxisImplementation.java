/*
 * Implements a numeric axis laid around a circle for polar charts: values from the actual minimum
 * to the actual maximum map to angles over one full turn, starting at a configurable offset. It
 * pairs with a radius axis, set through the CrossingAxis property or else found among the chart's
 * axes, and that radius axis gives the radius at which the axis line and labels are drawn.
 * createRenderer takes the base numeric renderer and replaces its handlers with polar versions
 * that pass geometry work to a PolarAxisRenderingManager. createRenderingParams fills the polar
 * parameters those handlers read. Property updates keep the offset in radians and the last label
 * crossing in step, and re-render this axis, other axes or the attached series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class NumericAngleAxisImplementation extends NumericAxisBaseImplementation implements IAngleScaler
{
	/**
	 * The default of 0.0 is in degrees. A change raises a StartAngleOffset property change
	 * carrying the old and new values, which propertyUpdatedOverride turns into radians.
	 */
	public static DependencyProperty startAngleOffsetProperty = DependencyProperty.register("StartAngleOffset", Double.class, NumericAngleAxisImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((NumericAngleAxisImplementation) Caster.dynamicCast(d, NumericAngleAxisImplementation.class)).raisePropertyChanged("StartAngleOffset", e.getOldValue(), e.getNewValue()); } }));

	public static final String StartAngleOffsetPropertyName = "StartAngleOffset";


	/**
	 Initializes a new instance of the <see cref="NumericAngleAxisImplementation"/> class.
	*/
	public NumericAngleAxisImplementation()
	{
		super();

		this.setDefaultStyleKey(NumericAngleAxisImplementation.class);

		// Installs the polar rendering manager. The renderer handlers below look it up through
		// getRenderingManager each time they run.
		this.setRenderingManager(new PolarAxisRenderingManager());



		// Installs the renderer with the polar handlers from createRenderer. The LabelSettings
		// update builds it again the same way.
		this.setRenderer(createRenderer());

	}

	// Guards against re-entering the radius axis range update while rendering.
	private boolean _preventReentry = false;


	/**
	 * Returns the radius where the axis line and labels sit, in the radius axis's scaled units.
	 * With no radius axis it is 0. With no crossing value it is the effective maximum length, the
	 * outer edge of the circle. Otherwise it is the crossing value scaled by the radius axis.
	 */
	private double fetchCrossingValue ()
	{
		if (this.getRadiusAxis() == null)
		{
			return 0;
		}

		// Return the CrossingValue, transformed into scaled coordinates.
		/* Nullable<double> */Object localCrossingValue;

		if (!hasCrossingValue())
		{
			// It's angular, so just go all the way around.
			return getRadiusAxis().getEffectiveMaximumLength();
		}
		else
		{
			localCrossingValue = this.getCrossingValue();
		}

		
		return getRadiusAxis().getScaledValue((Double)localCrossingValue);
	}

	/**
	 Forces the LabelManager to refloat.
	*/
	private void forcePanelRefloat ()
	{
		// NaN never compares equal to any value, so the next float-panel call always sees a
		// changed crossing and repositions the labels.
		this._lastCrossing = Double.NaN;
	}

	/**
	 * The last crossing value the labels were floated to. The float-panel action skips its work
	 * while the incoming value matches this.
	 */
	private double _lastCrossing = Double.NaN;
	
	
	/**
	 * Works in window-relative units around center and maps the result into the viewport. For
	 * example, radians 0, radius 0.4 and extentX 0.05 give a window point of (center.x + 0.45,
	 * center.y) before the viewport transform. extent is a viewport length, so it is converted to
	 * window units first.
	 */
	private Point getLabelLocationPoint (double radiansValue, Point center, Rect windowRect, Rect viewportRect, double extent)
	{
		double radiusValue = fetchCrossingValue();

		double extentX = ViewportUtils.transformXFromViewportLength(extent, windowRect, viewportRect);
		if (this.getLabelSettings() != null && 
			(this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM ||
			this.getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM))
		{
			// Bottom label locations place the labels on the other side of the crossing radius.
			extentX *= -1;
		}



		double labelX = center.getX() + (radiusValue + extentX) * Math.cos(radiansValue);

		double labelY = center.getY() + ((radiusValue +  extentX) * Math.sin(radiansValue));

		labelX = ViewportUtils.transformXToViewport(labelX, windowRect, viewportRect);
		labelY = ViewportUtils.transformYToViewport(labelY, windowRect, viewportRect);



		return new Point(labelX, labelY); 
	}
	
	/**
	 * Rounds to ten decimal places so that tiny floating point errors vanish. An angle difference
	 * of -3e-12 becomes 0, so it is no longer below zero.
	 */
	private double round10 (double value)
	{
		return Math.round(value * Math.pow(10, 10)) / Math.pow(10, 10);
	}

	/**
	 * Mutable holder for the two rects, so the anonymous getPoint function can store them even
	 * though the local reference it captures must be final.
	 */
	private class LabelPanelRects
	{
		public Rect windowRect;
		public Rect viewportRect;
	}
	
	@Override
	public AxisLabelPanelBase createLabelPanel ()
	{
		final LabelPanelRects rects =  new LabelPanelRects();

	
		AngleAxisLabelPanel panel = new AngleAxisLabelPanel();



		// Reads the window rect again on every call, so label positions follow the current zoom.
		// The viewport is left empty whenever the window rect is empty.
		panel.setGetPoint(new Func__2<Double, Point>() { public Point invoke(Double angle) {
		rects.windowRect = NumericAngleAxisImplementation.this.getSeriesViewer() != null 
			? NumericAngleAxisImplementation.this.getSeriesViewer().getActualWindowRect() 
			: Rect.getEmpty();

	rects.viewportRect = !rects.windowRect.getIsEmpty()
		? NumericAngleAxisImplementation.this.getViewportRect() 
		: Rect.getEmpty();


		// Labels are placed around the fixed center (0.5, 0.5) and pushed outward by the label
		// panel's current extent.
		return NumericAngleAxisImplementation.this.getLabelLocationPoint(angle, new Point(0.5,0.5), rects.windowRect, rects.viewportRect, NumericAngleAxisImplementation.this.getLabelPanel().getExtent());
		}
		});


	return panel;
	}

	@Override
	public NumericAxisRenderer createRenderer ()
	{

		// Initialize the renderer object with all of the Renderer handler methods.
		// These implementations may differ from those in NumericAxisBaseImplementation.

		final class RendererClosure 
		{

		/**
		 * Scratch fields that the handlers below share. Each handler overwrites its own field on
		 * every call, so the values carry no meaning between calls.
		 */
		public XamDataChartImplementation dataChart;
		public AxisImplementation axis;

		public PolarAxisRenderingParameters axisParams;
		public PolarAxisRenderingParameters lineParams;
		public PolarAxisRenderingParameters stripParams;
		public PolarAxisRenderingParameters renderingParams;
		public PolarAxisRenderingParameters labelParams;

		public Point endPoint;
		public Point labelPoint;
		};
		final RendererClosure closure = new RendererClosure();


		// Starts from the base numeric renderer. Each set... call below swaps one of its handlers
		// for a polar version.
		NumericAxisRenderer renderer = super.createRenderer();

		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>() { public void invoke(Double crossingAxisScaledValue) {
			// Labels are floated only when they are visible (or have no settings) and a radius
			// axis exists to give the crossing radius.
			if ((NumericAngleAxisImplementation.this.getLabelSettings() == null ||
				NumericAngleAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE) &&
				NumericAngleAxisImplementation.this.getRadiusAxis() != null)
			{
				if (NumericAngleAxisImplementation.this._lastCrossing != crossingAxisScaledValue)
				{
					closure.dataChart = (XamDataChartImplementation) Caster.dynamicCast(NumericAngleAxisImplementation.this.getSeriesViewer(), XamDataChartImplementation.class);
					if (closure.dataChart == null)
					{
						// Returns before recording _lastCrossing, so the same crossing value is
						// tried again on the next call.
						return;
					}

					NumericAngleAxisImplementation.this._lastCrossing = crossingAxisScaledValue;
					NumericAngleAxisImplementation.this.getLabelPanel().setCrossingValue(crossingAxisScaledValue);

					closure.dataChart.invalidatePanels();

					IEnumerator__1<AxisImplementation> enumerator = closure.dataChart.getAxes().getEnumerator();
					while (enumerator.moveNext())
					{
						closure.axis = enumerator.getCurrent();

						// The labels of the other axes that use an AngleAxisLabelPanel need to be rearranged too.
						if (closure.axis != NumericAngleAxisImplementation.this && Caster.dynamicCast(closure.axis.getLabelPanel(), AngleAxisLabelPanel.class) != null)
						{
							closure.axis.getView().labelNeedRearrange();
						}
					}
				}
			}
			}
		});


		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler() { public void invoke(AxisRenderingParametersBase base) {
			// In polar mode the relative crossing is the same scaled radius as the crossing value.
			base.setCrossingValue(fetchCrossingValue());
			base.setRelativeCrossingValue(base.getCrossingValue());
			}
		});

		renderer.setAxisLine(new RenderAxisLineHandler() { public void invoke(AxisRenderingParametersBase parameters) {
			closure.axisParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class); // Retyped
			// Compares by reference with the first range info, so the concentric circle at the
			// crossing radius is drawn once, not once per range.
			if (closure.axisParams.getCurrentRangeInfo() == closure.axisParams.getRangeInfos().inner[0])
			{
				NumericAngleAxisImplementation.this.getRenderingManager().concentricLine(
					parameters.getAxisGeometry(),
					parameters.getCrossingValue(),
					parameters.getViewportRect(),
					parameters.getWindowRect(),
					closure.axisParams.getCenter(),
					closure.axisParams.getMinAngle(),
					closure.axisParams.getMaxAngle());
					}
					}
					});


		renderer.setLine(new RenderLineHandler() { public void invoke(AxisRenderingParametersBase parameters, GeometryCollection geometryCollection, double value) {

			closure.lineParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class); // Retyped
			// Draws each major or minor line as a spoke from the minimum to the maximum visible
			// radius at the scaled angle value.
			NumericAngleAxisImplementation.this.getRenderingManager().radialLine(
				geometryCollection,
				value,
				parameters.getViewportRect(),
				parameters.getWindowRect(),
				closure.lineParams.getMinLength(),
				closure.lineParams.getMaxLength(),
				closure.lineParams.getCenter());
				}
				});


		renderer.setStrip(new RenderStripHandler() { public void invoke(AxisRenderingParametersBase parameters, GeometryCollection geometryCollection, double startValue, double endValue) {
			closure.stripParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class); // Retyped
			// Fills the wedge between the two scaled angles, bounded by the minimum and maximum
			// visible radius.
			NumericAngleAxisImplementation.this.getRenderingManager().radialStrip(
				geometryCollection,
				startValue,
				endValue,
				closure.stripParams.getViewportRect(),
				parameters.getWindowRect(),
				closure.stripParams.getMinLength(),
				closure.stripParams.getMaxLength(),
				closure.stripParams.getCenter());
				}
				});


		renderer.setCreateRenderingParams(new CreateRenderingParamsHandler() { public AxisRenderingParametersBase invoke(Rect windowRect, Rect viewportRect) {
			// Calls this class's createRenderingParams, which fills the polar fields (center, min
			// and max length, effective maximum) that the handlers above read.
			closure.renderingParams = (PolarAxisRenderingParameters) Caster.dynamicCast(createRenderingParams(windowRect, viewportRect), PolarAxisRenderingParameters.class); // Retyped
			return closure.renderingParams; 
			}
		});


		renderer.setOnRendering(new Action() { public void invoke() {
			// updateRange on the radius axis can lead back into this axis's rendering. The flag
			// makes the nested call skip the update instead of recursing.
			if (!NumericAngleAxisImplementation.this._preventReentry)
			{
				NumericAngleAxisImplementation.this._preventReentry = true;
				NumericAngleAxisImplementation.this.getRadiusAxis().updateRange();
				NumericAngleAxisImplementation.this._preventReentry = false;
			}
			}
		});


		renderer.setScaling(new ScaleValueHandler() { public double invoke(AxisRenderingParametersBase parameters, double value) {
			// The parameters are ignored; every value maps to an angle through getScaledAngle with
			// the axis's current log and inverted settings.
			return getScaledAngle(value);
			}
		});

		renderer.setShouldRender(new ShouldRenderHandler() { public boolean invoke(Rect windowRect, Rect viewportRect) {

			// Rendering needs a non-empty viewport, a non-empty window and a radius axis, which
			// fetchCrossingValue and createRenderingParams depend on.
			return !viewportRect.getIsEmpty()
				&& !windowRect.getIsEmpty()
				&& NumericAngleAxisImplementation.this.getRadiusAxis() != null;
				}
				});


		renderer.setShouldRenderLines(new ShouldRenderLinesHandler() { public boolean invoke(AxisRenderingParametersBase parameters, double angle) {

			// Only render lines within one full turn from the start angle; rounding absorbs floating point error.
			if (round10(angle - _startAngleOffsetRadians) < 0) 
			{
				return false;
			}
			else if (round10(angle - _startAngleOffsetRadians - 2 * Math.PI) > 0)
			{
				return false;
			}

			return true;
			}
			});


		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler() { public boolean invoke(AxisRenderingParametersBase parameters, double angle, boolean skipIfLabelsTooClose) {

			closure.labelParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class); // Retyped
			
			// Finds where the label for the actual maximum value would go. Because the scale
			// covers a full turn, with min 0 and max 100 the value 100 lands at offset + 2π, the
			// same spot as the label for 0.
			closure.endPoint = NumericAngleAxisImplementation.this.getLabelLocationPoint(getScaledAngle(closure.labelParams.getActualMaximumValue()), closure.labelParams.getCenter(), parameters.getWindowRect(), parameters.getViewportRect(), 0.0);

			closure.labelPoint = NumericAngleAxisImplementation.this.getLabelLocationPoint(angle, closure.labelParams.getCenter(), parameters.getWindowRect(), parameters.getViewportRect(), 0.0);

			// Skip a label that lies within two pixels of the label at the maximum value.
			if (skipIfLabelsTooClose && MathUtil.hypot(closure.endPoint.getX() - closure.labelPoint.getX(), closure.endPoint.getY() - closure.labelPoint.getY()) < 2)
			{
				return false;
			}



			// If the point is off-screen, do not add a label to the list of OrderedLabels. Return false to indicate it.
			return closure.labelPoint.getX() < parameters.getViewportRect()._right &&
				closure.labelPoint.getX() >= parameters.getViewportRect()._left &&
				closure.labelPoint.getY() < parameters.getViewportRect()._bottom &&
				closure.labelPoint.getY() >= parameters.getViewportRect()._top;
				}
				});


		renderer.setSnapMajorValue(new SnapMajorValueHandler() { public double invoke(AxisRenderingParametersBase parameters, double scaledValue, int majorValueIndex, double firstEncounteredMajorTickValue) {
			// A value below the minimum is clamped to the minimum only for logarithmic tickmarks;
			// for other tickmarks it passes through unchanged.
			if (scaledValue < parameters.getActualMinimumValue())
			{
				if (Caster.dynamicCast(parameters.getTickmarkValues(), LogarithmicTickmarkValues.class) != null)
				{
					return parameters.getActualMinimumValue();
				}
			}
			if (scaledValue > parameters.getActualMaximumValue())
			{
				// A value above the maximum is clamped when the tickmarks are logarithmic or the
				// user set a maximum; otherwise it is returned as is.
				if ((Caster.dynamicCast(parameters.getTickmarkValues(), LogarithmicTickmarkValues.class) != null) ||
					(parameters.getHasUserMax()))
				{
					return parameters.getActualMaximumValue();
				}
			}

			return scaledValue;
			}
			});


		return renderer;
	}

	@Override
	public NumericAxisRenderingParameters createRenderingParams (Rect windowRect, Rect viewportRect)
	{
		PolarAxisRenderingParameters parameters = (PolarAxisRenderingParameters) Caster.dynamicCast(super.createRenderingParams(windowRect, viewportRect), PolarAxisRenderingParameters.class);

		// Find real min, max and center to give rendering manager

		double maxValue = getRenderingManager().getFurthestRadiusValue(viewportRect);
		double minValue = getRenderingManager().getClosestRadiusValue(viewportRect);


		// The extent scales are halved to turn them into radii around the center at (0.5, 0.5).
		double maxLength = getRadiusAxis().getActualRadiusExtentScale() * 0.5;
		double minLength = getRadiusAxis().getActualInnerRadiusExtentScale() * 0.5;

		double maxLengthWorld = getRadiusAxis().getEffectiveMaximumLength();

		// With no finite outer length there is no circle to draw, so no parameters are produced.
		if (Double.isNaN(maxLengthWorld) || Double.isInfinite(maxLengthWorld))
		{
			return null;
		}

		
		// When the visible area reaches the outer radius, the lines run out to the effective
		// maximum length instead.
		if (maxValue >= maxLength)
		{
			maxValue = maxLengthWorld;
		}

		// Spokes never start inside the inner radius.
		if (minValue < minLength)
		{
			minValue = minLength;
		}

		double windowWidth = windowRect._width;
		
		// Gives the rendering manager the unscaled-angle function and window width so it can work
		// out which angles are in view.
		getRenderingManager().determineView(viewportRect, parameters,
				this.getActualMinimumValue(), this.getActualMaximumValue(), 
				this.getIsInverted(), new Func__2<Double, Double>() { public Double invoke(Double value) { return getUnscaledAngle(value); } }, windowWidth);

		parameters.setCenter(new Point(0.5, 0.5));

		parameters.setMaxLength(maxValue);
		parameters.setMinLength(minValue);
		parameters.setEffectiveMaximum(maxLengthWorld);


		return parameters;
	}

	
	@Override
	public NumericAxisRenderingParameters createRenderingParamsInstance ()
	{
		return new PolarAxisRenderingParameters();
	}

	@Override
	public AxisView createView ()
	{
		return new NumericAngleAxisView(this);
	}


	@Override public boolean getIsAngular() { return true; }


	/**
	 * Asks the rendering manager for the range of angles visible in the window rect and writes it
	 * into the two holders.
	 */
	public void getMinMaxAngle (Rect windowRect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle)
	{
		this.getRenderingManager().getMinMaxAngle(windowRect, minAngle, maxAngle);
	}

	private NumericAngleAxisView _numericAngleView;
	public NumericAngleAxisView getNumericAngleView () { return this._numericAngleView; }
	public NumericAngleAxisView setNumericAngleView (NumericAngleAxisView value) { return this._numericAngleView = value; }

	@Override public AxisOrientation getOrientation () { return AxisOrientation.ANGULAR; }

	private NumericRadiusAxisImplementation _radiusAxis;
	/**
	 * Uses the field when it is set. Otherwise it returns the first
	 * NumericRadiusAxisImplementation among the chart's axes, without storing it, or null when
	 * there is no chart.
	 */
	public NumericRadiusAxisImplementation getRadiusAxis ()
	{
		if (this._radiusAxis != null)
		{
			return this._radiusAxis;
		}


		XamDataChartImplementation chart = (XamDataChartImplementation) Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (chart != null)
		{
			return (NumericRadiusAxisImplementation)Enumerable.firstOrDefault(new TypeInfo(NumericRadiusAxisImplementation.class), Enumerable.ofType(new TypeInfo(NumericRadiusAxisImplementation.class), chart.getAxes()));
		}
		else
		{
			return this._radiusAxis;
		}
	}

	public NumericRadiusAxisImplementation setRadiusAxis (NumericRadiusAxisImplementation value) { return this._radiusAxis = value; }

	private PolarAxisRenderingManager _renderingManager;
	public PolarAxisRenderingManager getRenderingManager () { return this._renderingManager; }
	public PolarAxisRenderingManager setRenderingManager (PolarAxisRenderingManager value) { return this._renderingManager = value; }


	public double getScaledAngle (double value)
	{
		return getScaledAngle(value, this.getIsReallyLogarithmic(), this.getIsInvertedCached());
	}


	/**
	 * Example with min 0, max 100, value 25 and offset 0: scaledValue is 0.25, giving π/2. When
	 * inverted it is 0.75, giving 3π/2. With log scaling the same steps run on the log of the
	 * value and the log bounds.
	 */
	public double getScaledAngle (double value, boolean logscaling, boolean inverted)
	{
		double valueRelative = 0.0;
		double minimumValue = 0.0;
		double maximumValue = 0.0;


		if (logscaling)
		{
			valueRelative = Math.log(value) - getlogActualMinimumValue();
			maximumValue = getlogActualMaximumValue();
			minimumValue = getlogActualMinimumValue();
		}
		else
		{
			valueRelative = value - getActualMinimumValue();
			maximumValue = getActualMaximumValue();
			minimumValue = getActualMinimumValue();

		}
		double scaledValue = valueRelative / (maximumValue - minimumValue);

		if (inverted)
		{
			scaledValue = 1.0 - scaledValue;
		}

		return scaledValue * 2.0 * Math.PI + _startAngleOffsetRadians;
	}

	public double getScaledValue (double value, ScalerParams scaler)
	{
		return this.getScaledAngle(value);
	}

	public void getScalerMinMaxAngle (Rect windowRect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle)
	{
		// The results are collected in separate holders and then copied into the caller's holders.
		ByRefParam<Double> minAngle_forInner = new ByRefParam<Double>(minAngle.value);
		ByRefParam<Double> maxAngle_forInner = new ByRefParam<Double>(maxAngle.value);
		
		this.getMinMaxAngle(windowRect, minAngle_forInner, maxAngle_forInner);

		minAngle.value = minAngle_forInner.value;
		maxAngle.value = maxAngle_forInner.value;
	}

	public double getStartAngleOffset ()
	{
		return ((Double)this.getValue(startAngleOffsetProperty));
	}

	public double setStartAngleOffset (double value)
	{
		this.setValue(startAngleOffsetProperty, value);

		return value;
	}

	// The start angle offset, in radians.
	private double _startAngleOffsetRadians = 0.0;

	/**
	 * Inverse of getScaledAngle. With offset 0, min 0 and max 100, π/2 gives a ratio of 0.25 and
	 * so the value 25. It reads getIsInverted rather than the cached flag.
	 */
	public double getUnscaledAngle (double value)
	{
		double returnValue = 0.0;

		double ratio = (value - _startAngleOffsetRadians) / (2.0 * Math.PI);
		if (this.getIsInverted())
		{
			ratio = 1.0 - ratio;
		}

		if (this.getIsReallyLogarithmic())
		{
			returnValue = Math.exp(ratio * (getlogActualMaximumValue() - getlogActualMinimumValue()) + getlogActualMinimumValue());
		}
		else
		{
			returnValue = this.getActualMinimumValue() + (ratio * (this.getActualMaximumValue() - this.getActualMinimumValue()));
		}

		return returnValue;
	}

	public void onRadiusAxisChanged (NumericRadiusAxisImplementation radiusAxis)
	{
		this.setRadiusAxis(radiusAxis);
	}

	public void onViewCreated (AxisView axisView)
	{
		super.onViewCreated(axisView);

		this.setNumericAngleView((NumericAngleAxisView)axisView);
	}

	@Override protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		XamDataChartImplementation chart;

		// A switch on a null String throws NullPointerException, so null names are dealt with
		// first.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "CrossingAxis":
				NumericRadiusAxisImplementation radiusAxis = (NumericRadiusAxisImplementation) Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
				// Stores the new radius axis and links it back to this axis. A null value clears
				// the field, so getRadiusAxis goes back to searching the chart.
				this.onRadiusAxisChanged(radiusAxis);
				if (null != radiusAxis)
					radiusAxis.onAngleAxisChanged(this);
				this.renderAxis(false);
				break;
			case "StartAngleOffset":
				_startAngleOffsetRadians = this.getStartAngleOffset();
				while ((_startAngleOffsetRadians < 0))
				{
					_startAngleOffsetRadians +=  360;
				}
				while ((_startAngleOffsetRadians >= 360))
				{
					_startAngleOffsetRadians -= 360;
				}
				// Converts the degree setting to radians, so 90 becomes π/2. This is the value
				// that getScaledAngle, getUnscaledAngle and the line filter add or subtract.
				_startAngleOffsetRadians = ((this.getStartAngleOffset() * Math.PI) / 180.0);
				this.renderAxis(false);

				// Each directly attached series is redrawn and its thumbnail refreshed, since its
				// point positions come from the scaled angles.
				IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator();
				while (seriesEnumerator.moveNext())
				{
					SeriesImplementation series = seriesEnumerator.getCurrent();
					series.renderSeries(false);
					series.notifyThumbnailAppearanceChanged();
				}
				break;
			case "LabelSettings": // HybridAxis case
				// Builds the renderer again and resets _lastCrossing so the next float-panel call
				// repositions the labels for the new settings.
				this.setRenderer(createRenderer());
				this.forcePanelRefloat();
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;
			case "Label":
				// Every axis in the chart is re-rendered, not just this one.
				chart = (XamDataChartImplementation) Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
				if (null != chart)
				{
					IEnumerator__1<AxisImplementation> axesEnumerator = chart.getAxes().getEnumerator();
					while (axesEnumerator.moveNext())
						axesEnumerator.getCurrent().renderAxis();
				}
				break;
			case "CrossingValue":
				// Only angle axes, numeric or category, are re-rendered, since their labels sit at
				// the crossing radius.
				chart = (XamDataChartImplementation) Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
				if (null != chart)
				{
					IEnumerator__1<AxisImplementation> axesEnumerator = chart.getAxes().getEnumerator();
					while (axesEnumerator.moveNext())
					{
						AxisImplementation a = axesEnumerator.getCurrent();
						if (null != Caster.dynamicCast(a, NumericAngleAxisImplementation.class)
							|| null != Caster.dynamicCast(a, CategoryAngleAxisImplementation.class))
							a.renderAxis();
					}
				}
				break;
		}
	}

	@Override protected void renderAxisOverride (boolean fullRender)
	{
		super.renderAxisOverride(fullRender);
		Rect windowRect;
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else{
			windowRect = Rect.getEmpty();
		}
		// With no series viewer both rects are empty, so the ShouldRender handler stops the
		// renderer from drawing.
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();

		this.getRenderer().render(fullRender, viewportRect, windowRect);
	}

	@Override protected void viewportChangedOverride(Rect oldViewportRect, Rect newViewportRect)
	{
		super.viewportChangedOverride(oldViewportRect, newViewportRect);

		// Only a change in size calls updateRange; a viewport that just moves keeps its range.
		if (newViewportRect._height != oldViewportRect._height ||
				newViewportRect._width != oldViewportRect._width)
		{
			this.updateRange();
		}
	}
}
