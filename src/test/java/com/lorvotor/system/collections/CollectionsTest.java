/*
 * Exercises the library's generic and primitive collection types by building each one, changing it
 * and checking the contents, thrown exceptions, sort order or change notifications that result.
 * Contents are read back through the join helper, which walks any IEnumerable__1 with its
 * enumerator and concatenates the strings, so an expected value such as "bcde" checks both the
 * elements and the order in which the collection enumerates them. Element types are passed to each
 * constructor as TypeInfo values, with STRING shared by all the tests.
 */
package com.lorvotor.system.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvotor.ByRefParam;
import com.lorvotor.Delegate;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.FloatList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.LinkedList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.generic.Queue__1;
import com.lorvotor.system.collections.generic.Stack__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;
import com.lorvotor.system.collections.objectmodel.ReadOnlyCollection__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.iglinq.SortedList__1;

import org.junit.Test;

public class CollectionsTest
{
	private static final TypeInfo STRING = new TypeInfo(String.class);

	private static String join(IEnumerable__1<String> items)
	{
		StringBuilder sb = new StringBuilder();
		IEnumerator__1<String> e = items.getEnumerator();
		// The loop calls moveNext before each getCurrent, so the first element is read only after
		// the first advance and the loop stops once moveNext reports the end.
		while (e.moveNext())
		{
			sb.append(e.getCurrent());
		}
		return sb.toString();
	}

	@Test
	public void listsDictionariesQueuesAndStacksHoldAndEnumerate()
	{
		List__1<String> list = new List__1<String>(STRING, new String[] { "a", "d" });
		// Traced: {a, d} becomes a, b, c, d after inserting at index 1, then a, b, c, d, e after
		// add, then b, c, d, e after removeAt(0).
		list.insertRange(1, new String[] { "b", "c" });
		list.add("e");
		list.removeAt(0);
		assertEquals("bcde", join(list));
		// The SortedList__1 built from the list enumerates the same "bcde" because the source is
		// already in ascending order.
		assertEquals("bcde", join(new SortedList__1<String>(STRING, list)));

		Dictionary__2<String, Integer> dict = new Dictionary__2<String, Integer>(STRING, new TypeInfo(Integer.class));
		dict.add("x", 1);
		// setItem on a key not yet present adds it, as the tryGetValue check on "y" below
		// confirms.
		dict.setItem("y", 2);
		dict.removeKey("x");
		// ByRefParam stands in for an out parameter: tryGetValue returns whether the key exists
		// and writes the value into found.value.
		ByRefParam<Integer> found = new ByRefParam<Integer>(null);
		assertTrue(dict.tryGetValue("y", found));
		assertEquals(2, (int) found.value);
		assertFalse(dict.containsKey("x"));
		assertEquals("y", join(dict.getKeys()));

		LinkedList__1<String> linked = new LinkedList__1<String>(STRING);
		linked.addLast("m");
		linked.addFirst("l");
		linked.addLast("n");
		// After addLast("m"), addFirst("l") and addLast("n") the list is l, m, n; removing the
		// node after the first takes out m and leaves l linked directly to n.
		linked.remove(linked.getFirst().next);
		assertEquals("l", linked.getFirst().getValue());
		assertEquals("n", linked.getFirst().next.getValue());

		Queue__1<String> queue = new Queue__1<String>(STRING);
		queue.enqueue("1");
		queue.enqueue("2");
		assertEquals("1", queue.dequeue());
		// Dequeue returns the oldest element, "1", so only "2" is left to enumerate.
		assertEquals("2", join(queue));

		Stack__1<String> stack = new Stack__1<String>(STRING);
		stack.push("1");
		stack.push("2");
		stack.push("3");
		assertEquals("3", stack.pop());
		// The stack enumerates from its top down, so after popping "3" the order is "21".
		assertEquals("21", join(stack));
	}

	@Test
	public void removingPastTheEndThrowsAndRemoveRangeRemovesPositions()
	{
		List__1<String> list = new List__1<String>(STRING, new String[] { "a", "b" });
		// An index equal to the count is out of range: List__1 throws ArgumentException and keeps
		// both elements, whereas DoubleList below throws IndexOutOfBoundsException.
		try { list.removeAt(2); fail(); } catch (ArgumentException e) { }
		assertEquals("ab", join(list));
		DoubleList doubles = new DoubleList(new double[] { 1, 2 }, false);
		try { doubles.removeAt(2); fail(); } catch (IndexOutOfBoundsException e) { }
		assertEquals(2, doubles.getCount());

		IntList ints = new IntList(new int[] { 5, 6, 7, 8, 9 }, false);
		ints.add(10);
		// The list holds 5 to 10, six values; removeRange(0, 2) takes out 5 and 6 and leaves 7, 8,
		// 9, 10, which gives a count of 4 with 7 first.
		ints.removeRange(0, 2);
		assertEquals(4, ints.getCount());
		assertEquals(7, ints.getItem(0));
	}

	@Test
	public void primitiveListsSortByTheGivenComparison()
	{
		IntList ints = new IntList(new int[] { 1, 3, 2 }, false);
		// The comparison y - x is positive when y is larger, so the sort is descending: 1, 3, 2
		// becomes 3, 2, 1.
		ints.sort(new Func__3<Integer, Integer, Integer>() { public Integer invoke(Integer x, Integer y) { return y - x; } });
		assertEquals(3, ints.getItem(0));
		assertEquals(1, ints.getItem(2));

		DoubleList doubles = new DoubleList(new double[] { 1, 3, 2 }, false);
		doubles.sort(new Func__3<Double, Double, Integer>() { public Integer invoke(Double x, Double y) { return y.compareTo(x); } });
		assertEquals(3, doubles.getItem(0), 0);

		FloatList floats = new FloatList();
		floats.add(1f);
		floats.add(3f);
		floats.add(2f);
		floats.sort(new Func__3<Float, Float, Integer>() { public Integer invoke(Float x, Float y) { return y.compareTo(x); } });
		assertEquals(3f, floats.getItem(0), 0);
		assertEquals(1f, floats.getItem(2), 0);
	}

	@Test
	public void readOnlyCollectionLeavesTheWrappedListUnchanged()
	{
		List__1<String> list = new List__1<String>(STRING, new String[] { "a", "b" });
		ReadOnlyCollection__1<String> readOnly = new ReadOnlyCollection__1<String>(STRING, list);
		// Neither setter throws on the read-only wrapper, and neither reaches the wrapped list,
		// which still joins to "ab".
		readOnly.setItem(0, "x");
		readOnly.setItemObject(1, "y");
		assertEquals("ab", join(list));
	}

	@Test
	public void observableCollectionRaisesAddRemoveReplaceAndReset()
	{
		final StringBuilder log = new StringBuilder();
		ObservableCollection__1<String> items = new ObservableCollection__1<String>(STRING);
		// Delegate.combine adds the new handler to whatever handler the collection already has,
		// and the combined delegate is then set back.
		items.setCollectionChanged(Delegate.combine(items.getCollectionChanged(), new NotifyCollectionChangedEventHandler() {
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
				// Each entry is the action name, the new starting index, the count of new items
				// and the count of old items. The handler calls getCount on both item lists for
				// every action, so the test expects both lists to be present even when they hold
				// nothing.
				log.append(e.getAction()).append(e.getNewStartingIndex()).append(e.getNewItems().getCount()).append(e.getOldItems().getCount()).append(' ');
			}
		}));

		items.add("a");
		items.insert(0, "b");
		items.setItem(1, "c");
		items.removeAt(0);
		items.clear();

		// Traced: adding "a" gives ADD at 0 with one new item; inserting "b" at 0 gives the same;
		// replacing index 1 ("a") with "c" gives REPLACE at 1 with one new and one old item;
		// removeAt(0) gives REMOVE with one old item; clear gives RESET with no items.
		assertEquals("ADD010 ADD010 REPLACE111 REMOVE001 RESET000 ", log.toString());
	}
}
