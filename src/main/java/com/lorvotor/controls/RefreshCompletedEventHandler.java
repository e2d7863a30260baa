/*
 * Multicast refresh-completed event taking a sender object and EventArgs: combineCore and
 * removeCore each build a new instance and hand it to combineLists or removeLists with both
 * operands. That instance's invoke delivers the same sender and arguments to every listed handler,
 * in list order.
 */
package com.lorvotor.controls;

public abstract class RefreshCompletedEventHandler extends com.lorvotor.Delegate
	{

	public abstract void invoke(java.lang.Object arg1, com.lorvotor.system.EventArgs arg2);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		RefreshCompletedEventHandler tc1 = (RefreshCompletedEventHandler)a;
		RefreshCompletedEventHandler tc2 = (RefreshCompletedEventHandler)b;
		RefreshCompletedEventHandler tc3 = new RefreshCompletedEventHandler() {
			@Override
			public void invoke(java.lang.Object arg1, com.lorvotor.system.EventArgs arg2) {
				// No result is kept, so each entry is called whatever earlier ones did.
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((RefreshCompletedEventHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		RefreshCompletedEventHandler tc1 = (RefreshCompletedEventHandler)a;
		RefreshCompletedEventHandler tc2 = (RefreshCompletedEventHandler)b;
		RefreshCompletedEventHandler tc3 = new RefreshCompletedEventHandler() {
			@Override
			public void invoke(java.lang.Object arg1, com.lorvotor.system.EventArgs arg2) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((RefreshCompletedEventHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// After removal, an empty first-operand list yields null rather than the new instance.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
