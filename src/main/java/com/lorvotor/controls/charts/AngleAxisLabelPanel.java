/*
 * Lays out the labels of an angle axis: each label is centered on the point that getGetPoint maps
 * its position value to. createBoundsRectangles drives each layout pass: the view measures every
 * label, collisions are detected, the extent is set, and each rectangle is then moved to its label
 * point. The extent is half the widest label plus an offset that stacks this axis after other
 * qualifying angle axes in the same chart. The view is attached through createView and
 * onViewCreated and writes the largest-size fields, so both it and the point mapping must exist
 * before layout. Only the inside-top and inside-bottom label locations are accepted.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Extensions;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * Label panel for angle axes
 */
public class AngleAxisLabelPanel extends AxisLabelPanelBase
{
	// <fields>
	private AngleAxisLabelPanelView _angleView;
	/**
	 * Turned on by AngleAxisLabelPanelView.onInit.
	 */
	private boolean _clipLabelsToBounds;
	/**
	 * Maps a label position value to the point its label is centered on; both layout passes invoke
	 * it without a null check, so it must be set before they run.
	 */
	private Func__2<Double, Point> _getPoint;
	/**
	 * The four largest-size fields are reset to -Double.MAX_VALUE and raised to the maxima by
	 * determineLargestLabels on each pass; the plain ones include label margins and the Render
	 * ones do not.
	 */
	private double _largestHeight;
	private double _largestRenderHeight;
	private double _largestRenderWidth;
	private double _largestWidth;
	// </fields>
	
	
	
	private double otherExtentValues()
	{
		// Holds the axis and its chart so the filter lambda below can reach them.
		final class OtherExtentValuesClosure
		{
			
			
			private XamDataChartImplementation owningChart;
			
			
			private AxisImplementation axis;
			
			
			public OtherExtentValuesClosure()
			{
			}
			
			
		}
		OtherExtentValuesClosure __closure1 = new OtherExtentValuesClosure();
		
		__closure1.owningChart = null;
		
		
		__closure1.axis = null;
		__closure1.axis = getAxis();
		
		
		
		__closure1.owningChart = null;
		if (__closure1.axis != null)
		{
			// A series viewer that is not a XamDataChartImplementation leaves the chart null,
			// which gives an offset of 0.
			__closure1.owningChart = (XamDataChartImplementation) Caster.dynamicCast(__closure1.axis.getSeriesViewer(), XamDataChartImplementation.class);
		}
		
		
		if (__closure1.owningChart != null && __closure1.axis != null)
		{
			// angle axes with labels that share this axis' radius extent scale and have no user extent or crossing value
			List__1<AxisImplementation> visibleAxes = Enumerable.toList(new TypeInfo(AxisImplementation.class), Enumerable.where(new TypeInfo(AxisImplementation.class), __closure1.owningChart.getAxes(), new Func__2<AxisImplementation, Boolean>() { public Boolean invoke(AxisImplementation ax) { return (Caster.dynamicCast(ax, NumericAngleAxisImplementation.class) != null || Caster.dynamicCast(ax, CategoryAngleAxisImplementation.class) != null) && (Caster.dynamicCast(ax.getLabelPanel(), AngleAxisLabelPanel.class) != null) && ((AngleAxisLabelPanel) Caster.dynamicCast(ax.getLabelPanel(), AngleAxisLabelPanel.class)).getTextBlocks().getCount() > 0 && !ax.hasUserExtent() && !ax.hasCrossingValue() && !(ax.getCrossingAxis() != null && getAxis().getCrossingAxis() != null && (((NumericRadiusAxisImplementation)Caster.dynamicCast(ax.getCrossingAxis(), NumericRadiusAxisImplementation.class)).getActualRadiusExtentScale() != ((NumericRadiusAxisImplementation)Caster.dynamicCast(__closure1.axis.getCrossingAxis(), NumericRadiusAxisImplementation.class)).getActualRadiusExtentScale())); }}));
			// The axis's position in the filtered list of the chart's axes decides the offset; an
			// axis that fails the filter, for example one with a user extent, gets 0.
			int indexOfCurrent = visibleAxes.indexOf(__closure1.axis);
			if (indexOfCurrent == -1)
			{
				return 0;
			}
			if (indexOfCurrent == 0)
			{
				// The first qualifying axis sits a fixed 5 from the plot.
				return 5;
			}
			else
			{
				// Example: a previous extent of 30 and a current extent of 20 give 30 + 5 + 2 * 20
				// = 75.
				return (visibleAxes.getItem(indexOfCurrent - 1).getLabelPanel().getExtent()) + (5 + 2 * (visibleAxes.getItem(indexOfCurrent).getLabelPanel().getExtent()));
			}
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Creates the Rects for all elements in the panel.
	 */
	public List__1<Rect> createBoundsRectangles()
	{
		List__1<Rect> result = new List__1<Rect>(new TypeInfo(Rect.class));
		// Text blocks and label positions are paired by index, so a mismatch returns the empty
		// list instead of reading past either one.
		if (getTextBlocks().getCount() != getLabelPositions().getCount())
		{
			return result;
		}
		
		// Adds one rectangle per text block and refreshes the largest sizes that the extent below
		// depends on.
		getAngleView().determineLargestLabels(result);
		// Collisions are checked on the measured rectangles before the loop below moves them.
		setFoundCollisions(detectCollisions(result));
		
		
		if (!(getAxis().hasUserExtent()))
		{
			// Example: a widest label of 40 gives a base extent of 20, to which the stacking
			// offset is then added.
			setExtent(getLargestWidth() / 2);
			setExtent(getExtent() + otherExtentValues());
		}
		else
		{
			// With a user extent, the view takes the extent from its settings instead.
			getAngleView().bindExtentToSettings();
		}
		
		
		// The count check above keeps label positions aligned with these rectangles, one per text
		// block.
		for (int i = 0; i < result.getCount(); i++)
		{
			FrameworkElement elem = getTextBlocks().inner[i];
			
			LabelPosition lp = getLabelPositions().inner[i];
			
			Rect rect = result.inner[i];
			
			// Centers the rectangle on the label point using the element's desired size, without
			// margins.
			Point pt = getGetPoint().invoke(lp.getValue());
			double left = pt.getX() - getDesiredWidth(elem) / 2;
			double top = pt.getY() - getDesiredHeight(elem) / 2;
			rect.setX(left);
			rect.setY(top);
			result.inner[i] = rect;
		}
		
		return result;
	}
	
	/**
	 * Override to create a View specific for this panel.
	 */
	public AxisLabelPanelBaseView createView()
	{
		return new AngleAxisLabelPanelView(this);
	}
	
	/**
	 * Gets the AngleAxisLabelPanelView of this panel
	 */
	public AngleAxisLabelPanelView getAngleView()
	{
		return _angleView;
	}
	
	public boolean getClipLabelsToBounds()
	{
		return _clipLabelsToBounds;
	}
	
	/**
	 * Gets the default location of the axis labels
	 */
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		// INSIDETOP is one of the two locations validLocation accepts.
		return AxisLabelsLocation.INSIDETOP;
	}
	
	public Func__2<Double, Point> getGetPoint()
	{
		return _getPoint;
	}
	
	public double getLargestHeight()
	{
		return _largestHeight;
	}
	
	public double getLargestRenderHeight()
	{
		return _largestRenderHeight;
	}
	
	public double getLargestRenderWidth()
	{
		return _largestRenderWidth;
	}
	
	public double getLargestWidth()
	{
		return _largestWidth;
	}
	
	/**
	 * Called when the View is created; keeps a typed reference to it.
	 */
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);
		// The cast relies on createView having produced an AngleAxisLabelPanelView.
		setAngleView(((AngleAxisLabelPanelView) view));
	}
	
	/**
	 * Sets the AngleAxisLabelPanelView of this panel
	 */
	public AngleAxisLabelPanelView setAngleView(AngleAxisLabelPanelView value)
	{
		return (_angleView = value);
	}
	
	public boolean setClipLabelsToBounds(boolean value)
	{
		return (_clipLabelsToBounds = value);
	}
	
	public Func__2<Double, Point> setGetPoint(Func__2<Double, Point> value)
	{
		return (_getPoint = value);
	}
	
	public double setLargestHeight(double value)
	{
		return (_largestHeight = value);
	}
	
	public double setLargestRenderHeight(double value)
	{
		return (_largestRenderHeight = value);
	}
	
	public double setLargestRenderWidth(double value)
	{
		return (_largestRenderWidth = value);
	}
	
	public double setLargestWidth(double value)
	{
		return (_largestWidth = value);
	}
	
	/**
	 * Returns true if the label should be displayed, false if it should be hidden.
	 */
	public boolean shouldDisplay(int i, Rect rect)
	{
		// A rectangle that is not plottable is hidden whatever the axis state.
		if (!(Extensions.isPlottable(rect)))
		{
			return false;
		}
		
		// Without an axis, or with an empty viewport, the base rule decides.
		if (getAxis() == null)
		{
			return super.shouldDisplay(i, rect);
		}
		
		if (getAxis().getViewportRect().getIsEmpty())
		{
			return super.shouldDisplay(i, rect);
		}
		
		
		// Otherwise every plottable label is shown; the collisions found during layout do not hide
		// it here.
		return true;
	}
	
	/**
	 * Determines if an AxisLabelsLocation is valid for this panel.
	 */
	public boolean validLocation(AxisLabelsLocation location)
	{
		if (location == AxisLabelsLocation.INSIDETOP || location == AxisLabelsLocation.INSIDEBOTTOM)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
