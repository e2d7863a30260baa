/*
 * Wraps a single path string, stored as given and replaceable through setPath.
 */
package com.lorvotor.system.uicore;

public class PropertyPath
{
	public PropertyPath(String path)
	{
		this.setPath(path);
	}

	private String _path;
	public String getPath()
	{
		return this._path;
	}

	public String setPath(String value)
	{
		this._path = value;
		return this._path;
	}
}
