package com.norveto.alvitra.listener

import android.view.View

/**
 * The buttons of the in-call control bar. Each toggle passes the state it asks for.
 */
interface ControlViewClickListener {
    fun onParticClick(isShowPartic: Boolean)

    fun onTranslateClick(isTranslating: Boolean)

    fun onAudioMute(audioIsMuted: Boolean, audioMute: Boolean)

    fun onShareClick(isShare: Boolean)

    fun onSwitchAudioVideo(callType: String?)

    fun onVideoMute(videoMute: Boolean)

    fun onLiveClick(isLiving: Boolean)

    fun onLayoutClick()

    fun onRecordClick(isRecording: Boolean)

    fun onHandUp()

    fun onInviteClick()

    fun onSendIm()

    fun onMorePop(contentView: View)
}
