package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * Annotation layers and the pointer tooltip on a DataChartView follow a touch
 * hold and move (PNGs under target/charts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayersTest
{
	static final int PINK = Color.rgb(255, 200, 200);

	/** A chart with category and numeric axes and a blue line over the items. */
	static LineSeries line(DataChartView chart, List<DataChartTest.Item> items)
	{
		return DataChartTest.add(chart, new LineSeries(), DataChartTest.x(chart, items), DataChartTest.y(chart), items, Color.BLUE);
	}

	/** A finger held on C1 until the long press fires; answers the down time. */
	static long hold(DataChartView chart)
	{
		long t = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		return t;
	}

	/** The held finger moves 280 pixels right, onto C5. */
	static void move(DataChartView chart, long t)
	{
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 380, 150, 0));
	}

	/** A hold shows a category band, an item highlight and the item's tooltip; a move takes them to the next item. */
	@Test
	public void layersFollowThePointer() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		List<DataChartTest.Item> items = DataChartTest.data();
		LineSeries line = line(chart, items);
		CategoryHighlightLayer band = new CategoryHighlightLayer();
		band.setBrush(DataChartTest.solid(PINK));
		chart.addSeries(band);
		CategoryItemHighlightLayer marker = new CategoryItemHighlightLayer();
		chart.addSeries(marker);
		ItemToolTipLayer tips = new ItemToolTipLayer();
		chart.addSeries(tips);
		// The series' tooltip content comes from the chart's own factory.
		line.getImplementation().setToolTip(chart.getImplementation().getView().getViewManager().getCreateCustomRenderingContainer().invoke());
		DataChartTest.draw(chart, "layers-before");

		long t = hold(chart);
		double held = DataChartTest.centroid(DataChartTest.draw(chart, "layers-hold"), PINK)[0];
		ItemTooltipLayerFrame tip = (ItemTooltipLayerFrame)tips.getImplementation().getCurrentFrame();
		assertEquals(items.get(1), tip.getTooltipDataContexts().inner[0].getItem());
		assertEquals(1 / 6.0, left(marker.getImplementation().getCurrentFrame()), 1e-9);
		move(chart, t);
		double moved = DataChartTest.centroid(DataChartTest.draw(chart, "layers-moved"), PINK)[0];
		tip = (ItemTooltipLayerFrame)tips.getImplementation().getCurrentFrame();
		assertEquals(items.get(5), tip.getTooltipDataContexts().inner[0].getItem());
		assertEquals(1, tip.getTooltipDataContexts().getCount());
		assertEquals(5 / 6.0, left(marker.getImplementation().getCurrentFrame()), 1e-9);
		assertEquals(290, moved - held, 3);
	}

	/** A hold shows the series' pointer tooltip with the held item in the chart's info box; a move moves it. */
	@Test
	public void pointerTooltipShowsAndMoves() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		LineSeries line = line(chart, DataChartTest.data());
		chart.setCrosshairVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
		PointerTooltip tooltip = new PointerTooltip();
		tooltip.setPointerPosition(new com.lorvotor.system.Point(-10, 20));
		line.setToolTip(tooltip);
		DataChartTest.draw(chart, "pointer-before");
		long t = hold(chart);
		// The tooltip's view sits in the info box, which the hold added to the window manager.
		android.view.View infoBox = (android.view.View)((android.view.View)((com.lorvotor.CustomContent)tooltip.getView().getContainer()).getCurrentContent()).getParent();
		assertEquals("C1", tooltip.getContent().toString());
		Bitmap shown = save(infoBox, "pointer-tooltip");
		// Inside the info box's own border: the tooltip's pointer and text.
		assertTrue(DataChartTest.count(Bitmap.createBitmap(shown, 2, 2, shown.getWidth() - 4, shown.getHeight() - 4), Color.BLACK) > 30);
		int x = ((android.view.WindowManager.LayoutParams)infoBox.getLayoutParams()).x;
		move(chart, t);
		DataChartTest.draw(chart, "pointer-moved");
		assertEquals("C5", tooltip.getContent().toString());
		assertEquals(x + 280, ((android.view.WindowManager.LayoutParams)infoBox.getLayoutParams()).x);
	}

	/** Longer content at the same pointer position widens the measured box, corners included. */
	@Test
	public void pointerTooltipMeasuresNewContentSize()
	{
		PointerTooltip tooltip = new PointerTooltip();
		tooltip.setPointerPosition(new com.lorvotor.system.Point(-10, 20));
		tooltip.setContent("C1");
		tooltip.render(0, 0);
		tooltip.setContent("C1 to C5");
		tooltip.checkContentSize();
		tooltip.render(0, 0);
		assertEquals(10 + tooltip.getActualBoxWidth(), tooltip.getActualBoxTopRightPosition().getX(), 1e-9);
	}

	/** A pointer tooltip's own window, hidden and shown again, still draws the tooltip. */
	@Test
	public void pointerTooltipDrawsAgainAfterHideAndShow() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		com.lorvotor.CustomRenderingContainer container = chart.getImplementation().getView().getViewManager().getCreateCustomRenderingContainer().invoke();
		PointerTooltip tooltip = new PointerTooltip();
		tooltip.getView().setContainer(container);
		tooltip.setContent("C1");
		container.ensureShown();
		tooltip.render(60, 40);
		container.ensureHidden();
		container.ensureShown();
		tooltip.render(60, 40);
		// On white, the text and any outline of the tooltip are the only dark pixels.
		assertTrue(DataChartTest.count(DataChartTest.draw((android.view.View)container.getCurrentContent(), 60, 40, "pointer-own-window"), Color.BLACK) > 10);
	}

	/** An adapter's view becomes the info box shown by a hold, and moves with the pointer. */
	@Test
	public void adapterViewHoldsThePointerTooltip() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		LineSeries line = line(chart, DataChartTest.data());
		chart.setCrosshairVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
		final android.widget.LinearLayout box = new android.widget.LinearLayout(chart.getContext());
		chart.setToolTipContainerAdapter(new ChartToolTipContainerAdapter()
		{
			public android.view.View getView(ChartDataContext context, android.view.View convertView) { return box; }
		});
		com.lorvotor.CustomRenderingContainer container = chart.getImplementation().getView().getViewManager().getCreateCustomRenderingContainer().invoke();
		line.getImplementation().setToolTip(container);
		DataChartTest.draw(chart, "adapter-before");
		long t = hold(chart);
		assertTrue(box.getParent() != null);
		int x = ((android.view.WindowManager.LayoutParams)box.getLayoutParams()).x;
		move(chart, t);
		assertEquals(x + 280, ((android.view.WindowManager.LayoutParams)box.getLayoutParams()).x);
	}

	/** A box placed relative to the chart takes a position given before it was shown, and each later one. */
	@Test
	public void relativeBoxTakesEachPosition() throws Exception
	{
		DataChartView chart = DataChartTest.chart();
		final android.widget.LinearLayout box = new android.widget.LinearLayout(chart.getContext());
		ChartCompositeToolTipContent content = new ChartCompositeToolTipContent(new ChartToolTipContainerAdapter()
		{
			public android.view.View getView(ChartDataContext context, android.view.View convertView) { return box; }
		}, chart.getContext());
		content.updateRelativePosition(10, 20);
		content.ensureShown();
		assertEquals(20, ((android.widget.FrameLayout.LayoutParams)box.getLayoutParams()).topMargin);
		content.updateRelativePosition(30, 40);
		assertEquals(30, ((android.widget.FrameLayout.LayoutParams)box.getLayoutParams()).leftMargin);
	}

	/** Tooltip windows that the platform refuses to add are not marked shown. */
	@Test
	public void refusedTooltipWindowsAreNotShown() throws Exception
	{
		final android.content.Context context = DataChartTest.chart().getContext();
		final android.view.WindowManager wm = (android.view.WindowManager)context.getSystemService(android.content.Context.WINDOW_SERVICE);
		android.content.Context refusing = new android.content.ContextWrapper(context)
		{
			@Override
			public Object getSystemService(String name)
			{
				return !WINDOW_SERVICE.equals(name) ? super.getSystemService(name) : java.lang.reflect.Proxy.newProxyInstance(wm.getClass().getClassLoader(), new Class<?>[] { android.view.WindowManager.class }, (proxy, method, args) ->
				{
					if (method.getName().equals("addView"))
						throw new android.view.WindowManager.BadTokenException("permission denied for window type 2005");
					return method.invoke(wm, args);
				});
			}
		};
		com.lorvotor.BaseCustomContent[] contents = { new ChartCompositeToolTipContent(refusing), new com.lorvotor.controls.PointerToolTipRenderingContainer(refusing), new ChartRelativeToolTipContainer(refusing) };
		for (com.lorvotor.BaseCustomContent content : contents)
		{
			content.ensureShown();
			assertFalse(content.getIsOpen());
		}
	}

	static Bitmap save(android.view.View view, String name) throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		java.io.File dir = new java.io.File("target/charts");
		dir.mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png")))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** The left edge of the item highlight layer's first rect. */
	static double left(Frame frame)
	{
		com.lorvotor.system.collections.generic.IEnumerator__1<ItemHighlightFrameRect> e = ((CategoryItemHighlightLayerFrame)frame).getRects().getValues().getEnumerator();
		return e.moveNext() ? e.getCurrent().getLeft() : Double.NaN;
	}
}
