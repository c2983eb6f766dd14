// Stand-in for com.tencent.wework.api.model.WWMediaText (WeCom SDK, not served here).
package com.tencent.wework.api.model;

public class WWMediaText extends BaseMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }
}
