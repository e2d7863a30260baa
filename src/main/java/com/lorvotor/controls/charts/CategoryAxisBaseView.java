/*
 * View for category axes. On top of the base axis view, it keeps its implementation typed for
 * category access and turns new category items into labels.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.controls.TextBlock;

public class CategoryAxisBaseView extends AxisView {
    private CategoryAxisBaseImplementation _categoryModel;

    public CategoryAxisBaseView(CategoryAxisBaseImplementation implementation) {
        super(implementation);
        setCategoryModel(implementation);
    }

    /**
     * For each item, a FrameworkElement is added to the label panel as it is. Any other item is
     * written as text into the model's text block at the same index, and null becomes an empty
     * string. The model needs a text block at every index that holds a non-element item. Only the
     * text labels are counted: the items "A", an element and null set text blocks 0 and 2 and
     * return 2.
     */
    public int addLabels(List__1<Object> newItems) {
        int labelsAdded = 0;
        for (int index = 0; index < newItems.getCount(); index++) {
            FrameworkElement frameworkElement = (FrameworkElement) Caster.dynamicCast(newItems.inner[index], FrameworkElement.class);
            if (frameworkElement == null) {
                TextBlock textBlock = (TextBlock) Caster.dynamicCast(getModel().getTextBlocks().getItem(index), TextBlock.class);
                textBlock.setText(newItems.inner[index] == null ? "" : newItems.inner[index].toString());
                labelsAdded++;
            } else {
                getLabelPanel().getChildren().add(frameworkElement);
            }
        }

        return labelsAdded;
    }

    protected CategoryAxisBaseImplementation getCategoryModel() {
        return this._categoryModel;
    }

    protected CategoryAxisBaseImplementation setCategoryModel(CategoryAxisBaseImplementation implementation) {
        this._categoryModel = implementation;
        return implementation;
    }
}
