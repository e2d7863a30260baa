/*
 * Multicast handler for a point plus a double: combineCore and removeCore each build a new
 * instance whose delegate list is filled by combineLists or removeLists. That instance's invoke
 * forwards both arguments to every entry of that list, in order.
 */
package com.lorvotor.controls;

public abstract class GestureHandler extends com.lorvotor.Delegate
	{

	public abstract void invoke(com.lorvotor.system.Point arg1, double arg2);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		GestureHandler tc1 = (GestureHandler)a;
		GestureHandler tc2 = (GestureHandler)b;
		GestureHandler tc3 = new GestureHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1, double arg2) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((GestureHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		GestureHandler tc1 = (GestureHandler)a;
		GestureHandler tc2 = (GestureHandler)b;
		GestureHandler tc3 = new GestureHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1, double arg2) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((GestureHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// Null, not an empty handler, comes back when the first operand's delegate list is empty
		// after removeLists.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
