/*
 * Lays out the labels of a horizontal axis: the constructor stores the model both in the base view
 * and as a typed horizontal model. determineTallestLabel builds one rectangle per label at its
 * axis position, records the largest label sizes on the horizontal model and flags rotation
 * collisions on the model. handleVerticalAlignment then sets the Y of each rectangle in a given
 * list from the label settings' vertical alignment.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.VerticalAlignment;

/** 
 * Base view class
*/
public class HorizontalAxisLabelPanelBaseView extends AxisLabelPanelBaseView
{
	
	/** 
	 * Provides a constructor for the base view.
	*/
	public HorizontalAxisLabelPanelBaseView(HorizontalAxisLabelPanelBase model)
	{
		super(model);
		// The typed copy lets getHorizontalModel return the horizontal model without casting
		// getModel; it must be set before any method calls getHorizontalModel.
		this.setHorizontalModel(model);
	}

	public void bindExtent()
	{
	}

	/** 
	 * Determines the tallest label and adds the bounds of each label to the given list.
	 * @param rects
	 * @param rotationAngle
	*/
	public void determineTallestLabel(List__1<Rect> rects, double rotationAngle)
	{
		double minValue = this.getModel().getTitleHeightBounds();
		double topOffset = this.getHorizontalModel().getLabelTopOffset();
		// Starting the maxima at -Double.MAX_VALUE lets the first label's sizes win; if no label
		// is processed they keep this value.
		this.getHorizontalModel().setLargestHeight(-Double.MAX_VALUE);
		this.getHorizontalModel().setLargestWidth(-Double.MAX_VALUE);
		this.getHorizontalModel().setLargestRenderHeight(-Double.MAX_VALUE);
		this.getHorizontalModel().setLargestRenderWidth(-Double.MAX_VALUE);
		double xmargin = this.getLabelLeftMargin();
		double xmargin2 = this.getLabelRightMargin();
		double ymargin = this.getLabelTopMargin();
		double ymargin2 = this.getLabelBottomMargin();
		double labelTop = this.getModel().getLabelViewport()._top;
		// The title's bounds come out of the viewport height; for example, a viewport 100 high
		// with a title bound of 20 leaves 80.
		double availableHeight = this.getModel().getLabelViewport()._height - minValue;
		boolean foundCollisions = false;
		for (int i = 0; i < this.getModel().getTextBlocks().getCount(); i++)
		{
			// The loop ends at the shorter of the text blocks and the label positions, and null
			// positions add no rectangles.
			if (this.getModel().getLabelPositions() == null)
				break;
			if (i >= this.getModel().getLabelPositions().getCount())
				break;
			FrameworkElement textBlock = this.getModel().getTextBlocks().inner[i];
			double desiredWidth = this.getDesiredWidth(textBlock);
			double desiredHeight = this.getDesiredHeight(textBlock);
			double labelWidth = desiredWidth + xmargin + xmargin2;
			double labelHeight = desiredHeight + ymargin + ymargin2;
			double left;
			if (this.getModel().getUseRotation())
			{
				left = this.getModel().getLabelPositions().inner[i].getValue();
			}
			else
			{
				// Without rotation the label is centred on its position: position 200 and width 60
				// give left 170.
				left = this.getModel().getLabelPositions().inner[i].getValue() - labelWidth / 2;
			}
			// Every label gets the same top here; handleVerticalAlignment can move it later.
			double top = labelTop + topOffset;
			this.getHorizontalModel().setLargestHeight(Math.max(labelHeight, this.getHorizontalModel().getLargestHeight()));
			this.getHorizontalModel().setLargestWidth(Math.max(labelWidth, this.getHorizontalModel().getLargestWidth()));
			this.getHorizontalModel().setLargestRenderHeight(Math.max(desiredHeight, this.getHorizontalModel().getLargestRenderHeight()));
			this.getHorizontalModel().setLargestRenderWidth(Math.max(desiredWidth, this.getHorizontalModel().getLargestRenderWidth()));
			rects.add(new Rect(left, top, labelWidth, labelHeight));
			// a rotated label collides when its vertical extent exceeds the available height
			double spaceNeededForLabel = labelWidth * Math.abs(Math.sin(rotationAngle));
			// rotationAngle goes to Math.sin, so it is in radians: width 100 at PI/6 needs 50.
			// The flag accumulates, so after the loop it is true if any label collided.
			foundCollisions = foundCollisions || spaceNeededForLabel > availableHeight;
			// The flag is written on each pass, so with no labels the model's previous value is
			// kept.
			this.getModel().setFoundCollisions(foundCollisions);
		}
	}

	protected HorizontalAxisLabelPanelBase getHorizontalModel()
	{
		return this.__HorizontalAxisLabelPanelBase;
	}

	private HorizontalAxisLabelPanelBase __HorizontalAxisLabelPanelBase;

	/** 
	 * Handles the vertical alignment of the labels.
	 * @param rects
	*/
	public void handleVerticalAlignment(List__1<Rect> rects)
	{
		this.getModel().getTitleHeightBounds();
		double topOffset = this.getHorizontalModel().getLabelTopOffset();
		double bottomOffset = this.getHorizontalModel().getLabelBottomOffset();
		// Without label settings the labels are centred.
		VerticalAlignment verticalAlignment = this.getModel().getLabelSettings() != null ? this.getModel().getLabelSettings().getVerticalAlignment() : VerticalAlignment.CENTER;
		double actualExtent = this.getModel().actualExtent;
		int count = rects.getCount();
		Rect labelViewport = this.getModel().getLabelViewport();
		double halfSpan = this.getHorizontalModel().getLabelSpan() / 2.0;
		for (int i = 0; i < count; i++)
		{
			Rect rect = rects.inner[i];
			double halfHeight = rect._height / 2.0;
			double top;
			switch (verticalAlignment)
			{
				case TOP:
					{
						top = labelViewport._top + topOffset;
						break;
					}

				// CENTER falls through to STRETCH and centres the label in the label span:
				// viewport top 0, offset 5, span 40 and height 20 give top 15.
				case CENTER:
					{
					}
				case STRETCH:
					{
						top = labelViewport._top + topOffset + halfSpan - halfHeight;
						break;
					}

				case BOTTOM:
					{
						// The label's bottom edge sits bottomOffset above the viewport's bottom.
						top = labelViewport._bottom - bottomOffset - rect._height;
						break;
					}
				default:
					// Any other alignment leaves the rectangle's Y unchanged.
					continue;
			}

			rect.setY(top);
		}
	}

	protected HorizontalAxisLabelPanelBase setHorizontalModel(HorizontalAxisLabelPanelBase value)
	{
		this.__HorizontalAxisLabelPanelBase = value;
		return value;
	}

	public boolean shouldUseWrapping()
	{
		return false;
	}
}
