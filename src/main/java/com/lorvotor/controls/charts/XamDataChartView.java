/*
 * Extends the series viewer's view with chart defaults. setDefaultBrushes pulls one palette from
 * the view manager and fills only what is still null, so values set before it runs survive.
 * getDefaultAreaFillOpacity asks the same manager. updateGridMode reorders rendering through the
 * model's canvas render scheduler.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.DeviceUtils;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.uicore.media.Brush;

/**
 * View of a XamDataChartImplementation. Besides the series viewer's view it holds the chart's
 * default look: the palettes taken from the view manager (given to the model where it has none),
 * the font, the font brush and the axis line brush. It also keeps the draw order of gridlines
 * and series in step with the chart's grid mode.
 */
public class XamDataChartView extends SeriesViewerView
{
	public XamDataChartView(XamDataChartImplementation model)
	{
		super(model);
	}

	public XamDataChartImplementation getChartModel()
	{
		// Narrows the base class's model; the constructor only accepts a
		// XamDataChartImplementation.
		return (XamDataChartImplementation) this.getModel();
	}

	private String _font;

	/**
	 * The font family (and optionally ";size") that text of the chart inherits.
	 */
	public String getFont()
	{
		return this._font;
	}

	public String setFont(String value)
	{
		this._font = value;
		return value;
	}

	private Brush _fontBrush;

	public Brush getFontBrush()
	{
		return this._fontBrush;
	}

	public Brush setFontBrush(Brush value)
	{
		this._fontBrush = value;
		return value;
	}

	private Brush _axisLineBrush;

	public Brush getAxisLineBrush()
	{
		return this._axisLineBrush;
	}

	public Brush setAxisLineBrush(Brush value)
	{
		this._axisLineBrush = value;
		return value;
	}

	/**
	 * Length in pixels of the tick marks of a category axis that sets no tick length: 5 device
	 * independent units.
	 */
	public double getDefaultCategoryAxisTickLength()
	{
		return DeviceUtils.toPixelUnits(5);
	}

	/**
	 * The fill opacity of area series that set none.
	 */
	public double getDefaultAreaFillOpacity()
	{
		// The holder starts as NaN, so NaN comes back when the view manager writes no value.
		ByRefParam<Double> opacity = new ByRefParam<Double>(Double.NaN);
		this.getViewManager().getDefaultAreaFillOpacity(opacity);
		return opacity.value;
	}

	/**
	 * Palettes the model already has are kept; the others get the view manager's defaults, the
	 * markers taking the same palettes as the series.
	 */
	@Override
	public void setDefaultBrushes()
	{
		// The base class's defaults are applied first, then the chart's own.
		super.setDefaultBrushes();

		ByRefParam<BrushCollection> fills = new ByRefParam<BrushCollection>(null);
		ByRefParam<BrushCollection> outlines = new ByRefParam<BrushCollection>(null);
		ByRefParam<Brush> otherFill = new ByRefParam<Brush>(null);
		ByRefParam<String> otherFont = new ByRefParam<String>(null);
		ByRefParam<Brush> otherOutline = new ByRefParam<Brush>(null);
		// One call fills all five holders; a holder the manager leaves alone stays null.
		this.getViewManager().getDefaultPalette(fills, outlines, otherFill, otherFont, otherOutline);

		XamDataChartImplementation model = this.getChartModel();
		// Each palette is checked on its own, so a chart that set only its outlines still gets
		// default fills.
		if (model.getBrushes() == null)
		{
			model.setBrushes(fills.value);
		}
		if (model.getOutlines() == null)
		{
			model.setOutlines(outlines.value);
		}
		if (model.getMarkerBrushes() == null)
		{
			model.setMarkerBrushes(fills.value);
		}
		if (model.getMarkerOutlines() == null)
		{
			model.setMarkerOutlines(outlines.value);
		}

		// The font brush takes the manager's other fill, and the axis line brush takes its other
		// outline, again only when unset.
		if (this.getFontBrush() == null)
		{
			this.setFontBrush(otherFill.value);
		}
		if (this.getAxisLineBrush() == null)
		{
			this.setAxisLineBrush(otherOutline.value);
		}
		// Unlike the brushes, the font is overwritten on every call, even with null.
		this.setFont(otherFont.value);
	}

	/**
	 * The axes and series order their rendering by the grid mode, so the scheduler sorts its
	 * targets again and renders.
	 */
	public void updateGridMode(Object gridMode)
	{
		// Sorting comes before scheduling, so the render that follows uses the new order.
		this.getModel().getCanvasRenderScheduler().sortDirty();
		this.getModel().getCanvasRenderScheduler().schedule();
	}
}
