/*
 * Carries the axis label panel from an axis's model to its view.
 */
package com.lorvotor.controls.charts;

/**
 * The parts of an axis's model that its view is handed: the label panel.
 */
public class AxisComponentsForView
{
	private AxisLabelPanelBase _labelPanel;

	public AxisLabelPanelBase getLabelPanel()
	{
		return _labelPanel;
	}

	public AxisLabelPanelBase setLabelPanel(AxisLabelPanelBase value)
	{
		_labelPanel = value;
		return value;
	}
}
