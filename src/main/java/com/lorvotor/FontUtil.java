/*
 * Reads font descriptions written as "family;size" strings and converts scale-independent sizes to
 * pixels through the system display metrics.
 */
package com.lorvotor;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.util.StringHelper;

public class FontUtil {

    public FontUtil() {
    }

    /**
     * Without a ';' the result is 12 sp converted to pixels. With one, the second field is parsed
     * and returned as given, without conversion, and a non-numeric size throws
     * NumberFormatException.
     */
    public static double getCurrentFontHeight(String font) {
        float with = 12f;
        float param = (float) getPixelFontSize(with);
        float height = param;
        if (font.contains(";")){
            String[] font_params = StringHelper.split(font, ';');
            height = (float)Double.parseDouble(font_params[1]);
        }
        return height;
    }

    /**
     * Casts the argument to ComponentContainer, so any other type throws ClassCastException.
     */
    public static String getFont(Object container)     {
        ComponentContainer componentContainer = (ComponentContainer) container;
        return componentContainer.getCurrentFont();
    }

    /**
     * A null font falls back to "Verdana;12". Without a ';' the whole string becomes the family
     * and the size stays 12. The size is stored as given, not converted to pixels.
     */
    public static FontInfo getFontInfo(FrameworkElement element, Object currentFont) {
        FontInfo fontInfo = new FontInfo();

        String font = (String) currentFont;
        if (font == null)
            font = "Verdana;12";

        float height = 12f;
        String family = font;
        if (font.contains(";")) { // divide it
            String[] font_params = StringHelper.split(font, ';');
            height = (float)Double.parseDouble(font_params[1]);
            family = font_params[0];
        }

        fontInfo.setFontFamily(family);
        fontInfo.setFontSize(height);

        return fontInfo;
    }

    /**
     * Scales by the system-wide display metrics, not those of any particular context.
     */
    public static double getPixelFontSize(double fontSize) {
        return Double.valueOf(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        (float) fontSize,
                        Resources.getSystem().getDisplayMetrics()));
    }

}
