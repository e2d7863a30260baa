/*
 * Holds a member path string and a function mapping one Object to another; both are set and read
 * through plain accessors with no checks.
 */
package com.lorvotor.controls;

import com.lorvotor.system.Func__2;

public class CoercionInfo
{
	private Func__2<Object, Object> _coercionMethod;
	private String _memberPath;

	public Func__2<Object, Object> getCoercionMethod()
	{
		return this._coercionMethod;
	}

	public String getMemberPath()
	{
		return this._memberPath;
	}

	public Func__2<Object, Object> setCoercionMethod(Func__2<Object, Object> value)
	{
		this._coercionMethod = value;
		return value;
	}

	public String setMemberPath(String value)
	{
		this._memberPath = value;
		return value;
	}
}
