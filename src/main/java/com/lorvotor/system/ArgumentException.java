/*
 * Unchecked exception for an invalid argument; the message is optional.
 */
package com.lorvotor.system;

public class ArgumentException extends RuntimeException {
	public ArgumentException() {
		super();
	}

	public ArgumentException(String message) {
		super(message);
	}
}
