package com.lorvotor;

/**
 * Holds a value a method reads and writes back, standing for a ref or out parameter.
 */
public class ByRefParam<T> {
	public T value;

	public ByRefParam(T value) {
		this.value = value;
	}
}
