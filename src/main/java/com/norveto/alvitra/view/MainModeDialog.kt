/*
 * Hosts a MainModelView full-screen in a titleless dialog and returns its temList to the caller as
 * JSON. The owner pushes both participant lists in through notifyData after the dialog is created.
 * Tapping the back text serializes temList with Gson and hands the string to OnOkClickListener if
 * one is set. It then dismisses the dialog and unregisters it from BaseDialogObserver.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver

class MainModeDialog(context: Context, style: Int) :
    Dialog(context, style) {
    private var mainModel: MainModelView? = null
    var onOkClikListener: OnOkClickListener? = null
    val TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainModel = MainModelView(context)
        // The view exists only from here on, so notifyData calls made before onCreate are silently
        // skipped by the safe calls.
        setContentView(mainModel!!)
        findViewById<TextView>(R.id.back).setOnClickListener {
            onOkClikListener?.run {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<ParticipantBean> at runtime, so Gson serializes with that element
                // type.
                val t = object : TypeToken<ArrayList<ParticipantBean>>() {

                }.type
                val temlistToStr = gson.toJson(mainModel?.temList, t)
                this.onClick(temlistToStr)
            }

            dismiss()
            // Inside this lambda `this` is the dialog, not the listener, because the run block has
            // already closed.
            BaseDialogObserver.getInstance().unregist(this)

        }
    }

    /**
     * Window settings are applied after super.show, so they override the window's defaults and
     * make it fill the screen.
     */
    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.AddMemeberDialog_Animation)
        window?.setBackgroundDrawableResource(R.color.color_white)
        val wl = window?.attributes
        wl?.width = LinearLayout.LayoutParams.MATCH_PARENT
        wl?.height = LinearLayout.LayoutParams.MATCH_PARENT
        window?.attributes = wl

    }

    /**
     * list replaces the view's mList, and mlist becomes its temList by reference, not as a copy.
     */
    fun notifyData(list: ArrayList<ParticipantBean>, mlist: java.util.ArrayList<ParticipantBean>) {
        Log.d(TAG, "list.size:" + list.size)
        mainModel?.setData(list)
        Log.d(TAG, "mlist.size:" + mlist.size)
        mainModel?.setMainLayoutData(mlist)
    }

    interface OnOkClickListener {
        fun onClick(data: String)
    }

    fun setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }
}
