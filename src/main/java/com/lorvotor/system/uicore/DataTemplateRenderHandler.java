/*
 * Multicast render handler: subclasses implement invoke(info), and combineCore and removeCore
 * create a new anonymous handler whose delegate list is built from the two operands by
 * combineLists or removeLists.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class DataTemplateRenderHandler extends Delegate
{
    public Delegate combineCore(Delegate a, Delegate b) {
        DataTemplateRenderHandler x = (DataTemplateRenderHandler)a;
        DataTemplateRenderHandler y = (DataTemplateRenderHandler)b;
        
        DataTemplateRenderHandler r = new DataTemplateRenderHandler() {
            // Forwards one DataTemplateRenderInfo to every listed handler in list order; with an
            // empty list nothing is called.
            public void invoke(DataTemplateRenderInfo info) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((DataTemplateRenderHandler)this.getDelegateList().get(i)).invoke(info);
                }
            }
        };
        
        combineLists(r,x,y);
        
        return r;
    }

    public abstract void invoke(DataTemplateRenderInfo info);

    public Delegate removeCore(Delegate a, Delegate b) {
        DataTemplateRenderHandler x = (DataTemplateRenderHandler)a;
        DataTemplateRenderHandler y = (DataTemplateRenderHandler)b;
        
        DataTemplateRenderHandler r = new DataTemplateRenderHandler() {
            public void invoke(DataTemplateRenderInfo info) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((DataTemplateRenderHandler)this.getDelegateList().get(i)).invoke(info);
                }
            }
        };
        
        removeLists(r,x,y);
        
        // Returns null if the first operand's delegate list has no entries; otherwise returns the
        // new handler.
        if (x.getDelegateList().size() < 1) {
            return null;
        } else {
            return r;
        }
    }
}
