// Stand-in for com.tencent.wework.api.WWAPIFactory (WeCom SDK, not served here). The WeCom client is
// not installed here: registering is accepted, and every message is refused (sendMessage false).
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return true;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}
