/*
 * Default conference event handler used by GarudaConference; it only stores its owning conference.
 */
package com.jallevo.rtc_sdk;

/**
 * ConferenceEventForwarder-默认的会议事件回调
 * <p>
 * 在未设置外部会议事件回调句柄时由GarudaConference使用
 */
final class ConferenceEventForwarder extends GarudaConferenceEventHandler
{
    final GarudaConference owner;

    ConferenceEventForwarder(GarudaConference conference)
    {
        owner = conference;
    }
}
