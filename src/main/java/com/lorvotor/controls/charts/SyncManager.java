/*
 * Moves a series viewer between sync links as its sync settings direct. ensureSyncChannel joins
 * the shared link named in the settings, and suspendSyncChannel moves the viewer onto a private
 * unnamed link. Both go through changeSyncChannel, which releases the old link to SyncLinkManager
 * and installs the new one.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.util.StringHelper;

import java.util.Objects;

/**
 * Attaches series viewers to the SyncLink of their sync channel according to their sync settings.
 */
public class SyncManager
{
	public static void changeSyncChannel(SeriesViewerImplementation series, String oldChannel, String newChannel)
	{
		if (series != null)
		{
			// A null or empty channel gives the series its own unregistered SyncLink, so it syncs
			// with no other chart; that link has no channel name, so a later releaseLink leaves
			// the manager untouched.
			if (StringHelper.isNullOrEmpty(newChannel))
			{
				SyncLink syncLinkTemp = series.getActualSyncLink();
				series.setActualSyncLink(null);
				series.setActualSyncLink(new SyncLink());
				
				if (syncLinkTemp != null)
					SyncLinkManager.instance().releaseLink(syncLinkTemp);
				series.setSyncChannel(null);
			}
			else
			{
				// The current link is released only when an old channel name is given.
				if (!StringHelper.isNullOrEmpty(oldChannel))
				{
					SyncLink syncLinkTemp = series.getActualSyncLink();
					series.setActualSyncLink(null);
					if (syncLinkTemp != null)
						SyncLinkManager.instance().releaseLink(syncLinkTemp);
				}
		
				series.setActualSyncLink(SyncLinkManager.instance().getLink(newChannel));
				series.setSyncChannel(newChannel);
			}
		}
	}
	public static void ensureSyncChannel(SeriesViewerImplementation series)
	{
		SyncSettings settings = SyncManager.getSyncSettings(series);
		
		if (settings == null)
		{
			return;
		}
		if (series.getIsSyncReady() && Objects.equals(series.getSyncChannel(), settings.getSyncChannel()))
		{
			return;
		}
		// A series that is not yet sync-ready is treated as being on no channel, so nothing is
		// released before it joins.
		changeSyncChannel(series, series.getIsSyncReady() ? series.getSyncChannel() : null, settings.getSyncChannel());
	}
	public static SyncSettings getSyncSettings(DependencyObject series)
	{
		// Any DependencyObject that isn't a SeriesViewerImplementation fails this cast with a
		// ClassCastException.
		return ((SeriesViewerImplementation)series).getSyncSettings();
	}
	public static void setSyncSettings(DependencyObject series, SyncSettings value)
	{
		((SeriesViewerImplementation)series).setSyncSettings(value);
	}
	public static void suspendSyncChannel(SeriesViewerImplementation series)
	{
		SyncSettings settings = SyncManager.getSyncSettings(series);
		if (settings == null)
		{
			return;
		}
		if (!series.getIsSyncReady())
		{
			return;
		}
		// Only a series still on the channel its settings name is detached.
		if (!Objects.equals(series.getSyncChannel(), settings.getSyncChannel()))
		{
			return;
		}
		changeSyncChannel(series, series.getSyncChannel(), null);
	}
}
