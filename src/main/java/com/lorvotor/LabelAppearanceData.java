/*
 * Holds the appearance settings of a text label (text, font, alignment, margins, brushes, angle,
 * opacity and visibility) as plain properties behind IVisualData. Each setter stores its argument
 * and returns it. scaleFromDevicePixels rewrites the four margins and the font size in place,
 * converting them out of device pixels, so calling it twice converts them twice. serialize then
 * writes the properties as a brace-delimited block of name: value lines, leaving out some unset
 * strings and embedding the extended brush's own serialized text.
 */
package com.lorvotor;

import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.media.Color;

public class LabelAppearanceData implements IVisualData
{
    private double _angle;

    public double getAngle()
    {
        return _angle;
    }

    /**
     * Like every setter here, it returns the value just stored, so a set can be used inside an
     * expression.
     */
    public double setAngle(double value)
    {
        return this._angle = value;
    }

    private String _font;

    public String getFont()
    {
        return _font;
    }

    public String setFont(String value)
    {
        return this._font = value;
    }

    private String _fontFamily;

    public String getFontFamily()
    {
        return _fontFamily;
    }

    public String setFontFamily(String value)
    {
        return this._fontFamily = value;
    }

    private double _fontSize;

    public double getFontSize()
    {
        return _fontSize;
    }

    public double setFontSize(double value)
    {
        return this._fontSize = value;
    }

    private String _fontStretch;

    public String getFontStretch()
    {
        return _fontStretch;
    }

    public String setFontStretch(String value)
    {
        return this._fontStretch = value;
    }

    private String _fontStyle;

    public String getFontStyle()
    {
        return _fontStyle;
    }

    public String setFontStyle(String value)
    {
        return this._fontStyle = value;
    }

    private String _fontWeight;

    public String getFontWeight()
    {
        return _fontWeight;
    }

    public String setFontWeight(String value)
    {
        return this._fontWeight = value;
    }

    private String _horizontalAlignment;

    public String getHorizontalAlignment()
    {
        return _horizontalAlignment;
    }

    public String setHorizontalAlignment(String value)
    {
        return this._horizontalAlignment = value;
    }

    /**
     * The plain color form of the label brush; serialize writes it alongside the extended brush,
     * and either may be null.
     */
    private Color _labelBrush;

    public Color getLabelBrush()
    {
        return _labelBrush;
    }

    public Color setLabelBrush(Color value)
    {
        return this._labelBrush = value;
    }

    /**
     * The richer brush description; when present, its own serialize output is embedded verbatim in
     * this object's text.
     */
    private BrushAppearanceData _labelBrushExtended;

    public BrushAppearanceData getLabelBrushExtended()
    {
        return _labelBrushExtended;
    }

    public BrushAppearanceData setLabelBrushExtended(BrushAppearanceData value)
    {
        return this._labelBrushExtended = value;
    }

    private double _marginBottom;

    public double getMarginBottom()
    {
        return _marginBottom;
    }

    public double setMarginBottom(double value)
    {
        return this._marginBottom = value;
    }

    private double _marginLeft;

    public double getMarginLeft()
    {
        return _marginLeft;
    }

    public double setMarginLeft(double value)
    {
        return this._marginLeft = value;
    }

    private double _marginRight;

    public double getMarginRight()
    {
        return _marginRight;
    }

    public double setMarginRight(double value)
    {
        return this._marginRight = value;
    }

    private double _marginTop;

    public double getMarginTop()
    {
        return _marginTop;
    }

    public double setMarginTop(double value)
    {
        return this._marginTop = value;
    }

    private double _opacity;

    public double getOpacity()
    {
        return _opacity;
    }

    public double setOpacity(double value)
    {
        return this._opacity = value;
    }

    private String _text;

    public String getText()
    {
        return _text;
    }

    public String setText(String value)
    {
        return this._text = value;
    }

    private String _textAlignment;

    public String getTextAlignment()
    {
        return _textAlignment;
    }

    public String setTextAlignment(String value)
    {
        return this._textAlignment = value;
    }

    private String _textPosition;

    public String getTextPosition()
    {
        return _textPosition;
    }

    public String setTextPosition(String value)
    {
        return this._textPosition = value;
    }

    private String _textWrapping;

    public String getTextWrapping()
    {
        return _textWrapping;
    }

    public String setTextWrapping(String value)
    {
        return this._textWrapping = value;
    }

    private String _verticalAlignment;

    public String getVerticalAlignment()
    {
        return _verticalAlignment;
    }

    public String setVerticalAlignment(String value)
    {
        return this._verticalAlignment = value;
    }

    /**
     * A primitive boolean, so a new instance starts with visibility false until set.
     */
    private boolean _visibility;

    public boolean getVisibility()
    {
        return _visibility;
    }

    public boolean setVisibility(boolean value)
    {
        return this._visibility = value;
    }

    /**
     * Only margins and font size are converted; angle, opacity and the text settings are unit-free
     * or not measured in pixels and stay as they are.
     */
    public void scaleFromDevicePixels(VisualDataPixelScalingOptions scalingOptions)
    {
        // Each margin is read, converted by DeviceUtils and written back, so the object's values
        // change in place rather than being returned.
        this.setMarginLeft(DeviceUtils.fromPixelUnits(this.getMarginLeft()));
        this.setMarginTop(DeviceUtils.fromPixelUnits(this.getMarginTop()));
        this.setMarginRight(DeviceUtils.fromPixelUnits(this.getMarginRight()));
        this.setMarginBottom(DeviceUtils.fromPixelUnits(this.getMarginBottom()));
        // Font size goes through a separate font-specific conversion, not the one used for
        // margins.
        this.setFontSize(DeviceUtils.fromFontPixelUnits(this.getFontSize()));
    }


    /**
     * Builds the text line by line; every entry but the last ends with a comma, so the closing
     * brace follows fontSize directly.
     */
    public String serialize()
    {
        IGStringBuilder sb = new IGStringBuilder();
        sb.appendLine("{");
        // Text is always written, in single quotes; a null text becomes an empty pair of quotes,
        // e.g. text: ''.
        sb.appendLine("text: '" + (this.getText() != null ? this.getText() : "") + "', ");

        // Alignment and wrapping are optional: a null value omits the whole entry rather than
        // writing null.
        if (this.getTextAlignment() != null)
        {
            sb.appendLine("textAlignment: \"" + this.getTextAlignment() + "\", ");
        }
        if (this.getTextWrapping() != null)
        {
            sb.appendLine("textWrapping: \"" + this.getTextWrapping() + "\", ");
        }

        // A missing brush is written as the bare word null, so the key is always present, unlike
        // the optional string entries.
        sb.appendLine("labelBrush: " + (this.getLabelBrush() != null ? AppearanceHelper.serializeColor(this.getLabelBrush()) : "null") + ", ");
        sb.appendLine("labelBrushExtended: " + (this.getLabelBrushExtended() != null ? this.getLabelBrushExtended().serialize() : "null") + ", ");

        // Numeric fields are written unconditionally with Java's default double formatting, e.g.
        // an angle of 45 appears as angle: 45.0.
        sb.appendLine("angle: " + this.getAngle() + ", ");
        sb.appendLine("marginLeft: " + this.getMarginLeft() + ", ");
        sb.appendLine("marginRight: " + this.getMarginRight() + ", ");
        sb.appendLine("marginTop: " + this.getMarginTop() + ", ");
        sb.appendLine("marginBottom: " + this.getMarginBottom() + ", ");
        sb.appendLine("opacity: " + this.getOpacity() + ", ");
        // The boolean is spelled out as true or false without quotes.
        sb.appendLine("visibility: " + (this.getVisibility() ? "true" : "false") + ", ");

        // Both alignment entries follow the same rule as textAlignment: written in double quotes
        // only when non-null.
        if (this.getHorizontalAlignment() != null)
        {
            sb.appendLine("horizontalAlignment: \"" + this.getHorizontalAlignment() + "\", ");
        }

        if (this.getVerticalAlignment() != null)
        {
            sb.appendLine("verticalAlignment: \"" + this.getVerticalAlignment() + "\", ");
        }

        if (this.getFont() != null)
        {
            sb.appendLine("font: \"" + this.getFont() + "\",");
        }

        if (this.getFontFamily() != null)
        {
            sb.appendLine("fontFamily: \"" + this.getFontFamily() + "\",");
        }

        // Unlike font and fontFamily above, the weight, style and stretch entries are written even
        // when their values are null.
        sb.appendLine("fontWeight: \"" + this.getFontWeight() + "\",");
        sb.appendLine("fontStyle: \"" + this.getFontStyle() + "\",");
        sb.appendLine("fontStretch: \"" + this.getFontStretch() + "\",");
        // The last entry has no trailing comma, so it must stay directly before the closing brace.
        sb.appendLine("fontSize: " + this.getFontSize());
        sb.appendLine("}");
        return sb.toString();
    }
}
