/*
 * Measures the labels of an AngleAxisLabelPanel: determineLargestLabels builds one rectangle per
 * text block, centered on the panel's point mapping, and writes the running maximum sizes back
 * into the panel. All four label margins are zero here, so the full and rendered sizes match.
 * onInit turns on label clipping in the model.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * A view for the AngleAxisLabelPanel
 */
public class AngleAxisLabelPanelView extends AxisLabelPanelBaseView
{
	// <fields>
	private AngleAxisLabelPanel _angleModel;
	// </fields>
	
	
	
	public AngleAxisLabelPanelView(AngleAxisLabelPanel model)
	{
		super(model);
		setAngleModel(model);
	}
	
	public void determineLargestLabels(List__1<Rect> result)
	{
		// Starting from -Double.MAX_VALUE lets the first label set each maximum; with no text
		// blocks they keep that value.
		getAngleModel().setLargestWidth(-Double.MAX_VALUE);
		getAngleModel().setLargestHeight(-Double.MAX_VALUE);
		getAngleModel().setLargestRenderWidth(-Double.MAX_VALUE);
		getAngleModel().setLargestRenderHeight(-Double.MAX_VALUE);
		
		for (int i = 0; i < getModel().getTextBlocks().getCount(); i++)
		{
			FrameworkElement elem = getModel().getTextBlocks().inner[i];
			
			LabelPosition lp = getModel().getLabelPositions().inner[i];
			
			// The model's point mapping must already be set.
			Point pt = getAngleModel().getGetPoint().invoke(lp.getValue());
			double w = getDesiredWidth(elem);
			double h = getDesiredHeight(elem);
			
			// Example: with zero margins, a 30 by 12 label at (100, 50) gets Rect(85, 44, 30, 12).
			double fullW = getLabelLeftMargin() + w + getLabelRightMargin();
			double fullH = getLabelTopMargin() + h + getLabelBottomMargin();
			
			double left = pt.getX() - fullW / 2;
			double top = pt.getY() - fullH / 2;
			getAngleModel().setLargestRenderWidth(Math.max(w, getAngleModel().getLargestRenderWidth()));
			getAngleModel().setLargestRenderHeight(Math.max(h, getAngleModel().getLargestRenderHeight()));
			
			getAngleModel().setLargestWidth(Math.max(fullW, getAngleModel().getLargestWidth()));
			getAngleModel().setLargestHeight(Math.max(fullH, getAngleModel().getLargestHeight()));
			
			// Rectangles are appended in text-block order, so entry i matches text block i and
			// label position i.
			result.add(new Rect(left, top, fullW, fullH));
		}
	}
	
	protected AngleAxisLabelPanel getAngleModel()
	{
		return _angleModel;
	}
	
	public double getLabelBottomMargin()
	{
		return 0;
	}
	
	public double getLabelLeftMargin()
	{
		return 0;
	}
	
	public double getLabelRightMargin()
	{
		return 0;
	}
	
	public double getLabelTopMargin()
	{
		return 0;
	}
	
	public void onInit()
	{
		super.onInit();
		getAngleModel().setClipLabelsToBounds(true);
	}
	
	protected AngleAxisLabelPanel setAngleModel(AngleAxisLabelPanel value)
	{
		return (_angleModel = value);
	}
}
