/*
 * Applies colors and weekday abbreviations to parts of an inflated calendar layout. Each method
 * finds its target view under the given root by id and changes only that view. A color of 0 is
 * treated as unset, so the view keeps what it already has.
 */
package com.priritix.controls;

import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.R;

import java.util.ArrayList;
import java.util.List;

final class CalendarStyler {
    public static void setAbbreviationsBarColor(View root, int color) {
        if (color == 0)
            return;

        View bar = root.findViewById(R.id.abbreviationsBar);
        bar.setBackgroundColor(color);
    }

    /**
     * Fills the seven fixed weekday labels, Monday to Sunday, with the resource abbreviations
     * rotated by firstDayOfWeek. The text color changes only when color is nonzero.
     */
    public static void applyAbbreviationLabels(View root, int color, int firstDayOfWeek) {
        List<TextView> daysLabels = new ArrayList<>();
        daysLabels.add((TextView) root.findViewById(R.id.mondayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.tuesdayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.wednesdayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.thursdayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.fridayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.saturdayLabel));
        daysLabels.add((TextView) root.findViewById(R.id.sundayLabel));

        String[] labels = root.getContext().getResources().getStringArray(R.array.material_calendar_day_abbreviations_array);

        for (int i = 0; i < 7; i++) {
            TextView label = daysLabels.get(i);
            // With firstDayOfWeek 2, mondayLabel (i 0) gets labels[1] and sundayLabel (i 6) gets
            // labels[7 % 7], which is labels[0]. For firstDayOfWeek from 1 to 7, the modulo keeps
            // every index within the seven entries.
            label.setText(labels[(i + firstDayOfWeek - 1) % 7]);

            if (color != 0) {
                label.setTextColor(color);
            }
        }
    }

    public static void setHeaderBackgroundColor(View root, int color) {
        if (color == 0)
            return;

        View header = root.findViewById(R.id.calendarHeader);
        header.setBackgroundColor(color);
    }

    public static void setHeaderLabelColor(View root, int color) {
        if (color == 0)
            return;

        TextView mDateLabel = root.findViewById(R.id.currentDateLabel);
        mDateLabel.setTextColor(color);
    }

    public static void setPagesBackgroundColor(View root, int pageBackgroundColor) {
        if (pageBackgroundColor == 0)
            return;

        View pager = root.findViewById(R.id.calendarViewPager);
        pager.setBackgroundColor(pageBackgroundColor);
    }
}
