/*
 * Mutable pair of bounds, read and written directly as public fields.
 */
package com.lorvotor;

/**
 * One interval [p0, p1] of the line parameter still to be checked by Flattener.spiral.
 */
public class SpiralTodo
{
    public double p0;
    public double p1;
}
