/*
 * Describes a data binding by a property path, a source object and a satisfied flag that starts
 * false. The fields are public, so they can be read and written directly as well as through the
 * accessors.
 */
package com.lorvotor.system.uicore.data;

import com.lorvotor.system.uicore.PropertyPath;

public class Binding
{
	/**
	 * This constructor leaves the path null until setPath is called.
	 */
	public Binding() {
		
	}
	
	public Binding(String binding) {
		_path = new PropertyPath(binding);
	}
	
	public PropertyPath getPath() {
		return this._path;
	}
	
	public boolean getSatisfied() {
		return this._satisfied;
	}
	
	public Object getSource() {
		return this._source;
	}
	
	public PropertyPath _path;
	
	public boolean _satisfied = false;
	
	public Object _source;
	
	public PropertyPath setPath(PropertyPath value) {
		this._path = value;
		return value;
	}
	
	public boolean setSatisfied(boolean value) {
		this._satisfied = value;
		return value;
	}
	
	public Object setSource(Object value) {
		this._source = value;
		return value;
	}

}
