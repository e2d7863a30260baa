/*
 * Keeps one piece of state, the current content. Each updateContent passes the old value to the
 * subclass's updateContentCore and stores what comes back.
 */
package com.lorvotor;

/**
 * Content shown over the chart, such as a tooltip. Besides being shown, hidden and positioned, it
 * holds its current content, which updateContent rebuilds from new content through
 * updateContentCore.
 */
public abstract class CustomContent extends BaseCustomContent
{
	private Object _currentContent;
	public Object getCurrentContent()
	{
		return this._currentContent;
	}
	public Object setCurrentContent(Object value)
	{
		this._currentContent = value;
		return value;
	}

	/**
	 * The subclass builds the content to show from content and the content shown so far, and that
	 * becomes the current content.
	 */
	public void updateContent(Object content, boolean isContentClone)
	{
		// The previous content is read before it is overwritten, so the first update gets null as
		// previousContent unless setCurrentContent was called earlier.
		this.setCurrentContent(this.updateContentCore(content, this.getCurrentContent(), isContentClone));
	}
	protected abstract Object updateContentCore(Object content, Object previousContent, boolean isContentClone);
}
