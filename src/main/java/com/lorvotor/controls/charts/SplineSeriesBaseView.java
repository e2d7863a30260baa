/*
 * Serves as the view of a spline series: the constructor hands the implementation to the anchored
 * category view and also keeps it typed as a spline series, and the drop-shadow hook writes shadow
 * defaults onto the model.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Color;

public class SplineSeriesBaseView extends AnchoredCategorySeriesView
{
	private SplineSeriesBaseImplementation _splineBaseModel;
	
	public SplineSeriesBaseView(SplineSeriesBaseImplementation implementation)
	{
		super(implementation);
		// Stored in addition to the base constructor so spline-specific members stay reachable
		// through getSplineBaseModel.
		setSplineBaseModel(implementation);
	}
	/**
	 * Hook for derived series view to apply additional drop shadow defaults
	*/
	
	@Override
	protected void applyDropShadowDefaultSettings()
	{
		Color DefaultShadowColor=new Color();
		
		// CSS-style color with 0.5 alpha, so the shadow is half transparent.
		DefaultShadowColor.setColorString("rgba(95,95,95,0.5)");
		getModel().setShadowColor(DefaultShadowColor);
		getModel().setShadowBlur(3);
		getModel().setShadowOffsetX(1);
		getModel().setShadowOffsetY(4);
		getModel().setUseSingleShadow( false);
	}
	protected SplineSeriesBaseImplementation getSplineBaseModel()
	{
		return _splineBaseModel;
	}
	protected SplineSeriesBaseImplementation setSplineBaseModel(SplineSeriesBaseImplementation value)
	{
		_splineBaseModel = value;
		return value;
	}
}
