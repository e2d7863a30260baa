/*
 * Draws one chart axis by running a chain of replaceable handler objects held in fields. render
 * clears the labels and asks the ShouldRender handler whether to go on. If so, it builds rendering
 * parameters and, when there are several ranges and no user interval, makes their tick intervals
 * match through spreadInterval. It then initializes tickmarks and calls renderInternal for each
 * usable range, and pushes the collected labels to the panel last. The label manager and the
 * parameters' current range and rendering info are shared mutable state, set just before the
 * handlers that may read them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Every rendering step is a handler field that callers replace through its setter; the constructor
 * installs defaults so no handler starts out null.
 */
public class AxisRendererBase
{
	/**
	 * Holds the per-range values that the anonymous initializer object in render reads; render
	 * resets these fields for each usable range before initializing tickmarks.
	 */
	class RenderClosure
	{
		public AxisRenderingParametersBase renderingParams;
		public CategoryMode mode;
		
		public int mode2GroupCount;
		public boolean isInverted;
		public GetUnscaledGroupCenterHandler getUnscaledGroupCenter;
	}

	/**
	 * Returns the tickmark values the parameters already hold; render passes the result straight
	 * back into setTickmarkValues before initializing it.
	 */
	private TickmarkValues getTickmarkValues(AxisRenderingParametersBase xParams)
	{
		return xParams.getTickmarkValues();
	}
	
	/**
	 * Draws one range whose tickmarks have already been initialized, since the arrays and interval
	 * are read from them. Order: axis line, then per major tick its strip, line and label, then
	 * minor lines.
	 */
	private void renderInternal(AxisRenderingParametersBase xParams)
	{
		final AxisRenderingParametersBase renderingParams = xParams;
		double[] majorValues = renderingParams.getTickmarkValues().majorValuesArray();
		double[] minorValues = renderingParams.getTickmarkValues().minorValuesArray();
		// The label interval is the tick interval run through the Scaling handler; with the
		// default identity scaling an interval of 5 stays 5.
		this.getLabelManager().setLabelInterval(this.getScaling().invoke(renderingParams, renderingParams.getTickmarkValues().getInterval()));
		this.getAxisLine().invoke(renderingParams);
		int i = 0;
		while (i < majorValues.length)
		{
			// The index counts from the tickmarks' first index rather than from zero, so strip
			// parity follows the tick's position on the axis; for example, firstIndex 3 and i 0
			// give index 3, which is odd, so no strip starts there.
			int index = renderingParams.getTickmarkValues().getFirstIndex() + i;
			double majorVal = majorValues[i];
			// The last major tick has no successor, so positive infinity marks the missing far
			// edge; the isInfinite check below then keeps a strip from being drawn past it.
			double nextMajorVal = (i < (majorValues.length - 1)) ? majorValues[i + 1] : Double.POSITIVE_INFINITY;
			// Both the tick and its successor are snapped with the current tick's index and
			// interval, then scaled, giving the strip's two edges in scaled units.
			double snappedValue = this.getSnapMajorValue().invoke(renderingParams, majorVal, index, renderingParams.getTickmarkValues().getInterval());
			double firstScaled = this.getSnapMajorValue().invoke(renderingParams, nextMajorVal, index, renderingParams.getTickmarkValues().getInterval());
			double value = this.getScaling().invoke(renderingParams, snappedValue);
			double secondScaled = this.getScaling().invoke(renderingParams, firstScaled);
			// Strips and major lines depend on this check, but the label step below runs whether
			// or not it passes.
			if (this.getShouldRenderLines().invoke(renderingParams, value))
			{
				// strips are drawn on every other major interval
				if (index % 2 == 0)
				{
					// Content is tested at the strip's far edge; the default content handler
					// defers to ShouldRenderLines for that edge.
					boolean renderContent = this.getShouldRenderContent().invoke(renderingParams, secondScaled);
					if (renderContent && !Double.isInfinite(secondScaled))
					{
						this.getStrip().invoke(renderingParams, renderingParams.getStrips(), value, secondScaled);
					}
				}
				// Major rendering info is current only during the line call and is cleared right
				// after, so later handler calls do not see major styling.
				renderingParams.setCurrentRenderingInfo(renderingParams.getMajorRenderingInfo());
				this.getLine().invoke(renderingParams, renderingParams.getMajor(), value);
				renderingParams.setCurrentRenderingInfo(null);
			}
			// Adjustment is applied to the scaled value, not the snapped one. A NaN or infinite
			// result skips only this tick's label, because its line is already drawn.
			double adjustedValue = this.getAdjustMajorValue().invoke(renderingParams, value, index, renderingParams.getTickmarkValues().getInterval());
			if (Double.isNaN(adjustedValue) || Double.isInfinite(adjustedValue))
			{
				i++;
				continue;
			}
			// The flag tells the handler whether this is the final major tick of the range.
			boolean shouldRender = this.getShouldRenderLabel().invoke(renderingParams, adjustedValue, (i == (majorValues.length - 1)));
			if (shouldRender)
			{
				// The label text comes from the snapped, unscaled value, while its position comes
				// from the adjusted, scaled value. The base getLabel returns null, so nothing is
				// queued unless a subclass overrides it.
				Object label = this.getLabel(renderingParams, snappedValue, index, renderingParams.getTickmarkValues().getInterval());
				if (label != null)
				{
					this.getLabelManager().addLabelObject(label, this.getGetLabelLocation().invoke(renderingParams, adjustedValue));
				}
			}
			i++;
		}
		// Minor ticks are only scaled and drawn: no snapping and no ShouldRenderLines check apply
		// to them.
		if (renderingParams.getShouldRenderMinorLines())
		{
			int j = 0;
			while (j < minorValues.length)
			{
				double minorValue = minorValues[j];
				double scaledMinor = this.getScaling().invoke(renderingParams, minorValue);
				renderingParams.setCurrentRenderingInfo(renderingParams.getMinorRenderingInfo());
				this.getLine().invoke(renderingParams, renderingParams.getMinor(), scaledMinor);
				renderingParams.setCurrentRenderingInfo(null);
				j++;
			}
		}
	}
	
	/**
	 * Runs once after every range has queued its labels. Labels that are not FrameworkElements
	 * fill the manager's text blocks in order, element labels are added as they are, and the
	 * text-block count is then set to the number used. For example, three strings and two elements
	 * give a count of 3, and hidden labels give 0.
	 */
	private void renderLabels()
	{
		this.getLabelManager().updateLabelPanel();
		int textBlockIndex = 0;
		if (!this.getLabelManager().getLabelsHidden())
		{
			IEnumerator__1<Object> enumerator = this.getLabelManager().getLabelDataContext().getEnumerator();
			while (enumerator.moveNext())
			{
				Object label = enumerator.getCurrent();
				FrameworkElement element = (FrameworkElement) Caster.dynamicCast(label, FrameworkElement.class);
				
				if (element == null)
				{
					
					((TextBlock)this.getLabelManager().getTextBlock(textBlockIndex)).setText(label.toString());
					textBlockIndex++;
				}
				else
				{
					this.getLabelManager().addLabel(element);
				}
			}
		}
		this.getLabelManager().setTextBlockCount(textBlockIndex);
	}
	
	/**
	 * render calls this when the CreateRenderingParams handler returns null.
	 */
	private void resetLabels()
	{
		this.getLabelManager().resetLabels();
	}
	
	/**
	 * Same values as RenderClosure plus the range currently being initialized, which the anonymous
	 * initializer object reads.
	 */
	class SpreadIntervalClosure
	{
		public RangeInfo rangeInfo;
		public AxisRenderingParametersBase renderingParams;
		public CategoryMode mode;
		
		public int mode2GroupCount;
		public boolean isInverted;
		public GetUnscaledGroupCenterHandler getUnscaledGroupCenter;
	}
	
	/**
	 * Makes every range use the largest tick interval found. The first pass initializes each
	 * range's tickmarks, stores the resulting interval and minor count as that range's overrides,
	 * and tracks the maximum of each over non-NaN intervals. The second pass resets ranges whose
	 * interval equals that maximum to -1 and gives all others the maximum. For example, intervals
	 * 2, 5 and 10 leave the 10 range at -1 and set the others to 10. The minor count given is the
	 * largest seen, which need not come from the range with the largest interval.
	 */
	private void spreadInterval(AxisRenderingParametersBase renderingParams)
	{
		SpreadIntervalClosure closure = new SpreadIntervalClosure();
		closure.renderingParams = renderingParams;
		closure.mode = CategoryMode.MODE0;
		closure.mode2GroupCount = 0;
		closure.isInverted = false;
		// The default maps a group index straight to its position, so index 3 gives 3.0.
		closure.getUnscaledGroupCenter = new GetUnscaledGroupCenterHandler() { 
			public double invoke(int index)
			{
				return (double)index;
			}
		};
		// Presence of a group-center handler decides the swap, but the handler copied in is the
		// unscaled group-center handler.
		if (this.getGetGroupCenter() != null)
		{
			closure.getUnscaledGroupCenter = this.getGetUnscaledGroupCenter();
		}
		// Only category parameters supply a mode, group count and inversion; any other parameters
		// keep MODE0, 0 and false.
		if (Caster.dynamicCast(closure.renderingParams, CategoryAxisRenderingParameters.class) != null)
		{
			closure.mode = ((CategoryAxisRenderingParameters) closure.renderingParams).getCategoryMode();
			closure.mode2GroupCount = ((CategoryAxisRenderingParameters) closure.renderingParams).getMode2GroupCount();
			closure.isInverted = ((CategoryAxisRenderingParameters) closure.renderingParams).getIsInverted();
		}
		IEnumerator__1<RangeInfo> enumerator = closure.renderingParams.getRangeInfos().getEnumerator();

		// Both maxima start below any real value, so the first non-NaN range replaces them.
		double maxInterval = -1.7976931348623157E+308;
		int maxMinorCount = -2147483647;
		
		while (enumerator.moveNext())
		{
			closure.rangeInfo = enumerator.getCurrent();
			closure.renderingParams.setCurrentRangeInfo(closure.rangeInfo);
			// The initializer object packs this range's visible bounds, resolution and overrides
			// together with the axis-wide actual bounds, user interval, window and viewport.
			closure.renderingParams.getTickmarkValues().initialize(new Object() {
				public TickmarkValuesInitializationParameters invoke() {
					TickmarkValuesInitializationParameters par = new TickmarkValuesInitializationParameters();
					par.setVisibleMinimum(closure.rangeInfo.getVisibleMinimum());
					par.setVisibleMaximum(closure.rangeInfo.getVisibleMaximum());				
					par.setActualMinimum(closure.renderingParams.getActualMinimumValue());
					par.setActualMaximum(closure.renderingParams.getActualMaximumValue());					
					par.setResolution(closure.rangeInfo.getResolution());
					par.setHasUserInterval(closure.renderingParams.getHasUserInterval());
					par.setUserInterval(closure.renderingParams.getInterval());
					par.setIntervalOverride(closure.rangeInfo.getIntervalOverride());
					par.setMinorCountOverride(closure.rangeInfo.getMinorCountOverride());
					par.setMode(closure.mode);
					par.setMode2GroupCount(closure.mode2GroupCount);
					par.setWindow(closure.renderingParams.getWindowRect());
					par.setViewport(closure.renderingParams.getViewportRect());
					par.setIsInverted(closure.isInverted);
					par.setGetUnscaledGroupCenter(closure.getUnscaledGroupCenter);
					return par;
				}
			}.invoke());
			// The computed interval and minor count are written back as the range's overrides so
			// that the second pass can compare them with the maximum.
			closure.rangeInfo.setIntervalOverride(closure.renderingParams.getTickmarkValues().getInterval());
			closure.rangeInfo.setMinorCountOverride(closure.renderingParams.getTickmarkValues().getMinorCount());
			// Ranges with a NaN interval do not count toward the maximum.
			if (!Double.isNaN(closure.renderingParams.getTickmarkValues().getInterval()))
			{
				maxInterval = Math.max(maxInterval, closure.renderingParams.getTickmarkValues().getInterval());
				maxMinorCount = Math.max(maxMinorCount, closure.renderingParams.getTickmarkValues().getMinorCount());
			}
		}
		IEnumerator__1<RangeInfo> enumerator2 = closure.renderingParams.getRangeInfos().getEnumerator();
		while (enumerator2.moveNext())
		{
			RangeInfo range = enumerator2.getCurrent();
			// An exact double comparison decides which ranges carry the maximum interval.
			if (range.getIntervalOverride() == maxInterval)
			{
				range.setIntervalOverride(-1.0);
				range.setMinorCountOverride(-1);
			}
			else
			{
				range.setIntervalOverride(maxInterval);
				range.setMinorCountOverride(maxMinorCount);
			}
		}
	}
	
	/**
	 * Runs the Clear handler first, then clears the label manager for the given window and
	 * viewport and refreshes its panel.
	 */
	protected void clearLabels(Rect windowRect, Rect viewportRect)
	{
		this.getClear().invoke();
		this.getLabelManager().clear(windowRect, viewportRect);
		this.getLabelManager().updateLabelPanel();
	}
	
	/**
	 * The defaults leave every handler non-null. ShouldRender, ShouldRenderLines and
	 * ShouldRenderLabel return false, so with the defaults render only clears labels. Scaling,
	 * snapping, adjustment and label-value transform return their input unchanged.
	 */
	public AxisRendererBase(AxisLabelManager _manager)
	{
		this.setClear(new Action() {
			public void invoke() {
			}
		});
		this.setShouldRender(new ShouldRenderHandler() {
			public boolean invoke(Rect windowRect, Rect viewportRect)
			{
				return false;
			}
		});
		this.setOnRendering(new Action() {
			public void invoke()  {
			}
		});
		this.setScaling(new ScaleValueHandler() {
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				return value;
			}
		});
		this.setStrip(new RenderStripHandler() {
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double startValue, double endValue)
			{
			}
		});
		this.setLine(new RenderLineHandler() {
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double value)
			{
			}
		});
		this.setShouldRenderLines(new ShouldRenderLinesHandler() {
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				return false;
			}
		});
		this.setShouldRenderContent(new ShouldRenderContentHandler() {
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				// Looks up the ShouldRenderLines handler at call time, so replacing that handler
				// also changes this default.
				return AxisRendererBase.this.getShouldRenderLines().invoke(renderingParams, value);
			}
		});
		this.setAxisLine(new RenderAxisLineHandler() {
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
			}
		});
		this.setDetermineCrossingValue(new DetermineCrossingValueHandler() {
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
			}
		});
		this.setShouldRenderLabel(new ShouldRenderLabelHandler() {
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean isLastMajorValue)
			{
				return false;
			}
		});
		this.setGetLabelLocation(new GetLabelLocationHandler() {
			public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				return new LabelPosition(value);
			}
		});
		this.setTransformToLabelValue(new TransformToLabelValueHandler() {
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				return value;
			}
		});
		this.setGetLabelForItem(new GetLabelForItemHandler() {
			public Object invoke(Object item)
			{
				return (Object)null;
			}
		});
		this.setSnapMajorValue(new SnapMajorValueHandler() {
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				return majorVal;
			}
		});
		this.setAdjustMajorValue(new AdjustMajorValueHandler() {
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				return majorVal;
			}
		});
		// The label manager is the only collaborator taken from the caller; renderInternal and
		// renderLabels both work through it.
		this.setLabelManager(_manager);
		this.setCreateRenderingParams(new CreateRenderingParamsHandler() {
			public AxisRenderingParametersBase invoke(Rect windowRect, Rect viewportRect)
			{
				return (AxisRenderingParametersBase)null;
			}
		});
	}
	
	/**
	 * Returns null in the base class, so no major label is queued; subclasses supply labels by
	 * overriding this.
	 */
	protected Object getLabel(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
	{
		return null;
	}
	
	/**
	 * Labels are cleared before the ShouldRender check, so a declined render leaves the axis
	 * without labels. They are cleared again after OnRendering and parameter creation.
	 */
	public void render(boolean testMode, Rect windowRect, Rect viewportRect)
	{
		RenderClosure closure = new RenderClosure();
		this.clearLabels(windowRect, viewportRect);
		boolean shouldRender = this.getShouldRender().invoke(windowRect, viewportRect);
		if (shouldRender)
		{
			this.getOnRendering().invoke();
			closure.renderingParams = this.getCreateRenderingParams().invoke(windowRect, viewportRect);
			this.clearLabels(windowRect, viewportRect);
			AxisRenderingParametersBase tempRenderingParams = closure.renderingParams;
			if (tempRenderingParams == null)
			{
				this.resetLabels();
			}
			else
			{
				// Intervals are spread only when there is more than one range and the user has not
				// set an interval.
				if (closure.renderingParams.getRangeInfos().getCount() > 1)
				{
					boolean hasUserInterval = closure.renderingParams.getHasUserInterval();
					if (!hasUserInterval)
					{
						this.spreadInterval(closure.renderingParams);
					}
				}
				IEnumerator__1<RangeInfo> enumerator = closure.renderingParams.getRangeInfos().getEnumerator();
				while (enumerator.moveNext())
				{
					RangeInfo range = enumerator.getCurrent();					
					closure.renderingParams.setCurrentRangeInfo(range);
					// A range is drawn only when both visible bounds are finite and they differ;
					// for example, a minimum and maximum both equal to 4 is skipped.
					if (((!Double.isNaN(range.getVisibleMaximum()) && !Double.isInfinite(range.getVisibleMaximum()))
							&& (!Double.isNaN(range.getVisibleMinimum()) && !Double.isInfinite(range.getVisibleMinimum())))
							&& (range.getVisibleMinimum() != range.getVisibleMaximum()))
					{
						// The crossing value is found and the label panel floated to it before the
						// tickmarks for this range are built.
						this.getDetermineCrossingValue().invoke(closure.renderingParams);
						this.getLabelManager().floatPanel(closure.renderingParams.getCrossingValue());						
						closure.mode = CategoryMode.MODE0;
						closure.mode2GroupCount = 0;
						closure.isInverted = false;
						closure.getUnscaledGroupCenter = new GetUnscaledGroupCenterHandler() { 
							public double invoke(int index)
							{
								return (double)index;
							}
						};
						if (this.getGetGroupCenter() != null)
						{
							closure.getUnscaledGroupCenter = this.getGetUnscaledGroupCenter();
						}
						if (Caster.dynamicCast(closure.renderingParams, CategoryAxisRenderingParameters.class) != null)
						{
							closure.mode = ((CategoryAxisRenderingParameters) closure.renderingParams).getCategoryMode();
							closure.mode2GroupCount = ((CategoryAxisRenderingParameters) closure.renderingParams).getMode2GroupCount();
							closure.isInverted = ((CategoryAxisRenderingParameters) closure.renderingParams).getIsInverted();
						}
						// Initialization reads the overrides that spreadInterval may have stored,
						// through the current range info set above.
						closure.renderingParams.setTickmarkValues(this.getTickmarkValues(closure.renderingParams));
						closure.renderingParams.getTickmarkValues().initialize(new Object() {
							public TickmarkValuesInitializationParameters invoke() {
								TickmarkValuesInitializationParameters par = new TickmarkValuesInitializationParameters();
								par.setVisibleMinimum(closure.renderingParams.getCurrentRangeInfo().getVisibleMinimum());
								par.setVisibleMaximum(closure.renderingParams.getCurrentRangeInfo().getVisibleMaximum());				
								par.setActualMinimum(closure.renderingParams.getActualMinimumValue());
								par.setActualMaximum(closure.renderingParams.getActualMaximumValue());					
								par.setResolution(closure.renderingParams.getCurrentRangeInfo().getResolution());
								par.setHasUserInterval(closure.renderingParams.getHasUserInterval());
								par.setUserInterval(closure.renderingParams.getInterval());
								par.setIntervalOverride(closure.renderingParams.getCurrentRangeInfo().getIntervalOverride());
								par.setMinorCountOverride(closure.renderingParams.getCurrentRangeInfo().getMinorCountOverride());
								par.setMode(closure.mode);
								par.setMode2GroupCount(closure.mode2GroupCount);
								par.setWindow(closure.renderingParams.getWindowRect());
								par.setViewport(closure.renderingParams.getViewportRect());
								par.setIsInverted(closure.isInverted);
								par.setGetUnscaledGroupCenter(closure.getUnscaledGroupCenter);
								return par;
							}
						}.invoke());

						this.renderInternal(closure.renderingParams);
					}
				}
				// Called after the loop so that labels from all ranges reach the panel together.
				this.renderLabels();
			}
		}
	}
	
	/**
	 * Shared by renderInternal, which adds labels, and renderLabels, which pushes them to the
	 * panel.
	 */
	private AxisLabelManager _labelManager;
	
	public AxisLabelManager getLabelManager()
	{
		return _labelManager;
	}
	
	/**
	 * Each setter in this class returns the value it just stored.
	 */
	public AxisLabelManager setLabelManager(AxisLabelManager value)
	{
		return _labelManager = value;
	}
	
	///// AdjustMajorValue
	private AdjustMajorValueHandler _adjustMajorValue;
	
	/**
	 * Maps a scaled major value to the label position value; renderInternal skips the label when
	 * the result is NaN or infinite.
	 */
	public AdjustMajorValueHandler getAdjustMajorValue()
	{			
		return _adjustMajorValue;
	}
	public AdjustMajorValueHandler setAdjustMajorValue(AdjustMajorValueHandler value)
	{
		return _adjustMajorValue = value;
	}		
	///// AxisLine	
	
	private RenderAxisLineHandler _axisLine;
	/**
	 * Called once per rendered range, before any tick is drawn.
	 */
	public RenderAxisLineHandler getAxisLine()
	{
		return _axisLine;
	}
	public RenderAxisLineHandler setAxisLine(RenderAxisLineHandler value)
	{
		return _axisLine = value;
	}
	
	
	///// Clear
	
	private Action _clear;
	
		
	/**
	 * Run by clearLabels before the label manager is cleared.
	 */
	public Action getClear()
	{
		return _clear;
	}
	public Action setClear(Action value)
	{
		return _clear = value;
	}
	 	///// CreateRenderingParams
	private CreateRenderingParamsHandler _createRenderingParams;
	/**
	 * A null result from this handler makes render reset labels instead of drawing.
	 */
	public CreateRenderingParamsHandler getCreateRenderingParams()
	{			
		return _createRenderingParams;
	}
	public CreateRenderingParamsHandler setCreateRenderingParams(CreateRenderingParamsHandler value)
	{
		return _createRenderingParams = value;
	}
 	///// DetermineCrossingValue
	private DetermineCrossingValueHandler _determineCrossingValue;
	/**
	 * Expected to set the parameters' crossing value, which render reads right after calling it.
	 */
	public DetermineCrossingValueHandler getDetermineCrossingValue()
	{
		return _determineCrossingValue;
	}
	
	public DetermineCrossingValueHandler setDetermineCrossingValue(DetermineCrossingValueHandler value)
	{
		return _determineCrossingValue = value;				
	}
		
		
 	///// GetGroupCenter
	
	private GetGroupCenterHandler _getGroupCenter;
	
	/**
	 * Within this class this handler is only tested for null, which decides whether the unscaled
	 * group-center handler replaces the index default.
	 */
	public GetGroupCenterHandler getGetGroupCenter()
	{
		return _getGroupCenter;
		
	}
	public GetGroupCenterHandler setGetGroupCenter(GetGroupCenterHandler value)
	{
			return _getGroupCenter = value;
	}
	
	///// GetLabelForItem
	private GetLabelForItemHandler _getLabelForItem;
	
	public GetLabelForItemHandler getGetLabelForItem()
	{
		return _getLabelForItem;
		
	}
	public GetLabelForItemHandler setGetLabelForItem(GetLabelForItemHandler value)
	{
		return _getLabelForItem = value;	
	}
	
	///// GetLabelLocation
	private GetLabelLocationHandler _getLabelLocation;
	/**
	 * Turns an adjusted value into the position passed to the label manager; the default wraps the
	 * value in a LabelPosition.
	 */
	public GetLabelLocationHandler getGetLabelLocation()
	{
		return _getLabelLocation;		
	}
	
	public GetLabelLocationHandler setGetLabelLocation(GetLabelLocationHandler value)
	{
		return _getLabelLocation = value;
	}

	///// GetUnscaledGroupCenter
	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;

	/**
	 * Passed to tickmark initialization when a group-center handler is set.
	 */
	public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
	{
		return _getUnscaledGroupCenter;
	}
	public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
	{
		return _getUnscaledGroupCenter = value;
	}

	///// Line
 	private RenderLineHandler _line;

	/**
	 * Draws both major and minor lines; the current rendering info tells the call which kind it is
	 * drawing.
	 */
	public RenderLineHandler getLine()
	{
		return _line;		
	}
	
	public RenderLineHandler setLine(RenderLineHandler value)
	{
		return _line = value;
	}
 	///// OnRendering
	
		private Action _onRendering;
		
			
		/**
		 * Runs once per render, after ShouldRender passes and before the parameters are created.
		 */
		public Action getOnRendering()
		{
			return _onRendering;
		}
		
		public Action setOnRendering(Action value)
		{
			return _onRendering = value;
		}
		///// Scaling
 	
	private ScaleValueHandler _scaling;

	/**
	 * Used for tick values, the strip's far edge and the label interval alike, so all of them
	 * share one scale.
	 */
	public ScaleValueHandler getScaling()
	{
		return _scaling;
	};
	
	public ScaleValueHandler setScaling(ScaleValueHandler value)
	{
		return _scaling = value;				
	}
	
	///// ShouldRender
	private ShouldRenderHandler _shouldRender;

	/**
	 * Receives the window and viewport rectangles and gates the whole render after the first label
	 * clear.
	 */
	public ShouldRenderHandler getShouldRender()
	{
		return _shouldRender;
		
	}
	public ShouldRenderHandler setShouldRender(ShouldRenderHandler value)
	{
		return _shouldRender = value;
	}
	
	///// ShouldRenderContent

		private ShouldRenderContentHandler _shouldRenderContent;
		
			
		/**
		 * Receives the scaled far edge of a strip; a false result or an infinite edge drops that
		 * strip.
		 */
		public ShouldRenderContentHandler getShouldRenderContent()
		{
			return _shouldRenderContent;
		}
		
		public ShouldRenderContentHandler setShouldRenderContent(ShouldRenderContentHandler value)
		{
			return _shouldRenderContent = value;
		}
		
		///// ShouldRenderLabel
		private ShouldRenderLabelHandler _shouldRenderLabel;

		/**
		 * Also receives whether the value belongs to the last major tick of the range.
		 */
		public ShouldRenderLabelHandler getShouldRenderLabel()
		{
			return _shouldRenderLabel;
			
		}
		public ShouldRenderLabelHandler setShouldRenderLabel(ShouldRenderLabelHandler value)
		{
			return _shouldRenderLabel = value;
		}
		
		///// ShouldRenderLines	
		private ShouldRenderLinesHandler _shouldRenderLines;
		
		public ShouldRenderLinesHandler getShouldRenderLines()
		{
			return _shouldRenderLines;
		}
		
		public ShouldRenderLinesHandler setShouldRenderLines(ShouldRenderLinesHandler value)
		{
			return _shouldRenderLines = value;
		}
		
		///// SnapMajorValue
		private SnapMajorValueHandler _snapMajorValue;
		
		
		/**
		 * Applied to both a tick and its successor with the same index and interval.
		 */
		public SnapMajorValueHandler getSnapMajorValue()
		{	
			return _snapMajorValue;
		}
		
		public SnapMajorValueHandler setSnapMajorValue(SnapMajorValueHandler value)
		{
			return _snapMajorValue = value;
		}
		
		///// Strip
		private RenderStripHandler _strip;
		
		/**
		 * Called only for even tick indexes, with the scaled start and end of the strip.
		 */
		public RenderStripHandler getStrip()
		{	
			return _strip;
		}
		
		public RenderStripHandler setStrip(RenderStripHandler value)
		{
			return _strip = value;
		}
		
		///// TransformToLabelValue
		private TransformToLabelValueHandler _transformToLabelValue;

		/**
		 * Holds the value transform for labels; its default returns the value unchanged.
		 */
		public TransformToLabelValueHandler getTransformToLabelValue()
		{
			return _transformToLabelValue;
			
		}
		public TransformToLabelValueHandler setTransformToLabelValue(TransformToLabelValueHandler value)
		{
			return _transformToLabelValue = value;
		}

}
