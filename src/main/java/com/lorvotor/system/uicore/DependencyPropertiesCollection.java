/*
 * Process-wide registry of DependencyProperty objects, reached through the lazily created
 * singleton from getInstance; register creates and stores a property, and getProperty looks up a
 * stored one.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.collections.Dictionary;

public class DependencyPropertiesCollection
{
	private Dictionary _dependencyProperties;
	private static DependencyPropertiesCollection _instance;
	
	private DependencyPropertiesCollection()
	{
		if(_dependencyProperties == null)
		{
			_dependencyProperties = new Dictionary();
		}
	}

	public static DependencyPropertiesCollection getInstance()
	{
		if(_instance == null)
		{
			_instance = new DependencyPropertiesCollection();
		}
		
		return _instance;
	}
	
	public DependencyProperty getProperty(String name)
	{
		return (DependencyProperty)_dependencyProperties.getItem(name);
	}
	
	public DependencyProperty register(String name, Class<?> propertyType, Class<?> ownerType, PropertyMetadata defaultMetadata)
	{
		// Stored under the owner's simple class name joined to the property name, so owner Button
		// and name Width give the key ButtonWidth; getProperty uses its argument as the key
		// unchanged, so lookups need that combined form.
		DependencyProperty newProperty = new DependencyProperty(name, propertyType, defaultMetadata);
		
		//register the new properties with the combination so there won't be duplicates
		_dependencyProperties.setItem(ownerType.getSimpleName() + name, newProperty);
		
		return newProperty;
	}
}
