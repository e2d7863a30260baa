package com.lorvotor;

/**
 * A pool that hands out objects of type T and takes them back for reuse.
 */
public interface IPool__1<T> {
}
