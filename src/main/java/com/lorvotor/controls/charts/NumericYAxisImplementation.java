/*
 * Implements the vertical numeric axis. It maps values to pixel rows with a linear or logarithmic
 * scaler and builds a renderer whose handlers draw horizontal gridlines and strips. It puts the
 * axis line in the column where the crossing axis shows the crossing value. Each scaling call
 * reselects the scaler and reloads its cached range first, so results track the current
 * logarithmic flag and actual range. createRenderingParams turns the top and bottom of the
 * viewport into the visible value range used for ticks. renderAxisOverride draws the axis with the
 * current window and viewport.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * A vertical numeric axis: values grow upwards (downwards when inverted), linearly or
 * logarithmically. Gridlines and strips are horizontal; the axis line sits at the crossing value
 * of the crossing axis, or at the left of the plot area.
 */
public class NumericYAxisImplementation extends NumericAxisBaseImplementation implements IScaler
{
	/**
	 * Both scalers live as long as the axis. Each choice of one is followed by updateRange,
	 * because its cached range may be stale.
	 */
	private final VerticalLinearScaler _linearScaler = new VerticalLinearScaler();
	private final VerticalLogarithmicScaler _logarithmicScaler = new VerticalLogarithmicScaler();

	public NumericYAxisImplementation()
	{
		this.setDefaultStyleKey(NumericYAxisImplementation.class);
		// The renderer is created once per axis, and its handlers refer back to this instance.
		this.setRenderer(this.createRenderer());
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new VerticalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.VERTICAL;
	}

	@Override
	public NumericScaler createScalerOverride()
	{
		// Range reloaded every call. For example, an axis that goes from 0..10 to 0..50 scales the
		// next value against 0..50.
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
		// The interface takes a count, but NumericScaler takes an exclusive end. For example,
		// start 0 and count 4 scale items 0 to 3.
		this.createScalerOverride().getScaledValueList(results, start, start + count, p);
	}

	@Override
	public void getUnscaledValueList(IList__1<Double> results, int start, int count, ScalerParams p)
	{
		// One scaler, and one range refresh, for the whole loop.
		NumericScaler scaler = this.createScalerOverride();
		for (int i = start; i < start + count; i++)
		{
			results.setItem(i, scaler.getUnscaledValue(results.getItem(i), p));
		}
	}

	/**
	 * The pixel column of the axis line: the crossing axis's position of the crossing value,
	 * clamped to the plot, or the left of the plot.
	 */
	private double crossingPosition(Rect windowRect, Rect viewportRect)
	{
		AxisImplementation crossing = this.getCrossingAxis();
		Object crossingValue = this.getCrossingValue();
		// With no crossing axis, or a crossing value that is not a Number, the line sits on the
		// left edge.
		if (crossing == null || !(crossingValue instanceof Number))
		{
			return viewportRect._left;
		}
		// Scaled with the crossing axis's inversion setting.
		double x = crossing.getScaledValue(((Number)crossingValue).doubleValue(), new ScalerParams(windowRect, viewportRect, crossing.getIsInverted()));
		if (Double.isNaN(x))
		{
			return viewportRect._left;
		}
		// Clamps into the plot. For example, with left 40 and right 640, a scaled 700 becomes 640
		// and a scaled -5 becomes 40.
		return Math.max(viewportRect._left, Math.min(viewportRect._right, x));
	}

	@Override
	public NumericAxisRenderer createRenderer()
	{
		NumericAxisRenderer renderer = super.createRenderer();
		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
		{
			public void invoke(Double crossingValue)
			{
				// The label panel follows the crossing only when there are no label settings or
				// the labels are visible.
				if (NumericYAxisImplementation.this.getLabelSettings() == null || NumericYAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
				{
					// The offset is measured from the left of the viewport; for example, column
					// 340 with left 40 gives 300.
					NumericYAxisImplementation.this.getLabelPanel().setCrossingValue(crossingValue - NumericYAxisImplementation.this.getViewportRect()._left);
				}
			}
		});
		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				p.setCrossingValue(crossingPosition(p.getWindowRect(), p.getViewportRect()));
				// The relative column uses the same left-based offset as the float panel action.
				p.setRelativeCrossingValue(p.getCrossingValue() - p.getViewportRect()._left);
			}
		});
		renderer.setAxisLine(new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				verticalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
			}
		});
		renderer.setScaling(new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase p, double value)
			{
				// Uses this axis's inversion, not the crossing axis's.
				return getScaledValue(value, new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInverted()));
			}
		});
		renderer.setLine(new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection lines, double value)
			{
				horizontalLine(lines, value, p.getViewportRect(), p.getCurrentRenderingInfo());
			}
		});
		renderer.setStrip(new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection lines, double startValue, double endValue)
			{
				horizontalStrip(lines, startValue, endValue, p.getViewportRect());
			}
		});
		renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value)
			{
				// Gridlines are drawn only for rows inside the viewport, top and bottom included.
				return value >= p.getViewportRect()._top && value <= p.getViewportRect()._bottom;
			}
		});
		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value, boolean isLastMajorValue)
			{
				// Floor and ceil let a label sit up to a pixel beyond a fractional edge. For
				// example, with bottom 449.6, row 450 is still labelled.
				return value >= Math.floor(p.getViewportRect()._top) && value <= Math.ceil(p.getViewportRect()._bottom);
			}
		});
		renderer.setGetLabelLocation(new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase p, double value)
			{
				// The label goes at the tick's own pixel row.
				return new LabelPosition(value);
			}
		});
		return renderer;
	}

	/**
	 * One range: the values at the top and bottom edges of the plot, over its height in pixels.
	 */
	@Override
	public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		NumericAxisRenderingParameters renderingParams = super.createRenderingParams(viewportRect, windowRect);
		ScalerParams sp = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		// Here left holds the value at the top edge and right the value at the bottom. Since
		// values grow upwards, the top is normally the larger one, so min and max are taken before
		// clamping.
		double left = this.getUnscaledValue(viewportRect._top, sp);
		double right = this.getUnscaledValue(viewportRect._bottom, sp);
		RangeInfo ri = new RangeInfo();
		ri.setVisibleMinimum(Math.max(Math.min(left, right), this.getActualMinimumValue()));
		// Clamped to the actual range, so the visible range never extends past the axis bounds.
		ri.setVisibleMaximum(Math.min(Math.max(left, right), this.getActualMaximumValue()));
		// Resolution is the plot height in pixels.
		ri.setResolution(viewportRect._height);
		renderingParams.getRangeInfos().add(ri);
		return renderingParams;
	}

	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
		// Without a series viewer, both rects are empty, and the renderer is still asked to render
		// with them.
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();
		this.getRenderer().render(animate, viewportRect, windowRect);
	}
}
