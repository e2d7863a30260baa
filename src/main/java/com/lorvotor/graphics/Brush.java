/*
 * Abstract base with no state; a subclass only has to report its BrushType.
 */
package com.lorvotor.graphics;

/**
 * Public brush of the chart API. Each kind names itself through getBrushType, which
 * APIConverters reads to turn it into the renderer's brush.
 */
public abstract class Brush {

    public Brush() {
    }

    public abstract BrushType getBrushType();

}
