/*
 * Describes one registered property by its name, value type and metadata, and finds a registration
 * by walking an owner class and then its superclasses. Registration and lookup both go through the
 * DependencyPropertiesCollection singleton, keyed by the owner's simple name followed by the
 * property name.
 */
package com.lorvotor.system.uicore;

public class DependencyProperty
{
	public DependencyProperty(String name, Class<?> propertyType, PropertyMetadata propertyMetadata)
	{
		this._name = name;
		this._propertyType = propertyType;
		this._propertyMetadata = propertyMetadata;

		// The flag is fixed here, so a callback set on the metadata later leaves it false.
		if (this.getPropertyMetadata() != null && this.getPropertyMetadata().getPropertyChangedCallback() != null)
			this._hasCallback = true;
		else
			this._hasCallback = false;
	}

	public static DependencyProperty queryRegisteredProperty(String name, Class<?> ownerType)
	{
		if (ownerType == null)
			return null;

		// Example: name Width on FrameworkElement tries FrameworkElementWidth, then
		// UIElementWidth, and so on up to Object, whose null superclass ends the search with null.
		DependencyProperty dp = DependencyPropertiesCollection.getInstance().getProperty(ownerType.getSimpleName() + name);
		if (dp != null)
			return dp;

		return queryRegisteredProperty(name, ownerType.getSuperclass());
	}

	public static DependencyProperty register(String name, Class<?> ownerType, Class<?> propertyType, PropertyMetadata propertyMetadata)
	{
		return DependencyPropertiesCollection.getInstance().register(name, ownerType, propertyType, propertyMetadata);
	}

	public boolean _hasCallback = false;
	public boolean getHasCallback()
	{
		return this._hasCallback;
	}

	public String _name;
	public String getName()
	{
		return this._name;
	}

	private PropertyMetadata _propertyMetadata;
	public PropertyMetadata getPropertyMetadata()
	{
		return this._propertyMetadata;
	}

	public static Object unsetValue = new UnsetValue();

	private Class<?> _propertyType;
	public Class<?> getPropertyType()
	{
		return this._propertyType;
	}
}
