/*
 * Marker interface: an IList that adds no members of its own.
 */
package com.lorvotor.system.collections;

public interface IArrayList extends IList {
}
