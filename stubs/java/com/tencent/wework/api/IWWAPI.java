// Stand-in for com.tencent.wework.api.IWWAPI (WeCom SDK, not served here): the link to the WeCom
// client.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    boolean registerApp(String schema);

    /**
     * Hands the message to the WeCom client; false when it could not (no client installed).
     */
    boolean sendMessage(BaseMessage message);
}
