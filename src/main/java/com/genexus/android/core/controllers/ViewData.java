package com.genexus.android.core.controllers;

import com.genexus.android.core.base.serialization.INodeCollection;

/** The data a panel's control shows: its rows (from the control's "Data" in the panel's metadata, or set later). */
public class ViewData {
	private final INodeCollection mRows;

	public ViewData(INodeCollection rows) {
		mRows = rows;
	}

	/** Null when the control has no data. */
	public INodeCollection getRows() {
		return mRows;
	}
}
