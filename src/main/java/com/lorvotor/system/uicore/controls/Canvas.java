package com.lorvotor.system.uicore.controls;

/**
 * A panel whose children are placed at the positions they carry themselves.
 */
public class Canvas extends Panel
{
}
