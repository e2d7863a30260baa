/*
 * Builds a chart with a green column series and a blue line series with circle markers over one
 * category axis and one numeric axis, draws it once, then exports its visual data. The asserts
 * cross-check the exported pieces against each other in pixels: column centres against category
 * label positions, column bottoms against the zero label, and marker positions against column
 * tops. Finally `scaleByViewport` converts the same shapes to fractions of the plot area.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.lorvotor.GetPointsSettings;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.MarkerVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.Rect;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * A DataChartView's exportVisualData answers its axes' shapes and labels and its
 * series' shapes and markers in chart coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualDataExportTest
{
	/**
	 * Exporting works from the state left by the last draw, which is why `draw` runs before
	 * `exportVisualData`.
	 */
	@Test
	public void exportAnswersShapesLabelsAndMarkers() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		List<DataChartTest.Item> items = DataChartTest.data();
		CategoryXAxis x = DataChartTest.x(chart, items);
		NumericYAxis y = DataChartTest.y(chart);
		DataChartTest.add(chart, new ColumnSeries(), x, y, items, Color.GREEN);
		LineSeries line = DataChartTest.add(chart, new LineSeries(), x, y, items, Color.BLUE);
		// Only with a marker type set does the line export marker shapes.
		line.setMarkerType(MarkerType.CIRCLE);
		y.setTitle("Values");
		DataChartTest.draw(chart, "visual-export");
		ChartVisualData data = chart.exportVisualData();

		// Axes come back in the order they were added, x first, so index 1 in `categories` is the
		// label C1.
		AxisVisualData categories = data.getAxes().inner[0], values = data.getAxes().inner[1];
		assertEquals("C1", categories.getLabels().inner[1].getAppearance().getText());
		assertEquals("0", values.getLabels().inner[0].getAppearance().getText());
		Rect title = values.getTitle().getTextPlotArea();
		// The y-axis title is drawn rotated, so its text area is taller than it is wide.
		assertTrue(title.getHeight() > title.getWidth());
		SeriesVisualData columns = data.getSeries().inner[0], lines = data.getSeries().inner[1];
		// Six columns (one value is missing), C1's from its label's centre up to its value, down to the 0 label.
		assertEquals(6, columns.getShapes().containingTag("Main").getCount());
		RectangleVisualData c1 = (RectangleVisualData)columns.getShapes().containingTag("Main").inner[1];
		// Label positions are pixel coordinates along each axis, which the shapes are compared
		// against to within half a pixel.
		double centre = categories.getLabels().inner[1].getLabelPosition(), zero = values.getLabels().inner[0].getLabelPosition();
		assertEquals(centre, c1.getLeft() + c1.getWidth() / 2, 0.5);
		assertEquals(zero, c1.getTop() + c1.getHeight(), 0.5);
		// A circle marker on each value, the line's at the column's top.
		assertEquals(6, lines.getMarkerShapes().getCount());
		MarkerVisualData m1 = lines.getMarkerShapes().inner[1];
		// The marker type is exported as the text "Circle", and `getIndex` gives the data item's
		// position, 1 here.
		assertEquals("Circle", m1.getMarkerType());
		assertEquals(1, m1.getIndex());
		assertEquals(centre, m1.getX(), 0.5);
		assertEquals(c1.getTop(), m1.getY(), 0.5);
		// Both unnamed series' main shapes, six columns and the line's two runs around the gap,
		// serialize as one readable array of point arrays.
		assertEquals(8, new JSONArray(data.getSerializedSeriesPoints(columns.getName(), "Main", new GetPointsSettings())).length());
		// Scaled to the plot area, C1's centre is 1.5 of the 7 categories across.
		data.scaleByViewport();
		// 1.5 / 7 is about 0.214 of the plot width; after scaling, the marker and the column
		// centre both hold that fraction.
		assertEquals(1.5 / 7, m1.getX(), 1e-3);
		assertEquals(1.5 / 7, c1.getLeft() + c1.getWidth() / 2, 1e-3);
	}
}
