/*
 * Adds one setting, Position, to the axis label settings and centres the title horizontally on
 * construction. A Position change is announced through raisePropertyChanged with its old and new
 * values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.HorizontalAlignment;

/**
 * Settings of an axis title: the label settings (text style, colour, angle, margins, alignment)
 * plus where the title goes relative to the axis. A new title is centred along its axis, as a
 * title without settings is.
 */
public class TitleSettings extends AxisLabelSettings
{
	public static final String PositionPropertyName = "Position";

	public TitleSettings()
	{
		super();
		this.setHorizontalAlignment(HorizontalAlignment.CENTER);
	}

	private AxisTitlePosition _position = AxisTitlePosition.AUTO;

	/**
	 * AUTO lets the chart choose the side from the axis.
	 */
	public AxisTitlePosition getPosition()
	{
		return this._position;
	}

	public AxisTitlePosition setPosition(AxisTitlePosition value)
	{
		// The event is raised even when the value is unchanged, since the old and new values are
		// not compared.
		AxisTitlePosition oldValue = this._position;
		this._position = value;
		this.raisePropertyChanged(TitleSettings.PositionPropertyName, oldValue, value);
		return value;
	}
}
