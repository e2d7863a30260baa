/*
 * Summarises one bucket of a Bollinger bands overlay by averaging the model's average and
 * deviation columns over the bucket's items, giving a center index and lower, middle and upper
 * band values.
 */
package com.lorvotor.controls.charts;

public class BollingerBandsBucketCalculator extends FinancialBucketCalculator {
	private BollingerBandsOverlayView _bollingerView;

	/**
	 * The view must be a BollingerBandsOverlayView, or the cast throws.
	 */
	public BollingerBandsBucketCalculator(FinancialSeriesView view) {
		super(view);
		this.setBollingerView((BollingerBandsOverlayView) view);
	}

	protected BollingerBandsOverlayView getBollingerView() {
		return this._bollingerView;
	}

	// Returns {center index, lower band, average, upper band} for the bucket, or NaNs if it has no valid data.
	@Override
	public float[] getBucketizerBucket(int bucket) {
		// Bucket b spans items b*size to b*size+size-1, clamped to the last item; with size 4,
		// bucket 2 and 10 items, num is 8 and num2 is 9.
		int num = this.getBucketSize() * bucket;
		int num2 = ((num + this.getBucketSize()) - 1);
		num2 = Math.min(num2, this.getView().getFinancialModel()
				.getFastItemsSource().getCount() - 1);

		if (num <= num2) {
			double d = this.getBollingerView().getBollingerBandsOverlayModel()
					.getMultiplier();

			double d2 = 0;
			double d3 = 0;
			int num3 = 0;

			// Items with NaN in either column are skipped, so the means use only complete items.
			for (int i = num; i <= num2; i++) {
				if ( ! java.lang.Double.isNaN(this.getBollingerView()
						.getBollingerBandsOverlayModel().averageColumn.inner[i])
						&& (!java.lang.Double.isNaN( this.getBollingerView()
								.getBollingerBandsOverlayModel().deviationColumn.inner[i]))) {
					d2 += this.getBollingerView()
							.getBollingerBandsOverlayModel().averageColumn.inner[i];
					d3 += this.getBollingerView()
							.getBollingerBandsOverlayModel().deviationColumn.inner[i];
					num3++;
				}
			}
			if (num3 > 0) {
				d2 /= num3;
				d3 /= num3;

				// The center comes from the bucket bounds, not from the valid items: 0.5*(8+9)
				// gives 8.5. The bands sit multiplier times the mean deviation on either side of
				// the mean.
				return new float[] { 
						(float) (0.5 * (num + num2)), 
						(float) (d2 - d * d3),
						(float) d2, 
						(float) (d2 + d * d3) };

			}
		}
		// Reached when the bucket starts past the last item or has no complete item.
		return new float[] {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
	}

	protected BollingerBandsOverlayView setBollingerView(
			BollingerBandsOverlayView value) {
		this._bollingerView = value;
		return this._bollingerView;
	}
}
