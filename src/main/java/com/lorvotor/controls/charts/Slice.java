/*
 * Represents one pie slice as a content control whose drawn geometry is rebuilt from dependency
 * properties. Every property change except IsSelected and IsExploded calls createShape, which
 * reads angles, radius, inner extents and origins and writes a wedge, ring segment, disc or ring
 * into the Path that the SliceView supplies. IsSelected and IsExploded changes go to the owning
 * PieChartBaseImplementation instead. When an exploded slice's box leaves the owner's viewport,
 * createShape computes a pulled-in origin, has the view shift the slice, and records that origin,
 * which getSliceOrigin and containsPoint then use. SuspendCreation lets callers set many
 * properties and rebuild once.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.MathUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieSliceVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.FillRule;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The slice keeps no geometry itself: the Path belongs to the SliceView, and the owner supplies
 * the viewport and explosion settings.
 */
public class Slice extends com.lorvotor.system.uicore.ContentControl {
	
	/**
	 * Builds the view through the overridable createView and stores it via onViewCreated before
	 * calling onInit, so the view is already attached to the slice when its initialization runs.
	 */
	public Slice()
	{
		
		SliceView view;
		view = createView();
		onViewCreated(view);
		view.onInit();
	}
	/**
	 * Subclasses may override this to supply another SliceView; because the constructor calls it,
	 * an override runs before any subclass field initializers.
	 */
	public SliceView createView()
	{
		return new SliceView(this);
	}
	public void onViewCreated(SliceView view)
	{
		setView(view);
	}
	
	
	/**
	 * Supplies the viewport, explosion settings and selection and explosion handling; createShape
	 * and containsPoint bail out while it is null.
	 */
	private PieChartBaseImplementation _owner;

	/** 
	 * The owner of the slice.
	 
	*/
	public PieChartBaseImplementation getOwner()
	{
		return _owner;
	}
	public PieChartBaseImplementation setOwner(PieChartBaseImplementation value)
	{
		_owner = value;
		return _owner;
	}
	private boolean _suspendCreation = false;

	public boolean getSuspendCreation() {
		return _suspendCreation;
	}

	/**
	 * Only a change from true to false triggers a rebuild, so property changes made while
	 * suspended are applied by a single createShape call; setting false when already false does
	 * nothing extra.
	 */
	public boolean setSuspendCreation(boolean value) {
		boolean old = _suspendCreation;
		_suspendCreation = value;
		if (old && !value) {
			createShape();
		}
		return value;
	}
	
	public final static String StartAnglePropertyName = "StartAngle";
	/**
	 * Angle in degrees, converted with MathUtil.radians before use; a change rebuilds the shape
	 * through createShape, which returns early while creation is suspended or inputs are
	 * incomplete.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty startAngleProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(StartAnglePropertyName, Double.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getStartAngle() {
		return (Double) getValue(startAngleProperty);
	}

	public double setStartAngle(double value) {
		setValue(startAngleProperty, value);
		return value;
	}
	
	public final static String EndAnglePropertyName = "EndAngle";
	/**
	 * With StartAngle this sets the span: the outer arc sweeps clockwise when EndAngle is the
	 * larger, counterclockwise otherwise, and a span whose rounded magnitude is 360 draws a full
	 * disc or ring.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty endAngleProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(EndAnglePropertyName, Double.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getEndAngle() {
		return (Double) getValue(endAngleProperty);
	}

	public double setEndAngle(double value) {
		setValue(endAngleProperty, value);
		return value;
	}
	
	public final static String InnerExtentStartPropertyName = "InnerExtentStart";
	/**
	 * Percentage of Radius where the inner edge meets the start ray: 0 puts that corner at the
	 * center, 100 on the outer edge.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty innerExtentStartProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(InnerExtentStartPropertyName, Double.class, Slice.class,
					new com.lorvotor.system.uicore.PropertyMetadata(0.0, new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getInnerExtentStart() {
		return (Double) getValue(innerExtentStartProperty);
	}

	public double setInnerExtentStart(double value) {
		setValue(innerExtentStartProperty, value);
		return value;
	}
	
	public final static String InnerExtentEndPropertyName = "InnerExtentEnd";
	/**
	 * Percentage of Radius for the inner edge on the end ray; it also sets the hole size of a
	 * full-circle slice and the inner radius used by containsPoint.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty innerExtentEndProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(InnerExtentEndPropertyName, Double.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getInnerExtentEnd() {
		return (Double) getValue(innerExtentEndProperty);
	}

	public double setInnerExtentEnd(double value) {
		setValue(innerExtentEndProperty, value);
		return value;
	}
	
	public final static String IsSelectedPropertyName = "IsSelected";
	/**
	 * Nothing is drawn here; the callback hands the new value to the owner's selectSlice, so an
	 * owner is needed before this property changes.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty isSelectedProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(IsSelectedPropertyName, Boolean.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(false,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							Slice slice = (Slice) Caster.dynamicCast(object, Slice.class);
							boolean value = (Boolean) args.getNewValue();
							slice.getOwner().selectSlice(slice, value);
						}
					}));
	public boolean getIsSelected() {
		return (Boolean) getValue(isSelectedProperty);
	}

	public boolean setIsSelected(boolean value) {
		setValue(isSelectedProperty, value);
		return value;
	}
	
	public final static String IsExplodedPropertyName = "IsExploded";
	/**
	 * The callback hands the new value to the owner's explodeSlice; the exploded origin is used
	 * only while the owner's getAllowSliceExplosion is true.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty isExplodedProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(IsExplodedPropertyName, Boolean.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(false,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							Slice slice = (Slice) Caster.dynamicCast(object, Slice.class);
							boolean value = (Boolean) args.getNewValue();
							slice.getOwner().explodeSlice(slice, value);
						}
					}));
	public boolean getIsExploded() {
		return (Boolean) getValue(isExplodedProperty);
	}

	public boolean setIsExploded(boolean value) {
		setValue(isExplodedProperty, value);
		return value;
	}
	
	public final static String IsOtherSlicePropertyName = "IsOtherSlice";
	/**
	 * Changing it rebuilds the shape like the geometric properties.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty isOtherSliceProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(IsOtherSlicePropertyName, Boolean.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(false,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public boolean getIsOthersSlice() {
		return (Boolean) getValue(isOtherSliceProperty);
	}

	public boolean setIsOthersSlice(boolean value) {
		setValue(isOtherSliceProperty, value);
		return value;
	}
	
	public final static String OriginPropertyName = "Origin";
	/**
	 * Center of the slice when not exploded; (0,0) counts as unset, so createShape and
	 * containsPoint return early while either origin sits at (0,0).
	 */
	public static com.lorvotor.system.uicore.DependencyProperty originProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(OriginPropertyName, Point.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(new Point(), new com.lorvotor.system.uicore.PropertyChangedCallback() {
				public void invoke(com.lorvotor.system.uicore.DependencyObject object,
						com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
					((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
				}
			}));
	public Point getOrigin() {
		return (Point) getValue(originProperty);
	}

	public Point setOrigin(Point value) {
		setValue(originProperty, value);
		return value;
	}
	
	public final static String ExplodedOriginPropertyName = "ExplodedOrigin";
	/**
	 * Center used while exploded and allowed; if the slice would leave the viewport, createShape
	 * replaces it for drawing and hit testing with a corrected origin.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty explodedOriginProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(ExplodedOriginPropertyName, Point.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(new Point(), new com.lorvotor.system.uicore.PropertyChangedCallback() {
				public void invoke(com.lorvotor.system.uicore.DependencyObject object,
						com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
					((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
				}
			}));
	public Point getExplodedOrigin() {
		return (Point) getValue(explodedOriginProperty);
	}

	public Point setExplodedOrigin(Point value) {
		setValue(explodedOriginProperty, value);
		return value;
	}
	
	public final static String RadiusPropertyName = "Radius";
	/**
	 * Outer radius, in the same units as the origins; getActualRadius returns it unchanged, and a
	 * NaN value stops createShape.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty radiusProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(RadiusPropertyName, Double.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getRadius() {
		return (Double) getValue(radiusProperty);
	}

	public double setRadius(double value) {
		setValue(radiusProperty, value);
		return value;
	}
	
	public final static String ExplodedRadiusPropertyName = "ExplodedRadius";
	/**
	 * createShape and containsPoint only check this for NaN; the correction step multiplies Radius
	 * by the owner's getActualExplodedRadius instead.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty explodedRadiusProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(ExplodedRadiusPropertyName, Double.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(0.0,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getExplodedRadius() {
		return (Double) getValue(explodedRadiusProperty);
	}

	public double setExplodedRadius(double value) {
		setValue(explodedRadiusProperty, value);
		return value;
	}
	
	public final static String IndexPropertyName = "Index";
	/**
	 * Defaults to -1, which createShape and containsPoint reject, so a slice stays undrawn and
	 * unhittable until a non-negative index is set.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty indexProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(IndexPropertyName, Integer.class, Slice.class, new com.lorvotor.system.uicore.PropertyMetadata(-1,
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public int getIndex() {
		return (Integer) getValue(indexProperty);
	}

	public int setIndex(int value) {
		setValue(indexProperty, value);
		return value;
	}
	
	public final static String StrokeThicknessPropertyName = "StrokeThickness";
	/**
	 * Default comes from DeviceUtils.toPixelUnits(1.0); a change triggers createShape like the
	 * geometric properties.
	 */
	public static com.lorvotor.system.uicore.DependencyProperty strokeThicknessProperty = com.lorvotor.system.uicore.DependencyProperty
			.register(StrokeThicknessPropertyName, Double.class, Slice.class,
                    new com.lorvotor.system.uicore.PropertyMetadata(com.lorvotor.DeviceUtils.toPixelUnits(1.0),
					new com.lorvotor.system.uicore.PropertyChangedCallback() {
						public void invoke(com.lorvotor.system.uicore.DependencyObject object,
								com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs args) {
							((Slice) Caster.dynamicCast(object, Slice.class)).createShape();
						}
					}));
	public double getStrokeThickness() {
		return (Double) getValue(strokeThicknessProperty);
	}
	/**
	 * Base template handling runs first, then the view is told the template is available.
	 */
	@Override
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
		getView().onTemplateProvided();
	}

	public double setStrokeThickness(double value) {
		setValue(strokeThicknessProperty, value);
		return value;
	}
	
	/**
	 * Returns the point at angle theta (radians) from center at distance sqrt(radius² / (1 −
	 * eccent·cos²θ)), scaled by extent as a percentage; x comes from cos and y from sin. With
	 * eccent 0, radius 50, extent 40, theta 0 and center (100,100) the distance is 20 and the
	 * point is (120,100).
	 */
	private static Point ellipsePointAlternate(double theta, double eccent, Point center, double radius, double extent)
	{
		double t1, t2;
		t1 = Math.cos(theta);
		t2 = Math.sin(theta);
		double m = radius * radius / (1.0 - eccent * Math.pow(t1, 2.0));
		double mult = Math.sqrt(m);
		mult = mult * (extent / 100.0);
		t1 = t1 * mult + center.getX();
		t2 = t2 * mult + center.getY();
		return new Point(t1, t2);
	}
	/**
	 * Square box around the slice's full circle, set by createShape from getSliceBounds before
	 * drawing; it never uses the corrected exploded origin.
	 */
	private Rect _bounds;
	/**
	 * The bounds of the slice.
	 
	*/
	public Rect getBounds() {
		return _bounds;
	}

	public Rect setBounds(Rect value) {
		_bounds = value;
		return value;
	}
	private Brush _borderBrush;
	public Brush getBorderBrush() {
		return _borderBrush;
	}

	public Brush setBorderBrush(Brush value) {
		_borderBrush = value;
		return value;
	}
	private Brush _background;
	public Brush getBackground() {
		return _background;
	}

	public Brush setBackground(Brush value) {
		_background = value;
		return value;
	}

	/**
	 * Finds the box of the drawn wedge rather than of the whole circle: it starts from both arc
	 * end points and the center, adds the circle's outermost point for each axis direction (0, 90,
	 * 180, 270 degrees) the arc passes, then takes the min and max coordinates. Start 30 and end
	 * 120 add only the 90-degree point; start 300 and end 30 leave end below start after
	 * simplifying, which marks a wrap through 0 and adds the 0-degree point.
	 */
	private Rect getBounds(Path path, Point startPoint, Point endPoint, double startAngle, double endAngle, Point center,
			double radius) {
		List__1 points = new List__1(new TypeInfo(Point.class));
		points.add(startPoint);
		points.add(endPoint);
		points.add(center);

		startAngle = GeometryUtil.simplifyAngle(startAngle);
		endAngle = GeometryUtil.simplifyAngle(endAngle);

		if ((0 > startAngle && 0 < endAngle) || (360 > startAngle && 360 < endAngle) || (endAngle < startAngle))
			points.add(GeometryUtil.findRadialPoint(center, 0, radius));

		if (90 > startAngle && 90 < endAngle)
			points.add(GeometryUtil.findRadialPoint(center, 90, radius));

		if (180 > startAngle && 180 < endAngle)
			points.add(GeometryUtil.findRadialPoint(center, 180, radius));

		if (270 > startAngle && 270 < endAngle)
			points.add(GeometryUtil.findRadialPoint(center, 270, radius));

		IEnumerator__1 enumerator = points.getEnumerator();
		// Extremes start at opposite limits so the first point sets all four; the list always
		// holds at least three points, so every limit is replaced.
		double right = -Double.MAX_VALUE;
		double bottom = -Double.MAX_VALUE;
		double top = Double.MAX_VALUE;
		double left = Double.MAX_VALUE;
		while (enumerator.moveNext()) {
			Point point = (Point) enumerator.getCurrent();
			left = Math.min(left, point.getX());
			top = Math.min(top, point.getY());
			right = Math.max(right, point.getX());
			bottom = Math.max(bottom, point.getY());
		}

		return new Rect(left, top, right - left, bottom - top);
	}
	
	/**
	 * Pulled-in center computed by createShape when the exploded slice overflowed the viewport;
	 * read only while HasCorrecttedBounds is true.
	 */
	private Point _correctedExplodedOrigin;
	public Point getCorrectedExplodedOrigin() {
		return _correctedExplodedOrigin;
	}

	public Point setCorrectedExplodedOrigin(Point value) {
		_correctedExplodedOrigin = value;
		return value;
	}
	
	/**
	 * Set true by createShape when it shifts the slice back toward the viewport and false when the
	 * slice fits without a shift.
	 */
	private boolean _hasCorrecttedBounds;
	/**
	 * Gets whether this slice's bounds have been corrected.
	 
	*/
	public boolean getHasCorrecttedBounds() {
		return _hasCorrecttedBounds;
	}

	public boolean setHasCorrecttedBounds(boolean value) {
		_hasCorrecttedBounds = value;
		return value;
	}
	
	/**
	 * Gets the origin for the slice.
	 
	*/
	public Point getSliceOrigin() {
		// Preference order while exploded and allowed by the owner: corrected exploded origin,
		// then exploded origin; otherwise, including when there is no owner, Origin.
		if (getIsExploded() && (getOwner() != null && getOwner().getAllowSliceExplosion())) {
			if (getHasCorrecttedBounds()) {
				return getCorrectedExplodedOrigin();
			} else {
				return getExplodedOrigin();
			}
		} else {
			return getOrigin();
		}
	}
	/**
	 * Wedge bounds recorded by createShape alongside the corrected origin.
	 */
	private Rect _correctedExplodedBounds;

	public Rect getCorrectedExplodedBounds() {
		return _correctedExplodedBounds;
	}

	public Rect setCorrectedExplodedBounds(Rect value) {
		_correctedExplodedBounds = value;
		return value;
	}
	
	/**
	 * Square of side twice getActualRadius around Origin, or around ExplodedOrigin when exploded
	 * and allowed; origin (200,150) with radius 50 gives Rect(150,100,100,100).
	 */
	private Rect getSliceBounds() {
		boolean allowSliceExplosion = getOwner() != null && getOwner().getAllowSliceExplosion();

		double actualRadius = getActualRadius();

		if (getIsExploded() && allowSliceExplosion) {
			return new Rect(getExplodedOrigin().getX() - actualRadius, getExplodedOrigin().getY() - actualRadius,
					actualRadius * 2.0, actualRadius * 2.0);
		} else {
			return new Rect(getOrigin().getX() - actualRadius, getOrigin().getY() - actualRadius, actualRadius * 2.0,
					actualRadius * 2.0);
		}
	}
	
	/**
	 * Called by most property changes and by setSuspendCreation, so it must tolerate partial
	 * state; it returns without drawing until every input is usable.
	 */
	public void createShape() {
		if (getSuspendCreation()) {
			return;
		}

		SliceView view = getView();
		Path path = view.fetchSlicePath();
		// Null without an owner; the guard below tests getOwner() == null before reading
		// plotBounds, so short-circuit evaluation never touches a null viewport.
		Rect plotBounds = getOwner() != null ? getOwner().getViewport() : null;

		// Skips drawing on NaN angles or radii, a negative index, a missing owner, an empty
		// viewport, or either origin at (0,0); the path keeps whatever geometry it already had.
		if (Double.isNaN(getStartAngle()) || Double.isNaN(getEndAngle()) || Double.isNaN(getRadius())
				|| Double.isNaN(getExplodedRadius()) || getIndex() < 0 || getOwner() == null || plotBounds._width == 0
				|| plotBounds._height == 0 || (getOrigin().getX() == 0 && getOrigin().getY() == 0)
				|| (getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0)) {
			return;
		}

		setBounds(getSliceBounds());

		// The bounds are square with side twice getActualRadius, so radius here equals
		// actualRadius; eccent is passed to ellipsePointAlternate for every point below.
		double eccent = GeometryUtil.eccentricity(getBounds());

		double radius = getBounds()._height / 2.0;
		double actualRadius = getActualRadius();

		Point center = RectUtil.getCenter(getBounds());

		// Outer corners use extent 100, so they lie on the outer edge.
		Point startPoint = ellipsePointAlternate(MathUtil.radians(getStartAngle()), eccent, center, radius, 100.0);

		Point endPoint = ellipsePointAlternate(MathUtil.radians(getEndAngle()), eccent, center, radius, 100.0);

		double endX = endPoint.getX();
		double endY = endPoint.getY();

		// Inner corner on the end ray at InnerExtentEnd percent; length, its distance from the
		// outer end point, sizes the inner arc below.
		Point point = ellipsePointAlternate(MathUtil.radians(getEndAngle()), eccent, center, getRadius(),
				getInnerExtentEnd());

		double beta = endX - point.getX();
		double alpha = endY - point.getY();

		double length = Math.sqrt(Math.pow(beta, 2.0) + Math.pow(alpha, 2.0));

		Point startInnerPoint = ellipsePointAlternate(MathUtil.radians(getStartAngle()), eccent, center, getRadius(),
				getInnerExtentStart());

		double innerRadius = getRadius();

		// A span rounding to 360 gets dedicated geometry, since a single arc segment ending where
		// it starts does not trace a circle.
		if (Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle())) == 360) {
			// No hole: a plain disc of radius Radius.
			if (getInnerExtentEnd() == 0) {
				EllipseGeometry g = new EllipseGeometry();
				g.setCenter(center);
				g.setRadiusX(innerRadius);
				g.setRadiusY(innerRadius);
				path.setData(g);
			} else if (getInnerExtentEnd() > 0) {
				Size o = new Size(innerRadius, innerRadius);
				Size i = new Size(innerRadius * getInnerExtentEnd() / 100.0,
						innerRadius * getInnerExtentEnd() / 100.0);
				Point left = new Point();
				left.setX(center.getX() - innerRadius);
				left.setY(center.getY());
				Point right = new Point();
				right.setX(center.getX() + innerRadius);
				right.setY(center.getY());
				Point leftInner = new Point();
				leftInner.setX(center.getX() - innerRadius * getInnerExtentEnd() / 100.0);
				leftInner.setY(center.getY());
				Point rightInner = new Point();
				rightInner.setX(center.getX() + innerRadius * getInnerExtentEnd() / 100.0);
				rightInner.setY(center.getY());

				// The outer halves both run left to right with opposite sweeps, and the inner
				// halves both run right to left with opposite sweeps, so each pair covers one
				// whole circle.
				PathFigure top1 = new PathFigure();
				top1.setStartPoint(left);
				PathSegmentCollection topSegments = new PathSegmentCollection();
				ArcSegment topArc = new ArcSegment();
				topArc.setSize(o);
				topArc.setSweepDirection(SweepDirection.CLOCKWISE);
				topArc.setPoint(right);
				topSegments.add(topArc);
				top1.setSegments(topSegments);

				PathFigure inside1 = new PathFigure();
				inside1.setStartPoint(rightInner);
				PathSegmentCollection insideSegments = new PathSegmentCollection();
				ArcSegment insideArc = new ArcSegment();
				insideArc.setSize(i);
				insideArc.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
				insideArc.setPoint(leftInner);
				insideSegments.add(insideArc);
				inside1.setSegments(insideSegments);

				PathFigure bottom1 = new PathFigure();
				bottom1.setStartPoint(left);
				PathSegmentCollection bottomSegments = new PathSegmentCollection();
				ArcSegment bottomArc = new ArcSegment();
				bottomArc.setSize(o);
				bottomArc.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
				bottomArc.setPoint(right);
				bottomSegments.add(bottomArc);
				bottom1.setSegments(bottomSegments);

				PathFigure inside2 = new PathFigure();
				inside2.setStartPoint(rightInner);
				PathSegmentCollection inside2Segments = new PathSegmentCollection();
				ArcSegment inside2Arc = new ArcSegment();
				inside2Arc.setSize(i);
				inside2Arc.setSweepDirection(SweepDirection.CLOCKWISE);
				inside2Arc.setPoint(leftInner);
				inside2Segments.add(inside2Arc);
				inside2.setSegments(inside2Segments);

				PathFigureCollection figures = new PathFigureCollection();
				figures.add(top1);
				figures.add(inside1);
				figures.add(bottom1);
				figures.add(inside2);

				PathGeometry figuresGeometry = new PathGeometry();
				figuresGeometry.setFigures(figures);
				GeometryGroup g = new GeometryGroup();
				g.getChildren().add(figuresGeometry);
				path.setData(g);
			} else {
				GeometryGroup g = new GeometryGroup();
				g.setFillRule(FillRule.EVENODD);
				EllipseGeometry eg = new EllipseGeometry();
				eg.setCenter(center);
				eg.setRadiusX(innerRadius);
				eg.setRadiusY(innerRadius);
				g.getChildren().add(eg);
				EllipseGeometry eg2 = new EllipseGeometry();
				eg2.setCenter(center);
				eg2.setRadiusX(innerRadius * getInnerExtentEnd() / 100.0);
				eg2.setRadiusY(innerRadius * getInnerExtentEnd() / 100.0);
				g.getChildren().add(eg2);
				path.setData(g);
			}
		} else {
			// Partial slice: one closed figure of outer arc, inward edge and inner arc; closing it
			// adds the edge from the inner start point back to startPoint.
			PathGeometry geo = new PathGeometry();
			path.setData(geo);
			PathFigure figure = new PathFigure();
			figure.setIsClosed(true);
			geo.setFigures(new PathFigureCollection());
			geo.getFigures().add(figure);
			figure.setStartPoint(startPoint);

			// Large-arc picks the longer of the two possible arcs between the end points: a
			// 200-degree span needs it, a 120-degree one does not. The raw span is used here, not
			// the rounded one.
			boolean isLargeArc = Math.abs(getEndAngle() - getStartAngle()) > 180;

			ArcSegment arcSegment = new ArcSegment();
			arcSegment.setPoint(endPoint);
			arcSegment.setSize(new Size(getBounds()._width / 2.0, getBounds()._height / 2.0));
			arcSegment.setIsLargeArc(isLargeArc);
			arcSegment.setSweepDirection(
					getEndAngle() > getStartAngle() ? SweepDirection.CLOCKWISE : SweepDirection.COUNTERCLOCKWISE);

			figure.setSegments(new PathSegmentCollection());
			figure.getSegments().add(arcSegment);

			// Straight edge from the outer end point in to the inner end point. The inner arc then
			// runs back, against the outer arc's sweep, to the inner start point, and closing the
			// figure draws the last edge.
			LineSegment iLine = new LineSegment();
			iLine.setPoint(point);
			figure.getSegments().add(iLine);

			// When the outer and inner end points share a ray, length is Radius minus the inner
			// distance, so arcSize equals the inner radius: Radius 50 and extent 40 give length 30
			// and arcSize 20. A negative result is clamped to 0.1 so the arc size stays positive.
			double arcSize = actualRadius - length;
			ArcSegment innerSegment = new ArcSegment();
			innerSegment.setPoint(startInnerPoint);
			if (arcSize < 0)
				arcSize = .1;
			innerSegment.setSize(new Size(arcSize, arcSize));
			// The inner arc reuses the large-arc flag with the opposite sweep, so it covers the
			// same angular span in reverse.
			innerSegment.setIsLargeArc(arcSegment.getIsLargeArc());
			innerSegment.setSweepDirection(arcSegment.getSweepDirection() == SweepDirection.CLOCKWISE ? SweepDirection.COUNTERCLOCKWISE : SweepDirection.CLOCKWISE);
			figure.getSegments().add(innerSegment);

			// Box of the drawn wedge around the uncorrected center, used to test whether the slice
			// fits inside the viewport.
			Rect bounds = getBounds(path, startPoint, endPoint, getStartAngle(), getEndAngle(), center, actualRadius);

			// Correction runs only for a non-empty slice whose wedge box is not fully inside the
			// viewport.
			if (getBounds()._height > 0 && getBounds()._width > 0 && !plotBounds.containsRect(bounds)) {
				// Viewport rebased to (0,0) and clipped to the wedge box in place, so its width
				// and height are how much of the box stays visible.
				Rect plotBounds2 = new Rect(0, 0, plotBounds._width, plotBounds._height);
				plotBounds2.intersect(bounds);
				double angle = GeometryUtil.simplifyAngle((getStartAngle() + getEndAngle()) / 2);
				double angleRadians = angle / 180 * Math.PI;
				// Each overhang is divided by the sine or cosine of the mid angle to turn it into
				// a distance along the slice's direction. At mid angle 0 the sine is 0, so yDif
				// becomes infinite or NaN and is zeroed below, while a box width of 100 with 80
				// visible gives xDif 20.
				double yDif = Math.abs((bounds._height - plotBounds2._height) / Math.sin(angleRadians));
				double xDif = Math.abs((bounds._width - plotBounds2._width) / Math.cos(angleRadians));

				if (Double.isNaN(yDif) || Double.isInfinite(yDif)) {
					yDif = 0.0;
				}
				if (Double.isNaN(xDif) || Double.isInfinite(xDif)) {
					xDif = 0.0;
				}

				// The larger overhang wins and shortens the exploded distance, Radius times the
				// owner's getActualExplodedRadius; GeometryUtil.findCenter then turns it, the mid
				// angle and the viewport size into the new origin.
				double correction = Math.max(yDif, xDif);
				double correctedExplodedRadius = getRadius() * getOwner().getActualExplodedRadius() - correction;

				Point newOrigin = GeometryUtil.findCenter(getOwner().getViewport()._width,
						getOwner().getViewport()._height, true, angle, correctedExplodedRadius);

				// The view shifts the existing path by the gap between the new and original
				// exploded origins instead of the geometry being rebuilt.
				double horzCorrection = newOrigin.getX() - getExplodedOrigin().getX();
				double vertCorrection = newOrigin.getY() - getExplodedOrigin().getY();

				getView().positionSlice(horzCorrection, vertCorrection);

				// These values let getSliceOrigin and containsPoint follow the shifted slice.
				setHasCorrecttedBounds(true);
				setCorrectedExplodedOrigin(newOrigin);
				setCorrectedExplodedBounds(new Rect(bounds._x - (newOrigin.getX() - getExplodedOrigin().getX()),
						bounds._y - (newOrigin.getY() - getExplodedOrigin().getY()), bounds._width, bounds._height));

			} else {
				// The slice fits, so any earlier shift is cleared and the view's position reset.
				setHasCorrecttedBounds(false);
				getView().resetSlicePosition();
			}
		}
	}
	
	/**
	 * Hit test against the drawn ring sector, with the same guards as createShape and the same
	 * center choice as getSliceOrigin; points exactly on either circle count as inside.
	 */
	public boolean containsPoint(Point point) {
		Rect bounds = getOwner() != null ? getOwner().getViewport() : null;
		if (getVisibility() == com.lorvotor.system.uicore.Visibility.COLLAPSED) {
			return false;
		}
		if (Double.isNaN(getStartAngle()) || Double.isNaN(getEndAngle()) || Double.isNaN(getRadius())
				|| Double.isNaN(getExplodedRadius()) || getIndex() < 0 || getOwner() == null || bounds._width == 0
				|| bounds._height == 0 || (getOrigin().getX() == 0 && getOrigin().getY() == 0)
				|| (getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0)) {
			return false;
		}

		double actualRadius = getActualRadius();

		// Inner radius as a percentage of the outer one, taken from InnerExtentEnd.
		double innerRadius = getInnerExtentEnd() / 100.0 * actualRadius;

		Point origin = getOrigin();

		if (getIsExploded() && getOwner().getAllowSliceExplosion()) {
			origin = getExplodedOrigin();

			if (getHasCorrecttedBounds()) {
				origin = getCorrectedExplodedOrigin();
			}
		}

		// Squared distances avoid a square root: origin (100,100), Radius 50 and extent 40 give
		// limits 400 and 2500, and point (130,100) at 900 passes.
		double distanceSquared = Math.pow(point.getX() - origin.getX(), 2.0)
				+ Math.pow(point.getY() - origin.getY(), 2.0);

		if (distanceSquared < innerRadius * innerRadius || distanceSquared > actualRadius * actualRadius) {
			return false;
		}

		// atan2 with y before x inverts the cos and sin mapping of ellipsePointAlternate, so the
		// angle uses the slice's own angle system; it is made relative to StartAngle, simplified,
		// and compared with the span. Start 30, end 120 and a point at 60 degrees give 30, within
		// 90, so it hits.
		double angle = Math.atan2(point.getY() - origin.getY(), point.getX() - origin.getX()) * 180 / Math.PI;
        angle = GeometryUtil.simplifyAngle(angle - getStartAngle());

        if (angle > getEndAngle() - getStartAngle()) {
            return false;
        }

        return true;
	}
	
	/**
	 * Returns Radius for every span; createShape, getSliceBounds and containsPoint take the outer
	 * radius from here.
	 */
	public double getActualRadius() {
		double span = Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle()));

		if (span > 360) {

		} else if (span == 360) {

		}
		return getRadius();
	}

	/**
	 * Set by the constructor through onViewCreated; supplies the Path that createShape fills and
	 * moves it through positionSlice and resetSlicePosition.
	 */
	private SliceView _view;

	public SliceView getView() {
		return _view;
	}

	public SliceView setView(SliceView value) {
		_view = value;
		return value;
	}

	/**
	 * exportVisualData reads its angle, bounds, label content and leader line.
	 */
	private PieLabel _label;

	public PieLabel getLabel() {
		return _label;
	}

	public PieLabel setLabel(PieLabel value) {
		_label = value;
		return value;
	}
	
	/**
	 * The label part is exported only when the slice has a label (none are made while labels are
	 * off), and its leader line only when it has a straight one. A label that is not a TextBlock is
	 * exported only as its toString() text. Path data and appearance are filled in only when a view
	 * exists.
	 */
	public PieSliceVisualData exportVisualData() {

		// All three appearance objects are created first, so callers get non-null appearances even
		// with no label, leader line or view.
		PieSliceVisualData sliceData = new PieSliceVisualData();

		sliceData.setAppearance(new PrimitiveAppearanceData());
		sliceData.setLabelAppearance(new LabelAppearanceData());
		sliceData.setLeaderLineAppearance(new PrimitiveAppearanceData());

		if (getLabel() != null) {
		sliceData.getLabelAppearance().setAngle(getLabel().getAngle());

		sliceData.setLabelBounds(getLabel().getBounds());

		// Only a TextBlock label yields brush, visibility and appearance text; its text goes into
		// both the label field and the label appearance.
		if (Caster.dynamicCast(getLabel().getLabel(), TextBlock.class) != null) {
			TextBlock tb = (TextBlock) Caster.dynamicCast(getLabel().getLabel(), TextBlock.class);

			sliceData.setLabel(tb.getText());

			sliceData.getLabelAppearance().setLabelBrush(AppearanceHelper.fromBrush(tb.getFill()));
			sliceData.getLabelAppearance().setText(tb.getText());
			sliceData.getLabelAppearance().setVisibility(tb.getVisibility() == Visibility.VISIBLE);
		} else {
			sliceData.setLabel(getLabel().getLabel().toString());
		}

		}

		if (getLabel() != null && getLabel().getLeaderLine() != null) {
		sliceData.getLeaderLineAppearance().setFill(AppearanceHelper.fromBrush(getLabel().getLeaderLine().getFill()));
		sliceData.getLeaderLineAppearance().setOpacity(getLabel().getLeaderLine().getOpacity());
		sliceData.getLeaderLineAppearance()
				.setStroke(AppearanceHelper.fromBrush(getLabel().getLeaderLine().getStroke()));
		sliceData.getLeaderLineAppearance().setStrokeThickness(getLabel().getLeaderLine().getStrokeThickness());
		sliceData.getLeaderLineAppearance().setVisibility(getLabel().getLeaderLine().getVisibility());
		}

		if (getView() != null) {

			// The path is wrapped under the fixed name slicePath, and its brushes pass through
			// AppearanceHelper.fromBrush.
			Path path = getView().fetchSlicePath();

			sliceData.setSlicePath(new PathVisualData("slicePath", path));

			sliceData.getAppearance().setFill(AppearanceHelper.fromBrush(path.getFill()));
			sliceData.getAppearance().setOpacity(path.getOpacity());
			sliceData.getAppearance().setStroke(AppearanceHelper.fromBrush(path.getStroke()));
			sliceData.getAppearance().setStrokeThickness(path.getStrokeThickness());
			sliceData.getAppearance().setVisibility(path.getVisibility());
		}

		return sliceData;

	}

}
