/*
 * Draws the polyline that RadialLineSeriesImplementation fills on each frame, styled from the
 * model for display and with the hit brush for hit testing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The view of a radial line series: the line through its values, around the centre.
 */
public class RadialLineSeriesView extends AnchoredRadialSeriesView
{
	/**
	 * Public so that the implementation can set its geometry directly.
	 */
	public Path polyline = new Path();

	public RadialLineSeriesView(RadialLineSeriesImplementation model)
	{
		super(model);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (context.getShouldRender())
		{
			context.renderPath(this.polyline);
		}
	}

	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		this.polyline.setStroke(this.getModel().getActualBrush());
		this.polyline.setStrokeThickness(this.getModel().getThickness());
		this.polyline.setStrokeDashArray(this.getModel().getDashArray());
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		this.polyline.setStroke(this.getHitBrush());
		// Three units thicker than the drawn line, so the hit area extends past the visible
		// stroke.
		this.polyline.setStrokeThickness(this.getModel().getThickness() + 3);
	}
}
