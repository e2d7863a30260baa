/*
 * Category-axis variant of the axis renderer. It picks which item labels major ticks, sets the
 * major interval and the range of major indices from a linear category snapper, and draws
 * per-group minor lines. Category settings are read from CategoryAxisRenderingParameters. When the
 * parameters are not of that type, getLabel returns null and the snapper falls back to MODE0.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;

public class CategoryAxisRenderer extends AxisRendererBase {
    public CategoryAxisRenderer(AxisLabelManager labelManager) {
        super(labelManager);
    }

    /**
     * Does nothing in MODE0 or when there are no groups. Otherwise, for each of the floor(step)
     * positions and each group, it draws one minor line at the group centre, negated on inverted
     * axes, plus the scaled position iter_i + index * step. The minor rendering info is current
     * only while each line is drawn.
     */
    private void renderMinorLines(AxisRenderingParametersBase parameters, double step, int numLines, double stepOffset, int index, double x) {
        CategoryAxisRenderingParameters categoryParams = (CategoryAxisRenderingParameters) Caster.dynamicCast(parameters, CategoryAxisRenderingParameters.class);
        if (categoryParams.getCategoryMode() == CategoryMode.MODE0) {
            return;
        }

        if (categoryParams.getMode2GroupCount() == 0) {
            return;
        }

        int iter_i = 0;
        while (iter_i < (int) step) {
            int iter_m = 0;
            while (iter_m < categoryParams.getMode2GroupCount()) {
                double x1 = getGetGroupCenter().invoke(iter_m, parameters.getWindowRect(), parameters.getViewportRect());
                if (categoryParams.getIsInverted()) {
                    x1 = -x1;
                }

                x1 += getScaling().invoke(parameters, (iter_i + (index * step)));
                parameters.setCurrentRenderingInfo(parameters.getMinorRenderingInfo());
                getLine().invoke(parameters, parameters.getMinor(), x1);
                parameters.setCurrentRenderingInfo(null);
                iter_m++;
            }

            iter_i++;
        }
    }

    protected Object getLabel(AxisRenderingParametersBase parameters, double y, int majorIter, double majorPerMinorDelta) {
        CategoryAxisRenderingParameters categoryAxisRenderingParameters = ((CategoryAxisRenderingParameters) Caster.dynamicCast(parameters, CategoryAxisRenderingParameters.class));
        if (categoryAxisRenderingParameters == null) {
            return null;
        }

        // Maps a major tick to an item index. With a delta of at least 1, index = majorIter *
        // floor(delta); majorIter 3 with delta 2.5 gives 6.
        int index = majorIter;
        if (majorPerMinorDelta >= 1.0d) {
            index = majorIter * (int) Math.floor(majorPerMinorDelta);
        } else {
            // With a delta below 1, only ticks where majorIter * delta is a whole number get a
            // label. For delta 0.5, majorIter 4 gives 2, while majorIter 3 gives 1.5, whose
            // doubled value leaves remainder 1, so index -1 and no label.
            double intMult = (double) majorIter * majorPerMinorDelta;
            if (((double) 2 * intMult) % ((double) 2) == ((double) 0)) {
                index = (int) Math.floor(intMult);
            } else {
                index = -1;
            }
        }

        // Wrap-around skips only the upper bound of the range check. With count 5,
        // index 12 folds to 7 and then 2.
        if (categoryAxisRenderingParameters.getCount() > 0 && (index >= 0) && ((index < categoryAxisRenderingParameters.getCount()) || categoryAxisRenderingParameters.getWrapAround())) {
            // Repeatedly subtracts the count, so any positive index lands in range, not just one
            // within a single wrap.
            while (index >= categoryAxisRenderingParameters.getCount() && categoryAxisRenderingParameters.getWrapAround()) {
                index -= categoryAxisRenderingParameters.getCount();
            }

            return getGetLabelForItem().invoke(index);
        }

        return null;
    }

    /**
     * Results come back through the ByRefParam arguments. A value of -1 in either range override
     * means no override, so the snapper's interval and minor count are used.
     */
    public void getSnapperInfoInternal(AxisRenderingParametersBase parameters, ByRefParam<Double> interval, ByRefParam<Integer> minorCount, ByRefParam<Integer> firstMajorIndex, ByRefParam<Integer> lastMajorIndex) {
        CategoryAxisRenderingParameters catParams = (CategoryAxisRenderingParameters) Caster.dynamicCast(parameters, CategoryAxisRenderingParameters.class);
        CategoryMode mode = CategoryMode.MODE0;
        if (catParams != null) {
            mode = catParams.getCategoryMode();
        }

        LinearCategorySnapper snapper = new LinearCategorySnapper(parameters.getCurrentRangeInfo().getVisibleMinimum(), parameters.getCurrentRangeInfo().getVisibleMaximum(), parameters.getCurrentRangeInfo().getResolution(), parameters.getInterval(), mode);
        interval.value = snapper.getInterval();
        if (parameters.getCurrentRangeInfo().getIntervalOverride() != -1.0d) {
            interval.value = parameters.getCurrentRangeInfo().getIntervalOverride();
        }

        // The major indices are counted from the actual minimum in steps of the interval, with the
        // lower end floored and the upper end ceiled so that partly visible intervals are
        // included. A visible range of 2 to 9 with minimum 0 and interval 2 gives first index 1
        // and last index 5.
        double smallIndex = Math.floor((parameters.getCurrentRangeInfo().getVisibleMinimum() - parameters.getActualMinimumValue()) / interval.value);
        double bigIndex = Math.ceil((parameters.getCurrentRangeInfo().getVisibleMaximum() - parameters.getActualMinimumValue()) / interval.value);
        firstMajorIndex.value = (int) smallIndex;
        lastMajorIndex.value = (int) bigIndex;
        minorCount.value = snapper.getMinorCount();
        if (parameters.getCurrentRangeInfo().getMinorCountOverride() != -1) {
            minorCount.value = parameters.getCurrentRangeInfo().getMinorCountOverride();
        }
    }
}
