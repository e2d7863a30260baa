/*
 * Wraps a material calendar library CalendarView as a control whose properties, methods and events
 * are driven by a coordinator. The constructor picks one of three layouts from the
 * ShowCalendarEvents and ShowDateSelector flags and reaches the view's internal CalendarProperties
 * by reflection. It then applies first day of week, selection, theme class and event data from the
 * control definition. Dates travel in and out as serialized nodes with Year, Month (1 to 12) and
 * Day. Day taps raise OnDateSelected, and page swipes raise OnMonthChanged only when the shown
 * month really differs.
 */
package com.priritix.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.utils.ThemeUtils;
import com.priritix.R;
import com.priritix.common.ImageUtils;
import com.priritix.common.SimpleControlBase;
import com.priritix.common.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SDPlusCalendar extends SimpleControlBase {

    //region Class variables
    public static final String sControlName = "SDPlusCalendar";

    private final CalendarView calendarView;
    /**
     * Internal settings object of the view, read by reflection. It stays null if neither known
     * field name exists, and every user here checks for null except callMethod and
     * setAbbreviationsLabels.
     */
    private CalendarProperties calendarProperties;

    private int firstDayOfWeek;
    private int defaultFirstDayOfWeek;

    private final Calendar minimumDate;
    private final Calendar maximumDate;
    private final Calendar scratchCalendar;
    /**
     * Year times 100 plus zero-based month of the last page reported, so March 2024 is 202402. It
     * starts at 0, so the first page change with any positive year counts as a month change.
     */
    private int displayedMonthKey;
    /**
     * Fixed to true, so a selected-date input holding several dates selects only its first one.
     */
    private final boolean selectFirstDate;
    private final boolean showDateSelector;
    private final boolean showEvents;
    private String datesJson;
    private final String controlText;

    //endregion Class variables

    //region Constructors

    public SDPlusCalendar(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
        // The flags must be read before inflating, because they decide which layout is inflated
        // and whether setSelectedDate may fall back to today.
        super(context, coordinator, definition);

        this.showEvents = this.getControlBoolProperty("ShowCalendarEvents");
        this.showDateSelector = this.getControlBoolProperty("ShowDateSelector");

        if (this.showEvents) {
            if (this.showDateSelector) {
                inflate(this.mContext, R.layout.calendar_simple_events_select, this);
            }
            else {
                inflate(this.mContext, R.layout.calendar_simple_events, this);
            }
        }
        else {
            inflate(this.mContext, R.layout.calendar_simple, this);
        }

        // The view must be found before loadCalendarProperties and setFirstDayOfWeek, since both
        // read it through reflection and CalendarProperties.
        this.calendarView = findViewById(R.id.calendar_view);
        this.loadCalendarProperties();

        this.setFirstDayOfWeek(this.getControlStringProperty("FirstDayOfWeek"));
        this.setUpListeners();

        this.scratchCalendar = Calendar.getInstance();
        this.maximumDate = Calendar.getInstance();
        this.minimumDate = Calendar.getInstance();

        this.displayedMonthKey = 0;
        this.selectFirstDate = true;

        this.datesJson = this.getControlStringProperty("Dates");
        this.controlText = this.getControlStringProperty("ControlText");
        String selectedDate = this.getControlStringProperty("SelectedDate");

        // Selection is set before the theme class and events. An empty SelectedDate either selects
        // today or clears the selection, as setSelectedDate decides.
        this.setSelectedDate(selectedDate);
        this.setThemeClassFromName(this.getControlStringProperty("class"));
        this.loadEvents();
    }
    //endregion Constructors

    //region Private methods
    private int getIntParam(List<Expression.Value> params, int index) {

        // A missing position yields 0 instead of an index error, so callMethod can be given fewer
        // than three arguments.
        if (params.size() > index) {
            return params.get(index).coerceToInt();
        }
        return 0;
    }

    /**
     * Builds an EventDay whose icon depends on type: 0 text, 1 circle with text, 3 three dots, 4
     * to 7 colored vector icons, and any other value one dot. An unparseable color becomes null
     * and goes to ImageUtils as is. A failure while loading the image is logged and yields an
     * EventDay without a drawable.
     */
    private EventDay createEventDay(Calendar calendar, int type, String strColor, String text) {
        Drawable drawable = null;

        Integer color = null;

        if (Services.Strings.hasValue(strColor)) {
            try {
                color = Color.parseColor(strColor);
            } catch (Exception ex) {
                color = null;
            }
        }

        try {
            switch (type) {
                case 4: //Favorite
                    drawable = ImageUtils.getDrawableWithColor(this.mContext, R.drawable.sdp_favorite, color);
                    break;
                case 5: //Message
                    drawable = ImageUtils.getDrawableWithColor(this.mContext, R.drawable.sdp_message, color);
                    break;
                case 6: //Forum
                    drawable = ImageUtils.getDrawableWithColor(this.mContext, R.drawable.sdp_forum, color);
                    break;
                case 7: //Pet
                    drawable = ImageUtils.getDrawableWithColor(this.mContext, R.drawable.sdp_pet, color);
                    break;
                case 1: //Circle
                    drawable = ImageUtils.getCircleDrawableWithText(this.mContext, text, color);
                    break;
                case 3: //3-dots
                    drawable = ImageUtils.getThreeDots(this.mContext);
                    break;
                case 0: //Text
                    drawable = ImageUtils.getDrawableText(this.mContext, text, color, 12);
                    break;
                default: //Default
                    drawable = ImageUtils.getOneDots(this.mContext, color);
                    break;
            }
        } catch (Exception ex) {
            this.logMessage("Could not load image for status '" + type + "': " + ex.getMessage());
        }

        if (drawable != null) {
            return new EventDay(calendar, drawable);
        }

        return new EventDay(calendar);
    }

    /**
     * Serializes a date as a node whose Month is 1-based, so 5 March 2024 gives Year 2024, Month
     * 3, Day 5. A null calendar gives a null value.
     */
    private Expression.Value toNodeValue(Calendar calendar) {
        if (calendar != null) {
            INodeObject node = Services.Serializer.createNode();

            node.put("Year", calendar.get(Calendar.YEAR));
            node.put("Month", calendar.get(Calendar.MONTH) + 1);
            node.put("Day", calendar.get(Calendar.DAY_OF_MONTH));

            return Expression.Value.newString(node.toString());
        }

        return null;
    }

    /**
     * Inverse of toNodeValue: Month 3 becomes Calendar month 2. Only the date fields are set, so
     * the hour and minute of the current time remain in the result. Any exception yields null.
     */
    private Calendar toCalendar(INodeObject node) {
        if (node != null) {
            try {
                int year = node.optInt("Year");
                int month = node.optInt("Month");
                int day = node.optInt("Day");

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day);

                return calendar;
            } catch (Exception ex) {
                //Invalid date.
            }
        }

        return null;
    }

    /**
     * Accepts either a collection of date nodes or a single date node. The collection is tried
     * first, and the single node is used only when no collection can be built. A null or empty
     * string gives an empty list.
     */
    private List<Calendar> parseDates(String datesString) {
        List<Calendar> dates = new ArrayList<>();

        if (Services.Strings.hasValue(datesString)) {
            INodeCollection coll = Services.Serializer.createCollection(datesString);
            if (coll != null) {
                for (INodeObject item : coll) {
                    this.addCalendarFromNode(item, dates);
                }
            } else {
                INodeObject item = Services.Serializer.createNode(datesString);
                this.addCalendarFromNode(item, dates);
            }
        }

        return dates;
    }

    /**
     * A tapped day becomes the view's date before OnDateSelected runs, so a handler reading
     * SelectedDate sees the new day. Exceptions from that path are swallowed.
     */
    private void setUpListeners() {
        this.calendarView.setOnDayClickListener(eventDay -> {
            try {
                this.calendarView.setDate(eventDay.getCalendar());
                this.mCoordinator.runControlEvent(this, "OnDateSelected");
            } catch (Exception ex) {
            }
        });

        // Both directions share isMonthChanged, so a page change that lands on the month already
        // reported raises no event.
        this.calendarView.setOnPreviousPageChangeListener(() -> {
            if (this.isMonthChanged()) {
                this.mCoordinator.runControlEvent(this, "OnMonthChanged");
            }
        });

        this.calendarView.setOnForwardPageChangeListener(() -> {
            if (this.isMonthChanged()) {
                this.mCoordinator.runControlEvent(this, "OnMonthChanged");
            }
        });
    }

    /**
     * Dates that toCalendar rejects are skipped, so the list holds only valid dates.
     */
    private void addCalendarFromNode(INodeObject item, List<Calendar> dates) {
        Calendar calendar = this.toCalendar(item);
        if (calendar != null) {
            dates.add(calendar);
        }
    }

    /**
     * Updates displayedMonthKey as a side effect. Calling it twice for the same page returns true
     * at most once.
     */
    private boolean isMonthChanged() {
        Calendar date = this.calendarView.getCurrentPageDate();
        int key = date.get(Calendar.YEAR) * 100 + date.get(Calendar.MONTH);

        if (key != this.displayedMonthKey) {
            this.displayedMonthKey = key;
            return true;
        }

        return false;
    }

    /**
     * Expects a node with optional Events and Disabled collections. Each event supplies its date,
     * Status, Color and Text. With an empty datesJson or an unparseable node, nothing changes and
     * previously set events stay. Otherwise both lists replace the view's current ones, even when
     * empty.
     */
    private void loadEvents() {
        if (Services.Strings.hasValue(this.datesJson)) {
            List<Calendar> disabledDaysList = new ArrayList<>();
            List<EventDay> eventDays = new ArrayList<>();
            EventDay eventDay;

            INodeObject node = Services.Serializer.createNode(this.datesJson);
            if (node != null) {
                Calendar calendar;

                INodeCollection events = node.getCollection("Events");
                if (events != null) {
                    for (INodeObject objEvent : events) {
                        calendar = this.toCalendar(objEvent);
                        if (calendar != null) {
                            eventDay = this.createEventDay(calendar, objEvent.optInt("Status"), objEvent.getString("Color"), objEvent.optString("Text"));
                            eventDays.add(eventDay);
                        }
                    }
                }

                INodeCollection disabledDays = node.getCollection("Disabled");
                if (disabledDays != null) {
                    for (INodeObject item : disabledDays) {
                        this.addCalendarFromNode(item, disabledDaysList);
                    }
                }

                this.calendarView.setDisabledDays(disabledDaysList);
                this.calendarView.setEvents(eventDays);
            }
        }
    }

    /**
     * Cached after the first success. It tries calendarProperties and then mCalendarProperties.
     * Any failure leaves the field null instead of throwing.
     */
    private void loadCalendarProperties() {
        if (this.calendarProperties == null) {
            Field calendarPropertiesField = null;

            //Read the calendar view's private properties field through reflection.
            try {
                calendarPropertiesField = this.calendarView.getClass().getDeclaredField("calendarProperties");
            } catch (Exception e) {
            }
            try {
                if (calendarPropertiesField == null) {
                    calendarPropertiesField = this.calendarView.getClass().getDeclaredField("mCalendarProperties");
                }

                calendarPropertiesField.setAccessible(true);
                this.calendarProperties = (CalendarProperties) calendarPropertiesField.get(this.calendarView);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same label rotation as CalendarStyler.applyAbbreviationLabels, but it takes the first day
     * from the first page date and does not touch colors. It needs calendarProperties to be set.
     */
    private void setAbbreviationsLabels(String[] labels) {
        int firstDayOfWeek = this.calendarProperties.getFirstPageCalendarDate().getFirstDayOfWeek();

        View root = this.calendarView;

        List<TextView> daysLabels = new ArrayList<>();
        daysLabels.add(root.findViewById(R.id.mondayLabel));
        daysLabels.add(root.findViewById(R.id.tuesdayLabel));
        daysLabels.add(root.findViewById(R.id.wednesdayLabel));
        daysLabels.add(root.findViewById(R.id.thursdayLabel));
        daysLabels.add(root.findViewById(R.id.fridayLabel));
        daysLabels.add(root.findViewById(R.id.saturdayLabel));
        daysLabels.add(root.findViewById(R.id.sundayLabel));

        for (int i = 0; i < 7; i++) {
            daysLabels.get(i).setText(labels[(i + firstDayOfWeek - 1) % 7]);
        }
    }

    /**
     * The view's own first day is captured once as the default. The name is matched against a
     * table where sunday is 1 and saturday is 7, which lines up with the Calendar day constants.
     * Any result below 1, such as an unknown or empty name, falls back to that default.
     */
    private void setFirstDayOfWeek(String strFirst) {
        this.loadCalendarProperties();

        if (this.defaultFirstDayOfWeek < 1 && this.calendarProperties != null) {
            this.defaultFirstDayOfWeek = this.calendarProperties.getFirstPageCalendarDate().getFirstDayOfWeek();
        }

        if (strFirst == null) {
            strFirst = "";
        }

        int first = Utils.arrayIndexOf(new String[]{"DO_NOT_SET", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}, strFirst.toLowerCase());

        if (first < 1) {
            first = this.defaultFirstDayOfWeek;
        }

        // firstDayOfWeek starts at 0, so the first call always applies. Later calls with the same
        // day skip relayout.
        if (first != this.firstDayOfWeek) {
            this.firstDayOfWeek = first;

            if (this.calendarProperties != null) {
                // The pages lay out their days from the properties' first day
                this.calendarProperties.setFirstDayOfWeek(this.firstDayOfWeek);
                final Calendar date = this.calendarProperties.getFirstPageCalendarDate();
                if (date != null) {
                    date.setFirstDayOfWeek(this.firstDayOfWeek);
                }
                try {
                    CalendarStyler.applyAbbreviationLabels(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsLabelsColor(), this.firstDayOfWeek);
                    // Pages already built are laid out again
                    this.calendarView.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * With dates, the first one becomes the view's date. With none, today is selected when the
     * date selector layout is used, and otherwise the selection is cleared with the empty list.
     * Errors are logged instead of thrown.
     */
    private void setSelectedDate(String selectedDateStr) {
        List<Calendar> dates = this.parseDates(selectedDateStr);

        try {
            if (dates.size() > 0) {
                if (this.selectFirstDate) {
                    this.calendarView.setDate(dates.get(0));
                } else {
                    this.calendarView.setSelectedDates(dates);
                }
            } else {
                if (this.showDateSelector) {
                    this.calendarView.setDate(Calendar.getInstance());
                } else {
                    this.calendarView.setSelectedDates(dates);
                }
            }
        } catch (Exception ex) {
            Services.Log.debug("Error setting selected date", ex);
        }
    }

    /**
     * Each theme property that ThemeUtils.getColorId resolves is stored in the properties. Page,
     * header, header label, abbreviation label and abbreviation bar colors are also pushed to the
     * existing views through CalendarStyler. Day, selection and today colors are only stored here,
     * with no view touched. Missing properties leave the current values.
     */
    @Override
    public void applyClass(ThemeClassDefinition themeClass) {
        // Both the control and the view are cleared to transparent before theme colors are
        // applied.
        this.setBackgroundColor(Color.TRANSPARENT);
        this.calendarView.setBackgroundColor(Color.TRANSPARENT);

        this.loadCalendarProperties();

        if (this.calendarProperties != null && themeClass != null) {
            Integer colorId;

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("PageBackgroundColor"));
            if (colorId != null) {
                this.calendarProperties.setPagesColor(colorId);
                CalendarStyler.setPagesBackgroundColor(this.calendarView.getRootView(), this.calendarProperties.getPagesColor());
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("HeaderBackgroundColor"));
            if (colorId != null) {
                this.calendarProperties.setHeaderColor(colorId);
                CalendarStyler.setHeaderBackgroundColor(this.calendarView.getRootView(), this.calendarProperties.getHeaderColor());
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("HeaderLabelColor"));
            if (colorId != null) {
                this.calendarProperties.setHeaderLabelColor(colorId);
                CalendarStyler.setHeaderLabelColor(this.calendarView.getRootView(), this.calendarProperties.getHeaderLabelColor());
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("DayOfWeekLabelColor"));
            if (colorId != null) {
                this.calendarProperties.setAbbreviationsLabelsColor(colorId);
                try {
                    CalendarStyler.applyAbbreviationLabels(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsLabelsColor(), this.firstDayOfWeek);
                } catch (Exception ex) {
                }
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("DayOfWeekBackgroundColor"));
            if (colorId != null) {
                this.calendarProperties.setAbbreviationsBarColor(colorId);
                CalendarStyler.setAbbreviationsBarColor(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsBarColor());
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("DaysColor"));
            if (colorId != null) {
                this.calendarProperties.setDaysLabelsColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("OtherMonthDaysColor"));
            if (colorId != null) {
                this.calendarProperties.setAnotherMonthsDaysLabelsColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("DisabledDaysColor"));
            if (colorId != null) {
                this.calendarProperties.setDisabledDaysLabelsColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("SelectionColor"));
            if (colorId != null) {
                this.calendarProperties.setSelectionColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("SelectionLabelColor"));
            if (colorId != null) {
                this.calendarProperties.setSelectionLabelColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("TodayColor"));
            if (colorId != null) {
                this.calendarProperties.setTodayColor(colorId);
            }

            colorId = ThemeUtils.getColorId(themeClass.optStringProperty("TodayLabelColor"));
            if (colorId != null) {
                this.calendarProperties.setTodayLabelColor(colorId);
            }
        }
    }

    //endregion Private methods

    //region Overriden methods
    @Override
    public Expression.Value callMethod(String methodName, List<Expression.Value> params) {

        // Arguments are year, month (1 to 12) and day, and month is shifted to Calendar's
        // zero-based form. Nothing happens with null or empty params or with any other method
        // name, and the result is always null.
        int year = 0;
        int day = 0;
        int month = 0;

        if (params != null && params.size() > 0) {
            year = getIntParam(params, 0);
            month = getIntParam(params, 1) - 1;
            day = getIntParam(params, 2);

            if (methodName.equalsIgnoreCase("setMaximumSelectableDate")) {
                // A year of 0 or less, including a missing one, clears the maximum. The same
                // maximumDate instance is reset and passed on each call.
                if (year > 0) {
                    this.maximumDate.set(year, month, day);
                    this.calendarView.setMaximumDate(this.maximumDate);
                } else {
                    // The view refuses null: the limit is cleared in its properties
                    this.calendarProperties.setMaximumDate(null);
                    this.calendarView.notifyDataSetChanged();
                }

            } else if (methodName.equalsIgnoreCase("setMinimumSelectableDate")) {
                // Mirrors the maximum branch: a positive year sets the lower limit, and otherwise
                // the limit is removed.
                if (year > 0) {
                    this.minimumDate.set(year, month, day);
                    this.calendarView.setMinimumDate(this.minimumDate);
                } else {
                    // The view refuses null: the limit is cleared in its properties
                    this.calendarProperties.setMinimumDate(null);
                    this.calendarView.notifyDataSetChanged();
                }
            }
        }

        return null;
    }

    @Override
    public String getControlName() {
        return SDPlusCalendar.sControlName;
    }

    /**
     * SelectedDate returns the first selected date, or null when none is selected. DisplayedMonth
     * returns the current page date. Any other name leaves calendar null, so toNodeValue returns
     * null.
     */
    @Override
    public Expression.Value getPropertyValue(String propertyName) {
        if (this.calendarView != null) {
            Calendar calendar = null;
            if (propertyName.equalsIgnoreCase("SelectedDate")) {
                if (this.calendarView.getSelectedDates().size() > 0) {
                    calendar = this.calendarView.getFirstSelectedDate();
                } else {
                    return null;
                }
            } else if (propertyName.equalsIgnoreCase("DisplayedMonth")) {
                calendar = this.calendarView.getCurrentPageDate();
            }

            return this.toNodeValue(calendar);
        }

        return null;
    }

    /**
     * Each name reruns the same routine the constructor used for it. Dates replaces the stored
     * data before reloading events. Unknown names are ignored.
     */
    @Override
    public void setPropertyValue(String propertyName, Expression.Value value) {
        if (propertyName.equalsIgnoreCase("SelectedDate")) {
            this.setSelectedDate(value.coerceToString());
        } else if (propertyName.equalsIgnoreCase("class")) {
            this.setThemeClassFromName(value.coerceToString());
        } else if (propertyName.equalsIgnoreCase("Dates")) {
            this.datesJson = value.coerceToString();
            this.loadEvents();
        } else if (propertyName.equalsIgnoreCase("FirstDayOfWeek")) {
            this.setFirstDayOfWeek(value.coerceToString());
        }
    }
    //endregion Overriden methods
}
