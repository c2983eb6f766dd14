// Stand-in for com.tencent.sonic.sdk.SonicConfig (VasSonic, not served here): the engine's
// settings; the defaults are used.
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
