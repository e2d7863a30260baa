/*
 * Abstract handler for collection change events; concrete handlers implement invoke. combineCore
 * and removeCore each create a new anonymous handler whose invoke calls every entry of its own
 * delegate list in index order, passing the same sender and args. Each method then passes that
 * handler, together with the two inputs, to Delegate.combineLists or Delegate.removeLists.
 */
package com.lorvotor.system.collections.specialized;

import com.lorvotor.Delegate;

public abstract class NotifyCollectionChangedEventHandler extends Delegate {

	public Delegate combineCore(Delegate value, Delegate value2) {
		// Both casts throw ClassCastException if either argument is a non-null Delegate of another
		// type.
		NotifyCollectionChangedEventHandler del1 = (NotifyCollectionChangedEventHandler)value;
        NotifyCollectionChangedEventHandler del2 = (NotifyCollectionChangedEventHandler)value2;

        // The combined delegate invokes every delegate in its list in order.
        NotifyCollectionChangedEventHandler derivedDelegate =
            new NotifyCollectionChangedEventHandler()
            {
                public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
                {
                    // The size is read on each pass, so the loop follows the list as it stands
                    // while iterating.
                    for (int i = 0; i < getDelegateList().size(); i++)
                    {
                    	NotifyCollectionChangedEventHandler del = (NotifyCollectionChangedEventHandler)getDelegateList().get(i);
                        del.invoke(sender, e);
                    }
                }

            };

        Delegate.combineLists(derivedDelegate, del1, del2);

        return (Delegate)derivedDelegate;
	}

	 public abstract void invoke(Object sender, NotifyCollectionChangedEventArgs e);

	public Delegate removeCore(Delegate value, Delegate value2) {
		NotifyCollectionChangedEventHandler del1 = (NotifyCollectionChangedEventHandler)value;
        NotifyCollectionChangedEventHandler del2 = (NotifyCollectionChangedEventHandler)value2;

        // The resulting delegate invokes every delegate left in its list in order.
        NotifyCollectionChangedEventHandler derivedDelegate =
            new NotifyCollectionChangedEventHandler()
            {
                public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
                {
                    for (int i = 0; i < getDelegateList().size(); i++)
                    {
                    	NotifyCollectionChangedEventHandler del = (NotifyCollectionChangedEventHandler)getDelegateList().get(i);
                        del.invoke(sender, e);
                    }
                }
            };

        Delegate.removeLists(derivedDelegate, del1, del2);

        // Null is returned when del1's list is empty after removeLists runs; otherwise the new
        // handler is returned.
        if(del1.getDelegateList().size() < 1)
        {
            return null;
        }
        else
        {
            return (Delegate)derivedDelegate;
        }
	}

  
}
