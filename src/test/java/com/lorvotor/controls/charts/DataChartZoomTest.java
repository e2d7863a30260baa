/*
 * Drives two-finger pinch gestures as synthetic MotionEvents into a DataChartView built with
 * DataChartTest's helpers. Only the direction currently enabled by setHorizontalZoomable or
 * setVerticalZoomable may shrink in the window rect; the other stays at 1. Each pinch must also
 * raise the window-rect event. pinch builds the gesture from send calls: one finger down, a second
 * down, ten moves that widen the span, then both fingers up. resetZoom between the two gestures
 * starts the second one from the full window.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-finger pinch on a DataChartView zooms only in the directions set
 * zoomable, changing the window rect and raising the window-rect event (PNGs under
 * target/charts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataChartZoomTest
{
	@Test
	public void pinchZoomsOnlyTheZoomableDirection() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		List<DataChartTest.Item> items = DataChartTest.data();
		CategoryXAxis x = DataChartTest.x(chart, items);
		NumericYAxis y = DataChartTest.y(chart);
		DataChartTest.add(chart, new ColumnSeries(), x, y, items, Color.BLUE);
		DataChartTest.draw(chart, "pinch-before");
		final List<RectChangedEvent> events = new ArrayList<>();
		chart.setOnWindowRectChangedListener(new OnWindowRectChangedListener()
		{
			public void onWindowRectChanged(com.lorvotor.controls.SeriesViewerBaseView viewer, RectChangedEvent event) { events.add(event); }
		});

		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(false);
		pinch(chart, 0, true);
		DataChartTest.draw(chart, "pinch-horizontal");
		assertTrue(chart.getWindowRect().getWidth() < 0.9);
		// Vertical zoom is off, so the height must stay exactly 1 even though the pinch changes
		// the span.
		assertEquals(1.0, chart.getWindowRect().getHeight(), 1e-9);
		assertTrue(!events.isEmpty());

		chart.resetZoom();
		chart.setHorizontalZoomable(false);
		chart.setVerticalZoomable(true);
		events.clear();
		// Offsetting the event times by 1000 ms puts the second gesture after the first one's
		// timestamps.
		pinch(chart, 1000, false);
		DataChartTest.draw(chart, "pinch-vertical");
		assertEquals(1.0, chart.getWindowRect().getWidth(), 1e-9);
		assertTrue(chart.getWindowRect().getHeight() < 0.9);
		// The events list was cleared before this gesture, so the last event belongs to the
		// vertical pinch.
		assertTrue(events.get(events.size() - 1).getNewRect().getHeight() < 0.9);
	}

	/** Two fingers spreading from 40 to 240 pixels apart about the chart's centre. */
	static void pinch(View view, long offset, boolean horizontal)
	{
		long t = android.os.SystemClock.uptimeMillis() + offset;
		// The pinch is centred on the chart's middle, (240, 160) for the default 480 by 320.
		float cx = DataChartTest.W / 2f, cy = DataChartTest.H / 2f;
		send(view, t, 0, MotionEvent.ACTION_DOWN, cx, cy, 40, horizontal, 1);
		// Shifting by ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the second finger going
		// down or up.
		send(view, t, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 40, horizontal, 2);
		for (int i = 1; i <= 10; i++)
			send(view, t, 10 + 20 * i, MotionEvent.ACTION_MOVE, cx, cy, 40 + 20 * i, horizontal, 2);
		send(view, t, 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 240, horizontal, 2);
		send(view, t, 310, MotionEvent.ACTION_UP, cx, cy, 240, horizontal, 1);
	}

	static void send(View view, long down, long after, int action, float cx, float cy, float span, boolean horizontal, int fingers)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at -span/2 and pointer 1 at +span/2, so the midpoint stays on the
			// centre and only the distance changes.
			float d = (i == 0 ? -span : span) / 2;
			coords[i].x = horizontal ? cx + d : cx;
			coords[i].y = horizontal ? cy : cy + d;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Every event reuses the same down time and carries an event time of down + after; the
		// touchscreen source marks the pointers as fingers.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}
}
