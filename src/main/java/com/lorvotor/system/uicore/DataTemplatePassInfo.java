/*
 * A record of public fields with no logic. Because the measure and render infos hold it by
 * reference, a field changed here is seen through every info that holds it.
 */
package com.lorvotor.system.uicore;

/**
 * Handed to a template's pass-starting and pass-completed hooks, and kept on the measure and
 * render infos of that pass. The viewport is the series viewport the pass draws in.
 */
public class DataTemplatePassInfo
{
	public Object context;
	public boolean isHitTestRender;
	public String passID;
	public double viewportTop;
	public double viewportLeft;
	public double viewportWidth;
	public double viewportHeight;
}
