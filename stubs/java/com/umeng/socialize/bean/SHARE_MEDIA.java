// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (U-Share, not served here): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    DINGTALK
}
