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
 * Issue 10: price series, the indicators of the first-commit strategies and the Bollinger bands on a
 * DataChartView. Data: low = 100 + i, high = low + 2, close = low + 1.5, open = low + 0.5,
 * volume = 1000 + 10 i, so each indicator has a closed form to check against.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class, qualifiers = "w800dp-h500dp-mdpi")
public class FinancialChartTest {
	public static class Bar {
		private final int i;
		public Bar(int i) { this.i = i; }
		public String getLabel() { return "D" + i; }
		public double getLow() { return 100 + i; }
		public double getHigh() { return 102 + i; }
		public double getClose() { return 101.5 + i; }
		public double getOpen() { return 100.5 + i; }
		public double getVolume() { return 1000 + 10 * i; }
	}

	private List<Bar> data;
	private DataChartView chart;
	private CategoryXAxis xAxis;
	private NumericYAxis yAxis;

	private static List<Bar> bars(int n) {
		List<Bar> list = new ArrayList<Bar>();
		for (int i = 0; i < n; i++) list.add(new Bar(i));
		return list;
	}
	private static double close(int i) { return 101.5 + i; }

	/** A chart in an activity, over n items. */
	private void newChart(int n) {
		data = bars(n);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		chart = new DataChartView(activity);
		activity.setContentView(chart);
		xAxis = new CategoryXAxis();
		xAxis.setDataSource(data);
		chart.addAxis(xAxis);
		yAxis = new NumericYAxis();
		chart.addAxis(yAxis);
	}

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

	private StrategyBasedIndicator indicator(StrategyBasedIndicatorImplementation impl) {
		return add(new StrategyBasedIndicator(impl) { });
	}

	private double value(StrategyBasedIndicator indicator, int i) {
		return indicator.getImplementation().getIndicatorColumn().getItem(i);
	}

	private Bitmap draw(String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		File file = new File("target/charts/financial-" + name + ".png");
		file.getParentFile().mkdirs();
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		java.nio.file.Files.write(file.toPath(), png.toByteArray());
		return bitmap;
	}

	/** Counts pixels (every other row and column) that are neither white nor transparent. */
	private int inked(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y += 2)
			for (int x = 0; x < b.getWidth(); x += 2) {
				int c = b.getPixel(x, y);
				if ((c >>> 24) != 0 && (c & 0xFFFFFF) != 0xFFFFFF) n++;
			}
		return n;
	}

	@Test
	public void priceSeriesDrawsCandlesticksAndOhlcBars() throws Exception {
		for (PriceDisplayType type : PriceDisplayType.values()) {
			newChart(40);
			FinancialPriceSeries price = add(new FinancialPriceSeries());
			price.setDisplayType(type);
			assertTrue(type + " draws", inked(draw("price-" + type)) > 500);
		}
	}

	@Test
	public void indicatorsMatchHandCalculations() throws Exception {
		newChart(200);
		// Accumulation/distribution: CLV = ((C-L)-(H-C))/(H-L) = 0.5, so AD(i) = 0.5 * sum of volumes.
		StrategyBasedIndicator ad = indicator(new AccumulationDistributionIndicatorImplementation());
		assertEquals(0.5 * 1000, value(ad, 0), 1e-9);
		assertEquals(0.5 * (1000 * 50 + 10 * 49 * 50 / 2), value(ad, 49), 1e-9);
		// ADX(14): +DM 1, -DM 0, TR 2, so +DI 50, -DI 0, DX 100 and ADX 100 once warmed up.
		StrategyBasedIndicator adx = indicator(new AverageDirectionalIndexIndicatorImplementation());
		assertEquals(100, value(adx, 150), 1e-6);
		assertEquals(100, value(adx, 199), 1e-6);
		// Chaikin oscillator: AD(j) = 500 + 502.5 j + 2.5 j^2; an EMA of a quadratic lags by
		// (B + 2Cj) m1 - C m2 with m1 = (1-a)/a, m2 = (1-a)(2-a)/a^2: m1 1 and 4.5, m2 3 and 45, so
		// EMA3 - EMA10 = 3.5 (502.5 + 5j) - 105.
		StrategyBasedIndicator chaikin = indicator(new ChaikinOscillatorIndicatorImplementation());
		assertEquals(3.5 * (502.5 + 5 * 150) - 105, value(chaikin, 150), 1e-6);
		assertEquals(3.5 * (502.5 + 5 * 199) - 105, value(chaikin, 199), 1e-6);
		// Chaikin volatility: the high-low range is always 2, so its EMA does not change: 0.
		StrategyBasedIndicator volatility = indicator(new ChaikinVolatilityIndicatorImplementation());
		assertEquals(0, value(volatility, 100), 1e-9);
		assertEquals(0, value(volatility, 199), 1e-9);
		// DPO(20): close minus the SMA of 12 items back: SMA(j) = C(j) - 9.5, so 12 + 9.5.
		StrategyBasedIndicator dpo = indicator(new DetrendedPriceOscillatorIndicatorImplementation());
		assertEquals(21.5, value(dpo, 40), 1e-9);
		assertEquals(21.5, value(dpo, 199), 1e-9);
		// %K(14): highest high H(i), lowest low L(i) - 13, close L(i) + 1.5: 14.5 / 15 * 100.
		double k = 14.5 / 15 * 100;
		StrategyBasedIndicator fast = indicator(new FastStochasticOscillatorIndicatorImplementation());
		assertEquals(k, value(fast, 20), 1e-9);
		assertEquals(k, value(fast, 199), 1e-9);
		StrategyBasedIndicator full = indicator(new FullStochasticOscillatorIndicatorImplementation());
		assertEquals(k, value(full, 150), 1e-6);
		assertEquals(k, value(full, 199), 1e-6);
		StrategyBasedIndicator slow = indicator(new SlowStochasticOscillatorIndicatorImplementation());
		assertEquals(k, value(slow, 150), 1e-6);
		assertEquals(k, value(slow, 199), 1e-6);
		// Force index, period 0: volume times the change of close (1).
		StrategyBasedIndicator force = indicator(new ForceIndexIndicatorImplementation());
		assertEquals(1000 + 10 * 7, value(force, 7), 1e-9);
		assertEquals(1000 + 10 * 199, value(force, 199), 1e-9);
		// Mass index: the range's single and double EMAs are both 2, ratio 1, summed over 9 items.
		StrategyBasedIndicator mass = indicator(new MassIndexIndicatorImplementation());
		assertEquals(9, value(mass, 50), 1e-9);
		assertEquals(9, value(mass, 199), 1e-9);
		// MFI(14): the typical price always rises, so all money flow is positive: 100.
		StrategyBasedIndicator mfi = indicator(new MoneyFlowIndexIndicatorImplementation());
		assertEquals(100, value(mfi, 20), 1e-9);
		assertEquals(100, value(mfi, 199), 1e-9);
		// Volume always rises: NVI never changes from 0; PVI(i) = PVI(1) * C(i) / C(1) with
		// PVI(1) = (C1 - C0) / C0.
		StrategyBasedIndicator nvi = indicator(new NegativeVolumeIndexIndicatorImplementation());
		assertEquals(0, value(nvi, 10), 1e-12);
		assertEquals(0, value(nvi, 199), 1e-12);
		StrategyBasedIndicator pvi = indicator(new PositiveVolumeIndexIndicatorImplementation());
		assertEquals(1 / close(0), value(pvi, 1), 1e-12);
		assertEquals(close(150) / (close(0) * close(1)), value(pvi, 150), 1e-9);
		// ROC(10): (C(i) - C(i-10)) * 100 / C(i-10) = 1000 / C(i-10).
		StrategyBasedIndicator roc = indicator(new RateOfChangeAndMomentumIndicatorImplementation());
		assertEquals(1000 / close(10), value(roc, 20), 1e-9);
		assertEquals(1000 / close(189), value(roc, 199), 1e-9);
		// RSI(14): every change is a gain: 100. StochRSI: RSI never moves, so 0/0 made safe: 0.
		StrategyBasedIndicator rsi = indicator(new RelativeStrengthIndexIndicatorImplementation());
		assertEquals(100, value(rsi, 30), 1e-9);
		assertEquals(100, value(rsi, 199), 1e-9);
		StrategyBasedIndicator stochRsi = indicator(new StochRSIIndicatorImplementation());
		assertEquals(0, value(stochRsi, 30), 1e-9);
		assertEquals(0, value(stochRsi, 199), 1e-9);
		// TRIX(15): each EMA lags a line by 7, so the triple EMA is C - 21 and TRIX its percent change.
		StrategyBasedIndicator trix = indicator(new TRIXIndicatorImplementation());
		assertEquals(100 / (close(149) - 21), value(trix, 150), 1e-6);
		assertEquals(100 / (close(198) - 21), value(trix, 199), 1e-6);
		// Band width(20, 2) of the typical price L + 7/6: 4 * sqrt(399/12) / (typical - 9.5).
		StrategyBasedIndicator bbw = add(new BollingerBandWidthIndicator());
		double sd = Math.sqrt(399.0 / 12);
		assertEquals(4 * sd / (100 + 7.0 / 6 + 40 - 9.5), value(bbw, 40), 1e-9);
		assertEquals(4 * sd / (100 + 7.0 / 6 + 199 - 9.5), value(bbw, 199), 1e-9);
	}

	@Test
	public void indicatorsDrawInEachDisplayType() throws Exception {
		for (IndicatorDisplayType type : IndicatorDisplayType.values()) {
			newChart(40);
			StrategyBasedIndicator roc = indicator(new RateOfChangeAndMomentumIndicatorImplementation());
			roc.setDisplayType(type);
			assertTrue(type + " draws", inked(draw("roc-" + type)) > 200);
		}
	}

	@Test
	public void bollingerBandsOverlayThePrice() throws Exception {
		newChart(40);
		add(new FinancialPriceSeries());
		int priceOnly = inked(draw("price-alone"));
		add(new BollingerBandsOverlay());
		assertTrue(inked(draw("bollinger")) > priceOnly);
	}

	@Test
	public void changedDataRecomputesTheIndicator() throws Exception {
		newChart(200);
		StrategyBasedIndicator roc = indicator(new RateOfChangeAndMomentumIndicatorImplementation());
		data.set(190, new Bar(190) { @Override public double getClose() { return 2 * close(180); } });
		roc.notifySetItem(190, new Bar(190), data.get(190));
		// ROC(10) at 190 against the close at 180: (2 C - C) * 100 / C = 100.
		assertEquals(100, value(roc, 190), 1e-9);
		assertEquals(1000 / close(189), value(roc, 199), 1e-9);
	}
}
