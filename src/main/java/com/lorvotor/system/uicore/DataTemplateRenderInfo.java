/*
 * A record of public fields with no logic. Its isHitTestRender is a separate field from the one on
 * passInfo, so setting one does not set the other.
 */
package com.lorvotor.system.uicore;

/**
 * Handed to a template's render hook: where to draw (xPosition, yPosition), the room available,
 * the item's data and the contexts to draw into.
 */
public class DataTemplateRenderInfo
{
	public Object context;
	public Object renderContext;
	public Object data;
	public double xPosition;
	public double yPosition;
	public double availableWidth;
	public double availableHeight;
	public double renderOffsetX;
	public double renderOffsetY;
	public boolean isHitTestRender;
	public DataTemplatePassInfo passInfo;
}
