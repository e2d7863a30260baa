package com.lorvotor;

/**
 * A pool whose objects in use are reached by position.
 */
public interface IIndexedPool__1<T> extends IPool__1<T> {
}
