// Stand-in for com.tencent.wework.api.model.WWMediaLink (WeCom SDK, not served here): a web page to
// share.
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
