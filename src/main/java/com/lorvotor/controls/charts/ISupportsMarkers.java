/*
 * A display flag plus two update calls that push the marker count and the templates.
 */
package com.lorvotor.controls.charts;

/**
 * What a frame preparer needs to place markers.
 */
public interface ISupportsMarkers
{
	boolean getShouldDisplayMarkers();

	void updateMarkerCount(int count);

	void updateMarkerTemplate(int page, int currentIndex, int markerBucket);
}
