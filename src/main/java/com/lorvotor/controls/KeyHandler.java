/*
 * Multicast key handler: combineCore and removeCore build a new instance whose list is filled by
 * combineLists or removeLists, and whose invoke passes the key to each entry in turn.
 */
package com.lorvotor.controls;

public abstract class KeyHandler extends com.lorvotor.Delegate
	{

	public abstract boolean invoke(com.lorvotor.system.uicore.input.Key arg1);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		KeyHandler tc1 = (KeyHandler)a;
		KeyHandler tc2 = (KeyHandler)b;
		KeyHandler tc3 = new KeyHandler() {
			@Override
			public boolean invoke(com.lorvotor.system.uicore.input.Key arg1) {
				// Only the last entry's result survives: with handlers returning true then false
				// the result is false, and an empty list gives false.
				boolean ret = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ret = ((KeyHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
				return ret;
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		KeyHandler tc1 = (KeyHandler)a;
		KeyHandler tc2 = (KeyHandler)b;
		KeyHandler tc3 = new KeyHandler() {
			@Override
			public boolean invoke(com.lorvotor.system.uicore.input.Key arg1) {
				boolean ret = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ret = ((KeyHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
				return ret;
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// Yields null when the first operand's list is empty.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
