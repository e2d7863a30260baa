/*
 * Base shape element carrying the paint and hit-test settings its subclasses share: fill and
 * stroke brushes, stroke thickness, a dash pattern and dash cap, and whether hit testing sees it.
 * Each setter stores the value and returns it unchanged, so a call can be used inline.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

public class Shape extends FrameworkElement {
	/**
	 * Fill and stroke both start null, so a new shape has no brush for either until one is set.
	 */
	private Brush _fill = null;
	public Brush getFill() {
		return _fill;
	}
	public Brush setFill(Brush value) {
		_fill = value;
		return value;
	}
	private boolean _isHitTestVisible;
	public boolean getIsHitTestVisible() {
		return _isHitTestVisible;
	}
	public boolean setIsHitTestVisible(boolean value) {
		_isHitTestVisible = value;
		return value;
	}
	private Brush _stroke = null;
	public Brush getStroke() {
		return _stroke;
	}
	public Brush setStroke(Brush value) {
		_stroke = value;
		return value;
	}
	private DoubleCollection _strokeDashArray;
	public DoubleCollection getStrokeDashArray() {
		return _strokeDashArray;
	}
	public DoubleCollection setStrokeDashArray(DoubleCollection value) {
		_strokeDashArray = value;
		return value;
	}
	private int _strokeDashCap;
	public int getStrokeDashCap() {
		return _strokeDashCap;
	}
	public int setStrokeDashCap(int value) {
		_strokeDashCap = value;
		return value;
	}
	private double _strokeThickness;
	public double getStrokeThickness() {
		return _strokeThickness;
	}
	public double setStrokeThickness(double value) {
		_strokeThickness = value;
		return value;
	}
}
