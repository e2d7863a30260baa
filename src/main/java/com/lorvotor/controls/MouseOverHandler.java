/*
 * Multicast handler taking a point and two flags: combine and remove each build a fresh instance
 * whose delegate list comes from combineLists or removeLists. That instance's invoke relays all
 * three arguments unchanged to each entry, first to last.
 */
package com.lorvotor.controls;

public abstract class MouseOverHandler extends com.lorvotor.Delegate
	{

	public abstract void invoke(com.lorvotor.system.Point arg1, boolean arg2, boolean arg3);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseOverHandler tc1 = (MouseOverHandler)a;
		MouseOverHandler tc2 = (MouseOverHandler)b;
		MouseOverHandler tc3 = new MouseOverHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1, boolean arg2, boolean arg3) {
				// No result is gathered, so each entry is called whatever earlier ones did.
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((MouseOverHandler)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3);
				}
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseOverHandler tc1 = (MouseOverHandler)a;
		MouseOverHandler tc2 = (MouseOverHandler)b;
		MouseOverHandler tc3 = new MouseOverHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1, boolean arg2, boolean arg3) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((MouseOverHandler)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3);
				}
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// Null signals that the first operand's list is empty.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
