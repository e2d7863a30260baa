/*
 * Draws scatter, scatter line, spline, polar line and radial line series on a 400 by 400
 * DataChartView. The checks count exact-colour pixels and read exported visual data, the trend
 * polyline, tap events and the window rect. chart() attaches the view to an activity, and draw
 * measures and lays it out to 400 by 400 before each render. scatter binds any ScatterBase to the
 * given axes, with X and Y member paths matching P's getters and a solid brush, before adding it
 * to the chart.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvotor.controls.charts.DataChartTest.solid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.controls.SeriesViewerBaseView;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Scatter, polar and radial series on a DataChartView in an activity, drawn with native
 * graphics (PNGs under target/charts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScatterPolarRadialTest
{
	static final int SIZE = 400;

	public static class P
	{
		private final double x;
		private final double y;
		public P(double x, double y) { this.x = x; this.y = y; }
		public double getX() { return x; }
		public double getY() { return y; }
		/**
		 * The x value is truncated to an int, so P(1, 5) is named C1; the radial test labels its
		 * categories with this.
		 */
		public String getName() { return "C" + (int)x; }
	}

	/** Error bars of a fixed size in data units. */
	static class FixedError implements IErrorBarCalculator
	{
		private final double size;
		private EventHandler__1<EventArgs> changed;
		FixedError(double size) { this.size = size; }
		/**
		 * The calculator answers the same size for any value, with no item column and no constant
		 * position.
		 */
		public ErrorBarCalculatorType getCalculatorType() { return ErrorBarCalculatorType.FIXED; }
		public IFastItemColumn__1<Double> getItemColumn() { return null; }
		public boolean hasConstantPosition() { return false; }
		public double getPosition() { return 0; }
		public double getIndependentValue() { return size; }
		public double getDependentValue(double value) { return size; }
		public EventHandler__1<EventArgs> getChanged() { return changed; }
		public EventHandler__1<EventArgs> setChanged(EventHandler__1<EventArgs> value) { return changed = value; }
	}

	static List<P> points(double... xy)
	{
		List<P> list = new ArrayList<>();
		// Values are read in x, y pairs; an odd count throws on the last pair.
		for (int i = 0; i < xy.length; i += 2)
			list.add(new P(xy[i], xy[i + 1]));
		return list;
	}

	static DataChartView chart()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataChartView chart = new DataChartView(activity);
		activity.setContentView(chart, new ViewGroup.LayoutParams(SIZE, SIZE));
		return chart;
	}

	static Bitmap draw(View view, String name) throws Exception
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, SIZE, SIZE);
		return DataChartTest.draw(view, SIZE, SIZE, name);
	}

	/**
	 * Only exact ARGB matches count, so anti-aliased edge pixels of another shade do not. Every
	 * pixel is scanned, not a sample.
	 */
	static int count(Bitmap bitmap, int color)
	{
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	static <T extends ScatterBase> T scatter(T series, DataChartView chart, NumericXAxis x, NumericYAxis y, List<P> data, int color)
	{
		series.setXAxis(x);
		series.setYAxis(y);
		series.setXMemberPath("X");
		series.setYMemberPath("Y");
		series.setDataSource(data);
		series.setBrush(solid(color));
		chart.addSeries(series);
		return series;
	}

	@Test
	public void scatterLineAndSplineSeriesWithMarkersATrendLineAndErrorBars() throws Exception
	{
		DataChartView chart = chart();
		NumericXAxis x = new NumericXAxis();
		NumericYAxis y = new NumericYAxis();
		chart.addAxis(x);
		chart.addAxis(y);
		// X runs 101 to 105, far from 0, and the Y values lie exactly on a line.
		ScatterSeries dots = scatter(new ScatterSeries(), chart, x, y, points(101, 1, 102, 2, 103, 3, 104, 4, 105, 5), Color.RED);
		dots.setTrendLineType(TrendLineType.LINEARFIT);
		ScatterErrorBarSettings errorBars = new ScatterErrorBarSettings();
		errorBars.setEnableErrorBarsVertical(EnableErrorBars.BOTH);
		errorBars.setVerticalCalculator(new FixedError(0.5));
		com.lorvotor.system.uicore.media.Brush magenta = new com.lorvotor.system.uicore.media.Brush();
		// The magenta fill equals Color.MAGENTA, 0xFFFF00FF, which the pixel count below matches.
		magenta.setFill("#FF00FF");
		errorBars.setVerticalStroke(magenta);
		// A 3-pixel stroke gives the error bars enough exact magenta pixels to pass the count of
		// 50.
		errorBars.setVerticalStrokeThickness(3);
		dots.setErrorBarSettings(errorBars);
		scatter(new ScatterLineSeries(), chart, x, y, points(101, 6, 102, 7, 103, 6.5, 104, 8, 105, 7), Color.BLUE);
		scatter(new ScatterSplineSeries(), chart, x, y, points(101, 9, 102, 10, 103, 9, 104, 11, 105, 10), Color.GREEN);
		Bitmap b = draw(chart, "scatter-line-spline");
		// One marker for each of the five points.
		assertEquals(5, dots.exportVisualData().getMarkerShapes().getCount());
		// The linear trend of points on a line lies on them, though their X starts far from 0.
		com.lorvotor.system.PointCollection trend = ((ScatterBaseImplementation)dots.getImplementation()).getScatterView().getTrendLineManager().getTrendPolyline().getPoints();
		com.lorvotor.system.Point from = trend.getItem(0), to = trend.getItem(trend.getCount() - 1);
		com.lorvotor.controls.charts.visualdata.MarkerVisualDataList markers = dots.exportVisualData().getMarkerShapes();
		for (int i = 0; i < markers.getCount(); i++)
			assertEquals(from.getY() + (markers.getItem(i).getX() - from.getX()) * (to.getY() - from.getY()) / (to.getX() - from.getX()), markers.getItem(i).getY(), 1);
		// The trend spans more than half the width, so it runs across the plot.
		assertTrue(to.getX() - from.getX() > SIZE / 2);
		assertTrue(count(b, Color.MAGENTA) > 50);
		assertTrue(count(b, Color.BLUE) > 100);
		assertTrue(count(b, Color.GREEN) > 100);
	}

	/** A red polar line of the points' X angles and Y radii on a new angle axis and the given radius axis. */
	static void polarLine(DataChartView chart, NumericRadiusAxis radius, List<P> data)
	{
		NumericAngleAxis angle = new NumericAngleAxis();
		chart.addAxis(angle);
		chart.addAxis(radius);
		PolarLineSeries line = new PolarLineSeries();
		line.setAngleAxis(angle);
		line.setRadiusAxis(radius);
		line.setAngleMemberPath("X");
		line.setRadiusMemberPath("Y");
		line.setDataSource(data);
		line.setBrush(solid(Color.RED));
		chart.addSeries(line);
	}

	@Test
	public void polarLineSeriesOnAnAngleAndARadiusAxis() throws Exception
	{
		DataChartView chart = chart();
		// Angles 0 to 360 with radii 1 to 5 trace an outward spiral.
		polarLine(chart, new NumericRadiusAxis(), points(0, 1, 90, 2, 180, 3, 270, 4, 360, 5));
		Bitmap b = draw(chart, "polar-line");
		assertTrue(count(b, Color.RED) > 100);
	}

	@Test
	public void aPolarLineWhosePointsAllLieOutsideTheRadiusRangeDrawsNothing() throws Exception
	{
		DataChartView chart = chart();
		NumericRadiusAxis radius = new NumericRadiusAxis();
		radius.setMinimumValue(10);
		radius.setMaximumValue(20);
		// Every radius from 1 to 4 is below the axis minimum of 10, so no red pixel is drawn.
		polarLine(chart, radius, points(0, 1, 90, 2, 180, 3, 270, 4));
		assertEquals(0, count(draw(chart, "polar-line-out-of-range"), Color.RED));
	}

	@Test
	public void radialLineSeriesOnACategoryAngleAxisWithAngleLabels() throws Exception
	{
		DataChartView chart = chart();
		CategoryAngleAxis angle = new CategoryAngleAxis();
		NumericRadiusAxis radius = new NumericRadiusAxis();
		// Six points named C1 to C6 through getName.
		List<P> data = points(1, 5, 2, 3, 3, 4, 4, 2, 5, 5, 6, 1);
		angle.setDataSource(data);
		angle.setLabel("Name");
		chart.addAxis(angle);
		chart.addAxis(radius);
		RadialLineSeries line = new RadialLineSeries();
		line.setAngleAxis(angle);
		line.setValueAxis(radius);
		line.setValueMemberPath("Y");
		line.setDataSource(data);
		line.setBrush(solid(Color.BLUE));
		chart.addSeries(line);
		Bitmap b = draw(chart, "radial-line");
		assertTrue(count(b, Color.BLUE) > 100);
		// Axis 0 is the angle axis, the first one added; one label for each category.
		assertEquals(6, chart.exportVisualData().getAxes().getItem(0).getLabels().getCount());
		// With a half-step interval each category is still labelled once.
		angle.setInterval(0.5);
		draw(chart, "radial-line-half-interval");
		assertEquals(6, chart.exportVisualData().getAxes().getItem(0).getLabels().getCount());
	}

	@Test
	public void aTapFindsTheItemUnderItAndAZoomChangesTheWindow() throws Exception
	{
		DataChartView chart = chart();
		NumericXAxis x = new NumericXAxis();
		NumericYAxis y = new NumericYAxis();
		chart.addAxis(x);
		chart.addAxis(y);
		// Points at 1, 5 and 9 on both axes; the middle one is at the centre of each range.
		List<P> data = points(1, 1, 5, 5, 9, 9);
		ScatterSeries dots = scatter(new ScatterSeries(), chart, x, y, data, Color.RED);
		final List<Object> tapped = new ArrayList<>();
		chart.setOnSeriesMouseLeftButtonDownListener(new OnSeriesMouseLeftButtonDownListener()
		{
			public void onSeriesMouseLeftButtonDown(SeriesViewerBaseView seriesViewer, DataChartMouseButtonEvent event)
			{
				tapped.add(event.getItem());
			}
		});
		Bitmap b = draw(chart, "scatter-tap");
		// The middle item sits at the centre of the plot area.
		com.lorvotor.system.uicore.Rect viewport = chart.getImplementation().getViewportRect();
		// The centre of the plot area in pixels, which is also the tap point.
		float cx = (float)(viewport._left + viewport._width / 2);
		float cy = (float)(viewport._top + viewport._height / 2);
		// A marker is drawn there before the tap.
		assertNotEquals(Color.WHITE, b.getPixel((int)cx, (int)cy));
		long t = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, cy, 0));
		// The first event carries the middle item.
		assertEquals(data.get(1), tapped.get(0));

		// The window is given as fractions of the full range: a left and top of 0 and a size of
		// 0.5 give the top left quarter.
		chart.setWindowRect(new Rect(0, 0, 0.5, 0.5));
		b = draw(chart, "scatter-zoomed");
		assertEquals(0.5, chart.getWindowRect().getWidth(), 1e-9);
		// Zoomed into the top left quarter, the middle item moves to the bottom right corner.
		assertEquals(Color.WHITE, b.getPixel((int)cx, (int)cy));
		// At least one marker is still exported after the zoom.
		assertTrue(dots.exportVisualData().getMarkerShapes().getCount() >= 1);
	}

	@Test
	public void anAxisTakenOffTheChartCanStillChangeItsRange() throws Exception
	{
		DataChartView chart = chart();
		NumericXAxis x = new NumericXAxis();
		NumericYAxis y = new NumericYAxis();
		chart.addAxis(x);
		chart.addAxis(y);
		scatter(new ScatterSeries(), chart, x, y, points(1, 1, 5, 5, 9, 9), Color.RED);
		draw(chart, "scatter-axis-removed");
		// Y's implementation is removed from the chart's axis collection directly, while the
		// wrapper is kept.
		chart.getImplementation().getAxes().remove(y.getImplementation());
		y.setMinimumValue(-100);
		// The actual minimum follows the new minimum with no chart attached.
		assertEquals(-100, y.getImplementation().getActualMinimumValue(), 1e-9);
	}
}
