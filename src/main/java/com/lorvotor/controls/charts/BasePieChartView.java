package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.DVAPIConverters;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

/**
 * Base class for Pie Chart View.
 */
public abstract class BasePieChartView extends View {
	/**
	 * Every property of this view reads from or writes to this implementation. The view keeps no
	 * copy of any value.
	 */
	private PieChartBaseImplementation pieChartBaseImplementation;
	private ComponentProxy _proxy;

	/**
	 * Initializes a new instance of the {@link BasePieChartView} class with the specified implementation.
	 * 
	 * <param name="implementation">A {@link PieChartBaseImplementation} object that will be used as the implementation of this view.</param>
	 * 
	 */
	protected BasePieChartView(Context context, PieChartBaseImplementation implementation) 
	{
		super(context);
		pieChartBaseImplementation = implementation;
		
		// The proxy links the implementation to this Android view. At construction the view has
		// not been laid out yet, so getWidth and getHeight are still 0. The real size arrives
		// later through onSizeChanged.
		_proxy = new ComponentProxy(this);
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
		// When the implementation asks for a redraw, Android invalidate is called. That schedules
		// onDraw, which paints through the proxy.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler() {
			@Override
			public void invoke() {
				BasePieChartView.this.invalidate();
			} };
			
		// The implementation receives the proxy only after its size and redraw hook are set.
		implementation.provideContainer(_proxy);
	}

	/**
	 * Destroys the view's proxy and its implementation.
	 */
	public void destroy()
	{
		// destroy goes through onDestroy, so a subclass override of onDestroy also runs on
		// destroy.
		onDestroy();
	}

	/**
	 * Gets the view's name and properties.
	 * 
	 * <returns>
	 * <para>
	 * A {@link PieChartVisualData} object that contains information about the view name, it's properties and its indicators.
	 * </para>
	 * </returns>
	 */
	public PieChartVisualData exportVisualData() 
	{
		return pieChartBaseImplementation.exportVisualData();	
	}

	/**
	 * Invalidates the chart view forcing it to redraw.
	 */
	public void flush()
	{
		pieChartBaseImplementation.flush();
	}

	/**
	 * Defines whether the user will be able to "explode" slices in the view.
	 * 
	 * <returns>
	 * <c>true</c> if the user can "explode" slices interactively; otherwise, <c>false</c>.
	 * </returns>
	 */
	public boolean getAllowSliceExplosion() 
	{
		return pieChartBaseImplementation.getAllowSliceExplosion();	
	}

	/**
	 * Defines whether the user will be able to interactively select slices of the {@link BasePieChartView}. 
	 * 
	 * <returns>
	 * <c>true</c> if the user can interactively select slices of the {@link BasePieChartView}; otherwise, <c>false</c>.
	 * </returns>
	 */
	public boolean getAllowSliceSelection() 
	{
		return pieChartBaseImplementation.getAllowSliceSelection();	
	}

	/**
	 * Gets a collection of colors that are rendered as fill for the slices in the {@link BasePieChartView} when {@code Brushes} is set to {@code null}.
	 * 
	 * <remarks>
	 * <section>
	 * <para>
	 * If the {@code Brushes} property is set then the {@code Brush} at index {index + i} will be used as fill for the slice at index {index} where {i} goes from {1} to infinity. 
	 * If there are less brushes in the collection than the number of slices then the brushes are reused one more time. 
	 * For example if there are 5 {@code Brush} objects and 6 slices {@code Brush[4].} will be used for the fifth slice and {@code Brush[0]} for the sixth one.
	 * </para>
	 * 
	 * <para>
	 * <b>Note</b>: If the {@code Brushes} property is set to {@code null} then the brush that will be used as a fill will be generated internally as a shade of the color in {@code CurrentAppearance.Fill} property.
	 * </para>
	 * </section>
	 * </remarks>
	 */
	public BrushPalette getBrushes() 
	{
		// Every call converts the implementation's brush collection into a BrushPalette.
		return DVAPIConverters.convertBrushCollection(pieChartBaseImplementation.getBrushes());	
	}

	/**
	 * Gets offsets of the container.
	 */
	public Size getContainerOffsets() 
	{
		return pieChartBaseImplementation.getContainerOffsets();		
	}

	/**
	 * Gets the rectangle within which the view fits.
	 */
	public Rect getContainerRect()
	{
		// The implementation's rectangle is converted to the public Rect type on each call.
		return APIConverters.convertRect(pieChartBaseImplementation.getContainerRect());	
	}

	/**
	 * Gets the datasource collections that is used to populate the view.
	 * 
	 * <returns>
	 * <para>
	 * An {@code java.lang.Object} that contains the datasource collection that is used to populate the view.
	 * </para>
	 * </returns>
	 */
	public Object getDataSource() 
	{
		// This assumes the items source was set through setDataSource, which wraps it in a
		// CollectionWrapper. If nothing was set, the result is null.
		CollectionWrapper wrapper = (CollectionWrapper) pieChartBaseImplementation.getItemsSource();
		if (wrapper == null)
			return null;

		return wrapper.getInner();
	}

	/**
	 * Gets the radius length (in pixels) of the "exploded" slices, i.e. how much the "exploded" slices will be away from the center of the {@link BasePieChartView}.
	 * 
	 * <returns>
	 * <para>
	 * The radius length (in pixels) of the "exploded" slices.
	 * </para>
	 * </returns>
	 */
	public double getExplodedRadius() 
	{
		return pieChartBaseImplementation.getExplodedRadius();	
	}

	/**
	 * Gets the {@code DataPoint} indices of the slices that will be "exploded".
	 */
	public IndexCollection getExplodedSlices() 
	{
		return pieChartBaseImplementation.getExplodedSlices();	
	}

	/**
	 * Gets the delegate for the functionality for formatting the labels in the {@link BasePieChartView}.
	 */
	public PieChartFormatLabelHandler getFormatLabel() 
	{
		return pieChartBaseImplementation.getFormatLabel();	
	}

	/**
	 * Gets the radius length (in pixels) of the inner pie's circle, i.e. the radius of the hole in the center of the middle of the {@link BasePieChartView}.
	 * 
	 * <returns>
	 * <para>
	 * The radius length (in pixels) of the inner pie's circle.
	 * </para>
	 * </returns>
	 */
	public double getInnerExtent() 
	{
		return pieChartBaseImplementation.getInnerExtent();	
	}

	/**
	 * Gets a value indicating whether to disable user interaction with the pie surface.
	 */
	public boolean getIsSurfaceInteractionDisabled() 
	{
		return pieChartBaseImplementation.getIsSurfaceInteractionDisabled();	
	}

	/**
	 * Gets the radius length (in pixels) of the boundaries in which the labels and leader lines are placed.
	 * 
	 * <returns>
	 * <para>
	 * The radius length (in pixels) of the boundaries in which the labels and leader lines are placed.
	 * </para>
	 * </returns>
	 */
	public double getLabelExtent() 
	{
		return pieChartBaseImplementation.getLabelExtent();	
	}

	/**
	 * Gets the name of the property on the datasource items which binds to the view's label data.
	 * 
	 * <returns>
	 * <para>
	 * A {@link java.lang.String} that represents the name of the property on the datasource items which binds to the view's label data.
	 * </para>
	 * </returns>
	 */
	public String getLabelMemberPath() 
	{
		return pieChartBaseImplementation.getLabelMemberPath();	
	}

	/**
	 * Gets the position of the labels.
	 * 
	 * <returns>
	 * <para>
	 * A {@link LabelsPosition} enum value representing the position of the labels.
	 * </para>
	 * </returns>
	 */
	public LabelsPosition getLabelsPosition() 
	{
		return pieChartBaseImplementation.getLabelsPosition();	
	}

	/**
	 * Gets the margin of the leader lines (in pixels).
	 */
	public double getLeaderLineMargin() 
	{
		// The value is in pixels, whatever unit was passed to setLeaderLineMargin. A value read
		// back can therefore differ from the one that was set.
		return pieChartBaseImplementation.getLeaderLineMargin();
	}

	/**
	 * Gets the style of the leader lines.
	 */
	public Style getLeaderLineStyle() 
	{
		return pieChartBaseImplementation.getLeaderLineStyle();	
	}

	/**
	 * Gets the type of the leader lines.
	 */
	public LeaderLineType getLeaderLineType() 
	{
		return pieChartBaseImplementation.getLeaderLineType();
	}

	/**
	 * Gets the visibility of the leader lines
	 */
	public com.lorvotor.system.uicore.Visibility getLeaderLineVisibility() 
	{
		return pieChartBaseImplementation.getLeaderLineVisibility();
	}

	/**
	 * Gets the template of the badge of the legend item.
	 */
	public CustomRenderTemplate getLegendItemBadgeTemplate() 
	{
		// The stored DataTemplate is converted to a CustomRenderTemplate on every call.
		return APIConverters.convertDataTemplate(
				pieChartBaseImplementation.getLegendItemBadgeTemplate());	
	}

	/**
	 * Gets the template of the legend item.
	 */
	public CustomRenderTemplate getLegendItemTemplate() 
	{
		return APIConverters.convertDataTemplate(
				pieChartBaseImplementation.getLegendItemTemplate());	
	}

	/**
	 * Gets the text which the "others" category slice will show.
	 */
	public String getOthersCategoryText() 
	{
		return pieChartBaseImplementation.getOthersCategoryText();
	}

	/**
	 * Gets the threshold of percentage below which all slices will be added to the "Other" category slice.
	 * 
	 * <returns>
	 * <para>
	 * The threshold of percentage below which all slices will be added to the "Other" category slice.
	 * </para>
	 * </returns>
	 */
	public double getOthersCategoryThreshold() 
	{
		return pieChartBaseImplementation.getOthersCategoryThreshold();	
	}

	/**
	 * Gets the type of threshold which will determine which slices will be put into the "Other" category slice.
	 */
	public OthersCategoryType getOthersCategoryType() 
	{
		return pieChartBaseImplementation.getOthersCategoryType();	
	}

	/**
	 * Gets the collection of brushes used for the outlines of the slices in the {@link BasePieChartView}.
	 */
	public BrushPalette getOutlines() 
	{
		return DVAPIConverters.convertBrushCollection(pieChartBaseImplementation.getOutlines());	
	}

	/**
	 * Gets a value between 0 and 1 representing the percentage of the pie's radius that will be used as a base for the labels and leader lines.
	 * 
	 * <returns>
	 * <para>
	 * A value between 0 and 1 representing the percentage of the pie's radius that will be used as a base for the labels and leader lines.
	 * </para>
	 * </returns>
	 */
	public double getRadiusFactor() 
	{
		// No range check is made here. Whatever was set is returned as stored.
		return pieChartBaseImplementation.getRadiusFactor();	
	}

	/**
	 * Gets the style of the selected slices.
	 */
	public Style getSelectedStyle() 
	{
		return pieChartBaseImplementation.getSelectedStyle();	
	}

	/**
	 * Gets the start angle of the pie part of the {@link BasePieChartView}.
	 * 
	 * <returns>
	 * <para>
	 * The start angle of the pie part of the {@link BasePieChartView}.
	 * </para>
	 * </returns>
	 */
	public double getStartAngle() 
	{
		return pieChartBaseImplementation.getStartAngle();	
	}

	/**
	 * Gets the direction in which the slices are placed in the {@link BasePieChartView}.
	 * 
	 * <returns>
	 * <para>
	 * The direction in which the slices are placed in the {@link BasePieChartView}.
	 * </para>
	 * </returns>
	 */
	public SweepDirection getSweepDirection() 
	{
		return pieChartBaseImplementation.getSweepDirection();	
	}

	/**
	 * Gets the appearance of the labels.
	 * 
	 * <returns>
	 * <para>
	 * A {@code java.lang.String} that represents the appearance of the labels.
	 * </para>
	 * </returns>
	 */
	public String getTextStyle() 
	{
		return pieChartBaseImplementation.getTextStyle();	
	}

	/**
	 * Gets the tooltip (basic or rich).
	 * 
	 * <returns>
	 * <para>
	 * An {@code java.lang.Object} that represents the tooltip.
	 * </para>
	 * </returns>
	 */
	public Object getToolTip() 
	{
		return pieChartBaseImplementation.getToolTip();	
	}

	/**
	 * Gets the name of the property on the datasource items which binds to the view's y value data.
	 * 
	 * <returns>
	 * <para>
	 * A {@link java.lang.String} that represents the name of the property on the datasource items which binds to the view's value data.
	 * </para>
	 * </returns>
	 */
	public String getValueMemberPath() 
	{
		return pieChartBaseImplementation.getValueMemberPath();	
	}

	/**
	 * Notifies the element that the datasource collection was cleared.
	 * 
	 * <parameter name="sender">The datasource collection where the call to the method originated from.</parameter>
	 */
	public void notifyClearItems(Object sender) 
	{
		// The notify methods wrap the sender as setDataSource does, and pass the index and items
		// on unchanged.
		pieChartBaseImplementation.notifyClearItems(new CollectionWrapper(sender));	
	}

	/**
	 * Notifies the view that its container resized.
	 */
	public void notifyContainerResized() 
	{
		pieChartBaseImplementation.notifyContainerResized();	
	}

	/**
	 * Notifies the element of an item inserted into the datasource collection.
	 * 
	 * <parameter name="sender">The datasource collection where the call to the method originated from.</parameter>
	 */
	public void notifyInsertItem(Object sender, int index, Object item) 
	{
		pieChartBaseImplementation.notifyInsertItem(new CollectionWrapper(sender), index, item);	
	}

	/**
	 * Notifies the element of an item removed from the datasource collection.
	 * 
	 * <parameter name="sender">The datasource collection where the call to the method originated from.</parameter>
	 */
	public void notifyRemoveItem(Object sender, int index, Object item) 
	{
		pieChartBaseImplementation.notifyRemoveItem(new CollectionWrapper(sender), index, item);	
	}

	/**
	 * Notifies the element of an item replaced in the datasource collection.
	 * 
	 * <parameter name="sender">The datasource collection where the call to the method originated from.</parameter>
	 */
	public void notifySetItem(Object sender, int index, Object oldItem, Object newItem) 
	{
		pieChartBaseImplementation.notifySetItem(new CollectionWrapper(sender), index, oldItem, newItem);	
	}

	/**
	 * Notifies the view that its container resized.
	 * 
	 * <parameter name="width">The width to which the container resized.</parameter>
	 * <parameter name="height">The height to which the container resized.</parameter>
	 */
	public void onContainerResized(double width, double height) 
	{
		pieChartBaseImplementation.onContainerResized(width, height);	
	}

	/**
	 * Destroys the proxy and the instance of {@link PieChartBaseImplementation}.
	 */
	protected void onDestroy() 
	{
		// The proxy is released before the implementation. An override that skips super leaves
		// both alive.
		_proxy.destroy();
		pieChartBaseImplementation.destroy();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// All painting is delegated to the proxy, after the base View has drawn.
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// This is how the proxy learns the laid-out pixel size, which was still 0 when the
		// constructor ran.
		_proxy.doSizeChanged(w, h);
	}

	/**
	 * Provides the element from the platform specific control the implementation uses.
	 * 
	 * <parameter name="container">Platform specific control object.</parameter>
	 */
	 public void provideContainer(Object container) 
	 {
		 // The constructor already gives the proxy to the implementation through this same call.
		 pieChartBaseImplementation.provideContainer(container);		
	 }

	/**
	 * Removes the widget-level data source.
	 */
	 public void removeWidgetLevelDataSource() 
	 {
		 pieChartBaseImplementation.removeWidgetLevelDataSource();		
	 }

	/**
	 * Sets the value that defines whether the user will be able to "explode" slices in the {@link BasePieChartView}
	 */
	 public void setAllowSliceExplosion(boolean value) 
	 {
		 pieChartBaseImplementation.setAllowSliceExplosion(value);	
	 }

	/**
	 * Sets the value that defines whether the user will be able to interactively select slices of the {@link BasePieChartView}. 
	 */
	 public void setAllowSliceSelection(boolean value) 
	 {
		 pieChartBaseImplementation.setAllowSliceSelection(value);
	 }

	/**
	 * Sets the value of the collection of colors that are rendered as fill for the slices in the {@link BasePieChartView} when {@code Brushes} is set to {@code null}.
	 * 
	 * <remarks>
	 * <section>
	 * <para>
	 * If the {@code Brushes} property is set then the {@code Brush} at index {index + i} will be used as fill for the slice at index {index} where {i} goes from {1} to infinity. 
	 * If there are less brushes in the collection than the number of slices then the brushes are reused one more time. 
	 * For example if there are 5 {@code Brush} objects and 6 slices {@code Brush[4].} will be used for the fifth slice and {@code Brush[0]} for the sixth one.
	 * </para>
	 * 
	 * <para>
	 * <b>Note</b>: If the {@code Brushes} property is set to {@code null} then the brush that will be used as a fill will be generated internally as a shade of the color in {@code CurrentAppearance.Fill} property.
	 * </para>
	 * </section>
	 * </remarks>
	 */
	 public void setBrushes(BrushPalette value) 
	 {
		 // The palette is converted to the implementation's brush collection before it is stored.
		 pieChartBaseImplementation.setBrushes(DVAPIConverters.convertBrushCollection(value));
	 }

	/**
	 * Sets the datasource collection that is used to populate the view.
	 * 
	 * <parameter name="obj">An {@code java.lang.Object} that contains the datasource collection that is used to populate the view.</parameter>
	 */
	 public void setDataSource(Object obj) 
	 {
		 // null is passed on as null instead of being wrapped, so getDataSource returns null after
		 // the source is cleared.
		 pieChartBaseImplementation.setItemsSource(null == obj ? null : new CollectionWrapper(obj));	
	 }

	/**
	 * Sets the radius length (in pixels) of the "exploded" slices, i.e. how much the "exploded" slices will be away from the center of the {@link BasePieChartView}.
	 * 
	 * <parameter name="value">The radius length (in pixels) of the "exploded" slices.</parameter>
	 */
	 public void setExplodedRadius(double value) 
	 {
		 pieChartBaseImplementation.setExplodedRadius(value);
	 }

	/**
	 * Sets the {@code DataPoint} indices of the slices that will be "exploded".
	 * 
	 * <parameter name="value">The <see cref="DataPoint"/> indices of the slices that will be "exploded".</parameter>
	 */
	 public void setExplodedSlices(IndexCollection value) 
	 { 
		 pieChartBaseImplementation.setExplodedSlices(value);	
	 }

	/**
	 * Sets the value that is the delegate for the functionality for formatting the labels in the {@link BasePieChartView}.
	 * 
	 * <parameter name="value">The delegate for the functionality for formatting the labels in the {@link BasePieChartView}.</parameter>
	 */
	 public void setFormatLabel(PieChartFormatLabelHandler value) 
	 {
		 pieChartBaseImplementation.setFormatLabel(value);	
	 }

	/**
	 * Sets the radius length (in pixels) of the inner pie's circle, i.e. the radius of the hole in the center of the middle of the {@link BasePieChartView}.
	 * 
	 * <parameter name="value">The radius length (in pixels) of the inner pie's circle.</parameter>
	 */
	 public void setInnerExtent(double value) 
	 {
		 pieChartBaseImplementation.setInnerExtent(value);
	 }

	/**
	 * Sets a value indicating whether to disable user interaction with the pie surface.
	 * 
	 * <remarks>
	 * <para>
	 * When this property is set to {@code true}, user interaction with the the pie surface will not be allowed.
	 * </para>
	 * </remarks>
	 */
	 public void setIsSurfaceInteractionDisabled(boolean value) 
	 {
		 pieChartBaseImplementation.setIsSurfaceInteractionDisabled(value);
	 }

	/**
	 * Sets the radius length (in pixels) of the boundaries in which the labels and leader lines are placed.
	 * 
	 * <parameter name="value">The radius length (in pixels) of the boundaries in which the labels and leader lines are placed.</parameter>
	 */
	 public void setLabelExtent(double value) 
	 {
		 pieChartBaseImplementation.setLabelExtent(value);	
	 }

	/**
	 * Sets the name of the property on the datasource items which binds to the view's label data.
	 * 
	 * <parameter name="value">The name of the property on the datasource items which binds to the view's label data.</parameter>
	 */
	 public void setLabelMemberPath(String value) 
	 {
		 pieChartBaseImplementation.setLabelMemberPath(value);	
	 }

	/**
	 * Sets the position of the labels.
	 * 
	 * <parameter name="value">The position of the labels.</parameter>
	 */
	 public void setLabelsPosition(LabelsPosition value) 
	 {
		 pieChartBaseImplementation.setLabelsPosition(value);	
	 }

	/**
	 * Sets the margin of the leader lines, converted to pixels from the given unit.
	 */
	 public void setLeaderLineMargin(int margin, double value) 
	 {		 
		 // margin is the unit code for value. Only the converted pixel amount is stored.
		 double value2 = APIHelpers.toMarginPixelUnits(margin, value);

		 pieChartBaseImplementation.setLeaderLineMargin(value2);
	 }

	/**
	 * Sets the style of the leader lines.
	 */
	 public void setLeaderLineStyle(Style value) 
	 {
		 pieChartBaseImplementation.setLeaderLineStyle(value);
	 }

	/**
	 * Sets the type of the leader lines.
	 */
	 public void setLeaderLineType(LeaderLineType value) 
	 {
		 pieChartBaseImplementation.setLeaderLineType(value);
	 }

	/**
	 * Sets the visibility of the leader lines
	 */
	 public void setLeaderLineVisibility(com.lorvotor.system.uicore.Visibility value) 
	 {
		 pieChartBaseImplementation.setLeaderLineVisibility(value);
	 }

	/**
	 * Sets the template of the badge of the legend item.
	 */
	 public void setLegendItemBadgeTemplate(CustomRenderTemplate value) 
	 {
		 // Custom templates are converted to DataTemplate, the form the implementation keeps.
		 pieChartBaseImplementation.setLegendItemBadgeTemplate(
				APIConverters.convertDataTemplate(value));
	 }

	/**
	 * Sets the template of the legend item.
	 */
	 public void setLegendItemTemplate(CustomRenderTemplate value) 
	 {
		 pieChartBaseImplementation.setLegendItemTemplate(
				 APIConverters.convertDataTemplate(value));
	 }

	/**
	 * Sets the text which the "others" category slice will show.
	 */
	 public void setOthersCategoryText(String value) 
	 {
		 pieChartBaseImplementation.setOthersCategoryText(value);
	 }

	/**
	 * Sets the threshold of percentage below which all slices will be added to the "Other" category slice.
	 * 
	 * <parameter name="value">The threshold of percentage below which all slices will be added to the "Other" category slice.</parameter>
	 */
	 public void setOthersCategoryThreshold(double value) 
	 {
		 pieChartBaseImplementation.setOthersCategoryThreshold(value);
	 }

	/**
	 * Sets the type of threshold which will determine which slices will be put into the "Other" category slice.
	 */
	 public void setOthersCategoryType(OthersCategoryType value) 
	 {
		 pieChartBaseImplementation.setOthersCategoryType(value);
	 }

	/**
	 * Sets the collection of brushes used for the outlines of the slices in the {@link BasePieChartView}.
	 */
	 public void setOutlines(BrushPalette value) 
	 {
		 pieChartBaseImplementation.setOutlines(
				 DVAPIConverters.convertBrushCollection(value)); 	
	 }

	/**
	 * Sets a value between 0 and 1 representing the percentage of the pie's radius that will be used as a base for the labels and leader lines.
	 * 
	 * <parameter name="value">A value between 0 and 1 representing the percentage of the pie's radius that will be used as a base for the labels and leader lines.</parameter>
	 */
	 public void setRadiusFactor(double value) 
	 {
		 // No check for the 0 to 1 range is made here. The value goes straight to the
		 // implementation.
		 pieChartBaseImplementation.setRadiusFactor(value);	
	 }

	/**
	 * Sets the style of the selected slices.
	 */
	 public void setSelectedStyle(Style value) 
	 {
		 pieChartBaseImplementation.setSelectedStyle(value);	
	 }

	/**
	 * Sets the start angle of the pie part of the {@link BasePieChartView}.
	 * 
	 * <parameter name="value">The start angle of the pie part of the {@link BasePieChartView}.</parameter>
	 */
	 public void setStartAngle(double value) 
	 {
		 pieChartBaseImplementation.setStartAngle(value);	
	 }

	/**
	 * Sets the direction in which the slices are placed in the {@link BasePieChartView}.
	 * 
	 * <parameter name="value">The direction in which the slices are placed in the {@link BasePieChartView}.</parameter>
	 */
	 public void setSweepDirection(SweepDirection value) 
	 {
		 pieChartBaseImplementation.setSweepDirection(value);
	 }

	/**
	 * Sets the appearance of the labels.
	 * 
	 * <parameter name="value">A {@code java.lang.String} that represents the appearance of the labels.</parameter>
	 */
	 public void setTextStyle(String value) 
	 {
		 pieChartBaseImplementation.setTextStyle(value);	
	 }

	/**
	 * Sets the tooltip (basic or rich).
	 * 
	 * <parameter name="value">An {@code java.lang.Object} that represents the tooltip.</parameter>
	 */
	 public void setToolTip(Object value) 
	 {
		 pieChartBaseImplementation.setToolTip(value);	
	 }

	/**
	 * Sets the name of the property on the datasource items which binds to the view's y value data.
	 * 
	 * <parameter name="value">The name of the property on the datasource items which binds to the view's value data.</parameter>
	 */
	 public void setValueMemberPath(String value) 
	 {
		 pieChartBaseImplementation.setValueMemberPath(value);
	 }

	/**
	 * Sets the widget-level datasource.
	 * 
	 * <parameter name="obj">An {@code java.lang.Object} that contains the widget-level datasource.</parameter>
	 */
	 public void setWidgetLevelDataSource(Object obj) 
	 {
		 pieChartBaseImplementation.setWidgetLevelDataSource(obj);
	 }

	/**
	 * Updates the appearance of the view's shapes to match the current appearance of the view.
	 */
	 public void styleUpdated() 
	 {
		 pieChartBaseImplementation.styleUpdated();	
	 }

	
}
