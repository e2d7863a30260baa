package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
  * Represents a spline chart series.
 

  Stiffness
  The Stiffness property can be used to control how tight the curve is around the data points.
 
 */
public class ScatterSplineSeriesImplementation extends ScatterBaseImplementation
	{
		/**
		 * Holds the frame captured by the coordinate functions passed to the spline builder in
		 * renderFrame.
		 */
		class RenderFrameClosure
		{
			public ScatterFrame frame;
		}
		
		/**
		 * Holds the state read by the coordinate functions in prepareFrame. px and py must be set
		 * before either function is invoked.
		 */
		class PrepareFrameClosure
		{
			public ScalerParams px;
			public ScalerParams py;
			public ScatterFrame frame;
			public Rect viewportRect;
		}
		
		public static final String StiffnessPropertyName = "Stiffness";
		public static DependencyProperty stiffnessProperty;
		
		static
		{
			// Stiffness defaults to 0.5. A change is re-raised as a property-changed notification
			// under the Stiffness name.
			stiffnessProperty = DependencyProperty.register(StiffnessPropertyName, Double.class, ScatterSplineSeriesImplementation.class, new PropertyMetadata(Double.valueOf(0.5), new PropertyChangedCallback() {
				
					@Override
					public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
					{
						((ScatterSplineSeriesImplementation)Caster.dynamicCast(dobj, ScatterSplineSeriesImplementation.class)).raisePropertyChanged(StiffnessPropertyName, e.getOldValue(), e.getNewValue());
					}
				}));
		}
		
		/**
		  * Initializes a new instance of the <code>ScatterSplineSeriesImplementation</code> class.
		 
		 */
		public ScatterSplineSeriesImplementation()
		{
			this.setDefaultStyleKey(ScatterSplineSeriesImplementation.class);
			// All three frames exist from construction, before any prepareFrame or renderFrame
			// call.
			previousFrame = new ScatterFrame();
			transitionFrame = new ScatterFrame();
			currentFrame = new ScatterFrame();
		}
		
		/**
		 * Returns the mean of the scaled points start..end, both ends inclusive. For example,
		 * (0,0) and (2,4) give (1,2). A single-point range returns that point without summing.
		 */
		private Point centroid(final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final int start, final int end)
		{
			if (start == end)
			{
				return new Point(x.invoke(start), y.invoke(start));
			}
			
			int mindex;
			double sx;
			double sy;
			sx = 0;
			sy = 0;
			double mcount;
			// This is held as a double so the division below is not integer division.
			mcount = end - start + 1;
			{
				{
					for (mindex = start; mindex <= end; mindex++)
					{
						sx += x.invoke(mindex);
						sy += y.invoke(mindex);
					}
				}
			}
			
			return new Point(sx / mcount, sy / mcount);
		}
		
		/**
		 * Returns the squared distance between two scaled points. It is compared with the squared
		 * resolution, so no square root is needed.
		 */
		private double measure(final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, final int start, final int end)
		{
			double dx = x.invoke(end) - x.invoke(start);
			double dy = y.invoke(end) - y.invoke(start);
			return dx * dx + dy * dy;
		}
		
		/**
		  * Clears series rendering.
		 

		
		  *@param __param__keepData 
		 
		  *@param __param__currentView 
		 */
		@Override
		public void clearRendering(boolean __param__keepData, SeriesView __param__currentView)
		{
			super.clearRendering(__param__keepData, __param__currentView);
			((ScatterSplineSeriesView)Caster.dynamicCast(__param__currentView, ScatterSplineSeriesView.class)).clearRendering(false);
		}
		
		/**
		  * Creates a corresponding view object for this implementation.
		 

		
		  * A correponding view object for this implementation.
		 
		 */
		@Override
		protected SeriesView createView()
		{
			return new ScatterSplineSeriesView(this);
		}
		
		/**
		  * Gets the Stiffness property. This dependency property indicates how tight the curve is around the data points.
		 
		 */
		public double getStiffness()
		{
			return ((Double)this.getValue(ScatterSplineSeriesImplementation.stiffnessProperty)).doubleValue();
		}
		
		/**
		  * Prepares the <code>ScatterFrame</code> for rendering.
		 

		
		  *@param __param__frame The <code>ScatterFrame</code> to be prepared.
		 
		  *@param __param__currentView The <code>ScatterBaseView</code> to use.
		 */
		@Override
		public void prepareFrame(ScatterFrame __param__frame, ScatterBaseView __param__currentView)
		{
			final ScatterSplineSeriesImplementation.PrepareFrameClosure closure = new ScatterSplineSeriesImplementation.PrepareFrameClosure();
			closure.frame = __param__frame;
			super.prepareFrame(__param__frame, __param__currentView);
			// Both collections are emptied so points from an earlier pass never carry into this
			// frame.
			closure.frame.getPoints().clear();
			closure.frame.getLinePoints().clear();
			Rect windowRect;
			windowRect = __param__currentView.getWindowRect();
			closure.viewportRect = __param__currentView.getViewport();
			// For example, a resolution of 2 gives 4, in the same squared units that measure
			// returns.
			double resolutionSquared = this.getResolution() * this.getResolution();
			// A missing column counts as zero items, so no points are produced.
			int len = Math.min(this.getXColumn() != null ? this.getXColumn().getCount() : 0, this.getYColumn() != null ? this.getYColumn().getCount() : 0);
			// Each axis gets its own inversion flag. The same window and viewport map data values
			// to pixels.
			closure.px = new ScalerParams(windowRect, closure.viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
			closure.py = new ScalerParams(windowRect, closure.viewportRect, this.getAxisInfoCache().getYAxisIsInverted());
			final Func__2<Integer, Double> xFunc = new Func__2<Integer, Double>() {
				
				@Override
				public Double invoke(Integer k)
				{
					return ScatterSplineSeriesImplementation.this.getAxisInfoCache().getXAxis().getScaledValue(ScatterSplineSeriesImplementation.this.getXColumn().getItem(k), closure.px);
				}
			};
			final Func__2<Integer, Double> yFunc = new Func__2<Integer, Double>() {
				
				@Override
				public Double invoke(Integer k)
				{
					return ScatterSplineSeriesImplementation.this.getAxisInfoCache().getYAxis().getScaledValue(ScatterSplineSeriesImplementation.this.getYColumn().getItem(k), closure.py);
				}
			};
			final Clipper clipper = new Clipper(closure.viewportRect, false);
			clipper.setTarget(closure.frame.getPoints());
			{
				{
					int i;
					int j;
					// Each step groups the following points closer than the resolution and continues after the group.
					for (i = 0; i < len; i = j)
					{
						// j advances while point j stays within the resolution of the group's
						// first point i, not of the previous point. The group is i..j-1 and always
						// holds at least i.
						for (j = i + 1; j < len && this.measure(xFunc, yFunc, i, j) < resolutionSquared; j++) { }
						// Above the marker limit, each group collapses to its centroid and goes
						// through the clipper into the frame points. Otherwise only the group's
						// first point is stored as a line point.
						if (len > this.getMaximumMarkers())
						{
							clipper.add(this.centroid(xFunc, yFunc, i, j - 1));
						}
						else
						{
							OwnedPoint op = new OwnedPoint();
							op.setPoint(new Point(xFunc.invoke(i), yFunc.invoke(i)));
							op.setOwnerItem(this.getFastItemsSource().getItem(i));
							// When an owner item repeats, its first point is kept.
							if (!( closure.frame.getLinePoints().containsKey(op.getOwnerItem()) ))
							{
								closure.frame.getLinePoints().add(op.getOwnerItem(), op);
							}
						}
					}
				}
			}
			
			if (len > this.getMaximumMarkers())
			{
				// Detaches the clipper from the frame's point list once every centroid has been
				// added.
				clipper.setTarget(null);
			}
		}
		
		/**
		  * Updates the View when a <code>Series</code> property is updated.
		 

		
		  *@param __param__dependencyProperty The dependency property to update.
		 
		  *@param __param__propertyName The name of the property to update.
		 
		  *@param __param__oldValue The old value of the property.
		 
		  *@param __param__newValue The new value of the property.
		 */
		@Override
		protected void propertyUpdatedOverride(Object __param__dependencyProperty, String __param__propertyName, Object __param__oldValue, Object __param__newValue)
		{
			super.propertyUpdatedOverride(__param__dependencyProperty, __param__propertyName, __param__oldValue, __param__newValue);
			if (ScatterSplineSeriesImplementation.StiffnessPropertyName.equals(__param__propertyName))
			{
				// The curve shape depends on stiffness, so both the series and its thumbnail are
				// refreshed.
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
			}
		}
		
		/**
		  * Renders a particular <code>ScatterFrame</code>.
		 

		
		  *@param __param__frame The <code>ScatterFrame</code> to render.
		 
		  *@param __param__currentView The <code>ScatterBaseView</code> to use.
		 */
		@Override
		public void renderFrame(ScatterFrame __param__frame, ScatterBaseView __param__currentView)
		{
			final ScatterSplineSeriesImplementation.RenderFrameClosure closure = new ScatterSplineSeriesImplementation.RenderFrameClosure();
			closure.frame = __param__frame;
			// The previous spline geometry is dropped before the new one is built.
			this.clearRendering(false, __param__currentView);
			super.renderFrame(closure.frame, __param__currentView);
			this.prepLinePoints(closure.frame);
			ScatterSplineSeriesView v = (ScatterSplineSeriesView)Caster.dynamicCast(__param__currentView, ScatterSplineSeriesView.class);
			PathGeometry geom = new PathGeometry();
			v.polyline.setData(geom);
			((PathGeometry)Caster.dynamicCast(v.polyline.getData(), PathGeometry.class)).setFigures(Numeric.spline2D(closure.frame.getPoints().getCount(), new Func__2<Integer, Double>() {
				
				@Override
				public Double invoke(Integer i)
				{
					return closure.frame.getPoints().inner[i].getX();
				}
			}, new Func__2<Integer, Double>() {
				
				@Override
				public Double invoke(Integer i)
				{
					return closure.frame.getPoints().inner[i].getY();
				}
			}, this.getStiffness()));
		}
		
		/**
		  * Sets the Stiffness property.
		 

		
		  *@param stiffness 
		 */
		public double setStiffness(double stiffness)
		{
			// Returns the value that was passed in.
			this.setValue(ScatterSplineSeriesImplementation.stiffnessProperty, Double.valueOf(stiffness));
			return stiffness;
		}
	}
