/*
 * Two overloads copy brushes one by one between a BrushPalette and a BrushCollection. Each brush
 * goes through APIConverters.convertBrush and the order is kept; null in gives null out.
 */
package com.lorvotor;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;

/**
 * Converts between the public brush palette and the implementations' brush collection.
 */
public class DVAPIConverters {

    public static BrushPalette convertBrushCollection(BrushCollection brushes) {
        if (brushes == null) {
            return null;
        }
        // An empty collection gives an empty palette, not null.
        BrushPalette palette = new BrushPalette();
        for (int i = 0; i < brushes.getCount(); i++) {
            palette.getBrushes().add(APIConverters.convertBrush(brushes.getItem(i)));
        }
        return palette;
    }

    public static BrushCollection convertBrushCollection(BrushPalette palette) {
        if (palette == null) {
            return null;
        }
        BrushCollection brushes = new BrushCollection();
        for (Brush brush : palette.getBrushes()) {
            brushes.add(APIConverters.convertBrush(brush));
        }
        return brushes;
    }
}
