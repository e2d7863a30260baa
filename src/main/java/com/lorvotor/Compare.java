package com.lorvotor;

import com.lorvotor.system.IComparable;

public class Compare {
	/**
	 * Negative, zero or positive as a sorts before, with or after b.
	 */
	public static int compare(IComparable a, Object b) {
		return a.compareTo(b);
	}
}
