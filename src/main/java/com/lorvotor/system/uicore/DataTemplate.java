/*
 * Bundles an opaque template object with four optional delegates, for measuring, for rendering,
 * and for the start and end of a pass; it only stores them and never invokes any of them itself.
 */
package com.lorvotor.system.uicore;

public class DataTemplate
{
	/**
	 * Typed as Object so any template representation can be stored; nothing in this class inspects
	 * it.
	 */
	private Object _originalTemplate;
	public Object getOriginalTemplate()
	{
		return _originalTemplate;
	}
	public Object setOriginalTemplate(Object value)
	{
		_originalTemplate = value;
		return value;
	}

	/**
	 * All four handlers start out null, so a caller must check a handler for null before invoking
	 * it.
	 */
	private DataTemplateMeasureHandler _measure;
	public DataTemplateMeasureHandler getMeasure()
	{
		return _measure;
	}
	public DataTemplateMeasureHandler setMeasure(DataTemplateMeasureHandler value)
	{
		_measure = value;
		return value;
	}

	private DataTemplatePassHandler _passCompleted;
	public DataTemplatePassHandler getPassCompleted()
	{
		return _passCompleted;
	}
	public DataTemplatePassHandler setPassCompleted(DataTemplatePassHandler value)
	{
		_passCompleted = value;
		return value;
	}

	private DataTemplatePassHandler _passStarting;
	public DataTemplatePassHandler getPassStarting()
	{
		return _passStarting;
	}
	public DataTemplatePassHandler setPassStarting(DataTemplatePassHandler value)
	{
		_passStarting = value;
		return value;
	}	
	
	private DataTemplateRenderHandler _render;
	public DataTemplateRenderHandler getRender()
	{
		return _render;
	}
	public DataTemplateRenderHandler setRender(DataTemplateRenderHandler value)
	{
		_render = value;
		return value;
	}
}
