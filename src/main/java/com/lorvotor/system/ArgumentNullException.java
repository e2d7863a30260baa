/*
 * Argument exception whose message is the name of the null parameter.
 */
package com.lorvotor.system;

public class ArgumentNullException extends ArgumentException {
	public ArgumentNullException(String paramName) {
		super(paramName);
	}
}
