/*
 * Keeps two copies of the style used to draw a category series' shapes and markers: the initial
 * values read from the series model, and the actual values used for the category being drawn. The
 * init methods capture the initial values and can create one reusable style args object for shapes
 * and one for markers. For each category, the pre method resets the actual values to the initial
 * ones and copies them, plus the category's index or date range, into the args. Callers may change
 * the args before the post method reads them back and brightens them for highlighting. The
 * set...Appearance methods then push the actual values onto a shape or marker, so calls run init,
 * pre, post, then set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.DateHelpers;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;
import com.lorvotor.system.uicore.shapes.Shape;

import java.util.Calendar;

public class CategorySeriesRenderManager 
	{
	 public AssigningCategoryMarkerStyleEventArgs getCategoryMarkerOverrideArgs()
		{
		return this._categoryMarkerOverrideArgs;
		}
	 public AssigningCategoryMarkerStyleEventArgs setCategoryMarkerOverrideArgs(AssigningCategoryMarkerStyleEventArgs value)
		{
		return this._categoryMarkerOverrideArgs = value;
		}
	/**
	 * Null until initCategoryMarkerRenderSettings runs with createArgs true; the pre and post
	 * marker methods dereference it, so they need that init first.
	 */
	private AssigningCategoryMarkerStyleEventArgs _categoryMarkerOverrideArgs;

	 public AssigningCategoryStyleEventArgs getCategoryOverrideArgs()
		{
		return this._categoryOverrideArgs;
		}
	 public AssigningCategoryStyleEventArgs setCategoryOverrideArgs(AssigningCategoryStyleEventArgs value)
		{
		return this._categoryOverrideArgs = value;
		}
	/**
	 * Null until initCategoryRenderSettings runs with createArgs true; the pre and post shape
	 * methods dereference it.
	 */
	private AssigningCategoryStyleEventArgs _categoryOverrideArgs;
	
	/**
	 * The actual fields hold the style for the current category: the pre methods reset them from
	 * the initial fields, and the post methods overwrite them from the args.
	 */
	public Brush actualRenderFill;
	
	public Brush actualRenderOutline;
	
	public double actualRenderThickness;
	
	public DoubleCollection actualRenderDashArray;
	
	public PenLineCap actualRenderDashCap;
	
	public double actualRenderRadiusX;
	
	public double actualRenderRadiusY;
	
	public double actualRenderOpacity;
	
	public boolean actualNegativeShape;
	
	public Brush actualMarkerRenderFill;
	
	public Brush actualMarkerRenderOutline;
	
	public double actualMarkerRenderOpacity;
	
	public boolean actualNegativeMarkerShape;
	
	public PenLineCap actualRenderStartCap;
	
	public PenLineCap actualRenderEndCap;
	
	public double actualRenderMiterLimit;
	
	/**
	 * Set only by initCategoryRenderSettings; no other method here reads it.
	 */
	public CategoryAxisBaseImplementation actualRenderCategoryAxis;
	
	// Initial ("unoverridden") render and marker settings
	
	public Brush initialRenderFill;
	
	public Brush initialRenderOutline;
	
	public double initialRenderThickness;
	
	public DoubleCollection initialRenderDashArray;
	
	public PenLineCap initialRenderDashCap;
	
	/**
	 * The initial corner radii are fixed at 0.0 and the initial opacities at 1.0 by the init
	 * methods; they are not read from the model.
	 */
	public double initialRenderRadiusX;
	
	public double initialRenderRadiusY;
	
	public double initialRenderOpacity;
	
	public Brush initialMarkerRenderFill;
	
	public Brush initialMarkerRenderOutline;
	
	public double initialMarkerRenderOpacity;
	
	public PenLineCap initialRenderStartCap;
	
	public PenLineCap initialRenderEndCap;
	
	public double initialRenderMiterLimit;
	
	/**
	 * Both init methods set firstBucket and bucketSize; getBucketBounds uses them to turn a frame
	 * index into a range of item indices.
	 */
	public int firstBucket;
	public int bucketSize;
	
	/**
	 * Brightens the fill and outline by half the highlighting progress, so progress 0.6 gives
	 * factor 0.3 and progress 1 gives 0.5; a null info leaves both unchanged.
	 */
	protected void applyHighlightingStyle(HighlightingInfo info)
	{
	    if(info == null)
	    {
	        return;
	    }
	
	    double brightenFactor = ( 1 * info.getProgress() ) / 2;
	    this.actualRenderFill = getBrightenedBrush( this.actualRenderFill, brightenFactor );
	    this.actualRenderOutline = getBrightenedBrush( this.actualRenderOutline, brightenFactor );
	}
	
	/**
	 * Applies the same half-progress brightening to the marker fill and outline instead of the
	 * shape brushes.
	 */
	protected void applyMarkerHighlightingStyle(HighlightingInfo info)
	{
	    if(info == null)
	    {
	        return;
	    }
	
	    double brightenFactor = ( 1 * info.getProgress() ) / 2;
	    this.actualMarkerRenderFill = getBrightenedBrush( this.actualMarkerRenderFill, brightenFactor );
	    this.actualMarkerRenderOutline = getBrightenedBrush( this.actualMarkerRenderOutline, brightenFactor );
	}
	
	protected Brush getBrightenedBrush(Brush b, double factor)
	{
	    // A null brush is returned as is, so a series with no brush still has none after
	    // highlighting.
	    if(b == null)
	    {
	        return b;
	    }
	
	    return BrushUtil.getLightened(b, factor);
	}
	
		/**
		 * Returns {low, high} item indices for frame i: i*bucketSize up to bucketSize-1 further,
		 * then shifted by firstBucket*bucketSize, with every step clamped to frameCount-1. With
		 * bucketSize 3 and firstBucket 2, i=1 gives 3..5 shifted to 9..11 when frameCount is 20,
		 * but 9..9 when frameCount is 10. A frameCount of 0 yields -1 for both.
		 */
		protected int[] getBucketBounds(int frameCount, int i)
	{
		int[] result = new int[2];
	
		int low = this.bucketSize;
	
		int lowIndex = i * low;
		lowIndex = Math.min(lowIndex, frameCount - 1);
	
		int highIndex = Math.min(lowIndex + low - 1, frameCount - 1);
		// shift by the first visible bucket
		lowIndex = Math.min(lowIndex + this.firstBucket * low, frameCount - 1);
		highIndex = Math.min(highIndex + this.firstBucket * low, frameCount - 1);
	
		result[0] = lowIndex;
		result[1] = highIndex;
	
		return result;
	}
	
	/**
	 * Resets the marker style to the model's marker brush and outline at full opacity, and stores
	 * the bucket settings for later bounds lookups.
	 */
	public void initCategoryMarkerRenderSettings(MarkerSeriesImplementation model, boolean createArgs, GetCategoryItemsHandler getItems, int bucketSize, int firstBucket)
	{
		this.bucketSize = bucketSize;
		this.firstBucket = firstBucket;
	    this.actualNegativeMarkerShape = false;
	    
	    // Marker style stored separately to be able to restore style after
	    // style override is applied
	    this.initialMarkerRenderFill = model.getActualMarkerBrush();
	    this.initialMarkerRenderOutline = model.getActualMarkerOutline();
	    this.initialMarkerRenderOpacity = 1.0;
	
	    this.actualMarkerRenderFill = this.initialMarkerRenderFill;
	    this.actualMarkerRenderOutline = this.initialMarkerRenderOutline;
	    this.actualMarkerRenderOpacity = 1.0;
		
	    // Cleared first so that, with createArgs false, no args object left from an earlier init
	    // stays attached.
	    this.setCategoryMarkerOverrideArgs(null);
	
	    // Pre-create the args so they can be reused for every category and every frame.
	    if(createArgs)
	    {
	        this.setCategoryMarkerOverrideArgs(new AssigningCategoryMarkerStyleEventArgs());
	        // Highlighting progress stays 0 when the model has no series viewer; otherwise it
	        // comes from the viewer's highlighting manager.
	        this.getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
	        this.getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(0);
	        
	        if(model.getSeriesViewer() != null)
	        {
	            this.getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(
	                model.getSeriesViewer().getHighlightingManager().getMaxMarkerHighlightingProgress() );
	            
	            this.getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(
	                model.getSeriesViewer().getHighlightingManager().getSumMarkerHighlightingProgress() );
	        }
	        
	        this.getCategoryMarkerOverrideArgs().setGetItems(getItems);
	    }
	}
	
	/**
	 * Captures the shape style from the model into both the initial and actual fields, records the
	 * category axis and bucket settings, and optionally creates the shape args.
	 */
	public void initCategoryRenderSettings(SeriesImplementation model, boolean createArgs, CategoryAxisBaseImplementation categoryAxis, GetCategoryItemsHandler getItems, int bucketSize, int firstBucket)
	{
		this.bucketSize = bucketSize;
		this.firstBucket = firstBucket;
		
	    this.actualNegativeShape = false;
		
	    this.initialRenderFill = model.getActualBrush();
	    this.initialRenderOutline = model.getActualOutline();
	    this.initialRenderThickness = model.getThickness();
	    this.initialRenderDashArray = model.getDashArray();
	    this.initialRenderDashCap = model.getDashCap();
	    this.initialRenderRadiusX = 0.0;
	    this.initialRenderRadiusY = 0.0;
	    this.initialRenderOpacity = 1.0;
	    this.initialRenderMiterLimit = model.getMiterLimit();
	    this.initialRenderStartCap = model.getStartCap();
	    this.initialRenderEndCap = model.getEndCap();
	
	    this.actualRenderFill = this.initialRenderFill;
	    this.actualRenderOutline = this.initialRenderOutline;
	    this.actualRenderThickness = this.initialRenderThickness;
	    this.actualRenderDashArray = this.initialRenderDashArray;
	    this.actualRenderDashCap = this.initialRenderDashCap;
	    this.actualRenderRadiusX = this.initialRenderRadiusX;
	    this.actualRenderRadiusY = this.initialRenderRadiusY;
	    this.actualRenderOpacity = this.initialRenderOpacity;
	    this.actualRenderMiterLimit = this.initialRenderMiterLimit;
	    this.actualRenderStartCap = this.initialRenderStartCap;
	    this.actualRenderEndCap = this.initialRenderEndCap;
	    this.actualRenderCategoryAxis = categoryAxis;
	
	    // Cleared first so that, with createArgs false, no args object left from an earlier init
	    // stays attached.
	    this.setCategoryOverrideArgs(null);
	
	    // Pre-create the args so they can be reused for every category and every frame.
	    if(createArgs)
	    {
	        this.setCategoryOverrideArgs(new AssigningCategoryStyleEventArgs());
	        // Highlighting progress stays 0 when the model has no series viewer; otherwise it
	        // comes from the viewer's highlighting manager.
	        this.getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
	        this.getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(0);
	        
	        if(model.getSeriesViewer() != null)
	        {
	            this.getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(
	                model.getSeriesViewer().getHighlightingManager().getMaxHighlightingProgress() );
	            
	            this.getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(
	                model.getSeriesViewer().getHighlightingManager().getSumHighlightingProgress() );
	        }
	        
	        this.getCategoryOverrideArgs().setGetItems(getItems);
	    }
	}
	
		/**
		 * Fills the args with the range the current frame covers: item indices always, and a date
		 * range when the axis is sorting.
		 */
		protected void populateArgsBounds(AssigningCategoryStyleEventArgsBase args, boolean sorting, List__1<float[]> items, int currentFrameIndex, int frameCount, CategoryAxisBaseImplementation xAxis, ScalerParams scalerParams, boolean isDateTimeSeries, boolean isMarkerArgs)
	{
		// A frame index of -1 stands for the whole series rather than one frame.
		if (-1 == currentFrameIndex)
		{
			if (sorting)
			{
				// A sorting axis is cast to the date time axis, so any other axis type fails here;
				// its actual minimum and maximum give the date range.
				CategoryDateTimeXAxisImplementation xAxisDateTime = (CategoryDateTimeXAxisImplementation)xAxis;
	
				args.setHasDateRange(true);
				args.setStartDate(xAxisDateTime.getActualMinimumValue());
				args.setEndDate(xAxisDateTime.getActualMaximumValue());
			}
			else
			{
				args.setHasDateRange(false);
				args.setStartIndex(0);
				args.setEndIndex(frameCount - 1);
			}
		}
		else
		{
			long dMin = 0;
			long dMax = 0;
			if (sorting)
			{
				// The frame's first float is converted back to an axis value and truncated to long
				// before it becomes a date.
				dMin = (long)xAxis.getUnscaledValue(items.inner[currentFrameIndex][0], scalerParams);
				// The last frame has no next item, so its range collapses to a single date.
				if (currentFrameIndex + 1 < items.getCount())
				{
					dMax = (long)xAxis.getUnscaledValue(items.inner[currentFrameIndex + 1][0], scalerParams);
				}
				else
				{
					dMax = dMin;
				}
			}
	
			if (sorting)
			{
				args.setHasDateRange(true);
				args.setStartDate(DateHelpers.getDate( dMin ));
				args.setEndDate(DateHelpers.getDate( dMax ));
	
				// On an inverted axis the two dates come out reversed, so they are swapped to keep
				// start before end.
				if (xAxis.getIsInverted())
				{
					Calendar tempTime = args.getEndDate();
					args.setEndDate(args.getStartDate());
					args.setStartDate(tempTime);
				}
				
				// Marker args cover just the one item at the frame index, while shape args cover
				// the whole bucket.
				if(isMarkerArgs)
				{
					args.setStartIndex(currentFrameIndex); 
					args.setEndIndex(currentFrameIndex);
				}
				else
				{
					int[] bounds = getBucketBounds(frameCount, currentFrameIndex);
					args.setStartIndex(bounds[0]); 
					args.setEndIndex(bounds[1]);
				}
			}
			else
			{
				// This non-sorting marker branch sets indices only; it leaves HasDateRange as it
				// was.
				if(isMarkerArgs)
				{
					args.setStartIndex(currentFrameIndex); 
					args.setEndIndex(currentFrameIndex);
				}
				else
				{
					int[] bounds = getBucketBounds(frameCount, currentFrameIndex);
					args.setHasDateRange(false);
					args.setStartIndex(bounds[0]); 
					args.setEndIndex(bounds[1]);
				}
			}
		}
	}
	
	/**
	 * Copies fill, stroke and opacity back from the marker args, then brightens them for
	 * highlighting.
	 */
	public void postPerformCategoryMarkerStyleOverride(HighlightingInfo hlInfo, boolean isHighlighted, boolean highlightingEnabled)
	{
	    AssigningCategoryStyleEventArgsBase args = getCategoryMarkerOverrideArgs();
	
	    this.actualMarkerRenderFill = args.getFill();
	    this.actualMarkerRenderOutline = args.getStroke();
	    this.actualMarkerRenderOpacity = args.getOpacity();
		
	    // Brightening is skipped when highlighting is off, when the args report the highlighting
	    // as already handled, or when this item is itself highlighted.
	    if(highlightingEnabled && !args.getHighlightingHandled() && !isHighlighted )
	    {
	        this.applyMarkerHighlightingStyle( hlInfo );
	    }
	}
	
	/**
	 * Copies the shape style back from the args, then brightens fill and outline under the same
	 * three conditions as the marker version.
	 */
	public void postPerformCategoryStyleOverride(HighlightingInfo hlInfo, boolean isHighlighted, boolean highlightingEnabled)
	{
	    AssigningCategoryStyleEventArgs args = getCategoryOverrideArgs();
		
	    this.actualRenderFill = args.getFill();
	    this.actualRenderOutline = args.getStroke();
	    this.actualRenderThickness = args.getStrokeThickness();
	    this.actualRenderDashArray = args.getStrokeDashArray();
	    this.actualRenderDashCap = args.getStrokeDashCap();
	    this.actualRenderRadiusX = args.getRadiusX();
	    this.actualRenderRadiusY = args.getRadiusY();
	    this.actualRenderOpacity = args.getOpacity();
			
	    if(highlightingEnabled && !args.getHighlightingHandled() && !isHighlighted )
	    {
	        this.applyHighlightingStyle( hlInfo );
	    }
	}
	
	/**
	 * Resets the marker style to its initial values, then loads that style and the frame's index
	 * range into the reused args and clears HighlightingHandled.
	 */
	public void prePerformCategoryMarkerStyleOverride(List__1<float[]> items, int currentFrameIndex, int frameCount, CategoryAxisBaseImplementation xAxis, ScalerParams scalerParams, boolean isDateTimeSeries, boolean highlightingEnabled)
	{
	    this.actualMarkerRenderFill = this.initialMarkerRenderFill;
	    this.actualMarkerRenderOutline = this.initialMarkerRenderOutline;
	    this.actualMarkerRenderOpacity = this.initialMarkerRenderOpacity;
		
	    AssigningCategoryStyleEventArgsBase args = this.getCategoryMarkerOverrideArgs();
	
	    // The sorting flag comes from the axis and decides between date and index ranges; the
	    // trailing true selects single-item marker bounds.
	    populateArgsBounds(args, xAxis.getIsSorting(), items, currentFrameIndex, frameCount, xAxis, scalerParams, isDateTimeSeries, true);
	    
	    args.setFill(this.actualMarkerRenderFill);
	    args.setStroke(this.actualMarkerRenderOutline);
	    args.setOpacity(this.actualMarkerRenderOpacity);
	    args.setIsNegativeShape(this.actualNegativeMarkerShape);
		
	    // Cleared each time because the args are reused, so a flag from the previous category must
	    // not carry over.
	    args.setHighlightingHandled(false);
	}
	
	/**
	 * Resets the shape style to its initial values, then loads that style and the frame's bucket
	 * bounds into the reused args. Miter limit and caps are not reset here and keep their init
	 * values.
	 */
	public void prePerformCategoryStyleOverride(List__1<float[]> items, int currentFrameIndex, int frameCount, CategoryAxisBaseImplementation xAxis, ScalerParams scalerParams, boolean isDateTimeSeries, boolean highlightingEnabled)
	{
	    this.actualRenderFill = this.initialRenderFill;
	    this.actualRenderOutline = this.initialRenderOutline;
	    this.actualRenderThickness = this.initialRenderThickness;
	    this.actualRenderDashArray = this.initialRenderDashArray;
	    this.actualRenderDashCap = this.initialRenderDashCap;
	    this.actualRenderRadiusX = this.initialRenderRadiusX;
	    this.actualRenderRadiusY = this.initialRenderRadiusY;
	    this.actualRenderOpacity = this.initialRenderOpacity;
		
	    AssigningCategoryStyleEventArgs args = this.getCategoryOverrideArgs();
	
	    populateArgsBounds(args, xAxis.getIsSorting(), items, currentFrameIndex, frameCount, xAxis, scalerParams, isDateTimeSeries, false);
	    
	    args.setFill(this.actualRenderFill);
	    args.setStroke(this.actualRenderOutline);
	    args.setStrokeThickness(this.actualRenderThickness);
	    args.setStrokeDashArray(this.actualRenderDashArray);
	    args.setStrokeDashCap(this.actualRenderDashCap);
	    args.setRadiusX(this.actualRenderRadiusX);
	    args.setRadiusY(this.actualRenderRadiusY);
	    args.setOpacity(this.actualRenderOpacity);
	    args.setIsNegativeShape(this.actualNegativeShape);
		
	    // Cleared each time because the args are reused, so a flag from the previous category must
	    // not carry over.
	    args.setHighlightingHandled(false);
	}
	
	/**
	 * Pushes the marker style into the marker's data context; the item brush and actual item brush
	 * both get the fill.
	 */
	public void setCategoryMarkerAppearance(Marker marker, DataContext dc)
	{
	    marker.setOpacity(this.actualMarkerRenderOpacity);
	
	    dc.setItemBrush(this.actualMarkerRenderFill);
	    dc.setActualItemBrush(dc.getItemBrush());
	
	    dc.setOutline(this.actualMarkerRenderOutline);
	    // The outline thickness is fixed at 0.5 and does not come from the series.
	    dc.setThickness(.5);
	}
	
	/**
	 * Applies the current shape style to a shape. The fillOnly setting takes precedence and sets
	 * only the fill. Otherwise strokeOnly strokes with the fill brush and sets no fill, and the
	 * default sets both; the stroke settings are applied in either case.
	 */
	public void setCategoryShapeAppearance(Shape shape, boolean strokeOnly, boolean fillOnly, boolean unusedFlag, boolean fillWithOutline)
	{
	    Brush outlineBrush = this.actualRenderOutline;
	
	    Brush fillBrush = this.actualRenderFill;
		
	    // With fillWithOutline, the outline brush stands in as the fill and also as the stroke in
	    // strokeOnly mode.
	    if ( fillWithOutline )
	    {
	        fillBrush = this.actualRenderOutline;
	    }
	
	    if(fillOnly)
	    {
	        shape.setFill(fillBrush);
	    }
	    else
	    {
	        if ( strokeOnly )
	        {
	            shape.setStroke( fillBrush );
	        }
	        else
	        {
	            shape.setFill( fillBrush );
	            shape.setStroke( outlineBrush );
	        }
	    
	        shape.setStrokeThickness(this.actualRenderThickness);
	        shape.setStrokeDashArray(this.actualRenderDashArray);
	        shape.setStrokeDashCap(this.actualRenderDashCap.getValue());
	    }
	    
	    // Opacity is applied in every mode, including fillOnly.
	    shape.setOpacity(this.actualRenderOpacity);
	}
	}
