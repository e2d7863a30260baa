/*
 * An options object with no fields, handed on to getPointsOverride.
 */
package com.lorvotor;

/**
 * Options for reading the point lines of exported visual data. It carries no option yet; the
 * point readers take it so that options can be passed through.
 */
public class GetPointsSettings
{
    public GetPointsSettings()
    {
    }
}
