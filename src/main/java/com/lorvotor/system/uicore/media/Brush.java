/*
 * Keeps a brush fill as a string and turns it into a Color on demand, caching the last parsed
 * color together with the string it came from.
 */
package com.lorvotor.system.uicore.media;

public class Brush
{
	private String _fill = null;
	private String _cachedFill = null;
	private Color _cachedColor;
	
	public Brush()
	{
	}
	
	public boolean isImageFill;
	public boolean isGradient;
	public boolean isRadialGradient;
	
	/**
	 * Returns the color parsed from the fill string, reusing the cached color while the fill is unchanged.
	 */
	public Color getColor() {
		// This is a reference comparison, and with no fill ever set both sides are null, so it
		// returns the cached color, which stays null until setColor runs.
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
	
	public Color setColor(Color value) {
		_cachedColor = value;
		
		setFill(value.getColorString());
		// The second getColorString call returns the same String object as the first, so getColor
		// afterwards finds the fill and the cached fill identical and returns the value without
		// parsing.
		_cachedFill = value.getColorString();
		return value;
	}
	
	public String setFill(String value) {
		this._fill = value;
		return value;
	}

}
