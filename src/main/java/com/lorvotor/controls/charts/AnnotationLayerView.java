package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Provides a view in charge of rendering the annotation layer.
 */
public class AnnotationLayerView extends SeriesView
{
	/**
	 * True while a position clear is pending.
	 */
	private boolean _clearDeferred = false;
	/**
	 * -1 means no timer is associated.
	 */
	private int _timerId = -1;
	private AnnotationLayerImplementation _annotationModel;

	/**
	 * Instantiates an instance of the AnnotationLayerView class for the given layer.
	 */
	public AnnotationLayerView(AnnotationLayerImplementation model)
	{
		super(model);
		setAnnotationModel(model);
	}

	/**
	 * Clears the current position of the layer if a clear is pending.
	 */
	private void tick()
	{
		if (_clearDeferred)
		{
			// The flag is reset first, so a repeated tick does nothing.
			_clearDeferred = false;
			_timerId = -1;
			getAnnotationModel().currentPosition = new Point(Double.NaN, Double.NaN);
			getAnnotationModel().renderSeries(true);
		}
	}

	/**
	 * Marks the current position for clearing and applies the clear.
	 */
	public void deferPositionClear()
	{
		_clearDeferred = true;
		// tick runs at once, so the clear and the re-render happen synchronously.
		tick();
	}

	protected AnnotationLayerImplementation getAnnotationModel()
	{
		return _annotationModel;
	}

	/**
	 * When the series renders a frame this will be called to flush the target and produce the next render output.
	 */
	public void onRenderingFrame()
	{
		this.makeDirty();
	}

	/**
	 * Cancels a pending position clear.
	 */
	public void resetDeferredClear()
	{
		// Does nothing unless a clear is pending.
		if (_clearDeferred)
		{
			_clearDeferred = false;
			if (_timerId != -1)
			{
				_timerId = -1;
			}
		}
	}

	protected AnnotationLayerImplementation setAnnotationModel(AnnotationLayerImplementation value)
	{
		_annotationModel = value;
		return value;
	}
}
