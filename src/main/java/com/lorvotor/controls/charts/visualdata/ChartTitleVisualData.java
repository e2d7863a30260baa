package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/** 
 * Represents styling and placement information for chart titles at the current viewport.
 */
public class ChartTitleVisualData
{
	/** 
	 * Creates an instance of the ChartTitleVisualData
	 */
	public ChartTitleVisualData()
	{
		// Appearance is created up front so serialize can dereference it without a check. Text
		// plot area and viewport stay null until set.
		this.setAppearance(new LabelAppearanceData());
	}

	private LabelAppearanceData _appearance;
	/** 
	 * Gets the appearance of the title
	 */
	 public LabelAppearanceData getAppearance()
	 {
	 	return this._appearance;
	 }

	 /** 
	 * Gets the height of the viewport
	 */
	 public double getHeight()
	 {
	 	// Reads the viewport directly, so this and getWidth throw NullPointerException until a
	 	// viewport is assigned.
	 	return getViewport()._height;
	 }

	private Rect _textPlotArea;
	/** 
	 * Gets the Rect of the label text
	 */
	 public Rect getTextPlotArea()
	 {
	 	return this._textPlotArea;
	 }

	private Rect _viewport;
	/** 
	 * Gets a Rect which represents the viewport of the title
	 */
	 public Rect getViewport()
	 {
	 	return this._viewport;
	 }

	 /** 
	 * Gets the width of the viewport
	 */
	 public double getWidth()
	 {
	 	return getViewport()._width;
	 }

	/** 
	 * Transforms this ChartTitleVisualData to fit a new viewport
	 */
	public void scaleByViewport()
	{
		// Normalizes the text rect against the title's own viewport. For example, x 150 with
		// viewport left 100 and width 200 gives 0.25. The rect and viewport must share one
		// coordinate space.
		double x = (this.getTextPlotArea()._x - this.getViewport()._left) / this.getViewport()._width;
		double y = (this.getTextPlotArea()._y - this.getViewport()._top) / this.getViewport()._height;
		double width = this.getTextPlotArea()._width / this.getViewport()._width;
		double height = this.getTextPlotArea()._height / this.getViewport()._height;
		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	/** 
	 * Transforms this ChartTitleVisualData to fit a new viewport
	 * @param viewport - Rect which represents the viewport of the title
	 */
	public void scaleByViewport(Rect viewport)
	{
		// Same normalization against a caller-supplied rect; AxisVisualData passes its labels
		// viewport here.
		double x = (this.getTextPlotArea()._x - viewport._left) / viewport._width;
		double y = (this.getTextPlotArea()._y - viewport._top) / viewport._height;
		double width = this.getTextPlotArea()._width / viewport._width;
		double height = this.getTextPlotArea()._height / viewport._height;
		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	/** 
	 * Scales to from device independent pixel scale to the scale used for this the current viewport.
	 * @param options - VisualDataPixelScalingOptions which provide extra information for more advanced scaling.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Only the viewport is converted; the text plot area keeps its units.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
	}

	/** 
	 * Gets a string representation of this ChartTitleVisualData
	 */
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");
		sb.appendLine("viewport: " + VisualDataSerializer.serialize(this.getViewport()) + ", ");
		sb.appendLine("textPlotArea: " + VisualDataSerializer.serialize(this.getTextPlotArea()) + ", ");
		sb.appendLine("appearance: " + this.getAppearance().serialize());
		sb.appendLine("}");
		return sb.toString();
	}

	public LabelAppearanceData setAppearance(LabelAppearanceData newValue)
	{
		this._appearance = newValue;
		return this._appearance;
	}

	public Rect setTextPlotArea(Rect newValue)
	{
		this._textPlotArea = newValue;
		return this._textPlotArea;
	}

	public Rect setViewport(Rect newValue)
	{
		this._viewport = newValue;
		return this._viewport;
	}

	/** 
	 * Transforms this ChartTitleVisualData from scale use with this viewport and to aspect ratio based units without scale
	 */
	public void unScaleByViewport() {
		// Multiplies back by width and height without re-adding left and top, so the result is
		// relative to the viewport origin. For example, 0.25 * 200 gives 50, not 150.
		double x = this.getTextPlotArea()._x * this.getViewport()._width;
		double y = this.getTextPlotArea()._y * this.getViewport()._height;
		double width = this.getTextPlotArea()._width * this.getViewport()._width;
		double height = this.getTextPlotArea()._height * this.getViewport()._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}
	
	/** 
	 * Transforms this ChartTitleVisualData from scale use with this viewport and to aspect ratio based units without scale
	 * @param viewport - Rect which contains the viewport data
	 */
	public void unScaleByViewport(Rect viewport) {
		// Same as the parameterless form, using the supplied rect's width and height.
		double x = this.getTextPlotArea()._x * viewport._width;
		double y = this.getTextPlotArea()._y * viewport._height;
		double width = this.getTextPlotArea()._width * viewport._width;
		double height = this.getTextPlotArea()._height * viewport._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}
}
