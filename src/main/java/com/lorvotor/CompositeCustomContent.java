package com.lorvotor;

/**
 * Content that hosts other content, such as a tooltip box holding the tooltips of several series.
 * Children are added and removed through the subclass's core methods.
 */
public abstract class CompositeCustomContent extends BaseCustomContent
{
	public void addChildContent(CustomContent item)
	{
		this.addChildContentCore(item);
	}
	protected abstract void addChildContentCore(CustomContent item);

	public void removeToolTipContent(CustomContent item)
	{
		this.removeChildContentCore(item);
	}
	protected abstract void removeChildContentCore(CustomContent item);
}
