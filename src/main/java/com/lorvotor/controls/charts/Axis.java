/*
 * Wraps an AxisImplementation and exposes its properties and operations as a public chart axis,
 * passing most calls straight through. Brushes and rectangles are converted between the public
 * graphics types and the implementation's types by APIConverters, and unit-typed lengths are
 * turned into pixels by APIHelpers before they are stored. Label and title properties live in
 * AxisLabelSettings and TitleSettings objects. Getters read these with fixed defaults when the
 * object is absent, and setters create and attach it on first write. Font family and font size
 * share one text style string of the form "family;size". Listener setters wrap public listeners
 * into implementation delegates that build public event objects and report this wrapper as the
 * sender.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;

/**
 * Subclasses supply the backing implementation through the protected constructor. The only other
 * state kept here is the crossing axis wrapper and the two listener references.
 */
public abstract class Axis {
	
	/**
	 * Backing object set once in the constructor. Nearly every member dereferences it without a
	 * check, so it must be non-null for the wrapper to be usable.
	 */
	private AxisImplementation axisImplementation;

	protected Axis(AxisImplementation axisImplementation)
	{
		this.axisImplementation = axisImplementation;
	}
	
	/**
	 * Returns the same backing instance the constructor received. setCrossingAxis uses it to hand
	 * another axis's implementation to this one.
	 */
	public AxisImplementation getImplementation()
	{
		return this.axisImplementation;
	}

	/**
	 * The boolean result comes unchanged from the implementation. Its meaning, for example whether
	 * the series was present, is decided there.
	 */
	public boolean deregisterSeries(SeriesImplementation series)
	{
		return this.axisImplementation.deregisterSeries(series);
	}
	
	/**
	 * The visual data export is produced entirely by the implementation. No conversion happens on
	 * this side.
	 */
	public com.lorvotor.controls.charts.visualdata.AxisVisualData exportVisualData()
	{
		return this.axisImplementation.exportVisualData();
	}

	/**
	 * The implementation holds its own brush type, so each brush getter converts the stored value
	 * into the public graphics Brush before returning it.
	 */
	public com.lorvotor.graphics.Brush getActualMajorStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getActualMajorStroke());
	}
	
	public com.lorvotor.graphics.Brush getActualMinorStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getActualMinorStroke());
	}
	
	public com.lorvotor.graphics.Brush getActualStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getActualStroke());
	}
	
	/**
	 * Passed through as an untyped Object. The wrapper neither inspects nor converts the coercion
	 * methods.
	 */
	public Object getCoercionMethods()
	{
		return this.axisImplementation.getCoercionMethods();
	}
	
	/**
	 * Keeps the public wrapper given to setCrossingAxis, because the implementation only stores
	 * the inner implementation and could not return this object. It is null until setCrossingAxis
	 * is called.
	 */
	private Axis _crossingAxis;
	
	public Axis getCrossingAxis()
	{
		return _crossingAxis;
	}
	
	public Object getCrossingValue()
	{
		return this.axisImplementation.getCrossingValue();
	}
	
	public boolean getExpectFunctions()
	{
		return this.axisImplementation.getExpectFunctions();
	}
	
	public boolean getIsAngular()
	{
		return this.axisImplementation.getIsAngular();
	}
	
	public boolean getIsCategory()
	{
		return this.axisImplementation.getIsCategory();
	}
	
	public boolean getIsDateTime()
	{
		return this.axisImplementation.getIsDateTime();
	}
	
	public boolean getIsDisabled()
	{
		return this.axisImplementation.getIsDisabled();
	}
	
	public boolean getIsInverted()
	{
		return this.axisImplementation.getIsInverted();
	}
	
	public boolean getIsNumeric()
	{
		return this.axisImplementation.getIsNumeric();
	}
	
	public boolean getIsRadial()
	{
		return this.axisImplementation.getIsRadial();
	}
	
	public boolean getIsSorting()
	{
		return this.axisImplementation.getIsSorting();
	}
	
	public boolean getIsVertical()
	{
		return this.axisImplementation.getIsVertical();
	}
	
	public Object getLabel()
	{
		return this.axisImplementation.getLabel();
	}
	
	/**
	 * Reads never create label settings. When none exist, the angle reported is 0.0.
	 */
	public double getLabelAngle()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return 0.0;
		}
		
		return settings.getAngle();
	}
	
	/**
	 * Margin and extent getters report Double.NaN when no label settings exist. This separates
	 * "never set" from an explicit zero.
	 */
	public double getLabelBottomMargin()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getBottomMargin();
	}
	
	public double getLabelExtent()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getExtent();
	}
	
	/**
	 * There are three outcomes. The result is null when no settings exist, and "Verdana" when
	 * settings exist but carry no text style. Otherwise it is the part of the style before the
	 * first ';', so "Arial;14" gives "Arial" and a style of just "Arial" gives "Arial".
	 */
	public String getLabelFontFamily()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return null;
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			return "Verdana";
		}
		
		return textStyle.split(";")[0];
	}
	
	/**
	 * Alignment falls back to CENTER when no label settings exist.
	 */
	public com.lorvotor.system.uicore.HorizontalAlignment getLabelHorizontalAlignment()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return com.lorvotor.system.uicore.HorizontalAlignment.CENTER;
		}
		
		return settings.getHorizontalAlignment();
	}

	public double getLabelLeftMargin()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getLeftMargin();
	}
	
	/**
	 * Without label settings the location reported is OUTSIDEBOTTOM.
	 */
	public AxisLabelsLocation getLabelLocation()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return AxisLabelsLocation.OUTSIDEBOTTOM;
		}
		
		return settings.getLocation();
	}
	
	public double getLabelRightMargin()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getRightMargin();
	}
	
	/**
	 * Returns null when no label settings exist. Otherwise it converts the stored implementation
	 * brush, which may itself be unset.
	 */
	public com.lorvotor.graphics.Brush getLabelTextColor()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return null;
		}
		
		return APIConverters.convertBrush(settings.getTextColor());
	}
	
	/**
	 * The size falls back to APIHelpers.get12FontSize in two cases, when settings are missing and
	 * when the style string is missing. Otherwise the whole style string, family included, is
	 * handed to APIHelpers.getFontSize to extract the size.
	 */
	public double getLabelTextSize()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return APIHelpers.get12FontSize();
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			return APIHelpers.get12FontSize();
		}
		
		return APIHelpers.getFontSize(textStyle);
	}
	
	public double getLabelTopMargin()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getTopMargin();
	}
	
	public com.lorvotor.system.uicore.VerticalAlignment getLabelVerticalAlignment()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return com.lorvotor.system.uicore.VerticalAlignment.CENTER;
		}
		
		return settings.getVerticalAlignment();
	}
	
	/**
	 * Labels count as visible when no settings exist. Otherwise only Visibility.VISIBLE gives
	 * true, and any other visibility gives false.
	 */
	public boolean getLabelsVisible()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return true;
		}
		
		return settings.getVisibility() == Visibility.VISIBLE;
	}
	
	public com.lorvotor.graphics.Brush getMajorStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getMajorStroke());
	}
	
	public double getMajorStrokeThickness()
	{
		return this.axisImplementation.getMajorStrokeThickness();
	}
	
	public com.lorvotor.graphics.Brush getMinorStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getMinorStroke());
	}
	
	public double getMinorStrokeThickness()
	{
		return this.axisImplementation.getMinorStrokeThickness();
	}
	
	public String getName()
	{
		return this.axisImplementation.getName();
	}
	
	public Canvas getRootCanvas()
	{
		return this.axisImplementation.getRootCanvas();
	}
	
	/**
	 * Maps a data value to a display coordinate. The ScalerParams are passed through unchanged.
	 */
	public double getScaledValue(double value, ScalerParams sp)
	{
		return this.axisImplementation.getScaledValue(value, sp);
	}
	
	/**
	 * Both rectangles are converted to implementation rectangles before scaling. The meaning of
	 * each rectangle is defined by the implementation.
	 */
	public double getScaledValue(double value, com.lorvotor.graphics.Rect r1, com.lorvotor.graphics.Rect r2)
	{
		return this.axisImplementation.getScaledValue(value, APIConverters.convertRect(r1), APIConverters.convertRect(r2));
	}
	
	/**
	 * Defaults to true when no label settings exist, matching getLabelsVisible.
	 */
	public boolean getShowFirstLabel()
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			return true;
		}
		
		return settings.getShowFirstLabel();
	}
	
	public com.lorvotor.graphics.Brush getStrip()
	{
		return APIConverters.convertBrush(this.axisImplementation.getStrip());
	}
	
	public com.lorvotor.graphics.Brush getStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getStroke());
	}
	
	public double getStrokeThickness()
	{
		return this.axisImplementation.getStrokeThickness();
	}
	
	public double getTickLength()
	{
		return this.axisImplementation.getTickLength();
	}
	
	public com.lorvotor.graphics.Brush getTickStroke()
	{
		return APIConverters.convertBrush(this.axisImplementation.getTickStroke());
	}
	
	public double getTickStrokeThickness()
	{
		return this.axisImplementation.getTickStrokeThickness();
	}
	
	public String getTitle()
	{
		return this.axisImplementation.getTitle();
	}
	
	/**
	 * Title getters mirror the label getters, reading TitleSettings with the same defaults: 0.0
	 * for angle, NaN for margins, CENTER for alignments and true for visibility.
	 */
	public double getTitleAngle()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return 0.0;
		}
		
		return settings.getAngle();
	}
	
	public double getTitleBottomMargin()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getBottomMargin();
	}
	
	/**
	 * Follows the same three-way rule as getLabelFontFamily: null without settings, "Verdana"
	 * without a style, otherwise the text before the first ';'.
	 */
	public String getTitleFontFamily()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return null;
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			return "Verdana";
		}
		
		return textStyle.split(";")[0];
	}
	
	public com.lorvotor.system.uicore.HorizontalAlignment getTitleHorizontalAlignment()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return com.lorvotor.system.uicore.HorizontalAlignment.CENTER;
		}
		
		return settings.getHorizontalAlignment();
	}

	public double getTitleLeftMargin()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getLeftMargin();
	}
	
	/**
	 * The position falls back to AxisTitlePosition.AUTO when no title settings exist.
	 */
	public AxisTitlePosition getTitlePosition()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return AxisTitlePosition.AUTO;
		}
		
		return settings.getPosition();
	}
	
	public double getTitleRightMargin()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getRightMargin();
	}
	
	public com.lorvotor.graphics.Brush getTitleTextColor()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return null;
		}
		
		return APIConverters.convertBrush(settings.getTextColor());
	}
	
	/**
	 * Falls back to the 12-point size helper when either the settings or the style string is
	 * absent, and otherwise parses the full style.
	 */
	public double getTitleTextSize()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return APIHelpers.get12FontSize();
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			return APIHelpers.get12FontSize();
		}
		
		return APIHelpers.getFontSize(textStyle);
	}
	
	public double getTitleTopMargin()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return Double.NaN;
		}
		
		return settings.getTopMargin();
	}
	
	public com.lorvotor.system.uicore.VerticalAlignment getTitleVerticalAlignment()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return com.lorvotor.system.uicore.VerticalAlignment.CENTER;
		}
		
		return settings.getVerticalAlignment();
	}
	
	public boolean getTitleVisible()
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			return true;
		}
		
		return settings.getVisibility() == Visibility.VISIBLE;
	}
	
	/**
	 * Inverse of getScaledValue, mapping a display coordinate back to a data value with the same
	 * parameters.
	 */
	public double getUnscaledValue(double value, ScalerParams sp)
	{
		return this.axisImplementation.getUnscaledValue(value, sp);
	}
	
	/**
	 * Converts both rectangles, just as the scaling overload does, so a value scaled and then
	 * unscaled with the same rectangles uses matching inputs.
	 */
	public double getUnscaledValue(double value, com.lorvotor.graphics.Rect r1, com.lorvotor.graphics.Rect r2)
	{
		return this.axisImplementation.getUnscaledValue(value, APIConverters.convertRect(r1), APIConverters.convertRect(r2));
	}

	public void onApplyTemplate()
	{
		this.axisImplementation.onApplyTemplate();
	}
	
	public boolean registerSeries(SeriesImplementation series)
	{
		return this.axisImplementation.registerSeries(series);
	}
	
	public void renderAxis()
	{
		this.axisImplementation.renderAxis();
	}
	
	/**
	 * This single-argument form leaves the choice of scaling context to the implementation.
	 */
	public double scaleValue(double value)
	{
		return this.axisImplementation.scaleValue(value);
	}
	
	/**
	 * Setting an actual stroke writes directly to the implementation after brush conversion.
	 * Nothing is cached here, so the matching getter always reads the implementation's current
	 * value.
	 */
	public void setActualMajorStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setActualMajorStroke(APIConverters.convertBrush(value));
	}
	
	public void setActualMinorStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setActualMinorStroke(APIConverters.convertBrush(value));
	}
	
	public void setCoercionMethods(Object value)
	{
		this.axisImplementation.setCoercionMethods(value);
	}
	
	/**
	 * The wrapper is stored first, then the implementation receives the crossing axis's own
	 * implementation. The argument must be non-null because its getImplementation is called. The
	 * argument is returned to the caller.
	 */
	public Axis setCrossingAxis(Axis value)
	{
		_crossingAxis = value;
		this.axisImplementation.setCrossingAxis(value.getImplementation());
		
		return value;
	}
	
	public void setCrossingValue(Object value)
	{
		this.axisImplementation.setCrossingValue(value);
	}
	
	public void setExpectFunctions(boolean value)
	{
		this.axisImplementation.setExpectFunctions(value);
	}
	
	public void setIsDisabled(boolean value)
	{
		this.axisImplementation.setIsDisabled(value);
	}
	
	public void setIsInverted(boolean value)
	{
		this.axisImplementation.setIsInverted(value);
	}
	
	public void setLabel(Object value)
	{
		this.axisImplementation.setLabel(value);
	}
	
	/**
	 * Every label setter follows the same pattern. It creates an AxisLabelSettings when none
	 * exists and attaches it before writing, so the value is kept and later getters see it. Once
	 * created, the settings object stays attached.
	 */
	public void setLabelAngle(double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setAngle(value);
	}

	/**
	 * The value is converted with toMarginPixelUnits using the given unit type, so callers may
	 * pass lengths in any unit that helper supports.
	 */
	public void setLabelBottomMargin(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setBottomMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	/**
	 * Extent is converted with the same margin unit conversion as the margins.
	 */
	public void setLabelExtent(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setExtent(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	/**
	 * The family replaces the first segment and any existing size is kept. With the style
	 * "Arial;14" and value "Tahoma", the split gives two parts and the result is "Tahoma;14". With
	 * no style, "Verdana" splits into one part and the style becomes just the new value. Any
	 * segments after the second are dropped.
	 */
	public void setLabelFontFamily(String value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		String textStyle = settings.getTextStyle();
		if (textStyle == null) 
		{
			textStyle = "Verdana";
		}
		
		String[] textStyleSplit = textStyle.split(";");
		// This variable starts as the first segment but is only used after it is replaced by the
		// second segment. A one-part style never reads it.
		String fontSize = textStyleSplit[0];
		
		if (textStyleSplit.length > 1)
		{
			fontSize = textStyleSplit[1];
			textStyle = value + ";" + fontSize;
		}
		else
		{
			textStyle = value;
		}
		
		settings.setTextStyle(textStyle);
	}

	public void setLabelHorizontalAlignment(com.lorvotor.system.uicore.HorizontalAlignment value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setHorizontalAlignment(value);
	}
	
	public void setLabelLeftMargin(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setLeftMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setLabelLocation(AxisLabelsLocation value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setLocation(value);
	}
	
	/**
	 * Sets the uniform margin through setMargin instead of the four per-side setters. How it
	 * interacts with the side margins is left to the settings class.
	 */
	public void setLabelMargin(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setLabelRightMargin(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setRightMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setLabelTextColor(com.lorvotor.graphics.Brush value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setTextColor(APIConverters.convertBrush(value));
	}
	
	/**
	 * The family is kept and the size is replaced. With no style, the family is "Verdana", so if
	 * toPixelUnits yields 16.0 the style becomes "Verdana;16.0". The size uses toPixelUnits, not
	 * the margin conversion, and is written with Double.toString, so it always carries a decimal
	 * part.
	 */
	public void setLabelTextSize(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			textStyle = "Verdana";
			
		}
		
		String[] textStyleSplit = textStyle.split(";");
		String fontFamily = textStyleSplit[0];
		String fontSize = Double.toString(APIHelpers.toPixelUnits(unitType, value));
		
		textStyle = fontFamily + ";" + fontSize;
		
		settings.setTextStyle(textStyle);
	}
	
	public void setLabelTopMargin(int unitType, double value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setTopMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setLabelVerticalAlignment(com.lorvotor.system.uicore.VerticalAlignment value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setVerticalAlignment(value);
	}
	
	/**
	 * false maps to COLLAPSED, not to a hidden-but-reserved state, and the getter reads any
	 * non-VISIBLE value back as false.
	 */
	public void setLabelsVisible(boolean value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setVisibility(value ? Visibility.VISIBLE : Visibility.COLLAPSED);
	}
	
	public void setMajorStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setMajorStroke(APIConverters.convertBrush(value));
	}
	
	/**
	 * Stroke thickness values also go through the margin pixel conversion before they reach the
	 * implementation.
	 */
	public void setMajorStrokeThickness(int unitType, double value)
	{
		double dVal = APIHelpers.toMarginPixelUnits(unitType, value);
		this.axisImplementation.setMajorStrokeThickness(dVal);
	}

	public void setMinorStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setMinorStroke(APIConverters.convertBrush(value));
	}
	
	public void setMinorStrokeThickness(int unitType, double value)
	{
		double dVal = APIHelpers.toMarginPixelUnits(unitType, value);
		this.axisImplementation.setMinorStrokeThickness(dVal);
	}
	
	public void setName(String value)
	{
		this.axisImplementation.setName(value);
	}
	
	/**
	 * Read by the delegate each time it is invoked, not captured at creation, so the delegate
	 * always calls whatever listener this field holds at that moment.
	 */
	private OnAxisFormatLabelListener _onFormatLabelListener = null;
	
	/**
	 * Only one format delegate is ever set, replacing any earlier one, and passing null clears it.
	 * For each item, the delegate wraps the item in an AxisFormatLabelEvent and returns the
	 * listener's string as the label text.
	 */
	public void setOnFormatLabelListener(OnAxisFormatLabelListener value)
	{
		_onFormatLabelListener = value;
		
		AxisFormatLabelHandler delegate = null;
		if (value != null)
		{
			final Axis axis = this;
			
			delegate = new AxisFormatLabelHandler() {
				public String invoke(Object item)
				{
					AxisFormatLabelEvent evArgs = new AxisFormatLabelEvent();
					evArgs.setItem(item);
					
					return _onFormatLabelListener.onFormatLabel(axis, evArgs);
				}
			};
		}
		
		this.axisImplementation.setFormatLabel(delegate);
	}
	
	/**
	 * The public listener the range handler forwards to. Like the format listener, it is read at
	 * the moment of each event.
	 */
	private OnAxisRangeChangedListener _onRangeChangedListener = null;
	/**
	 * Remembers the delegate added to the implementation's RangeChanged chain so the next call can
	 * remove exactly that delegate.
	 */
	private AxisRangeChangedEventHandler _innerOnRangeChangedHandler = null;
	
	/**
	 * Range changes use a combinable delegate chain, unlike the single format delegate. The
	 * previous inner handler is removed before a new one is made, so repeated calls never stack up
	 * duplicate handlers. Passing null detaches the old handler and adds nothing.
	 */
	public void setOnRangeChangedListener(OnAxisRangeChangedListener value)
	{
		_onRangeChangedListener = value;
		
		// detach the handler registered by a previous call before replacing it
		if (_innerOnRangeChangedHandler != null)
		{
			this.axisImplementation.setRangeChanged(Delegate.remove(this.axisImplementation.getRangeChanged(), _innerOnRangeChangedHandler));
		}
		
		final Axis axis = this;
		
		// A fresh handler is built on every call, even when the listener is null. In that case it
		// is stored but never combined, and the next call removes it harmlessly.
		_innerOnRangeChangedHandler = new AxisRangeChangedEventHandler() {
			public void invoke(Object sender, AxisRangeChangedEventArgs e)
			{
				// Copies the old and new minimum and maximum from the implementation's event
				// arguments into a public event, and this wrapper is reported as the sender.
				AxisRangeChangedEvent evArgs = new AxisRangeChangedEvent();
				evArgs.setOldMinimumValue(e.getOldMinimumValue());
				evArgs.setOldMaximumValue(e.getOldMaximumValue());
				evArgs.setMinimumValue(e.getMinimumValue());
				evArgs.setMaximumValue(e.getMaximumValue());
				
				_onRangeChangedListener.onRangeChanged(axis, evArgs);
			}
		};
		
		if (value != null)
		{
			this.axisImplementation.setRangeChanged(Delegate.combine(this.axisImplementation.getRangeChanged(), _innerOnRangeChangedHandler));
		}
	}
	
	/**
	 * Stored in the label settings, which are created if needed, so getShowFirstLabel's default of
	 * true no longer applies afterwards.
	 */
	public void setShowFirstLabel(boolean value)
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		if (settings == null)
		{
			settings = new AxisLabelSettings()
					;
			this.axisImplementation.setLabelSettings(settings);
		}
		
		settings.setShowFirstLabel(value);
	}
	
	public void setStrip(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setStrip(APIConverters.convertBrush(value));
	}
	
	public void setStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setStroke(APIConverters.convertBrush(value));
	}
	
	/**
	 * The axis line thickness is converted with the same margin unit conversion as the major and
	 * minor strokes.
	 */
	public void setStrokeThickness(int unitType, double value)
	{
		double dVal = APIHelpers.toMarginPixelUnits(unitType, value);
		this.axisImplementation.setStrokeThickness(dVal);
	}
	
	/**
	 * Tick length is a length in units, converted to pixels before storage, not a count of ticks.
	 */
	public void setTickLength(int unitType, double value)
	{
		double dVal = APIHelpers.toMarginPixelUnits(unitType, value);
		this.axisImplementation.setTickLength(dVal);
	}
	
	public void setTickStroke(com.lorvotor.graphics.Brush value)
	{
		this.axisImplementation.setTickStroke(APIConverters.convertBrush(value));
	}
	
	public void setTickStrokeThickness(int unitType, double value)
	{
		double dVal = APIHelpers.toMarginPixelUnits(unitType, value);
		this.axisImplementation.setTickStrokeThickness(dVal);
	}
	
	public void setTitle(String value)
	{
		this.axisImplementation.setTitle(value);
	}
	
	/**
	 * Title setters mirror the label setters but create and attach a TitleSettings on first use.
	 */
	public void setTitleAngle(double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setAngle(value);
	}

	public void setTitleBottomMargin(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setBottomMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	/**
	 * Uses the same family-replacement rule as setLabelFontFamily: a "family;size" style keeps its
	 * size, and a one-part style is replaced entirely by the new value.
	 */
	public void setTitleFontFamily(String value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		String textStyle = settings.getTextStyle();
		if (textStyle == null) 
		{
			textStyle = "Verdana";
		}
		
		String[] textStyleSplit = textStyle.split(";");
		String fontSize = textStyleSplit[0];
		
		if (textStyleSplit.length > 1)
		{
			fontSize = textStyleSplit[1];
			textStyle = value + ";" + fontSize;
		}
		else
		{
			textStyle = value;
		}
		
		settings.setTextStyle(textStyle);
	}
	
	public void setTitleHorizontalAlignment(com.lorvotor.system.uicore.HorizontalAlignment value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setHorizontalAlignment(value);
	}
	
	public void setTitleLeftMargin(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setLeftMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}

	/**
	 * Unlike setLabelMargin, this returns the converted pixel value that was stored, letting the
	 * caller see what the unit conversion produced.
	 */
	public double setTitleMargin(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		double val = APIHelpers.toMarginPixelUnits(unitType, value);
		settings.setMargin(val);
		
		return val;
	}

	public void setTitlePosition(AxisTitlePosition value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setPosition(value);
	}
	
	public void setTitleRightMargin(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setRightMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setTitleTextColor(com.lorvotor.graphics.Brush value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setTextColor(APIConverters.convertBrush(value));
	}
	
	/**
	 * Keeps the first segment as the family and writes the pixel size from toPixelUnits, so with
	 * no prior style the family is "Verdana".
	 */
	public void setTitleTextSize(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		String textStyle = settings.getTextStyle();
		
		if (textStyle == null)
		{
			textStyle = "Verdana";
			
		}
		
		String[] textStyleSplit = textStyle.split(";");
		String fontFamily = textStyleSplit[0];
		String fontSize = Double.toString(APIHelpers.toPixelUnits(unitType, value));
		
		textStyle = fontFamily + ";" + fontSize;
		
		settings.setTextStyle(textStyle);
	}
	
	public void setTitleTopMargin(int unitType, double value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setTopMargin(APIHelpers.toMarginPixelUnits(unitType, value));
	}
	
	public void setTitleVerticalAlignment(com.lorvotor.system.uicore.VerticalAlignment value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setVerticalAlignment(value);
	}
	
	/**
	 * Uses the same mapping as the label visibility setter: true becomes VISIBLE and false becomes
	 * COLLAPSED.
	 */
	public void setTitleVisible(boolean value)
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		if (settings == null)
		{
			settings = new TitleSettings()
					;
			this.axisImplementation.setTitleSettings(settings);
		}
		
		settings.setVisibility(value ? Visibility.VISIBLE : Visibility.COLLAPSED);
	}
	
	/**
	 * The returned boolean comes from the implementation's range update. The overload below passes
	 * its flag through untouched.
	 */
	public boolean updateRange()
	{
		return this.axisImplementation.updateRange();
	}
	
	public boolean updateRange(boolean point)
	{
		return this.axisImplementation.updateRange(point);
	}
}
