package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvotor.controls.charts.DataChartTest.draw;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvotor.controls.SeriesViewerBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Charts on one sync channel zoom and pan together; touch and key
 * input reach the chart through its event proxy; tile zoom shows the cached tile while zooming
 * (PNGs under the build directory's charts folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncInputTileZoomTest
{
	static final int W = DataChartTest.W, H = DataChartTest.H;

	/** A column chart over the test data, not yet attached. */
	static DataChartView columns(Activity activity, List<DataChartTest.Item> items)
	{
		DataChartView chart = new DataChartView(activity);
		DataChartTest.add(chart, new ColumnSeries(), DataChartTest.x(chart, items), DataChartTest.y(chart), items, Color.BLUE);
		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(true);
		return chart;
	}


	static void touch(View view, long down, long after, int action, float x, float y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
	}

	/** One finger from (x, y) moved by dx in five steps, then lifted. */
	static void drag(View view, float x, float y, float dx)
	{
		long t = SystemClock.uptimeMillis();
		touch(view, t, 0, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 5; i++)
			touch(view, t, 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y);
		touch(view, t, 120, MotionEvent.ACTION_UP, x + dx, y);
	}

	/** A zoom and a drag on one chart move the other chart on its channel while it is on the screen, not the chart on another channel. */
	@Test
	public void chartsOnOneChannelZoomAndPanTogether() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<DataChartTest.Item> items = DataChartTest.data();
		DataChartView a = columns(activity, items), b = columns(activity, items), c = columns(activity, items);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		for (DataChartView chart : new DataChartView[] { a, b, c })
			column.addView(chart, new LinearLayout.LayoutParams(W, H / 2));
		activity.setContentView(column);
		column.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3 * H / 2, View.MeasureSpec.EXACTLY));
		column.layout(0, 0, W, 3 * H / 2);
		a.getImplementation().getSyncSettings().setSyncChannel("one");
		b.getImplementation().getSyncSettings().setSyncChannel("one");
		c.getImplementation().getSyncSettings().setSyncChannel("two");
		draw(column, W, 3 * H / 2, "sync-before");

		a.setWindowRect(new com.lorvotor.graphics.Rect(0.25, 0.25, 0.5, 0.5));
		drag(a, 300, 80, -100);
		draw(column, W, 3 * H / 2, "sync-zoomed-panned");
		assertTrue(a.getWindowRect().getLeft() > 0.25 && a.getWindowRect().getWidth() == 0.5);
		assertEquals(a.getWindowRect().getLeft(), b.getWindowRect().getLeft(), 1e-9);
		assertEquals(a.getWindowRect().getWidth(), b.getWindowRect().getWidth(), 1e-9);
		assertEquals(1.0, c.getWindowRect().getWidth(), 1e-9);

		// off the screen b leaves the channel; back on it, it follows again
		column.removeView(b);
		a.setWindowRect(new com.lorvotor.graphics.Rect(0.1, 0.1, 0.4, 0.4));
		assertEquals(0.5, b.getWindowRect().getWidth(), 1e-9);
		column.addView(b);
		a.setWindowRect(new com.lorvotor.graphics.Rect(0.2, 0.2, 0.3, 0.3));
		assertEquals(0.3, b.getWindowRect().getWidth(), 1e-9);

		// a, first in the list, keeps its own vertical window; b, the sender, still gets its own
		a.getImplementation().getSyncSettings().setSynchronizeVertically(false);
		b.setWindowRect(new com.lorvotor.graphics.Rect(0.1, 0.5, 0.4, 0.4));
		assertEquals(0.3, a.getWindowRect().getHeight(), 1e-9);
		assertEquals(0.4, b.getWindowRect().getHeight(), 1e-9);
		assertEquals(0.5, b.getWindowRect().getTop(), 1e-9);
		b.getImplementation().crosshairNotify(new com.lorvotor.system.Point(0.3, 0.6));
		assertTrue(Double.isNaN(a.getImplementation().getCrosshairPoint().getY()));
		assertEquals(0.6, b.getImplementation().getCrosshairPoint().getY(), 1e-9);

		// a chart joining with an empty window starts from the full default window
		c.getImplementation().setWindowRect(com.lorvotor.system.uicore.Rect.getEmpty());
		c.getImplementation().getSyncSettings().setSynchronizeVertically(false);
		c.getImplementation().getSyncSettings().setSyncChannel("one");
		assertEquals(1.0, c.getWindowRect().getWidth(), 1e-9);
		assertEquals(1.0, c.getWindowRect().getHeight(), 1e-9);
	}

	/** Through the event proxy a tap selects the column under it, a double tap zooms and a drag pans and a key pans. */
	@Test
	public void tapDoubleTapDragAndKeyReachTheChart() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		List<DataChartTest.Item> items = DataChartTest.data();
		ColumnSeries series = DataChartTest.add(chart, new ColumnSeries(), DataChartTest.x(chart, items), DataChartTest.y(chart), items, Color.BLUE);
		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(true);
		draw(chart, W, H, "input-before");
		final List<Object> tapped = new ArrayList<>();
		chart.setOnSeriesMouseLeftButtonDownListener(new OnSeriesMouseLeftButtonDownListener()
		{
			public void onSeriesMouseLeftButtonDown(SeriesViewerBaseView viewer, DataChartMouseButtonEvent event) { tapped.add(event.getItem()); }
		});
		com.lorvotor.system.uicore.Rect vp = series.getImplementation().getView().getViewport();
		float x5 = (float)(vp.getLeft() + vp.getWidth() * 5.5 / 7), yBase = (float)(vp.getTop() + vp.getHeight() * 0.6);
		long t = SystemClock.uptimeMillis();
		touch(chart, t, 0, MotionEvent.ACTION_DOWN, x5, yBase);
		touch(chart, t, 50, MotionEvent.ACTION_UP, x5, yBase);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tapped.toString(), items.get(5), tapped.get(0));
		assertEquals(1.0, chart.getWindowRect().getWidth(), 1e-9);

		// second tap within the double-tap timeout
		touch(chart, t, 150, MotionEvent.ACTION_DOWN, x5, yBase);
		touch(chart, t, 200, MotionEvent.ACTION_UP, x5, yBase);
		shadowOf(Looper.getMainLooper()).idle();
		draw(chart, W, H, "input-double-tap");
		assertTrue("" + chart.getWindowRect().getWidth(), chart.getWindowRect().getWidth() < 0.9);

		double left = chart.getWindowRect().getLeft();
		drag(chart, 300, 150, -60);
		assertTrue(chart.getWindowRect().getLeft() > left);
		left = chart.getWindowRect().getLeft();
		assertTrue(chart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
		draw(chart, W, H, "input-key-left");
		assertTrue(chart.getWindowRect().getLeft() < left);
	}

	/** While a pinch runs the series are not redrawn and the cached tile is shown scaled to the new window; after it ends they draw sharp. */
	@Test
	public void tileZoomShowsTheCachedTileUntilTheZoomEnds() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		List<DataChartTest.Item> items = DataChartTest.data();
		CategoryXAxis x = DataChartTest.x(chart, items);
		DataChartTest.add(chart, new ColumnSeries(), x, DataChartTest.y(chart), items, Color.BLUE);
		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(false);
		chart.setUseTiledZooming(true);
		draw(chart, W, H, "tile-before");
		long t = SystemClock.uptimeMillis();
		float cx = W / 2f, cy = H / 2f;
		int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		DataChartZoomTest.send(chart, t, 0, MotionEvent.ACTION_DOWN, cx, cy, 40, true, 1);
		DataChartZoomTest.send(chart, t, 10, MotionEvent.ACTION_POINTER_DOWN | pointer, cx, cy, 40, true, 2);
		for (int i = 1; i <= 10; i++)
			DataChartZoomTest.send(chart, t, 10 + 20 * i, MotionEvent.ACTION_MOVE, cx, cy, 40 + 20 * i, true, 2);
		Bitmap zooming = draw(chart, W, H, "tile-zooming");
		assertTrue(chart.getImplementation().getIgnoreWindowChanges());
		assertEquals("C0", DataChartTest.labels(x).get(0));

		DataChartZoomTest.send(chart, t, 300, MotionEvent.ACTION_POINTER_UP | pointer, cx, cy, 240, true, 2);
		DataChartZoomTest.send(chart, t, 310, MotionEvent.ACTION_UP, cx, cy, 240, true, 1);
		Bitmap sharp = draw(chart, W, H, "tile-after");
		assertTrue(chart.getWindowRect().getWidth() < 0.9);
		assertTrue(!chart.getImplementation().getIgnoreWindowChanges());
		assertEquals("C1", DataChartTest.labels(x).get(0));
		// the tile stood in for the series at the zoomed window: the same columns in the same place
		double[] tile = DataChartTest.centroid(zooming, Color.BLUE), drawn = DataChartTest.centroid(sharp, Color.BLUE);
		assertEquals(drawn[0], tile[0], 3);
		assertEquals(drawn[1], tile[1], 3);
		int tileCount = DataChartTest.count(zooming, Color.BLUE), drawnCount = DataChartTest.count(sharp, Color.BLUE);
		assertTrue(tileCount + " " + drawnCount, Math.abs(tileCount - drawnCount) < drawnCount / 10);
		// with the tile hidden the chart asks for no more frames
		shadowOf(chart).clearWasInvalidated();
		draw(chart, W, H, "tile-settled");
		assertTrue(!shadowOf(chart).wasInvalidated());
	}
}
