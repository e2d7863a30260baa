/*
 * A record of public fields with no logic. The measure hook returns its results by writing width,
 * height, isConstant and the render offsets into this same instance.
 */
package com.lorvotor.system.uicore;

/**
 * Handed to a template's measure hook. The hook writes back the item's width and height, whether
 * that size is the same for every item (isConstant), and the offset the render should use.
 */
public class DataTemplateMeasureInfo
{
	public Object context;
	public Object renderContext;
	public Object data;
	public double width;
	public double height;
	public boolean isConstant;
	public double renderOffsetX;
	public double renderOffsetY;
	public DataTemplatePassInfo passInfo;
}
