/*
 * Extends List__1 so that each add, insert, remove, set and clear raises change notifications
 * after the inherited operation completes. Each do* override first lets the base class change the
 * storage. If a property handler is set, it then reports "Count" and "Item[]", or only "Item[]"
 * for a set. If a collection handler is set, it sends a NotifyCollectionChangedEventArgs naming
 * the action, the items and the index. Both handlers start null, so nothing is built or raised
 * until a setter assigns one.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.INotifyCollectionChanged;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

public class ObservableCollection__1<T> extends List__1<T> implements INotifyCollectionChanged, INotifyPropertyChanged {
    
    /**
     * Public, and read through the getters on each change; null means no listener, which skips
     * building any event args.
     */
    public NotifyCollectionChangedEventHandler collectionChanged = null;
    public PropertyChangedEventHandler propertyChanged = null;

    /**
     * Element type kept so getTypeInfo can report it as the type parameter.
     */
    protected TypeInfo __t;
    
    public ObservableCollection__1(TypeInfo type1) {
		super(type1);
        this.__t = type1;
	}
    

    public ObservableCollection__1(TypeInfo type1, int capacity) {
		super(type1, capacity);
        this.__t = type1;
	}


    public ObservableCollection__1(TypeInfo type1, IEnumerable__1<T> collection) {
		super(type1, collection);
        this.__t = type1;
	}


    
    protected void doAddItem(T value) {
		super.doAddItem(value);
		 if (this.getPropertyChanged() != null) {
            	onPropertyChanged(new PropertyChangedEventArgs("Count"));
            	onPropertyChanged(new PropertyChangedEventArgs("Item[]"));
		 }
		
		 if (this.getCollectionChanged() != null) {
                // The item was appended, so its index is the new count minus one: adding to a list
                // of 3 gives count 4 and index 3.
                this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, value, this.getCount()-1));
        }
	}

    
    protected void doClearItems() {
		super.doClearItems();

		 if (this.getPropertyChanged() != null) {
            	onPropertyChanged(new PropertyChangedEventArgs("Count"));
            	onPropertyChanged(new PropertyChangedEventArgs("Item[]"));
		 }
		
		 if (this.getCollectionChanged() != null) {
                // A clear is reported as a single RESET with empty old and new item lists, not as
                // one REMOVE per item.
                this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
        }	
	}

   
    protected void doInsertItem(int index, T value) {
		super.doInsertItem(index, value);

		 if (this.getPropertyChanged() != null) {
            	onPropertyChanged(new PropertyChangedEventArgs("Count"));
            	onPropertyChanged(new PropertyChangedEventArgs("Item[]"));
		 }
		
		 if (this.getCollectionChanged() != null) {
                this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, value, index));
        }
	}


    
    protected void doRemoveItem(int index) {
		// Reads the element before the base removal shifts it out, so the REMOVE event can carry
		// the removed value.
		T oldValue = this.inner[index];
        super.doRemoveItem(index);

		 if (this.getPropertyChanged() != null) {
            	onPropertyChanged(new PropertyChangedEventArgs("Count"));
            	onPropertyChanged(new PropertyChangedEventArgs("Item[]"));
		 }
		
		 if (this.getCollectionChanged() != null) {
                this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldValue, index));
        }		
	}
    
    protected void doSetItem(int index, T value) {
		T oldValue = this.inner[index];
		super.doSetItem(index, value);
		// A replacement leaves the count unchanged, so only "Item[]" is reported.
		if (this.getPropertyChanged() != null) {
            onPropertyChanged(new PropertyChangedEventArgs("Item[]"));
        }
        if (this.getCollectionChanged() != null) {
            // Argument order is new value, then old value, matching the four-argument event args
            // constructor; both share the same index.
            this.onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, value, oldValue, index));
        }
	}
    
    public NotifyCollectionChangedEventHandler getCollectionChanged() {
		return collectionChanged;
	}

    public PropertyChangedEventHandler getPropertyChanged() {
		return propertyChanged;
	}

    public TypeInfo getTypeInfo() {
		TypeInfo baseTypeInfo = super.getTypeInfo();
		TypeInfo typeInfo = new TypeInfo(ObservableCollection__1.class);
		typeInfo.baseTypeInfos = new TypeInfo[]{ baseTypeInfo };
		typeInfo.typeParameters = new TypeInfo[]{ this.__t };
		return typeInfo;
	}
    
    /**
     * Rechecks the handler, so a call that arrives here with no listener does nothing.
     */
    protected  void onCollectionChanged(NotifyCollectionChangedEventArgs e) {
        if (this.getCollectionChanged() != null) {
            this.getCollectionChanged().invoke(this, e);
        }
    }

    protected void onPropertyChanged(PropertyChangedEventArgs e) {
        if (this.getPropertyChanged() != null) {
            this.getPropertyChanged().invoke(this, e);
        }
    }
    
    public void setCollectionChanged(NotifyCollectionChangedEventHandler value) {
		collectionChanged = value;
	}

    public void setPropertyChanged(PropertyChangedEventHandler value) {
		propertyChanged = value;
	}
}
