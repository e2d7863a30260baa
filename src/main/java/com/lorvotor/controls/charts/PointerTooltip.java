/*
 * Lays out a tooltip box with a small pointer shape that runs from one of the box's edges toward a
 * point, and publishes the results as dependency properties for a view to draw. PointerPosition,
 * PointerLocation, PointerInset, PointerWidth and PointerVisibility are the inputs. Every property
 * change goes through raisePropertyChanged, which feeds the handler the constructor installs, so a
 * change to position or visibility sets a dirty flag. render measures again with unbounded space
 * when that flag is set, then hands drawing to the PointerTooltipView created in the constructor.
 * measureCore picks an anchor on the box, builds the pointer points, shifts the box when the
 * pointer lies above or left of it, and writes the Actual* properties and point collections that
 * the view and the optional Polygon and Polyline shapes use.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Implements INotifyPropertyChanged through the public propertyChanged field. A second handler
 * chain, propertyUpdated, also carries old and new values.
 */
public class PointerTooltip extends ContentControl implements INotifyPropertyChanged {
	/**
	 * Installs the forwarding handler before creating the view, so any property change raised from
	 * then on reaches propertyUpdatedOverride. The new handler is passed to Delegate.combine
	 * together with the current propertyUpdated value, which is null here because the field starts
	 * as null.
	 */
	public PointerTooltip() {
		this.setDefaultStyleKey(PointerTooltip.class);
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler() {
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs args) {
				PointerTooltip.this.propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		}));
		this.setView(new PointerTooltipView(this));
	}
	/**
	 * Treats two doubles as equal when they differ by less than 1e-5. NaN on either side makes the
	 * result false, which is how the NaN start value of _lastPosition forces the first measure
	 * down the full path.
	 */
	private boolean closeEnough(double d, double d2) {
		return Math.abs(d - d2) < 1e-005;
	}
	/**
	 * Registers with the event sink at most once until unbind runs. While the sink or the view's
	 * container is missing, _bound stays false and a later call can retry. The key must match the
	 * one unbind builds, so both use "pointerTooltip" plus this object's hash code.
	 */
	public void bind() {
		if (!this._bound && this.getEventSink() != null && this.getView().getContainer() != null) {
			this._bound = true;
			this.getEventSink().bindToSource(this.getView().getContainer(), "pointerTooltip" + this.hashCode());
		}
	}
	/**
	 * Only marks the measure dirty when the view reports a changed content size; the remeasure
	 * itself happens at the next render call.
	 */
	public void checkContentSize() {
		if (this.getView().contentSizeChanged(this.getContent())) {
			this.measureInvalid();
		}
	}
	/**
	 * unbind goes first because it reads the view's container to rebuild the key used at bind
	 * time.
	 */
	public void destroy() {
		this.unbind();
		this.getView().destroy();
	}
	/**
	 * Delegates entirely to the view; this control adds nothing to the exported data.
	 */
	public PointerTooltipVisualData exportVisualData() {
		return this.getView().exportVisualData();
	}
	/**
	 * Names passed to raisePropertyChanged and matched in propertyUpdatedOverride; the same
	 * strings register the dependency properties below.
	 */
	public static final String ActualBoxBottomLeftPositionPropertyName = "ActualBoxBottomLeftPosition";
	public static final String ActualBoxBottomRightPositionPropertyName = "ActualBoxBottomRightPosition";
	public static final String ActualBoxFullHeightPropertyName = "ActualBoxFullHeight";
	public static final String ActualBoxFullWidthPropertyName = "ActualBoxFullWidth";
	public static final String ActualBoxHeightPropertyName = "ActualBoxHeight";
	public static final String ActualBoxTopLeftPositionPropertyName = "ActualBoxTopLeftPosition";
	public static final String ActualBoxTopRightPositionPropertyName = "ActualBoxTopRightPosition";
	public static final String ActualBoxWidthPropertyName = "ActualBoxWidth";
	public static final String ActualPointerFirstPositionPropertyName = "ActualPointerFirstPosition";
	public static final String ActualPointerSecondPositionPropertyName = "ActualPointerSecondPosition";
	public static final String ActualPointerStartPositionPropertyName = "ActualPointerStartPosition";
	public Point getActualBoxBottomLeftPosition() {
		return (Point)(this.getValue(actualBoxBottomLeftPositionProperty));
	}
	public Point getActualBoxBottomRightPosition() {
		return (Point)(this.getValue(actualBoxBottomRightPositionProperty));
	}
	public double getActualBoxFullHeight() {
		return (Double)(this.getValue(actualBoxFullHeightProperty));
	}
	public double getActualBoxFullWidth() {
		return (Double)(this.getValue(actualBoxFullWidthProperty));
	}
	public double getActualBoxHeight() {
		return (Double)(this.getValue(actualBoxHeightProperty));
	}
	public Point getActualBoxTopLeftPosition() {
		return (Point)(this.getValue(actualBoxTopLeftPositionProperty));
	}
	public Point getActualBoxTopRightPosition() {
		return (Point)(this.getValue(actualBoxTopRightPositionProperty));
	}
	public double getActualBoxWidth() {
		return (Double)(this.getValue(actualBoxWidthProperty));
	}
	public Point getActualPointerFirstPosition() {
		return (Point)(this.getValue(actualPointerFirstPositionProperty));
	}
	public Point getActualPointerSecondPosition() {
		return (Point)(this.getValue(actualPointerSecondPositionProperty));
	}
	public Point getActualPointerStartPosition() {
		return (Point)(this.getValue(actualPointerStartPositionProperty));
	}
	private ContentControl _contentControl;
	public ContentControl getContentControl() {
		return this._contentControl;
	}
	/**
	 * Has to be set before bind, or binding does nothing; unbind sets it back to null.
	 */
	private EventProxy _eventSink;
	public EventProxy getEventSink() {
		return this._eventSink;
	}
	/**
	 * Dirty flag: set by measureInvalid, cleared at the start of measureCore and read by render to
	 * decide whether to measure again.
	 */
	private boolean _isMeasureInvalid;
	protected boolean getIsMeasureInvalid() {
		return this._isMeasureInvalid;
	}
	public static final String PointerInsetPropertyName = "PointerInset";
	public double getPointerInset() {
		return (Double)(this.getValue(pointerInsetProperty));
	}
	public static final String PointerLocationPropertyName = "PointerLocation";
	public PointerTooltipPointerLocation getPointerLocation() {
		return (PointerTooltipPointerLocation)(this.getValue(pointerLocationProperty));
	}
	public static final String PointerOutlinePointsPropertyName = "PointerOutlinePoints";
	public PointCollection getPointerOutlinePoints() {
		return (PointCollection)(this.getValue(pointerOutlinePointsProperty));
	}
	/**
	 * Optional; when set, each full measure pushes the three-point outline into it.
	 */
	private Polyline _pointerOutlineShape;
	public Polyline getPointerOutlineShape() {
		return this._pointerOutlineShape;
	}
	public static final String PointerPointsPropertyName = "PointerPoints";
	public PointCollection getPointerPoints() {
		return (PointCollection)(this.getValue(pointerPointsProperty));
	}
	public static final String PointerPositionPropertyName = "PointerPosition";
	public Point getPointerPosition() {
		return (Point)(this.getValue(pointerPositionProperty));
	}
	/**
	 * Optional; when set, each full measure pushes the five pointer points into it.
	 */
	private Polygon _pointerShape;
	public Polygon getPointerShape() {
		return this._pointerShape;
	}
	private PointerTooltipStyle _pointerTooltipStyle;
	public PointerTooltipStyle getPointerTooltipStyle() {
		return this._pointerTooltipStyle;
	}
	public static final String PointerVisibilityPropertyName = "PointerVisibility";
	public Visibility getPointerVisibility() {
		return (Visibility)(this.getValue(pointerVisibilityProperty));
	}
	public static final String PointerWidthPropertyName = "PointerWidth";
	public double getPointerWidth() {
		return (Double)(this.getValue(pointerWidthProperty));
	}
	/**
	 * Public fields as well as accessors; raisePropertyChanged reads them through the getters.
	 * propertyChanged listeners get only the name, while propertyUpdated listeners also get old
	 * and new values.
	 */
	public PropertyChangedEventHandler propertyChanged = null;
	public PropertyUpdatedEventHandler propertyUpdated = null;
	public PropertyChangedEventHandler getPropertyChanged() {
		return this.propertyChanged;
	}
	public PropertyUpdatedEventHandler getPropertyUpdated() {
		return this.propertyUpdated;
	}
	private PointerTooltipView _view;
	public PointerTooltipView getView() {
		return this._view;
	}
	/**
	 * Inputs and results of the last full measure, used by measureCore to skip the recomputation.
	 * _lastLocation holds the PointerLocation property as it was set, which may be AUTO, and not
	 * the resolved anchor. The two deltas are how far the full size exceeded the box size.
	 */
	com.lorvotor.system.Point _lastPosition = new com.lorvotor.system.Point(Double.NaN, Double.NaN);
	PointerTooltipPointerLocation _lastLocation = PointerTooltipPointerLocation.AUTO;
	double _lastWidthDelta = 0;
	double _lastHeightDelta = 0;
	/**
	 * Returns the space that the box plus pointer needs. The box size comes from the view's
	 * desired content size. The pointer position is treated as a point in the space of a box
	 * placed with its top-left corner at the origin.
	 */
	public Size measureCore(Size availableSize) {
		// Cleared at the start, so render does not measure again until a position, visibility or
		// content-size change marks it dirty.
		this.setIsMeasureInvalid(false);
		Size viewContentSize = this.getView().getDesiredContentSize(availableSize);
		double viewWidth = viewContentSize.getWidth();
		double viewHeight = viewContentSize.getHeight();
		// Pointer and box size unchanged since the last measure: reuse the previously computed
		// pointer deltas.
		if (this._lastLocation == this.getPointerLocation() && this.closeEnough(_lastPosition.getX(), this.getPointerPosition().getX()) && this.closeEnough(_lastPosition.getY(), this.getPointerPosition().getY()) && this.closeEnough(this.getActualBoxWidth(), viewWidth) && this.closeEnough(this.getActualBoxHeight(), viewHeight)) {
			// The box size, which the last full pass stored, is set again from the view. Corner
			// positions and pointer points keep the values from the last full pass. The stored
			// deltas are added only while the pointer is VISIBLE.
			this.setActualBoxWidth(viewWidth);
			this.setActualBoxHeight(viewHeight);
			// Only VISIBLE adds the stored deltas; any other visibility returns the bare box size.
			// Example: a 100x50 box with a stored width delta of 20 and height delta of 0 returns
			// 120x50 and sets ActualBoxFullWidth to 120.
			if (this.getPointerVisibility() == Visibility.VISIBLE) {
				viewWidth += _lastWidthDelta;
				viewHeight += _lastHeightDelta;
				this.setActualBoxFullWidth(this.getActualBoxWidth() + _lastWidthDelta);
				this.setActualBoxFullHeight(this.getActualBoxHeight() + _lastHeightDelta);
			}
			return new Size(viewWidth, viewHeight);
		}
		// Box anchors with the box at the origin: four corners and four edge midpoints. For a
		// 100x50 box, topMiddle is (50,0) and rightMiddle is (100,25).
		Point topLeft = new Point(0, 0);
		Point topMiddle = new Point(viewWidth * .5, 0);
		Point topRight = new Point(viewWidth, 0);
		Point bottomRight = new Point(viewWidth, viewHeight);
		Point bottomMiddle = new Point(viewWidth * .5, viewHeight);
		Point bottomLeft = new Point(0, viewHeight);
		Point leftMiddle = new Point(0, viewHeight * .5);
		Point rightMiddle = new Point(viewWidth, viewHeight * .5);
		// Base points of the pointer; they stay at the origin if no case of the switch below
		// replaces them.
		Point pointerTopLeft = new Point(0, 0);
		Point pointerBottomLeft = new Point(0, 0);
		Point pointerTopRight = new Point(0, 0);
		Point pointerBottomRight = new Point(0, 0);
		double pointerInset = this.getPointerInset();
		double pointerWidth = this.getPointerWidth();
		PointerTooltipPointerLocation location = this.getPointerLocation();
		Point position = this.getPointerPosition();
		// Squared distances from the pointer position to the box anchors.
		double distTopLeft = Math.pow(topLeft.getX() - position.getX(), 2) + Math.pow(topLeft.getY() - position.getY(), 2);
		double distTopMiddle = Math.pow(topMiddle.getX() - position.getX(), 2) + Math.pow(topMiddle.getY() - position.getY(), 2);
		double distTopRight = Math.pow(topRight.getX() - position.getX(), 2) + Math.pow(topRight.getY() - position.getY(), 2);
		double distRightMiddle = Math.pow(rightMiddle.getX() - position.getX(), 2) + Math.pow(rightMiddle.getY() - position.getY(), 2);
		double distRightBottom = Math.pow(bottomRight.getX() - position.getX(), 2) + Math.pow(bottomRight.getY() - position.getY(), 2);
		double distBottomMiddle = Math.pow(bottomMiddle.getX() - position.getX(), 2) + Math.pow(bottomMiddle.getY() - position.getY(), 2);
		double distBottomLeft = Math.pow(bottomLeft.getX() - position.getX(), 2) + Math.pow(bottomLeft.getY() - position.getY(), 2);
		double distLeftMiddle = Math.pow(leftMiddle.getX() - position.getX(), 2) + Math.pow(leftMiddle.getY() - position.getY(), 2);
		// Squared values are enough because only which distance is smallest matters, and each
		// Math.min keeps the least so far. A NaN coordinate in the position makes every distance
		// NaN, and shortest becomes NaN too.
		double shortest = Double.MAX_VALUE;
		shortest = Math.min(shortest, distTopLeft);
		shortest = Math.min(shortest, distTopMiddle);
		shortest = Math.min(shortest, distTopRight);
		shortest = Math.min(shortest, distRightMiddle);
		shortest = Math.min(shortest, distRightBottom);
		shortest = Math.min(shortest, distBottomMiddle);
		shortest = Math.min(shortest, distBottomLeft);
		shortest = Math.min(shortest, distLeftMiddle);
		// An explicit location skips this block and is used as set. For AUTO the checks run in a
		// fixed order, and a later match overwrites an earlier one, so on a tie the last matching
		// anchor wins. For a 100x50 box with the pointer at its centre (50,25), the top and bottom
		// midpoints both give 625, and BOTTOMMIDDLE wins. If no distance equals shortest, as with
		// NaN, location stays AUTO.
		if (location == PointerTooltipPointerLocation.AUTO) {
			// A nearest corner chooses between its two edges by the x coordinate. A pointer at
			// (-20,10) on a 100x50 box gives distTopLeft 500 against 625 for the left midpoint,
			// and x < 0 makes it LEFTTOP. At (10,-20), x >= 0 makes it TOPLEFT.
			if (shortest == distTopLeft) {
				location = PointerTooltipPointerLocation.LEFTTOP;
				if (position.getX() >= topLeft.getX()) {
					location = PointerTooltipPointerLocation.TOPLEFT;
				}
			}
			if (shortest == distLeftMiddle) {
				location = PointerTooltipPointerLocation.LEFTMIDDLE;
			}
			if (shortest == distBottomLeft) {
				location = PointerTooltipPointerLocation.LEFTBOTTOM;
				if (position.getX() >= bottomLeft.getX()) {
					location = PointerTooltipPointerLocation.BOTTOMLEFT;
				}
			}
			// For the right corners the x test is reversed: an x up to the box width keeps the
			// pointer on the horizontal edge (TOPRIGHT, BOTTOMRIGHT), and an x beyond the width
			// moves it to the vertical edge.
			if (shortest == distTopRight) {
				location = PointerTooltipPointerLocation.RIGHTTOP;
				if (position.getX() <= topRight.getX()) {
					location = PointerTooltipPointerLocation.TOPRIGHT;
				}
			}
			if (shortest == distRightMiddle) {
				location = PointerTooltipPointerLocation.RIGHTMIDDLE;
			}
			if (shortest == distRightBottom) {
				location = PointerTooltipPointerLocation.RIGHTBOTTOM;
				if (position.getX() <= bottomRight.getX()) {
					location = PointerTooltipPointerLocation.BOTTOMRIGHT;
				}
			}
			location = (shortest == distTopMiddle) ? PointerTooltipPointerLocation.TOPMIDDLE : location;
			if (shortest == distBottomMiddle) {
				location = PointerTooltipPointerLocation.BOTTOMMIDDLE;
			}
		}
		// Each case places two base points on the chosen edge, pointerWidth apart, and two more 3
		// units inward. Corner cases start pointerInset from the corner along the edge, and middle
		// cases centre the pair on the edge midpoint. With the defaults (inset 7.5, width 5),
		// TOPLEFT gives (7.5,0) and (12.5,0) on the edge and (7.5,3) and (12.5,3) inside.
		switch (location) {
			case TOPLEFT:
				pointerTopLeft = new Point(topLeft.getX() + pointerInset, topLeft.getY());
				pointerTopRight = new Point(topLeft.getX() + pointerInset + pointerWidth, topLeft.getY());
				pointerBottomLeft = new Point(topLeft.getX() + pointerInset, topLeft.getY() + 3);
				pointerBottomRight = new Point(topLeft.getX() + pointerInset + pointerWidth, topLeft.getY() + 3);
				break;
			case TOPMIDDLE:
				pointerTopLeft = new Point(((topLeft.getX() + topRight.getX()) / 2) - pointerWidth / 2, topLeft.getY());
				pointerTopRight = new Point(((topLeft.getX() + topRight.getX()) / 2) + pointerWidth / 2, topLeft.getY());
				pointerBottomLeft = new Point(((topLeft.getX() + topRight.getX()) / 2) - pointerWidth / 2, topLeft.getY() + 3);
				pointerBottomRight = new Point(((topLeft.getX() + topRight.getX()) / 2) + pointerWidth / 2, topLeft.getY() + 3);
				break;
			// Right-hand and bottom variants measure the inset back from the far corner. On a
			// 100-wide box, TOPRIGHT gives (92.5,0) and then (87.5,0), so the pair runs right to
			// left.
			case TOPRIGHT:
				pointerTopLeft = new Point(topRight.getX() - pointerInset, topLeft.getY());
				pointerTopRight = new Point(topRight.getX() - pointerInset - pointerWidth, topLeft.getY());
				pointerBottomLeft = new Point(topRight.getX() - pointerInset, topLeft.getY() + 3);
				pointerBottomRight = new Point(topRight.getX() - pointerInset - pointerWidth, topLeft.getY() + 3);
				break;
			// Vertical-edge cases run the pair along the left or right edge, with the inset taken
			// down from the top or up from the bottom. The inner points step 3 units into the box
			// horizontally.
			case RIGHTTOP:
				pointerTopLeft = new Point(topRight.getX(), topRight.getY() + pointerInset);
				pointerTopRight = new Point(topRight.getX(), topRight.getY() + pointerInset + pointerWidth);
				pointerBottomLeft = new Point(topRight.getX() - 3, topRight.getY() + pointerInset);
				pointerBottomRight = new Point(topRight.getX() - 3, topRight.getY() + pointerInset + pointerWidth);
				break;
			case RIGHTMIDDLE:
				pointerTopLeft = new Point(topRight.getX(), ((topRight.getY() + bottomRight.getY()) / 2) - pointerWidth / 2);
				pointerTopRight = new Point(topRight.getX(), ((topRight.getY() + bottomRight.getY()) / 2) + pointerWidth / 2);
				pointerBottomLeft = new Point(topRight.getX() - 3, ((topRight.getY() + bottomRight.getY()) / 2) - pointerWidth / 2);
				pointerBottomRight = new Point(topRight.getX() - 3, ((topRight.getY() + bottomRight.getY()) / 2) + pointerWidth / 2);
				break;
			case RIGHTBOTTOM:
				pointerTopLeft = new Point(bottomRight.getX(), bottomRight.getY() - pointerInset);
				pointerTopRight = new Point(bottomRight.getX(), bottomRight.getY() - pointerInset - pointerWidth);
				pointerBottomLeft = new Point(bottomRight.getX() - 3, bottomRight.getY() - pointerInset);
				pointerBottomRight = new Point(bottomRight.getX() - 3, bottomRight.getY() - pointerInset - pointerWidth);
				break;
			case BOTTOMRIGHT:
				pointerTopLeft = new Point(bottomRight.getX() - pointerInset, bottomRight.getY());
				pointerTopRight = new Point(bottomRight.getX() - pointerInset - pointerWidth, bottomRight.getY());
				pointerBottomLeft = new Point(bottomRight.getX() - pointerInset, bottomRight.getY() - 3);
				pointerBottomRight = new Point(bottomRight.getX() - pointerInset - pointerWidth, bottomRight.getY() - 3);
				break;
			case BOTTOMMIDDLE:
				pointerTopLeft = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2) - pointerWidth / 2, bottomRight.getY());
				pointerTopRight = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2) + pointerWidth / 2, bottomRight.getY());
				pointerBottomLeft = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2) - pointerWidth / 2, bottomRight.getY() - 3);
				pointerBottomRight = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2) + pointerWidth / 2, bottomRight.getY() - 3);
				break;
			case BOTTOMLEFT:
				pointerTopLeft = new Point(bottomLeft.getX() + pointerInset, bottomLeft.getY());
				pointerTopRight = new Point(bottomLeft.getX() + pointerInset + pointerWidth, bottomLeft.getY());
				pointerBottomLeft = new Point(bottomLeft.getX() + pointerInset, bottomLeft.getY() - 3);
				pointerBottomRight = new Point(bottomLeft.getX() + pointerInset + pointerWidth, bottomLeft.getY() - 3);
				break;
			case LEFTBOTTOM:
				pointerTopLeft = new Point(topLeft.getX(), bottomLeft.getY() - pointerInset);
				pointerTopRight = new Point(topLeft.getX(), bottomLeft.getY() - pointerInset - pointerWidth);
				pointerBottomLeft = new Point(topLeft.getX() + 3, bottomLeft.getY() - pointerInset);
				pointerBottomRight = new Point(topLeft.getX() + 3, bottomLeft.getY() - pointerInset - pointerWidth);
				break;
			case LEFTMIDDLE:
				pointerTopLeft = new Point(topLeft.getX(), ((topLeft.getY() + bottomLeft.getY()) / 2) - pointerWidth / 2);
				pointerTopRight = new Point(topLeft.getX(), ((topLeft.getY() + bottomLeft.getY()) / 2) + pointerWidth / 2);
				pointerBottomLeft = new Point(topLeft.getX() + 3, ((topLeft.getY() + bottomLeft.getY()) / 2) - pointerWidth / 2);
				pointerBottomRight = new Point(topLeft.getX() + 3, ((topLeft.getY() + bottomLeft.getY()) / 2) + pointerWidth / 2);
				break;
			case LEFTTOP:
				pointerTopLeft = new Point(topLeft.getX(), topLeft.getY() + pointerInset);
				pointerTopRight = new Point(topLeft.getX(), topLeft.getY() + pointerInset + pointerWidth);
				pointerBottomLeft = new Point(topLeft.getX() + 3, topLeft.getY() + pointerInset);
				pointerBottomRight = new Point(topLeft.getX() + 3, topLeft.getY() + pointerInset + pointerWidth);
				break;
			// Reached only when location is still AUTO after the search, which leaves the base
			// points at the origin.
			default:
				break;
		}
		// Shift the box down/right when the pointer lies above/left of it.
		Point pointerStart = new Point(position.getX(), position.getY());
		double totalHeight;
		// pointerStart is the tip of the pointer. When the tip is above the box, every box and
		// base point moves down by the gap, the tip goes to y = 0, and the full height is the box
		// height plus the gap. Otherwise the full height grows only when the tip is below the box:
		// a tip at y = 70 on a 50-high box gives 70, while a tip at y = 10 keeps 50.
		if (pointerStart.getY() < topLeft.getY()) {
			double deltaHeight = topLeft.getY() - pointerStart.getY();
			pointerStart = new Point(pointerStart.getX(), 0);
			totalHeight = viewHeight + deltaHeight;
			topLeft = new Point(topLeft.getX(), topLeft.getY() + deltaHeight);
			topRight = new Point(topRight.getX(), topRight.getY() + deltaHeight);
			bottomLeft = new Point(bottomLeft.getX(), bottomLeft.getY() + deltaHeight);
			bottomRight = new Point(bottomRight.getX(), bottomRight.getY() + deltaHeight);
			pointerTopLeft = new Point(pointerTopLeft.getX(), pointerTopLeft.getY() + deltaHeight);
			pointerTopRight = new Point(pointerTopRight.getX(), pointerTopRight.getY() + deltaHeight);
			pointerBottomLeft = new Point(pointerBottomLeft.getX(), pointerBottomLeft.getY() + deltaHeight);
			pointerBottomRight = new Point(pointerBottomRight.getX(), pointerBottomRight.getY() + deltaHeight);
		} else {
			totalHeight = Math.max(pointerStart.getY(), viewHeight);
		}
		double totalWidth;
		// The same rule applies on the horizontal axis; the vertical shift above leaves topLeft.x
		// at 0, so this test still compares against the box's left edge. A tip at (-20,10) on a
		// 100x50 box moves the box to x = 20, puts the tip at (0,10) and makes the full width 120.
		if (pointerStart.getX() < topLeft.getX()) {
			double deltaWidth = topLeft.getX() - pointerStart.getX();
			pointerStart = new Point(0, pointerStart.getY());
			topLeft = new Point(topLeft.getX() + deltaWidth, topLeft.getY());
			topRight = new Point(topRight.getX() + deltaWidth, topRight.getY());
			bottomLeft = new Point(bottomLeft.getX() + deltaWidth, bottomLeft.getY());
			bottomRight = new Point(bottomRight.getX() + deltaWidth, bottomRight.getY());
			pointerTopLeft = new Point(pointerTopLeft.getX() + deltaWidth, pointerTopLeft.getY());
			pointerTopRight = new Point(pointerTopRight.getX() + deltaWidth, pointerTopRight.getY());
			pointerBottomLeft = new Point(pointerBottomLeft.getX() + deltaWidth, pointerBottomLeft.getY());
			pointerBottomRight = new Point(pointerBottomRight.getX() + deltaWidth, pointerBottomRight.getY());
			totalWidth = viewWidth + deltaWidth;
		} else {
			totalWidth = Math.max(pointerStart.getX(), viewWidth);
		}
		// Derived from the totals so that both branches yield a delta, 20 wide and 0 high in the
		// example above; the fast path adds these back on later calls.
		double deltaHeight = totalHeight - viewHeight;
		double deltaWidth = totalWidth - viewWidth;
		_lastWidthDelta = deltaWidth;
		_lastHeightDelta = deltaHeight;
		// The property values are stored, not the resolved location and shifted tip, because those
		// are what the fast path compares against.
		_lastLocation = this.getPointerLocation();
		_lastPosition = this.getPointerPosition();
		// Any property event these writes raise reaches propertyUpdatedOverride, whose switch
		// matches none of these names, so measuring does not mark itself dirty.
		this.setActualPointerStartPosition(pointerStart);
		this.setActualPointerFirstPosition(pointerTopLeft);
		this.setActualPointerSecondPosition(pointerTopRight);
		this.setActualBoxWidth(viewWidth);
		this.setActualBoxHeight(viewHeight);
		this.setActualBoxFullWidth(totalWidth);
		this.setActualBoxFullHeight(totalHeight);
		this.setActualBoxTopLeftPosition(topLeft);
		this.setActualBoxTopRightPosition(topRight);
		this.setActualBoxBottomRightPosition(bottomRight);
		this.setActualBoxBottomLeftPosition(bottomLeft);
		// Five-point polygon: the inner point under the second base point, the second base point,
		// the tip, the first base point, then the inner point under the first. The values are read
		// back through the getters just written, so the tip is the shifted pointerStart.
		PointCollection pointerPoints = new PointCollection();
		pointerPoints.add(pointerBottomRight);
		pointerPoints.add(this.getActualPointerSecondPosition());
		pointerPoints.add(this.getActualPointerStartPosition());
		pointerPoints.add(this.getActualPointerFirstPosition());
		pointerPoints.add(pointerBottomLeft);
		this.setPointerPoints(pointerPoints);
		// The shapes are optional; when attached, each receives the same collection object that
		// was stored in the property.
		if (this.getPointerShape() != null) {
			this.getPointerShape().setPoints(pointerPoints);
		}
		// Three points only: the two sides meeting at the tip, without the base edge.
		PointCollection pointerOutlinePoints = new PointCollection();
		pointerOutlinePoints.add(this.getActualPointerSecondPosition());
		pointerOutlinePoints.add(this.getActualPointerStartPosition());
		pointerOutlinePoints.add(this.getActualPointerFirstPosition());
		this.setPointerOutlinePoints(pointerOutlinePoints);
		if (this.getPointerOutlineShape() != null) {
			this.getPointerOutlineShape().setPoints(pointerOutlinePoints);
		}
		// A collapsed pointer reports just the box size even though its geometry was still
		// computed and stored above; any other visibility reports the full size.
		if (this.getPointerVisibility() == Visibility.COLLAPSED) {
			return new Size(viewWidth, viewHeight);
		}
		return new Size(totalWidth, totalHeight);
	}
	/**
	 * Only sets the flag; render performs the remeasure.
	 */
	public void measureInvalid() {
		this.setIsMeasureInvalid(true);
	}
	private boolean _bound = false;
	/**
	 * Every registration follows one pattern: name, value type, owner, default value, and a
	 * callback that forwards old and new values to raisePropertyChanged under the matching name.
	 * The position defaults to the origin.
	 */
	public static DependencyProperty pointerPositionProperty = DependencyProperty.register(PointerPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The default inset keeps the pointer 7.5 units from the corner it is measured from.
	 */
	public static DependencyProperty pointerInsetProperty = DependencyProperty.register(PointerInsetPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(7.5, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerInsetPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The default distance between the two base points is 5.0.
	 */
	public static DependencyProperty pointerWidthProperty = DependencyProperty.register(PointerWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(5.0, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerWidthPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Defaults to VISIBLE, so measures report the full size including the pointer.
	 */
	public static DependencyProperty pointerVisibilityProperty = DependencyProperty.register(PointerVisibilityPropertyName, Visibility.class, PointerTooltip.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * AUTO lets measureCore pick the nearest anchor on each full measure.
	 */
	public static DependencyProperty pointerLocationProperty = DependencyProperty.register(PointerLocationPropertyName, PointerTooltipPointerLocation.class, PointerTooltip.class, new PropertyMetadata(PointerTooltipPointerLocation.AUTO, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerLocationPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The output properties below are written by measureCore and start at the origin or at 0.0.
	 */
	public static DependencyProperty actualPointerStartPositionProperty = DependencyProperty.register(ActualPointerStartPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualPointerStartPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualPointerFirstPositionProperty = DependencyProperty.register(ActualPointerFirstPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualPointerFirstPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualPointerSecondPositionProperty = DependencyProperty.register(ActualPointerSecondPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualPointerSecondPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxTopLeftPositionProperty = DependencyProperty.register(ActualBoxTopLeftPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxTopLeftPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxTopRightPositionProperty = DependencyProperty.register(ActualBoxTopRightPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxTopRightPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxBottomLeftPositionProperty = DependencyProperty.register(ActualBoxBottomLeftPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxBottomLeftPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxBottomRightPositionProperty = DependencyProperty.register(ActualBoxBottomRightPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0, 0), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxBottomRightPositionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxWidthProperty = DependencyProperty.register(ActualBoxWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxWidthPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxHeightProperty = DependencyProperty.register(ActualBoxHeightPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxHeightPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxFullHeightProperty = DependencyProperty.register(ActualBoxFullHeightPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxFullHeightPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualBoxFullWidthProperty = DependencyProperty.register(ActualBoxFullWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(ActualBoxFullWidthPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Both point collections start null and are created on the first full measure.
	 */
	public static DependencyProperty pointerPointsProperty = DependencyProperty.register(PointerPointsPropertyName, PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerPointsPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty pointerOutlinePointsProperty = DependencyProperty.register(PointerOutlinePointsPropertyName, PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((PointerTooltip)d).raisePropertyChanged(PointerOutlinePointsPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Reached through the handler the constructor adds to propertyUpdated. Only pointer position
	 * and visibility mark the measure dirty; inset, width, location and the Actual* outputs do
	 * not. The null check keeps the switch on a string from throwing for a null name.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		if (propertyName != null) {
			switch (propertyName) {
				case PointerPositionPropertyName:
					this.measureInvalid();
					break;
				case PointerVisibilityPropertyName:
					this.measureInvalid();
					break;
			}
		}
	}
	/**
	 * Called from every registered property callback. Plain listeners get only the name, while
	 * propertyUpdated listeners, including the constructor's handler, also get old and new values.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue) {
		if (this.getPropertyChanged() != null) {
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
		if (this.getPropertyUpdated() != null) {
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}
	/**
	 * Remeasures only when dirty, passing infinite width and height. The returned Size is
	 * discarded here, since the results live in the Actual* properties and point collections.
	 */
	public void render(double width, double height) {
		if (this.getIsMeasureInvalid()) {
			this.measureCore(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		}
		this.getView().render(width, height);
	}
	public Point setActualBoxBottomLeftPosition(Point value) {
		this.setValue(actualBoxBottomLeftPositionProperty, value);
		return value;
	}
	public Point setActualBoxBottomRightPosition(Point value) {
		this.setValue(actualBoxBottomRightPositionProperty, value);
		return value;
	}
	public double setActualBoxFullHeight(double value) {
		this.setValue(actualBoxFullHeightProperty, value);
		return value;
	}
	public double setActualBoxFullWidth(double value) {
		this.setValue(actualBoxFullWidthProperty, value);
		return value;
	}
	public double setActualBoxHeight(double value) {
		this.setValue(actualBoxHeightProperty, value);
		return value;
	}
	public Point setActualBoxTopLeftPosition(Point value) {
		this.setValue(actualBoxTopLeftPositionProperty, value);
		return value;
	}
	public Point setActualBoxTopRightPosition(Point value) {
		this.setValue(actualBoxTopRightPositionProperty, value);
		return value;
	}
	public double setActualBoxWidth(double value) {
		this.setValue(actualBoxWidthProperty, value);
		return value;
	}
	public Point setActualPointerFirstPosition(Point value) {
		this.setValue(actualPointerFirstPositionProperty, value);
		return value;
	}
	public Point setActualPointerSecondPosition(Point value) {
		this.setValue(actualPointerSecondPositionProperty, value);
		return value;
	}
	public Point setActualPointerStartPosition(Point value) {
		this.setValue(actualPointerStartPositionProperty, value);
		return value;
	}
	public ContentControl setContentControl(ContentControl value) {
		this._contentControl = value;
		return value;
	}
	/**
	 * Must be set before bind for binding to take effect; unbind clears it again.
	 */
	public EventProxy setEventSink(EventProxy value) {
		this._eventSink = value;
		return value;
	}
	protected boolean setIsMeasureInvalid(boolean value) {
		this._isMeasureInvalid = value;
		return value;
	}
	public double setPointerInset(double value) {
		this.setValue(pointerInsetProperty, value);
		return value;
	}
	public PointerTooltipPointerLocation setPointerLocation(PointerTooltipPointerLocation value) {
		this.setValue(pointerLocationProperty, value);
		return value;
	}
	public PointCollection setPointerOutlinePoints(PointCollection value) {
		this.setValue(pointerOutlinePointsProperty, value);
		return value;
	}
	public Polyline setPointerOutlineShape(Polyline value) {
		this._pointerOutlineShape = value;
		return value;
	}
	public PointCollection setPointerPoints(PointCollection value) {
		this.setValue(pointerPointsProperty, value);
		return value;
	}
	public Point setPointerPosition(Point value) {
		this.setValue(pointerPositionProperty, value);
		return value;
	}
	public Polygon setPointerShape(Polygon value) {
		this._pointerShape = value;
		return value;
	}
	public PointerTooltipStyle setPointerTooltipStyle(PointerTooltipStyle value) {
		this._pointerTooltipStyle = value;
		return value;
	}
	public Visibility setPointerVisibility(Visibility value) {
		this.setValue(pointerVisibilityProperty, value);
		return value;
	}
	public double setPointerWidth(double value) {
		this.setValue(pointerWidthProperty, value);
		return value;
	}
	public void setPropertyChanged(PropertyChangedEventHandler value) {
		this.propertyChanged = value;
	}
	public void setPropertyUpdated(PropertyUpdatedEventHandler value) {
		this.propertyUpdated = value;
	}
	public PointerTooltipView setView(PointerTooltipView value) {
		this._view = value;
		return value;
	}
	/**
	 * Acts only after a successful bind. The proxy is detached with the same key that bind used,
	 * and the sink reference is dropped whenever _bound was set.
	 */
	public void unbind() {
		if (this._bound) {
			if (this.getEventSink() != null && this.getView().getContainer() != null) {
				this._bound = false;
				this.getEventSink().unbindFromSource(this.getView().getContainer(), "pointerTooltip" + this.hashCode());
			}
			this.setEventSink(null);
		}
	}
}
