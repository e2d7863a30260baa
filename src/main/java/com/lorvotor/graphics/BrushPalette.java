/*
 * The brushes live in a mutable list that getBrushes hands out directly, so callers fill the
 * palette through it.
 */
package com.lorvotor.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of brushes that a chart hands out in turn, for example one per pie slice.
 */
public class BrushPalette {

    private List<Brush> _brushes = new ArrayList<Brush>();

    public BrushPalette() {
    }

    public List<Brush> getBrushes() {
        return _brushes;
    }
}
