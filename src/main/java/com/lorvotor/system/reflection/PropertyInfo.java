/*
 * Holds reflection data for one property: a name, a type, optional Field and get and set Method
 * handles, and the PropertyInfoGetter and PropertyInfoSetter delegates that getValue and setValue
 * actually call.
 */
package com.lorvotor.system.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PropertyInfo
{
	private Field _f;
	private Method _getMethod, _setMethod;
	
	public PropertyInfo() {
		this._name = null;
		this._type = null;

		this._setter = null;
		this._getter = null;
	}
	
	public Field getField() {
		return this._f;
	}

	public void setField(Field f) {
		this._f = f;
	}
	
	public Method getGetMethod(){
		return this._getMethod;
	}

	public void setGetMethod(Method m) {
		this._getMethod = m;
	}
	
	public Method getSetMethod(){
		return this._setMethod;
	}

	public void setSetMethod(Method m) {
		this._setMethod = m;
	}
	
	private String _name;
	public String getName()
	{
		return _name;
	}
	public String setName(String value)
	{
		_name = value;
		return value;
	}
	
	private Class<?> _type;
	public Class<?> getType() {
		return _type;
	}
	public Class<?> setType(Class<?> value) {
		_type =  value;
		return value;
	}
	
	private PropertyInfoSetter _setter;
	public void setSetter(PropertyInfoSetter value)
	{
		_setter = value;
	}
	
	private PropertyInfoGetter _getter;
	public void setGetter(PropertyInfoGetter value)
	{
		_getter = value;
	}
	
	/**
	 * With no getter this returns null, so a null result does not tell an unset getter apart from
	 * a property whose value is null; index is passed through unchanged.
	 */
	public Object getValue(Object obj, Object[] index)
	{
		if (_getter == null) {
			return null;
		}
		
		return _getter.invoke(obj, index);
	}
	
	/**
	 * Does nothing when no setter is set; otherwise the setter is called with null as its third
	 * argument.
	 */
	public void setValue(Object obj, Object v)
	{
		if (_setter == null) {
			return;
		}
		
		_setter.invoke(obj, v, null);
	}
}
