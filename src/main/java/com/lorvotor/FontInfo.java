/*
 * Holds font properties as plain get/set pairs, where each setter stores the value and returns it.
 */
package com.lorvotor;

public class FontInfo {
    /**
     * Size and line height start as NaN, which marks them as not set, since a double cannot be
     * null.
     */
    public FontInfo() {
        this.setFontSize(Double.NaN);
        this.setLineHeight(Double.NaN);
    }

    private String _fontFamily;

    public String getFontFamily() {
        return this._fontFamily;
    }

    private double _fontSize;

    public double getFontSize() {
        return this._fontSize;
    }

    private String _fontStretch;

    public String getFontStretch() {
        return this._fontStretch;
    }

    private String _fontStyle;

    public String getFontStyle() {
        return this._fontStyle;
    }

    private String _fontVariant;

    public String getFontVariant() {
        return this._fontVariant;
    }

    private String _fontWeight;

    public String getFontWeight() {
        return this._fontWeight;
    }

    private double _lineHeight;

    public double getLineHeight() {
        return this._lineHeight;
    }

    public String setFontFamily(String value) {
        this._fontFamily = value;
        return value;
    }

    public double setFontSize(double value) {
        this._fontSize = value;
        return value;
    }

    public String setFontStretch(String value) {
        this._fontStretch = value;
        return value;
    }

    public String setFontStyle(String value) {
        this._fontStyle = value;
        return value;
    }

    public String setFontVariant(String value) {
        this._fontVariant = value;
        return value;
    }

    public String setFontWeight(String value) {
        this._fontWeight = value;
        return value;
    }

    public double setLineHeight(double value) {
        this._lineHeight = value;
        return value;
    }
}
