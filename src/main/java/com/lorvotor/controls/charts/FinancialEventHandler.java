/*
 * Multicast handler type for financial calculation events: combining or removing builds a new
 * handler whose invoke calls each FinancialEventHandler in its delegate list, in list order, with
 * the same sender and arguments.
 */
package com.lorvotor.controls.charts;

public abstract class FinancialEventHandler extends com.lorvotor.Delegate
{
	public abstract void invoke(Object sender, FinancialEventArgs e);
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
	{
		// Both arguments are cast, so a delegate of another type throws ClassCastException here.
		FinancialEventHandler del1 = (FinancialEventHandler)a;
		FinancialEventHandler del2 = (FinancialEventHandler)b;
		
		FinancialEventHandler result = new FinancialEventHandler()
		{
			@Override
			public void invoke(Object sender, FinancialEventArgs e)
			{
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((FinancialEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		
		combineLists(result, del1, del2);
		
		return result;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate a, com.lorvotor.Delegate b)
	{
		FinancialEventHandler del1 = (FinancialEventHandler)a;
		FinancialEventHandler del2 = (FinancialEventHandler)b;
		
		FinancialEventHandler result = new FinancialEventHandler()
		{
			@Override
			public void invoke(Object sender, FinancialEventArgs e)
			{
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					((FinancialEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
				
		removeLists(result, del1, del2);
		
		// Returns null when del1's delegate list has no entries after removeLists runs; otherwise
		// returns the rebuilt handler.
		if (del1.getDelegateList().size() < 1)
		{
			return null;
		}
		
		return result;
	}

}
