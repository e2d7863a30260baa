/*
 * Enumeration of color blending modes; RGB is its only constant.
 */
package com.lorvotor;

/**
 * How colors are blended between two brushes.
 */
public enum InterpolationMode
{
    RGB
}
