/*
 * Abstract callback for axis range changes, built on Delegate. combineCore and removeCore each
 * make a new anonymous handler, fill its delegate list through Delegate.combineLists or
 * removeLists, and return it. Its invoke calls each listed handler in list order with the same
 * sender and arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AxisRangeChangedEventHandler extends Delegate 
{	
	public abstract void invoke (Object sender, AxisRangeChangedEventArgs e);

	/// <summary>
	/// Combines this delegate with another.
	/// </summary>
	/// <param name="leftSide">Left side delegate</param>
	/// <param name="rightSide">Right side delegate</param>
	/// <returns>Combined delegate</returns>
	@Override
	public Delegate combineCore(Delegate leftSide, Delegate rightSide)
	{
		// Both sides must be this handler type, or the casts throw ClassCastException.
		AxisRangeChangedEventHandler left = (AxisRangeChangedEventHandler)leftSide;
		AxisRangeChangedEventHandler right = (AxisRangeChangedEventHandler)rightSide;			
		AxisRangeChangedEventHandler result = new AxisRangeChangedEventHandler()
		{
		    @Override
		    public void invoke(Object sender, AxisRangeChangedEventArgs e)
		    {
					// The size is read on every pass, so handlers run strictly in list order.
					for(int i = 0; i < this.getDelegateList().size(); i++)
					{
						((AxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
					}
		    }
		};

		Delegate.combineLists(result, left, right);

		return result;
	}

	/// <summary>
	/// Removes one delegate from another.
	/// </summary>
	/// <param name="leftSide">Left side delegate</param>
	/// <param name="rightSide">Right side delegate</param>
	/// <returns>Delegate combination or null</returns>
	@Override
	public Delegate removeCore(Delegate leftSide, Delegate rightSide)
	{
		AxisRangeChangedEventHandler left = (AxisRangeChangedEventHandler)leftSide;
		AxisRangeChangedEventHandler right = (AxisRangeChangedEventHandler)rightSide;						
		AxisRangeChangedEventHandler result = new AxisRangeChangedEventHandler()
		{
		    @Override
		    public void invoke(Object sender, AxisRangeChangedEventArgs e)
		    {
					for(int i = 0; i < this.getDelegateList().size(); i++)
					{
						((AxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
					}
		    }
		};
			
		Delegate.removeLists(result, left, right);
		// The null result depends on the left side's list size, not the result's: when the left
		// list is empty the caller gets null.
		if (left.getDelegateList().size() < 1)
			return null;
		else
			return result;			
	}
}
