package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.Delegate;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;

/**
 The base class for financial series (candle, OHLC, price, volume) implementations.
 */
public abstract class FinancialSeries extends Series
{
    /**
     * The public axis wrappers are kept here, while the implementation receives only their inner
     * implementation objects.
     */
    private CategoryAxisBase _xAxis;
    private NumericYAxis _yAxis;

	/**
	 * The user listener and the adapter registered on the implementation's event are held
	 * separately.
	 */
	private com.lorvotor.controls.charts.OnAssigningCategoryItemStyleListener _onAssigningCategoryItemStyleListener = null;
	private AssigningCategoryStyleEventHandler _innerAssigningCategoryStyleEventHandler = null;

	/**
	 * FinanicalSeries Implementation
	 */
	private FinancialSeriesImplementation _implementation;

    /**
     * The same implementation is given to the base class and kept here for forwarding.
     */
    protected FinancialSeries(FinancialSeriesImplementation implementation)
    {
    	super(implementation);

        this._implementation = implementation;
    }

	/**
	* Getter for _xAxis. 
	* Use this to get the X-axis, which must be of type CategoryXAxis. 
	**/
	public CategoryAxisBase getXAxis()
	{
		return (_xAxis);
	}
	/**
	* Setter for _xAxis
	**/	
	public void setXAxis(CategoryAxisBase value)
	{
	    _xAxis = value;
		
	    // A null axis clears the implementation's axis instead of being unwrapped.
	    if (value == null)
			_implementation.setXAxis(null);
	    else
			_implementation.setXAxis(value.getImplementation());
	}

	/**
	* Getter for _yAxis. 
	* Use this to get the Y-axis, which must be of type NumericYAxis. 
	**/
	public NumericYAxis getYAxis()
	{
		return (_yAxis);
	}
	
	/**
	* Setter for _yAxis
	**/	
	public void setYAxis(NumericYAxis value)
	{
	    _yAxis = value;
		
	    // A null axis clears the implementation's axis instead of being unwrapped.
	    if (value == null)
			_implementation.setYAxis(null);
	    else
			_implementation.setYAxis(value.getImplementation());
	}

	
	/**
	 * Indicates if this series is financial (e.g. candle or price).
	 */
	public boolean getIsFinancial()
	{
		return _implementation.getIsFinancial();
	}

	/**
	* Setter for _onAssigningCategoryItemStyleListener
	**/	
	public void setOnAssigningCategoryItemStyleListener(OnAssigningCategoryItemStyleListener value)
	{
		_onAssigningCategoryItemStyleListener = value;
		final FinancialSeries series = this;
		// The adapter registered earlier is taken off the implementation's event first.
		if (_innerAssigningCategoryStyleEventHandler != null)
		{
			_implementation.setAssigningCategoryStyle(Delegate.remove(_implementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
		}
		// A new adapter is built on every call and replaces the previous one in the field.
		_innerAssigningCategoryStyleEventHandler = new AssigningCategoryStyleEventHandler(){

	        /**
	         Handles the event raised for the series event handler.
	         @param sender - The object that raised the event.
	         @param args - The event arguments.
	        */		
			public void invoke(Object sender, AssigningCategoryStyleEventArgs args)
			{
				SeriesCategoryStyleEvent seriesArgs = new SeriesCategoryStyleEvent(args);
				// The adapter reads the listener field when the event fires, so it always calls
				// the most recently set listener. It wraps the internal arguments and passes this
				// series as the sender.
				_onAssigningCategoryItemStyleListener.onAssigningCategoryItemStyle((Series)series, seriesArgs);
			}
		};

		Delegate delegate = null;
		// A non-null listener adds the adapter to the implementation's event, and null leaves the
		// event without the adapter removed above. The resulting delegate is then stored back on the
		// implementation.
		if (value != null)
		{
			delegate = Delegate.combine(_implementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler);
		}
		else
		{
			delegate = _implementation.getAssigningCategoryStyle();
			_innerAssigningCategoryStyleEventHandler = null;
		}
		_implementation.setAssigningCategoryStyle((AssigningCategoryStyleEventHandler)delegate);
	}

	/**
	 * Gets the index of the item at the given point.
	 * @param point Point to look up.
	 * @return Corresponding item index.
	 */
	public int getItemIndex(Point point)
	{
		return _implementation.getItemIndex(point);
	}

	/**
	 * Returns the next right index for the given point, or the index that corresponds to it.
	 * @param point Point to look up.
	 * @param allowNextRight True if next right index is allowed.
	 * @return Right index.
	 */
	public int getNextOrExactIndex(Point point, boolean allowNextRight)
	{
		return _implementation.getNextOrExactIndex(point, allowNextRight);
	}

	/**
	 * Returns the next left index for the given point, or the index that corresponds to it.
	 * @param point Point to look up.
	 * @param allowNextLeft True if next left index is allowed.
	 * @return Left index.
	 */
	public int getPreviousOrExactIndex(Point point, boolean allowNextLeft)
	{
		return _implementation.getPreviousOrExactIndex(point, allowNextLeft);
	}

	/**
	Gets the data item using the specified point.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	*/    
    public Object getItem(Point point)
    {
    	return _implementation.getItem(point);
    }
    
	/**
	Gets the exact index of the data item using the specified point.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	*/
	public double getExactItemIndex(Point point)
	{
		return _implementation.getExactItemIndex(point);
	}

	/**
	Called to render the alternate view of the series onto the given surface.
	<PARAM name="area">
	The dimensions for the rendered view.
	</PARAM>
	<PARAM name="labelArea">
	The dimensions for the label area.
	</PARAM>
	*/
	public void renderAlternateView(Rect area, Rect labelArea, RenderSurface surface, String name)
	{
		// Both rectangles are converted from the public graphics type before forwarding, and the
		// surface and name are passed unchanged.
		_implementation.renderAlternateView(APIConverters.convertRect(area), APIConverters.convertRect(labelArea), surface, name);
	}

	/**
	Returns a value indicating if custom category styles can be assigned for the individual items of the current series.      
	*/    
	public boolean getIsCustomCategoryStyleAllowed()
	{
		return _implementation.getIsCustomCategoryStyleAllowed();
	}
	/**
	Sets whether custom category styles can be assigned for the individual items of the current series.
	*/    
	public void setIsCustomCategoryStyleAllowed(boolean value)
	{
		_implementation.setIsCustomCategoryStyleAllowed(value);
	}

	/**
	 * Returns the width associated with the base category series.
	 */
	public double getCategoryWidth()
	{
		return _implementation.getCategoryWidth();
	}

	/**
	 * Returns the offset associated with the base category series.
	 */
	public double getOffsetValue()
	{
		return _implementation.getOffsetValue();
	}

	/**
	 * Gets the calculated offset for the provided y value rectangle.
	 * @param rect1 Y value rectangle.
	 * @param rect2 Y value rectangle.
	 * @return Calculated offset.
	 */
	public double getOffset(Rect rect1, Rect rect2)
	{
		// Both rectangles are converted to the implementation's rectangle type before the offset
		// is computed.
		return _implementation.getOffset(APIConverters.convertRect(rect1), APIConverters.convertRect(rect2));
	}

    /**
    Gets the negative brush that is used for rendering negative values.
    */
    public Brush getNegativeBrush()
    {
    	// The implementation's brush is converted to the public graphics brush on every read.
    	return APIConverters.convertBrush(_implementation.getNegativeBrush());
    }
    
    /**
    Sets the negative brush that is used for rendering negative values.
    */
    public void setNegativeBrush(Brush value)
    {
    	// The public brush is converted to the implementation's brush type before being stored.
    	_implementation.setNegativeBrush(APIConverters.convertBrush(value));
    }    

    /**
    Type of series transition in.
    */
    public CategoryTransitionInMode getTransitionInMode()
    {
    	return _implementation.getTransitionInMode();
    }
    /**
    Type of series transition in.
    */
    public void setTransitionInMode(CategoryTransitionInMode value)
    {
    	_implementation.setTransitionInMode(value);
    }

    /**
    The property that indicates if the TransitionIn animation will be played when data binding takes place.
    */
    public boolean getIsTransitionInEnabled()
    {
    	return _implementation.getIsTransitionInEnabled();
    }
    /**
    The property that indicates if the TransitionIn animation will be played when data binding takes place.
    */
    public void setIsTransitionInEnabled(boolean value)
    {
    	_implementation.setIsTransitionInEnabled(value);
    }

	/**
	Gets on which path the highest point of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesHighValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesHighValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the hightest point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesHighValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesHighValue(point, inflate, useAllShapes);
	}

	/**
	Gets on which path the lowest point of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesLowValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesLowValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the lowest point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesLowValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesLowValue(point, inflate, useAllShapes);
	}

	/**
	Gets on which path value of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesValue(point, inflate, useAllShapes);
	}

	/**
	 * Title for the associated Open values.
	 */
	public String getOpenMemberPath()
	{
		return _implementation.getOpenMemberPath();		
	}
	public void setOpenMemberPath(String valueMemberPath)
	{
		_implementation.setOpenMemberPath(valueMemberPath);
	}	
	
	/**
	Gets on which path the open value of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesOpenValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesOpenValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the open point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesOpenValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesOpenValue(point, inflate, useAllShapes);
	}

	/**
	 * Title for the associated Close values.
	 */
	public String getCloseMemberPath()
	{
		return _implementation.getCloseMemberPath();		
	}
	public void setCloseMemberPath(String valueMemberPath)
	{
		_implementation.setCloseMemberPath(valueMemberPath);
	}	
	
	/**
	Gets on which path the close value of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesCloseValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesCloseValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the close point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesCloseValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesCloseValue(point, inflate, useAllShapes);
	}


	/**
	 * Title for the associated Volume values.
	 */
	public String getVolumeMemberPath()
	{
		return _implementation.getVolumeMemberPath();		
	}
	public void setVolumeMemberPath(String valueMemberPath)
	{
		_implementation.setVolumeMemberPath(valueMemberPath);
	}	
	
	/**
	Gets on which path the volume value of series exists.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public Point getSeriesVolumeValuePosition(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesVolumeValuePosition(point, inflate, useAllShapes);
	}
	/**
	Gets the value of the volume point of series.
	<PARAM name="point">
	Point for a single visible data point.
	</PARAM>
	<PARAM name="inflate">
	Illustrates if points outside the data area will be considered.
	</PARAM>
	*/
	public double getSeriesVolumeValue(Point point, boolean inflate, boolean useAllShapes)
	{
		return _implementation.getSeriesVolumeValue(point, inflate, useAllShapes);
	}

		/**
	 * Title for the associated High values, which indicate the high price for the field.
	 */
	public String getHighMemberPath()
	{
		return _implementation.getHighMemberPath();		
	}
	public void setHighMemberPath(String valueMemberPath)
	{
		_implementation.setHighMemberPath(valueMemberPath);
	}	


	/**
	 * Title for the associated Low values, which indicate the low price for the field.
	 */
	public String getLowMemberPath()
	{
		return _implementation.getLowMemberPath();	
	}
	public void setLowMemberPath(String valueMemberPath)
	{
		_implementation.setLowMemberPath(valueMemberPath);
	}	
	
}
