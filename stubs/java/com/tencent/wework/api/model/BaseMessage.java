// Stand-in for com.tencent.wework.api.model.BaseMessage (WeCom SDK, not served here): the sending
// app's details every message carries.
package com.tencent.wework.api.model;

public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
