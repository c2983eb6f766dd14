/*
 * Dialog base that registers itself with the shared BaseDialogObserver when shown and unregisters
 * itself when dismissed, so each show is paired with a removal.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import com.norveto.alvitra.util.BaseDialogObserver

open class BaseDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    override fun show() {
        super.show()
        BaseDialogObserver.getInstance().regist(this)
    }

    override fun dismiss() {
        super.dismiss()
        BaseDialogObserver.getInstance().unregist(this)
    }
}
