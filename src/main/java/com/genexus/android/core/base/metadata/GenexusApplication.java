package com.genexus.android.core.base.metadata;

/**
 * The application as the runtime runs it: its entry name, its server's URL (fixed, or dynamic: entered by the
 * user and kept in the "DynamicUrlPreference" preferences), and what its metadata loads (definition, main panel).
 */
public class GenexusApplication {
	private final String mAppEntry;
	private String mApiUri;
	private boolean mUseDynamicUrl;
	private ApplicationDefinition mDefinition = new ApplicationDefinition();
	private PanelDefinition mMain;

	public GenexusApplication(String appEntry, String apiUri, boolean useDynamicUrl) {
		mAppEntry = appEntry;
		mApiUri = apiUri;
		mUseDynamicUrl = useDynamicUrl;
	}

	public String getAppEntry() {
		return mAppEntry;
	}

	public String getApiUri() {
		return mApiUri;
	}

	public void setApiUri(String apiUri) {
		mApiUri = apiUri;
	}

	public boolean getUseDynamicUrl() {
		return mUseDynamicUrl;
	}

	public void setUseDynamicUrl(boolean useDynamicUrl) {
		mUseDynamicUrl = useDynamicUrl;
	}

	public ApplicationDefinition getDefinition() {
		return mDefinition;
	}

	/** Forgets what the metadata loaded, so that a new load starts clean. */
	public void resetDefinition() {
		mDefinition = new ApplicationDefinition();
		mMain = null;
	}

	/** The main object (the entry panel); null when the metadata has none. */
	public PanelDefinition getMain() {
		return mMain;
	}

	public void setMain(PanelDefinition main) {
		mMain = main;
	}

	/** Mini apps run inside a super app; this app is a standalone one. */
	public boolean isMiniApp() {
		return false;
	}

	public boolean isEmptyForNativeSuperApp() {
		return false;
	}
}
