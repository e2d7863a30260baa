/*
 * Each callback receives its own info object from the uicore package. measure gets a
 * DataTemplateMeasureInfo, render gets a DataTemplateRenderInfo, and both pass calls get a
 * DataTemplatePassInfo.
 */
package com.lorvotor.graphics;

import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

/**
 * Public drawing template: the chart asks it for the size of an item (measure), has it draw the
 * item (render), and tells it when a pass over the items starts and ends.
 */
public interface CustomRenderTemplate {

    void measure(DataTemplateMeasureInfo info);

    void render(DataTemplateRenderInfo info);

    void startPass(DataTemplatePassInfo info);

    void endPass(DataTemplatePassInfo info);

}
