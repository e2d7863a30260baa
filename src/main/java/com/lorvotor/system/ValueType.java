package com.lorvotor.system;

/**
 * Base of the types that stand for .NET value types.
 */
public class ValueType {
}
