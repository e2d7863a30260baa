/*
 * Stores per-instance property values keyed by DependencyProperty name, falls back to the
 * property's metadata default on reads, and on writes invokes the property's changed callback when
 * it has one. Bindings are kept in a separate dictionary keyed the same way.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.collections.Dictionary;
import com.lorvotor.system.uicore.data.Binding;

public class DependencyObject
{
	private Dictionary localValues = new Dictionary();
	private Dictionary bindings = new Dictionary();

	public void clearValue(DependencyProperty property)
	{
		localValues.remove(property._name);
	}
	
	public Object getValue(DependencyProperty dp)
	{
		if(localValues.containsKey(dp.getName()))
		{
			return localValues.getItem(dp.getName());
		}
		else
		{
			//fall back to the property's default value
			return dp.getPropertyMetadata().getDefaultValue();
		}
	}

	/**
	 * Unlike getValue, this returns DependencyProperty.unsetValue instead of the default when no
	 * local value is stored, so callers can tell a stored value from a fallback.
	 */
	public Object readLocalValue(DependencyProperty property) {
        if (localValues.containsKey(property._name)) {
            return localValues.getItem(property.getName());
        }
        else
        {
            return DependencyProperty.unsetValue;
        }
    }

	/**
	 * A null property is ignored without error.
	 */
	public void setBinding(DependencyProperty property, Binding binding) {
        if (property != null) {
            bindings.setItem(property.getName(), binding);
        }
    }

	public void setValue(DependencyProperty dp, Object newValue)
	{
		if(dp.getHasCallback())
		{
			Object oldValue = null;
			
			if(localValues.containsKey(dp.getName()))
			{
				oldValue = localValues.getItem(dp.getName());
			}
			
			// A stored null counts the same as no stored value, so in both cases the metadata
			// default is reported as the old value; for example, setting 3 when nothing is stored
			// reports the default as oldValue and 3 as newValue.
			if(oldValue == null)
			{
				oldValue = dp.getPropertyMetadata().getDefaultValue();
			}

			//update localvalue
			localValues.setItem(dp._name, newValue);

			// The callback runs after the new value is stored, so reading the property inside the
			// callback already returns newValue.
			dp.getPropertyMetadata().getPropertyChangedCallback().invoke(this, new DependencyPropertyChangedEventArgs(dp, newValue, oldValue));
		}
		else
		{
			//update localvalue
			localValues.setItem(dp._name, newValue);
		}
	}
}
