/*
 * Checks the SDPlusCalendar control on the entry panel, Calendar1, and further calendars built
 * from control definitions and added beside it. Tests change the calendars through panel actions
 * that set a property or call a method with a year, month and day, or by clicking day cells and
 * paging buttons. They then read property values as JSON date text, and day-cell labels, icons and
 * colours. Every change is followed by layout, which saves a picture of the panel before anything
 * is read.
 */
package com.priritix.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.genexus.android.AppRunner;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.EntryPanel;
import com.priritix.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The calendar on the started app's entry panel (Calendar1) and beside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDPlusCalendarTest {
	private final EntryPanel mPanel = new EntryPanel();
	private Coordinator mCoordinator;
	private SDPlusCalendar mCalendar;

	@Before
	public void start() throws Exception {
		mPanel.start();
		mCoordinator = mPanel.activity.getCoordinator();
		// Calendar1 shows December 2026 at start, the month the day numbers in these tests refer
		// to.
		mCalendar = (SDPlusCalendar) mCoordinator.getControl("Calendar1");
		layout();
	}

	@After
	public void stop() {
		mPanel.stop();
	}

	private void layout() throws Exception {
		AppRunner.writePng(mPanel.activity, new File("target/calendar.png"));
	}

	/** Another calendar in the panel, created through UcFactory from a control definition. */
	private SDPlusCalendar add(String name, String properties) throws Exception {
		// Name and properties go into the JSON text as they are, so properties must be a JSON
		// object's text and the name must need no escaping.
		LayoutItemDefinition item = new LayoutItemDefinition(Services.Serializer.createNode("{\"Name\": \"" + name
				+ "\", \"Type\": \"UserControl\", \"ControlType\": \"SDPlusCalendar\", \"Properties\": " + properties + "}"));
		View control = UcFactory.createControl(mPanel.activity, mCoordinator, item);
		mCoordinator.addControl(name, control);
		((ViewGroup) ((View) mCalendar.getParent()).getParent()).addView(control);
		layout();
		return (SDPlusCalendar) control;
	}

	private void set(String control, String property, String value) throws Exception {
		mPanel.run(new JSONObject().put("Control", control).put("Property", property).put("Value", value));
		layout();
	}

	private void call(String control, String method, int year, int month, int day) throws Exception {
		// The date goes as three integers; selectableRange passes 0, 0, 0 to clear a limit.
		mPanel.run(new JSONObject().put("Control", control).put("Method", method).put("Parameters", new org.json.JSONArray(new int[] { year, month, day })));
		layout();
	}

	private String caption(String control) {
		return ((TextView) mCoordinator.getControl(control)).getText().toString();
	}

	private static String value(SDPlusCalendar calendar, String property) {
		// Null when the property has no value, as after clearing Calendar1's SelectedDate.
		return calendar.getPropertyValue(property) != null ? calendar.getPropertyValue(property).coerceToString() : null;
	}

	private static String date(int year, int month, int day) {
		// Results are compared as strings, so field order and the lack of spaces matter:
		// date(2026, 12, 5) gives {"Year":2026,"Month":12,"Day":5}, with no zero padding.
		return "{\"Year\":" + year + ",\"Month\":" + month + ",\"Day\":" + day + "}";
	}

	/** The page on screen. */
	private static GridView page(SDPlusCalendar calendar) {
		ViewGroup pager = calendar.findViewById(R.id.calendarViewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Of the pager's children, only the one whose left edge equals the pager's scroll
			// offset counts as on screen; with none, the result is null.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return (GridView) pager.getChildAt(i);
		}
		return null;
	}

	/** The first cell of the page on screen that shows the day number. */
	private static View cell(SDPlusCalendar calendar, int day) {
		GridView page = page(calendar);
		for (int i = 0; i < page.getChildCount(); i++) {
			TextView label = page.getChildAt(i).findViewById(R.id.dayLabel);
			// A page also shows days of the neighbouring months (December 2026 opens with 30), so
			// the first match is taken; for days up to 22 that is the displayed month's, since the
			// leading cells hold only the last days of the month before.
			if (label.getText().toString().equals(String.valueOf(day)))
				return page.getChildAt(i);
		}
		return null;
	}

	private void tap(SDPlusCalendar calendar, int day) throws Exception {
		GridView page = page(calendar);
		View cell = cell(calendar, day);
		int position = page.indexOfChild(cell);
		// The click goes through the grid's item-click handling with the cell's child index as
		// position and that position's item id.
		page.performItemClick(cell, position, page.getItemIdAtPosition(position));
		layout();
	}

	private static Drawable icon(SDPlusCalendar calendar, int day) {
		ImageView icon = cell(calendar, day).findViewById(R.id.dayIcon);
		// Null both when the cell has no icon view and when the icon is hidden, so a day without
		// an event reads as null.
		return icon != null && icon.getVisibility() == View.VISIBLE ? icon.getDrawable() : null;
	}

	/** Whether the drawable, drawn, holds a pixel of (about) the colour. */
	private static boolean has(Drawable drawable, int color) {
		// The drawable needs a positive intrinsic width and height, since the bitmap takes its
		// size from them.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (Color.alpha(bitmap.getPixel(x, y)) > 0 && Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(color)) < 8
						&& Math.abs(Color.green(bitmap.getPixel(x, y)) - Color.green(color)) < 8 && Math.abs(Color.blue(bitmap.getPixel(x, y)) - Color.blue(color)) < 8)
					return true;
		return false;
	}

	private static String quoted(String json) {
		// Escapes only double quotes, so JSON text can be nested as a string value: {"Year":2026}
		// becomes "{\"Year\":2026}"; backslashes already in the text are left as they are.
		return "\"" + json.replace("\"", "\\\"") + "\"";
	}

	private static int textColor(View root, int id) {
		return ((TextView) root.findViewById(id)).getCurrentTextColor();
	}

	private static int background(View root, int id) {
		return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void variants() throws Exception {
		// Replacing the closing brace puts a Status of 4 inside the date object, giving one event
		// on 17 December 2026 as a quoted Dates value.
		String events = "\"Dates\": " + quoted("{\"Events\": [" + date(2026, 12, 17).replace("}", ", \"Status\": 4}") + "]}");
		String selected = "\"SelectedDate\": " + quoted(date(2026, 12, 15));
		// All four combinations of ShowCalendarEvents and ShowDateSelector, each as its own
		// calendar named after them, such as Calendartruefalse.
		for (String[] variant : new String[][] { { "false", "false" }, { "false", "true" }, { "true", "false" }, { "true", "true" } }) {
			SDPlusCalendar calendar = add("Calendar" + variant[0] + variant[1], "{\"ShowCalendarEvents\": \"" + variant[0]
					+ "\", \"ShowDateSelector\": \"" + variant[1] + "\", " + events + ", " + selected + "}");
			assertNotNull(calendar.findViewById(R.id.calendar_view));
			// The event icon on day 17 shows exactly when events are shown.
			assertEquals(variant[0].equals("true"), icon(calendar, 17) != null);
			// Only the events calendar without the date selector (a classic one) shows the date without selecting it
			assertEquals(variant[0].equals("true") && variant[1].equals("false") ? null : date(2026, 12, 15), value(calendar, "SelectedDate"));
			tap(calendar, 20);
			assertEquals(date(2026, 12, 20), value(calendar, "SelectedDate"));
		}
	}

	@Test
	public void selectedDate() throws Exception {
		SDPlusCalendar selector = add("Selector", "{\"ShowDateSelector\": \"true\", \"SelectedDate\": " + quoted(date(2026, 12, 15)) + "}");
		assertEquals(date(2026, 12, 15), value(selector, "SelectedDate"));
		assertEquals(date(2026, 12, 1), value(selector, "DisplayedMonth"));
		set("Selector", "SelectedDate", date(2027, 2, 3));
		assertEquals(date(2027, 2, 3), value(selector, "SelectedDate"));
		assertEquals(date(2027, 2, 1), value(selector, "DisplayedMonth"));
		set("Selector", "SelectedDate", "[" + date(2026, 5, 6) + "," + date(2026, 7, 8) + "]");
		assertEquals(date(2026, 5, 6), value(selector, "SelectedDate"));
		set("Selector", "SelectedDate", "");
		// An empty value on this date selector selects today; the pattern prints the date in the
		// same JSON shape as date, with month and day unpadded.
		assertEquals(new SimpleDateFormat("{\"'Year'\":y,\"'Month'\":M,\"'Day'\":d}").format(new Date()), value(selector, "SelectedDate"));

		assertEquals(date(2026, 12, 1), value(mCalendar, "DisplayedMonth"));
		tap(mCalendar, 20);
		assertEquals(date(2026, 12, 20), value(mCalendar, "SelectedDate"));
		set("Calendar1", "SelectedDate", "");
		// On Calendar1 the same empty value leaves no selected date at all.
		assertNull(value(mCalendar, "SelectedDate"));
	}

	@Test
	public void tapAndPaging() throws Exception {
		SDPlusCalendar selector = add("Selector", "{\"ShowDateSelector\": \"true\"}");
		ShadowLog.clear();
		tap(selector, 20);
		// The added calendar's date-selected event has no handler in the panel, so only its log
		// line shows that the tap raised it.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equalsIgnoreCase("Event Selector.OnDateSelected (not handled)")));
		// Only the day is checked, pulled out of the JSON text with a regular expression.
		assertEquals(20, Integer.parseInt(value(selector, "SelectedDate").replaceAll(".*\"Day\":(\\d+).*", "$1")));
		mCalendar.findViewById(R.id.forwardButton).performClick();
		layout();
		assertEquals(date(2027, 1, 1), caption("DisplayedMonth"));
		((TextView) mCoordinator.getControl("DisplayedMonth")).setText("");
		mCalendar.findViewById(R.id.previousButton).performClick();
		layout();
		assertEquals(date(2026, 12, 1), caption("DisplayedMonth"));
	}

	@Test
	public void dates() throws Exception {
		// Days 3, 8, 10, 17 and 22 carry Calendar1's initial events, each checked by the colour
		// its icon is drawn in.
		assertTrue(has(icon(mCalendar, 3), Color.parseColor("#D32F2F")));
		assertTrue(has(icon(mCalendar, 8), Color.parseColor("#1976D2")));
		assertTrue(has(icon(mCalendar, 10), Color.DKGRAY));
		assertTrue(has(icon(mCalendar, 17), Color.parseColor("#FBC02D")));
		assertTrue(has(icon(mCalendar, 22), Color.parseColor("#388E3C")));
		// Day 25's label colour depends on the dates set: it changes once the new dates replace
		// the initial ones.
		assertEquals(Color.parseColor("#BDBDBD"), textColor(cell(mCalendar, 25), R.id.dayLabel));

		set("Calendar1", "Dates", "{\"Events\": [" + date(2026, 12, 5).replace("}", ", \"Status\": 5}")
				+ "," + date(2026, 12, 6).replace("}", ", \"Status\": 6}") + "," + date(2026, 12, 7).replace("}", ", \"Status\": 7, \"Color\": \"#000000\"}") + "]}");
		// Setting Dates replaces the earlier events, so day 3 loses its icon.
		assertNull(icon(mCalendar, 3));
		assertTrue(has(icon(mCalendar, 5), Color.parseColor("#2196F3")));
		assertTrue(has(icon(mCalendar, 6), Color.parseColor("#4CAF50")));
		// The event given a Color value is drawn in that colour.
		assertTrue(has(icon(mCalendar, 7), Color.BLACK));
		assertEquals(Color.parseColor("#212121"), textColor(cell(mCalendar, 25), R.id.dayLabel));
	}

	@Test
	public void firstDayOfWeek() throws Exception {
		assertEquals("M", ((TextView) mCalendar.findViewById(R.id.mondayLabel)).getText().toString());
		assertEquals("S", ((TextView) mCalendar.findViewById(R.id.sundayLabel)).getText().toString());
		// December 2026 starts on a Tuesday, so a Monday-first page opens with 30 November and a
		// Sunday-first one with 29 November.
		assertEquals("30", ((TextView) page(mCalendar).getChildAt(0).findViewById(R.id.dayLabel)).getText().toString());
		set("Calendar1", "FirstDayOfWeek", "unknown");
		// The label slots stay in place while their letters move: with the unknown value the week
		// starts on Sunday.
		assertEquals("S", ((TextView) mCalendar.findViewById(R.id.mondayLabel)).getText().toString());
		assertEquals("the page shown follows", "29", ((TextView) page(mCalendar).getChildAt(0).findViewById(R.id.dayLabel)).getText().toString());
		set("Calendar1", "FirstDayOfWeek", "monday");
		assertEquals("M", ((TextView) mCalendar.findViewById(R.id.mondayLabel)).getText().toString());
		assertEquals("30", ((TextView) page(mCalendar).getChildAt(0).findViewById(R.id.dayLabel)).getText().toString());
		mCalendar.findViewById(R.id.forwardButton).performClick();
		// The condition never holds, so the wait lets the page change run for 1000 ms before the
		// layout.
		AppRunner.waitFor(() -> false, 1000);
		layout();
		// January 2027 starts on a Friday, so its Monday-first page opens with 28 December.
		assertEquals("the next page too", "28", ((TextView) page(mCalendar).getChildAt(0).findViewById(R.id.dayLabel)).getText().toString());
	}

	@Test
	public void themeClass() throws Exception {
		assertEquals(Color.parseColor("#3F51B5"), background(mCalendar, R.id.calendarHeader));
		assertEquals(Color.WHITE, textColor(mCalendar, R.id.currentDateLabel));
		assertEquals(Color.parseColor("#FFFDE7"), background(mCalendar, R.id.calendarViewPager));
		assertEquals(Color.parseColor("#C5CAE9"), background(mCalendar, R.id.abbreviationsBar));
		assertEquals(Color.parseColor("#1A237E"), textColor(mCalendar, R.id.mondayLabel));
		assertEquals(Color.parseColor("#212121"), textColor(cell(mCalendar, 9), R.id.dayLabel));
		SDPlusCalendar selector = add("Selector", "{\"ShowDateSelector\": \"true\", \"class\": \"Calendar\", \"SelectedDate\": " + quoted(date(2026, 12, 15)) + "}");
		// With the Calendar class, the selected day 15 is labelled in white, unlike the ordinary
		// day 9 on Calendar1.
		assertEquals(Color.WHITE, textColor(cell(selector, 15), R.id.dayLabel));
	}

	@Test
	public void selectableRange() throws Exception {
		SDPlusCalendar range = add("Range", "{\"ShowDateSelector\": \"true\", \"SelectedDate\": " + quoted(date(2026, 12, 15)) + "}");
		call("Range", "setMinimumSelectableDate", 2026, 12, 10);
		call("Range", "setMaximumSelectableDate", 2026, 12, 20);
		// Days 9 and 21 lie outside 10 to 20, so both taps leave the 15th selected.
		tap(range, 9);
		tap(range, 21);
		assertEquals(date(2026, 12, 15), value(range, "SelectedDate"));
		// All zeros clear the minimum, so day 9 can then be selected.
		call("Range", "setMinimumSelectableDate", 0, 0, 0);
		tap(range, 9);
		assertEquals(date(2026, 12, 9), value(range, "SelectedDate"));
		call("Range", "setMaximumSelectableDate", 0, 0, 0);
		tap(range, 21);
		assertEquals(date(2026, 12, 21), value(range, "SelectedDate"));
	}
}
