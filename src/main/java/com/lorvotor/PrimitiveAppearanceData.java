/*
 * Holds the mutable appearance of one primitive shape: fill and stroke colors, optional extended
 * brush data, stroke thickness, visibility, opacity, canvas position, z-index and dash settings.
 * The two scaling methods rewrite stored values in place, so calling either one twice compounds
 * the conversion, while serialize only reads. Every setter stores the value and returns it, so an
 * assignment can be used as an expression or chained.
 */
package com.lorvotor;

import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Color;

public class PrimitiveAppearanceData implements IVisualData {

    private Color _fill;

    public Color getFill() {
        return this._fill;
    }

    public Color setFill(Color value) {
        return this._fill = value;
    }

    private Color _stroke;

    public Color getStroke() {
        return this._stroke;
    }

    public Color setStroke(Color value) {
        return this._stroke = value;
    }

    private BrushAppearanceData _strokeExtended;

    public BrushAppearanceData getStrokeExtended() {
        return this._strokeExtended;
    }

    public BrushAppearanceData setStrokeExtended(BrushAppearanceData value) {
        return this._strokeExtended = value;
    }

    private BrushAppearanceData _fillExtended;

    public BrushAppearanceData getFillExtended() {
        return this._fillExtended;
    }

    public BrushAppearanceData setFillExtended(BrushAppearanceData value) {
        return this._fillExtended = value;
    }

    private double _strokeThickness;

    public double getStrokeThickness() {
        return this._strokeThickness;
    }

    public double setStrokeThickness(double value) {
        return this._strokeThickness = value;
    }

    private Visibility _visibility;

    public Visibility getVisibility() {
        return this._visibility;
    }

    public Visibility setVisibility(Visibility value) {
        return this._visibility = value;
    }

    private double _opacity;

    public double getOpacity() {
        return this._opacity;
    }

    public double setOpacity(double value) {
        return this._opacity = value;
    }

    private double _canvasLeft;

    public double getCanvasLeft() {
        return this._canvasLeft;
    }

    public double setCanvasLeft(double value) {
        return this._canvasLeft = value;
    }

    private double _canvasTop;

    public double getCanvasTop() {
        return this._canvasTop;
    }

    public double setCanvasTop(double value) {
        return this._canvasTop = value;
    }

    private int _canvaZIndex;

    public int getCanvaZIndex() {
        return this._canvaZIndex;
    }

    public int setCanvaZIndex(int value) {
        return this._canvaZIndex = value;
    }

    private int _dashCap;

    public int getDashCap() {
        return this._dashCap;
    }

    public int setDashCap(int value) {
        return this._dashCap = value;
    }

    private ArrayList _dashArray;

    public ArrayList getDashArray() {
        return this._dashArray;
    }

    public ArrayList setDashArray(ArrayList value) {
        return this._dashArray = value;
    }

    public PrimitiveAppearanceData() {
    }

    /**
     * Converts the canvas position into a fraction of the viewport: left 150 in a viewport with
     * left 100 and width 200 becomes (150 - 100) / 200 = 0.25. A zero width or height gives an
     * infinite or NaN coordinate under double arithmetic. Only the position fields are changed
     * here.
     */
    public void scaleByViewport(Rect viewport) {
        this.setCanvasLeft((this.getCanvasLeft() - viewport._left) / viewport._width);
        this.setCanvasTop((this.getCanvasTop() - viewport._top) / viewport._height);
    }

    /**
     * Only stroke thickness is converted, through DeviceUtils.fromPixelUnits; the options argument
     * is not read here.
     */
    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options) {
        this.setStrokeThickness(DeviceUtils.fromPixelUnits(this.getStrokeThickness()));
    }

    /**
     * Builds a brace-wrapped text form with one field per line, each entry ending in ", " except
     * the final dashCap entry. Null colors and brushes are written as the literal null. Colors go
     * through AppearanceHelper and brushes through their own serialize. Numbers use Java's default
     * double or int text, such as 2.0.
     */
    public String serialize() {
        IGStringBuilder s = new IGStringBuilder();
        s.appendLine("{");
        s.appendLine("stroke: " + (this.getStroke() != null ? AppearanceHelper.serializeColor(this.getStroke()) : "null") + ", ");
        s.appendLine("fill: " + (this.getFill() != null ? AppearanceHelper.serializeColor(this.getFill()) : "null") + ", ");
        s.appendLine("strokeExtended: " + (this.getStrokeExtended() != null ? this.getStrokeExtended().serialize() : "null") + ", ");
        s.appendLine("fillExtended: " + (this.getFillExtended() != null ? this.getFillExtended().serialize() : "null") + ", ");
        s.appendLine("strokeThickness: " + (this.getStrokeThickness() + ", "));
        // Only VISIBLE yields true; any other value, including null, is written as false.
        s.appendLine("visibility: " + (this.getVisibility() == Visibility.VISIBLE ? "true" : "false") + ", ");
        s.appendLine("opacity: " + (this.getOpacity() + ", "));
        s.appendLine("canvasLeft: " + (this.getCanvasLeft() + ", "));
        s.appendLine("canvasTop: " + (this.getCanvasTop() + ", "));
        s.appendLine("canvasZIndex: " + (this.getCanvaZIndex() + ", "));
        s.appendLine("dashArray: " + "null, ");
        s.appendLine("dashCap: " + this.getDashCap());
        s.appendLine("}");
        return s.toString();
    }
}
