/*
 * Stores a text element's fill brush, its text and a cached text width. Changing the text resets
 * the width cache to -1, so code that measures text can tell the stored width no longer matches.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;

public class TextBlock extends FrameworkElement
{
	public TextBlock()
	{
		super();
	}
	
	
	
	//------------------------------
	// Fill Property 
	//------------------------------
	private com.lorvotor.system.uicore.media.Brush _fill;
	
	public com.lorvotor.system.uicore.media.Brush getFill() {
		return this._fill;
	}

	public com.lorvotor.system.uicore.media.Brush setFill(com.lorvotor.system.uicore.media.Brush value) {
		this._fill = value;
		return value;
	}

	//------------------------------
	// Text Property 
	//------------------------------
	private String _text;
	
	public String getText() {
		return this._text;
	}
	
	/**
	 * Sets the text and invalidates the cached text width when it changes.
	 */
	public String setText(String value) {
		// This compares references, not contents, so assigning an equal string held in a different
		// object still resets the cache.
		if( this._text != value ) {
			this._text = value;
			setTextWidthCache(-1);
		}
		return value;
	}
	
	//------------------------------
	// TextWidthCache Property 
	//------------------------------
	private double _textWidthCache;
	
	/**
	 * The value starts at 0.0, the double default, and becomes -1 only when setText first changes
	 * the text.
	 */
	public double getTextWidthCache() {
		return this._textWidthCache;
	}
	
	public double setTextWidthCache(double value) {
		this._textWidthCache = value;
		return value;
	}

}
