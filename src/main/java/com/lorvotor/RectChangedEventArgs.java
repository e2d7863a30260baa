/*
 * Carries the old and new rectangle of a rect-change notification; the setters are private, so
 * both values are fixed once the constructor stores them.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.Rect;

public class RectChangedEventArgs extends EventArgs {

    private Rect _oldRect;

    public Rect getOldRect() {
        return this._oldRect;
    }

    private Rect setOldRect(Rect value) {
        return this._oldRect = value;
    }

    private Rect _newRect;

    public Rect getNewRect() {
        return this._newRect;
    }

    private Rect setNewRect(Rect value) {
        return this._newRect = value;
    }

    public RectChangedEventArgs(Rect oldRect, Rect newRect) {
        this.setOldRect(oldRect);
        this.setNewRect(newRect);
    }
}
