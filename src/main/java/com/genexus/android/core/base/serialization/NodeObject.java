package com.genexus.android.core.base.serialization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeObject implements INodeObject {
	private final JSONObject mJson;

	public NodeObject(JSONObject json) {
		mJson = json;
	}

	@Override
	public boolean has(String name) {
		return mJson.has(name);
	}

	@Override
	public void put(String name, Object value) {
		try {
			mJson.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public int optInt(String name) {
		return mJson.optInt(name);
	}

	@Override
	public String optString(String name) {
		return mJson.optString(name);
	}

	@Override
	public String getString(String name) {
		return mJson.has(name) && !mJson.isNull(name) ? mJson.optString(name) : null;
	}

	@Override
	public boolean optBoolean(String name) {
		return mJson.optBoolean(name);
	}

	@Override
	public INodeObject getNode(String name) {
		JSONObject json = mJson.optJSONObject(name);
		return json != null ? new NodeObject(json) : null;
	}

	@Override
	public INodeCollection getCollection(String name) {
		JSONArray json = mJson.optJSONArray(name);
		return json != null ? new NodeCollection(json) : null;
	}

	@Override
	public Iterable<String> names() {
		List<String> names = new ArrayList<>();
		for (Iterator<String> it = mJson.keys(); it.hasNext(); )
			names.add(it.next());
		return names;
	}

	@Override
	public Object opt(String name) {
		Object value = mJson.opt(name);
		return value == JSONObject.NULL ? null : value;
	}

	@Override
	public List<Object> optValues(String name) {
		List<Object> values = new ArrayList<>();
		JSONArray array = mJson.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
			values.add(array.opt(i));
		return values;
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
