/*
 * Forwards every marker property to the implementation it was built with. Brushes pass between the
 * public graphics Brush and the implementation's brush through APIConverters in both directions,
 * so the getters hand back a converted value of the public type.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;

/**
 * Public face of a series that can show markers, over a MarkerSeriesImplementation.
 */
public abstract class MarkerSeries extends Series
{
	private MarkerSeriesImplementation _markerSeriesImplementation;

	/**
	 * Keeps the typed reference so getImplementation needs no cast.
	 */
	protected MarkerSeries(MarkerSeriesImplementation implementation)
	{
		super(implementation);
		_markerSeriesImplementation = implementation;
	}

	@Override
	public MarkerSeriesImplementation getImplementation()
	{
		return _markerSeriesImplementation;
	}

	/**
	 * The marker type needs no conversion and passes straight through.
	 */
	public MarkerType getMarkerType()
	{
		return _markerSeriesImplementation.getMarkerType();
	}

	public void setMarkerType(MarkerType value)
	{
		_markerSeriesImplementation.setMarkerType(value);
	}

	public Brush getMarkerBrush()
	{
		return APIConverters.convertBrush(_markerSeriesImplementation.getMarkerBrush());
	}

	public void setMarkerBrush(Brush value)
	{
		_markerSeriesImplementation.setMarkerBrush(APIConverters.convertBrush(value));
	}

	public Brush getMarkerOutline()
	{
		return APIConverters.convertBrush(_markerSeriesImplementation.getMarkerOutline());
	}

	public void setMarkerOutline(Brush value)
	{
		_markerSeriesImplementation.setMarkerOutline(APIConverters.convertBrush(value));
	}
}
