package com.genexus.android.core.base.serialization;

/** A metadata or data object read from JSON. */
public interface INodeObject {
	boolean has(String name);

	void put(String name, Object value);

	/** 0 when missing or not a number. */
	int optInt(String name);

	/** Empty when missing. */
	String optString(String name);

	/** Null when missing. */
	String getString(String name);

	boolean optBoolean(String name);

	/** Null when missing or not an object. */
	INodeObject getNode(String name);

	/** Null when missing or not an array. */
	INodeCollection getCollection(String name);

	Iterable<String> names();

	/** The plain value (text, number, boolean); null when missing. */
	Object opt(String name);

	/** The plain values of an array; empty when missing. */
	java.util.List<Object> optValues(String name);
}
