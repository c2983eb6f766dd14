// Stand-in for com.tencent.wework.api.model.WWMediaFile (WeCom SDK, not served here): a local file
// to share.
package com.tencent.wework.api.model;

public class WWMediaFile extends BaseMessage {
    public String fileName;
    public String filePath;
}
