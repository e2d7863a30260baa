/*
 * Carries no data itself; subclasses add the fields a handler reads.
 */
package com.lorvotor.system;

/**
 * Base of the data an event hands its handlers.
 */
public class EventArgs {
	public EventArgs() {
	}
}
