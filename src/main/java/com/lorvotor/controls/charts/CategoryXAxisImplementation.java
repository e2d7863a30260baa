/*
 * Maps item indexes to horizontal pixels and back, sizes categories and clustered groups, and
 * draws the axis line, gridlines, strips and labels. An index is divided by the slot count to get
 * a fraction of the whole axis. The window rect, in the same fraction units, and the viewport rect
 * then turn that fraction into pixels. Rendering unscales the viewport edges to find the visible
 * items and steps through them by the interval. The inherited cachedItemsCount drives both scaling
 * and sizes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * A horizontal category axis: item i of the data source takes the i-th slot from the left (from
 * the right when inverted). In MODE0 the items sit on the tickmarks, in MODE1 and MODE2 each item
 * owns a slot between two gridlines and its label is centred in it.
 */
public class CategoryXAxisImplementation extends CategoryAxisBaseImplementation
{
	/**
	 * Registered name of the property, reused in the change notification.
	 */
	public static final String IntervalPropertyName = "Interval";

	/**
	 * NaN lets the axis pick an interval that keeps the labels apart.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, CategoryXAxisImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
	{
		// Every change raises a property-changed notification with the old and new values, then
		// redraws the axis without animation.
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((CategoryXAxisImplementation)Caster.dynamicCast(d, CategoryXAxisImplementation.class)).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
			((CategoryXAxisImplementation)Caster.dynamicCast(d, CategoryXAxisImplementation.class)).renderAxis(false);
		}
	}));

	public CategoryXAxisImplementation()
	{
		this.setDefaultStyleKey(CategoryXAxisImplementation.class);
	}

	public double getInterval()
	{
		return (Double)this.getValue(intervalProperty);
	}

	/**
	 * Returns its argument rather than reading the property back.
	 */
	public double setInterval(double value)
	{
		this.setValue(intervalProperty, value);
		return value;
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new HorizontalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.HORIZONTAL;
	}

	/**
	 * The number of slots the axis is divided into: one per item, or one less in MODE0 where the
	 * items sit on the ends of the slots.
	 */
	protected double slotCount(CategoryMode mode)
	{
		double count = mode == CategoryMode.MODE0 ? this.cachedItemsCount - 1 : this.cachedItemsCount;
		// With 5 items there are 4 slots in MODE0 and 5 otherwise. Fewer items are held at 1 slot,
		// so the fractions never divide by zero.
		return Math.max(1, count);
	}

	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		// Pixels per item: 400 px over 10 items with window width 1 gives 40, and 80 when zoomed
		// to half. The mode is not consulted, so MODE0 items get the same size.
		return viewportRect._width / (this.cachedItemsCount * windowRect._width);
	}

	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect)
	{
		double air = .5;
		if (this.getMode2GroupCount() > 1)
		{
			// A NaN gap or overlap counts as 0. Gap is clamped to 0..1, while overlap is only
			// capped at 1.
			double gap = !Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0.0, 1.0) : 0.0;
			double overlap = !Double.isNaN(this.getOverlap()) ? Math.min(this.getOverlap(), 1.0) : 0.0;
			double usableSpace = 1 - .5 * gap;
			double groupWidth = usableSpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap);
			double spacing = (usableSpace - groupWidth) / (this.getMode2GroupCount() - 1);
			// Example: gap 0.4, three groups, overlap 0. The usable space is 0.8, and group width
			// and spacing are both about 0.267. A quarter of the gap, 0.1, comes before the first
			// group, so the centres fall at about 0.233, 0.5 and 0.767 of the category.
			air = .25 * gap + groupWidth * .5 + groupIndex * spacing;
		}
		return this.getCategorySize(windowRect, viewportRect) * air;
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		double gap = !Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0.0, 1.0) : 0.0;
		double overlap = !Double.isNaN(this.getOverlap()) ? Math.min(this.getOverlap(), 1.0) : 0.0;
		// Held at one group or more, so a zero count cannot divide by zero. A single group takes
		// the whole usable space.
		int groups = Math.max(1, this.getMode2GroupCount());
		double usableSpace = 1 - .5 * gap;
		double groupWidth = usableSpace / (groups - (groups - 1) * overlap);
		return this.getCategorySize(windowRect, viewportRect) * groupWidth;
	}

	@Override
	public double getScaledValue(double value, ScalerParams p)
	{
		// Example: 10 items in MODE1, window 0..1, viewport left 0 and width 400. Index 3 gives
		// fraction 0.3 and x 120; inverted, it gives fraction 0.7 and x 280.
		double fraction = value / this.slotCount(this.getCategoryMode());
		if (this.getIsInverted())
		{
			fraction = 1 - fraction;
		}
		return p.viewportRect._left + p.viewportRect._width * (fraction - p.windowRect._left) / p.windowRect._width;
	}

	@Override
	public void getScaledValueList(IList__1<Double> results, int start, int count, ScalerParams p)
	{
		// Rewrites entries start through start + count - 1 in place.
		for (int i = start; i < start + count; i++)
		{
			results.setItem(i, this.getScaledValue(results.getItem(i), p));
		}
	}

	@Override
	public double getUnscaledValue(double value, ScalerParams p)
	{
		return this.getUnscaledValue(value, p.windowRect, p.viewportRect, this.getCategoryMode());
	}

	@Override
	public double getUnscaledValue(double value, Rect windowRect, Rect viewportRect, CategoryMode mode)
	{
		// The inverse of getScaledValue: in its example, x 120 gives fraction 0.3, which times 10
		// slots is index 3.
		double fraction = windowRect._left + windowRect._width * (value - viewportRect._left) / viewportRect._width;
		if (this.getIsInverted())
		{
			fraction = 1 - fraction;
		}
		return fraction * this.slotCount(mode);
	}

	@Override
	public void getUnscaledValueList(IList__1<Double> results, int start, int count, ScalerParams p)
	{
		for (int i = start; i < start + count; i++)
		{
			results.setItem(i, this.getUnscaledValue(results.getItem(i), p));
		}
	}

	/**
	 * The pixel row of the axis line: the crossing axis's position of the crossing value, clamped
	 * to the plot, or the bottom of the plot.
	 */
	protected double crossingPosition(Rect windowRect, Rect viewportRect)
	{
		AxisImplementation crossing = this.getCrossingAxis();
		Object crossingValue = this.getCrossingValue();
		// Anything other than a Number, null included, counts as no crossing value.
		if (crossing == null || !(crossingValue instanceof Number))
		{
			return viewportRect._bottom;
		}
		double y = crossing.getScaledValue(((Number)crossingValue).doubleValue(), new ScalerParams(windowRect, viewportRect, crossing.getIsInverted()));
		if (Double.isNaN(y))
		{
			return viewportRect._bottom;
		}
		// Clamped so the line stays on the plot's top or bottom edge when the crossing point
		// scrolls out of view.
		return Math.max(viewportRect._top, Math.min(viewportRect._bottom, y));
	}

	/**
	 * Draws the axis line, a gridline at each interval-th slot boundary (MODE0: at each item),
	 * strips on every other interval, and a label for each of those items at its slot's centre.
	 */
	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
		// With no viewer or an empty window both rects become empty, and the method then returns
		// right after clearing.
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();
		ScalerParams ctx = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
		GeometryCollection axis = this.getView().getAxisLinesGeometry();
		GeometryCollection strips = this.getView().getStripsGeometry();
		GeometryCollection majorLines = this.getView().getMajorLinesGeometry();
		GeometryCollection minorLines = this.getView().getMinorLinesGeometry();
		this.updateLineVisibility();
		// Everything drawn last time is cleared before the early return, so an empty plot shows an
		// empty axis rather than a stale one.
		clearMarks(axis);
		clearMarks(strips);
		clearMarks(majorLines);
		clearMarks(minorLines);
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();
		this.getLabelPanel().setAxis(this);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewportRect);
		// An empty plot drops all label text blocks, and the panel's children are cleared with
		// them.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			this.getTextBlocks().setCount(0);
		}
		if (this.getTextBlocks().getCount() == 0)
		{
			this.getLabelPanel().getChildren().clear();
		}
		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty() || this.getFastItemsSource() == null)
		{
			return;
		}
		double crossing = this.crossingPosition(windowRect, viewportRect);
		horizontalLine(axis, crossing, viewportRect, this.getView().getAxisLinesPathInfo());
		// The panel gets the line's offset below the viewport top, not its absolute pixel.
		this.getLabelPanel().setCrossingValue(crossing - viewportRect._top);

		CategoryMode mode = this.getCategoryMode();
		int count = this.getFastItemsSource().getCount();
		// The visible index range comes from unscaling the left and right edges; min and max keep
		// it ordered when the axis is inverted.
		double a = this.getUnscaledValue(viewportRect._left, ctx);
		double b = this.getUnscaledValue(viewportRect._right, ctx);
		int first = Math.max(0, (int)Math.floor(Math.min(a, b)));
		// Outside MODE0, count itself is reachable, because it is the closing boundary of the last
		// slot.
		int last = Math.min(mode == CategoryMode.MODE0 ? count - 1 : count, (int)Math.ceil(Math.max(a, b)));
		LinearCategorySnapper snapper = new LinearCategorySnapper(Math.min(a, b), Math.max(a, b), viewportRect._width, this.getInterval(), mode);
		// Rounded and held at 1 or more so the loop always advances.
		int interval = Math.max(1, (int)Math.round(snapper.getInterval()));
		// first drops to a multiple of the interval so gridlines stay on the same items while
		// scrolling: interval 3 turns 7 into 6.
		first = (first / interval) * interval;
		// Outside MODE0, labels sit half a category past the slot's position, at its middle. When
		// inverted, slot i extends leftward from its position, so the offset turns negative.
		double half = mode == CategoryMode.MODE0 ? 0 : this.getCategorySize(windowRect, viewportRect) * .5;
		if (this.getIsInverted())
		{
			half = -half;
		}
		for (int i = first; i <= last; i += interval)
		{
			double position = this.getScaledValue(i, ctx);
			double next = this.getScaledValue(i + interval, ctx);
			// Strips go on alternate steps counted from index 0, and only where a slot follows: in
			// MODE0 the last item has none.
			if ((i / interval) % 2 == 0 && (mode != CategoryMode.MODE0 ? i < count : i < count - 1))
			{
				verticalStrip(strips, position, next, viewportRect);
			}
			verticalLine(majorLines, position, viewportRect, this.getView().getMajorLinesPathInfo());
			this.getMajorLinePositions().add(position);
			// The step at index count draws only the closing gridline, since there is no item to
			// label.
			if (i < count)
			{
				double labelPosition = position + half;
				if (labelPosition >= Math.floor(viewportRect._left) && labelPosition <= Math.ceil(viewportRect._right))
				{
					Object text = this.getLabel(this.getFastItemsSource().getItem(i));
					// Skipping null or empty labels keeps texts and positions paired one to one.
					if (text != null && !"".equals(text))
					{
						this.getLabelDataContext().add(text);
						this.getLabelPositions().add(new LabelPosition(labelPosition));
					}
				}
			}
		}
		// Only inside-top or inside-bottom labels on an axis with a crossing axis make the viewer
		// lay out its panels again.
		if (this.getLabelSettings() != null && this.getLabelSettings().getVisibility() == Visibility.VISIBLE && this.getCrossingAxis() != null && (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP || this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM))
		{
			this.getSeriesViewer().invalidatePanels();
		}
		this.getLabelPanel().setLabelDataContext(this.getLabelDataContext());
		this.getLabelPanel().setLabelPositions(this.getLabelPositions());
		this.renderLabels();
	}
}
