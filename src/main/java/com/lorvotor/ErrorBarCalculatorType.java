/*
 * Selects how an IErrorBarCalculator computes the size of its bars.
 */
package com.lorvotor;

/**
 * The kind of value an error bar calculator gives.
 */
public enum ErrorBarCalculatorType {
	FIXED,
	PERCENTAGE,
	DATA,
	STANDARDDEVIATION,
	STANDARDERROR
}
