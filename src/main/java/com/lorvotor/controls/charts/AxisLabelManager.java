/*
 * Holds one labelling pass for an axis. clear empties the collected label objects and positions
 * and points the target panel at the axis and the new window and viewport. addLabelObject appends
 * a label and its position to two parallel lists, and updateLabelPanel hands both lists to the
 * panel. The text-block count is kept on the axis, so resetLabels and setTextBlockCount change
 * what the axis reuses. The axis, both lists and the panel must be set before clear, which
 * dereferences every one of them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 * Collects the labels an axis renderer produces (their content and position) and hands them to
 * the axis's label panel, reusing the axis's pooled text blocks.
 */
public class AxisLabelManager
{
	private AxisImplementation _axis;
	/**
	 * Parallel to _labelDataContext: entry i is the position of label i.
	 */
	private List__1<LabelPosition> _labelPositions;
	private List__1<Object> _labelDataContext;
	private AxisLabelPanelBase _targetPanel;
	private Action__1<Double> _floatPanelAction;

	public AxisImplementation getAxis()
	{
		return _axis;
	}

	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}

	public List__1<LabelPosition> getLabelPositions()
	{
		return _labelPositions;
	}

	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}

	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}

	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}

	public AxisLabelPanelBase getTargetPanel()
	{
		return _targetPanel;
	}

	public AxisLabelPanelBase setTargetPanel(AxisLabelPanelBase value)
	{
		_targetPanel = value;
		return value;
	}

	public Action__1<Double> getFloatPanelAction()
	{
		return _floatPanelAction;
	}

	public Action__1<Double> setFloatPanelAction(Action__1<Double> value)
	{
		_floatPanelAction = value;
		return value;
	}

	/**
	 * Forgets the labels of the last pass and points the panel at the new window and viewport.
	 * With an empty window or viewport no text block stays in use.
	 */
	public void clear(Rect windowRect, Rect viewportRect)
	{
		// Both lists are cleared together so that index i of one still matches index i of the
		// other.
		_labelDataContext.clear();
		_labelPositions.clear();
		_targetPanel.setAxis(_axis);
		_targetPanel.setWindowRect(windowRect);
		_targetPanel.setViewportRect(viewportRect);
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			_axis.getTextBlocks().setCount(0);
		}
		// Children are removed only when no text block remains in use, either through the
		// empty-rect check above or because the axis already had none; otherwise the panel keeps
		// its existing children.
		if (_axis.getTextBlocks().getCount() == 0)
		{
			_targetPanel.getChildren().clear();
		}
		if (_axis.getLabelSettings() != null)
		{
			// Registration is repeated on every clear, so the label settings see this axis on each
			// pass.
			_axis.getLabelSettings().registerAxis(_axis);
		}
	}

	/**
	 * The label and its position land at the same index; adding them only through this method
	 * keeps the two lists aligned.
	 */
	public void addLabelObject(Object label, LabelPosition position)
	{
		_labelDataContext.add(label);
		_labelPositions.add(position);
	}

	/**
	 * Goes straight into the panel's children, apart from the label lists that updateLabelPanel
	 * sends.
	 */
	public void addLabel(FrameworkElement label)
	{
		_targetPanel.getChildren().add(label);
	}

	public void updateLabelPanel()
	{
		_targetPanel.setLabelDataContext(_labelDataContext);
		_targetPanel.setLabelPositions(_labelPositions);
	}

	/**
	 * Labels are hidden when label settings exist and are not visible.
	 */
	public boolean getLabelsHidden()
	{
		return _axis.getLabelSettings() != null && _axis.getLabelSettings().getVisibility() != Visibility.VISIBLE;
	}

	public Object getTextBlock(int index)
	{
		return _axis.getTextBlocks().getItem(index);
	}

	public void setTextBlockCount(int count)
	{
		_axis.getTextBlocks().setCount(count);
	}

	public void resetLabels()
	{
		// Unlike clear, this empties the text blocks and the panel children unconditionally and
		// leaves the collected labels and positions alone.
		_axis.getTextBlocks().setCount(0);
		_targetPanel.getChildren().clear();
	}

	public void setLabelInterval(double interval)
	{
		_targetPanel.setInterval(interval);
	}

	/**
	 * Moves the panel to the crossing value through the action the axis set; without one the
	 * panel keeps its place.
	 */
	public void floatPanel(double crossingValue)
	{
		if (_floatPanelAction != null)
		{
			_floatPanelAction.invoke(crossingValue);
		}
	}
}
