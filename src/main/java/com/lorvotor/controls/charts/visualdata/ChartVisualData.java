package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.GetPointsSettings;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import java.util.Objects;

/** 
 * Represents information about rendered visual elements of a Chart.
 */
public class ChartVisualData
{
	/** 
	 * Creates an instance of the ChartVisualData class
	 */
	public ChartVisualData()
	{
		// Axes and series lists exist from construction. Areas, titles and name stay null until
		// assigned, and serialize reads the three area rects without checks.
		this.setAxes(new AxisVisualDataList());
		this.setSeries(new SeriesVisualDataList());
	}

	private AxisVisualDataList _axes;
	/** 
	 * Gets the axes of the chart
	 */
	 public AxisVisualDataList getAxes()
	 {
	 	return this._axes;
	 }

	 private Rect _centralArea;
	/** 
	 * Gets a Rect which represents the central area.
	 */
	 public Rect getCentralArea()
	 {
	 	return this._centralArea;
	 }

	 private Rect _contentArea;
	/** 
	 * Gets a Rect which represents the content area.
	 */
	 public Rect getContentArea()
	 {
	 	return this._contentArea;
	 }

	 private double _dipScalingRatio;
	/** 
	 * Gets the DIP ratio to pixels, for rounding and other pixel-related calculations
	 */
	 public double getDipScalingRatio()
	 {
	 	return this._dipScalingRatio;
	 }

	 private double _height;
	/** 
	 * Gets the height of the control on which the ChartVisualData is generated
	 */
	 public double getHeight()
	 {
	 	return this._height;
	 }

	private boolean _isViewportScaled;
	/** 
	 * Gets a value indicating whether the chart visual is scaled according the the host's viewport.
	 */
	 public boolean getIsViewportScaled()
	 {
	 	return this._isViewportScaled;
	 }

	 private String _name;
	 /** 
	 * Gets the name of the chart
	 */
	public String getName()
	{
		return this._name;
	}

	private Rect _plotArea;
	/** 
	 * Gets a Rect which represents the plot area of the chart
	 */
	public Rect getPlotArea()
	{
		return this._plotArea;
	}

	/** 
	 * Get a serialized string representation of the visual point position of the specified series elements.
	 * @param seriesName - string 	the Series Name.
	 * @param shapeTag - string 	an optional Shape Tag. If supplied only matching shapes will be included.
	 * @param settings - GetPointsSettings 	a GetPointsSettings object which controls the information to be contained in the serialized output.
	 */
	public String getSerializedSeriesPoints(String seriesName, String shapeTag, GetPointsSettings settings)
	{
		// Collects one point list per shape; each matching shape appends its own lists through
		// getPointsOverride.
		List__1 pointsList = new List__1<>(new TypeInfo(List__1.class, new TypeInfo[] { }));

		for (int i = 0; i < this.getSeries().getCount(); i++)
		{
			// Every series with a matching name contributes, not only the first. Objects.equals
			// makes a null seriesName match series whose name is null.
			if (Objects.equals(this.getSeries().inner[i].getName(), seriesName))
			{
				// Per the method's doc, a supplied tag limits the result to shapes carrying that
				// tag.
				List__1 shapes = this.getSeries().inner[i].getShapes().containingTag(shapeTag);
				for (int j = 0; j < shapes.getCount(); j++)
				{
					((PrimitiveVisualData[]) shapes.inner)[j].getPointsOverride(pointsList, settings);
				}

			}
		}

		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("[");
		// Output is an outer array of per-shape arrays of { x, y } objects. Consecutive inner
		// arrays are separated by commas.
		for (int i = 0; i < pointsList.getCount(); i++)
		{
			List__1 points = ((List__1[]) pointsList.inner)[i];

			sb.appendLine(i != 0 ? ", [" : "[");
			for (int j = 0; j < points.getCount(); j++)
			{
				if (j != 0)
				{
					sb.append(", ");
				}

				sb.append("{ x: " + ((Point[]) points.inner)[j].getX() + ", y: " + ((Point[]) points.inner)[j].getY() + "}");
			}

			sb.appendLine("]");
		}
		sb.appendLine("]");

		return sb.toString();
	}

	private SeriesVisualDataList _series;
	/** 
	 * Gets the series visual data of the chart
	 */
	public SeriesVisualDataList getSeries()
	{
		return this._series;
	}

	private ChartTitleVisualData _subtitle;
	/** 
	 * Gets a ChartTitleVisualData object which represents styling and placement information for the subtitle of the chart at the current viewport.
	 */
	public ChartTitleVisualData getSubtitle()
	{
		return this._subtitle;
	}

	private ChartTitleVisualData _title;
	/** 
	 * Gets a ChartTitleVisualData object which represents styling and placement information for the title of the chart at the current viewport.
	 */
	public ChartTitleVisualData getTitle()
	{
		return this._title;
	}

	private double _width;
	/** 
	 * Gets the width of the control on which the ChartVisualData is generated
	 */
	public double getWidth()
	{
		return this._width;
	}

	public AxisVisualDataList setAxes(AxisVisualDataList newValue)
	{
		this._axes = newValue;
		return this._axes;
	}

	public Rect setCentralArea(Rect newValue)
	{
		this._centralArea = newValue;
		return this._centralArea;
	}

	public Rect setContentArea(Rect newValue)
	{
		this._contentArea = newValue;
		return this._contentArea;
	}

	public double setDipScalingRatio(double newValue)
	{
		this._dipScalingRatio = newValue;
		return this._dipScalingRatio;
	}

	public double setHeight(double newValue)
	{
		this._height = newValue;
		return this._height;
	}

	public boolean setIsViewportScaled(boolean newValue)
	{
		this._isViewportScaled = newValue;
		return this._isViewportScaled;
	}

	public String setName(String newValue)
	{
		this._name = newValue;
		return this._name;
	}

	public Rect setPlotArea(Rect newValue)
	{
		this._plotArea = newValue;
		return this._plotArea;
	}

	public SeriesVisualDataList setSeries(SeriesVisualDataList newValue)
	{
		this._series = newValue;
		return this._series;
	}

	public ChartTitleVisualData setSubtitle(ChartTitleVisualData newValue)
	{
		this._subtitle = newValue;
		return this._subtitle;
	}

	public ChartTitleVisualData setTitle(ChartTitleVisualData newValue)
	{
		this._title = newValue;
		return this._title;
	}

	public double setWidth(double newValue)
	{
		this._width = newValue;
		return this._width;
	}

	public Rect getBounds(){
		// Always anchored at 0,0, using the control width and height in whatever units they
		// currently hold.
		return new Rect(0, 0, getWidth(), getHeight());
	}

	/** 
	 * Transforms this ChartVisualData to fit a new viewport
	 */
	public void scaleByViewport()
	{
		//Process axes
		IEnumerator__1<AxisVisualData> ae = this.getAxes().getEnumerator();
		// Each child divides its values in place, so a second call normalizes already-normalized
		// numbers again. This method does not set IsViewportScaled.
		while (ae.moveNext())
		{
			ae.getCurrent().scaleByViewport();
		}

		// Process the series
		IEnumerator__1<SeriesVisualData> se = this.getSeries().getEnumerator();
		while (se.moveNext())
		{
			se.getCurrent().scaleByViewport();
		}

		if (this.getTitle() != null)
		{
			this.getTitle().scaleByViewport();
		}

		if (this.getSubtitle() != null)
		{
			this.getSubtitle().scaleByViewport();
		}
	}

	/** 
	 * Scales to from device independent pixel scale to the scale used for this the current viewport.
	 * @param options - VisualDataPixelScalingOptions which provide extra information for more advanced scaling.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Chart-level size and area rects are converted here; each axis, series and title then
		// converts its own fields with the same options.
		this.setWidth(DeviceUtils.fromPixelUnits(this.getWidth()));
		this.setHeight(DeviceUtils.fromPixelUnits(this.getHeight()));
		this.setCentralArea(DeviceUtils.fromPixelUnits(this.getCentralArea()));
		this.setPlotArea(DeviceUtils.fromPixelUnits(this.getPlotArea()));
		this.setContentArea(DeviceUtils.fromPixelUnits(this.getContentArea()));

		for (int i = 0; i < this.getAxes().getCount(); i++)
		{
			this.getAxes().inner[i].scaleFromDevicePixels(options);
		}

		for (int i = 0; i < this.getSeries().getCount(); i++)
		{
			this.getSeries().inner[i].scaleFromDevicePixels(options);
		}

		if (this.getTitle() != null)
		{
			this.getTitle().scaleFromDevicePixels(options);
		}

		if (this.getSubtitle() != null)
		{
			this.getSubtitle().scaleFromDevicePixels(options);
		}
	}

	/** 
	 * Gets a string representation of this ChartVisualData
	 */
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");

		// Name is written unquoted, unlike the axis name.
		sb.appendLine("name: " + this.getName() + ",");

		sb.appendLine("width: " + this.getWidth() + ",");

		sb.appendLine("height: " + this.getHeight() + ",");

		sb.appendLine("plotArea: { left: " + this.getPlotArea()._left + ", top: " + this.getPlotArea()._top + ", width: " + this.getPlotArea()._width + ", height: " + this.getPlotArea()._height + "}, ");

		sb.appendLine("contentArea: { left: " + this.getContentArea()._left + ", top: " + this.getContentArea()._top + ", width: " + this.getContentArea()._width + ", height: " + this.getContentArea()._height + "}, ");

		sb.appendLine("centralArea: { left: " + this.getCentralArea()._left + ", top: " + this.getCentralArea()._top + ", width: " + this.getCentralArea()._width + ", height: " + this.getCentralArea()._height + "}, ");


		sb.appendLine("isViewportScaled: " + (this.getIsViewportScaled() ? "true" : "false") + ", ");

		sb.appendLine("axes: [");
		for (int i = 0; i < this.getAxes().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append(this.getAxes().inner[i].serialize());
		}

		sb.appendLine("],");

		sb.appendLine("series: [");
		for (int i = 0; i < this.getSeries().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append(this.getSeries().inner[i].serialize());
		}

		sb.appendLine("]");

		// Title and subtitle carry a leading comma because the series array is closed without one.
		// Each is omitted when null.
		if (this.getTitle() != null)
		{
			sb.appendLine(", title: " + this.getTitle().serialize());
		}

		if (this.getSubtitle() != null)
		{
			sb.appendLine(", subtitle: " + this.getSubtitle().serialize());
		}

		// dipScalingRatio always comes last and goes through NumberUtil.doubleToString, whereas
		// width and height use Java's default double text.
		sb.append(", dipScalingRatio: " + NumberUtil.doubleToString(this.getDipScalingRatio()));

		sb.appendLine("}");

		return sb.toString();
	}
}
