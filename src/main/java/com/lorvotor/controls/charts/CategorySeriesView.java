/*
 * Draws a category series: it tracks which data frame it last drew, keeps a pool of markers bound
 * to data items, owns a bucket calculator built for this view, and draws an optional error-bar
 * path before its markers. The frame version starts at -1, so a frame whose version differs
 * reports dirty until updateFrameVersion records it. Marker placement goes through
 * updateMarkerTemplate to putMarkerTemplate, which binds a pooled marker to a source item by
 * index.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class CategorySeriesView extends MarkerSeriesView implements ISupportsMarkers
	{
	private CategoryBucketCalculator _bucketCalculator;
	 public CategoryBucketCalculator getBucketCalculator()
		{
		return this._bucketCalculator;
		}
	private CategoryBucketCalculator setBucketCalculator(CategoryBucketCalculator value)
		{
		return this._bucketCalculator = value;
		}
	private CategorySeriesImplementation _categoryModel;
	/**
		Category series model.
	*/
	public CategorySeriesImplementation getCategoryModel()
			{
			return this._categoryModel;
			}
		public CategorySeriesImplementation setCategoryModel(CategorySeriesImplementation value)
			{
			return this._categoryModel = value;
			}
	private int _frameVersion;
	 public int getFrameVersion()
		{
		return this._frameVersion;
		}
	 public int setFrameVersion(int value)
		{
		return this._frameVersion = value;
		}
	
	/**
	 * Records the frame as drawn, so checkFrameDirty returns false for it until the frame's
	 * version changes.
	 */
	public void updateFrameVersion(CategoryFrame frame)
	{
	    this.setFrameVersion(frame.getFrameVersion());
	}
	
	public boolean checkFrameDirty(CategoryFrame frame)
	{
	    if(this.getFrameVersion() == frame.getFrameVersion())
	    {
	        return false;
	    }
	
	    return true;
	}
	
	
	@Override
	public boolean getShouldDisplayMarkers()
		{
		return getCategoryModel().shouldDisplayMarkers();
		}
	
	/**
	 * Binds the pooled marker at listIndex to the source item at currentIndex and stores its index
	 * and bucket. With lightweight markers it does nothing, because no pooled markers are used.
	 */
	public void putMarkerTemplate(int listIndex, int currentIndex, int markerBucket)
		{
		if (getMarkerModel().getUseLightweightMarkers())
		{
			return;
		}
	
		Marker marker;
		Pool__1<Marker> pool = this.getMarkers();
		marker = pool.getItem(listIndex);
	
		((DataContext)marker.getContent()).setItem(getModel().getFastItemsSource().getItem(currentIndex));
	
		marker.setCurrentIndex(currentIndex);
		marker.setMarkerBucket(markerBucket);
		}
	
	/**
	 Creates the view for the given category series model.
	 @param model Series model.
	*/
	public CategorySeriesView(CategorySeriesImplementation model)
		{
		// The frame version is set to -1 so the first frame compared is treated as dirty.
		super(model);
		this.setFrameVersion(-1);
		this.setCategoryModel(model);
	
		// createBucketCalculator is overridable and runs during construction, receiving this view
		// before the constructor finishes.
		this.setBucketCalculator(createBucketCalculator());
	
		// Builds the marker pool inline and wires its create, activate, deactivate and destroy
		// hooks to this view's marker methods.
		this.setMarkers(new Func__1<Pool__1<Marker>>()
			{
			@Override
			public Pool__1<Marker> invoke()
			{
			final Pool__1<Marker> result = new Pool__1<>(new TypeInfo(Marker.class));
			result.setCreate(new Func__1<Marker>()
				{
				@Override
				public Marker invoke()
				{
					return CategorySeriesView.this.markerCreate();
				}
			});
			result.setActivate(new Action__1<Marker>()
				{
				@Override
				public void invoke(Marker marker)
				{
					CategorySeriesView.this.markerActivate(marker);
				}
			});
			result.setDisactivate(new Action__1<Marker>()
				{
				@Override
				public void invoke(Marker marker)
				{
					CategorySeriesView.this.markerDisactivate(marker);
				}
			});
			result.setDestroy(new Action__1<Marker>()
				{
				@Override
				public void invoke(Marker marker)
				{
					CategorySeriesView.this.markerDestroy(marker);
				}
			});
			return result;
			}
		}.invoke());
		}
	
	public CategoryBucketCalculator createBucketCalculator()
	{
	    return new CategoryBucketCalculator(this);
	}
	
	private Path _errorBars = new Path();

	/**
	 * Replaces the error-bar geometry, shows it and marks the view dirty so the next render draws
	 * it.
	 */
	public void provideErrorBarGeometry(PathGeometry geometry)
	{
		_errorBars.setData(geometry);
		_errorBars.setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}

		/**
		 * Collapses the error bars; renderMarkersOverride then skips them because it draws only a
		 * visible path.
		 */
		public void hideErrorBars() 
	{	
		_errorBars.setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	}

	/**
	 * The error bars are drawn over the series and under its markers, in the settings' stroke or
	 * else the series brush.
	 */
	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean hitTesting)
	{
		CategoryErrorBarSettings settings = getCategoryModel().getErrorBarSettings();
		// Error bars are drawn only when rendering is on, settings exist, and the path is visible
		// and has geometry.
		if (context.getShouldRender() && settings != null && _errorBars.getVisibility() == Visibility.VISIBLE && _errorBars.getData() != null)
		{
			_errorBars.setStroke(hitTesting ? this.getHitBrush() : settings.getStroke() != null ? settings.getStroke() : getCategoryModel().getActualBrush());
			// During hit testing the stroke uses the hit brush and is 3 units thicker, so the thin
			// bars are easier to hit.
			_errorBars.setStrokeThickness(settings.getStrokeThickness() + (hitTesting ? 3 : 0));
			context.renderPath(_errorBars);
		}
		// The base class draws the markers after the error bars.
		super.renderMarkersOverride(context, hitTesting);
	}
	
	
	/**
	 Performs action on each marker.
	 @param action Action.
	*/
	@Override
	public void doToAllMarkers(Action__1<Marker> action)
		{
		this.getMarkers().doToAll(action);
		}
	
		@Override
		public void updateMarkerTemplate(int page, int currentIndex, int markerBucket)
		{
			this.putMarkerTemplate(page, currentIndex, markerBucket);
		}
	
		@Override
		public void updateMarkerCount(int count)
		{
			// The pool's item count follows the marker count requested by the caller.
			this.getMarkers().setCount(count);
		}
		private Pool__1<Marker> _markers;
		 public Pool__1<Marker> getMarkers()
			{
			return this._markers;
			}
		public Pool__1<Marker> setMarkers(Pool__1<Marker> value)
			{
			return this._markers = value;
			}
		}
