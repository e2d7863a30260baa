/*
 * Builds a category and numeric chart over 60 generated bars in a Robolectric activity. It binds
 * financial series or indicators to the bars' open, high, low, close and volume getters, renders
 * them to bitmaps saved as PNGs, and checks both the painted pixel count and the computed
 * indicator columns. newChart must run before add or indicator, because those read the data, chart
 * and axis fields it resets. Every test and display type calls newChart again, so no series
 * carries over from an earlier chart.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Price series, the strategy-based indicators and the Bollinger bands on a
 * DataChartView (PNGs under the build directory's charts/). Data: a wave on a slow rise, so closes,
 * ranges and volumes go up and down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class, qualifiers = "w800dp-h500dp-mdpi")
public class FinancialChartTest {
	/**
	 * Each bar is derived only from its index, so a new Bar(i) equals the original in every value.
	 * base is a sine wave of period about 15.7 items on a 0.3-per-item rise, and open and close
	 * wobble around it at other frequencies so they cross. At i = 0: base 100, open 100, close
	 * 101.5, high 101.5 + 0.5 = 102, low 100 - 0.6 = 99.4.
	 */
	public static class Bar {
		private final int i;
		public Bar(int i) { this.i = i; }
		private double base() { return 100 + 10 * Math.sin(i * 0.4) + 0.3 * i; }
		public String getLabel() { return "D" + i; }
		public double getOpen() { return base() + 1.2 * Math.sin(i * 1.7); }
		public double getClose() { return base() + 1.5 * Math.cos(i * 1.3); }
		/**
		 * i % 3 is 0 to 2, so the high sits 0.5 to 1.3 above the larger of open and close.
		 */
		public double getHigh() { return Math.max(getOpen(), getClose()) + 0.5 + 0.4 * (i % 3); }
		/**
		 * i % 4 is 0 to 3, so the low sits 0.6 to 1.5 below the smaller of open and close. H - L
		 * is therefore never 0, and the range formulas never divide by zero.
		 */
		public double getLow() { return Math.min(getOpen(), getClose()) - 0.6 - 0.3 * (i % 4); }
		/**
		 * The sine term stays within plus or minus 300, so volume is at least 700 and always
		 * positive.
		 */
		public double getVolume() { return 1000 + 300 * Math.sin(i * 0.9) + 20 * i; }
	}

	/**
	 * The expected values are read at items 30 and 59, the last item.
	 */
	private static final int N = 60;
	private List<Bar> data;
	private DataChartView chart;
	private CategoryXAxis xAxis;
	private NumericYAxis yAxis;

	/** A chart in an activity, over N items. */
	private void newChart() {
		data = new ArrayList<Bar>();
		for (int i = 0; i < N; i++) data.add(new Bar(i));
		// The chart is the activity's content view, so it is laid out to the 800dp by 500dp mdpi
		// screen the qualifiers set. draw sizes its bitmap from that layout.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		chart = new DataChartView(activity);
		activity.setContentView(chart);
		xAxis = new CategoryXAxis();
		xAxis.setDataSource(data);
		chart.addAxis(xAxis);
		yAxis = new NumericYAxis();
		chart.addAxis(yAxis);
	}

	/**
	 * The member path names match Bar's getters, getOpen through getVolume. The series comes back
	 * with its own type so callers can keep configuring it.
	 */
	private <T extends FinancialSeries> T add(T series) {
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setOpenMemberPath("Open");
		series.setHighMemberPath("High");
		series.setLowMemberPath("Low");
		series.setCloseMemberPath("Close");
		series.setVolumeMemberPath("Volume");
		series.setDataSource(data);
		chart.addSeries(series);
		return series;
	}

	/** The public indicator class if there is one, else the implementation in a plain wrapper. */
	private StrategyBasedIndicator indicator(Class<?> type) throws Exception {
		// Needs a no-argument constructor; reflection wraps any failure in an exception that fails
		// the test.
		Object made = type.getDeclaredConstructor().newInstance();
		// The empty anonymous subclass puts an implementation inside a StrategyBasedIndicator.
		// BollingerBandWidthIndicator in EXPECTED is a row that is built directly.
		return add(made instanceof StrategyBasedIndicator ? (StrategyBasedIndicator) made
			: new StrategyBasedIndicator((StrategyBasedIndicatorImplementation) made) { });
	}

	private double value(StrategyBasedIndicator indicator, int i) {
		// Reads the computed column itself, so the formula check does not depend on what was
		// drawn.
		return indicator.getImplementation().getIndicatorColumn().getItem(i);
	}

	private Bitmap draw(String name) throws Exception {
		// Runs the queued main-looper work first, so layout and pending updates are done before
		// painting.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// The buildDir system property chooses the output root; without it, the PNGs go under
		// target.
		File file = new File(System.getProperty("buildDir", "target"), "charts/financial-" + name + ".png");
		file.getParentFile().mkdirs();
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		java.nio.file.Files.write(file.toPath(), png.toByteArray());
		return bitmap;
	}

	/** Counts pixels (every other row and column) that are neither white nor transparent. */
	private int inked(Bitmap b) {
		// Only every other row and column is sampled, a quarter of the pixels. The thresholds of
		// 500 and 150 in the tests apply to this sampled count.
		int n = 0;
		for (int y = 0; y < b.getHeight(); y += 2)
			for (int x = 0; x < b.getWidth(); x += 2) {
				int c = b.getPixel(x, y);
				// A pixel counts when its alpha is not 0 and its RGB is not pure white. For
				// example, 0xFFFFFFFF and 0x00000000 are skipped, while 0xFF000000 counts.
				if ((c >>> 24) != 0 && (c & 0xFFFFFF) != 0xFFFFFF) n++;
			}
		return n;
	}

	@Test
	public void priceSeriesDrawsCandlesticksAndOhlcBars() throws Exception {
		// A fresh chart for each display type, so each PNG shows one price series.
		for (PriceDisplayType type : PriceDisplayType.values()) {
			newChart();
			FinancialPriceSeries price = add(new FinancialPriceSeries());
			price.setDisplayType(type);
			assertTrue(type + " draws", inked(draw("price-" + type)) > 500);
		}
	}

	/**
	 * Each indicator, with its default settings, at items 30 and 59, worked out from its formula apart
	 * from the chart code (H high, L low, C close, V volume, T = (H + L + C) / 3; EMA(p) is the mean
	 * of the first p values, then steps 2 / (p + 1) of the way; SMA and STDEV cover the items so far
	 * until p are there; 0/0 is 0).
	 */
	private static final Object[][] EXPECTED = {
		// sum of ((C - L) - (H - C)) / (H - L) * V
		{ AccumulationDistributionIndicatorImplementation.class, 3556.2224643179597, 6274.61951830842 },
		// 100 * EMA14 of |+DI - -DI| / (+DI + -DI) taken from item 1; DI = EMA14(DM) / EMA14(true range)
		{ AverageDirectionalIndexIndicatorImplementation.class, 30.494539958998356, 35.0123611707445 },
		// EMA3 - EMA10 of the accumulation/distribution line
		{ ChaikinOscillatorIndicatorImplementation.class, 679.2256682337938, 780.2639705899228 },
		// percent change of EMA10(H - L) over 10 items
		{ ChaikinVolatilityIndicatorImplementation.class, 13.996880346519907, 2.9322800964915463 },
		// C minus the SMA20 of C 20 / 2 + 1 = 11 items back
		{ DetrendedPriceOscillatorIndicatorImplementation.class, -0.03201413703179412, -2.9176031540795293 },
		// %K = 100 (C - lowest L) / (highest H - lowest L) over the last 14 items
		{ FastStochasticOscillatorIndicatorImplementation.class, 37.639044989995945, 11.575683512322337 },
		// EMA3 of %K (short period 3) and, with a fixed 3, the slow oscillator
		{ FullStochasticOscillatorIndicatorImplementation.class, 30.598405490469773, 22.79117085076293 },
		{ SlowStochasticOscillatorIndicatorImplementation.class, 30.598405490469773, 22.79117085076293 },
		// V * (C - previous C), period 0: no smoothing
		{ ForceIndexIndicatorImplementation.class, 3891.7986646197355, -3274.273227151733 },
		// sum over 9 items of EMA9(H - L) / EMA9(EMA9(H - L))
		{ MassIndexIndicatorImplementation.class, 9.376228225294522, 8.719295946511092 },
		// 100 * rising T * V / all T * V over 14 items
		{ MoneyFlowIndexIndicatorImplementation.class, 49.94273039178235, 49.653239300339024 },
		// from 0, adds the close's fractional change (times the index once it is not 0) on falling / rising volume
		{ NegativeVolumeIndexIndicatorImplementation.class, 0.023621687410855866, 0.025337932561817773 },
		{ PositiveVolumeIndexIndicatorImplementation.class, 0.031102720122076034, 0.030130845184717026 },
		// 100 (C - C 10 back) / C 10 back
		{ RateOfChangeAndMomentumIndicatorImplementation.class, -10.978342743165005, -11.742343154729985 },
		// 100 up / (up + down), mean of the first 13 gains and losses, then (13 old + new) / 14
		{ RelativeStrengthIndexIndicatorImplementation.class, 49.723087327800464, 41.757537353250896 },
		// (RSI - lowest) / (highest - lowest) of the last 14 RSI values, the current one included
		{ StochRSIIndicatorImplementation.class, 0.38188783653387526, 0.0 },
		// percent change of EMA15(EMA15(EMA15(C)))
		{ TRIXIndicatorImplementation.class, 0.00795000772666616, 0.27068234951158726 },
		// 2 * 2 * STDEV20(T) / SMA20(T)
		{ BollingerBandWidthIndicator.class, 0.28030400138006695, 0.26716712394664 },
	};

	@Test
	public void eachIndicatorDrawsInEachDisplayTypeAndMatchesItsFormula() throws Exception {
		// Each row holds the class, then the expected value at item 30, then the one at item 59.
		for (Object[] row : EXPECTED) {
			Class<?> type = (Class<?>) row[0];
			// The chart and indicator are rebuilt for each display type, so the same expected
			// values must hold whatever the display.
			for (IndicatorDisplayType display : IndicatorDisplayType.values()) {
				newChart();
				StrategyBasedIndicator indicator = indicator(type);
				indicator.setDisplayType(display);
				assertTrue(type.getSimpleName() + " " + display + " draws", inked(draw(type.getSimpleName() + "-" + display)) > 150);
				// k = 0 checks item 30 and k = 1 checks item 59.
				for (int k = 0; k < 2; k++) {
					double expected = (Double) row[1 + k];
					// The tolerance is relative with a floor of 1. An expected 6274.6 allows about
					// 6.3e-6, and an expected 0.0 allows 1e-9.
					assertEquals(type.getSimpleName(), expected, value(indicator, k == 0 ? 30 : 59), 1e-9 * Math.max(1, Math.abs(expected)));
				}
			}
		}
	}

	@Test
	public void bollingerBandsOverlayThePrice() throws Exception {
		newChart();
		add(new FinancialPriceSeries());
		// The pixel count with the price series alone is the baseline; adding the bands must raise
		// it.
		int priceOnly = inked(draw("price-alone"));
		add(new BollingerBandsOverlay());
		assertTrue(inked(draw("bollinger")) > priceOnly);
	}

	@Test
	public void changedDataRecomputesTheIndicator() throws Exception {
		newChart();
		StrategyBasedIndicator roc = indicator(RateOfChangeAndMomentumIndicatorImplementation.class);
		// The replacement close at item 50 is twice the close at item 40.
		final double doubled = 2 * data.get(40).getClose();
		// The anonymous Bar changes only the close; open, high, low and volume keep their
		// index-based values.
		data.set(50, new Bar(50) { @Override public double getClose() { return doubled; } });
		// new Bar(50) stands for the old item; it has the same values as the item just replaced.
		roc.notifySetItem(50, new Bar(50), data.get(50));
		// ROC(10) at 50 against the close at 40: (2 C - C) * 100 / C = 100; 59 is not touched.
		assertEquals(100, value(roc, 50), 1e-9);
		// ROC at 59 compares against item 49, and neither 49 nor 59 changed, so it keeps the
		// EXPECTED value.
		assertEquals(-11.742343154729985, value(roc, 59), 1e-9);
	}
}
