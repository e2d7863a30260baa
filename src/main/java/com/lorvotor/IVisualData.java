/*
 * Contract for exported visual objects that render themselves as text.
 */
package com.lorvotor;

/**
 * A piece of exported visual data that writes itself as an object-literal style string.
 */
public interface IVisualData
{
    String serialize();
}
