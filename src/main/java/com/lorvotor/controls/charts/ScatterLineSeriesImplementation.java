/*
 * Turns a scatter series' X and Y columns into a connected line drawn as a path. prepareFrame
 * scales each index through the axes. When the count exceeds the marker limit, it collapses runs
 * of nearby points into their centroids and clips them into the frame's points. Otherwise it keys
 * one OwnedPoint per source item into the frame's line points. renderFrame hands the line points
 * and a viewport clipper to prepLinePoints, then the path overload of polylineSegments splits the
 * frame's points at NaN coordinates, flattens each run in chunks and emits one path figure per
 * non-empty segment. All three frames share one min-value function that substitutes the previous
 * item's cached point.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Represents a line series in a Scatter Series Chart control.
 * 
 * Points are connected in the order of the source items.
 */
public class ScatterLineSeriesImplementation extends ScatterBaseImplementation
{
	/**
	 * Holds the frame so the anonymous X and Y readers in renderFrame can reach its points.
	 */
	class RenderFrameClosure {
		public ScatterFrame frame;

		
	}

	class PolylineSegmentsClosure {
		public PolyLineSegment polylineSegment;

		
	}

	/**
	 * One instance is captured by the single min-value function shared by all three frames, so its
	 * fields are overwritten on every call and hold only the latest call's values.
	 */
	class InitClosure {
		public ScatterFrame minFrame;

		public int index;

		public Object prev;

		public OwnedPoint prevPoint;

		
	}

	/**
	 * Carries the scaler parameters, frame and padded viewport bounds that prepareFrame computes,
	 * so its anonymous scaling functions can read them.
	 */
	class PrepareFrameClosure {
		public ScalerParams px;

		public ScalerParams py;

		public ScatterFrame frame;

		public double top;

		public double bottom;

		public double left;

		public double right;

		
	}

	// #region Members
	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
	// #endregion Members
	// #region Constructor
	public ScatterLineSeriesImplementation( )
	{
		final ScatterLineSeriesImplementation.InitClosure initClosure = new ScatterLineSeriesImplementation.InitClosure();
	
		this.setDefaultStyleKey(ScatterLineSeriesImplementation.class);
		this.previousFrame = new ScatterFrame();
		this.transitionFrame = new ScatterFrame();
		this.currentFrame = new ScatterFrame();
		// Given a point and a min frame, returns the point cached in that frame for the source
		// item just before the point's owner. For example, an owner at index 3 looks up item 2's
		// cached point.
		Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint> f = new Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint>() {

			@Override
			public OwnedPoint invoke(OwnedPoint point, ScatterFrame minFrame,
					ScatterFrame frame) {
				// Use the cached point of the previous source item if there is one,
				// otherwise keep the point itself.
				initClosure.minFrame = minFrame;
		
				// find its index in the source
				initClosure.index = ScatterLineSeriesImplementation.this.getFastItemsSource().indexOf(point.getOwnerItem());
				// Index -1 (owner not in the source) and index 0 (no predecessor) both fall
				// through and return the point unchanged, as does a predecessor with no cached
				// point.
				if (initClosure.index != -1 && initClosure.index != 0)
				{
					initClosure.prev = ScatterLineSeriesImplementation.this.getFastItemsSource().getItem( initClosure.index - 1);
					initClosure.prevPoint = null;
					// ByRefParam receives the out value that tryGetValue writes back, which is
					// copied into prevPoint afterwards.
					ByRefParam<OwnedPoint> prevPointParam = new ByRefParam<OwnedPoint>(initClosure.prevPoint);
					boolean found = initClosure.minFrame.getCachedPoints().tryGetValue(initClosure.prev, prevPointParam);
					initClosure.prevPoint = prevPointParam.value;
					if (found)
						return initClosure.prevPoint;
				}
				return point;
			}
	   };
		// The same function instance is installed on every frame, so they share the InitClosure
		// state.
		this.previousFrame.setGetNewMinValue(f);
		this.transitionFrame.setGetNewMinValue(f);
		this.currentFrame.setGetNewMinValue(f);
	}

	// #endregion ctor
	// #region Methods
	private Point centroid(Func__2<Integer, Double> x, Func__2<Integer, Double> y, int p1, int p2)
	{
		// Compute centroid for the middle points
		if (p1 == p2)
			return new Point(x.invoke(p1), y.invoke(p1));

		// n counts the indices in the inclusive range. For example, p1=2 and p2=4 give n=3, and
		// the result is the mean of those three scaled points. When p1 equals p2, the single point
		// is returned without averaging.
		double n = p2 - p1 + 1;
		double cx = 0, cy = 0;

		for (int idx = p1; idx <= p2; idx++)
		{
			cx += x.invoke(idx);
			cy += y.invoke(idx);
		}

		return new Point(cx / n, cy / n);
	}
	/**
	 * Caps how many indices one Flattener call sees. Each chunk is flattened on its own, so
	 * simplification never spans a chunk boundary.
	 */
	private static final int FLATTENER_CHUNKING = 512;
	/**
	 * Hands the same list r to every chunk's flatten call and returns r. For example, min=0 and
	 * max=1199 run chunks 0..511, 512..1023, then 1024..1199.
	 */
	private IList__1<Integer> flattenHelper(IList__1<Integer> result, Func__2<Integer, Double> xf,
			Func__2<Integer, Double> yf, int min, int max, double gap)
	{
		IntList r = new IntList();

		// When max is below min, count is zero or negative, the loop never runs and an empty list
		// comes back.
		int count = max - min + 1;

		// Flatten in chunks of at most FLATTENER_CHUNKING points
		while (count > 0)
		{
			if (count <= FLATTENER_CHUNKING)
			{
				Flattener.flatten(ListCaster.toIListInt(r), xf, yf, min, max, gap);
				min = max + 1;
			}
			else
			{
				int newMax = min + FLATTENER_CHUNKING - 1;
				Flattener.flatten(ListCaster.toIListInt(r), xf, yf, min, newMax, gap);
				min = newMax + 1;
			}

			count = max - min + 1;
		}
		return ListCaster.toIListInt(r);
	}

	
	/**
	 * Squared distance between the first and last scaled points of a run. Comparing it with the
	 * squared resolution avoids a square root.
	 */
	private double measure(Func__2<Integer, Double> xf, Func__2<Integer, Double> yf, int min, int max)
	{
		double hdx = xf.invoke(max) - xf.invoke(min);
		double hdy = yf.invoke(max) - yf.invoke(min);

		return hdx * hdx + hdy * hdy;
	}

	/**
	 * max of -1 marks an empty run. The flattening tolerance is the series resolution, and
	 * surviving points are appended in index order.
	 */
	private void polylineSegments(PointCollection pc, int min, int max, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double gap)  {
		if (max > -1)
		{
			double p = this.getResolution();

			IList__1<Integer> flattenedIndices = this.flattenHelper(ListCaster.toIListInt(new IntList()), x, y, min, max, p);

			for (int i = 0; i < flattenedIndices.getCount(); i++)
			{
				int index = flattenedIndices.getItem(i);
				pc.add(new Point(x.invoke(index), y.invoke(index)));
			}
		}
	}

	/**
	 * Scans the points for NaN coordinates, treating each stretch between them as a run. For
	 * example, A,B,NaN,C,D gives runs 0..1 and 3..4. Under DONTPLOT these become two figures;
	 * otherwise one figure A,B,C,D bridges the gap.
	 */
	private void polylineSegments(Path path, int count, Func__2<Integer, Double> x, Func__2<Integer, Double> y, UnknownValuePlotting unknownValuePlotting, double gap)
	{
		final ScatterLineSeriesImplementation.PolylineSegmentsClosure polylinesegmentsClosure = new ScatterLineSeriesImplementation.PolylineSegmentsClosure();
		PathGeometry geometry = new PathGeometry();
		path.setData(geometry);
		geometry.setFigures( new PathFigureCollection());
		List__1<PolyLineSegment> polyLineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		int i, j = 0;
		j = i = 0;

		while (i < count)
		{
			if (Double.isNaN(x.invoke(i)) || Double.isNaN(y.invoke(i)))
			{
				// i-j is zero when NaNs are consecutive or the first point is NaN, so empty runs
				// add no segment.
				if (i - j > 0)
				{
					// Under DONTPLOT each run starts a new segment. Otherwise only the first run
					// creates one and later runs append to it.
					if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polyLineSegments.getCount() == 0)
						polyLineSegments.add(new PolyLineSegment());

					this.polylineSegments(polyLineSegments.getItem(polyLineSegments.getCount() - 1).getPoints(), j, i - 1, x, y, gap);
				}
				j = i + 1;
			}

			i++;
		}

		// Handles the trailing run. When count is 0 or the last point is NaN, the run is empty and
		// adds no points.
		if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || polyLineSegments.getCount() == 0)
			polyLineSegments.add(new PolyLineSegment());

		this.polylineSegments(polyLineSegments.getItem(polyLineSegments.getCount() - 1).getPoints(), j, count - 1, x, y, gap);

		for (i = 0; i < polyLineSegments.getCount(); i++)
		{
			polylinesegmentsClosure.polylineSegment = polyLineSegments.getItem(i);

			// Empty segments, such as the one DONTPLOT adds for an empty trailing run, produce no
			// figure.
			if (polylinesegmentsClosure.polylineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(polylinesegmentsClosure.polylineSegment.getPoints().inner[0]);

				figure.getSegments().add(polylinesegmentsClosure.polylineSegment);
				geometry.getFigures().add(figure);
			}
		}
	}

	protected SeriesView createView()
	{
		return new ScatterLineSeriesView(this);
	}

	// #endregion Methods
	// #region Properties
	// #region UnknownValuePlotting
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName,
           UnknownValuePlotting.class,
           ScatterLineSeriesImplementation.class,
            new PropertyMetadata(
            		UnknownValuePlotting.DONTPLOT,
            		new PropertyChangedCallback() {

						@Override
						public void invoke(DependencyObject o,
								DependencyPropertyChangedEventArgs e) {
							// Forwards the change under the same property name that
							// propertyUpdatedOverride checks.
							ScatterLineSeriesImplementation c = (ScatterLineSeriesImplementation) Caster.dynamicCast(o, ScatterLineSeriesImplementation.class);
							c.raisePropertyChanged(UnknownValuePlottingPropertyName, e.getOldValue(), e.getNewValue());
							}}));

	// #endregion UnknownValuePlotting
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return(UnknownValuePlotting)this.getValue(unknownValuePlottingProperty);
	}

	/**
	 * Specifies what happens when the series encounters unknown (NaN) values in its data.
	 * DONTPLOT breaks the line at them; otherwise the line continues to the next drawable value.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this.setValue(unknownValuePlottingProperty, value);return value;
	}

	// #endregion Properties
	// #region Overrides
	public void prepareFrame(ScatterFrame frame, ScatterBaseView view) {
		final ScatterLineSeriesImplementation.PrepareFrameClosure prepareFrameClosure = new ScatterLineSeriesImplementation.PrepareFrameClosure();
		prepareFrameClosure.frame = frame;
		super.prepareFrame(frame, view);
		// Both collections are cleared so each preparation starts from an empty frame.
		prepareFrameClosure.frame.getPoints().clear();
		prepareFrameClosure.frame.getLinePoints().clear();
		Rect ww = view.getWindowRect();
		Rect vp = view.getViewport();

		// Squared to match measure, which returns a squared distance.
		double res = this.getResolution() * this.getResolution();

		// Uses the shorter column. A missing X column makes count 0 whatever the Y column holds.
		int count = this.getXColumn() != null ? this.getXColumn().getCount() : 0;
		if (this.getYColumn() != null)
			count = Math.min(this.getYColumn().getCount(), count);

		prepareFrameClosure.px = new ScalerParams(ww, vp,
				this.getAxisInfoCache().getXAxisIsInverted());
		prepareFrameClosure.py = new ScalerParams(ww, vp,
				this.getAxisInfoCache().getYAxisIsInverted());

		Func__2<Integer, Double> fx = new Func__2<Integer, Double>() {
			public Double invoke(Integer i) {
				return ScatterLineSeriesImplementation.this
						.getAxisInfoCache().getXAxis().getScaledValue(
								ScatterLineSeriesImplementation.this
										.getXColumn().getItem(i),
								prepareFrameClosure.px);
			}
		};

		Func__2<Integer, Double> fy = new Func__2<Integer, Double>() {
			public Double invoke(Integer i) {
				return ScatterLineSeriesImplementation.this
						.getAxisInfoCache().getYAxis().getScaledValue(
								ScatterLineSeriesImplementation.this
										.getYColumn().getItem(i),
								prepareFrameClosure.py);
			}
		};
		// Pads the clip bounds 10 units beyond the viewport on every side.
		prepareFrameClosure.top = vp._top - 10;
		prepareFrameClosure.bottom = vp._bottom + 10;
		prepareFrameClosure.left = vp._left - 10;
		prepareFrameClosure.right = vp._right + 10;

		// Arguments go left, bottom, right, top. Points added to cl are clipped and written into
		// the frame's points.
		Clipper cl = new Clipper(prepareFrameClosure.left,
				prepareFrameClosure.bottom, prepareFrameClosure.right,
				prepareFrameClosure.top, false);
		cl.setTarget(prepareFrameClosure.frame.getPoints());

		for (int idx = 0; idx < count;) {
			int min = idx;
			idx++;

			// Above the marker limit, points are grouped until one lies at least a resolution away
			// from the group's start. For example, with resolution 2 (res 4) and x=0,1,3 on one y,
			// index 1 measures 1 and index 2 measures 9, so the group is 0..1 and its centroid is
			// (0.5, 0).
			if (count > this.getMaximumMarkers()) {
				// Always connect first sequence points and find the subsequent
				// ones which should be included
				while (idx < count) {
					if (this.measure(fx, fy, min, idx) >= res)
						break;
					idx++;

				}

				// Now add center of the recent stored points
				cl.add(this.centroid(fx, fy, min, idx - 1));
			} else {
				// Below the limit, each point is stored unclipped in the line points keyed by its
				// source item, and the frame's points are left empty here.
				OwnedPoint pp = new OwnedPoint();
				pp.setPoint(new Point(fx.invoke(min), fy.invoke(min)));
				pp.setOwnerItem(this.getFastItemsSource().getItem(min));

				// When an item repeats, the first point stored for it is kept.
				if (!prepareFrameClosure.frame.getLinePoints().containsKey(
						pp.getOwnerItem()))
					prepareFrameClosure.frame.getLinePoints().add(
							pp.getOwnerItem(), pp);
			}

		}

		if (count > this.getMaximumMarkers())
			cl.setTarget(null); // end the clipping
	}

	/**
	 * Only an UnknownValuePlotting change re-renders the series and refreshes its thumbnail.
	 */
	protected void propertyUpdatedOverride(Object sender, String name, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, name, oldValue, newValue);

		if (UnknownValuePlottingPropertyName.equals(name))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
	}

	public void renderFrame(ScatterFrame _frame, ScatterBaseView _view)
	{
		final ScatterLineSeriesImplementation.RenderFrameClosure renderFrameClosure = new ScatterLineSeriesImplementation.RenderFrameClosure();
		renderFrameClosure.frame = _frame;
		ScatterBaseView view = _view;
		// Clears the view's previous rendering before the base frame is rendered.
		view.clearRendering(false);
		super.renderFrame(renderFrameClosure.frame, view);
		// Copies the viewport and inflates the copy by the line thickness on each side, so points
		// within one thickness of the edge survive clipping.
		final Rect rect = new Rect(view.getViewport()._left, view.getViewport()._top, view.getViewport()._width, view.getViewport()._height);

		RectUtil.inflate(rect, this.getThickness(), this.getThickness());
		this.prepLinePoints(renderFrameClosure.frame, new Clipper(rect, false));

		ScatterLineSeriesView v = (ScatterLineSeriesView) Caster.dynamicCast(view, ScatterLineSeriesView.class);
		// Builds the path from the frame's points, using the current UnknownValuePlotting mode and
		// the resolution as the gap.
		this.polylineSegments(v.polyline,
			renderFrameClosure.frame.getPoints().getCount(),
    		new Func__2<Integer, Double>()
    		{
    			public Double invoke( Integer idx)
        		{
    				// Reads the backing array directly, so idx must be below the point count
    				// passed in.
    				return renderFrameClosure.frame.getPoints().inner[idx].getX();
        		}
    		},
			new Func__2<Integer, Double>() {
				public Double invoke( Integer idx) {
    				return renderFrameClosure.frame.getPoints().inner[idx].getY();
				}
			}
    		, this.getUnknownValuePlotting(), this.getResolution());
	}

	// #endregion Overrides
}
