package com.norveto.alvitra.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R

/**
 * Popup over a participant's tile in the layout screen: the title, the participant's name and two
 * actions handed to mIntervenListener, type 0 to pick another participant and type 1 to remove
 * this one. position is the slot the participant stands in.
 */
class ParticipantPopupWindow(activity: Activity, title: String, val participant: ParticipantBean, val position: Int) : PopupWindow(activity) {

    var mIntervenListener: OnIntervenListener? = null

    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.color.color_white)
        layout.addView(TextView(activity).apply { text = title })
        layout.addView(TextView(activity).apply { text = participant.displayName })
        layout.addView(action(activity, activity.getString(R.string.main_model_setting), 0))
        layout.addView(action(activity, String.format(activity.getString(R.string.del_part_msg), participant.displayName), 1))
        layout.addView(TextView(activity).apply {
            setText(R.string.cancel)
            setOnClickListener { dismiss() }
        })
        contentView = layout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
    }

    private fun action(activity: Activity, label: String, type: Int) = TextView(activity).apply {
        text = label
        setOnClickListener { v ->
            dismiss()
            mIntervenListener?.intervenListener(v, type)
        }
    }

    fun show(parent: View, gravity: Int, x: Int, y: Int) {
        showAtLocation(parent, gravity, x, y)
    }

    interface OnIntervenListener {
        fun intervenListener(view: View, type: Int)
    }
}
