package com.lorvotor.controls.charts;

/**
 * This class represents a layer that highlights categories of a target axis.
 */
public class CategoryHighlightLayer extends AnnotationLayer
{
	/**
	 * Initializes a new instance of the <see cref="CategoryHighlightLayer"/> class.
	 */
	public CategoryHighlightLayer()
	{
		// The default layer creates and owns a new implementation object.
		this(new CategoryHighlightLayerImplementation());
	}

	/**
	 * Initializes a new instance of the <see cref="CategoryHighlightLayer"/> class.
	 * @param implementation 
	 */
	protected CategoryHighlightLayer(CategoryHighlightLayerImplementation implementation)
	{
		super(implementation);
		// A typed reference is kept so every accessor can delegate without casting the base's
		// implementation.
		this.implementation = implementation;
	}

	/**
	 * The implementation object for the <see cref="CategoryHighlightLayer"/>.
	 */
	private CategoryHighlightLayerImplementation implementation;

	/**
	 * Gets the band highlight width.
	 */
	public double getBandHighlightWidth()
	{
		// All layer properties are stored on the implementation. This class holds no state of its
		// own.
		return implementation.getBandHighlightWidth();
	}

	/**
	 * Gets a reference to the layer's data-model implementation object.
	 */
	@Override
	public CategoryHighlightLayerImplementation getImplementation()
	{
		return implementation;
	}

	/**
	 * Gets the target axis for the CategoryHighlightLayer
	 */
	public CategoryAxisBaseImplementation getTargetAxis()
	{
		return implementation.getTargetAxis();
	}

	/**
	 * Determines whether highlighting and tagging wil be based on absolute value or interpolated values
	 */
	public boolean getUseInterpolation()
	{
		return implementation.getUseInterpolation();
	}

	/**
	 * Sets the band highlight width.
	 * @param value 
	 */
	public void setBandHighlightWidth(double value)
	{
		implementation.setBandHighlightWidth(value);
	}

	/**
	 * Sets the target axis of the CategoryHighlightLayer.
	 * @param value 
	 */
	public void setTargetAxis(CategoryAxisBaseImplementation value)
	{
		implementation.setTargetAxis(value);
	}

	/**
	 * Attempts to set the interpolation state of the CategoryHighlightLayer
	 * 
	 * @param value 
	 */
	public void setUseInterpolation(boolean value)
	{
		implementation.setUseInterpolation(value);
	}
}
