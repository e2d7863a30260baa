package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Rect;

/** 
  A category series whose items each span a range between a high and a low value.
*/
public class RangeCategorySeries extends CategorySeries
{

	/**
	 * This is the same object passed to super, kept with its specific type so range members can be
	 * forwarded without casts.
	 */
	private RangeCategorySeriesImplementation __RangeCategorySeriesImplementation;

	/** Initialize a new instance of the RangeCategorySeries class. */
	protected RangeCategorySeries(RangeCategorySeriesImplementation implementation)
	{
		super(implementation);

		__RangeCategorySeriesImplementation = implementation;
	}

	/** This identifies the name of the property to use as High Value. */
	public String getHighMemberPath()
	{
		return __RangeCategorySeriesImplementation.getHighMemberPath();
	}

	/** Returns the implementation backing this series. */
	@Override
	public RangeCategorySeriesImplementation getImplementation()
	{
		return __RangeCategorySeriesImplementation;
	}

	/** This identifies the name of the property to use as Low Value. */
	public String getLowMemberPath()
	{
		return __RangeCategorySeriesImplementation.getLowMemberPath();
	}

	/**
	  Renders alternate view using the provided RenderSurface.
	*/
	@Override
	public void renderAlternateView(Rect seriesBounds, Rect plotBounds, RenderSurface surface, String callback)
	{
		// Converts both rectangles to the implementation's rectangle type before delegating.
		__RangeCategorySeriesImplementation.renderAlternateView(APIConverters.convertRect(seriesBounds), APIConverters.convertRect(plotBounds), surface, callback);
	}

	/**
	  Scrolls the provided item into view in the Actual Window.
	  <param name="item">The item that shall be scrolled into view.</param>
	  <returns>The result of the scroll operation.</returns>
	*/
	@Override
	public boolean scrollIntoView(Object item)
	{
		return __RangeCategorySeriesImplementation.scrollIntoView(item);
	}

	/** This identifies the name of the property to use as High Value. */
	public void setHighMemberPath(String value)
	{
		// Only forwards the path; the implementation decides when it takes effect.
		__RangeCategorySeriesImplementation.setHighMemberPath(value);
	}

	/** This identifies the name of the property to use as Low Value. */
	public void setLowMemberPath(String value)
	{
		__RangeCategorySeriesImplementation.setLowMemberPath(value);
	}
}
