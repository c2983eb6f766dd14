// Stand-in for com.tencent.wework.api.model.WWMediaImage (WeCom SDK, not served here).
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaFile {
}
