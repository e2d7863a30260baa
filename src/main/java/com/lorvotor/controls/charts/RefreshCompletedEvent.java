package com.lorvotor.controls.charts;

/**
 * Raised when a chart finished a refresh; it carries no data.
 */
public class RefreshCompletedEvent
{
}
