/*
 * Defines a property-change callback that can be combined into, or removed from, a list of
 * delegates kept by Delegate. Combine and remove each build a fresh anonymous callback whose list
 * Delegate fills, and whose invoke runs each entry in list order.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class PropertyChangedCallback extends Delegate {
	public abstract void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e);
	
	@Override
	public Delegate combineCore(Delegate a, Delegate b) 
	{
		// Both arguments must be PropertyChangedCallback instances, or these casts throw
		// ClassCastException.
		PropertyChangedCallback callbackA= (PropertyChangedCallback) a;
		PropertyChangedCallback callbackB = (PropertyChangedCallback) b;
		PropertyChangedCallback result = new PropertyChangedCallback()
		{
				@Override
				public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {	
					// The list is read again on each pass, so its size is checked before every
					// call; an exception from one entry stops the rest.
					for (int j = 0 ; j < getDelegateList().size(); j++)
					{
						((PropertyChangedCallback)getDelegateList().get(j)).invoke(d, e);
					}
				}
		};
		
		Delegate.combineLists(result, callbackA, callbackB);
		return result;
	}
	

	@Override
	public Delegate removeCore(Delegate a, Delegate b)
	{
		PropertyChangedCallback callbackA = (PropertyChangedCallback)a;
		PropertyChangedCallback callbackB = (PropertyChangedCallback)b;
		PropertyChangedCallback result = new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				
				for (int j = 0 ; j < getDelegateList().size(); j++) 
				{
					((PropertyChangedCallback)getDelegateList().get(j)).invoke(d, e);
				}
			}
		};
		
		Delegate.removeLists(result, callbackA, callbackB);
		// Null is returned when a's delegate list has no entries at this point; otherwise the
		// rebuilt callback is returned.
		if (callbackA.getDelegateList().size() < 1) 
		{
			return null;
		}
		else
		{
			return result;
		}
	}
}
