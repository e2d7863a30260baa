/*
 * Gives the property name a column reads from each item.
 */
package com.lorvotor;

public interface IFastItemColumnPropertyName {
	String getPropertyName();
}
