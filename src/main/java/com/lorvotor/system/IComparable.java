/*
 * Lets an object order itself against another object of any type.
 */
package com.lorvotor.system;

public interface IComparable {
	int compareTo(Object obj);
}
