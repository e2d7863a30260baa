/*
 * Checks that an items source turns each member path of the rows in an observable collection into
 * a typed column, and that the columns follow inserts, removals and replacements. Every change
 * raises the source's event with an action, a position and a count. The columns are read back by
 * position and for their minimum and maximum. The source is bound to the collection before the
 * columns are registered, so the columns must also pick up rows that were already there.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;

import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class FastItemsSourceTest
{
	public static class Row
	{
		private final double value;
		private final int count;
		private final Calendar date;
		private final String label;

		Row(double value, int count, int day, String label)
		{
			this.value = value;
			this.count = count;
			// Month 0 is January in Calendar, so `day` becomes the day of the month, and the date
			// column's tests can read it back with DAY_OF_MONTH.
			this.date = new GregorianCalendar(2024, 0, day);
			this.label = label;
		}

		public double getValue1() { return value; }
		public int getCount() { return count; }
		public Calendar getDate() { return date; }
		public String getLabel() { return label; }
	}

	@Test
	public void columnsReadMemberPathsAndFollowCollectionChanges()
	{
		ObservableCollection__1<Row> rows = new ObservableCollection__1<Row>(new TypeInfo(Row.class));
		rows.add(new Row(5, 50, 5, "e"));
		rows.add(new Row(1, 10, 1, "a"));

		FastItemsSource source = new FastItemsSource();
		final StringBuilder events = new StringBuilder();
		source.setEvent(new EventHandler__1<FastItemsSourceEventArgs>() {
			public void invoke(Object sender, FastItemsSourceEventArgs e) {
				// Each event adds its action, position and count with no separators, so "INSERT11"
				// means one row inserted at position 1.
				events.append(e.getAction()).append(e.getPosition()).append(e.getCount()).append(' ');
			}
		});
		// Binding two existing rows raises the first event, INSERT at 0 with count 2, before any
		// column is registered.
		source.setItemsSource(rows);
		IFastItemColumn__1<Double> values = source.registerColumn("Value1");
		IFastItemColumn__1<Integer> counts = source.registerColumnInt("Count");
		IFastItemColumn__1<Calendar> dates = source.registerColumnDateTime("Date");
		IFastItemColumn__1<Object> labels = source.registerColumnObject("Label");

		// Traced: [e, a] becomes [e, i, a] (INSERT11), then [i, a] (REMOVE01), then [i, c]
		// (REPLACE11). That leaves values 9 and 3, whose minimum is 3 and maximum 9.
		rows.insert(1, new Row(9, 90, 9, "i"));
		rows.removeAt(0);
		rows.setItem(1, new Row(3, 30, 3, "c"));

		assertEquals("INSERT02 INSERT11 REMOVE01 REPLACE11 ", events.toString());
		assertEquals(2, values.getCount());
		assertEquals(9.0, values.getItem(0), 0.0);
		assertEquals(3.0, values.getItem(1), 0.0);
		assertEquals(3.0, values.getMinimum(), 0.0);
		assertEquals(9.0, values.getMaximum(), 0.0);
		assertEquals(30, (int) counts.getItem(1));
		assertEquals(9, dates.getItem(0).get(Calendar.DAY_OF_MONTH));
		assertEquals("c", labels.getItem(1));
	}

	@Test
	public void removalsKeepBoundsAndOtherColumns()
	{
		ObservableCollection__1<Row> rows = new ObservableCollection__1<Row>(new TypeInfo(Row.class));
		rows.add(new Row(5, 50, 5, "e"));
		rows.add(new Row(9, 90, 9, "i"));
		FastItemsSource source = new FastItemsSource();
		source.setItemsSource(rows);
		IFastItemColumn__1<Calendar> dates = source.registerColumnDateTime("Date");
		// A pie chart showing its values as labels registers both columns under "Value1".
		IFastItemColumn__1<Double> values = source.registerColumn("Value1");
		// Registering "Value1" as an object column and then deregistering it must not drop the
		// double column registered under the same path.
		source.deregisterColumn(source.registerColumnObject("Value1"));

		// Removing the day-9 row must bring the date maximum back to day 5, and the value column
		// must still see the removal.
		rows.removeAt(1);

		assertEquals(5, dates.getMaximum().get(Calendar.DAY_OF_MONTH));
		assertEquals(1, values.getCount());
	}
}
