/*
 * Multicast measure handler: subclasses implement invoke(info), and combineCore and removeCore
 * build a new anonymous handler whose delegate list is filled from the two operands by the
 * inherited combineLists or removeLists.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

/**
 * Provides a custom implementation for determining the desired sizes of an object.
 *
 */
public abstract class DataTemplateMeasureHandler extends Delegate
{
    public Delegate combineCore(Delegate a, Delegate b) {
        DataTemplateMeasureHandler x = (DataTemplateMeasureHandler)a;
        DataTemplateMeasureHandler y = (DataTemplateMeasureHandler)b;
        
        DataTemplateMeasureHandler r = new DataTemplateMeasureHandler() {

            // Passes the same DataTemplateMeasureInfo to every listed handler in list order, so a
            // change one handler makes to info is seen by the handlers after it.
            public void invoke(DataTemplateMeasureInfo info) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((DataTemplateMeasureHandler)this.getDelegateList().get(i)).invoke(info);
                }
            }

        };
        
        combineLists(r,x,y);
        
        return r;
    }

    public abstract void invoke(DataTemplateMeasureInfo info);

	public Delegate removeCore(Delegate a, Delegate b) {
        DataTemplateMeasureHandler x = (DataTemplateMeasureHandler)a;
        DataTemplateMeasureHandler y = (DataTemplateMeasureHandler)b;
        
        DataTemplateMeasureHandler r = new DataTemplateMeasureHandler() {

            public void invoke(DataTemplateMeasureInfo info) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((DataTemplateMeasureHandler)this.getDelegateList().get(i)).invoke(info);
                }
            }

        };
        
        removeLists(r,x,y);
        
        // Returns null when the first operand's list has no entries, and the new handler
        // otherwise.
        if (x.getDelegateList().size() < 1) {
            return null;
        } else {
            return r;
        }
    }

}
