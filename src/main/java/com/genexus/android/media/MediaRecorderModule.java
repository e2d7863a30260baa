/*
 * Registers AudioRecorderApi with ExternalApiFactory under a fixed API name when the module is
 * initialized, so the factory can resolve that name to the class; the context argument is not
 * used.
 */
package com.genexus.android.media;

import android.content.Context;

import com.genexus.android.core.externalapi.ExternalApiDefinition;
import com.genexus.android.core.externalapi.ExternalApiFactory;
import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.media.audio.AudioRecorderApi;

public class MediaRecorderModule implements GenexusModule {
    public MediaRecorderModule() {
    }

    @Override
    public void initialize(Context context) {
        ExternalApiFactory.addApi(new ExternalApiDefinition("GeneXus.SD.Media.AudioRecorder", AudioRecorderApi.class));
    }
}
