/*
 * Multicast point handler: combineCore and removeCore each create a new instance and hand it to
 * combineLists or removeLists with the two operands. Its invoke calls every listed handler with
 * the same point, in list order.
 */
package com.lorvotor.controls;

public abstract class MouseHandler extends com.lorvotor.Delegate
	{

	public abstract void invoke(com.lorvotor.system.Point arg1);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseHandler tc1 = (MouseHandler)a;
		MouseHandler tc2 = (MouseHandler)b;
		MouseHandler tc3 = new MouseHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((MouseHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseHandler tc1 = (MouseHandler)a;
		MouseHandler tc2 = (MouseHandler)b;
		MouseHandler tc3 = new MouseHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((MouseHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// An empty delegate list on the first operand after removal makes removeCore return null
		// instead of the new handler.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
