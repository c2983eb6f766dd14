/*
 * Callback contract for conference controls: quitting or ending, muting visitors, locking, adding
 * members, participant lists, live and recording toggles, and layout or nickname display choices
 * that come with actor names and layout text.
 */
package com.norveto.alvitra.listener

interface ConferenceControlClickListener {
    fun onQuitClick()

    fun onEnd()

    fun onMuteVisitorClick(mutedState: Boolean)

    fun onLockConClick(locked: Boolean)

    fun onAddMember()

    fun onWaitingPClick()

    fun onConfPClick()
    fun onControlStartClick()

    fun onLive(live: Boolean)

    fun onRec(rec: Boolean)

    fun onMainLayout()

    fun onLayout(
        actorsStr: Array<String>?,
        showActorText: String,
        layoutStr: String,
        switchChecked: Boolean
    )

    fun onShowNickName(actorsStr: Array<String>?, showActorText: String, layoutStr: String)
}
