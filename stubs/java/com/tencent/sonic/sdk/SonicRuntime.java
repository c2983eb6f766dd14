// Stand-in for com.tencent.sonic.sdk.SonicRuntime (VasSonic, not served here): the host's runtime
// handed to the Sonic engine. The engine stand-in runs no sessions, so it asks nothing of it.
package com.tencent.sonic.sdk;

import android.content.Context;

public class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
