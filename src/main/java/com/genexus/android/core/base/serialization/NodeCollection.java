package com.genexus.android.core.base.serialization;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeCollection implements INodeCollection {
	private final JSONArray mJson;

	public NodeCollection(JSONArray json) {
		mJson = json;
	}

	@Override
	public int length() {
		return mJson.length();
	}

	/** Null when the item is not an object. */
	@Override
	public INodeObject getNode(int index) {
		JSONObject json = mJson.optJSONObject(index);
		return json != null ? new NodeObject(json) : null;
	}

	@Override
	public Iterator<INodeObject> iterator() {
		return new Iterator<INodeObject>() {
			private int mIndex = 0;

			@Override
			public boolean hasNext() {
				return mIndex < mJson.length();
			}

			@Override
			public INodeObject next() {
				if (!hasNext())
					throw new NoSuchElementException();
				return getNode(mIndex++);
			}
		};
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
