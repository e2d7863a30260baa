package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

public class VerticalAxisLabelPanelView extends AxisLabelPanelBaseView
{
	private VerticalAxisLabelPanel _verticalModel;

	public VerticalAxisLabelPanelView(VerticalAxisLabelPanel model)
	{
		super(model);

		this.setVerticalModel(model);
	}

	protected VerticalAxisLabelPanel getVerticalModel()
	{
		return this._verticalModel;
	}

	protected VerticalAxisLabelPanel setVerticalModel(VerticalAxisLabelPanel value)
	{
		this._verticalModel = value;
		return value;
	}

	/** 
	 Variable for the color of the axis title.
	 
	*/
	@Override
	public Brush getAxisTitleColor()
	{
		// Precedence is title text color, then the viewer's default vertical axis color if
		// non-null, then the chart font brush.
		Brush b = this.getModel().getAxis().getChart().getFontBrush();

		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextColor() != null)
		{
			b = this.getModel().getAxis().getTitleSettings().getTextColor();
		}
		else
		{
			Brush b2 = this.getModel().getAxis().getSeriesViewer().getDefaultverticalAxisColor();
			if (b2 != null)
				b = b2;
		}

		return b;
	}

	/** 
	 Variable for the font of the axis title.
	 
	*/
	@Override
	public String getAxisTitleFont()
	{
		// Precedence is title text style, then a non-empty viewer default vertical axis font, then
		// the viewer font.
		String t = this.getModel().getAxis().getSeriesViewer().getFont();

		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextStyle() != null)
		{
			t = this.getModel().getAxis().getTitleSettings().getTextStyle();
		}
		else
		{
			String t2 = this.getModel().getAxis().getSeriesViewer().getDefaultVerticalAxisFont();
			if (!StringHelper.isNullOrEmpty(t2))
				t = t2;
		}

		return t;
	}

	public void bindExtent()
	{
	}

	/** 
	 This method handles the horizontal alignment of the labels in the axis label panel.
	 
	 @param rects This is the list of bounds rectangles on which the horizontal alignment will be performed.
	 @param largestWidth This is the largest width of the labels that text was applied to.
	*/
	public void handleHorizontalAlignment(List__1<Rect> rects, double largestWidth)
	{
		double leftOffset = this.getVerticalModel().getLabelLeftOffset();
		double rightOffset = this.getVerticalModel().getLabelRightOffset();

		HorizontalAlignment align = this.getModel().getLabelSettings() != null ? this.getModel().getLabelSettings().getHorizontalAlignment() : HorizontalAlignment.CENTER;

		double w = this.getModel().actualExtent;

		double span = this.getVerticalModel().getLabelSpan();
		double centerX = span / 2.0;
		Rect vr = this.getModel().getLabelViewport();

		for (int i = 0; i < rects.getCount(); i++)
		{
			Rect r = rects.inner[i];

			double centerWidth = r._width / 2.0;

			// Only X changes. STRETCH is treated as CENTER, and centering uses the label span
			// after the left offset: span 75 and width 30 give left + offset + 22.5.
			switch (align)
			{
				case LEFT:
					r.setX(vr._left + leftOffset);
					break;
				case CENTER:
				case STRETCH:
					r.setX(vr._left + leftOffset + centerX - centerWidth);
					break;
				case RIGHT:
					r.setX(vr._right - rightOffset - r._width);
					break;
			}
		}
	}
}
