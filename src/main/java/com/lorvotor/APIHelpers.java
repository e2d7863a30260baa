/*
 * Converts lengths between pixels and other TypedValue units using the system display metrics, and
 * reads a font size from a semicolon-separated string.
 */
package com.lorvotor;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class APIHelpers {
    public APIHelpers() {
    }

    /**
     * Divides by the pixel size of 2 units. With dip units at density 3 that size is 6 px, so 30
     * px gives 10.
     */
    public static double fromPixelUnits(int unit, double pixels) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return pixels * (2.0 / TypedValue.applyDimension(unit, 2.0F, metrics));
    }

    public static double get12FontSize() {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this returns 12 sp expressed in pixels.
        return toPixelUnits(2, 12.0);
    }

    /**
     * Takes the second field as the size, so "Arial;14" gives 14.0 with no unit conversion. With
     * fewer than two fields, or a value that does not parse, it falls back to 12 sp in pixels.
     */
    public static double getFontSize(String fontValue) {
        String[] split = fontValue.split(";");
        if (split.length < 2) {
            return get12FontSize();
        } else {
            try {
                double fontSizePoint = Double.parseDouble(split[1]);
                return (float)fontSizePoint;
            } catch (Exception e) {
                return get12FontSize();
            }
        }
    }

    public static double toMarginPixelUnits(int unit, double dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(unit, (float)dp, metrics);
    }

    public static double toPixelUnits(int unit, double dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(unit, (float)dp, metrics);
    }
}
