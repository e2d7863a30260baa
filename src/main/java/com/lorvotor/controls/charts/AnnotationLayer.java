package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Represents an annotation layer series
 */
public class AnnotationLayer extends Series
{
	// <fields>
	private AnnotationLayerImplementation _annotationImplementation;
	// </fields>
	
	
	protected AnnotationLayer(AnnotationLayerImplementation implementation)
	{
		super(implementation);
		// Keeps the typed implementation so members can forward without casting. Every member here
		// delegates to it, and it holds all the state.
		_annotationImplementation = implementation;
	}
	
	/**
	 * The position of the cursor
	 */
	public Point getCursorPosition()
	{
		// Read from the implementation on each call; no position is stored on this layer.
		return _annotationImplementation.getCursorPosition();
	}
	
	public AnnotationLayerImplementation getImplementation()
	{
		return _annotationImplementation;
	}
	
	public boolean getIsAnnotationLayer()
	{
		return _annotationImplementation.getIsAnnotationLayer();
	}
	
	public boolean getIsDefaultCrosshairBehaviorDisabled()
	{
		// Forwards to a different implementation member than getIsDefaultCrosshairDisabled. The
		// two are not assumed to match.
		return _annotationImplementation.getIsDefaultCrosshairBehaviorDisabled();
	}
	
	/**
	 * Getter to determine if the default crosshair is disabled for this AnnotationLayer.
	 */
	public boolean getIsDefaultCrosshairDisabled()
	{
		return _annotationImplementation.getIsDefaultCrosshairDisabled();
	}
	
	public boolean getIsIndexed()
	{
		return _annotationImplementation.getIsIndexed();
	}
	
	public boolean getIsUsableInLegend()
	{
		return _annotationImplementation.getIsUsableInLegend();
	}
	
	public boolean getShouldRenderAsOverlay()
	{
		return _annotationImplementation.getShouldRenderAsOverlay();
	}
	
	/**
	 * Use the index in the display.
	 */
	public boolean getUseIndex()
	{
		return _annotationImplementation.getUseIndex();
	}
	
	/**
	 * Getter to determine if this AnnotationLayer is shown in the legend.
	 */
	public boolean getUseLegend()
	{
		return _annotationImplementation.getUseLegend();
	}
	
	/**
	 * Forwards to the implementation's moveCursorPoint, a separate member from setCursorPosition.
	 */
	public void moveCursorPoint(Point actualPosition)
	{
		_annotationImplementation.moveCursorPoint(actualPosition);
	}
	
	/**
	 * The position of the cursor setter
	 */
	public void setCursorPosition(Point value)
	{
		_annotationImplementation.setCursorPosition(value);
	}
	
	/**
	 * Setter to determine if the default crosshair is disabled for this AnnotationLayer.
	 */
	public void setIsDefaultCrosshairDisabled(boolean shouldDisable)
	{
		_annotationImplementation.setIsDefaultCrosshairDisabled(shouldDisable);
	}
	
	public void setShouldRenderAsOverlay(boolean value)
	{
		_annotationImplementation.setShouldRenderAsOverlay(value);
	}
	
	/**
	 * Use the index in the display.
	 */
	public void setUseIndex(boolean value)
	{
		_annotationImplementation.setUseIndex(value);
	}
	
	/**
	 * Setter to add or remove this AnnotationLayer from the legend.
	 */
	public void setUseLegend(boolean value)
	{
		_annotationImplementation.setUseLegend(value);
	}
}
