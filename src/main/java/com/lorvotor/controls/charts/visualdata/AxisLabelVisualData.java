package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.Point;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

/** 
 * Represents styling and placement information for axis labels at the current viewport.
 */
public class AxisLabelVisualData
{
	/** 
	 * Creates an instance of the AxisLabelVisualData class
	 */
	public AxisLabelVisualData()
	{
		// NaN marks position, size and panel position as not yet assigned; unlike zero, NaN stays
		// NaN through the arithmetic in scaleByViewport instead of producing a plausible location.
		this.setPosition(new Point(Double.NaN, Double.NaN));
		this.setSize(new Size(Double.NaN, Double.NaN));
		this.setPanelPosition(new Point(Double.NaN, Double.NaN));
	}

	private LabelAppearanceData _appearance;
	/** 
	 * Gets the appearance of labels
	 */
	 public LabelAppearanceData getAppearance()
	 {
	 	return this._appearance;
	 }

	private double _labelPosition;
	/** 
	 * Gets the label position on the axis between 0 and 1
	 */
	 public double getLabelPosition()
	 {
	 	return this._labelPosition;
	 }

	 private Object _labelValue;
	/** 
	 * Gets the value of the axis label
	 */
	 public Object getLabelValue()
	 {
	 	return this._labelValue;
	 }

	 private Point _panelPosition;
	/** 
	 * Gets a point in Device Independent Pixel units, representing the absolute position of the panel
	 */
	 public Point getPanelPosition()
	 {
	 	return this._panelPosition;
	 }

	 private Point _position;
	/** 
	 * Gets a point which indicates the location of the label on the chart, sizes are represented in a number between 0-1, relative to the size of the chart.
	 */
	 public Point getPosition()
	 {
	 	return this._position;
	 }

	 private Size _size;
	/** 
	 * Gets a size which indicates the sizes of the label on the chart, sizes are represented in a number between 0-1, relative to the size of the chart.
	 */
	 public Size getSize()
	 {
	 	return this._size;
	 }

	 /** 
	 * Transforms this AxisLabelVisualData to fit a new viewport
	 * @param viewport - Rect contains viewport data
	 * @param isHorizontalAxis - boolean indicates if it is horizontal
	 */
	public void scaleByViewport(Rect viewport, boolean isHorizontalAxis)
	{
		double labelPosition = this.getLabelPosition();

		if (isHorizontalAxis)
		{
			// Maps the offset along the axis into the viewport's 0..1 range. For example, left
			// 100, width 400 and position 300 give 0.5. Only the axis's own direction is used, so
			// vertical axes read top and height.
			labelPosition = (labelPosition - viewport._left) / viewport._width;
		}
		else
		{
			labelPosition = (labelPosition - viewport._top) / viewport._height;
		}
		this.setLabelPosition(labelPosition);

		// Position and size are normalized on both directions whatever the orientation. Size is
		// only divided, because it is an extent, not a location. A zero viewport width or height
		// yields infinity or NaN.
		double x = (this.getPosition().getX() - viewport._left) / viewport._width;
		double y = (this.getPosition().getY() - viewport._top) / viewport._height;
		this.setPosition(new Point(x, y));

		double width = this.getSize().getWidth() / viewport._width;
		double height = this.getSize().getHeight() / viewport._height;
		this.setSize(new Size(width, height));
	}

	/** 
	 * Scales to from device independent pixel scale to the scale used for this the current viewport.
	 * @param options - VisualDataPixelScalingOptions which provide extra information for more advanced scaling.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Appearance may be null and is skipped. The panel position is always converted, so it
		// must not have been set to null.
		if (this.getAppearance() != null)
		{
			this.getAppearance().scaleFromDevicePixels(options);
		}

		this.setPanelPosition(new Point(DeviceUtils.fromPixelUnits(this.getPanelPosition().getX()), DeviceUtils.fromPixelUnits(this.getPanelPosition().getY())));
	}

	/** 
	 * Gets a string representation of this AxisLabelVisualData
	 */
	 public String serialize(){
		// Writes object-literal text with unquoted keys. The label value and panel position are
		// not included.
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");

		//point
		sb.appendLine("position: { x: " + this.getPosition().getX() + ", y: " + this.getPosition().getY() + "},");

		//size
		sb.appendLine("size: { width: " + this.getSize().getWidth() + ", height: " + this.getSize().getHeight() + "},");

		sb.appendLine("labelPosition: " + this.getLabelPosition() + ",");

		sb.appendLine("appearance: " + 
			(this.getAppearance() != null ? this.getAppearance().serialize() : "null"));

		sb.appendLine("}");
		return sb.toString();
	 }

	public LabelAppearanceData setAppearance(LabelAppearanceData newValue)
	{
		this._appearance = newValue;
		return this._appearance;
	}

	public double setLabelPosition(double newValue)
	{
		this._labelPosition = newValue;
		return this._labelPosition;
	}

	public Object setLabelValue(Object newValue)
	{
		this._labelValue = newValue;
		return this._labelValue;
	}

	public Point setPanelPosition(Point newValue)
	{
		this._panelPosition = newValue;
		return this._panelPosition;
	}

	public Point setPosition(Point newValue)
	{
		this._position = newValue;
		return this._position;
	}

	public Size setSize(Size newValue)
	{
		this._size = newValue;
		return this._size;
	}
}
