/*
 * Lays out the ticks, label rectangles, label rotation and title box for the labels of a vertical
 * chart axis. createBoundsRectangles measures each label, records the largest sizes in four shared
 * fields, derives the panel extent from them, then narrows or trims labels that do not fit. When
 * labels are neither rotated nor staggered, it passes the rectangles to the vertical view for
 * horizontal alignment. setLabelRotationTransform reads the largest render sizes, so it depends on
 * createBoundsRectangles having run first. Left and right offsets reserve room for the title and
 * the ticks, and getLabelSpan is the extent that remains.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/** 
 Represents axis labels panel for a vertical axis.
 
 */
public class VerticalAxisLabelPanel extends AxisLabelPanelBase
{
	/**
	 * Widest label including left and right margins. It is reset to -Double.MAX_VALUE on each
	 * createBoundsRectangles call so the first Math.max takes the label's value, and it stays
	 * there when there are no labels.
	 */
	private double _largestWidth;
	private double _largestHeight;
	/**
	 * Largest measured label size without margins, used for the extent and for the rotation centre
	 * and offsets.
	 */
	private double _largestRenderWidth;
	private double _largestRenderHeight;

	/**
	 * Set in onViewCreated to the same view object the base class holds, cast to the vertical
	 * type.
	 */
	private VerticalAxisLabelPanelView _verticalView;
	/** 
	 Creates a view for the current vertical axis label panel.
	 
	 @return
	*/
	@Override
	public AxisLabelPanelBaseView createView()
	{
		return new VerticalAxisLabelPanelView(this);
	}

	/**
	 * Old tick geometry is cleared first so ticks never accumulate. No ticks are drawn when labels
	 * are hidden, the tick length is zero or there are no tick values.
	 */
	@Override
	protected void createTicks()
	{
		GeometryCollection ticksGeometry = this.getView().getTicksGeometry();
		this.getAxis().clearMarks(ticksGeometry);

		if (this.getLabelSettings() != null && this.getLabelSettings().getVisibility() != Visibility.VISIBLE)
			return;

		double len = this.getAxis().getActualTickLength();

		if (len == 0)
			return;

		IEnumerable__1<Double> ticks = this.getTickValues();
		if (ticks == null)
			return;

		double start = this.getLabelViewport()._left;
		double end = 0;

		AxisLabelsLocation loc = this.getActualLabelLocation();

		// For left-hand label locations, ticks run leftward from the viewport's right edge (right
		// 100, length 5 gives 100 to 95). Otherwise they run rightward from the left edge.
		if (loc == AxisLabelsLocation.OUTSIDELEFT ||
			loc == AxisLabelsLocation.INSIDELEFT)
		{
			start = this.getLabelViewport()._right;
			end = start - len;
		}
		else
		{
			end = start + len;
		}

		PathRenderingInfo info = this.getView().getThicksRenderingInfo();

		IEnumerator__1<Double> en = ticks.getEnumerator();
		while (en.moveNext())
		{
			this.horizontalTick(ticksGeometry, en.getCurrent().doubleValue(), start, end, this.getViewportRect(), info);
		}

		// The contains check keeps the single ticks shape from being added twice on later calls.
		if (!this.getChildren().contains(this.getView().getTicks()))
			this.getChildren().add(this.getView().getTicks());
	}

	/** 
	 Returns true if the supplied axis labels location is valid for the current vertical axis label panel.
	 
	 @param location
	 @return
	*/
	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		// Only the four left and right locations are accepted, so top or bottom placements are
		// rejected.
		return (location == AxisLabelsLocation.OUTSIDELEFT ||
			location == AxisLabelsLocation.OUTSIDERIGHT ||
			location == AxisLabelsLocation.INSIDELEFT ||
			location == AxisLabelsLocation.INSIDERIGHT);
	}

	/** 
	 Binds the extent of the label panel through the vertical view.
	 
	*/
	@Override
	public void bindExtent()
	{
		this.getVerticalView().bindExtent();
	}

	/** 
	 Returns a list of bounds rectangles of every axis label.
	 
	 @return
	*/
	@Override
	public List__1<Rect> createBoundsRectangles()
	{
		List__1<Rect> ret = new List__1<Rect>(new TypeInfo(Rect.class));

		// Both flags are reset on every call and staggering is never turned on here. Rotation is
		// turned on only when the user set an angle that is not a multiple of 360, e.g. 720 % 360
		// = 0 stays unrotated while -90 rotates.
		this.setUseStaggering(false);
		this.setUseRotation(false);

		if (this.getLabelSettings() != null)
		{
			if (this.getLabelSettings().hasUserAngle())
			{
				double angle = this.getEffectiveAngle();
				double normalizedAngle = angle % 360;

				if (normalizedAngle != 0)
					this.setUseRotation(true);
			}
		}

		this.setLargestWidth(-Double.MAX_VALUE);
		this.setLargestHeight(-Double.MAX_VALUE);
		this.setLargestRenderWidth(-Double.MAX_VALUE);
		this.setLargestRenderHeight(-Double.MAX_VALUE);

		double leftMargin = this.getView().getLabelLeftMargin();
		double topMargin = this.getView().getLabelTopMargin();
		double rightMargin = this.getView().getLabelRightMargin();
		double bottomMargin = this.getView().getLabelBottomMargin();

		double xOffset = this.getLabelLeftOffset();

		for (int i = 0; i < this.getTextBlocks().getCount(); i++)
		{
			FrameworkElement label = this.getTextBlocks().inner[i];

			double h = this.getDesiredHeight(label);
			double dw = this.getDesiredWidth(label);

			double h2 = h + topMargin + bottomMargin;
			double w2 = dw + leftMargin + rightMargin;

			// Every rectangle starts at the viewport left plus the title and tick offset, with its
			// y centred on its position. A position of 200 with h2 of 24 gives y 188.
			double x = this.getLabelViewport()._left + xOffset;
			double y = this.getLabelPositions().inner[i].getValue() - h2 / 2.0;

			this.setLargestWidth(Math.max(w2, this.getLargestWidth()));
			this.setLargestHeight(Math.max(h2, this.getLargestHeight()));
			this.setLargestRenderWidth(Math.max(dw, this.getLargestRenderWidth()));
			this.setLargestRenderHeight(Math.max(h, this.getLargestRenderHeight()));

			ret.add(new Rect(x, y, w2, h2));
		}

		double angle = 0;

		if (this.getUseRotation())
		{
			angle = this.getEffectiveAngle() % 360;

			// Java's % keeps the sign, so -30 becomes 330, which keeps the angle in [0, 360).
			if (angle < 0)
				angle += 360;
		}

		if (!this.getAxis().hasUserExtent())
		{
			// The extent is the horizontal projection of the largest rotated box, |w cos a| + |h
			// sin a|, plus margins, title width and tick length. A 40 by 10 box takes 40 at 0
			// degrees and 10 at 90 degrees.
			double a = angle * (Math.PI / 180.0);
			this.setExtent(Math.abs(this.getLargestRenderWidth() * Math.cos(a)) + Math.abs(this.getLargestRenderHeight() * Math.sin(a)) + leftMargin + rightMargin + this.getTitleWidthBounds() + this.getAxis().getActualTickLength());
		}
		else
		{
			// With a user extent, the label sizes do not drive the extent.
			this.getView().bindExtentToSettings();
		}

		if (this.getUseRotation())
		{
			// Rotated labels are re-centred using the common largest height instead of each
			// label's own height.
			for (int i = 0; i < ret.getCount(); i++)
			{
				Rect r = ret.inner[i];
				r.setY(this.getLabelPositions().inner[i].getValue() - this.getLargestHeight() / 2.0);
				ret.inner[i] = r;
			}
		}

		// The fitting pass runs when labels are rotated or the widest label exceeds actualExtent.
		// It also runs if either value is NaN, since the <= test is then false.
		if (this.getUseRotation() || !(this.getLargestWidth() <= this.actualExtent))
		{
			double vr = this.getLabelViewport()._height;
			double span = this.getLabelSpan();
			double ls = vr;

			// ls is the gap between the first two label positions, or the whole viewport height
			// with fewer than two labels.
			if (this.getLabelPositions().getCount() > 1)
				ls = Math.abs(this.getLabelPositions().inner[1].getValue() - this.getLabelPositions().inner[0].getValue());

			// p is the angle at which the widest label spans one gap vertically. With ls 20 and
			// width 40, asin(0.5) gives 30, so angles in [30, 150] or [210, 330] count as steep.
			// If ls exceeds the width, asin yields NaN and no angle counts as steep.
			double p = Math.abs(Math.asin(ls / this.getLargestWidth()) * (180.0 / Math.PI));

			boolean negative = (angle >= p && angle <= 180 - p) ||
				(angle - 180 >= p && angle - 180 <= 180 - p);

			// Unrotated labels are capped at the label span.
			double w = span;

			for (int i = 0; i < ret.getCount(); i++)
			{
				if (this.getUseRotation())
				{
					FrameworkElement l = this.getTextBlocks().inner[i];
					double maxWidth = this.getWidthBounds(l);
					// A rotated label may be as wide as the span divided by |cos angle|, capped by
					// its own width bound. A span of 50 at 60 degrees allows 100.
					w = Math.min(span / Math.abs(Math.cos(angle * (Math.PI / 180.0))), maxWidth);

					if (negative)
					{
						double ang = 0;

						// For steep angles the width is limited by the gap along the rotated
						// direction, with ang measured from vertical. At 60 degrees, ang is 30 and
						// ls 20 gives w ≈ 23.1. Between 90 and 270 degrees ang stays 0, so w
						// equals ls.
						if (angle > 0 && angle < 90)
							ang = (90 - angle) * (Math.PI / 180.0);
						else if (angle > 270 && angle < 360)
							ang = (angle - 270) * (Math.PI / 180.0);

						double cos = Math.cos(ang);

						w = ls / cos;
					}
				}

				Rect r = ret.inner[i];
				// The rectangle is only ever narrowed, with margins added back to the text width.
				r.setWidth(Math.min(r._width, w + leftMargin + rightMargin));
				ret.inner[i] = r;

				// Non-text labels get the width directly. Text blocks are trimmed to the width and
				// resized only when trimming changed their text.
				if (Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class) == null)
				{
					this.getTextBlocks().inner[i].setWidth(w);
				}
				else
				{
					TextBlock b = (TextBlock)Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class);

					String s = this.trimTextBlock(i, b, w);
					if (!b.getText().equals(s))
					{
						b.setText(s);
						this.getTextBlocks().inner[i].setWidth(w);
					}
				}
			}
		}

		// Alignment is skipped for rotated or staggered labels, whose positions come from the
		// steps above.
		if (this.shouldHorizontalAlign())
		{
			this.doHorizontalAlignment(ret);
		}

		return ret;
	}

	/**
	 * Protected so subclasses can change when alignment applies.
	 */
	protected boolean shouldHorizontalAlign()
	{
		return !this.getUseStaggering() && !this.getUseRotation();
	}

	/** 
	 Sets the text block angle based on the supplied value.
	 
	 @param block
	 @param angle
	*/
	@Override
	public void setLabelRotationTransform(FrameworkElement block, double angle)
	{
		double x = 0;
		// Rotation pivots on the left edge at the vertical middle of the largest render box. This
		// uses sizes from the last createBoundsRectangles call.
		double y = this.getLargestRenderHeight() / 2.0;

		TransformGroup t = new TransformGroup();
		double ang = GeometryUtil.simplifyAngle(this.getEffectiveAngle());

		RotateTransform rot = new RotateTransform();
		rot.setAngle(ang);
		rot.setCenterX(x);
		rot.setCenterY(y);

		double xOffset = 0;
		double yOffset = 0;

		if (ang != 0 && ang != 360)
		{
			// For b in (0, 180) the pivot moves to the right edge and the label shifts left. At
			// 180 degrees with width 40 and height 10, b is 90 and xOffset = -40 + 5 + 5·sin(-90°)
			// = -40.
			double b = ang - 90;

			if (b > 0 && b < 180)
			{
				rot.setCenterX(this.getLargestRenderWidth());
				xOffset = -this.getLargestRenderWidth() + this.getLargestRenderHeight() / 2.0;

				double delta = (this.getLargestRenderHeight() / 2.0) * Math.sin(MathUtil.radians(b - 180));

				xOffset = xOffset + delta;
			}
			else
			{
				// Otherwise the shift is half the height times cos b, subtracted when b ≥ 180. At
				// 45 degrees with height 10, b is -45 and the shift is +3.54.
				double delta = (this.getLargestRenderHeight() / 2.0) * Math.cos(MathUtil.radians(b));

				if (b >= 180)
					xOffset = xOffset - delta;
				else
					xOffset = xOffset + delta;
			}
		}

		TranslateTransform trans = new TranslateTransform();
		trans.setX(xOffset);
		trans.setY(yOffset);

		// The rotation is added before the translation, so the shift applies in unrotated
		// coordinates after rotating.
		t.getChildren().add(rot);
		t.getChildren().add(trans);

		block.setRenderTransform(t);
	}

	private void doHorizontalAlignment(List__1<Rect> list)
	{
		// The view places each rectangle flush left after the left offset for LEFT, centred in the
		// span for CENTER and STRETCH, or flush with the viewport right minus the right offset for
		// RIGHT.
		this.getVerticalView().handleHorizontalAlignment(list, this.getLargestWidth());
	}

	/** 
	 Gets the angle of the axis title.
	 
	 @return
	*/
	@Override
	public double getTitleEffectiveAngle()
	{
		// Without title settings the title is drawn at -90 degrees.
		return this.getAxis().getTitleSettings() != null ? this.getAxis().getTitleSettings().getAngle() : -90;
	}

	/** 
	 Returns the AxisTitlePosition based on the supplied layout settings.
	 
	 @param settings
	 @return
	*/
	@Override
	public AxisTitlePosition getTitlePosition(TitleSettings settings)
	{
		// An explicit title position wins over AUTO.
		if (settings != null)
		{
			if (settings.getPosition() != AxisTitlePosition.AUTO)
				return settings.getPosition();
		}

		// With AUTO position or no settings, but no axis or viewer, the title falls back to LEFT.
		if (this.getAxis() == null || this.getAxis().getSeriesViewer() == null)
			return AxisTitlePosition.LEFT;

		return this.getAxis().getSeriesViewer().getDefaultVerticalAxisTitlePosition(this.getAxis());
	}

	/** 
	 Returns the bounding rectangle for the vertical axis title.
	 
	 @return
	*/
	@Override
	public Rect getTitleBounds()
	{
		AxisTitlePosition position = this.getTitlePosition(this.getAxis().getTitleSettings());

		double x = 0;
		double w = this.getTitleWidthBounds();

		AxisLabelsLocation location = this.getActualLabelLocation();

		// A left title sits at the viewport left, pushed past the ticks when labels are on the
		// right. A right title is flush right, pulled in by the tick length when labels are on the
		// left, so the title never overlaps the ticks.
		if (position == AxisTitlePosition.LEFT)
		{
			x = this.getLabelViewport()._left + 0;

			if (location == AxisLabelsLocation.OUTSIDERIGHT ||
				location == AxisLabelsLocation.INSIDERIGHT)
				x += this.getAxis().getActualTickLength();
		}
		else
		{
			x = this.getLabelViewport()._right - w;

			if (location == AxisLabelsLocation.INSIDELEFT ||
				location == AxisLabelsLocation.OUTSIDELEFT)
				x -= this.getAxis().getActualTickLength();
		}

		double y = 0;
		double h = this.getTitleHeightBounds();

		VerticalAlignment v = VerticalAlignment.CENTER;

		if (this.getAxis().getTitleSettings() == null)
			v = VerticalAlignment.CENTER;
		else
			v = this.getAxis().getTitleSettings().getVerticalAlignment();

		// With no settings or any other alignment, the title is centred: top 0, height 300 and
		// title height 100 give y 100.
		if (v == VerticalAlignment.TOP)
			y = this.getLabelViewport()._top;
		else if (v == VerticalAlignment.BOTTOM)
			y = this.getLabelViewport()._bottom - h;
		else
			y = this.getLabelViewport()._top +
			this.getLabelViewport()._height / 2.0 - h / 2.0;

		return new Rect(x, y, w, h);
	}

	/** 
	 Returns the render width of the labels in the current label panel.
	 
	 @return
	*/
	public double getLabelRenderSpan()
	{
		// Span minus margins, clamped at zero.
		double ret = this.getLabelSpan() - this.getView().getLabelLeftMargin() - this.getView().getLabelRightMargin();
		if (ret < 0)
			ret = 0;
		return ret;
	}

	/** 
	 Returns the points offset from the origin of the control for the labels based on the current label panel.
	 
	 @return
	*/
	public double getLabelLeftOffset()
	{
		// The left offset is the title width when the title is on the left, plus the tick length
		// for right-hand label locations, whose ticks run from the viewport left edge as in
		// createTicks.
		double ret = 0;
		AxisTitlePosition pos = this.getTitlePosition(this.getAxis().getTitleSettings());

		if (pos == AxisTitlePosition.LEFT)
			ret += this.getTitleWidthBounds();

		AxisLabelsLocation loc = this.getActualLabelLocation();
		if (loc == AxisLabelsLocation.OUTSIDERIGHT ||
			loc == AxisLabelsLocation.INSIDERIGHT)
			ret += this.getAxis().getActualTickLength();

		return ret;
	}

	/** 
	 Returns the points offset from the origin of the control for the right labels based on the current label panel.
	 
	 @return
	*/
	public double getLabelRightOffset()
	{
		double ret = 0;
		AxisTitlePosition pos = this.getTitlePosition(this.getAxis().getTitleSettings());

		if (pos == AxisTitlePosition.RIGHT)
			ret += this.getTitleWidthBounds();

		AxisLabelsLocation loc = this.getActualLabelLocation();
		if (loc == AxisLabelsLocation.OUTSIDELEFT ||
			loc == AxisLabelsLocation.INSIDELEFT)
			ret += this.getAxis().getActualTickLength();

		return ret;
	}

	public double getLabelSpan()
	{
		// For example, an extent of 80 with a 20 left title and 5 tick length leaves 55. Negative
		// results clamp to 0.
		double ret = this.actualExtent - this.getLabelLeftOffset() - this.getLabelRightOffset();

		if (ret < 0)
			ret = 0;

		return ret;
	}

	/** 
	 Returns the default label location for the label panel.
	 
	 @return
	*/
	@Override
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		return AxisLabelsLocation.OUTSIDELEFT;
	}

	/** 
	 Returns the view associated with current label panel.
	 
	 @return
	*/
	public VerticalAxisLabelPanelView getVerticalView()
	{
		return this._verticalView;
	}

	public VerticalAxisLabelPanelView setVerticalView(VerticalAxisLabelPanelView value)
	{
		this._verticalView = value;
		return value;
	}

	public double getLargestWidth()
	{
		return this._largestWidth;
	}

	public double setLargestWidth(double value)
	{
		this._largestWidth = value;
		return value;
	}

	public double getLargestHeight()
	{
		return this._largestHeight;
	}

	public double setLargestHeight(double value)
	{
		this._largestHeight = value;
		return value;
	}

	public double getLargestRenderWidth()
	{
		return this._largestRenderWidth;
	}

	public double setLargestRenderWidth(double value)
	{
		this._largestRenderWidth = value;
		return value;
	}

	public double getLargestRenderHeight()
	{
		return this._largestRenderHeight;
	}

	public double setLargestRenderHeight(double value)
	{
		this._largestRenderHeight = value;
		return value;
	}

	/** 
	 This method is called when a view is created by the current label panel so that it gets bound correctly.
	 
	 @param view
	*/
	@Override
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);
		// The cast relies on the view being the VerticalAxisLabelPanelView that createView builds;
		// any other view throws ClassCastException.
		this.setVerticalView((VerticalAxisLabelPanelView)view);
	}

	/** 
	 Measures every label during the measure step of the axis layout.
	 
	 @param availableSize
	 @return
	*/
	@Override
	public Size measureLabels(Size availableSize)
	{
		// The title block joins the children once but is skipped when measuring, as is the ticks
		// shape.
		if (!this.getChildren().contains(this.getAxis().getTitleTextBlock()) && this.getAxis().getTitleTextBlock() != null)
			this.getChildren().add(this.getAxis().getTitleTextBlock());

		IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
		while (en.moveNext())
		{
			UIElement label = en.getCurrent();

			if (label == this.getAxis().getTitleTextBlock())
				continue;

			if (label != this.getView().getTicks())
				this.getView().handleMeasureLabel(label);
		}

		// The width is 50 unless actualExtent is positive and not NaN, and it is capped at the
		// available width. The height is always 50, and infinite results, such as an infinite
		// extent with unbounded space, fall back to 50.
		double w = 50;

		if (this.getAxis() != null && this.actualExtent > 0 && !Double.isNaN(this.actualExtent))
			w = this.actualExtent;

		if (w > availableSize.getWidth())
			w = availableSize.getWidth();

		Size ret = new Size(w, 50);

		if (Double.isInfinite(ret.getWidth()))
			ret.setWidth(50);

		if (Double.isInfinite(ret.getHeight()))
			ret.setHeight(50);

		return ret;
	}
}
