/*
 * Checks the chart controls on the entry panel in four ways: reading the chart views' series, axes
 * and data items; drawing them to bitmaps saved as PNG files and counting pixels; and driving them
 * with synthetic touch events and panel actions. Each test starts the app before it and stops the
 * server after it, so tests share no state. Helpers find the inner chart view, draw and save it,
 * tap at points computed from its size or viewport, and set control properties as one-action
 * events. Another helper reads the selection label that the panel fills.
 */
package com.priritix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.ui.Coordinator;
import com.lorvotor.controls.charts.AnchoredCategorySeries;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.BarSeries;
import com.lorvotor.controls.charts.ColumnSeries;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.LineSeries;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.TrendLineType;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.SolidColorBrush;
import com.priritix.EntryPanel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The chart controls of the started app's entry panel; pictures under <build dir>/chart-control. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DVChartTest {
	/**
	 * Expected brush colours of the two series; count compares pixels for exact equality, so
	 * anti-aliased edge pixels of a slightly different value are not counted.
	 */
	static final int BLUE = 0xFF1E88E5, ORANGE = 0xFFFB8C00;
	private final EntryPanel mPanel = new EntryPanel();
	private Coordinator mCoordinator;

	@Before
	public void start() throws Exception {
		GenexusActivity activity = mPanel.start();
		mCoordinator = activity.getCoordinator();
	}

	@After
	public void stop() {
		mPanel.stop();
	}

	<T extends View> T chart(String name) {
		// The coordinator's control wraps the chart and the chart view is its first child; the
		// cast is to whatever type the caller assigns, so a wrong target type fails with
		// ClassCastException at the call site.
		return (T) ((DVChartControl) mCoordinator.getControl(name)).getChildAt(0);
	}

	static Bitmap png(View view, String name) throws Exception {
		Bitmap bitmap = null;
		// Three passes, each running the main looper's pending tasks and then drawing, so work
		// posted by one draw shows in the next; only the last bitmap is saved and returned.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
		}
		// Written under the buildDir system property, or under target when it is unset: the name
		// column gives target/chart-control/column.png.
		File file = new File(System.getProperty("buildDir", "target"), "chart-control/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	static int color(Brush brush) {
		return ((SolidColorBrush) brush).getColor();
	}

	/**
	 * Counts exact ARGB matches, so alpha must be equal too: a half-transparent pixel of the same
	 * hue does not count.
	 */
	static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	static void tap(View view, float x, float y) {
		// Both events share down time t and the up comes 20 ms later; idling the main looper
		// afterwards runs the click and selection work they post before the assertions.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the pie at an angle (degrees clockwise from 3 o'clock), halfway out. */
	static void tapSlice(PieChartView pie, double degrees) {
		// Positive sine moves down on screen, so angles turn clockwise; for a 400 by 300 view r is
		// 150 × 0.7 × 0.5 = 52.5, and 80 degrees lands at about (209.1, 201.7).
		double r = Math.min(pie.getWidth(), pie.getHeight()) / 2.0 * 0.7 * 0.5;
		tap(pie, (float) (pie.getWidth() / 2.0 + r * Math.cos(Math.toRadians(degrees))), (float) (pie.getHeight() / 2.0 + r * Math.sin(Math.toRadians(degrees))));
	}

	void set(String control, String property, Object value) throws Exception {
		// One property-assignment action, run as its own event through the panel.
		mPanel.run(new JSONObject().put("Control", control).put("Property", property).put("Value", value));
	}

	String selection() {
		// Text of the panel's ChartSelection control, which the tests expect to show the label of
		// the item last selected on any chart.
		return ((TextView) mCoordinator.getControl("ChartSelection")).getText().toString();
	}

	/** Column, bar and line charts, normal and stacked, styled from the metadata and the theme. */
	@Test
	public void columnBarAndLineCharts() throws Exception {
		DataChartView column = chart("ColumnChart");
		Bitmap picture = png(column, "column");
		assertEquals(2, column.getSeriesCount());
		assertEquals(BLUE, color(column.getSeriesAt(0).getBrush()));
		assertEquals(ORANGE, color(column.getSeriesAt(1).getBrush()));
		// Over 3000 exact pixels of each colour shows that both series were actually drawn, not
		// just given brushes.
		assertTrue(count(picture, BLUE) > 3000 && count(picture, ORANGE) > 3000);
		assertEquals(TrendLineType.LINEARFIT, ((AnchoredCategorySeries) column.getSeriesAt(0)).getTrendLineType());
		ColumnSeries columns = (ColumnSeries) column.getSeriesAt(0);
		assertEquals(0.5, columns.getXAxis().getGap(), 0);
		assertEquals(0.2, columns.getXAxis().getOverlap(), 1e-6);
		assertEquals(0xFF6A1B9A, color(columns.getXAxis().getLabelTextColor()));
		assertEquals(0xFFC62828, color(columns.getYAxis().getLabelTextColor()));
		assertEquals(11, columns.getXAxis().getLabelTextSize(), 0);
		assertEquals(10, columns.getYAxis().getLabelTextSize(), 0);
		// 0 to 20 in at most 5 intervals, labels drawn with the picture ZZ9.9
		assertEquals(4, columns.getYAxis().getInterval(), 0);
		assertTrue(drawn(column).contains("text: '4.0'") && drawn(column).contains("text: '20.0'"));

		DataChartView stackedColumn = chart("StackedColumnChart");
		png(stackedColumn, "stacked-column");
		// Stacked: the first series holds the totals, in the last series' colour
		assertEquals(ORANGE, color(stackedColumn.getSeriesAt(0).getBrush()));
		assertEquals(BLUE, color(stackedColumn.getSeriesAt(1).getBrush()));
		columns = (ColumnSeries) stackedColumn.getSeriesAt(0);
		assertEquals(0.25, columns.getXAxis().getGap(), 0);
		assertEquals(1, columns.getXAxis().getOverlap(), 0);
		assertEquals(-5, columns.getYAxis().getMinimumValue(), 0);
		assertTrue(drawn(stackedColumn).contains("text: '20 kg'"));

		DataChartView bar = chart("BarChart");
		png(bar, "bar");
		assertEquals(BLUE, color(bar.getSeriesAt(0).getBrush()));
		BarSeries bars = (BarSeries) bar.getSeriesAt(0);
		assertEquals(1, bars.getYAxis().getGap(), 0);
		assertEquals(-0.5, bars.getYAxis().getOverlap(), 0);
		// 20 in at most 3 intervals: 6 rounded up to 7
		assertEquals(7, bars.getXAxis().getInterval(), 0);
		assertTrue(bars.getXAxis().getIsInverted());
		assertTrue(drawn(bar).contains("text: '14.00'"));

		DataChartView stackedBar = chart("StackedBarChart");
		png(stackedBar, "stacked-bar");
		assertEquals(ORANGE, color(stackedBar.getSeriesAt(0).getBrush()));
		assertEquals(BLUE, color(stackedBar.getSeriesAt(1).getBrush()));
		bars = (BarSeries) stackedBar.getSeriesAt(0);
		assertEquals(28.0, ((ChartDataItem) ((List<?>) bars.getDataSource()).get(2)).getValue1(), 0);
		assertEquals(40, bars.getXAxis().getMaximumValue(), 0);
		assertEquals(1, bars.getYAxis().getOverlap(), 0);
		assertTrue(bars.getYAxis().getIsInverted());
		assertTrue(drawn(stackedBar).contains("text: '$ 40'"));

		DataChartView line = chart("LineChart");
		png(line, "line");
		assertEquals(TrendLineType.QUADRATICFIT, ((AnchoredCategorySeries) line.getSeriesAt(1)).getTrendLineType());
		assertEquals(ORANGE, color(line.getSeriesAt(1).getBrush()));
		assertTrue(((LineSeries) line.getSeriesAt(0)).getXAxis().getIsInverted());

		DataChartView stackedLine = chart("StackedLineChart");
		png(stackedLine, "stacked100-line");
		assertEquals(ORANGE, color(stackedLine.getSeriesAt(0).getBrush()));
		assertTrue(((LineSeries) stackedLine.getSeriesAt(0)).getYAxis().getIsInverted());
		assertEquals(100, ((LineSeries) stackedLine.getSeriesAt(0)).getYAxis().getMaximumValue(), 0);
	}

	/** The chart's visual data as drawn: its axis labels' texts among others. */
	static String drawn(DataChartView chart) {
		return chart.exportVisualData().serialize();
	}

	/** Percentages, the others category, value pictures, series text and the selection modes. */
	@Test
	public void pie() throws Exception {
		PieChartView pie = chart("PieChart");
		png(pie, "pie-percentages");
		// This list is the pie's data source as read now, and later assertions read it after Data
		// is set again, so they rely on the control refilling this same list.
		List<ChartDataItem> items = (List<ChartDataItem>) pie.getDataSource();
		assertEquals("45.69 %", items.get(0).getCustomLabel());
		assertEquals("0.41 %", items.get(4).getCustomLabel());
		// At least five data items but four drawn slices: the small ones fold into the others
		// category whose text is asserted next.
		assertEquals(4, pie.exportVisualData().getSlices().getCount());
		assertEquals(" 3 %", pie.getOthersCategoryText());

		// Mode 2: one exploded slice at a time
		tapSlice(pie, 80);
		assertEquals("North", selection());
		tapSlice(pie, 200);
		assertEquals("South", selection());
		assertEquals(1, pie.getExplodedSlices().getCount());
		// The single exploded index is 1, the slice hit by the second tap.
		assertTrue(pie.getExplodedSlices().contains(1));
		png(pie, "pie-mode2");

		// The current data is kept as text so it can be set again after the display properties
		// change, making the control rebuild its labels with them.
		String data = ((DVChartControl) mCoordinator.getControl("PieChart")).getPropertyValue("Data").coerceToString();
		set("PieChart", "PieChartSelectionMode", "3");
		set("PieChart", "PieShowValues", "ShowValues");
		set("PieChart", "PieValuePicture", "ZZ9.99");
		set("PieChart", "Data", new org.json.JSONArray(data));
		assertEquals("45.00", items.get(0).getCustomLabel());
		assertEquals("3.00", pie.getOthersCategoryText());
		// Mode 3: each selected slice explodes too (South stays out)
		tapSlice(pie, 80);
		tapSlice(pie, 310);
		assertEquals(3, pie.getExplodedSlices().getCount());
		png(pie, "pie-mode3-values");

		set("PieChart", "PieChartSelectionMode", "1");
		set("PieChart", "PieShowValues", "ShowSerieText");
		set("PieChart", "Data", new org.json.JSONArray(data));
		// With series text shown, the pie labels its slices from the ValueMarker1 member of each
		// data item.
		assertEquals("ValueMarker1", pie.getLabelMemberPath());
		tapSlice(pie, 310);
		assertEquals("West", selection());
		// Mode 1 selects without exploding: the exploded slices stay as they were
		assertEquals(3, pie.getExplodedSlices().getCount());
		png(pie, "pie-mode1-text");

		// Whole percentages: the truncated ones are rounded up until they sum to 100
		set("PieChart", "PieShowValues", "ShowPercentage");
		set("PieChart", "Data", new org.json.JSONArray("[{\"Label\": \"A\", \"Value1\": 1}, {\"Label\": \"B\", \"Value1\": 1}, {\"Label\": \"C\", \"Value1\": 1}]"));
		png(pie, "pie-whole-percentages");
		// Three equal values give 33.33 % each; truncated to 33 they sum to 99, so one is raised,
		// the first, giving 34 + 33 + 33 = 100.
		assertEquals("34 %|33 %|33 %", items.get(0).getCustomLabel() + "|" + items.get(1).getCustomLabel() + "|" + items.get(2).getCustomLabel());
	}

	/** A tap on a column runs the control's item-selected event with that item; a zoomable chart zooms instead. */
	@Test
	public void tapsSelectOrZoom() throws Exception {
		DataChartView column = chart("ColumnChart");
		png(column, "column-tap");
		// The first series' viewport, the plot area in view pixels, is what the tap point is
		// computed from, so axis labels and margins do not shift it.
		com.lorvotor.system.uicore.Rect viewport = ((ColumnSeries) column.getSeriesAt(0)).getImplementation().getView().getViewport();
		// An x of 2.4 fifths of the width falls inside the third of five equal category slots,
		// which spans 2/5 to 3/5; a y of 90 % of the height stays near the baseline, inside even a
		// short column.
		tap(column, (float) (viewport.getLeft() + viewport.getWidth() * 2.4 / 5), (float) (viewport.getTop() + viewport.getHeight() * 0.9));
		assertEquals("Mar", selection());
		assertEquals(20, ((DVChartControl) mCoordinator.getControl("ColumnChart")).getPropertyValue("SelectedValue").coerceToInt());

		DataChartView line = chart("StackedLineChart");
		png(line, "line-before-zoom");
		// On the zoomable stacked line chart a single tap still selects.
		tap(line, line.getWidth() / 8f, line.getHeight() / 2f);
		assertEquals("Mar", selection());
		// A double tap zooms in
		long t = SystemClock.uptimeMillis();
		// Two tap pairs 120 ms apart; the second pair gets its own down time t + 120, so they form
		// two separate taps close enough together to count as a double tap.
		int[] times = { 0, 20, 120, 140 }, actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			line.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 120, t + times[i], actions[i], line.getWidth() / 2f, line.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		png(line, "line-zoomed");
		assertEquals("Mar", selection());
		// A visible window narrower than 1 after the double tap is taken as zoomed in.
		assertTrue(line.getActualWindowRect().getWidth() < 1);
	}

	/** The values axis limits and new data set by the panel's actions update the chart. */
	@Test
	public void propertiesAndDataUpdateTheChart() throws Exception {
		DataChartView column = chart("ColumnChart");
		ColumnSeries columns = (ColumnSeries) column.getSeriesAt(0);
		set("ColumnChart", "ValuesAxisMaximum", 30);
		set("ColumnChart", "ValuesAxisMinimum", -10);
		assertEquals(30, columns.getYAxis().getMaximumValue(), 0);
		assertEquals(-10, columns.getYAxis().getMinimumValue(), 0);
		png(column, "column-limits");
		set("ColumnChart", "Data", new org.json.JSONArray("[{\"Label\": \"Jun\", \"Value1\": 50, \"Value2\": 5}, {\"Label\": \"Jul\", \"Value1\": 35.5, \"Value2\": 0}]"));
		// After new data the axis limits come from the data: maximum 50 and minimum 0 replace the
		// 30 and -10 set just before.
		assertEquals(50, columns.getYAxis().getMaximumValue(), 0);
		assertEquals(0, columns.getYAxis().getMinimumValue(), 0);
		Bitmap picture = png(column, "column-new-data");
		assertEquals(2, columns.getXAxis().getItemsCount());
		assertTrue(count(picture, BLUE) > 10000);
		DataChartView bar = chart("BarChart");
		set("BarChart", "Data", new org.json.JSONArray("[{\"Label\": \"Jun\", \"Value1\": 50, \"Value2\": 5}]"));
		// The bar chart carries its values on the X axis, so the new maximum shows there.
		assertEquals(50, ((com.lorvotor.controls.charts.BarSeries) bar.getSeriesAt(0)).getXAxis().getMaximumValue(), 0);
	}

	/** The chart utility API and the device API turn the charts' own scrolling off and on. */
	@Test
	public void scrollToggles() throws Exception {
		View control = mCoordinator.getControl("StackedLineChart");
		ScrollView scroll = findScroll(control);
		// With chart scrolling turned off, a drag over the chart scrolls the panel; the UC scroll
		// toggle for DVChart controls, set to true, then gives the drag back to the chart and the
		// panel stays put.
		mPanel.device("ToggleAndroidChartsScroll", "false");
		assertTrue(drag(scroll, control) > 50);
		png(mPanel.activity.getWindow().getDecorView(), "panel-scrolled-by-chart-drag");
		mPanel.device("ToggleAndroidUCScroll", "true", "DVChart");
		assertEquals(0, drag(scroll, control));
	}

	static ScrollView findScroll(View view) {
		// Walks up the parent chain to the nearest ScrollView ancestor; the control must sit
		// inside one, since the walk has no other stop.
		while (!(view instanceof ScrollView))
			view = (View) view.getParent();
		return (ScrollView) view;
	}

	/** Drags 100 pixels down from the middle of the control; how far the panel scrolled back. */
	static int drag(ScrollView scroll, View control) {
		int[] at = new int[2], origin = new int[2];
		// Lets an earlier fling end
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		scroll.computeScroll();
		// Scrolls to 100 pixels above the Y position of the chart's parent, clamped at 0 when the
		// parent is nearer the top.
		scroll.scrollTo(0, Math.max(0, (int) ((View) control.getParent()).getY() - 100));
		shadowOf(Looper.getMainLooper()).idle();
		int start = scroll.getScrollY();
		control.getLocationInWindow(at);
		scroll.getLocationInWindow(origin);
		// The difference of the two window positions is the control's offset inside the scroll
		// view; adding half its size gives its centre in the scroll view's coordinates, where the
		// touch events are dispatched.
		float x = at[0] - origin[0] + control.getWidth() / 2f, y = at[1] - origin[1] + control.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 10 pixels each, then the up at +100, all under down time t.
		for (int i = 1; i <= 10; i++)
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 10 * i, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 100, 0));
		// Dragging down pulls the content down and lowers scrollY, so the result is positive when
		// the panel scrolled: 400 before and 320 after give 80, while 0 means the chart took the
		// drag.
		return start - scroll.getScrollY();
	}
}
