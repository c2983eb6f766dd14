/*
 * Default register event handler used by GarudaConference; it only stores its owning conference.
 */
package com.jallevo.rtc_sdk;

/**
 * RegisterEventForwarder-默认的事件来源回调
 * <p>
 * 在未设置外部事件来源回调句柄时由GarudaConference使用
 */
final class RegisterEventForwarder extends GarudaEngineRegisterEventHandler
{
    final GarudaConference owner;

    RegisterEventForwarder(GarudaConference conference)
    {
        owner = conference;
    }
}
