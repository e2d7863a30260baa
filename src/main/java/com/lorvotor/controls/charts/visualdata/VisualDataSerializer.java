/*
 * Turns a Rect into object-literal text. The four fields are joined by Java's string concatenation
 * of doubles, so a whole number still prints with ".0".
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.system.uicore.Rect;

/**
 * Writes the shared parts of exported visual data in the same object-literal style the visual
 * data classes use.
 */
public class VisualDataSerializer
{
    /**
     * A rect as "{ left: 1.0, top: 2.0, width: 3.0, height: 4.0}"; null gives "null".
     */
    public static String serialize(Rect rect)
    {
        if (rect == null)
            return "null";

        return "{ left: " + rect._left + ", top: " + rect._top + ", width: " + rect._width + ", height: " + rect._height + "}";
    }
}
