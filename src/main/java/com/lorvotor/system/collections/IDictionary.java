/*
 * Untyped dictionary marker: a counted, enumerable collection with no further members.
 */
package com.lorvotor.system.collections;

public interface IDictionary extends ICollection {
}
