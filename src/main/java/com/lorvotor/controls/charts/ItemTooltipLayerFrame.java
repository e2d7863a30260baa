/*
 * Holds one snapshot of the tooltip layer as parallel lists indexed by tooltip, so entry i of
 * every list describes the same tooltip. interpolate fills this frame from two others. It blends
 * the numeric lists at the given progress and the leader brushes in RGB. It copies the reference
 * lists whole from the next frame, since a container or data context cannot be blended. Any code
 * that adds a tooltip has to append to every list to keep the indexes aligned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Animation frame for the item tooltip layer: parallel lists, one entry per tooltip, of the data
 * point (clamped into the viewport), the box position, the box size, the container, tooltip object
 * and data context, and the leader brush. Positions, sizes and brushes are blended in a transition;
 * containers, tooltips and contexts come from the frame being moved to.
 */
public class ItemTooltipLayerFrame extends Frame
{
	private DoubleList _tooltipXCoords = new DoubleList();
	public DoubleList getTooltipXCoords()
	{
		return this._tooltipXCoords;
	}
	private DoubleList _tooltipYCoords = new DoubleList();
	public DoubleList getTooltipYCoords()
	{
		return this._tooltipYCoords;
	}
	private DoubleList _actualTooltipXCoords = new DoubleList();
	public DoubleList getActualTooltipXCoords()
	{
		return this._actualTooltipXCoords;
	}
	private DoubleList _actualTooltipYCoords = new DoubleList();
	public DoubleList getActualTooltipYCoords()
	{
		return this._actualTooltipYCoords;
	}
	private DoubleList _tooltipWidths = new DoubleList();
	public DoubleList getTooltipWidths()
	{
		return this._tooltipWidths;
	}
	private DoubleList _tooltipHeights = new DoubleList();
	public DoubleList getTooltipHeights()
	{
		return this._tooltipHeights;
	}
	private List__1<Object> _tooltipContainers = new List__1<Object>(new TypeInfo(Object.class));
	public List__1<Object> getTooltipContainers()
	{
		return this._tooltipContainers;
	}
	private List__1<Object> _tooltipObjects = new List__1<Object>(new TypeInfo(Object.class));
	public List__1<Object> getTooltipObjects()
	{
		return this._tooltipObjects;
	}
	private List__1<DataContext> _tooltipDataContexts = new List__1<DataContext>(new TypeInfo(DataContext.class));
	public List__1<DataContext> getTooltipDataContexts()
	{
		return this._tooltipDataContexts;
	}
	private List__1<Brush> _leaderBrushes = new List__1<Brush>(new TypeInfo(Brush.class));
	public List__1<Brush> getLeaderBrushes()
	{
		return this._leaderBrushes;
	}

	@Override
	public void interpolate(float progress, Frame previousFrame, Frame nextFrame)
	{
		ItemTooltipLayerFrame previous = (ItemTooltipLayerFrame)previousFrame;
		ItemTooltipLayerFrame next = (ItemTooltipLayerFrame)nextFrame;
		// The numeric lists are blended before the reference lists are rebuilt, because the
		// padding loop below measures against the blended Y count.
		interpolate(this.getTooltipXCoords(), progress, previous.getTooltipXCoords(), next.getTooltipXCoords());
		interpolate(this.getTooltipYCoords(), progress, previous.getTooltipYCoords(), next.getTooltipYCoords());
		interpolate(this.getActualTooltipXCoords(), progress, previous.getActualTooltipXCoords(), next.getActualTooltipXCoords());
		interpolate(this.getActualTooltipYCoords(), progress, previous.getActualTooltipYCoords(), next.getActualTooltipYCoords());
		interpolate(this.getTooltipWidths(), progress, previous.getTooltipWidths(), next.getTooltipWidths());
		interpolate(this.getTooltipHeights(), progress, previous.getTooltipHeights(), next.getTooltipHeights());
		interpolate(this.getLeaderBrushes(), progress, previous.getLeaderBrushes(), next.getLeaderBrushes(), InterpolationMode.RGB);
		// Each reference list is cleared before copying, so this frame never keeps its own earlier
		// entries.
		this.getTooltipContainers().clear();
		this.getTooltipContainers().addRange(next.getTooltipContainers());
		this.getTooltipObjects().clear();
		this.getTooltipObjects().addRange(next.getTooltipObjects());
		this.getTooltipDataContexts().clear();
		this.getTooltipDataContexts().addRange(next.getTooltipDataContexts());
		// Tooltips only the previous frame had get no container, tooltip or context, so they are
		// hidden while the lists stay parallel.
		while (this.getTooltipContainers().getCount() < this.getTooltipYCoords().getCount())
		{
			// For example, with three blended Y positions and two containers in next, one null is
			// appended to each reference list, giving three entries in every list.
			this.getTooltipContainers().add(null);
			this.getTooltipObjects().add(null);
			this.getTooltipDataContexts().add(null);
		}
	}
}
