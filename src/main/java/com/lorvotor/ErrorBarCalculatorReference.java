/*
 * Chooses which of the two coordinates an error bar calculator works along.
 */
package com.lorvotor;

/**
 * The axis an error bar calculator refers to.
 */
public enum ErrorBarCalculatorReference {
	X,
	Y
}
