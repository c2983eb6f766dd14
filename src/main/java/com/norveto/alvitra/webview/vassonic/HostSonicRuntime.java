package com.norveto.alvitra.webview.vassonic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's runtime for the Sonic web engine, made once in MainFragmentationActivity.
 */
public class HostSonicRuntime extends SonicRuntime {

    public HostSonicRuntime(Application application) {
        super(application);
    }
}
