package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.Brush;

public class ItemToolTipLayerImplementation extends AnnotationLayerImplementation
		
{
			@Override
	public boolean getIsDefaultTooltipBehaviorDisabled() {
		// Always true for this layer.
		return true;
	}

	
			private void antiCollide(ItemTooltipLayerFrame frame)
	{
		// Grab some existing positions we'll be using later.
		List__1<ItemTooltipCollisionInfo> collisionInfos = new List__1<ItemTooltipCollisionInfo>(new TypeInfo(ItemTooltipCollisionInfo.class));
		

		// For each prepared tooltip...
		for (int i = 0; i < frame.getActualTooltipXCoords().getCount(); i++)
		{

		    ItemTooltipCollisionInfo collisionInfo = new ItemTooltipCollisionInfo();
		    collisionInfo.setIndex(i);
		    collisionInfo.setPosition(new Point(frame.getActualTooltipXCoords().inner[i], frame.getActualTooltipYCoords().inner[i]));
		    collisionInfo.setWidth(frame.getTooltipWidths().inner[i]);
		    collisionInfo.setHeight(frame.getTooltipHeights().inner[i]);
		    // The clamped anchor Y of the data point breaks ties when two tooltips share the same
		    // box Y.
		    collisionInfo.setOrder(frame.getTooltipYCoords().inner[i]);

		    // Tooltips with a NaN coordinate take no part in collision handling and keep their
		    // positions.
		    if (!Double.isNaN(collisionInfo.getPosition().getX()) && !Double.isNaN(collisionInfo.getPosition().getY()))
		        collisionInfos.add(collisionInfo);
		}

		// Sort items based on Y, then on order.
		collisionInfos.sort(new  Func__3<ItemTooltipCollisionInfo, ItemTooltipCollisionInfo, Integer> () {
		    public Integer invoke(ItemTooltipCollisionInfo param0, ItemTooltipCollisionInfo param1) {
		        if (param0.getPosition().getY() < param1.getPosition().getY())
		            return -1;
		        else if (param0.getPosition().getY() > param1.getPosition().getY())
		            return 1;
		        else
		       {
		            if (param0.getOrder() < param1.getOrder())
		                return -1;
					else if (param0.getOrder() > param1.getOrder())
		                return 1;
					else
					
		                return 0;
		       
		       }
		    }
		});

		// Skip moving anything unless some pair of neighbours overlaps. Only pairs adjacent in the
		// sorted order are tested.
		if (!collisionsExist(collisionInfos))
		{
		    return;
		}

		// Push down to fix collisions between tooltips.
		
		for(int i = 0; i < collisionInfos.getCount() - 1; i++)
		{
		    ItemTooltipCollisionInfo item0 = collisionInfos.inner[i];
		    ItemTooltipCollisionInfo item1 = collisionInfos.inner[i + 1];

		    Rect p0 = new Rect(item0.getPosition().getX(), item0.getPosition().getY(), item0.getWidth(), item0.getHeight());
		    Rect p1 = new Rect(item1.getPosition().getX(), item1.getPosition().getY(), item1.getWidth(), item1.getHeight());
		    // Each tooltip is pushed below its predecessor's current position, which may already
		    // have been moved, so shifts cascade downward. For example, three 20-high tooltips all
		    // at y=50 end up at 50, 71 and 92.
		    if (p0.intersectsWith(p1) || p0._top > p1._bottom)
		    {
		        item1.setPosition(new Point(item1.getPosition().getX(), p0._bottom + 1));
		    }
		}
		// Did we go past the bottom of view port?
		if (collisionInfos.inner[collisionInfos.getCount() - 1].getPosition().getY() + collisionInfos.inner[collisionInfos.getCount() - 1].getHeight() > getView().getViewport()._height)
		{
		    // Only the last tooltip is shifted back by its overshoot. The upward pass below then
		    // pulls the others up so they stay stacked above it.
		    collisionInfos.inner[collisionInfos.getCount() - 1].setPosition(new Point(collisionInfos.inner[collisionInfos.getCount() - 1].getPosition().getX(), collisionInfos.inner[collisionInfos.getCount() - 1].getPosition().getY() - (collisionInfos.inner[collisionInfos.getCount() - 1].getPosition().getY() + collisionInfos.inner[collisionInfos.getCount() - 1].getHeight() - getView().getViewport()._height)));
		}
		// Push up to fix overshoots or collisions between tooltips.
		for(int i = collisionInfos.getCount() - 1; i >= 1; i--)
		{
		    ItemTooltipCollisionInfo item0 = collisionInfos.inner[i];
		    ItemTooltipCollisionInfo item1 = collisionInfos.inner[i - 1];

		    Rect p0 = new Rect(item0.getPosition().getX(), item0.getPosition().getY(), item0.getWidth(), item0.getHeight());
		    Rect p1 = new Rect(item1.getPosition().getX(), item1.getPosition().getY(), item1.getWidth(), item1.getHeight());
		    // Walks from the bottom so every tooltip is placed one pixel above the tooltip below
		    // it, which has already been settled.
		    if (p0.intersectsWith(p1) || p0._top < p1._bottom)
		    {
		        item1.setPosition(new Point(item1.getPosition().getX(), p0._top - (p1._height + 1)));
		    }
		}
		// Sorting reordered the list, so positions are written back through the stored index
		// rather than the list position.
		for (int i = 0; i < collisionInfos.getCount(); i++)
		{
		    int index = collisionInfos.inner[i].getIndex();
		    ItemTooltipCollisionInfo ci = collisionInfos.inner[i];

		    frame.getActualTooltipXCoords().inner[index] = ci.getPosition().getX();
		    frame.getActualTooltipYCoords().inner[index] = ci.getPosition().getY();
		}
	}

	
			private boolean collisionsExist(List__1<ItemTooltipCollisionInfo> collisionInfos)
	{
		// Zero or one tooltip cannot collide.
		if (collisionInfos.getCount() <= 1){
		   return false;
		}


		Rect viewport = getView().getViewport();
		for(int i = 0; i < collisionInfos.getCount() - 1; i++)
		{
		    ItemTooltipCollisionInfo item0 = collisionInfos.inner[i];

		    ItemTooltipCollisionInfo item1 = collisionInfos.inner[i + 1];

		    Rect p0 = new Rect(item0.getPosition().getX(), item0.getPosition().getY(), item0.getWidth(), item0.getHeight());
		    Rect p1 = new Rect(item1.getPosition().getX(), item1.getPosition().getY(), item1.getWidth(), item1.getHeight());
		    if (p0.intersectsWith(p1))
		    {
		        return true;
		    }
		}
		return false;
	}

		protected ItemToolTipLayerView getItemTooltipView()
			{  
			   return _itemTooltipView;  
		    }
		    private ItemToolTipLayerView _itemTooltipView;
		protected ItemToolTipLayerView setItemTooltipView(ItemToolTipLayerView value)
			{  
				_itemTooltipView = value;
			    return value;  
		    }	
	
			private Object getTooltipObject(SeriesImplementation series)
	{
		return series.getToolTip();
	}
	/** 
	 * The name of the TargetSeries property.
	 */
	
		public static final String TargetSeriesPropertyName = "TargetSeries";
	public static final String UseInterpolationPropertyName = "UseInterpolation";
	public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";
	
			/**
			 * Defaults to null, meaning all series. The change callback forwards old and new
			 * values under the property name.
			 */
			public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
		public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
	{
	((ItemToolTipLayerImplementation)obj).raisePropertyChanged(ItemToolTipLayerImplementation.TargetSeriesPropertyName, args.getOldValue(), args.getNewValue());
	}
} ));
	
			/**
			 * Defaults to false.
			 */
			public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback() { 
		public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
	{
	((ItemToolTipLayerImplementation)obj).raisePropertyChanged(ItemToolTipLayerImplementation.UseInterpolationPropertyName, args.getOldValue(), args.getNewValue());
	}
} ));
	
			/**
			 * Defaults to true.
			 */
			public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback() { 
		public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
	{
	((ItemToolTipLayerImplementation)obj).raisePropertyChanged(ItemToolTipLayerImplementation.SkipUnknownValuesPropertyName, args.getOldValue(), args.getNewValue());
	}
} ));
		public ItemToolTipLayerImplementation() {
			// Separate instances are needed for the previous, current and transition frames.
			ItemTooltipLayerFrame frame1 = new ItemTooltipLayerFrame();
			ItemTooltipLayerFrame frame2 = new ItemTooltipLayerFrame();
			ItemTooltipLayerFrame frameT = new ItemTooltipLayerFrame();
			double duration = getTransitionDuration();
			setPreviousFrame(frame1);
			setCurrentFrame(frame2);
			setTransitionFrame(frameT);
			setDefaultStyleKey(ItemToolTipLayerImplementation.class);
		}
	// 
		// Gets or sets which series this ItemToolTipLayer will display tooltips for. If this property is set to null, tooltips from all series will be displayed.
		// 
	public SeriesImplementation getTargetSeries()
	{  
	return (SeriesImplementation)getValue(targetSeriesProperty);
	}
	public SeriesImplementation setTargetSeries(SeriesImplementation value)
	{
	    setValue(targetSeriesProperty, value);  
	    return value;
	}
	// 
		// Gets or sets whether the layer's tooltips will be sensitive to the exact location of the mouse. If this property is set to false, the tooltips for the last item at a given category will be displayed.
		// 
		public boolean getUseInterpolation()
	{  
	return (Boolean)getValue(useInterpolationProperty);
	}
	public boolean setUseInterpolation(boolean value)
	{
	    setValue(useInterpolationProperty, value);  
	    return value;
	}
	// 
		// Gets or sets whether the layer's tooltips will skip values that are null. If set to true, the tooltip will contain the value of the previous series item that has a value.
		// 
		public boolean getSkipUnknownValues()
	{  
	return (Boolean)getValue(skipUnknownValuesProperty);
	}
	public boolean setSkipUnknownValues(boolean value)
	{
	    setValue(skipUnknownValuesProperty, value);  
	    return value;
	}
	@Override
	protected boolean isSeriesValid(
		SeriesImplementation series)
	{
		if (!super.isSeriesValid(series))
			return false;
		
		Tuple__2<Boolean, Point> catPos = getCategoryPosition(series);

		// A series counts only if the current position resolves to a category position on it.
		if (false == catPos.getItem1())
			return false;

		return true;
	}
	
		@Override
		protected void renderFrame(Frame renderedFrame, SeriesView view)
	{
		super.renderFrame(renderedFrame, view);
		ItemTooltipLayerFrame frame = (ItemTooltipLayerFrame)renderedFrame;
		int seriesCount = frame.getTooltipYCoords().getCount();

		double left = view.getViewport()._left;
		double right = view.getViewport()._right;
		double top = view.getViewport()._top;
		double bottom = view.getViewport()._bottom;

		for (int i = 0; i < seriesCount; i++)
		{
		// A tooltip with any NaN coordinate, or with no tooltip object or data context, is hidden
		// instead of moved.
		if (Double.isNaN(frame.getTooltipXCoords().inner[i]) || 
		Double.isNaN(frame.getTooltipYCoords().inner[i]) ||
		Double.isNaN(frame.getActualTooltipXCoords().inner[i]) || 
		Double.isNaN(frame.getActualTooltipYCoords().inner[i]) ||
		frame.getTooltipObjects().inner[i] == null ||
		frame.getTooltipDataContexts().inner[i] == null)
		{
		getItemTooltipView().hideContainer(frame.getTooltipContainers().inner[i]);
		continue;
		}

		// These boxes represent X,Y, W, H
		double xNew = frame.getActualTooltipXCoords().inner[i];
		double yNew = frame.getActualTooltipYCoords().inner[i];
		double width = frame.getTooltipWidths().inner[i];
		double height = frame.getTooltipHeights().inner[i];

		boolean shouldHide = false;

		// Hide any tooltips whose rects get outside of the viewport
		shouldHide = (xNew < left) && (Math.abs(xNew - left) > 1) ||
		(yNew < top) && (Math.abs(yNew - top) > 1) ||
		(xNew + width > right) && (Math.abs((xNew + width) - right) > 1) ||
		(yNew + height > bottom) && (Math.abs((yNew + height) - bottom) > 1);

		if (shouldHide)
		{
		getItemTooltipView().hideContainer(frame.getTooltipContainers().inner[i]);
		}
		else
		{
		// Move tooltip container
		getItemTooltipView().moveTooltip(frame.getTooltipContainers().inner[i], 
			Math.min(frame.getActualTooltipXCoords().inner[i], frame.getTooltipXCoords().inner[i]), 
			Math.min(frame.getActualTooltipYCoords().inner[i], frame.getTooltipYCoords().inner[i]), 
			frame.getTooltipXCoords().inner[i] - frame.getActualTooltipXCoords().inner[i], 
			frame.getTooltipYCoords().inner[i] - frame.getActualTooltipYCoords().inner[i]);
		}
		}
	}
	
		@Override
		protected void prepareFrame(Frame preparedFrame, SeriesView view)
	{
		super.prepareFrame(preparedFrame, view);
		ItemTooltipLayerFrame frame = (ItemTooltipLayerFrame)preparedFrame;
		Pool__1<Object> pool = getItemTooltipView().getContainerPool();
		boolean useInterpolation = getUseInterpolation();
		boolean skipUnknownValues = getSkipUnknownValues();

		// These lists run in parallel by tooltip, so all of them are cleared together to keep
		// their indices aligned.
		frame.getTooltipYCoords().clear();
		frame.getTooltipContainers().clear();
		frame.getTooltipXCoords().clear();
		frame.getActualTooltipYCoords().clear();
		frame.getActualTooltipXCoords().clear();
		frame.getTooltipObjects().clear();
		frame.getTooltipDataContexts().clear();
		frame.getTooltipWidths().clear();
		frame.getTooltipHeights().clear();
		frame.getLeaderBrushes().clear();

		// With no pointer position in either axis, all pooled containers are released and nothing
		// is prepared.
		if (Double.isNaN(this.currentPosition.getX()) && Double.isNaN(this.currentPosition.getY()))
		{
		// nothing to render.
		pool.setCount(0);
		return;
		}

		int visibleCount = 0;

		// if we have a valid pinned series, that is our source.
		if (isSeriesValid(getTargetSeries()))
		{
		  // A valid target series gets pool slot 0, and anti-collision is skipped because it
		  // produces only one tooltip.
		  prepareSeries(getTargetSeries(), frame, useInterpolation, skipUnknownValues, 0);
		  visibleCount++;
		}
		else
		{
		// otherwise get all the visible series in the series viewer.
		    final IEnumerator__1<SeriesImplementation> temp4 = getSeriesViewer().getSeries().getEnumerator();
		    while (temp4.moveNext()) { SeriesImplementation series = temp4.getCurrent();
		    {
		        if (isSeriesValid(series))
		        {
		            prepareSeries(series, frame, useInterpolation, skipUnknownValues, visibleCount);
		            visibleCount++;
		        }
		    }}

		    antiCollide(frame);
		}

		// Trims the container pool to the number of series that passed validation.
		pool.setCount(visibleCount);
	}
	
			private void prepareSeries(SeriesImplementation series, ItemTooltipLayerFrame frame, boolean useInterpolation, boolean skipUnknownValues, int index)
	{
		Tuple__2<Boolean, Point> catPos = getCategoryPosition(series);

		if (!catPos.getItem1())
			return; // this series doesn't define a value at this category, so don't display it.


		Point tempPosition = series.getSeriesValuePosition(catPos.getItem2(), useInterpolation, skipUnknownValues);
		Pool__1<Object> pool = getItemTooltipView().getContainerPool();
		Object toolTipObject = getTooltipObject(series);
		Point worldPosition = this.currentPosition;
		// Without interpolation, the item is looked up at the series value position, converted to
		// world coordinates. With interpolation, the pointer position is used.
		Object item = series.getItem(!useInterpolation ? toWorldPosition(tempPosition) : worldPosition);

		Object container = pool.getItem(index);
		Rect viewport = getView().getViewport();
		
		DataContext tooltipDataContext = null;
		// The series builds its own context only for its default tooltip with a non-null item.
		// Otherwise a plain context holds just the item and series.
		if (series.getIsDefaultToolTipSelected() && item != null)
		{
		// Do a deeper object model exploration.
		tooltipDataContext = series.getTooltipContext(item);
		}
		else
		{
		// Just set up the item and series at greater depth
		tooltipDataContext = new DataContext();
		tooltipDataContext.setItem(item);
		tooltipDataContext.setSeries(series);
		}

		// When configuration fails, nothing is added to the frame, so the parallel lists stay
		// aligned.
		if (!getItemTooltipView().configureTooltip(series, container, toolTipObject, tooltipDataContext))
			return;
		
		Size size = getItemTooltipView().getTooltipSize(container, toolTipObject, tooltipDataContext);

		frame.getTooltipContainers().add(container);
		frame.getTooltipDataContexts().add(tooltipDataContext);
		frame.getTooltipObjects().add(toolTipObject);

		// We're placing the tooltips to the right of each point.

		// x0, y0 corresponds to the point. Place the tooltip to the right. We have left padding and top padding of at least 10 pixels.

		// X Coordinate should be clamped to viewport border.
		double xPoint = tempPosition.getX();
		// The anchor is clamped into the viewport. The box placement below still starts from the
		// unclamped point.
		double xPointClamped = Math.min(Math.max(tempPosition.getX(), viewport._left), viewport._right);
		frame.getTooltipXCoords().add(xPointClamped);
		// Y coordinate should be clamped to viewport border.
		double yPointClamped = Math.min(Math.max(tempPosition.getY(), viewport._top), viewport._bottom);
		frame.getTooltipYCoords().add(yPointClamped);

		// Place the left of the tooltip 10 pixels from the right of the datapoint.
		double xTooltipSideSpace = 10;
		double x = 0;
		// The box is placed 10 pixels right of the point. If it overruns the right edge, it flips
		// to the left of the point. For example, with the point at x=100, width 80 and right edge
		// 150, 110+80 exceeds 150, so x becomes 10.
		x = tempPosition.getX() + xTooltipSideSpace;

		// If we are going past the right of the view port...
		if (x + size.getWidth() > viewport._right)
		{
		    // put it 10 pixels to the left of the datapoint.
		    x = xPoint - size.getWidth() - 10;
		}

		// If we are going past the left of the viewport...
		if (x < viewport._left)
		{
		    x = viewport._left;
		}
		frame.getActualTooltipXCoords().add(x);
		double yTooltipBottomSpace = 10;
		// The box's bottom sits 10 pixels above the point. For example, with the point at y=50 and
		// height 30, y is 10.
		double y = tempPosition.getY() - size.getHeight() - yTooltipBottomSpace;

		// If we are going past the bottom of the view port...
		if (y + size.getHeight() > viewport._bottom)
		{
		// put it 10 pixels above the bottom of the viewport.
		    y = viewport._bottom - size.getHeight() - 10;
		}

		// If we are going past the top
		if (y < viewport._top)
		{
		// put it at the top.
		    y = viewport._top;
		}
		frame.getActualTooltipYCoords().add(y);

		frame.getTooltipWidths().add(size.getWidth());
		frame.getTooltipHeights().add(size.getHeight());
		// The leader brush falls back from the layer's actual brush, to the layer's brush, to the
		// series' actual brush.
		Brush brush = getActualBrush();
		if (brush == null)
		    brush = getBrush();
		if (brush == null)
		    brush = series.getActualBrush();
		frame.getLeaderBrushes().add(brush);
	}
	
		@Override
		protected void onDependentSeriesRender(SeriesImplementation dependentSeries, boolean forceRender)
	{
		// Re-renders only for the targeted series, or for any series when there is no target.
		// Nothing is rendered while content is dirty.
		if (getTargetSeries() == null || getTargetSeries() == dependentSeries)
		{
		    if (!getContentInfo().getIsDirty())
		        this.renderSeries(forceRender);
		}
	}
	
		@Override
		protected SeriesView createView()
	{
		return new ItemToolTipLayerView(this);
	}
	
		@Override
		public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Caches the typed view. getItemTooltipView returns null until this runs, and the prepare
		// and render steps depend on it.
		setItemTooltipView((ItemToolTipLayerView)view);
	}
	
		@Override
		protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A switch on a null String throws NullPointerException, so null property names must
		// return before the switch.
		if (propertyName == null)
		{
		return;
		}

		switch (propertyName)
		{
		// Each of these properties forces a full re-render.
		case TargetSeriesPropertyName:
		case UseInterpolationPropertyName:
		case SkipUnknownValuesPropertyName:
		{
		// cause re-render to occur.
		this.renderSeries(true);
		break;
		}
		}
	}

}
