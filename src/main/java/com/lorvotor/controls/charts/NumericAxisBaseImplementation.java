/*
 * Implements a numeric chart axis. It keeps the user's range, interval, reference value,
 * logarithmic flag, logarithm base and tickmark values as dependency properties, and holds the
 * effective ("actual") range and tickmarks in plain fields. Each property-change callback
 * re-raises the change under its property name, and propertyUpdatedOverride reacts by name: it
 * recomputes the range through updateRangeOverride, refreshes tickmarks or labels, rebuilds the
 * renderer, and then renders the axis once. createRenderer wires a NumericAxisRenderer to
 * callbacks on this axis, and createRenderingParams takes a snapshot of the view geometry and the
 * actual state for each render. A change to IsLogarithmic sets _logDirty before it sets
 * ActualIsLogarithmic, so the next range update raises a range event even when the bounds stay the
 * same.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathHelpers;
import com.lorvotor.system.Action;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

public abstract class NumericAxisBaseImplementation extends AxisImplementation
{
	/**
	 * The effective range used for rendering, written only through setActualMaximumValue and
	 * setActualMinimumValue; it is separate from the user's MinimumValue and MaximumValue
	 * properties.
	 */
	private double actualMaximumValue;
	private double actualMinimumValue;
	/**
	 * Mirrors IsLogarithmic and is set in propertyUpdatedOverride; a change to it is raised as
	 * ActualIsLogarithmic.
	 */
	private boolean _actualIsLogarithmic;
	/**
	 * Created lazily by getActualTickmarkValues and overwritten by renderAxisOverride when the
	 * visible logarithmic span is too narrow or wide enough again.
	 */
	private TickmarkValues _actualTickmarkValues;
	/**
	 * NaN default means the user set no minimum; getHasUserMinimum tests for that, and the range
	 * calculator receives the NaN as is.
	 */
	public static DependencyProperty minimumValueProperty = DependencyProperty.register("MinimumValue", Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("MinimumValue", args.getOldValue(), args.getNewValue());
			}
	}));
	public static DependencyProperty maximumValueProperty = DependencyProperty.register("MaximumValue", Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("MaximumValue", args.getOldValue(), args.getNewValue());
			}
	}));
	/**
	 * NaN means the interval is automatic; hasUserInterval and createRenderingParams pass that on
	 * to the renderer.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register("Interval", Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("Interval", args.getOldValue(), args.getNewValue());
			}
	}));
	/**
	 * Default 0; a change only re-announces the current range, so listeners refresh without the
	 * bounds moving.
	 */
	public static DependencyProperty referenceValueProperty = DependencyProperty.register("ReferenceValue", Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.valueOf(0), new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("ReferenceValue", args.getOldValue(), args.getNewValue());
			}
	}));
	public static DependencyProperty isLogarithmicProperty = DependencyProperty.register("IsLogarithmic", Boolean.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("IsLogarithmic", args.getOldValue(), args.getNewValue());
			}
	}));
	/**
	 * Default 10; propertyUpdatedOverride copies each new value into _logarithmBaseCached.
	 */
	public static DependencyProperty logarithmBaseProperty = DependencyProperty.register("LogarithmBase", Integer.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Integer.valueOf(10), new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("LogarithmBase", args.getOldValue(), args.getNewValue());
			}
	}));
	private static final String ActualIsLogarithmicPropertyName = "ActualIsLogarithmic";
	/**
	 * Has no default value; while it is null, updateActualTickmarkValues picks linear or
	 * logarithmic tickmarks itself.
	 */
	public static DependencyProperty tickmarkValuesProperty = DependencyProperty.register("TickmarkValues", TickmarkValues.class, NumericAxisBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
			public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs args)
			{
				((NumericAxisBaseImplementation)Caster.dynamicCast(object, NumericAxisBaseImplementation.class)).raisePropertyChanged("TickmarkValues", args.getOldValue(), args.getNewValue());
			}
	}));
	private static final String TickmarkValuesPropertyName = "TickmarkValues";
	private static final String ActualTickmarkValuesPropertyName = "ActualTickmarkValues";
	private NumericAxisRenderer _renderer;
	/**
	 * Natural logs of the actual bounds, refreshed each time the matching actual bound changes.
	 */
	private double _logActualMinimumValue;
	private double _logActualMaximumValue;
	/**
	 * Set when IsLogarithmic or LogarithmBase changes and cleared by updateRangeOverride, which
	 * treats a dirty flag as a range change even if the bounds are equal.
	 */
	private boolean _logDirty;
	/**
	 * Read by getIsReallyLogarithmic; it only follows LogarithmBase on change notifications.
	 */
	private int _logarithmBaseCached;
	private NumericAxisBaseView _numericView;
	public static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
	public static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
	public static final String IntervalPropertyName = "Interval";
	public static final String IsLogarithmicPropertyName = "IsLogarithmic";
	public static final String LogarithmBasePropertyName = "LogarithmBase";
	public static final String MaximumValuePropertyName = "MaximumValue";
	public static final String MinimumValuePropertyName = "MinimumValue";
	public static final String ReferenceValuePropertyName = "ReferenceValue";
	/**
	 * Seeds the cache with 10 to match the LogarithmBase default, because the cache is otherwise
	 * updated only when the property changes.
	 */
	protected NumericAxisBaseImplementation()
	{
		setLogarithmBaseCached(10);
	}
	private double setlogActualMaximumValue(double value)
	{
		_logActualMaximumValue = value;
		return _logActualMaximumValue;
	}
	private double setlogActualMinimumValue(double value)
	{
		_logActualMinimumValue = value;
		return _logActualMinimumValue;
	}
	/**
	 * Precedence is user TickmarkValues first, then logarithmic, then linear. The logarithmic
	 * branch binds the base through the numeric view and returns early, so _numericView must
	 * already be set by onViewCreated.
	 */
	private void updateActualTickmarkValues()
	{
		TickmarkValues newTMV;
		if (this.getTickmarkValues() != null)
		{
			newTMV = this.getTickmarkValues();
		}
		else if (this.getActualIsLogarithmic())
		{
			this.setActualTickmarkValues(new LogarithmicTickmarkValues());
			this.getNumericView().bindLogarithmBaseToActualTickmarks();
			return;
		}
		else
		{
			newTMV = new LinearTickmarkValues();
		}
		this.setActualTickmarkValues(newTMV);
	}
	/**
	 * Delegates to AutoRangeCalculator through local holders seeded with the caller's values, then
	 * copies the results back into the caller's holders.
	 */
	public void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, boolean isLogarithmic, int logarithmBase, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		ByRefParam<Double> __ref_actualMinimumValue= new ByRefParam<Double>(actualMinimumValue.value);
		ByRefParam<Double> __ref_actualMaximumValue= new ByRefParam<Double>(actualMaximumValue.value);
		AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, isLogarithmic, logarithmBase, __ref_actualMinimumValue, __ref_actualMaximumValue);
		actualMinimumValue.value = __ref_actualMinimumValue.value;
		actualMaximumValue.value = __ref_actualMaximumValue.value;
	}
	/**
	 * The label manager is bound to this axis's label positions, data context and panel before the
	 * renderer is built; a LabelSettings change calls this again and replaces the renderer.
	 */
	public NumericAxisRenderer createRenderer()
	{
		// A mutable holder, so the final reference captured by the clear callback can have its
		// geometry fields reassigned on each call.
		final RendererGeometry geometry = new RendererGeometry();
		AxisLabelManager alm = new AxisLabelManager();
		alm.setAxis(this);
		alm.setLabelPositions(this.getLabelPositions());
		alm.setLabelDataContext(this.getLabelDataContext());
		alm.setTargetPanel(this.getLabelPanel());
		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}
		NumericAxisRenderer renderer = new NumericAxisRenderer(alm);
		renderer.setClear(new Action()
		{
				public void invoke()
				{
					// The collections are fetched from the view on every clear instead of once, so
					// collections replaced by the view are still the ones cleared.
					geometry.axisGeometry = NumericAxisBaseImplementation.this.getView().getAxisLinesGeometry();
					geometry.stripsGeometry = NumericAxisBaseImplementation.this.getView().getStripsGeometry();
					geometry.majorGeometry = NumericAxisBaseImplementation.this.getView().getMajorLinesGeometry();
					geometry.minorGeometry = NumericAxisBaseImplementation.this.getView().getMinorLinesGeometry();
					// Line visibility is refreshed before the marks are cleared, in this order.
					NumericAxisBaseImplementation.this.updateLineVisibility();
					NumericAxisBaseImplementation.this.clearMarks(geometry.axisGeometry);
					NumericAxisBaseImplementation.this.clearMarks(geometry.stripsGeometry);
					NumericAxisBaseImplementation.this.clearMarks(geometry.majorGeometry);
					NumericAxisBaseImplementation.this.clearMarks(geometry.minorGeometry);
				}
		});
		renderer.setShouldRender(new ShouldRenderHandler()
		{
				public boolean invoke(Rect viewportRect, Rect windowRect)
				{
					// Skips rendering when either rectangle is empty, for example before layout
					// has given the viewport a size.
					return (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty());
				}
		});
		renderer.setCreateRenderingParams(new CreateRenderingParamsHandler()
		{
				public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect)
				{
					return NumericAxisBaseImplementation.this.createRenderingParams(viewportRect, windowRect);
				}
		});
		renderer.setGetLabelForItem(new GetLabelForItemHandler()
		{
				public Object invoke(Object item)
				{
					return NumericAxisBaseImplementation.this.getLabel(item);
				}
		});
		return renderer;
	}
	/**
	 * Gathers view geometry and path info, the actual range, tickmarks, user-set flags and the
	 * interval; getActualTickmarkValues may create the tickmarks lazily here.
	 */
	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		NumericAxisRenderingParameters renderingParams = this.createRenderingParamsInstance();
		GeometryCollection axisGeometry = this.getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = this.getView().getStripsGeometry();
		GeometryCollection majorGeometry = this.getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = this.getView().getMinorLinesGeometry();
		PathRenderingInfo axisRenderingInfo = this.getView().getAxisLinesPathInfo();
		PathRenderingInfo majorRenderingInfo = this.getView().getMajorLinesPathInfo();
		PathRenderingInfo minorRenderingInfo = this.getView().getMinorLinesPathInfo();
		renderingParams.setAxisGeometry(axisGeometry);
		renderingParams.setStrips(stripsGeometry);
		renderingParams.setMajor(majorGeometry);
		renderingParams.setMinor(minorGeometry);
		renderingParams.setAxisRenderingInfo(axisRenderingInfo);
		renderingParams.setMajorRenderingInfo(majorRenderingInfo);
		renderingParams.setMinorRenderingInfo(minorRenderingInfo);
		renderingParams.setActualMaximumValue(this.getActualMaximumValue());
		renderingParams.setActualMinimumValue(this.getActualMinimumValue());
		renderingParams.setHasUserMax(this.getHasUserMaximum());
		renderingParams.setTickmarkValues(this.getActualTickmarkValues());
		renderingParams.setViewportRect(viewportRect);
		renderingParams.setWindowRect(windowRect);
		renderingParams.setHasUserInterval(this.hasUserInterval());
		renderingParams.setInterval(this.getInterval());
		renderingParams.setLabel(this.getLabel());
		// With no label but a format label set, the fixed text "Format" goes in as the label
		// value.
		if (this.getLabel() == null && this.getFormatLabel() != null)
		{
			renderingParams.setLabel("Format");
		}
		renderingParams.setShouldRenderMinorLines(this.getShouldRenderMinorLines());
		return renderingParams;
	}
	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		return new NumericAxisRenderingParameters();
	}
	public NumericScaler createScalerOverride()
	{
		return null;
	}
	public AxisView createView()
	{
		return new NumericAxisBaseView(this);
	}
	/**
	 * The range is recomputed only when the base class reports that the series was actually
	 * removed.
	 */
	public boolean deregisterSeries(SeriesImplementation series)
	{
		boolean retVal = super.deregisterSeries(series);
		if (retVal)
		{
			this.updateRange();
		}
		return retVal;
	}
	public void floatLabelPanel()
	{
	}
	public boolean getActualIsLogarithmic()
	{
		return _actualIsLogarithmic;
	}
	public double getActualMaximumValue()
	{
		return actualMaximumValue;
	}
	public double getActualMinimumValue()
	{
		return actualMinimumValue;
	}
	public TickmarkValues getActualTickmarkValues()
	{
		if (_actualTickmarkValues == null)
		{
			this.updateActualTickmarkValues();
		}
		return _actualTickmarkValues;
	}
	/**
	 * Unions the ranges of direct series, starting from +Infinity to -Infinity; null ranges are
	 * skipped. For example [2,5] and [-1,3] give [-1,5]. Returns null when there is no viewer or
	 * no series contributed.
	 */
	public AxisRange getAxisRange()
	{
		AxisRange returnValue = new AxisRange(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
		boolean ran = false;
		if (this.getSeriesViewer() != null)
		{
			IEnumerator__1<SeriesImplementation> enumerator = this.directSeries().getEnumerator();
			while (enumerator.moveNext())
			{
				AxisRange ar = enumerator.getCurrent().getRange(this);
				if (ar != null)
				{
					ran = true;
					returnValue = new AxisRange(Math.min(returnValue.getMinimum(), ar.getMinimum()), Math.max(returnValue.getMaximum(), ar.getMaximum()));
				}
			}
		}
		if (ran)
		{
			return returnValue;
		}
		return null;
	}
	public boolean getHasUserMaximum()
	{
		return !Double.isNaN(this.getMaximumValue());
	}
	public boolean getHasUserMinimum()
	{
		return !Double.isNaN(this.getMinimumValue());
	}
	public double getInterval()
	{
		return (Double)this.getValue(NumericAxisBaseImplementation.intervalProperty);
	}
	public boolean getIsLogarithmic()
	{
		return (Boolean)this.getValue(NumericAxisBaseImplementation.isLogarithmicProperty);
	}
	public boolean getIsNumeric()
	{
		return true;
	}
	/**
	 * Logarithmic rendering needs a positive actual minimum and a cached base above 1; with
	 * ActualIsLogarithmic true but a minimum of 0, this returns false and the axis stays linear.
	 */
	public boolean getIsReallyLogarithmic()
	{
		return (this.getActualIsLogarithmic() && this.getActualMinimumValue() > 0 && this.getLogarithmBaseCached() > 1);
	}
	protected boolean getLogDirty()
	{
		return _logDirty;
	}
	public int getLogarithmBase()
	{
		return (Integer)this.getValue(NumericAxisBaseImplementation.logarithmBaseProperty);
	}
	public int getLogarithmBaseCached()
	{
		return _logarithmBaseCached;
	}
	public double getMaximumValue()
	{
		return (Double)this.getValue(NumericAxisBaseImplementation.maximumValueProperty);
	}
	public double getMinimumValue()
	{
		return (Double)this.getValue(NumericAxisBaseImplementation.minimumValueProperty);
	}
	public NumericAxisBaseView getNumericView()
	{
		return _numericView;
	}
	public double getReferenceValue()
	{
		return (Double)this.getValue(NumericAxisBaseImplementation.referenceValueProperty);
	}
	public NumericAxisRenderer getRenderer()
	{
		return _renderer;
	}
	public TickmarkValues getTickmarkValues()
	{
		return (TickmarkValues)Caster.dynamicCast(this.getValue(NumericAxisBaseImplementation.tickmarkValuesProperty), TickmarkValues.class);
	}
	public double getlogActualMaximumValue()
	{
		return _logActualMaximumValue;
	}
	public double getlogActualMinimumValue()
	{
		return _logActualMinimumValue;
	}
	public boolean hasUserInterval()
	{
		return !Double.isNaN(this.getInterval());
	}
	/**
	 * Asks each direct series to re-render with false, after the axis scale changes between linear
	 * and logarithmic or its base changes.
	 */
	protected void invalidateSeries()
	{
		IEnumerator__1<SeriesImplementation> enumerator = this.directSeries().getEnumerator();
		while (enumerator.moveNext())
		{
			enumerator.getCurrent().renderSeries(false);
		}
	}
	public void onRangeChanged(AxisRangeChangedEventArgs e)
	{
	}
	/**
	 * Caches the typed view; the cast relies on createView returning a NumericAxisBaseView.
	 */
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		this.setNumericView((NumericAxisBaseView)view);
	}
	/**
	 * The base class handles the change first; a null name stops here. The render flag collects
	 * cases that need a redraw, so at most one renderAxis(false) runs per update.
	 */
	protected void propertyUpdatedOverride(Object dp, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(dp, propertyName, oldValue, newValue);
		if (propertyName == null)
		{
			return;
		}
		boolean render = false;
		switch (propertyName)
		{
			case NumericAxisBaseImplementation.MinimumValuePropertyName:
			case NumericAxisBaseImplementation.MaximumValuePropertyName:
				this.updateRange();
				render = true;
				break;
			// Crossing, interval and tickmark changes leave the range alone and only need the
			// labels laid out again.
			case "CrossingValue":
			case "CrossingAxis":
			case NumericAxisBaseImplementation.IntervalPropertyName:
			case NumericAxisBaseImplementation.ActualTickmarkValuesPropertyName:
				this.setMustInvalidateLabels(true);
				render = true;
				break;
			// No render here: the ActualIsLogarithmic case below does the range, series and
			// tickmark work when the actual flag really changes.
			case NumericAxisBaseImplementation.IsLogarithmicPropertyName:
				this.setLogDirty(true);
				this.setActualIsLogarithmic(this.getIsLogarithmic());
				break;
			// Recomputes the range first so the tickmark choice and series re-render use bounds
			// for the new scale type.
			case NumericAxisBaseImplementation.ActualIsLogarithmicPropertyName:
				this.updateRange();
				this.invalidateSeries();
				this.setMustInvalidateLabels(true);
				this.updateActualTickmarkValues();
				render = true;
				break;
			// The cache is always updated, but range and series work happens only while
			// logarithmic; _logDirty still makes the next range update raise an event.
			case NumericAxisBaseImplementation.LogarithmBasePropertyName:
				this.setLogDirty(true);
				this.setLogarithmBaseCached(this.getLogarithmBase());
				if (this.getActualIsLogarithmic())
				{
					this.updateRange();
					this.invalidateSeries();
					render = true;
				}
				break;
			case NumericAxisBaseImplementation.ReferenceValuePropertyName:
				// Old and new bounds are identical, so range listeners refresh their
				// reference-dependent output without a range change.
				this.raiseRangeChanged(new AxisRangeChangedEventArgs(this.getActualMinimumValue(), this.getActualMinimumValue(), this.getActualMaximumValue(), this.getActualMaximumValue()));
				this.setMustInvalidateLabels(true);
				render = true;
				break;
			// Renders nothing directly; updateActualTickmarkValues raises ActualTickmarkValues if
			// the instance changes, and that case renders.
			case NumericAxisBaseImplementation.TickmarkValuesPropertyName:
				this.updateActualTickmarkValues();
				break;
			// Rebuilding the renderer registers the axis again with the new label settings.
			case "LabelSettings":
				this.setRenderer(this.createRenderer());
				this.setMustInvalidateLabels(true);
				render = true;
				break;
		}
		if (render)
		{
			this.renderAxis(false);
		}
	}
	public boolean registerSeries(SeriesImplementation series)
	{
		boolean retVal = super.registerSeries(series);
		if (retVal)
		{
			this.updateRange();
		}
		return retVal;
	}
	/**
	 * After the base render, chooses tickmarks from the visible span of each range info when the
	 * axis is really logarithmic and has a viewer. The field is assigned directly, so no
	 * ActualTickmarkValues change is raised, and the last range info decides the result.
	 */
	protected void renderAxisOverride(boolean forceRefresh)
	{
		super.renderAxisOverride(forceRefresh);
		if (this.getIsReallyLogarithmic() && !(this.getSeriesViewer() == null))
		{
			AxisRenderingParametersBase p = this.createRenderingParams(this.getViewportRect(), this.getSeriesViewer().getActualWindowRect());
			if (p == null)
			{
				return;
			}
			for (int i = 0; i < p.getRangeInfos().getCount(); i++)
			{
				// Reads the LogarithmBase property itself here, not _logarithmBaseCached.
				int lBase = this.getLogarithmBase();
				RangeInfo ri = p.getRangeInfos().inner[i];
				double minValue = Math.min(ri.getVisibleMinimum(), ri.getVisibleMaximum());
				double maxValue = Math.max(ri.getVisibleMinimum(), ri.getVisibleMaximum());
				// With base 10 and visible values 5 to 80: floor(log 5) = 0 and ceil(log 80) = 2,
				// a difference of 2, so tickmarks stay logarithmic. With 20 to 80 the difference
				// is 1, so they become linear.
				double startExp = Math.floor(MathHelpers.logBase(minValue, lBase));
				double endExp = Math.ceil(MathHelpers.logBase(maxValue, lBase));
				// fewer than two powers of the base visible: logarithmic tickmarks give way to linear ones
				if (endExp - startExp < 2)
				{
					// Only logarithmic tickmarks are swapped; linear tickmarks, or user tickmarks
					// of another type, are left as they are.
					if (Caster.dynamicCast(_actualTickmarkValues, LogarithmicTickmarkValues.class) != null)
					{
						_actualTickmarkValues = new LinearTickmarkValues();
					}
				}
				else if (this.getTickmarkValues() != null)
				{
					_actualTickmarkValues = this.getTickmarkValues();
				}
				else
				{
					LogarithmicTickmarkValues ltm = new LogarithmicTickmarkValues();
					ltm.setLogarithmBase(lBase);
					_actualTickmarkValues = ltm;
				}
			}
		}
	}
	/**
	 * Raises ActualIsLogarithmic only when the value differs and returns the argument either way.
	 */
	public boolean setActualIsLogarithmic(boolean value)
	{
		if (this.getActualIsLogarithmic() != value)
		{
			boolean oldValue = _actualIsLogarithmic;
			if (oldValue != value)
			{
				_actualIsLogarithmic = value;
				this.raisePropertyChanged(NumericAxisBaseImplementation.ActualIsLogarithmicPropertyName, oldValue, this.getActualIsLogarithmic());
			}
		}
		return value;
	}
	/**
	 * Stores Math.log of the new bound, which is -Infinity for 0 and NaN for a negative value.
	 * Because NaN never equals itself, setting NaN over NaN still raises a change.
	 */
	public double setActualMaximumValue(double value)
	{
		if (this.getActualMaximumValue() != value)
		{
			double oldValue = actualMaximumValue;
			actualMaximumValue = value;
			this.setlogActualMaximumValue(Math.log(this.getActualMaximumValue()));
			this.raisePropertyChanged(NumericAxisBaseImplementation.ActualMaximumValuePropertyName, oldValue, this.getActualMaximumValue());
		}
		return value;
	}
	public double setActualMinimumValue(double value)
	{
		if (this.getActualMinimumValue() != value)
		{
			double oldValue = actualMinimumValue;
			actualMinimumValue = value;
			this.setlogActualMinimumValue(Math.log(this.getActualMinimumValue()));
			this.raisePropertyChanged(NumericAxisBaseImplementation.ActualMinimumValuePropertyName, oldValue, this.getActualMinimumValue());
		}
		return value;
	}
	/**
	 * Compares by reference, so an equal but distinct tickmark object still raises
	 * ActualTickmarkValues.
	 */
	public TickmarkValues setActualTickmarkValues(TickmarkValues value)
	{
		TickmarkValues oldValue = _actualTickmarkValues;
		if (oldValue != value)
		{
			_actualTickmarkValues = value;
			this.raisePropertyChanged(NumericAxisBaseImplementation.ActualTickmarkValuesPropertyName, oldValue, value);
		}
		return value;
	}
	public double setInterval(double value)
	{
		this.setValue(NumericAxisBaseImplementation.intervalProperty, Double.valueOf(value));
		return value;
	}
	public boolean setIsLogarithmic(boolean value)
	{
		this.setValue(NumericAxisBaseImplementation.isLogarithmicProperty, Boolean.valueOf(value));
		return value;
	}
	protected boolean setLogDirty(boolean value)
	{
		_logDirty = value;
		return value;
	}
	public int setLogarithmBase(int value)
	{
		this.setValue(NumericAxisBaseImplementation.logarithmBaseProperty, Integer.valueOf(value));
		return value;
	}
	public int setLogarithmBaseCached(int value)
	{
		_logarithmBaseCached = value;
		return value;
	}
	public double setMaximumValue(double value)
	{
		this.setValue(NumericAxisBaseImplementation.maximumValueProperty, Double.valueOf(value));
		return value;
	}
	public double setMinimumValue(double value)
	{
		this.setValue(NumericAxisBaseImplementation.minimumValueProperty, Double.valueOf(value));
		return value;
	}
	public NumericAxisBaseView setNumericView(NumericAxisBaseView value)
	{
		_numericView = value;
		return value;
	}
	public double setReferenceValue(double value)
	{
		this.setValue(NumericAxisBaseImplementation.referenceValueProperty, Double.valueOf(value));
		return value;
	}
	public NumericAxisRenderer setRenderer(NumericAxisRenderer value)
	{
		_renderer = value;
		return value;
	}
	public TickmarkValues setTickmarkValues(TickmarkValues value)
	{
		this.setValue(NumericAxisBaseImplementation.tickmarkValuesProperty, value);
		return value;
	}
	/**
	 * Needs a series viewer. The scaler gets the viewer's window, this axis's viewport and
	 * inversion, plus the viewer's effective viewport, before the value is unscaled.
	 */
	public double unscaleValue(double value)
	{
		ScalerParams sp = new ScalerParams(this.getSeriesViewer().getWindowRect(), this.getViewportRect(), this.getIsInverted());
		sp.effectiveViewportRect = this.getSeriesViewer().getEffectiveViewport();
		return this.getUnscaledValue(value, sp);
	}
	/**
	 * Returns true and renders with force when the computed bounds differ from the actual ones or
	 * _logDirty is set. The event args are built before the setters so they carry the old bounds:
	 * actual 0..100 recomputed as 0..120 gives (0, 0, 100, 120).
	 */
	public boolean updateRangeOverride()
	{
		ByRefParam<Double> corMin = new ByRefParam<Double>(0.0);
		ByRefParam<Double> corMax = new ByRefParam<Double>(0.0);
		// Passes a logarithmic request only when ActualIsLogarithmic is on and the base is above
		// 1; otherwise the range is calculated as linear.
		boolean ilog = this.getActualIsLogarithmic() && (!Double.isNaN(this.getLogarithmBase())) && (!Double.isInfinite(this.getLogarithmBase())) && this.getLogarithmBase() > 1;
		this.calculateRange(this, this.getMinimumValue(), this.getMaximumValue(), ilog, this.getLogarithmBase(), corMin, corMax);
		if ((corMin.value != this.getActualMinimumValue() || corMax.value != this.getActualMaximumValue()) || this.getLogDirty())
		{
			this.setLogDirty(false);
			AxisRangeChangedEventArgs args = new AxisRangeChangedEventArgs(this.getActualMinimumValue(), corMin.value, this.getActualMaximumValue(), corMax.value);
			this.setActualMinimumValue(corMin.value);
			this.setActualMaximumValue(corMax.value);
			// The individual actual-bound changes are raised by the setters above, before the
			// combined range event and the onRangeChanged hook.
			this.raiseRangeChanged(args);
			this.onRangeChanged(args);
			this.renderAxis(true);
			return true;
		}
		return false;
	}
	/**
	 * Holds the four geometry collections the clear callback reassigns from the view on each call.
	 */
	class RendererGeometry
	{
		public GeometryCollection axisGeometry;
		public GeometryCollection stripsGeometry;
		public GeometryCollection majorGeometry;
		public GeometryCollection minorGeometry;
	}
}
