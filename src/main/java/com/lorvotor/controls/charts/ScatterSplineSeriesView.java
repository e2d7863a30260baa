package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

/**
  * Represents the view object for a spline chart.
 

 */
public class ScatterSplineSeriesView extends ScatterBaseView
	{
		/**
		 * Holds the spline geometry. Its data is null after clearRendering.
		 */
		public Path polyline;
		
		/**
		  * Initializes a new instance of the <code>ScatterSplineSeriesView</code> class.
		 

		
		  *@param __param__impl The <code>ScatterSplineSeriesImplementation</code> object to use.
		 */
		public ScatterSplineSeriesView(ScatterBaseImplementation __param__impl)
		{
			super(__param__impl);
			polyline = new Path();
		}
		
		/**
		  * Applies the default drop shadow settings.
		 
		 */
		@Override
		protected void applyDropShadowDefaultSettings()
		{
			Color clr = new Color();
			// The half-transparent grey shadow is offset mostly downward.
			clr.setColorString("rgba(95,95,95,0.5)");
			this.getModel().setShadowColor(clr);
			this.getModel().setShadowBlur(3);
			this.getModel().setShadowOffsetX(1);
			this.getModel().setShadowOffsetY(4);
			this.getModel().setUseSingleShadow(false);
		}
		
		/**
		  * Clears series rendering.
		 

		
		  *@param __param__force 
		 */
		@Override
		public void clearRendering(boolean __param__force)
		{
			super.clearRendering(__param__force);
			// Removing the geometry erases the curve even when the base view keeps other state.
			polyline.setData(null);
		}
		
		/**
		  * Exports visual data that describes all the elements of the series view.
		 

		
		  *@param __param__seriesVisualData 
		 */
		@Override
		public void exportViewShapes(SeriesVisualData __param__seriesVisualData)
		{
			super.exportViewShapes(__param__seriesVisualData);
			PrimitiveVisualData mainShape = new PathVisualData("shape", polyline);
			// The "Main" tag marks the spline path among the exported shapes.
			mainShape.getTags().add("Main");
			__param__seriesVisualData.getShapes().add(mainShape);
		}
		
		/**
		  * Renders the view.
		 

		
		  *@param context A <code>RenderingContext</code> object.
		 
		  *@param evenNeedsRedraw 
		 */
		@Override
		protected void renderOverride(RenderingContext context, boolean evenNeedsRedraw)
		{
			super.renderOverride(context, evenNeedsRedraw);
			// The path is drawn only when the context asks for output.
			if (context.getShouldRender())
			{
				context.renderPath(polyline);
			}
		}
		
		/**
		  * Sets the display properties of the view.
		 
		 */
		@Override
		protected void setupAppearanceOverride()
		{
			super.setupAppearanceOverride();
			polyline.setStroke(this.getModel().getActualBrush());
			polyline.setStrokeThickness(this.getModel().getThickness());
		}
		
		/**
		  * Sets the hit appearance of the view.
		 
		 */
		@Override
		protected void setupHitAppearanceOverride()
		{
			super.setupHitAppearanceOverride();
			Brush b = this.getHitBrush();
			polyline.setStroke(b);
			// The hit stroke is 3 units wider than the visible one so clicks near the curve still
			// register. For example, thickness 2 becomes 5.
			polyline.setStrokeThickness(this.getModel().getThickness() + 3);
		}
	}
