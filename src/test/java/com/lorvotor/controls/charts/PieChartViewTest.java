/*
 * Builds a 400 by 400 PieChartView in an activity, draws it to bitmaps, and checks slice colours
 * at given angles and radii. It also checks exported label placement, others grouping, tap
 * handling and the notify calls. pie() turns labels and the others slice off, so slices match
 * items one to one and take the palette colours in order. at and tap share one polar-to-pixel
 * mapping that takes the pie's radius as 90% of half the view. Each draw comes after an explicit
 * measure and layout, so the size is fixed before any pixel is read.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorvotor.controls.charts.DataChartTest.solid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.uicore.media.SweepDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A PieChartView in an activity, drawn with native graphics (PNGs under target/charts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieChartViewTest
{
	static final int SIZE = 400;
	/**
	 * The palette order: item i is filled with COLORS[i], and every outline is black.
	 */
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN };

	public static class Item
	{
		private final String label;
		private final double value;
		private final String note;
		/**
		 * The note defaults to the label plus "!", such as I0!, which the label test reads through
		 * the Note path.
		 */
		public Item(String label, double value) { this(label, value, label + "!"); }
		public Item(String label, double value, String note) { this.label = label; this.value = value; this.note = note; }
		public String getLabel() { return label; }
		public double getValue() { return value; }
		public String getNote() { return note; }
		@Override public String toString() { return label; }
	}

	/**
	 * Labels run I0, I1 and so on, in the order of the values.
	 */
	static List<Item> items(double... values)
	{
		List<Item> list = new ArrayList<>();
		for (int i = 0; i < values.length; i++)
			list.add(new Item("I" + i, values[i]));
		return list;
	}

	static PieChartView pie(List<Item> data)
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PieChartView pie = new PieChartView(activity);
		activity.setContentView(pie, new ViewGroup.LayoutParams(SIZE, SIZE));
		BrushPalette brushes = new BrushPalette();
		BrushPalette outlines = new BrushPalette();
		for (int color : COLORS)
		{
			brushes.getBrushes().add(solid(color));
			outlines.getBrushes().add(solid(Color.BLACK));
		}
		pie.setBrushes(brushes);
		pie.setOutlines(outlines);
		// Labels off and an others threshold of 0, so colour checks start from plain item slices;
		// later tests turn these back on.
		pie.setLabelsPosition(LabelsPosition.NONE);
		pie.setOthersCategoryThreshold(0);
		pie.setDataSource(data);
		pie.setValueMemberPath("Value");
		pie.setLabelMemberPath("Label");
		// Measured and laid out to exactly 400 by 400 here, so the view has its size before the
		// first draw.
		pie.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
		pie.layout(0, 0, SIZE, SIZE);
		return pie;
	}

	static Bitmap draw(View view, String name) throws Exception
	{
		return DataChartTest.draw(view, SIZE, SIZE, name);
	}

	/** The color at an angle (degrees, clockwise from 3 o'clock) and a fraction of the pie's radius. */
	static int at(Bitmap bitmap, double degrees, double fraction)
	{
		// Screen y grows downward, so positive angles turn clockwise. For example, 135 degrees at
		// 0.5 gives r = 90 and the pixel (136, 264).
		double r = SIZE / 2.0 * 0.9 * fraction;
		double a = Math.toRadians(degrees);
		return bitmap.getPixel((int)Math.round(SIZE / 2.0 + r * Math.cos(a)), (int)Math.round(SIZE / 2.0 + r * Math.sin(a)));
	}

	static void tap(View view, double degrees, double fraction)
	{
		double r = SIZE / 2.0 * 0.9 * fraction;
		float x = (float)(SIZE / 2.0 + r * Math.cos(Math.toRadians(degrees)));
		float y = (float)(SIZE / 2.0 + r * Math.sin(Math.toRadians(degrees)));
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void slicesFollowTheValuesTheStartAngleTheSweepAndTheInnerExtent() throws Exception
	{
		PieChartView pie = pie(items(3, 1));
		Bitmap b = draw(pie, "pie-proportions");
		// 3:1 from 0 degrees clockwise: the first slice spans 0..270, the second 270..360.
		assertEquals(Color.RED, at(b, 135, 0.5));
		assertEquals(Color.GREEN, at(b, 315, 0.5));
		// A fraction of 1.2 gives r = 216, past the 180-pixel radius, so at 45 degrees the pixel
		// (353, 353) is background.
		assertEquals(Color.WHITE, at(b, 45, 1.2));

		pie.setStartAngle(90);
		pie.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		b = draw(pie, "pie-start-counterclockwise");
		// From 90 counterclockwise: the first slice spans 90 down to -180, the second -180..-270.
		assertEquals(Color.RED, at(b, 0, 0.5));
		assertEquals(Color.GREEN, at(b, 135, 0.5));

		// With the inner extent at 50, a fifth of the radius falls in the hole and four fifths is
		// still on the red ring.
		pie.setInnerExtent(50);
		b = draw(pie, "pie-ring");
		assertEquals(Color.WHITE, at(b, 0, 0.2));
		assertEquals(Color.RED, at(b, 0, 0.8));
	}

	@Test
	public void labelsArePlacedInsideOutsideByBestFitOrNotAtAll() throws Exception
	{
		PieChartView pie = pie(items(10, 8, 0.2));
		pie.setLabelsPosition(LabelsPosition.CENTER);
		draw(pie, "pie-labels-center");
		// The visual data is exported after the draw, so it reflects the layout just drawn.
		PieChartVisualData data = pie.exportVisualData();
		assertEquals("I0", data.getSlices().getItem(0).getLabel());
		assertTrue(inside(data.getSlices().getItem(0).getLabelBounds()));

		pie.setLabelsPosition(LabelsPosition.OUTSIDEEND);
		pie.setLabelMemberPath("Note");
		draw(pie, "pie-labels-outside");
		data = pie.exportVisualData();
		assertEquals("I0!", data.getSlices().getItem(0).getLabel());
		assertFalse(inside(data.getSlices().getItem(0).getLabelBounds()));
		assertEquals(com.lorvotor.system.uicore.Visibility.VISIBLE, data.getSlices().getItem(0).getLeaderLineAppearance().getVisibility());

		pie.setLabelsPosition(LabelsPosition.BESTFIT);
		pie.setFormatLabel(new PieChartFormatLabelHandler()
		{
			public Object invoke(PieSliceDataContext context)
			{
				return Math.round(context.getPercentValue()) + "%";
			}
		});
		draw(pie, "pie-labels-bestfit-formatted");
		data = pie.exportVisualData();
		// Item 0's share is 10 / 18.2 = 54.9%, which rounds to 55.
		assertEquals("55%", data.getSlices().getItem(0).getLabel());
		assertTrue(inside(data.getSlices().getItem(0).getLabelBounds()));
		// Item 2's share is 0.2 / 18.2, about 1.1%; best fit puts its label outside the circle.
		assertFalse(inside(data.getSlices().getItem(2).getLabelBounds()));

		pie.setLabelsPosition(LabelsPosition.NONE);
		Bitmap b = draw(pie, "pie-labels-none");
		// With labels off, the left margin outside the pie stays white.
		assertEquals(Color.WHITE, b.getPixel(2, SIZE / 2));
	}

	/** Whether label bounds lie within the pie's circle. */
	static boolean inside(com.lorvotor.system.uicore.Rect bounds)
	{
		// The centre of the label bounds, measured from the pie centre, is compared with the
		// 180-pixel radius.
		double cx = bounds._x + bounds._width / 2 - SIZE / 2.0;
		double cy = bounds._y + bounds._height / 2 - SIZE / 2.0;
		return Math.sqrt(cx * cx + cy * cy) < SIZE / 2.0 * 0.9;
	}

	@Test
	public void smallSlicesMergeIntoTheOthersSliceByNumberAndByPercent() throws Exception
	{
		// The values total 83.
		List<Item> data = items(50, 30, 2, 1);
		PieChartView pie = pie(data);
		pie.setOthersCategoryType(OthersCategoryType.NUMBER);
		pie.setOthersCategoryThreshold(2.5);
		pie.setOthersCategoryText("Rest");
		pie.setLabelsPosition(LabelsPosition.OUTSIDEEND);
		draw(pie, "pie-others-number");
		PieChartVisualData visual = pie.exportVisualData();
		// Values below 2.5 (the 2 and the 1) go to the others slice, leaving 50, 30 and Rest:
		// three slices.
		assertEquals(3, visual.getSlices().getCount());
		assertEquals(2, visual.getOthers().getCount());
		assertTrue(visual.getOthers().contains(data.get(2)));
		assertTrue(visual.getOthers().contains(data.get(3)));
		assertEquals("Rest", visual.getOthersSlice().getLabel());

		pie.setOthersCategoryType(OthersCategoryType.PERCENT);
		pie.setOthersCategoryThreshold(2);
		draw(pie, "pie-others-percent");
		visual = pie.exportVisualData();
		// The shares are 60.2%, 36.1%, 2.41% and 1.20%, so only the last is under 2%.
		assertEquals(1, visual.getOthers().getCount());
		assertEquals(data.get(3), visual.getOthers().getItem(0));
	}

	@Test
	public void aTapRaisesTheSliceClickAndTogglesSelectionAndExplosion() throws Exception
	{
		// Two equal halves: slice 0 spans 0 to 180 degrees clockwise, so the tap at 90 degrees
		// hits it.
		List<Item> data = items(1, 1);
		PieChartView pie = pie(data);
		pie.setAllowSliceSelection(true);
		pie.setAllowSliceExplosion(true);
		final List<Object> clicked = new ArrayList<>();
		pie.setOnSliceClickListener(new OnSliceClickListener()
		{
			public void onSliceClick(PieChartView sender, SliceClickEvent args)
			{
				clicked.add(args.getItem());
				// The handler itself flips both flags; the assertions below depend on those flips.
				args.setIsExploded(!args.getIsExploded());
				args.setIsSelected(!args.getIsSelected());
			}
		});
		Bitmap before = draw(pie, "pie-click-before");
		tap(pie, 90, 0.5);
		Bitmap after = draw(pie, "pie-click-exploded");
		assertEquals(1, clicked.size());
		assertEquals(data.get(0), clicked.get(0));
		assertTrue(pie.getExplodedSlices().contains(0));
		// The exploded slice moved away from the centre along 90 degrees.
		assertEquals(Color.WHITE, before.getPixel(SIZE / 2, SIZE - 12));
		assertEquals(Color.RED, after.getPixel(SIZE / 2, SIZE - 12));

		// An empty collection pulls the slice back in.
		pie.setExplodedSlices(new IndexCollection());
		Bitmap reset = draw(pie, "pie-click-reset");
		assertFalse(pie.getExplodedSlices().contains(0));
		assertEquals(Color.WHITE, reset.getPixel(SIZE / 2, SIZE - 12));
	}

	@Test
	public void aNewDataSourceRedrawsThePie() throws Exception
	{
		PieChartView pie = pie(items(1, 3));
		Bitmap b = draw(pie, "pie-data-before");
		// 1:3 puts 135 degrees in the second slice, which spans 90 to 360.
		assertEquals(Color.GREEN, at(b, 135, 0.5));
		pie.setDataSource(items(3, 1));
		b = draw(pie, "pie-data-after");
		assertEquals(Color.RED, at(b, 135, 0.5));
		assertNotNull(pie.exportVisualData());

		// Changes notified for the list that was set; one notified for another list changes nothing.
		List<Item> data = items(42.5, 25, 17.5, 10, 4, 1);
		pie.setDataSource(data);
		// The list is changed before the chart is told, as with a real data change.
		Item old = data.set(0, new Item("I0", 10));
		// The copy is a different list from the data source, so the chart keeps its old slices and
		// 100 degrees stays red.
		pie.notifySetItem(new ArrayList<>(data), 0, old, data.get(0));
		assertEquals(Color.RED, at(draw(pie, "pie-notify-other"), 100, 0.5));
		// With item 0 at 10 the total is 67.5, so slice 0 ends near 53 degrees and slice 1 covers
		// 53 to 187, which puts 100 in green.
		pie.notifySetItem(data, 0, old, data.get(0));
		assertEquals(Color.GREEN, at(draw(pie, "pie-notify-set"), 100, 0.5));
		// N takes 300 of 367.5, about 294 degrees, so 270 is in the new red slice 0.
		data.add(0, new Item("N", 300));
		pie.notifyInsertItem(data, 0, data.get(0));
		assertEquals(Color.RED, at(draw(pie, "pie-notify-insert"), 270, 0.5));
		// data.remove(0) runs before the call, so the list has already dropped N when the chart is
		// told. Slice 2 then covers about 187 to 280 degrees, making 270 blue.
		pie.notifyRemoveItem(data, 0, data.remove(0));
		assertEquals(Color.BLUE, at(draw(pie, "pie-notify-remove"), 270, 0.5));
		data.clear();
		pie.notifyClearItems(data);
		// No items leaves no slices, so the pixel is background.
		assertEquals(Color.WHITE, at(draw(pie, "pie-notify-clear"), 270, 0.5));
	}
}
