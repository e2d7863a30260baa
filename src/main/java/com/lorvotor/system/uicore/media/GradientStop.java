/*
 * Pairs a gradient offset with a fill string and, like Brush, parses that string into a Color on
 * demand, caching the result together with the string it came from.
 */
package com.lorvotor.system.uicore.media;

public class GradientStop
{
	private String _fill = null;
	private String _cachedFill = null;
	private Color _cachedColor;
	
	public GradientStop()
	{
		
	}
	
	@Override
	public GradientStop clone()
	{
		// The copy gets only the offset and the fill, so its color cache starts empty and its
		// first getColor parses the fill again.
		GradientStop stop = new GradientStop();
		stop.offset = this.offset;
		stop.setFill(this.getFill());
		
		return stop;
	}
	
	/**
	 * Returns the color parsed from the fill string, reusing the cached color while the fill is unchanged.
	 */
	public Color getColor() {
		if( getFill() == _cachedFill) {
			return _cachedColor;
		}

		Color color = new Color();
		if( getFill() != null ) {
			color.setColorString(getFill());
			_cachedColor = color;
			_cachedFill = getFill();
		}

		return color;
	}
	
	public String getFill() {
		return this._fill;
	}
	
	public double offset;
	
	public Color setColor(Color value) {
		_cachedColor = value;
		
		setFill(value.getColorString());
		_cachedFill = value.getColorString();
		return value;
	}

	public String setFill(String value) {
		this._fill = value;
		return value;
	}
}
