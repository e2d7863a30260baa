/*
 * Multicast wheel handler over a point and a double: combineCore and removeCore each return a new
 * instance whose list is filled by combineLists or removeLists. That instance's invoke calls each
 * entry and reports a single boolean.
 */
package com.lorvotor.controls;

public abstract class MouseWheelHandler extends com.lorvotor.Delegate
	{

	public abstract boolean invoke(com.lorvotor.system.Point arg1, double arg2);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseWheelHandler tc1 = (MouseWheelHandler)a;
		MouseWheelHandler tc2 = (MouseWheelHandler)b;
		MouseWheelHandler tc3 = new MouseWheelHandler() {
			@Override
			public boolean invoke(com.lorvotor.system.Point arg1, double arg2) {
				// Starts false, so an empty list returns false; each call overwrites ret, so for
				// results true then false the caller sees false.
				boolean ret = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ret = ((MouseWheelHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
				return ret;
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		MouseWheelHandler tc1 = (MouseWheelHandler)a;
		MouseWheelHandler tc2 = (MouseWheelHandler)b;
		MouseWheelHandler tc3 = new MouseWheelHandler() {
			@Override
			public boolean invoke(com.lorvotor.system.Point arg1, double arg2) {
				boolean ret = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ret = ((MouseWheelHandler)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
				return ret;
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// Null when the first operand's list is empty.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
