package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/** 
 * Represents Axis information for the current viewport.
 */
public class AxisVisualData
{
	private AxisLabelVisualDataList _labels;
	/** 
	 * Gets the list of AxisLabelVisualData objects which represent label styling and placement at the current viewport.
	 */
	 public AxisLabelVisualDataList getLabels()
	 {
	 	return this._labels;
	 }

	 private PrimitiveVisualData _tickMarks;
	/** 
	 * Gets a PrimitiveVisualData object which represents data about the tick marks for each label at the current viewport.
	 */
	 public PrimitiveVisualData getTickMarks()
	 {
	 	return this._tickMarks;
	 }

	private double _tickMarksLength;
	/** 
	 * Gets the tick marks length at the current viewport.
	 */
	 public double getTickMarksLength()
	 {
	 	return this._tickMarksLength;
	 }

	 private PrimitiveVisualData _axisLine;
	/** 
	 * Gets a PrimitiveVisualData object which represents the line of an axis.
	 */
	 public PrimitiveVisualData getAxisLine()
	 {
	 	return this._axisLine;
	 }

	 private PrimitiveVisualData _strips;
	/** 
	 * Gets a PrimitiveVisualData which represents strip lines for this axis.
	 */
	 public PrimitiveVisualData getStrips()
	 {
	 	return this._strips;
	 }

	 private PrimitiveVisualData _majorLines;
	/** 
	 * Gets a PrimitiveVisualData object which represents the major grid lines for this axis.
	 */
	 public PrimitiveVisualData getMajorLines()
	 {
	 	return this._majorLines;
	 }

	 private PrimitiveVisualData _minorLines;
	/** 
	 * Gets a PrimitiveVisualData object which represents the minor grid lines for this axis.
	 */
	 public PrimitiveVisualData getMinorLines()
	 {
	 	return this._minorLines;
	 }

	 private String _type;
	/** 
	 * Gets the type of this axis
	 */
	 public String getType()
	 {
	 	return this._type;
	 }

	 private String _name;
	/** 
	 * Gets the name of this axis
	 */
	 public String getName()
	 {
	 	return this._name;
	 }

	 private Rect _viewport;
	/** 
	 * Gets a Rect which represents the plot area of an axis at the current viewport.
	 */
	 public Rect getViewport()
	 {
	 	return this._viewport;
	 }

	 private Rect _labelsViewport;
	/** 
	 * Gets a Rect which represents the labels viewport of an axis at the current viewport.
	 */
	 public Rect getLabelsViewport()
	 {
	 	return this._labelsViewport;
	 }

	 private Rect _labelsPlotArea;
	/** 
	 * Gets a Rect which represents the plot area of the labels of an axis at the current viewport.
	 */
	 public Rect getLabelsPlotArea()
	 {
	 	return this._labelsPlotArea;
	 }

	 private ChartTitleVisualData _title;
	/** 
	 * Gets a ChartTitleVisualData object which represents styling and placement information for axis titles at the current viewport.
	 */
	 public ChartTitleVisualData getTitle()
	 {
	 	return this._title;
	 }
	
	/** 
	 * Creates an instance of the AxisVisualData class
	 */
	public AxisVisualData()
	{
		// Tick length starts at 0, and the labels list and title are created up front. Line
		// primitives, viewports, name and type stay null until assigned.
		this.setTickMarksLength(0);
		this.setLabels(new AxisLabelVisualDataList());
		this.setTitle(new ChartTitleVisualData());
	}

	/** 
	 * Transforms this AxisVisualData to fit a new viewport
	 */
	public void scaleByViewport()
	{
		// Any type other than the two Y axis names, including a null type, counts as horizontal,
		// so its labels are normalized along x.
		boolean isHorizontal = !"NumericYAxis".equals(this.getType()) &&
			!"CategoryYAxis".equals(this.getType());

		//Process labels
		IEnumerator__1<AxisLabelVisualData> e = this.getLabels().getEnumerator();
		// Labels, tick marks, axis line and title are normalized against the labels viewport,
		// while grid lines and strips use the plot viewport. Swapping the two rects would misplace
		// elements.
		while (e.moveNext()){
			e.getCurrent().scaleByViewport(this.getLabelsViewport(), isHorizontal);
		}

		//Process tick marks
		this.getTickMarks().scaleByViewport(this.getLabelsViewport());


		// Tick marks, axis line, grid lines and strips are dereferenced without null checks here,
		// so all of them must be assigned before this runs.
		this.getAxisLine().scaleByViewport(this.getLabelsViewport());

		// The constructor creates a title, but setTitle can replace it with null.
		if (this.getTitle() != null)
		{
			this.getTitle().scaleByViewport(this.getLabelsViewport());
		}


		//Process grids
		this.getMajorLines().scaleByViewport(this.getViewport());

		this.getMinorLines().scaleByViewport(this.getViewport());

		//Process strips
		this.getStrips().scaleByViewport(this.getViewport());

	}

	/** 
	 * Scales to from device independent pixel scale to the scale used for this the current viewport.
	 * @param options - VisualDataPixelScalingOptions which provide extra information for more advanced scaling.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Rects and tick length go through DeviceUtils.fromPixelUnits, while labels and child
		// primitives receive the same options, so every part ends in one unit system.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
		this.setTickMarksLength(DeviceUtils.fromPixelUnits(this.getTickMarksLength()));

		this.setLabelsViewport(DeviceUtils.fromPixelUnits(this.getLabelsViewport()));
		this.setLabelsPlotArea(DeviceUtils.fromPixelUnits(this.getLabelsPlotArea()));

		for (int i = 0; i < this.getLabels().getCount(); i++)
		{
			this.getLabels().inner[i].scaleFromDevicePixels(options);
		}

		if (this.getTitle() != null)
		{
			this.getTitle().scaleFromDevicePixels(options);
		}

		if (this.getAxisLine() != null)
		{
			this.getAxisLine().scaleFromDevicePixels(options);
		}

		if (this.getTickMarks() != null)
		{
			this.getTickMarks().scaleFromDevicePixels(options);
		}

		if (this.getAxisLine() != null)
		{
			if (this.getMajorLines() != null)
			{
				this.getMajorLines().scaleFromDevicePixels(options);
			}
			if (this.getMinorLines() != null)
			{
				this.getMinorLines().scaleFromDevicePixels(options);
			}
			if (this.getStrips() != null)
			{
				this.getStrips().scaleFromDevicePixels(options);
			}
		}
	}

	/** 
	 * Gets a string representation of this AxisVisualData
	 */
	 public String serialize()
	 {
		// Keys are unquoted. Name, type and tick length are wrapped in quotes, so a null name
		// prints as the quoted text null.
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");

		sb.appendLine("name: \"" + this.getName() + "\",");

		sb.appendLine("type: \"" + this.getType() + "\", ");

		sb.appendLine("tickMarksLength: \"" + NumberUtil.doubleToString(this.getTickMarksLength()) + "\", ");

		sb.appendLine("viewport: " + VisualDataSerializer.serialize(this.getViewport()) + ", ");

		sb.appendLine("labelsViewport: " + VisualDataSerializer.serialize(this.getLabelsViewport()) + ", ");

		// labelsPlotArea is left out entirely when null, whereas the entries below print null.
		if (this.getLabelsPlotArea() != null)
		{
			sb.appendLine("labelsPlotArea: " + VisualDataSerializer.serialize(this.getLabelsPlotArea()) + ", ");
		}

		sb.appendLine("labels: [");

		// The separator goes before every label except the first, so no trailing comma follows the
		// last label.
		for (int i = 0; i < this.getLabels().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append(this.getLabels().inner[i].serialize());
		}

		sb.appendLine("],");

		if (this.getTitle() != null)
		{
			sb.appendLine("title: " + (this.getTitle() != null ? this.getTitle().serialize() : "null") + ", ");
		}

		sb.appendLine("axisLine: " + (this.getAxisLine() != null ? this.getAxisLine().serialize() : "null") + ", ");

		sb.appendLine("tickMarks: " + (this.getTickMarks() != null ? this.getTickMarks().serialize() : "null") + ", ");

		// Major lines, minor lines and strips are written only when an axis line exists, matching
		// the gate in scaleFromDevicePixels. Strips is the last entry in this block and carries no
		// separator.
		if (this.getAxisLine() != null)
		{
			sb.appendLine("majorLines: " + (this.getMajorLines() != null ? this.getMajorLines().serialize() : "null")+ ", ");

			sb.appendLine("minorLines: " + (this.getMinorLines() != null ? this.getMinorLines().serialize() : "null")+ ", ");

			sb.appendLine("strips: " + (this.getStrips() != null ? this.getStrips().serialize(): "null"));
		}
		sb.appendLine("}");
		return sb.toString();
	 }

	public PrimitiveVisualData setAxisLine(PrimitiveVisualData newValue)
	{
		this._axisLine = newValue;
		return this._axisLine;
	}

	public AxisLabelVisualDataList setLabels(AxisLabelVisualDataList newValue)
	{
		this._labels = newValue;
		return this._labels;
	}

	public Rect setLabelsPlotArea(Rect newValue)
	{
		this._labelsPlotArea = newValue;
		return this._labelsPlotArea;
	}

	public Rect setLabelsViewport(Rect newValue)
	{
		this._labelsViewport = newValue;
		return this._labelsViewport;
	}

	public PrimitiveVisualData setMajorLines(PrimitiveVisualData newValue)
	{
		this._majorLines = newValue;
		return this._majorLines;
	}

	public PrimitiveVisualData setMinorLines(PrimitiveVisualData newValue)
	{
		this._minorLines = newValue;
		return this._minorLines;
	}

	public String setName(String newValue)
	{
		this._name = newValue;
		return this._name;
	}

	public PrimitiveVisualData setStrips(PrimitiveVisualData newValue)
	{
		this._strips = newValue;
		return this._strips;
	}

	public PrimitiveVisualData setTickMarks(PrimitiveVisualData newValue)
	{
		this._tickMarks = newValue;
		return this._tickMarks;
	}

	public double setTickMarksLength(double newValue)
	{
		this._tickMarksLength = newValue;
		return this._tickMarksLength;
	}

	public ChartTitleVisualData setTitle(ChartTitleVisualData newValue)
	{
		this._title = newValue;
		return this._title;
	}

	public String setType(String newValue)
	{
		this._type = newValue;
		return this._type;
	}

	public Rect setViewport(Rect newValue)
	{
		this._viewport = newValue;
		return this._viewport;
	}
}
