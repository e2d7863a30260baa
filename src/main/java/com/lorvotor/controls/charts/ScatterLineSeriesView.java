/*
 * Draws a scatter line series as one stroked Path owned by the view. The model's polylineSegments
 * fills its geometry. clearRendering drops that geometry, renderOverride draws it when the context
 * allows, and exportViewShapes publishes it tagged "Main". The normal and hit appearance passes
 * set its stroke from the model's brush or the hit brush.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Represents the user interface presentation of ScatterLine series view for a XY Scatter Series Chart control.
 */
public class ScatterLineSeriesView extends ScatterBaseView
{
	// #region Members
	public Path polyline = new Path();
	// #endregion
	// #region Constructor
	/**
	 * Instantiates a <see cref="ScatterLineSeriesView"/>.
	 */
	public ScatterLineSeriesView(ScatterBaseImplementation _model)
	{
		super(_model);

	}
	// #endregion
	// #region Methods
	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		// Default shadow is a translucent grey with blur 3, offset 1 right and 4 down.
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(3);
		this.getModel().setShadowOffsetX(1);
		this.getModel().setShadowOffsetY(4);

		this.getModel().setUseSingleShadow(false);
	}

	public void clearRendering(boolean cleanPixelRendering)
	{
		super.clearRendering(cleanPixelRendering);

		// Dropping the geometry keeps a stale line from being drawn until the path is rebuilt.
		this.polyline.setData(null);
	}

	public void exportViewShapes(SeriesVisualData data)
	{
		super.exportViewShapes(data);

		PathVisualData vd = new PathVisualData("shape", this.polyline);
		vd.getTags().add("Main");

		data.getShapes().add(vd);
	}

	protected void renderOverride(RenderingContext context, boolean transition)
	{
		super.renderOverride(context, transition);

		if (context.getShouldRender())
		{
			// The path is drawn only when the context says rendering should happen.
			context.renderPath(this.polyline);
		}
	}

	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();

		Brush brush = this.getModel().getActualBrush();

		this.polyline.setStroke(brush);
		this.polyline.setStrokeThickness(this.getModel().getThickness());
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		Brush brush = this.getHitBrush();

		this.polyline.setStroke(brush);
		// The hit pass strokes 3 units thicker than the visible line.
		this.polyline.setStrokeThickness(this.getModel().getThickness() + 3);
	}

	// #endregion 
}
