/*
 * Control that stores an arbitrary content object and the DataTemplate used to present it, as
 * plain fields whose setters return the stored value.
 */
package com.lorvotor.system.uicore;

public class ContentControl extends Control
{
	private Object _content;
	public Object getContent()
	{
		return _content;
	}
	public Object setContent(Object value)
	{
		_content = value;
		return value;
	}
	
	private DataTemplate _contentTemplate;
	public DataTemplate getContentTemplate()
	{
		return _contentTemplate;
	}
	public DataTemplate setContentTemplate(DataTemplate value)
	{
		_contentTemplate = value;
		return value;
	}
}
