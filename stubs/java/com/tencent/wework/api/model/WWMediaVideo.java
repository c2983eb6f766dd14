// Stand-in for com.tencent.wework.api.model.WWMediaVideo (WeCom SDK, not served here).
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWMediaFile {
}
