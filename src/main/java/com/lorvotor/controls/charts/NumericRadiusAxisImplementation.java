/*
 * Maps numeric data values to radii on the radial axis of a polar chart and builds the rendering
 * parameters, geometry handlers and label rules that draw it. A value is normalised into the band
 * between the inner and outer radius extent scales, which are clamped copies of two dependency
 * properties. The result is halved, so radii are measured in a unit window whose centre is (0.5,
 * 0.5). createRenderingParams works out the visible range, angle span and tick density for a
 * window and viewport, and the handlers installed by createRenderer draw concentric lines, strips,
 * the radial axis line and labels from those parameters. Changes to the crossing angle, crossing
 * axis or extent scales are handled in propertyUpdatedOverride, which redraws this axis, the angle
 * axis and the attached series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Convert;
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
import com.lorvotor.system.uicore.media.GeometryGroup;

public class NumericRadiusAxisImplementation extends NumericAxisBaseImplementation
{
	/**
	 * Treats a null crossing value as zero degrees, so an unset CrossingValue puts the axis along
	 * the positive x direction.
	 */
	private double convertToDouble(Object value)
	{
		if (value == null)
			return 0.0;
		else
			return Convert.toDouble(value);
	}

	/**
	 * Chooses a denser tick count when the visible radial span is long compared with the viewport.
	 * For example, with a 400 by 300 viewport and a span of 240 pixels, 240 / 300 = 0.8 is above
	 * 0.7, so 10 ticks are used; a span of 150 pixels gives 0.5, so 5 ticks are used.
	 */
	private int getMinTicks(Point center, double minLength, double maxLength, Rect windowRect, Rect viewportRect)
	{
		double length = ViewportUtils.transformXToViewportLength(maxLength - minLength, windowRect, viewportRect);
		double minor = Math.min(viewportRect._width, viewportRect._height);
		if (length / minor > 0.7)
		{
			return 10;
		}
		else
		{
			return 5;
		}
	}

	/**
	 * Widens the visible range to the axis ends when they are on screen. The outer end of the axis
	 * is found at radius getScaledValue(outer value), along the crossing angle from the unit
	 * centre. If that point falls inside the viewport, the visible maximum becomes the full outer
	 * value. If the centre is inside the viewport, the visible minimum becomes the full inner
	 * value. When the axis is inverted, the outer value is the actual minimum.
	 */
	private void snapVisibleExtents(Rect viewportRect, Rect windowRect, ByRefParam<Double> visibleMinimum, ByRefParam<Double> visibleMaximum)
	{
		Point center = new Point(0.5, 0.5);
		double scaledValue = getScaledValue(getIsInverted() ? getActualMinimumValue() : getActualMaximumValue());
		// With no crossing value the probe ray points along angle 0, to the right of the centre.
		double crossingValueRad = getCrossingValue() != null ? getCrossingValueRadians() : 0.0;
		double x = center.getX() + scaledValue * Math.cos(crossingValueRad);
		double y = center.getY() + scaledValue * Math.sin(crossingValueRad);
		// The centre and the probe point are both moved from window units to viewport pixels
		// before testing, so the bounds check compares like with like.
		center.setX(ViewportUtils.transformXToViewport(center.getX(), windowRect, viewportRect));
		center.setY(ViewportUtils.transformYToViewport(center.getY(), windowRect, viewportRect));
		double crossX = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		double crossY = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);
		if (crossX >= viewportRect._left && crossX <= viewportRect._right && (crossY >= viewportRect._top && crossY <= viewportRect._bottom))
		{
			visibleMaximum.value = getIsInverted() ? getActualMinimumValue() : getActualMaximumValue();
		}
		if (center.getX() >= viewportRect._left && center.getX() <= viewportRect._right && (center.getY() >= viewportRect._top && center.getY() <= viewportRect._bottom))
		{
			visibleMinimum.value = getIsInverted() ? getActualMaximumValue() : getActualMinimumValue();
		}
	}

	public static final String InnerRadiusExtentScalePropertyName = "InnerRadiusExtentScale";
	public static final String RadiusExtentScalePropertyName = "RadiusExtentScale";
	/**
	 * The default outer extent of 0.75 leaves a margin, so with the default inner extent of 0 the
	 * outer radius is 0.375 of the unit window. The change callback forwards the old and new
	 * values through raisePropertyChanged under the same name that propertyUpdatedOverride
	 * switches on.
	 */
	public static DependencyProperty radiusExtentScaleProperty = DependencyProperty.register("RadiusExtentScale", Double.class, NumericRadiusAxisImplementation.class, new PropertyMetadata(0.75, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((NumericRadiusAxisImplementation) Caster.dynamicCast(d, NumericRadiusAxisImplementation.class)).raisePropertyChanged("RadiusExtentScale", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The default inner extent of 0 makes the axis start at the centre. A positive value opens a
	 * hole of that fraction of the diameter.
	 */
	public static DependencyProperty innerRadiusExtentScaleProperty = DependencyProperty.register("InnerRadiusExtentScale", Double.class, NumericRadiusAxisImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((NumericRadiusAxisImplementation) Caster.dynamicCast(d, NumericRadiusAxisImplementation.class)).raisePropertyChanged("InnerRadiusExtentScale", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Clamped working copy of InnerRadiusExtentScale. Scaling and unscaling read this field rather
	 * than the property, so it must stay below _actualRadiusExtentScale.
	 */
	private double _actualInnerRadiusExtentScale;
	public double getActualInnerRadiusExtentScale()
	{
		return _actualInnerRadiusExtentScale;
	}
	public double setActualInnerRadiusExtentScale(double value)
	{
		_actualInnerRadiusExtentScale = value;
		return value;
	}

	/**
	 * Clamped working copy of RadiusExtentScale, kept in the range 0.01 to 1 by
	 * propertyUpdatedOverride.
	 */
	private double _actualRadiusExtentScale;
	public double getActualRadiusExtentScale()
	{
		return _actualRadiusExtentScale;
	}
	public double setActualRadiusExtentScale(double value)
	{
		_actualRadiusExtentScale = value;
		return value;
	}

	private AxisImplementation _angleAxis;
	/**
	 * Returns the explicitly set angle axis if there is one. Otherwise, when the viewer is a
	 * XamDataChartImplementation, it returns the first chart axis that is a numeric or category
	 * angle axis; that lookup result is not stored, so it is repeated on every call until
	 * setAngleAxis is used. With no viewer of that type it returns null.
	 */
	public AxisImplementation getAngleAxis()
	{
		if (_angleAxis != null)
		{
			return _angleAxis;
		}
		else
		{
			XamDataChartImplementation dcImp = (XamDataChartImplementation) Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
			if (dcImp != null)
			{
				return Enumerable.firstOrDefault(new TypeInfo(AxisImplementation.class), Enumerable.where(new TypeInfo(AxisImplementation.class), dcImp.getAxes(), new Func__2<AxisImplementation, Boolean>()
				{
					public Boolean invoke(AxisImplementation a)
					{
						if (Caster.dynamicCast(a, NumericAngleAxisImplementation.class) != null || Caster.dynamicCast(a, CategoryAngleAxisImplementation.class) != null)
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}));
			}
		}
		return _angleAxis;
	}
	public AxisImplementation setAngleAxis(AxisImplementation value)
	{
		_angleAxis = value;
		return value;

	}

	/**
	 * Produces the concentric and radial geometry and the nearest and furthest window radii used
	 * throughout rendering.
	 */
	private PolarAxisRenderingManager renderingManager;
	/**
	 * Crossing angle in radians, refreshed from CrossingValue in propertyUpdatedOverride and used
	 * for label placement.
	 */
	private double _crossingValueRadians;
	protected double getCrossingValueRadians()
	{
		return _crossingValueRadians;
	}
	protected double setCrossingValueRadians(double value)
	{
		_crossingValueRadians = value;
		return value;
	}

	private NumericRadiusAxisView _numericRadiusView;
	/**
	 * Gets the view associated with this axis.
	*/
	public NumericRadiusAxisView getNumericRadiusView()
	{
		return _numericRadiusView;
	}
	/**
	 * Sets the view associated with this axis.
	*/
	public NumericRadiusAxisView setNumericRadiusView(NumericRadiusAxisView value)
	{
		_numericRadiusView = value;
		return value;

	}

	private boolean _suppress;
	public boolean getSuppress()
	{
		return _suppress;
	}
	public boolean setSuppress(boolean value)
	{
		_suppress = value;
		return value;

	}

	/**
	 * Last crossing value pushed to the label panel. Starting as NaN makes the first comparison in
	 * the float-panel action unequal, so the first crossing value is always applied.
	 */
	private double _lastCrossing = Double.NaN;
	public NumericRadiusAxisImplementation()
	{
		this.setDefaultStyleKey(NumericRadiusAxisImplementation.class);
		// The property change callbacks fire only on later changes, so the actual extents are
		// seeded from the property defaults here.
		setActualRadiusExtentScale(getRadiusExtentScale());
		setActualInnerRadiusExtentScale(getInnerRadiusExtentScale());
		// The rendering manager is created before createRenderer so the handlers it installs find
		// a manager when the renderer first runs.
		renderingManager = new PolarAxisRenderingManager();
		this.setRenderer(createRenderer());
	}

	public AxisLabelPanelBase createLabelPanel()
	{
		return new RadialAxisLabelPanel();
	}

	public NumericAxisRenderer createRenderer()
	{
		// Holds scratch values that the handlers below overwrite on each call. Nothing in it
		// carries meaning from one call to the next.
		class __closure_NumericRadiusAxis_CreateRenderer
		{
			public boolean embedded;
			public RadialAxisLabelPanel panel;
			public double panelAngle;
			public double x;
			public double y;
			public PolarAxisRenderingParameters lineParams;
			public PolarAxisRenderingParameters stripParams;
			public PolarAxisRenderingParameters linesParams;
			public PolarAxisRenderingParameters contentParams;
			public PolarAxisRenderingParameters axisLineParams;
			public PolarAxisRenderingParameters crossingParams;
			public PolarAxisRenderingParameters labelParams;
			public PolarAxisRenderingParameters locationParams;
			public double yVal;
		}

		final __closure_NumericRadiusAxis_CreateRenderer captures = new __closure_NumericRadiusAxis_CreateRenderer();

		NumericAxisRenderer result = super.createRenderer();

		result.getLabelManager().setFloatPanelAction(new Action__1<Double>()
		{
			public void invoke(Double crossingValue)
			{
				// The label panel follows the crossing value only when labels are visible or have
				// no settings, an angle axis exists, and labels sit inside the plot (or have no
				// settings). Repeated identical crossing values are skipped, which avoids
				// invalidating the viewer's panels on every pass.
				if (((NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE) && NumericRadiusAxisImplementation.this.getAngleAxis() != null) && (NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM) && NumericRadiusAxisImplementation.this._lastCrossing != crossingValue)
				{
					NumericRadiusAxisImplementation.this._lastCrossing = crossingValue;
					NumericRadiusAxisImplementation.this.getLabelPanel().setCrossingValue(crossingValue);
					NumericRadiusAxisImplementation.this.getSeriesViewer().invalidatePanels();
				}
			}
		});

		result.setLine(new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase parameters, GeometryCollection output, double relativeValue)
			{
				captures.lineParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Each gridline is an arc at the given radius, limited to the angle span that the
				// angle axis reported for this window.
				NumericRadiusAxisImplementation.this.renderingManager.concentricLine(output, relativeValue, captures.lineParams.getViewportRect(), captures.lineParams.getWindowRect(), captures.lineParams.getCenter(), captures.lineParams.getMinAngle(), captures.lineParams.getMaxAngle());
			}
		});

		result.setStrip(new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase parameters, GeometryCollection output, double minimumValue, double maximumValue)
			{
				// A strip with equal bounds has no width, so nothing is added.
				if (minimumValue == maximumValue)
				{
					return;
				}
				captures.stripParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				NumericRadiusAxisImplementation.this.renderingManager.concentricStrip(output, minimumValue, maximumValue, captures.stripParams.getViewportRect(), captures.stripParams.getWindowRect(), captures.stripParams.getCenter(), captures.stripParams.getMinAngle(), captures.stripParams.getMaxAngle());
			}
		});

		result.setScaling(new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase parameters, double value)
			{
				// The rendering parameters are ignored; scaling depends only on this axis's own
				// settings.
				return NumericRadiusAxisImplementation.this.getScaledValue(value);
			}
		});

		result.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase parameters, double value)
			{
				captures.linesParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Values beyond the effective maximum would lie outside the outer radius, so their
				// lines are not drawn.
				return value <= captures.linesParams.getEffectiveMaximum();
			}
		});

		result.setShouldRenderContent(new ShouldRenderContentHandler()
		{
			public boolean invoke(AxisRenderingParametersBase parameters, double value)
			{
				captures.contentParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				return value <= captures.contentParams.getEffectiveMaximum();
			}
		});

		result.setAxisLine(new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase parameters)
			{
				captures.axisLineParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// The axis line is a single ray from the centre at the crossing angle, spanning
				// the visible minimum to maximum lengths.
				NumericRadiusAxisImplementation.this.renderingManager.radialLine(parameters.getAxisGeometry(), captures.axisLineParams.getCrossingAngleRadians(), parameters.getViewportRect(), parameters.getWindowRect(), captures.axisLineParams.getMinLength(), captures.axisLineParams.getMaxLength(), captures.axisLineParams.getCenter());
			}
		});
		result.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			public void invoke(AxisRenderingParametersBase parameters)
			{
				// By default the crossing value is the viewport's top edge for null settings or
				// top locations, and the bottom edge otherwise. The crossing angle is converted
				// from degrees, so a crossing value of 90 gives π/2.
				parameters.setCrossingValue(NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDETOP ? parameters.getViewportRect()._top : parameters.getViewportRect()._bottom);
				parameters.setRelativeCrossingValue(parameters.getCrossingValue());
				captures.crossingParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				captures.crossingParams.setCrossingAngleRadians(NumericRadiusAxisImplementation.this.convertToDouble(NumericRadiusAxisImplementation.this.getCrossingValue()) * Math.PI / 180.0);
				// For inside locations the base crossing value is replaced by the distance in
				// pixels from the viewport top to the chart centre. The label panel also gets a
				// rotation centre at the chart's x centre, with y set to 1 for INSIDETOP and 0
				// otherwise, null settings included.
				if (((NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM)))
				{
					// the relative location should be independent of the crossing value when inside plots are enabled.
					captures.crossingParams.setCrossingValue(ViewportUtils.transformYToViewport(0.5, captures.crossingParams.getWindowRect(), captures.crossingParams.getViewportRect()) - parameters.getViewportRect()._top);
					captures.crossingParams.setRelativeCrossingValue(captures.crossingParams.getCrossingValue());
					captures.panel = (RadialAxisLabelPanel) Caster.dynamicCast(NumericRadiusAxisImplementation.this.getLabelPanel(), RadialAxisLabelPanel.class);
					if (captures.panel != null)
					{
						captures.yVal = 0.0;
						if (NumericRadiusAxisImplementation.this.getLabelSettings() != null && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP)
						{
							captures.yVal = 1.0;
						}
						captures.panel.setRotationCenter(new Point(ViewportUtils.transformXToViewport(0.5, captures.crossingParams.getWindowRect(), captures.crossingParams.getViewportRect()), captures.yVal));
						captures.panel.setCrossingAngle(captures.crossingParams.getCrossingAngleRadians());
					}
				}
			}
		});
		result.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase parameters, double position, boolean isExtreme)
			{
				captures.labelParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// Labels need an angle axis, and a position past the outer radius is never
				// labelled.
				if (NumericRadiusAxisImplementation.this.getAngleAxis() == null)
				{
					return false;
				}
				if (position > captures.labelParams.getEffectiveMaximum())
				{
					return false;
				}
				captures.embedded = false;
				captures.embedded = NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM;
				captures.panelAngle = 0.0;
				// Embedded labels lie along the crossing angle; other labels are tested along
				// angle 0, horizontally to the right of the centre.
				if (captures.embedded)
				{
					captures.panelAngle = NumericRadiusAxisImplementation.this.getCrossingValueRadians();
				}
				captures.x = captures.labelParams.getCenter().getX() + position * Math.cos(captures.panelAngle);
				captures.y = captures.labelParams.getCenter().getY() + position * Math.sin(captures.panelAngle);
				captures.x = ViewportUtils.transformXToViewport(captures.x, captures.labelParams.getWindowRect(), captures.labelParams.getViewportRect());
				captures.y = ViewportUtils.transformYToViewport(captures.y, captures.labelParams.getWindowRect(), captures.labelParams.getViewportRect());
				// The x coordinate must always fall inside the viewport. The y bound applies only
				// to embedded labels, so outside labels are kept whatever their vertical position.
				return captures.x <= parameters.getViewportRect()._right && captures.x >= parameters.getViewportRect()._left && (captures.y <= parameters.getViewportRect()._bottom && captures.y >= parameters.getViewportRect()._top || !captures.embedded);
			}
		});
		result.setGetLabelLocation(new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase parameters, double radialPosition)
			{
				captures.locationParams = (PolarAxisRenderingParameters) Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
				// The label's location is the horizontal offset of the radius from the centre, in
				// viewport pixels, which matches the angle-0 test used for labels that are not
				// embedded.
				return new LabelPosition(ViewportUtils.transformXToViewport(captures.locationParams.getCenter().getX() + radialPosition, captures.locationParams.getWindowRect(), captures.locationParams.getViewportRect()));
			}
		});
		result.setSnapMajorValue(new SnapMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase parameters, double normalizedValue, int majorIndex, double majorValue)
			{
				// clamp the value to the actual range of the axis
				if (normalizedValue < parameters.getActualMinimumValue())
				{
					// For example, with a range of 0 to 100 a snapped value of 105 becomes 100 and
					// -3 becomes 0.
					normalizedValue = parameters.getActualMinimumValue();
				}
				if (normalizedValue > parameters.getActualMaximumValue())
				{
					normalizedValue = parameters.getActualMaximumValue();
				}
				return normalizedValue;
			}
		});
		return result;
	}

	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		class __closure_NumericRadiusAxis_CreateRenderingParams
		{
			public Rect viewportRect;
			public Rect windowRect;
			public double maxAngle;
			public double minAngle;
			public double visibleMinimum;
			public double visibleMaximum;
			public double resolution;
			public double trueVisibleMinimum;
			public double trueVisibleMaximum;
			public IAngleScaler angleAxis;
		}

		final __closure_NumericRadiusAxis_CreateRenderingParams captures = new __closure_NumericRadiusAxis_CreateRenderingParams();
		captures.viewportRect = viewportRect;
		captures.windowRect = windowRect;
		PolarAxisRenderingParameters result = (PolarAxisRenderingParameters) Caster.dynamicCast(super.createRenderingParams(captures.viewportRect, captures.windowRect), PolarAxisRenderingParameters.class);
		// These are the nearest and furthest radii of the window rect from the centre, as the
		// rendering manager computes them in unit-window terms.
		double closestValue = this.renderingManager.getClosestRadiusValue(captures.windowRect);
		double furthestValue = this.renderingManager.getFurthestRadiusValue(captures.windowRect);
		// This is the outer and inner edge as a radius rather than a diameter fraction; 0.75 gives
		// 0.375.
		double effectiveMaximumLength = getActualRadiusExtentScale() * 0.5;
		double innerMinimumLength = getActualInnerRadiusExtentScale() * 0.5;
		captures.visibleMinimum = 0.0;
		captures.visibleMaximum = 0.0;
		// Reference comparison: only the viewer's standard rect counts as unzoomed, and in that
		// case the full data range is visible.
		if (captures.windowRect == SeriesViewerImplementation.standardRect)
		{
			captures.visibleMaximum = getActualMaximumValue();
			captures.visibleMinimum = getActualMinimumValue();
		}
		else
		{
			// When zoomed, the furthest visible radius is capped at the outer edge. Both radii are
			// then turned back into data values and snapped to the axis ends if those are on
			// screen.
			captures.visibleMaximum = Math.min(furthestValue, effectiveMaximumLength);
			captures.visibleMinimum = getUnscaledValue(closestValue);
			captures.visibleMaximum = getUnscaledValue(captures.visibleMaximum);
			{
				ByRefParam<Double> visibleMinimumRef = new ByRefParam<Double>(captures.visibleMinimum);
				ByRefParam<Double> visibleMaximumRef = new ByRefParam<Double>(captures.visibleMaximum);
				snapVisibleExtents(captures.viewportRect, captures.windowRect, visibleMinimumRef, visibleMaximumRef);
				captures.visibleMinimum = visibleMinimumRef.value;
				captures.visibleMaximum = visibleMaximumRef.value;
			}
		}
		Point center = new Point(0.5, 0.5);
		// The resolution is the pixel length of the radial band. For example, a 400 by 300
		// viewport with extents 0.75 and 0 gives 300 × 0.75 / 2 = 112.5.
		captures.resolution = Math.min(captures.viewportRect._width, captures.viewportRect._height) * (getActualRadiusExtentScale() - getActualInnerRadiusExtentScale()) / 2.0;
		result.setCenter(center);
		double max = Math.max(furthestValue, closestValue);
		double min = Math.min(closestValue, furthestValue);
		result.setMaxLength(max);
		result.setMinLength(min);
		// Inversion can make the unscaled minimum exceed the maximum, so the pair is reordered and
		// then clamped to the actual range.
		captures.trueVisibleMinimum = Math.min(captures.visibleMinimum, captures.visibleMaximum);
		captures.trueVisibleMaximum = Math.max(captures.visibleMinimum, captures.visibleMaximum);
		if (captures.trueVisibleMinimum < getActualMinimumValue())
		{
			captures.trueVisibleMinimum = getActualMinimumValue();
		}
		if (captures.trueVisibleMaximum > getActualMaximumValue())
		{
			captures.trueVisibleMaximum = getActualMaximumValue();
		}
		RangeInfo ri = new RangeInfo();
		ri.setVisibleMinimum(captures.trueVisibleMinimum);
		ri.setVisibleMaximum(captures.trueVisibleMaximum);
		ri.setResolution(captures.resolution);
		result.getRangeInfos().add(ri);
		// The angle span comes from the angle axis only when it implements IAngleScaler; otherwise
		// the min and max angles stay at the parameter defaults.
		captures.angleAxis = (IAngleScaler) Caster.dynamicCast(getAngleAxis(), IAngleScaler.class);
		if (captures.angleAxis != null)
		{
			captures.minAngle = 0.0;
			captures.maxAngle = 0.0;
			{
				ByRefParam<Double> minAngleRef = new ByRefParam<Double>(captures.minAngle);
				ByRefParam<Double> maxAngleRef = new ByRefParam<Double>(captures.maxAngle);
				captures.angleAxis.getScalerMinMaxAngle(captures.windowRect, minAngleRef, maxAngleRef);
				captures.minAngle = minAngleRef.value;
				captures.maxAngle = maxAngleRef.value;
			}
			// The reported angles may come back in either order, so they are stored as min and
			// max.
			result.setMinAngle(Math.min(captures.minAngle, captures.maxAngle));
			result.setMaxAngle(Math.max(captures.minAngle, captures.maxAngle));
		}

		double effectiveMaximum = getEffectiveMaximumLength();
		// The drawn length reaches the scaled outer end when the window extends to the outer edge,
		// and otherwise stops at the furthest visible radius. The minimum is never allowed below
		// the inner hole's radius.
		double maxLength = furthestValue >= effectiveMaximumLength ? effectiveMaximum : furthestValue;
		double minLength = closestValue < innerMinimumLength ? innerMinimumLength : closestValue;
		result.setMinLength(minLength);
		result.setMaxLength(maxLength);
		result.setEffectiveMaximum(effectiveMaximum);
		result.setTickmarkValues(getActualTickmarkValues());
		LinearTickmarkValues lmv = (LinearTickmarkValues) Caster.dynamicCast(result.getTickmarkValues(), LinearTickmarkValues.class);
		// Only linear tick values accept a minimum tick count, chosen from the visible length by
		// getMinTicks.
		if (lmv != null)
		{
			lmv.setMinTicks(getMinTicks(center, result.getMinLength(), result.getMaxLength(), captures.windowRect, captures.viewportRect));
		}
		return result;
	}

	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		return new PolarAxisRenderingParameters();
	}

	public AxisView createView()
	{
		return new NumericRadiusAxisView(this);
	}

	public void defineClipRegion(GeometryGroup clip, Rect viewportRect, Rect windowRect)
	{
		// The clip region is the ring sector between the visible min and max lengths and angles
		// for this window. If the parameters are not polar radial ones, the clip is left
		// unchanged.
		IPolarRadialRenderingParameters rParams = (IPolarRadialRenderingParameters) Caster.dynamicCast(this.createRenderingParams(viewportRect, windowRect), IPolarRadialRenderingParameters.class);
		if (rParams == null)
		{
			return;
		}
		this.renderingManager.concentricStrip(clip.getChildren(), rParams.getMinLength(), rParams.getMaxLength(), viewportRect, windowRect, rParams.getCenter(), rParams.getMinAngle(), rParams.getMaxAngle());
	}

	/**
	 * Converts a rendered screen position to a data value payload.
	*/
	public double getUnscaledValue(double scaledValue)
	{
		// Inverts getScaledValue. For example, with range 0 to 100, extents 0.75 and 0, not
		// inverted and not logarithmic, a radius of 0.1875 gives 2 × 0.1875 − 0 = 0.375, then
		// 0.375 / 0.75 = 0.5, then 0 + 0.5 × 100 = 50.
		double value = 0.0;

		// adjust to overall range - we will take care of the inner scale separately but we have to include the outer range in our creation of another zero origin
		value = 2 * scaledValue - getActualInnerRadiusExtentScale();

		// calculate relative position in corrected range
		value = value / (getActualRadiusExtentScale() - getActualInnerRadiusExtentScale());

		// reverse if necessary
		if (getIsInverted())
		{
			value = 1.0 - value;
		}

		// take the log to convert to data value
		if (getIsReallyLogarithmic())
		{
			value = Math.exp(value * (getlogActualMaximumValue() - getlogActualMinimumValue()) + getlogActualMinimumValue());
		}
		else
		{
			value = getActualMinimumValue() + value * (getActualMaximumValue() - getActualMinimumValue());
		}

		return value;
	}

	public void onAngleAxisChanged(AxisImplementation axis)
	{
		this.setAngleAxis(axis);
	}

	public void onRangeChanged(AxisRangeChangedEventArgs e)
	{
		// The angle axis is redrawn whenever this axis's range changes.
		if (this.getAngleAxis() != null)
		{
			this.getAngleAxis().renderAxis();
		}
	}

	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		this.setNumericRadiusView((NumericRadiusAxisView) view);
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if ("CrossingValue".equals(propertyName))
		{
			// The radians are updated before the base handling runs, so anything the base triggers
			// already sees the new angle.
			this.setCrossingValueRadians(convertToDouble(getCrossingValue()) * Math.PI / 180.0);
		}
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "IsInverted":
					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().setMustInvalidateLabels(true);
						this.getAngleAxis().renderAxis(false);
					}
					break;
				case "CrossingAxis":
					// The new crossing axis is attached only if it is a numeric or category angle
					// axis, and the angle axis is told about this axis in turn. Any other value,
					// including null, detaches the angle axis.
					NumericAngleAxisImplementation axisBase = (NumericAngleAxisImplementation) Caster.dynamicCast(newValue, NumericAngleAxisImplementation.class);
					CategoryAngleAxisImplementation axisCategory = (CategoryAngleAxisImplementation) Caster.dynamicCast(newValue, CategoryAngleAxisImplementation.class);
					if (axisBase == null && axisCategory == null)
					{
						this.onAngleAxisChanged(null);
					}
					if (axisBase != null)
					{
						this.onAngleAxisChanged(axisBase);
						axisBase.onRadiusAxisChanged(this);
					}
					if (axisCategory != null)
					{
						this.onAngleAxisChanged(axisCategory);
						axisCategory.onRadiusAxisChanged(this);
					}
					this.setMustInvalidateLabels(true);
					this.renderAxis(false);
					break;
				case "RadiusExtentScale":
					this.setActualRadiusExtentScale(this.getRadiusExtentScale());
					// A negative outer extent becomes 0.1 and anything above 1 becomes 1. If the
					// inner extent is no longer smaller, it is pulled to 0.01 below the outer one.
					// For example, outer 0.005 with inner 0.2 gives an inner of -0.005, so the
					// pair is reset to 0 and 0.01.
					if (this.getActualRadiusExtentScale() < 0.0)
					{
						this.setActualRadiusExtentScale(0.1);
					}
					if (this.getActualRadiusExtentScale() > 1.0)
					{
						this.setActualRadiusExtentScale(1.0);
					}
					if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
					{
						this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01);
						if (this.getActualInnerRadiusExtentScale() < 0.0)
						{
							this.setActualInnerRadiusExtentScale(0.0);
							this.setActualRadiusExtentScale(0.01);
						}
					}
					this.setMustInvalidateLabels(true);
					this.renderAxis(false);
					// The extents change every radius, so the angle axis and every direct series
					// must be redrawn, not only this axis.
					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().renderAxis();
					}

					// re-render all series
					IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator();
					while (seriesEnumerator.moveNext())
					{
						seriesEnumerator.getCurrent().renderSeries(false);
					}

					break;
				case "InnerRadiusExtentScale":
					this.setActualInnerRadiusExtentScale(this.getInnerRadiusExtentScale());
					// A negative inner extent becomes 0.1 and anything above 1 becomes 1. For
					// example, inner 0.9 with outer 0.75 is then pulled to 0.74 by the check
					// below.
					if (this.getActualInnerRadiusExtentScale() < 0.0)
					{
						this.setActualInnerRadiusExtentScale(0.1);
					}
					if (this.getActualInnerRadiusExtentScale() > 1.0)
					{
						this.setActualInnerRadiusExtentScale(1.0);
					}

					// if the inner scale gets too large, then reset this to just barely smaller than the outer range.
					if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
					{
						this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01);
						if (this.getActualInnerRadiusExtentScale() < 0.0)
						{
							this.setActualInnerRadiusExtentScale(0.0);
							this.setActualRadiusExtentScale(0.01);
						}
					}
					this.setMustInvalidateLabels(true);
					this.renderAxis(false);
					if (this.getAngleAxis() != null)
					{
						this.getAngleAxis().renderAxis();
					}

					// re-render all series
					IEnumerator__1<SeriesImplementation> innerSeriesEnumerator = this.directSeries().getEnumerator();
					while (innerSeriesEnumerator.moveNext())
					{
						SeriesImplementation s = innerSeriesEnumerator.getCurrent();
						// Series are marked for thumbnail redraw as well, and the viewer is then
						// told that the thumbnail appearance changed.
						s.setThumbnailDirty(true);
						s.renderSeries(false);
					}

					// force the thumbnail to be redrawn
					if (this.getSeriesViewer() != null)
					{
						this.getSeriesViewer().notifyThumbnailAppearanceChanged();
					}
					break;
			}
		}
	}

	protected void renderAxisOverride(boolean overrideSuspend)
	{
		super.renderAxisOverride(overrideSuspend);
		// With no viewer the window is empty, and an empty window forces an empty viewport, so the
		// renderer gets matching empty rects.
		Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();
		this.getRenderer().render(overrideSuspend, viewportRect, windowRect);
	}

	protected void viewportChangedOverride(Rect oldRect, Rect newRect)
	{
		super.viewportChangedOverride(oldRect, newRect);
		// Only a size change matters, because resolution and tick density are derived from
		// viewport width and height; moving the viewport without resizing does not update the
		// range.
		if (newRect._height != oldRect._height || newRect._width != oldRect._width)
		{
			this.updateRange();
		}
	}

	/**
	 * Gets the scaled radius of the value at the outer end of the axis.
	*/
	public double getEffectiveMaximumLength()
	{
		// With defaults, the outer end scales to 0.375, which is the half-width of the outer band
		// in unit-window terms.
		return getScaledValue(!getIsInverted() ? getActualMaximumValue() : getActualMinimumValue());
	}

	/**
	 * Specifies the inner radius of the polar plot as a percentage of the total plot area).
	*/
	public double getInnerRadiusExtentScale()
	{
		// The stored value is boxed as a Double and unboxed here; the actual value used for
		// scaling is the clamped copy.
		return (Double) this.getValue(innerRadiusExtentScaleProperty);
	}
	public double setInnerRadiusExtentScale(double value)
	{
		this.setValue(innerRadiusExtentScaleProperty, value);
		return value;

	}

	/**
	 * Indicates whether the axis is radial.
	*/
	public boolean getIsRadial()
	{
		// Always true here, unlike the angle axis.
		return true;
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.RADIAL;
	}

	/**
	 * Specifies the total radius of the polar plot as a percentage of the total radius.
	*/
	public double getRadiusExtentScale()
	{
		return (Double) this.getValue(radiusExtentScaleProperty);
	}
	public double setRadiusExtentScale(double value)
	{
		this.setValue(radiusExtentScaleProperty, value);
		return value;

	}

	/**
	 * Resolves the relative position of a value to actual coordinates based on the specified rendering parameters.
	*/
	public double getScaledValue(double unscaledValue, ScalerParams parameters)
	{
		// The parameters are ignored, so every caller gets the same result as the single-argument
		// overload.
		return this.getScaledValue(unscaledValue);
	}

	/**
	 * Scales a value to a radius using the current axis settings.
	*/
	public double getScaledValue(double unscaledValue)
	{
		// Uses the cached inversion flag, while getUnscaledValue reads getIsInverted directly.
		return getScaledValue(unscaledValue, this.getIsReallyLogarithmic(), this.getIsInvertedCached(), this.getActualRadiusExtentScale(), this.getActualInnerRadiusExtentScale());
	}

	public double getScaledValue(double unscaledValue, boolean isLog, boolean isInverted, double radiusExtent, double innerRadiusExtent)
	{
		// For example, with range 0 to 100, value 50, not log, not inverted and extents 0.75 and
		// 0: (50 − 0) / 100 = 0.5, then 0 + 0.5 × 0.75 = 0.375, then 0.375 / 2 = 0.1875.
		double scaledValue = 0.0;
		double value = unscaledValue;
		if (isLog)
		{
			// A logarithm needs a positive input, so non-positive values are placed at the actual
			// minimum, which maps to the inner edge before inversion.
			if (value <= 0.0)
			{
				value = this.getActualMinimumValue();
			}
			scaledValue = Math.log(value) - this.getlogActualMinimumValue();
			scaledValue = scaledValue / (this.getlogActualMaximumValue() - this.getlogActualMinimumValue());
		}
		else
		{
			scaledValue = value - this.getActualMinimumValue();
			scaledValue = scaledValue / (this.getActualMaximumValue() - this.getActualMinimumValue());
		}
		if (isInverted)
		{
			scaledValue = 1.0 - scaledValue;
		}
		// The normalised fraction is moved into the band between the inner and outer extents, so a
		// fraction of 0 sits at the inner edge rather than at the centre.
		scaledValue = innerRadiusExtent + scaledValue * (radiusExtent - innerRadiusExtent);

		// scaledValue gives the radius, divide by 2 to scale to the ellipse
		return scaledValue / 2.0;
	}

}
