/*
 * Describes one collection change as an action plus lists of old and new items and their starting
 * indexes. One of three constructors builds it, and after that it is only read through getters.
 * Every constructor fills both lists, possibly empty, so readers never get null lists; any index a
 * constructor does not set stays 0.
 */
package com.lorvotor.system.collections.specialized;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.List__1;

public class NotifyCollectionChangedEventArgs extends EventArgs
{
    private NotifyCollectionChangedAction _action;
    private IList _oldItems;
    private IList _newItems;
    private int _oldStartingIndex;
    private int _newStartingIndex;
    


    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action)
    {
    	super();
        this._action = action;
        // A reset carries no items, so both lists are empty and both indexes are 0.
        this._oldItems = new List__1<Object>(new TypeInfo(Object.class));
        this._newItems = new List__1<Object>(new TypeInfo(Object.class));
    }

 
    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object changedItem, int index)
    {
    	super();
        this._action = action;
        this._oldItems = new List__1<Object>(new TypeInfo(Object.class));
        // Example: REMOVE of x at 2 gives old [x] at 2 and an empty new list; ADD of x at 3 gives
        // new [x] at 3, an empty old list and old index 0; REPLACE puts x in both lists.
        if (this._action == NotifyCollectionChangedAction.REMOVE || this._action == NotifyCollectionChangedAction.REPLACE)
        {
            this._oldItems.addObject(changedItem);
            this._oldStartingIndex = index;
        }
        if (this._action != NotifyCollectionChangedAction.REMOVE)
        {
        	List__1<Object> items = new List__1<Object>(new TypeInfo(Object.class));
        	items.add(changedItem);
        	
            this._newItems = items;
        }
        else
        {
            this._newItems = new List__1<Object>(new TypeInfo(Object.class));
        }
        // Set for every action, REMOVE included, so a removal also reports its index as the new
        // starting index.
        this._newStartingIndex = index;
    }

    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object newItem, Object oldItem, int index)
    {
    	super();
        this._action = action;
        this._newStartingIndex = index;
        // Replacement happens in place, so old and new items share one index.
        this._oldStartingIndex = index;
        
        List__1<Object> items = new List__1<Object>(new TypeInfo(Object.class));
        items.add(newItem);
        this._newItems=items;
        
        List__1<Object> oldItems = new List__1<Object>(new TypeInfo(Object.class));
        oldItems.add(oldItem);
        
        this._oldItems = oldItems;
    }

    public NotifyCollectionChangedAction getAction()
    {
        return this._action;
    }

    public IList getNewItems()
    {
        return this._newItems;
    }

    public int getNewStartingIndex()
    {
        return this._newStartingIndex;
    }

    public IList getOldItems()
    {
        return this._oldItems;
    }

    public int getOldStartingIndex()
    {
        return this._oldStartingIndex;
    }

    

 
}
