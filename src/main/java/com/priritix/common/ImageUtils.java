/*
 * Static bitmap and file helpers for the controls. A view can be drawn into a bitmap, cut to a
 * horizontal band and saved as a PNG in the app's cache folder. A path or URI can be resolved to a
 * readable local file, with remote or content data copied into the cache, and read back as Base64.
 * Each marker drawable is drawn into a fresh ARGB_8888 bitmap sized from dp or sp through the
 * display metrics. They share DEFAULT_COLOR when no colour is given, and share textPaint and
 * drawCentredText for their labels.
 */
package com.priritix.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.genexus.android.core.base.services.Services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

public final class ImageUtils {

	/** Colour of the markers drawn without a colour of their own. */
	private static final int DEFAULT_COLOR = Color.DKGRAY;

	private ImageUtils() {
	}

	/**
	 * Draws the view into a bitmap. With numPixels above 0 only the band of that height starting
	 * at originY is kept; otherwise the whole view.
	 */
	public static Bitmap takeControlPrint(View view, int originY, int numPixels) {
		// The view must already have a size: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		if (numPixels > 0) {
			// Clamped to the bitmap: with a 100 px view, originY 80 and numPixels 50 give top 80
			// and height 20; a negative originY starts at 0.
			int top = Math.max(0, Math.min(originY, bitmap.getHeight() - 1));
			int height = Math.min(numPixels, bitmap.getHeight() - top);
			bitmap = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as a PNG under a random name in the app's cache folder and returns its
	 * path.
	 */
	public static String saveBitmapToRandomTempPath(Bitmap bitmap) throws Exception {
		// A new random name on each call, so earlier prints are never overwritten.
		File file = new File(Utils.getAppContext().getCacheDir(), UUID.randomUUID().toString() + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/**
	 * The file behind a path, a file:// URI, a content:// URI or an http(s) URL (the last two
	 * copied to the cache folder). Null when there is no such file or it can't be read.
	 */
	public static File getFile(String url) {
		try {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// No scheme means a plain path; a directory or a missing file gives null.
			if (scheme == null || scheme.equals("file")) {
				File file = new File(scheme == null ? url : uri.getPath());
				return file.isFile() ? file : null;
			}
			// Every other scheme is copied to a fresh cache file with no extension; schemes URL
			// can't open throw and end in the catch.
			File copy = new File(Utils.getAppContext().getCacheDir(), UUID.randomUUID().toString());
			try (InputStream in = scheme.equals("content")
					? Utils.getAppContext().getContentResolver().openInputStream(uri)
					: new URL(url).openStream()) {
				if (in == null)
					return null;
				Files.copy(in, copy.toPath());
			}
			return copy;
		} catch (Exception ex) {
			Services.Log.debug("File not found: " + url, ex);
			return null;
		}
	}

	/**
	 * The file's bytes as Base64 text without line breaks; null if it can't be read.
	 */
	public static String getBase64(File file) {
		try {
			// Reads the whole file into memory; a null file also ends in the catch and gives null.
			return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
		} catch (Exception ex) {
			Services.Log.debug("Could not read " + file, ex);
			return null;
		}
	}

	/**
	 * The drawable resource tinted with the colour; a null colour leaves it as it is.
	 */
	public static Drawable getDrawableWithColor(Context context, int resId, Integer color) {
		Drawable drawable = ContextCompat.getDrawable(context, resId);
		if (drawable != null && color != null) {
			// mutate keeps the tint off other drawables loaded from the same resource.
			drawable = drawable.mutate();
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		return drawable;
	}

	/**
	 * A filled circle in the colour with the text centred on it in white.
	 */
	public static Drawable getCircleDrawableWithText(Context context, String text, Integer color) {
		// 20 dp, e.g. 40 px at density 2, with the circle filling the square.
		int size = dips(context, 20);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color != null ? color : DEFAULT_COLOR);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

		if (text != null && !text.isEmpty()) {
			Paint textPaint = textPaint(context, Color.WHITE, 10);
			drawCentredText(canvas, text, textPaint, size, size);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Three grey dots side by side.
	 */
	public static Drawable getThreeDots(Context context) {
		int radius = dips(context, 2);
		int gap = dips(context, 2);
		// Three diameters and two gaps: at density 1 that is 16 by 4 px, with centres at x 2, 8
		// and 14.
		Bitmap bitmap = Bitmap.createBitmap(radius * 6 + gap * 2, radius * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(DEFAULT_COLOR);
		for (int i = 0; i < 3; i++)
			canvas.drawCircle(radius + i * (radius * 2 + gap), radius, radius, paint);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * One dot in the colour.
	 */
	public static Drawable getOneDots(Context context, Integer color) {
		int radius = dips(context, 3);
		Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color != null ? color : DEFAULT_COLOR);
		new Canvas(bitmap).drawCircle(radius, radius, radius, paint);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * The text in the colour, at the size in sp.
	 */
	public static Drawable getDrawableText(Context context, String text, Integer color, int size) {
		if (text == null)
			text = "";
		Paint paint = textPaint(context, color != null ? color : DEFAULT_COLOR, size);
		// At least 1 px so an empty text still makes a valid bitmap.
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawCentredText(new Canvas(bitmap), text, paint, width, height);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Paint textPaint(Context context, int color, int sizeSp) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.getResources().getDisplayMetrics()));
		return paint;
	}

	private static void drawCentredText(Canvas canvas, String text, Paint paint, int width, int height) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so this centres the glyph box: ascent -20, descent 5 and height 25
		// give baseline 20, with the text from 0 to 25.
		float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
		canvas.drawText(text, width / 2f, baseline, paint);
	}

	private static int dips(Context context, int dips) {
		Resources resources = context.getResources();
		// Rounded, e.g. 3 dp at density 1.5 gives 5 px.
		return Math.round(dips * resources.getDisplayMetrics().density);
	}
}
