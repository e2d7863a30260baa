package com.lorvotor.controls.charts;

import com.lorvotor.APIHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
* Object that contains all properties for formatting an AxisLabels.
*/
public class AxisLabelSettings implements INotifyPropertyChanged
{
	/**
	* Identifies the Angle property
	*/
	public static final String AnglePropertyName = "Angle";

	/**
	* Identifies the BottomMargin property
	*/
	public static final String BottomMarginPropertyName = "BottomMargin";

	/**
	* Default value of the Extent property
	*/
	public static final double ExtentPropertyDefault = 50.0;

	/**
	* Identifies the Extent property
	*/
	public static final String ExtentPropertyName = "Extent";

	/**
	* Identifies the HorizontalAlignment property
	*/
	public static final String HorizontalAlignmentPropertyName = "HorizontalAlignment";

	/**
	* Identifies the LeftMargin property
	*/
	public static final String LeftMarginPropertyName = "LeftMargin";

	/**
	* Identifies the Location property
	*/
	public static final String LocationPropertyName = "Location";

	/**
	* Identifies the Margin property
	*/
	public static final String MarginPropertyName = "Margin";

	/**
	* Identifies the RightMargin property
	*/
	public static final String RightMarginPropertyName = "RightMargin";

	/**
	* Identifies the ShowFirstLabel property
	*/
	public static final String ShowFirstLabelPropertyName = "ShowFirstLabel";

	/**
	* Identifies the TextColor property
	*/
	public static final String TextColorPropertyName = "TextColor";

	/**
	* Identifies the TextStyle property
	*/
	public static final String TextStylePropertyName = "TextStyle";

	/**
	* Identifies the TopMargin property
	*/
	public static final String TopMarginPropertyName = "TopMargin";

	/**
	* Identifies the VerticalAlignment property
	*/
	public static final String VerticalAlignmentPropertyName = "VerticalAlignment";

	/**
	* Identifies the Visibility property
	*/
	public static final String VisibilityPropertyName = "Visibility";

	/**
	* Backing store of ActualLocation property
	*/
	private AxisLabelsLocation _actualLocation;

	/**
	* Backing store of Angle property
	*/
	private double _angle;

	/**
	* Backing store of Axis property
	*/
	private AxisImplementation _axis;

	/**
	* Backing store of BottomMargin property
	*/
	private double _bottomMargin;

	/**
	* Backing store of Extent property
	*/
	private double _extent;

	/**
	* Backing store of HorizontalAlignment property
	*/
	private HorizontalAlignment _horizontalAlignment;

	/**
	* Backing store of LeftMargin property
	*/
	private double _leftMargin;

	/**
	* Backing store of Location property
	*/
	private AxisLabelsLocation _location;

	/**
	* Backing store of RightMargin property
	*/
	private double _rightMargin;

	/**
	* Backing store of ShowFirstLabel property
	*/
	private boolean _showFirstLabel;

	/**
	* Backing store of TextColor property
	*/
	private Brush _textColor;

	/**
	* Backing store of TextStyle property
	*/
	private String _textStyle;

	/**
	* Backing store of TopMargin property
	*/
	private double _topMargin;

	/**
	* Backing store of VerticalAlignment property
	*/
	private VerticalAlignment _verticalAlignment;

	/**
	* Backing store of Visibility property
	*/
	private Visibility _visibility;

	/**
	* Handler invoked when a property value changes.
	*/
	public PropertyChangedEventHandler propertyChanged = null;
	
	/**
	* Handler invoked with the old and new value when a property is updated.
	*/
	public PropertyUpdatedEventHandler propertyUpdated = null;
	
	/**
	* Initializes a new instance of the AxisLabelSettings class.
	*/
	public AxisLabelSettings ()
	{
		// Angle 0 and Extent NaN act as "not set" markers; hasUserAngle and hasUserExtent test for
		// exactly these values.
		this._textColor = null;
		this._location = AxisLabelsLocation.OUTSIDEBOTTOM;
		this._visibility = Visibility.VISIBLE;
		this._showFirstLabel = true;
		this._angle = 0;
		this._extent = Double.NaN;
		this._leftMargin = 2;
		this._rightMargin = 2;
		this._topMargin = 2;
		this._bottomMargin = 2;
		this._horizontalAlignment = HorizontalAlignment.LEFT;
		this._verticalAlignment = VerticalAlignment.CENTER;
		// The override handler is combined with any handler already present rather than replacing
		// it. It is attached before setMargin below, so the margin updates raised there already
		// reach propertyUpdatedOverride.
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
			{
				public void invoke(Object sender, PropertyUpdatedEventArgs e)
				{
					propertyUpdatedOverride (sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
				}
			}
		));
		// This replaces the four margins of 2 assigned above. It raises four separate updates,
		// which stop early because no axis is registered yet.
		this.setMargin(APIHelpers.toPixelUnits(1, 5.0));
	}
	
	/**
	* Gets the actual location of the AxisLabels.
	*/
	public AxisLabelsLocation getActualLocation ()
	{
		// This stays null until setLocation is called, because the constructor assigns the
		// Location field directly.
		return this._actualLocation;
	}
	
	/**
	* Gets the angle at which the labels (strings) will be rotated clockwise.
	*/
	public double getAngle ()
	{
		return this._angle;
	}
	
	/**
	* Gets the owner axis.
	*/
	public AxisImplementation getAxis ()
	{
		return this._axis;
	}
	
	/**
	* Gets the value for the bottom margin.
	*/
	public double getBottomMargin ()
	{
		return this._bottomMargin;
	}
	
	/**
	* Gets the width or height of the labels container, depending on the location.
	*/
	public double getExtent ()
	{
		return this._extent;
	}
	
	/**
	* Gets the horizontal alignment of the label.
	*/
	public HorizontalAlignment getHorizontalAlignment ()
	{
		return this._horizontalAlignment;
	}
	
	/**
	* Gets the value for the left margin.
	*/
	public double getLeftMargin ()
	{
		return this._leftMargin;
	}
	
	/**
	* Gets the location of the AxisLabels.
	*/
	public AxisLabelsLocation getLocation ()
	{
		return this._location;
	}
	
	public PropertyChangedEventHandler getPropertyChanged ()
	{
		return this.propertyChanged;
	}
	
	public PropertyUpdatedEventHandler getPropertyUpdated ()
	{
		return this.propertyUpdated;
	}
	
	/**
	* Gets the value for the right margin.
	*/
	public double getRightMargin ()
	{
		return this._rightMargin;
	}
	
	/**
	* Gets the value indicating whether the first label will be shown.
	*/
	public boolean getShowFirstLabel ()
	{
		return this._showFirstLabel;
	}
	
	/**
	* Gets the TextColor of the ChartLabels
	*/
	public Brush getTextColor ()
	{
		return this._textColor;
	}
	
	/**
	* Gets the TextStyle of the ChartLabels
	*/
	public String getTextStyle ()
	{
		return this._textStyle;
	}
	
	/**
	* Gets the value for the top margin.
	*/
	public double getTopMargin ()
	{
		return this._topMargin;
	}
	
	/**
	* Gets the vertical alignment of the label.
	*/
	public VerticalAlignment getVerticalAlignment ()
	{
		return this._verticalAlignment;
	}
	
	/**
	* Gets the visibility
	*/
	public Visibility getVisibility ()
	{
		return this._visibility;
	}
	
	/**
	* Indicates whether the user set an Angle different than 0.
	*/
	public boolean hasUserAngle ()
	{
		// An angle explicitly set to 0 cannot be told apart from the default.
		return this._angle != 0;
	}
	
	/**
	* Indicates whether the user set an Extent different than NaN.
	*/
	public boolean hasUserExtent ()
	{
		// Setting Extent back to NaN makes this report false again.
		return !Double.isNaN(this._extent);
	}
	
	protected void propertyUpdatedOverride (Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Placed before the axis checks so ActualLocation follows Location even when no axis or
		// chart is attached.
		if (AxisLabelSettings.LocationPropertyName.equals(propertyName))
			this.setActualLocation(this.getLocation());
			
		if (this.getAxis() == null)
			return;
			
		if (this.getAxis().getChart() == null)
			return;
			
		// A switch on a null String throws NullPointerException, so a null property name must
		// return here.
		if (propertyName == null)
			return;
			
		// Names not listed below, including "Margin", leave renderAxis false and do nothing.
		// setMargin only raises the four side names.
		boolean renderAxis = false;
		switch (propertyName)
		{
			// Angle changes label geometry but does not invalidate the viewer's panels.
			case AxisLabelSettings.AnglePropertyName:
			{
				this.getAxis().setMustInvalidateLabels(true);
				renderAxis = true;
				break;
			}
			
			// These properties can change the space the labels occupy. Besides invalidating
			// labels, they invalidate the viewer's panels when a series viewer exists.
			case AxisLabelSettings.ShowFirstLabelPropertyName:
			case AxisLabelSettings.BottomMarginPropertyName:
			case AxisLabelSettings.LocationPropertyName:
			case AxisLabelSettings.TopMarginPropertyName:
			case AxisLabelSettings.VerticalAlignmentPropertyName:
			case AxisLabelSettings.VisibilityPropertyName:
			case AxisLabelSettings.HorizontalAlignmentPropertyName:
			case AxisLabelSettings.TextStylePropertyName:
			case AxisLabelSettings.ExtentPropertyName:
			case AxisLabelSettings.RightMarginPropertyName:
			case AxisLabelSettings.LeftMarginPropertyName:
			{
				this.getAxis().setMustInvalidateLabels(true);
				if (this.getAxis().getSeriesViewer() != null)
					this.getAxis().getSeriesViewer().invalidatePanels();
					
				renderAxis = true;
				break;
			}
			
			// A colour change only repaints. Labels are not invalidated.
			case AxisLabelSettings.TextColorPropertyName:
			{
				renderAxis = true;
				break;
			}
		
		}
		if (renderAxis)
			this.getAxis().renderAxis();
	}
	
	/**
	 * No equality check is made, so every setter raises both events even when the value is
	 * unchanged. propertyChanged always fires before propertyUpdated.
	 */
	public void raisePropertyChanged (String propertyName, Object oldValue, Object newValue)
	{
		if (this.getPropertyChanged() != null)
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
			
		if (this.getPropertyUpdated() != null)
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
	}
	
	/**
	* Registers the axis for notification purposes.
	*/
	public void registerAxis (AxisImplementation axis)
	{
		this.setAxis(axis);
	}
	
	/**
	 * Unlike the other setters, this raises no change event.
	 */
	public AxisLabelsLocation setActualLocation (AxisLabelsLocation value)
	{
		this._actualLocation = value;
		return value;
	}
	
	public double setAngle (double value)
	{
		double oldValue = this._angle;
		this._angle = value;
		this.raisePropertyChanged(AxisLabelSettings.AnglePropertyName, oldValue, value);
		return value;
	}
	
	/**
	 * Raises no event. registerAxis and unregisterAxis call this.
	 */
	public AxisImplementation setAxis (AxisImplementation value)
	{
		this._axis = value;
		return value;
	}
	
	public double setBottomMargin (double value)
	{
		double oldValue = this._bottomMargin;
		this._bottomMargin = value;
		this.raisePropertyChanged(AxisLabelSettings.BottomMarginPropertyName, oldValue, value);
		return value;
	}
	
	/**
	* Sets the width or height of the labels container, depending on the location.
	*/
	public double setExtent (double value)
	{
		double oldValue = this._extent;
		this._extent = value;
		this.raisePropertyChanged(AxisLabelSettings.ExtentPropertyName, oldValue, value);
		return value;
	}
	
	public HorizontalAlignment setHorizontalAlignment (HorizontalAlignment value)
	{
		HorizontalAlignment oldValue = this._horizontalAlignment;
		this._horizontalAlignment = value;
		this.raisePropertyChanged(AxisLabelSettings.HorizontalAlignmentPropertyName, oldValue, value);
		return value;
	}
	
	public double setLeftMargin (double value)
	{
		double oldValue = this._leftMargin;
		this._leftMargin = value;
		this.raisePropertyChanged(AxisLabelSettings.LeftMarginPropertyName, oldValue, value);
		return value;
	}
	
	public AxisLabelsLocation setLocation (AxisLabelsLocation value)
	{
		AxisLabelsLocation oldValue = this._location;
		this._location = value;
		this.raisePropertyChanged(AxisLabelSettings.LocationPropertyName, oldValue, value);
		return value;
	}
	
	public double setMargin (double value)
	{
		// Each setter returns its argument, so the same value flows left, bottom, right, top. That
		// gives four events in this order, and each may re-render the axis.
		this.setTopMargin(this.setRightMargin(this.setBottomMargin(this.setLeftMargin(value))));
		return value;
	}
	
	/**
	* Sets the handler invoked when a property value changes.
	*/
	public void setPropertyChanged (PropertyChangedEventHandler value)
	{
		this.propertyChanged = value;
	}
	
	/**
	* Sets the handler invoked when a property is updated.
	*/
	public void setPropertyUpdated (PropertyUpdatedEventHandler value)
	{
		this.propertyUpdated = value;
	}
	
	public double setRightMargin (double value)
	{
		double oldValue = this._rightMargin;
		this._rightMargin = value;
		this.raisePropertyChanged(AxisLabelSettings.RightMarginPropertyName, oldValue, value);
		return value;
	}
	
	public boolean setShowFirstLabel (boolean value)
	{
		boolean oldValue = this._showFirstLabel;
		this._showFirstLabel = value;
		this.raisePropertyChanged(AxisLabelSettings.ShowFirstLabelPropertyName, oldValue, value);
		return value;
	}
	
	public Brush setTextColor (Brush value)
	{
		Brush oldValue = this._textColor;
		this._textColor = value;
		this.raisePropertyChanged(AxisLabelSettings.TextColorPropertyName, oldValue, value);
		return value;
	}
	
	public String setTextStyle (String value)
	{
		String oldValue = this._textStyle;
		this._textStyle = value;
		this.raisePropertyChanged(AxisLabelSettings.TextStylePropertyName, oldValue, value);
		return value;
	}
	
	public double setTopMargin (double value)
	{
		double oldValue = this._topMargin;
		this._topMargin = value;
		this.raisePropertyChanged(AxisLabelSettings.TopMarginPropertyName, oldValue, value);
		return value;
	}
	
	public VerticalAlignment setVerticalAlignment (VerticalAlignment value)
	{
		VerticalAlignment oldValue = this._verticalAlignment;
		this._verticalAlignment = value;
		this.raisePropertyChanged(AxisLabelSettings.VerticalAlignmentPropertyName, oldValue, value);
		return value;
	}
	
	public Visibility setVisibility (Visibility value)
	{
		Visibility oldValue = this._visibility;
		this._visibility = value;
		this.raisePropertyChanged(AxisLabelSettings.VisibilityPropertyName, oldValue, value);
		return value;
	}
	
	/**
	* Unregisters the axis for notification purposes.
	*/
	public void unregisterAxis (AxisImplementation axis)
	{
		// The argument is not compared; whatever axis is registered is cleared.
		this.setAxis(null);
	}
	
}
