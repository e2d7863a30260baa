/*
 * Base for polar line series. prepareFrame fills a frame's point list by configuring a
 * PolarLinePlanner with providers that read the data columns, the axes and the frame's transformed
 * points. renderFrame picks a cartesian or polar PathRenderer, then calls clearPoints and the
 * subclass's renderPoints. Indices outside the axis ranges are filtered out before planning, while
 * NaN values are kept as gaps.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Rect;

public abstract class PolarLineSeriesBaseImplementation 
	extends PolarBaseImplementation
{
	//#region Constructors

	public PolarLineSeriesBaseImplementation()
	{
		
		// Only the cartesian renderer is given a DefaultFlattener; renderFrame chooses between the
		// two renderers on each render.
		setCartesianRenderer(new PathRenderer(new DefaultFlattener()));
		setPolarRenderer(new PathRenderer());
	}

	//#endregion Constructors

	//#region Properties

	//#region CartesianRenderer

	private PathRenderer _cartesianRenderer;
	public PathRenderer getCartesianRenderer()
	{
		return _cartesianRenderer;
	}

	public PathRenderer setCartesianRenderer(PathRenderer value)
	{
		_cartesianRenderer = value;
		return value;
	}

	//#endregion CartesianRenderer

	//#region ClippingDisabled

	protected boolean getClippingDisabled()
	{
		// prepareFrame passes this value to the planner, so a subclass returning true sends points
		// straight into the frame without clipping.
		return false;
	}

	//#endregion ClippingDisabled

	//#region CurrentRenderer

	private PathRenderer _currentRenderer;
	public PathRenderer getCurrentRenderer()
	{
		return _currentRenderer;
	}

	public PathRenderer setCurrentRenderer(PathRenderer value)
	{
		_currentRenderer = value;
		return value;
	}

	//#endregion CurrentRenderer

	//#region IsClosed

	protected boolean getIsClosed()
	{
		// When a subclass returns true, prepareFrame appends the first viable index to close the
		// line, and the planner's clipper is built closed.
		return false;
	}

	//#endregion IsClosed

	//#region PolarLineBaseView

	private PolarLineSeriesBaseView _polarLineBaseView;
	public PolarLineSeriesBaseView getPolarLineBaseView()
	{
		return _polarLineBaseView;
	}

	public PolarLineSeriesBaseView setPolarLineBaseView(PolarLineSeriesBaseView value)
	{
		_polarLineBaseView = value;
		return value;
	}

	//#endregion PolarLineBaseView

	//#region PolarRenderer

	private PathRenderer _polarRenderer;
	public PathRenderer getPolarRenderer()
	{
		return _polarRenderer;
	}

	public PathRenderer setPolarRenderer(PathRenderer value)
	{
		_polarRenderer = value;
		return value;
	}

	//#endregion PolarRenderer

	//#endregion Properties

	//#region Methods

	protected abstract void clearPoints(SeriesView view);

	private boolean centerVisible() {
		return !centerNotVisible();
	}

	private boolean centerNotVisible() {
		// (0.5, 0.5) is the polar center in window units, the same center
		// PolarLinePlanner.addFromPolar offsets by.
		return !getSeriesViewer().getActualWindowRect().containsPoint(new Point(0.5, 0.5));
	}

	private boolean indexViable(int i) {
		// && binds tighter than ||, so an index passes when both values lie within their axis
		// ranges or when either value is NaN. Passing NaN indices lets them reach the planner as
		// gaps. Example: angle 370 against an angle range of 0 to 360 with a finite radius fails.
		return getAngleColumn().getItem(i).doubleValue() >= getAxisInfoCache().getAngleAxis().getActualMinimumValue() && 
			getAngleColumn().getItem(i).doubleValue() <= getAxisInfoCache().getAngleAxis().getActualMaximumValue() && 
			getRadiusColumn().getItem(i).doubleValue() >= getAxisInfoCache().getRadiusAxis().getActualMinimumValue() && 
			getRadiusColumn().getItem(i).doubleValue() <= getAxisInfoCache().getRadiusAxis().getActualMaximumValue() || 
			Double.isNaN(getAngleColumn().getItem(i).doubleValue()) || 
			Double.isNaN(getRadiusColumn().getItem(i).doubleValue());
	}

	private double getTransformedX(PolarFrame frame, int index) {
		// Reads the backing array directly, so index must be below the transformed list's size.
		return frame.getTransformed().inner[index].getX();
	}

	private double getTransformedY(PolarFrame frame, int index) {
		return frame.getTransformed().inner[index].getY();
	}

	//#endregion Methods

	//#region ProtectedMethods

	public UnknownValuePlotting fetchUnknownValuePlotting() {
		// Unknown values break the line by default. Both prepareFrame and renderFrame use this
		// value, so planner and renderer agree.
		return UnknownValuePlotting.DONTPLOT;
	}

	//#endregion ProtectedMethods

	//#region Interfaces

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		clearPoints(view);
	}

	@Override
	protected SeriesView createView() {
		return new PolarLineSeriesBaseView(this);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setPolarLineBaseView((PolarLineSeriesBaseView)view);

	}

	/**
	 Prepares the frame for the <b>PolarLineSeriesBase</b> series type.
	 @param frame The frame to prepare.
	 @param view The view which owns <b>Frame</b>.
	 */
	@Override
	public void prepareFrame(final PolarFrame frame, PolarBaseView view)
	{
		// Mutable holder shared by the anonymous providers below; each provider stores its index
		// argument here before using it.
		class PrepareFrameClosure {
			public int count;
			public PolarFrame frame;
			public Rect windowRect;
			public Rect viewportRect;
			public int angleIndex;
			public int radiusIndex;
			public int transformedYIndex;
			public int transformedXIndex;
		}
		final PrepareFrameClosure closure = new PrepareFrameClosure();
		closure.frame = frame;
		super.prepareFrame(closure.frame, view);
		// The planner only appends, so old points are removed first.
		closure.frame.getPoints().clear();
		closure.windowRect = view.getWindowRect();
		closure.viewportRect = view.getViewport();

		// count is the shorter column's length, or 0 when either column is null, in which case the
		// planner draws nothing.
		closure.count = Math.min(getAngleColumn() != null ? getAngleColumn().getCount() : 0, getRadiusColumn() != null ? getRadiusColumn().getCount() : 0);
		PolarLinePlanner planner = new PolarLinePlanner();
		planner.setAngleProvider( new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer index) {
				closure.angleIndex = index;
				return getAxisInfoCache().getAngleAxis().getScaledAngle( getAngleColumn().getItem(closure.angleIndex).doubleValue(), getAxisInfoCache().getAngleAxisIsLogarithmic(), getAxisInfoCache().getAngleAxisIsInverted());
			}
		});
		planner.setCount(closure.count);
		planner.setRadiusProvider( new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer index) {
				closure.radiusIndex = index;
				return getRadiusAxis().getScaledValue(getRadiusColumn().getItem(closure.radiusIndex).doubleValue(), 
					getAxisInfoCache().getRadiusAxisIsLogarithmic(), 
					getAxisInfoCache().getRadiusAxisIsInverted(),
					getAxisInfoCache().getRadiusExtentScale(),
					getAxisInfoCache().getInnerRadiusExtentScale());
			}
		});
		planner.setResolution(getResolution());
		planner.setUseCartesianInterpolation(getUseCartesianInterpolation());
		planner.setUnknownValuePlotting(fetchUnknownValuePlotting());
		// These providers read the frame's transformed list at call time, and reduce measures
		// distances with them. That list must therefore hold an entry for each index in 0..count-1
		// when prepareLine runs.
		planner.setTransformedXProvider( new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer index) {
				closure.transformedXIndex = index;
				return getTransformedX(closure.frame, closure.transformedXIndex);
			}
		});
		planner.setTransformedYProvider( new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer index) {
				closure.transformedYIndex = index;
				return getTransformedY(closure.frame, closure.transformedYIndex);
			}
		});
		planner.setViewport(closure.viewportRect);
		planner.setWindow(closure.windowRect);
		planner.setIsClosed(getIsClosed());
		planner.setClippingDisabled(getClippingDisabled());
		IEnumerable__1<Integer> reducedList = 
			Enumerable.where(new TypeInfo(Integer.class), 
					Enumerable.range(0, closure.count), new Func__2<Integer, Boolean>() {
			@Override
			public Boolean invoke(Integer index) {
				return indexViable(index);
			}
		});
		// A closed line appends the first viable index again, which IntList holds. Example: viable
		// indices 2, 3, 7 become 2, 3, 7, 2, and the final step from 7 to 2 goes backwards, which
		// the planner treats as a flipped spiral.
		if (getIsClosed()) {
			IntList l3 = new IntList(Enumerable.take(new TypeInfo(Integer.class), Enumerable.where(new TypeInfo(Integer.class), 
					Enumerable.range(0, closure.count), 
					new Func__2<Integer, Boolean>() {
				@Override
				public Boolean invoke(Integer index) {
					return indexViable(index);
				}
			}), 1));
			reducedList = Enumerable.concat(new TypeInfo(Integer.class), reducedList, ListCaster.toIEnumerableInt(l3));
		}
		planner.prepareLine(closure.frame.getPoints(), reducedList);
	}

	/**
	 Renders the frame for the <b>PolarLineSeriesBase</b> series type.
	 @param fr The frame to render.
	 @param view The view which owns <b>Frame</b>.
	 */
	@Override
	public void renderFrame(PolarFrame fr, PolarBaseView view)
	{
		super.renderFrame(fr, view);
		// The renderer follows the same UseCartesianInterpolation flag the planner used in
		// prepareFrame.
		setCurrentRenderer(getUseCartesianInterpolation() ? getCartesianRenderer() : getPolarRenderer());
		getCurrentRenderer().setUnknownValuePlotting(fetchUnknownValuePlotting());

		clearPoints(view);
		renderPoints(fr, view);
	}

	public abstract void renderPoints(PolarFrame fr, PolarBaseView view);

	//#endregion Interfaces
}
