/*
 * Drives a ComponentProxy wrapped around a plain View and records every callback in the ran list,
 * so each expected list checks the order of the callbacks as well as which ones ran. doInvalidate
 * is given a Canvas over a bitmap of the proxy's size, and pixels sampled inside and outside the
 * drawn rectangle show where the output landed. Timeouts are advanced by idling the main looper
 * for set durations.
 */
package com.lorvotor.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.IRenderer;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * ComponentProxy asks its view to redraw, draws its contexts into the view's
 * canvas on each redraw (after the Invalidated handlers), runs pending actions after it and fires
 * timeouts that were not cleared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentProxyTest
{
	@Test
	public void drawsItsContextsIntoTheViewCanvasAndRunsPendingActionsAndTimeouts()
	{
		ComponentProxy proxy = new ComponentProxy(new View(RuntimeEnvironment.getApplication()));
		final List<String> ran = new ArrayList<String>();
		proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke()
			{
				ran.add("redraw");
			}
		};

		final RenderingContext context = proxy.getRenderingContext(false);
		// The 100 by 80 size matches the bitmaps created below, so rendered coordinates map
		// directly to bitmap pixels.
		proxy.doSizeChanged(100, 80);
		proxy.setInvalidated(new ContainerInvalidatedEventHandler()
		{
			@Override
			public void invoke(IRenderer renderer)
			{
				Rectangle rectangle = new Rectangle();
				rectangle.setCanvasLeft(10);
				rectangle.setCanvasTop(10);
				rectangle.setWidth(30);
				rectangle.setHeight(20);
				Brush red = new Brush();
				red.setFill("red");
				rectangle.setFill(red);
				context.renderRectangle(rectangle);
				ran.add("draw");
			}
		});
		proxy.makePending(action(ran, "pending"));
		// The setup has already requested a redraw, but neither the Invalidated handler nor the
		// pending action runs until doInvalidate is called.
		assertEquals(Arrays.asList("redraw"), ran);

		Bitmap screen = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		proxy.doInvalidate(new Canvas(screen));
		assertEquals(Arrays.asList("redraw", "draw", "pending"), ran);
		// (20, 20) lies inside the rectangle, which spans 10 to 40 across and 10 to 30 down, so it
		// is red; (60, 50) lies outside it and stays fully transparent at 0.
		assertEquals(Color.RED, screen.getPixel(20, 20));
		assertEquals(0, screen.getPixel(60, 50));

		proxy.setTimeout(action(ran, "timeout"), 500);
		proxy.clearTimeout(proxy.setTimeout(action(ran, "cleared"), 500));
		// After 400 ms neither 500 ms timeout has fired; after another 200 ms, 600 ms in all, only
		// the uncleared timeout has run.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(3, ran.size());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("redraw", "draw", "pending", "timeout"), ran);

		// Released surfaces are made again on the next redraw.
		proxy.destroy();
		Bitmap again = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		// The redraw after destroy still draws the red rectangle into the new bitmap.
		proxy.doInvalidate(new Canvas(again));
		assertEquals(Color.RED, again.getPixel(20, 20));
	}

	private static Action action(final List<String> ran, final String name)
	{
		return new Action()
		{
			@Override
			public void invoke()
			{
				ran.add(name);
			}
		};
	}
}
