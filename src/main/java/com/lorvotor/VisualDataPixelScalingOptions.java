/*
 * Constructing one sets nothing, so every instance behaves the same.
 */
package com.lorvotor;

/**
 * Options for converting exported visual data from device pixels. It carries no option yet; the
 * scaling methods take it so that options can be passed through.
 */
public class VisualDataPixelScalingOptions
{
    public VisualDataPixelScalingOptions()
    {
    }
}
