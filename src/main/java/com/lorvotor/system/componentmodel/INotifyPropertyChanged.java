/*
 * Lets an object hold one property-changed handler through a getter and a setter.
 */
package com.lorvotor.system.componentmodel;

public interface INotifyPropertyChanged {
	PropertyChangedEventHandler getPropertyChanged();

	void setPropertyChanged(PropertyChangedEventHandler value);
}
