/*
 * Multicast touch handler for a single point: combineCore and removeCore each create a new
 * instance and pass it with both operands to combineLists or removeLists. Its invoke calls each
 * listed handler with the point, first to last.
 */
package com.lorvotor.controls;

public abstract class TouchHandler extends com.lorvotor.Delegate
	{

	public abstract void invoke(com.lorvotor.system.Point arg1);

	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		TouchHandler tc1 = (TouchHandler)a;
		TouchHandler tc2 = (TouchHandler)b;
		TouchHandler tc3 = new TouchHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((TouchHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
			}
		};

		this.combineLists(tc3, tc1, tc2);

		return tc3;
		}

	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
		{
		TouchHandler tc1 = (TouchHandler)a;
		TouchHandler tc2 = (TouchHandler)b;
		TouchHandler tc3 = new TouchHandler() {
			@Override
			public void invoke(com.lorvotor.system.Point arg1) {
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((TouchHandler)this.getDelegateList().get(i)).invoke(arg1);
				}
			}
		};

		this.removeLists(tc3, tc1, tc2);
		// removeCore returns null, not an empty handler, when the first operand's list has no
		// entries left.
		if (tc1.getDelegateList().size() < 1)
		{
			return null;
		}

		return tc3;
		}
	}
