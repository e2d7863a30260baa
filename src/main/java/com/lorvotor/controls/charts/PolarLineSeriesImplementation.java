/*
 * Makes a PolarLineSeriesView for the series and draws each frame's points into that view's path.
 */
package com.lorvotor.controls.charts;

/**
 * A polar series whose items are joined, in order, by a line.
 */
public class PolarLineSeriesImplementation extends PolarLineSeriesBaseImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new PolarLineSeriesView(this);
	}

	@Override
	protected void clearPoints(SeriesView view)
	{
		((PolarLineSeriesView)view).polyline.setData(null);
	}

	@Override
	public void renderPoints(PolarFrame frame, PolarBaseView view)
	{
		// The current renderer receives the path, the frame's points and the series resolution.
		this.getCurrentRenderer().render(((PolarLineSeriesView)view).polyline, frame.getPoints(), this.getResolution());
	}
}
