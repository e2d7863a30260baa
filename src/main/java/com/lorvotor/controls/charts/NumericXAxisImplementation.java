/*
 * Implements the horizontal numeric axis. It scales values to pixel columns with a linear or
 * logarithmic scaler and builds a renderer whose handlers draw vertical gridlines and strips. It
 * places the axis line on the row where the crossing axis shows the crossing value. Every scaling
 * call first picks the scaler and refreshes its cached range, so results follow the current
 * logarithmic flag and actual range. createRenderingParams turns the viewport edges into the
 * visible value range that the renderer lays ticks over. renderAxisOverride then draws the axis
 * for the current window and viewport.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * A horizontal numeric axis: values grow to the right (to the left when inverted), linearly or
 * logarithmically. Gridlines and strips are vertical; the axis line sits at the crossing value of
 * the crossing axis, or at the bottom of the plot area.
 */
public class NumericXAxisImplementation extends NumericAxisBaseImplementation implements IScaler
{
	/**
	 * Both scalers exist for the life of the axis. Choosing one never allocates, but it must
	 * always be followed by updateRange.
	 */
	private final HorizontalLinearScaler _linearScaler = new HorizontalLinearScaler();
	private final HorizontalLogarithmicScaler _logarithmicScaler = new HorizontalLogarithmicScaler();

	public NumericXAxisImplementation()
	{
		this.setDefaultStyleKey(NumericXAxisImplementation.class);
		// The renderer is built once, here, and its handlers capture this axis instance.
		this.setRenderer(this.createRenderer());
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new HorizontalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.HORIZONTAL;
	}

	@Override
	public NumericScaler createScalerOverride()
	{
		// The range is refreshed on each call. For example, with range 0..100, a later change to
		// 0..200 is picked up on the very next scaled value.
		NumericScaler scaler = this.getIsReallyLogarithmic() ? _logarithmicScaler : _linearScaler;
		scaler.updateRange(this.getActualMinimumValue(), this.getActualMaximumValue());
		return scaler;
	}

	@Override
	public double getScaledValue(double value, ScalerParams p)
	{
		return this.createScalerOverride().getScaledValue(value, p);
	}

	@Override
	public double getUnscaledValue(double value, ScalerParams p)
	{
		return this.createScalerOverride().getUnscaledValue(value, p);
	}

	@Override
	public void getScaledValueList(IList__1<Double> results, int start, int count, ScalerParams p)
	{
		// The interface passes a count, but NumericScaler expects an exclusive end. For example,
		// start 2 and count 3 scale items 2, 3 and 4.
		this.createScalerOverride().getScaledValueList(results, start, start + count, p);
	}

	@Override
	public void getUnscaledValueList(IList__1<Double> results, int start, int count, ScalerParams p)
	{
		// Fetches the scaler once, so the range is refreshed once for the whole loop.
		NumericScaler scaler = this.createScalerOverride();
		for (int i = start; i < start + count; i++)
		{
			results.setItem(i, scaler.getUnscaledValue(results.getItem(i), p));
		}
	}

	/**
	 * The pixel row of the axis line: the crossing axis's position of the crossing value, clamped
	 * to the plot, or the bottom of the plot.
	 */
	private double crossingPosition(Rect windowRect, Rect viewportRect)
	{
		AxisImplementation crossing = this.getCrossingAxis();
		Object crossingValue = this.getCrossingValue();
		// With no crossing axis, or a crossing value that is not a Number, the line sits on the
		// bottom edge.
		if (crossing == null || !(crossingValue instanceof Number))
		{
			return viewportRect._bottom;
		}
		// Scaled with the crossing axis's own inversion, not this axis's.
		double y = crossing.getScaledValue(((Number)crossingValue).doubleValue(), new ScalerParams(windowRect, viewportRect, crossing.getIsInverted()));
		if (Double.isNaN(y))
		{
			return viewportRect._bottom;
		}
		// Clamps to the plot. For example, with top 50 and bottom 450, a scaled 520 gives 450 and
		// a scaled 10 gives 50.
		return Math.max(viewportRect._top, Math.min(viewportRect._bottom, y));
	}

	@Override
	public NumericAxisRenderer createRenderer()
	{
		NumericAxisRenderer renderer = super.createRenderer();
		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
		{
			public void invoke(Double crossingValue)
			{
				// The label panel moves only when there are no label settings or the labels are
				// visible.
				if (NumericXAxisImplementation.this.getLabelSettings() == null || NumericXAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
				{
					// The panel is offset from the top of the viewport; for example, a crossing
					// row of 450 with top 50 gives 400.
					NumericXAxisImplementation.this.getLabelPanel().setCrossingValue(crossingValue - NumericXAxisImplementation.this.getViewportRect()._top);
				}
			}
		});
		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				p.setCrossingValue(crossingPosition(p.getWindowRect(), p.getViewportRect()));
				// Stores the relative row as well. This follows the same top-based offset as the
				// float panel action, so both use the same reference edge.
				p.setRelativeCrossingValue(p.getCrossingValue() - p.getViewportRect()._top);
			}
		});
		renderer.setAxisLine(new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				horizontalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
			}
		});
		renderer.setScaling(new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase p, double value)
			{
				// Uses this axis's inversion, unlike crossingPosition, which uses the crossing
				// axis's.
				return getScaledValue(value, new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInverted()));
			}
		});
		renderer.setLine(new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection lines, double value)
			{
				verticalLine(lines, value, p.getViewportRect(), p.getCurrentRenderingInfo());
			}
		});
		renderer.setStrip(new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection lines, double startValue, double endValue)
			{
				verticalStrip(lines, startValue, endValue, p.getViewportRect());
			}
		});
		renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value)
			{
				// Gridlines are drawn only for pixel columns inside the viewport, edges included.
				return value >= p.getViewportRect()._left && value <= p.getViewportRect()._right;
			}
		});
		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value, boolean isLastMajorValue)
			{
				// Floor and ceil widen the test by up to a pixel. For example, with left 10.4, a
				// label at column 10 is still drawn.
				return value >= Math.floor(p.getViewportRect()._left) && value <= Math.ceil(p.getViewportRect()._right);
			}
		});
		renderer.setGetLabelLocation(new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase p, double value)
			{
				// The label is placed at the tick's own pixel column.
				return new LabelPosition(value);
			}
		});
		return renderer;
	}

	/**
	 * One range: the values at the left and right edges of the plot, over its width in pixels.
	 */
	@Override
	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		NumericAxisRenderingParameters renderingParams = super.createRenderingParams(viewportRect, windowRect);
		ScalerParams sp = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		// Converts the viewport edges back to values. When the axis is inverted, left maps to the
		// larger value, so min and max are taken before clamping.
		double left = this.getUnscaledValue(viewportRect._left, sp);
		double right = this.getUnscaledValue(viewportRect._right, sp);
		RangeInfo ri = new RangeInfo();
		// Clamped to the actual range, so zooming out past the data still reports only the axis
		// range.
		ri.setVisibleMinimum(Math.max(Math.min(left, right), this.getActualMinimumValue()));
		ri.setVisibleMaximum(Math.min(Math.max(left, right), this.getActualMaximumValue()));
		// Resolution is the plot width in pixels, over which the visible range spans.
		ri.setResolution(viewportRect._width);
		renderingParams.getRangeInfos().add(ri);
		return renderingParams;
	}

	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
		// Without a series viewer, both rects are empty, but the renderer is still called with
		// them.
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();
		this.getRenderer().render(animate, viewportRect, windowRect);
	}
}
