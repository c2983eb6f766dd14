package com.norveto.alvitra.listener

/**
 * The side panel of the in-call screen (participants, invite, live or translation list) asks to
 * be closed.
 */
interface OnVideoLeftContainerListener {
    fun onDismiss()
}
