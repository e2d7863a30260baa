/*
 * Lays out chart axis label panels in two passes. preparePanels walks the panels, shrinks the
 * viewport rect by the extent of each outside panel and writes an actual location into each axis's
 * label settings, flipping inside labels to the other side of the crossing line when they do not
 * fit. arrangePanels reads those locations back through resolveLabelLocation, so it relies on
 * preparePanels having run first, and places each panel by handing a computed Rect to the caller's
 * arrange callback. A shared LabelPanelsArrangeState carries the running outer and inner edges
 * from panel to panel, so panels stack inward in list order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

public class LabelPanelArranger 
{
	/**
	 * Places one panel and moves the edge of the shared state that it used. Outside locations
	 * stack from the outer edges and also push the matching inner edge, so inside panels placed
	 * later start within them. Inside locations with a crossing axis are positioned from the
	 * crossing value offset from the outer left or top edge and leave the state untouched; without
	 * one they stack from the inner edges.
	 */
	private static void arrangeLabelPanel(AxisLabelPanelBase labelPanel, LabelPanelsArrangeState arrangeState, Rect layoutRect, Action__2<AxisLabelPanelBase, Rect> arrangeCoreFunc)
	{
		AxisImplementation axis = labelPanel.getAxis();
		// For polar panels the paired angle or radius axis stands in here; a non-null result
		// switches the inside cases below to placement against the crossing line.
		AxisImplementation crossingAxis = ensurePolarCrossing(labelPanel, axis, axis.getCrossingAxis());
		AxisLabelsLocation actualLocation = resolveLabelLocation(labelPanel);
		double majorLabelsExtent = labelPanel.actualExtent;
		// A collapsed panel gets no arrange call and leaves the state as it was; preparePanels
		// also zeroes the extent of any non-VISIBLE panel, so no space was reserved for it.
		if (labelPanel.getAxis() != null && labelPanel.getAxis().getLabelSettings() != null && labelPanel.getAxis().getLabelSettings().getVisibility() == Visibility.COLLAPSED)
		{
			// don't render
			return;
		}
		switch (actualLocation)
		{
		 case OUTSIDELEFT:
			 // Left and top edges grow after placing: with left 10 and extent 30 the rect gets x
			 // 10 and width 30, and left becomes 40.
			 arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getLeft(), layoutRect._top, majorLabelsExtent, layoutRect._height));
			 arrangeState.setLeft(arrangeState.getLeft() + majorLabelsExtent);
			 arrangeState.setInsideLeft(arrangeState.getInsideLeft() + majorLabelsExtent);
			 break;
		 case OUTSIDERIGHT:
			 // Right and bottom edges shrink before placing, so the rect starts at the new edge:
			 // right 500 and extent 30 give right 470 and a rect at x 470.
			 arrangeState.setRight(arrangeState.getRight() - majorLabelsExtent);
			 arrangeState.setInsideRight(arrangeState.getInsideRight() - majorLabelsExtent);
			 arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getRight(), layoutRect._top, majorLabelsExtent, layoutRect._height));
			 break;
		 case OUTSIDEBOTTOM:
			 arrangeState.setBottom(arrangeState.getBottom() - majorLabelsExtent);
			 arrangeState.setInsideBottom(arrangeState.getInsideBottom() - majorLabelsExtent);
			 arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getBottom(), layoutRect._width, majorLabelsExtent));
			 break;
		 case OUTSIDETOP:
			 arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getTop(), layoutRect._width, majorLabelsExtent));
			 arrangeState.setTop(arrangeState.getTop() + majorLabelsExtent);
			 arrangeState.setInsideTop(arrangeState.getInsideTop() + majorLabelsExtent);
			 break;
		 
		 case INSIDETOP:
			 
			if (crossingAxis != null)
			{
				// The rect ends at the crossing line: top 0, crossing 200 and extent 20 give y
				// 180. The state is not advanced in this branch.
				arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getTop() + labelPanel.getCrossingValue() - majorLabelsExtent, 
				    layoutRect._width, majorLabelsExtent));
			}
			else
			{
				arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getInsideTop(), layoutRect._width, majorLabelsExtent));
				arrangeState.setInsideTop(arrangeState.getInsideTop() + majorLabelsExtent);
			}
			break;
		 case INSIDEBOTTOM:
			
			if (crossingAxis != null)
			{
				// Starts at the crossing line and extends below it by the extent.
				arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getTop() + labelPanel.getCrossingValue(), 
				    layoutRect._width, majorLabelsExtent));
			}
			else
			{
				arrangeState.setInsideBottom(arrangeState.getInsideBottom() - majorLabelsExtent);
				arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, arrangeState.getInsideBottom(), layoutRect._width, majorLabelsExtent));
			}
			break;
		 case INSIDELEFT:
			 if (crossingAxis != null)
			 {
				 // Horizontal counterpart of INSIDETOP: the rect's right edge is left plus the
				 // crossing value.
				 arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getLeft() + labelPanel.getCrossingValue() - majorLabelsExtent, layoutRect._top, majorLabelsExtent, layoutRect._height));
			 }
			 else
			 {
				 arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getInsideLeft(), layoutRect._top, majorLabelsExtent, layoutRect._height));
				 arrangeState.setInsideLeft(arrangeState.getInsideLeft() + majorLabelsExtent);
			 }
			 break;
		 case INSIDERIGHT:
			if (crossingAxis != null)
			{
				arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getLeft() + labelPanel.getCrossingValue(), layoutRect._top, majorLabelsExtent, layoutRect._height));
			}
			else
			{
				arrangeState.setInsideRight(arrangeState.getInsideRight() - majorLabelsExtent);
				arrangeCoreFunc.invoke(labelPanel, new Rect(arrangeState.getInsideRight(), layoutRect._top, majorLabelsExtent, layoutRect._height));
			}
			break;
		}

	    // Angle axis panels get one more arrange call with the whole layout rect, after any call
	    // made by the switch.
	    if (Caster.dynamicCast(labelPanel, AngleAxisLabelPanel.class) != null)
	    {
	    	arrangeCoreFunc.invoke(labelPanel, new Rect(layoutRect._left, layoutRect._top, layoutRect._width, layoutRect._height));
	    }
}

	/**
	 * Arranges every outside panel (collected in leftAxes) before any inside panel (collected in
	 * rightAxes). The order matters because outside panels also advance the inner edges; an inside
	 * panel arranged first would take the spot that an outside panel later fills.
	 */
	public static void arrangePanels(List__1<AxisLabelPanelBase> labelPanels, LabelPanelsArrangeState arrangeState, Rect layoutRect, Action__2<AxisLabelPanelBase, Rect> arrangeCoreFunc)
{
	List__1<AxisLabelPanelBase> rightAxes = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
	List__1<AxisLabelPanelBase> leftAxes = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
	  IEnumerator__1<AxisLabelPanelBase> $enum1 = labelPanels.getEnumerator();
	  while ($enum1.moveNext())
	  {
		  AxisLabelPanelBase panel = $enum1.getCurrent();
		  AxisLabelsLocation location = resolveLabelLocation(panel);
		  switch (location)
		  {
			 case OUTSIDELEFT:
			 case OUTSIDERIGHT:
			 case OUTSIDEBOTTOM:
			 case OUTSIDETOP:
				 leftAxes.add(panel);
				 break;
			 case INSIDELEFT:
			 case INSIDERIGHT:
			 case INSIDEBOTTOM:
			 case INSIDETOP:
				 rightAxes.add(panel);
				 break;
			 
		  }
	  }
	 
	  // depending on location in left or right overlay panels appropriately going from outside of viewport to 
	  // inside 
	  IEnumerator__1<AxisLabelPanelBase> $enum2 = leftAxes.getEnumerator();
	  while ($enum2.moveNext())
	  {
		  AxisLabelPanelBase panel = $enum2.getCurrent();
		  arrangeLabelPanel(panel, arrangeState, layoutRect, arrangeCoreFunc);
	  }
	  
	  // depending on location in left or right overlay panels appropriately going from outside of viewport to 
	  // inside 
	  IEnumerator__1<AxisLabelPanelBase> $enum3 = rightAxes.getEnumerator();
	  while ($enum3.moveNext())
	  {
		  AxisLabelPanelBase panel = $enum3.getCurrent();
		  arrangeLabelPanel(panel, arrangeState, layoutRect, arrangeCoreFunc);
	  }
}

	/**
	 * Returns the crossing axis to use for layout: a radial panel on a numeric radius axis gets
	 * its angle axis, an angle panel on a numeric or category angle axis gets its radius axis, and
	 * any other pairing keeps the passed crossingAxis.
	 */
	private static AxisImplementation ensurePolarCrossing(AxisLabelPanelBase labelPanel, AxisImplementation axis, AxisImplementation crossingAxis)
{
	// normally getting the crossing axis of the numeric radius axis is null,
	// but to properly layout labels in the case of inside labels, we need to pickup
	// the corresponding angle axis to the numeric radius axis. We do this in both locations:
	// when crossing value, location, optimal extent is computed and when arranging panel
	if (Caster.dynamicCast(labelPanel, RadialAxisLabelPanel.class) != null && Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class) != null)
	{
		crossingAxis = ((NumericRadiusAxisImplementation)Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class)).getAngleAxis();
	}
	
	// normally getting the crossing axis of the numeric angle axis is null,
	// but to properly layout labels in the case of inside labels, we need to pickup
	// the corresponding radius axis to the numeric angle axis. We do this in both locations:
	// when crossing value, location, optimal extent is computed and when arranging panel
	if (Caster.dynamicCast(labelPanel, AngleAxisLabelPanel.class) != null && Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null)
	{
		crossingAxis = ((NumericAngleAxisImplementation)Caster.dynamicCast(axis, NumericAngleAxisImplementation.class)).getRadiusAxis();
	}
	if (Caster.dynamicCast(labelPanel, AngleAxisLabelPanel.class) != null && Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null)
	{
		crossingAxis = ((CategoryAngleAxisImplementation)Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class)).getRadiusAxis();
	}
	return crossingAxis;
}

	/**
	 * Returns the viewport reduced by each outside panel's extent and records each panel's actual
	 * location. layoutRect is the viewport reference itself, so the setters below act on the
	 * caller's rect.
	 */
	public static Rect preparePanels(List__1<AxisLabelPanelBase> labelPanels, Rect viewport)
{
	Rect layoutRect = viewport;
	  IEnumerator__1<AxisLabelPanelBase> $enum1 = labelPanels.getEnumerator();
	  while ($enum1.moveNext())
	  {
		  AxisLabelPanelBase panel = $enum1.getCurrent();
		  AxisImplementation axis = panel.getAxis();
		  AxisImplementation crossingAxis = ensurePolarCrossing(panel, axis, axis.getCrossingAxis());

		  AxisLabelsLocation location = resolveLabelLocation(panel);
		  double majorLabelsExtent = panel.actualExtent;
		  // Panels whose labels are not VISIBLE reserve no space; panels without label settings
		  // keep their full extent.
		  if (panel.getAxis().getLabelSettings() != null && panel.getAxis().getLabelSettings().getVisibility() != Visibility.VISIBLE)
		  {
		      majorLabelsExtent = 0;
		  }
		  if (Caster.dynamicCast(panel, HorizontalAxisLabelPanelBase.class) != null)
		  {
		     switch (location)
		     {
		    	 case OUTSIDETOP:
		    		 // Top labels move the top down and shrink the height by the same amount, each
		    		 // clamped at zero.
		    		 layoutRect.setY(Math.max(0.0d, layoutRect._top + majorLabelsExtent));
					 layoutRect.setHeight(Math.max(0.0d, layoutRect._height - majorLabelsExtent));
		    		 axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDETOP);
		    		 break;
		    	 case INSIDEBOTTOM:
		    		 // Flips to INSIDETOP when the room between the crossing value and the layout
		    		 // bottom is less than the extent: bottom 400, crossing 380 and extent 30
		    		 // leave 20, so labels go above the line. Only HorizontalAxisLabelPanel
		    		 // instances flip.
		    		 if (crossingAxis != null && layoutRect._bottom - panel.getCrossingValue() < majorLabelsExtent && Caster.dynamicCast(panel, HorizontalAxisLabelPanel.class) != null)
			    	 {
			    		 if (axis.getLabelSettings() != null)
			    		 {
			    			 axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
			    		 }
			    	 }
			    	 else
			    	 {
			    		 if (axis.getLabelSettings() != null)
			    		 {
			    			 axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
			    		 }
			    	 }
		    		 break;
		    	case INSIDETOP:
		    		// Mirror check above the line: crossing 15, top 0 and extent 30 leave 15 of
		    		// room, so labels move below it.
		    		if (crossingAxis != null && panel.getCrossingValue() - layoutRect._top < majorLabelsExtent && Caster.dynamicCast(panel, HorizontalAxisLabelPanel.class) != null)
			    	{
			    		axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
			    	}
			    	else
			    	{
			    		 axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
			    	}
		    		break;
		    	default:
		    		// Every other location, outside bottom included, only trims the height,
		    		// keeping the top fixed, and is recorded as OUTSIDEBOTTOM.
		    		layoutRect.setHeight(Math.max(0.0d, layoutRect._height - majorLabelsExtent));
		    		if (axis.getLabelSettings() != null)
		    		{
		    			axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDEBOTTOM);
		    		}
		     }
		  }
		  // Vertical panels follow the same pattern along x; here the inside flips need no further
		  // panel type check.
		  if (Caster.dynamicCast(panel, VerticalAxisLabelPanel.class) != null)
		  {
			  switch (location)
			  {
				  case OUTSIDERIGHT:
					  layoutRect.setWidth(Math.max(0.0d, layoutRect._width - majorLabelsExtent));
					  axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDERIGHT);
					  break;
				  case INSIDELEFT:
					  if (crossingAxis != null && panel.getCrossingValue() - layoutRect._left < majorLabelsExtent)
				      {
				    	 axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
				    	  
				      }
				      else
				      {
				    	  axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
				      }
					  break;
			      case INSIDERIGHT:
			    	  if (crossingAxis != null && layoutRect._right - panel.getCrossingValue() < majorLabelsExtent)
			    	  {
			    		  axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
			    	  }
			    	  else
			    	  {
			    		  axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
			    	  }
			    	  break;
			      default:
			    	  // Any location not matched above is handled as outside left: the left edge
			    	  // moves right and the width shrinks by the extent.
			    	  layoutRect.setX(Math.max(0.0d, layoutRect._left + majorLabelsExtent));
					  layoutRect.setWidth(Math.max(0.0d, layoutRect._width - majorLabelsExtent));
					  if (axis.getLabelSettings() != null)
					  {
						  axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDELEFT);
					  }
					  
			  }
			  
		  }
		  
	      // Angle panels have their resolved location written back unchanged.
	      if (Caster.dynamicCast(panel, AngleAxisLabelPanel.class) != null && axis.getLabelSettings() != null)
	      {
	    	  axis.getLabelSettings().setActualLocation(location);
	      }
	  }
	  return layoutRect;
}

	/**
	 * Returns the stored actual location when the panel accepts it, otherwise the panel's default;
	 * a null panel yields OUTSIDEBOTTOM.
	 */
	public static AxisLabelsLocation resolveLabelLocation(AxisLabelPanelBase labelPanel)
{
	if (labelPanel == null)
	{
		return AxisLabelsLocation.OUTSIDEBOTTOM;
	}
	AxisImplementation axis = labelPanel.getAxis();
	AxisLabelsLocation location = AxisLabelsLocation.OUTSIDEBOTTOM;
	if (axis != null && axis.getLabelSettings() != null)
	{
		location = axis.getLabelSettings().getActualLocation();
		if (!labelPanel.validLocation(location))
		{
			location = labelPanel.getDefaultLabelsLocation();
		}
	}
	else
	{
		location = labelPanel.getDefaultLabelsLocation();
	}
	return location;
}
}
