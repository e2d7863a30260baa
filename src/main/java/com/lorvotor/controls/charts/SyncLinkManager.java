/*
 * Hands out one SyncLink per channel name from a lazily created single instance. getLink returns
 * the registered link or creates, names and registers a new one, and releaseLink unregisters a
 * link once no charts remain on it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * Keeps a single shared SyncLink per sync channel name.
 */
public class SyncLinkManager
{
	private static SyncLinkManager _instance;
	private Dictionary__2<String, SyncLink> _links = new Dictionary__2<String, SyncLink>(new TypeInfo(String.class), new TypeInfo(SyncLink.class));
	
	/**
	 * Constructs an instance of SyncLinkManager.
	 */	
	private SyncLinkManager()
	{
	}
	public static SyncLinkManager instance()
	{
		if (_instance == null)
		{
			_instance = new SyncLinkManager();
		}
		return _instance;
	}
	public SyncLink getLink(String name)
	{
		class GetLinkClosure
		{
			String name;
			SyncLink link;
		}
		GetLinkClosure closure = new GetLinkClosure();
		closure.name = name;
		closure.link = null;
		// tryGetValue fills the holder when the name is registered, so repeated calls with one
		// name share one link.
		if (new Object() { boolean invoke() {
			ByRefParam<SyncLink> ref;
			ref = new ByRefParam<SyncLink>(closure.link);
			boolean result = _links.tryGetValue(closure.name, ref);
			closure.link = ref.value;
			return result;
		}}.invoke())
		{
			return closure.link;
		}
		
		closure.link = new SyncLink();
		closure.link.setSyncChannel(closure.name);
		_links.add(closure.name, closure.link);
		return closure.link;
	}
	public int getLinkCount()
	{
		return _links.getCount();
	}
	public void releaseLink(SyncLink link)
	{
		// A link that still holds charts, or that has no channel name, stays as it is.
		if (link.getCharts().getCount() == 0 && link.getSyncChannel() != null)
		{
			if (_links.containsKey(link.getSyncChannel()))
				_links.removeKey(link.getSyncChannel());
		}
	}
}
