/*
 * Shows that `Delegate.combine` chains two `Action__1` handlers so they run in the order added,
 * and that `Delegate.remove` takes them out one at a time, giving null once none is left.
 */
package com.lorvotor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvotor.Delegate;

import org.junit.Test;

public class DelegateTest
{
	@Test
	public void combinedActionsRunInOrderAndLeaveOneByOne()
	{
		final StringBuilder log = new StringBuilder();
		Action__1<String> a = new Action__1<String>() { public void invoke(String s) { log.append("a" + s); } };
		Action__1<String> b = new Action__1<String>() { public void invoke(String s) { log.append("b" + s); } };

		Action__1<String> both = Delegate.combine(a, b);
		both.invoke("1");
		assertEquals("a1b1", log.toString());

		Action__1<String> onlyB = Delegate.remove(both, a);
		onlyB.invoke("2");
		// `a` is gone, so the second call logs only "b2" after the earlier "a1b1".
		assertEquals("a1b1b2", log.toString());

		// Removing the last remaining handler returns null, not an empty delegate.
		assertNull(Delegate.remove(onlyB, b));
	}
}
