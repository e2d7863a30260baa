package com.genexus.android.media.audio;

import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.externalapi.ExternalApi;

/** The audio recorder API that MediaRecorderModule registers as "GeneXus.SD.Media.AudioRecorder". */
public class AudioRecorderApi extends ExternalApi {
	public AudioRecorderApi(ApiAction action) {
		super(action);
	}
}
