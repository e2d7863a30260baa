/*
 * Robolectric tests that build a DataChartView of fixed size W by H inside an activity, bind axes
 * and series to a small list of Item objects, and render it into bitmaps with native graphics.
 * Checks read drawn pixels by color, the axes' label data contexts, exported marker data and
 * series hit tests. Each test takes a fresh chart from chart(), adds its axes, then binds series
 * to them through add(). Every pixel or label check runs after draw(), which first runs the queued
 * main-looper work. The PNGs written under target/charts are not read back by any test.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotor.graphics.SolidColorBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A DataChartView in an activity with category and numeric axes and the category series,
 * drawn with native graphics (PNGs under target/charts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataChartTest
{
	/**
	 * The chart is measured and laid out at exactly this size, and each bitmap from the
	 * two-argument draw uses it too.
	 */
	static final int W = 480, H = 320;

	/**
	 * Series and axes read these getters through member paths such as "Value", "Label", "Date",
	 * "High" and "Low".
	 */
	public static class Item
	{
		private final String label;
		private final double value;
		private final java.util.Calendar date;
		public Item(String label, double value) { this(label, value, 0); }
		public Item(String label, double value, int day)
		{
			this.label = label;
			this.value = value;
			// day counts days after a fixed start day; GregorianCalendar carries an overflowing
			// day of month into later months, so an offset of 36 lands in a later month.
			this.date = new java.util.GregorianCalendar(2024, 0, 1 + day);
		}
		public java.util.Calendar getDate() { return date; }
		public String getLabel() { return label; }
		public double getValue() { return value; }
		/**
		 * High and Low bracket the value by 2 for RangeAreaSeries; a NaN value gives NaN for both.
		 */
		public double getHigh() { return value + 2; }
		public double getLow() { return value - 2; }
		@Override public String toString() { return label; }
	}

	/** Several items, a gap (NaN) and a negative value. */
	static List<Item> data()
	{
		List<Item> list = new ArrayList<>();
		// Index 2 is negative and index 3 is a gap; the day offsets i * i are 0, 1, 4, 9, 16, 25
		// and 36, unevenly spaced for the date axis.
		double[] values = { 4, 7, -3, Double.NaN, 6, 9, 5 };
		for (int i = 0; i < values.length; i++)
			list.add(new Item("C" + i, values[i], i * i));
		return list;
	}

	/** A category X axis and a numeric Y axis over the items, added to the chart. */
	static CategoryXAxis x(DataChartView chart, List<Item> items)
	{
		CategoryXAxis x = new CategoryXAxis();
		x.setDataSource(items);
		x.setLabel("Label");
		chart.addAxis(x);
		return x;
	}

	static NumericYAxis y(DataChartView chart)
	{
		NumericYAxis y = new NumericYAxis();
		chart.addAxis(y);
		return y;
	}

	/** Binds a horizontal series to the axes and the items, in one color, and adds it. */
	static <T extends HorizontalAnchoredCategorySeries> T add(DataChartView chart, T series, CategoryAxisBase x, NumericYAxis y, List<Item> items, int color)
	{
		series.setXAxis(x);
		series.setYAxis(y);
		series.setValueMemberPath("Value");
		series.setDataSource(items);
		series.setBrush(solid(color));
		series.setOutline(solid(color));
		chart.addSeries(series);
		return series;
	}

	/** The label texts an axis produced in its last render. */
	static List<String> labels(Axis axis)
	{
		List<String> texts = new ArrayList<>();
		// The label data context holds what the axis produced in its last render, so this is read
		// only after draw().
		for (int i = 0; i < axis.getImplementation().getLabelDataContext().getCount(); i++)
			texts.add(String.valueOf(axis.getImplementation().getLabelDataContext().getItem(i)));
		return texts;
	}

	/** The mean position {x, y} of the pixels of exactly the color. */
	static double[] centroid(Bitmap b, int color)
	{
		// Only exact color matches count, so antialiased edges are left out; with no match n is 0
		// and both coordinates come out NaN.
		double sx = 0, sy = 0, n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == color) { sx += x; sy += y; n++; }
		return new double[] { sx / n, sy / n };
	}

	static DataChartView chart()
	{
		// setup() takes the activity through its start-up, and the explicit measure and layout
		// give the chart its size before the first draw.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataChartView chart = new DataChartView(activity);
		activity.setContentView(chart, new ViewGroup.LayoutParams(W, H));
		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		return chart;
	}

	static SolidColorBrush solid(int color)
	{
		SolidColorBrush brush = new SolidColorBrush();
		brush.setColor(color);
		return brush;
	}

	static Bitmap draw(View view, String name) throws Exception
	{
		return draw(view, W, H, name);
	}

	/** Runs the queued work and draws the view on white until it has settled; saves the PNG under target/charts. */
	static Bitmap draw(View view, int width, int height, String name) throws Exception
	{
		Bitmap bitmap = null;
		// Four fixed passes: each idles the main looper so posted work runs, then draws on a fresh
		// white bitmap; only the last pass's bitmap is kept and saved.
		for (int i = 0; i < 4; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			view.draw(new Canvas(bitmap));
		}
		File dir = new File("target/charts");
		// mkdirs does nothing when the folder exists, and each run overwrites the file of the same
		// name.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** Pixels within 110 of the color in each channel (lines are antialiased). */
	static int count(Bitmap b, int color)
	{
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
			{
				int p = b.getPixel(x, y);
				// Example: pure blue (0, 0, 255) matches a pixel (100, 100, 200), since the
				// channel differences are 100, 100 and 55, while white and the gray line (136 per
				// channel) miss it on red.
				if (Math.abs(Color.red(p) - Color.red(color)) < 110 && Math.abs(Color.green(p) - Color.green(color)) < 110 && Math.abs(Color.blue(p) - Color.blue(color)) < 110) n++;
			}
		return n;
	}

	/** Labels, gridlines, strips and title; a format listener; minimum, maximum, interval; inverted axes. */
	@Test
	public void axesDrawLabelsGridlinesStripsAndTitle() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		y.setMajorStroke(solid(Color.RED));
		y.setStrip(solid(Color.rgb(230, 230, 255)));
		y.setTitle("Values");
		// A fixed range of -5 to 15 with interval 5 gives five labels, -5, 0, 5, 10 and 15, each
		// formatted by the listener as "v" plus the double's text.
		y.setMinimumValue(-5);
		y.setMaximumValue(15);
		y.setInterval(5);
		y.setOnFormatLabelListener(new OnAxisFormatLabelListener()
		{
			public String onFormatLabel(Axis axis, AxisFormatLabelEvent event) { return "v" + event.getItem(); }
		});
		add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		Bitmap b = draw(chart, "axes");
		assertEquals("[v-5.0, v0.0, v5.0, v10.0, v15.0]", labels(y).toString());
		assertEquals("[C0, C1, C2, C3, C4, C5, C6]", labels(x).toString());
		assertTrue(count(b, Color.RED) > 300);
		assertTrue(count(b, Color.rgb(230, 230, 255)) > 2000);
		assertEquals("Values", y.getTitle());
		// Axes without title settings, not yet in a chart, take the default title sides.
		assertEquals(AxisTitlePosition.LEFT, new NumericYAxis().getImplementation().getLabelPanel().getTitlePosition(null));
		assertEquals(AxisTitlePosition.BOTTOM, new NumericXAxis().getImplementation().getLabelPanel().getTitlePosition(null));
		// Column areas 4, 7, 3, 6, 9 and 5 sit at categories 0, 1, 2, 4, 5 and 6, so the blue mass
		// centres near 3.3 of 0..6; mirroring the categories moves it to about 2.7, that is left,
		// and inverting the value axis moves it vertically.
		double[] upright = centroid(b, Color.BLUE);
		x.setIsInverted(true);
		y.setIsInverted(true);
		double[] inverted = centroid(draw(chart, "axes-inverted"), Color.BLUE);
		assertTrue(inverted[0] < upright[0] - 20 && Math.abs(inverted[1] - upright[1]) > 20);
	}

	/** A logarithmic numeric axis puts its labels on the powers of ten. */
	@Test
	public void logarithmicAxisLabelsPowers() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = new ArrayList<>();
		// The data run from 1 to 1000, so the labels expected are the four powers of ten; 50 adds
		// no label of its own.
		double[] values = { 1, 10, 100, 1000, 50 };
		for (int i = 0; i < values.length; i++)
			items.add(new Item("L" + i, values[i]));
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		y.setIsLogarithmic(true);
		add(chart, new LineSeries(), x, y, items, Color.BLUE);
		draw(chart, "axis-log");
		assertEquals("[1, 10, 100, 1000]", labels(y).toString());
	}

	/** A date-time category axis places the items by date and labels them. */
	@Test
	public void dateTimeAxisPlacesItemsByDate() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryDateTimeXAxis x = new CategoryDateTimeXAxis();
		x.setDataSource(items);
		x.setDateTimeMemberPath("Date");
		x.setOnFormatLabelListener(new OnAxisFormatLabelListener()
		{
			public String onFormatLabel(Axis axis, AxisFormatLabelEvent event)
			{
				// event.getItem() is a Calendar here; "d/M" numbers months from 1, so a label in
				// the first month ends in "/1".
				return new java.text.SimpleDateFormat("d/M").format(((java.util.Calendar)event.getItem()).getTime());
			}
		});
		chart.addAxis(x);
		NumericYAxis y = y(chart);
		add(chart, new LineSeries(), x, y, items, Color.BLUE);
		Bitmap b = draw(chart, "axis-datetime");
		assertTrue(count(b, Color.BLUE) > 100);
		assertTrue(labels(x).toString(), labels(x).size() > 2 && labels(x).get(0).endsWith("/1"));
		// On an inverted date axis, a point left of a lone item finds its bucket, for category and
		// financial series.
		DataChartView single = chart();
		// The sub-list is copied so the one-item source is a separate list from items.
		List<Item> one = new ArrayList<>(items.subList(0, 1));
		CategoryDateTimeXAxis oneX = new CategoryDateTimeXAxis();
		oneX.setDataSource(one);
		oneX.setDateTimeMemberPath("Date");
		oneX.setIsInverted(true);
		single.addAxis(oneX);
		NumericYAxis oneY = y(single);
		LineSeries line = add(single, new LineSeries(), oneX, oneY, one, Color.BLUE);
		FinancialPriceSeries price = new FinancialPriceSeries();
		price.setXAxis(oneX);
		price.setYAxis(oneY);
		price.setOpenMemberPath("Value");
		price.setHighMemberPath("Value");
		price.setLowMemberPath("Value");
		price.setCloseMemberPath("Value");
		price.setDataSource(one);
		single.addSeries(price);
		draw(single, "axis-datetime-single");
		// The point lies at x 0, left of the lone item; both the line and the financial
		// implementation must answer bucket 0.
		com.lorvotor.system.Point left = new com.lorvotor.system.Point(0, 0.5);
		assertEquals(0, line.getImplementation().getSortingCategoryBucketIndex(left));
		assertEquals(0, ((FinancialSeriesImplementation)price.getImplementation()).getSortingCategoryBucketIndex(left));
	}

	/** Each series type draws its data. */
	@Test
	public void seriesTypesDrawTheirData() throws Exception
	{
		HorizontalAnchoredCategorySeries[] all = { new LineSeries(), new AreaSeries(), new StepLineSeries(), new StepAreaSeries(), new SplineAreaSeries(), new ColumnSeries() };
		for (HorizontalAnchoredCategorySeries series : all)
		{
			// Each series type gets its own chart and its own copy of the data, so one series'
			// pixels never count for another.
			DataChartView chart = chart();
			List<Item> items = data();
			add(chart, series, x(chart, items), y(chart), items, Color.BLUE);
			Bitmap b = draw(chart, series.getClass().getSimpleName());
			assertTrue(series.getClass().getSimpleName(), count(b, Color.BLUE) > 200);
		}
		// A lone value beside a gap keeps its marker, and the rest of the line draws.
		DataChartView lone = chart();
		List<Item> gap = new ArrayList<>();
		for (double value : new double[] { 5, Double.NaN, 7, 8 })
			gap.add(new Item("G" + gap.size(), value));
		NumericYAxis loneY = y(lone);
		// A fixed 0..10 range keeps the values 5, 7 and 8 inside the plot.
		loneY.setMinimumValue(0);
		loneY.setMaximumValue(10);
		LineSeries line = add(lone, new LineSeries(), x(lone, gap), loneY, gap, Color.BLUE);
		line.setMarkerType(MarkerType.CIRCLE);
		line.setMarkerBrush(solid(Color.GREEN));
		Bitmap b = draw(lone, "line-lone-value");
		assertTrue(count(b, Color.BLUE) > 100);
		// Value 5 at index 0 is cut off from the rest by the gap at index 1, so its green marker
		// has to appear in the left third, the first W / 3 = 160 columns.
		assertTrue(count(Bitmap.createBitmap(b, 0, 0, W / 3, H), Color.GREEN) > 10);
		DataChartView chart = chart();
		List<Item> items = data();
		RangeAreaSeries range = new RangeAreaSeries();
		range.setXAxis(x(chart, items));
		range.setYAxis(y(chart));
		// RangeAreaSeries reads the High and Low getters instead of a value path.
		range.setHighMemberPath("High");
		range.setLowMemberPath("Low");
		range.setDataSource(items);
		range.setBrush(solid(Color.BLUE));
		range.setOutline(solid(Color.BLUE));
		chart.addSeries(range);
		assertTrue(count(draw(chart, "RangeAreaSeries"), Color.BLUE) > 200);
		chart = chart();
		// For bars the categories run on the vertical axis and the values on the horizontal one.
		CategoryYAxis categories = new CategoryYAxis();
		categories.setDataSource(items);
		categories.setLabel("Label");
		chart.addAxis(categories);
		NumericXAxis values = new NumericXAxis();
		chart.addAxis(values);
		BarSeries bar = new BarSeries();
		bar.setXAxis(values);
		bar.setYAxis(categories);
		bar.setValueMemberPath("Value");
		bar.setDataSource(items);
		bar.setBrush(solid(Color.BLUE));
		chart.addSeries(bar);
		assertTrue(count(draw(chart, "BarSeries"), Color.BLUE) > 500);
	}

	/** Two column or bar series share each category side by side, or overlap fully; the caller's outline. */
	@Test
	public void columnsAndBarsSideBySideOrOverlapping() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		ColumnSeries red = add(chart, new ColumnSeries(), x, y, items, Color.RED);
		red.setOutline(solid(Color.GREEN));
		// The thick green outline on the red series must show in more than 200 pixels.
		red.getImplementation().setThickness(3);
		Bitmap b = draw(chart, "columns-side-by-side");
		int blue = count(b, Color.BLUE), reds = count(b, Color.RED);
		// Side by side, the two series cover about the same area, within a fifth of the blue
		// count.
		assertTrue(blue > 500 && Math.abs(blue - reds) < blue / 5);
		assertTrue(count(b, Color.GREEN) > 200);
		// With overlap 1 both series take one slot, and blue is expected to be covered down to
		// under a tenth of its earlier pixels.
		x.setOverlap(1);
		b = draw(chart, "columns-overlapping");
		assertTrue(count(b, Color.BLUE) < blue / 10);

		// bars take their slots along the vertical category axis in the same way
		DataChartView bars = chart();
		// This category axis has no label path set.
		CategoryYAxis categories = new CategoryYAxis();
		categories.setDataSource(items);
		bars.addAxis(categories);
		NumericXAxis values = new NumericXAxis();
		bars.addAxis(values);
		for (int color : new int[] { Color.BLUE, Color.RED })
		{
			BarSeries bar = new BarSeries();
			bar.setXAxis(values);
			bar.setYAxis(categories);
			bar.setValueMemberPath("Value");
			bar.setDataSource(items);
			bar.setBrush(solid(color));
			bars.addSeries(bar);
		}
		b = draw(bars, "bars-side-by-side");
		assertTrue(count(b, Color.BLUE) > 500 && Math.abs(count(b, Color.BLUE) - count(b, Color.RED)) < count(b, Color.BLUE) / 5);
	}

	/** Markers, and a trend line of each family in its own brush, at the value it should have. */
	@Test
	public void markersAndTrendLines() throws Exception
	{
		TrendLineType[] types = { TrendLineType.LINEARFIT, TrendLineType.QUADRATICFIT, TrendLineType.EXPONENTIALFIT, TrendLineType.LOGARITHMICFIT, TrendLineType.POWERLAWFIT, TrendLineType.SIMPLEAVERAGE, TrendLineType.WEIGHTEDAVERAGE, TrendLineType.CUMULATIVEAVERAGE };
		// At the last item (position 12) of 2, 5, 8, 5, 8, 11, 8, 11, 14, 11, 14, 17: least squares
		// over positions 1..12 (the exponential one weighted by y), and averages over 3 items.
		double[] last = { 15.615, 15.615, 16.796, 13.703, 15.190, 14, 15, 9.5 };
		for (int t = 0; t < types.length; t++)
		{
			TrendLineType type = types[t];
			DataChartView chart = chart();
			List<Item> items = new ArrayList<>();
			for (int i = 0; i < 12; i++)
				items.add(new Item("T" + i, 2 + i + (i % 3) * 2));
			LineSeries line = add(chart, new LineSeries(), x(chart, items), y(chart), items, Color.BLUE);
			line.setMarkerType(MarkerType.CIRCLE);
			line.setMarkerBrush(solid(Color.GREEN));
			line.setTrendLineType(type);
			line.setTrendLinePeriod(3);
			line.setTrendLineBrush(solid(Color.RED));
			Bitmap b = draw(chart, "trend-" + type.name().toLowerCase());
			assertTrue(type.name(), count(b, Color.RED) > 100);
			assertTrue(type.name(), count(b, Color.GREEN) > 50);
			// The trend's pixel height at the last marker, turned into a value by the first and last markers.
			com.lorvotor.controls.charts.visualdata.MarkerVisualDataList markers = line.exportVisualData().getMarkerShapes();
			// Markers are stored by their item index, so the order in which they are exported does
			// not matter.
			double[] mx = new double[12], my = new double[12];
			for (int i = 0; i < markers.getCount(); i++)
			{
				mx[markers.getItem(i).getIndex()] = markers.getItem(i).getX();
				my[markers.getItem(i).getIndex()] = markers.getItem(i).getY();
			}
			com.lorvotor.system.PointCollection trend = ((AnchoredCategorySeriesImplementation)line.getImplementation()).getAnchoredView().getTrendLineManager().getTrendPolyline().getPoints();
			com.lorvotor.system.Point end = trend.getItem(trend.getCount() - 1);
			// The trend's last point must lie within half a pixel of the last marker's x.
			assertEquals(type.name(), mx[11], end.getX(), 0.5);
			// The pixel y is mapped linearly from marker 0 (value 2) to marker 11 (value 17); for
			// example, a y halfway between them gives 2 + 7.5 = 9.5, the cumulative average 114 /
			// 12.
			assertEquals(type.name(), last[t], 2 + (end.getY() - my[0]) * (17 - 2) / (my[11] - my[0]), 0.01);
		}
	}

	/** Error bars of a fixed size in data units, or of a percentage of each value. */
	static class ErrorCalculator implements com.lorvotor.IErrorBarCalculator
	{
		/**
		 * type picks which of the two answers the series uses: getIndependentValue gives value
		 * itself as a fixed size, and getDependentValue gives value percent of v, so 50 on 7 gives
		 * 3.5.
		 */
		private final com.lorvotor.ErrorBarCalculatorType type;
		private final double value;
		private com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs> changed;
		ErrorCalculator(com.lorvotor.ErrorBarCalculatorType type, double value) { this.type = type; this.value = value; }
		public com.lorvotor.ErrorBarCalculatorType getCalculatorType() { return type; }
		/**
		 * No item column and no constant position: each bar sits at its own item.
		 */
		public com.lorvotor.IFastItemColumn__1<Double> getItemColumn() { return null; }
		public boolean hasConstantPosition() { return false; }
		public double getPosition() { return 0; }
		public double getIndependentValue() { return value; }
		public double getDependentValue(double v) { return v * value / 100; }
		public com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs> getChanged() { return changed; }
		/**
		 * The setter stores the handler and returns it.
		 */
		public com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs> setChanged(com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs> value) { return changed = value; }
	}

	static CategoryErrorBarSettings errorBars(com.lorvotor.ErrorBarCalculatorType type, double value, String color)
	{
		CategoryErrorBarSettings settings = new CategoryErrorBarSettings();
		// Bars in both directions, with 12 px caps and 3 px strokes; the stroke color is given as
		// a string to the brush.
		settings.setEnableErrorBars(EnableErrorBars.BOTH);
		settings.setCalculator(new ErrorCalculator(type, value));
		settings.setErrorBarCapLength(12);
		settings.setStrokeThickness(3);
		com.lorvotor.system.uicore.media.Brush brush = new com.lorvotor.system.uicore.media.Brush();
		brush.setFill(color);
		settings.setStroke(brush);
		return settings;
	}

	/** Error bars of a fixed size on a column series and of a percentage on a line series, capped where they should be. */
	@Test
	public void errorBarsOnCategorySeries() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		y.setMinimumValue(-5);
		y.setMaximumValue(15);
		ColumnSeries column = add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		LineSeries line = add(chart, new LineSeries(), x, y, items, Color.GRAY);
		column.setErrorBarSettings(errorBars(com.lorvotor.ErrorBarCalculatorType.FIXED, 2, "#FF00FF"));
		line.setErrorBarSettings(errorBars(com.lorvotor.ErrorBarCalculatorType.PERCENTAGE, 50, "#00FF00"));
		Bitmap b = draw(chart, "error-bars");
		// Item C1 is 7: the column's caps at 7 + 2 and 7 - 2, the line's at 7 + 3.5 and 7 - 3.5, 5px right of the category centre.
		com.lorvotor.system.uicore.Rect vp = column.getImplementation().getView().getViewport();
		// Category C1's centre lies 1.5 / 7 of the viewport width from its left edge; the sample
		// sits 5 px right of it, inside the 12 px cap but clear of the 3 px vertical bar.
		int cx = (int)Math.round(vp.getLeft() + vp.getWidth() * 1.5 / 7) + 5;
		double[] values = { 9, 5, 10.5, 3.5 };
		int[] colors = { Color.MAGENTA, Color.MAGENTA, Color.GREEN, Color.GREEN };
		for (int i = 0; i < values.length; i++)
		{
			// Rect(0, 0, 1, 1) is the full window, so the value maps into the unzoomed viewport.
			int cy = (int)Math.round(y.getImplementation().getScaledValue(values[i], new ScalerParams(new com.lorvotor.system.uicore.Rect(0, 0, 1, 1), vp, false)));
			assertTrue("cap at " + values[i], count(Bitmap.createBitmap(b, cx - 1, cy - 1, 3, 3), colors[i]) > 0);
			// The 3 by 3 sample from cy + 5 to cy + 7 must hold none of the cap's color, which
			// places the cap within a few pixels of its value.
			assertEquals("nothing 6px off the cap at " + values[i], 0, count(Bitmap.createBitmap(b, cx - 1, cy + 5, 3, 3), colors[i]));
		}
	}

	/** A tap maps to the item under it; zooming raises the window-rect event; new data raises the range event. */
	@Test
	public void tapZoomAndRangeEvents() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		ColumnSeries column = add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		draw(chart, "tap");
		com.lorvotor.system.uicore.Rect vp = column.getImplementation().getView().getViewport();
		// A point at value 4, inside C5's column that runs from 0 to 9, at C5's centre 5.5 / 7 of
		// the way across.
		double yPixel = y.getImplementation().getScaledValue(4, new ScalerParams(new com.lorvotor.system.uicore.Rect(0, 0, 1, 1), vp, false));
		Object tapped = column.getImplementation().getItemFromSeriesPixel(new com.lorvotor.system.Point(vp.getLeft() + vp.getWidth() * 5.5 / 7, yPixel));
		assertEquals(items.get(5), tapped);

		final List<String> events = new ArrayList<>();
		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(true);
		chart.setOnWindowRectChangedListener(new OnWindowRectChangedListener()
		{
			public void onWindowRectChanged(com.lorvotor.controls.SeriesViewerBaseView viewer, RectChangedEvent event) { events.add("window " + event.getNewRect().getWidth()); }
		});
		y.setOnRangeChangedListener(new OnAxisRangeChangedListener()
		{
			public void onRangeChanged(Axis axis, AxisRangeChangedEvent event) { events.add("range " + event.getMaximumValue()); }
		});
		x.setOnRangeChangedListener(new OnAxisRangeChangedListener()
		{
			public void onRangeChanged(Axis axis, AxisRangeChangedEvent event) { events.add("x range " + event.getMaximumValue()); }
		});
		// A window of half width and height, in unit window coordinates; the listener records its
		// width as 0.5.
		chart.setWindowRect(new com.lorvotor.graphics.Rect(0.25, 0.25, 0.5, 0.5));
		draw(chart, "zoomed");
		assertTrue(events.contains("window 0.5"));
		double left = chart.getWindowRect().getLeft();
		long t = android.os.SystemClock.uptimeMillis();
		// A drag from x 300 to 200 in 20 px steps must move the window's left edge right.
		chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 150, 0));
		for (int i = 1; i <= 5; i++)
			chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 300 - 20 * i, 150, 0));
		chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 200, 150, 0));
		draw(chart, "panned");
		assertTrue(chart.getWindowRect().getLeft() > left);
		// Value 30 exceeds every earlier value, so the y axis's range event is expected to report
		// a maximum of 30.0; with eight items the x axis's maximum is expected as 7.0, the last
		// index.
		Item big = new Item("C7", 30);
		items.add(big);
		column.notifyInsertItem(items.size() - 1, big);
		draw(chart, "range-changed");
		assertTrue(events.toString(), events.contains("range 30.0"));
		assertTrue(events.toString(), events.contains("x range 7.0"));
	}

	/** Items added, removed and replaced are redrawn. */
	@Test
	public void dataChangesRedraw() throws Exception
	{
		DataChartView chart = chart();
		List<Item> items = data();
		CategoryXAxis x = x(chart, items);
		NumericYAxis y = y(chart);
		y.setMinimumValue(-5);
		y.setMaximumValue(15);
		ColumnSeries column = add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		int before = count(draw(chart, "data-before"), Color.BLUE);
		// set returns the old item, so the notification gets both the old and the new value; C5
		// drops from 9 to 1, leaving fewer blue pixels.
		Item replaced = items.set(5, new Item("C5", 1));
		column.notifySetItem(5, replaced, items.get(5));
		int afterSet = count(draw(chart, "data-replaced"), Color.BLUE);
		assertTrue(afterSet < before);
		Item removed = items.remove(1);
		// Removing C1 (value 7) changes the blue count.
		column.notifyRemoveItem(1, removed);
		int afterRemove = count(draw(chart, "data-removed"), Color.BLUE);
		assertTrue(afterRemove != afterSet);
		Item added = new Item("N", 14);
		items.add(added);
		// Only the column series is notified, yet the x axis's labels are expected to follow the
		// same list object, with C1 gone and N appended.
		column.notifyInsertItem(items.size() - 1, added);
		draw(chart, "data-added");
		assertEquals("[C0, C2, C3, C4, C5, C6, N]", labels(x).toString());
	}
}
