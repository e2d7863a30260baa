package com.genexus.android.core.base.serialization;

/** A JSON array of objects, iterated as nodes. */
public interface INodeCollection extends Iterable<INodeObject> {
	int length();

	INodeObject getNode(int index);
}
