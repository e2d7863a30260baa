/*
 * Exposes the TypeInfo that describes an object's type.
 */
package com.lorvotor;

public interface IHasTypeParameters {
	TypeInfo getTypeInfo();
}
