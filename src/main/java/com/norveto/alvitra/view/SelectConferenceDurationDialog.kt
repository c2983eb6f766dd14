/*
 * Shows a bottom dialog with an hour wheel (00 to 23) and a minute wheel in quarter steps, and
 * reports the chosen pair as strings. initChildView seeds hour and min, wires the confirm button,
 * then fills both wheels. Each wheel listener overwrites its own field, and the confirm handler
 * reads both fields, so the reported pair is whatever the wheels last reported.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R

class SelectConferenceDurationDialog(context: Context) : BaseBottomDialog(context) {
    val TAG = javaClass.simpleName

    var hourList: List<String> = arrayListOf<String>("00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23")
    var minList: List<String> = arrayListOf<String>("00","15","30","45")
    /**
     * Both are set at the start of initChildView, and reading either before that throws because
     * they are lateinit.
     */
    lateinit var hour:String
    lateinit var min:String

    var selectLinster: SelectLinster? = null

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        // The defaults are hour "00" and min "30" (index 2), so confirming without scrolling
        // reports a 30-minute duration.
        hour = hourList.get(0)
        min = minList.get(2)
        findViewById<TextView>(R.id.sure).setOnClickListener {
            // A zero duration is refused with a toast, and the dialog stays open.
            if (hour == "00" && min == "00"){
                ToastShowCentel.show(context, context.getString(R.string.appointment_duration_unselect_tip))
                return@setOnClickListener
            }
            // The listener runs before dismiss, and with no listener set the dialog just closes.
            selectLinster?.onSelect(hour, min)
            dismiss()
        }
        findViewById<WheelView>(R.id.wv_hour).setOffset(2)
        findViewById<WheelView>(R.id.wv_hour).setItems(hourList)
        findViewById<WheelView>(R.id.wv_hour).setOnWheelViewListener(WheelView.OnWheelViewListener { selectedIndex, item ->
            Log.d(TAG, "hour selectedIndex: " + selectedIndex + ", item: " + item)
            hour = item
        })

        findViewById<WheelView>(R.id.wv_min).setOffset(2)
        findViewById<WheelView>(R.id.wv_min).setItems(minList)
        // Index 2 matches the minList.get(2) default, so the minute wheel opens on the entry that
        // min already holds.
        findViewById<WheelView>(R.id.wv_min).setSeletion(2)
        findViewById<WheelView>(R.id.wv_min).setOnWheelViewListener(WheelView.OnWheelViewListener { selectedIndex, item ->
            Log.d(TAG, "min selectedIndex: " + selectedIndex + ", item: " + item)
            min = item
        })
    }

    override fun addChildView(): View = LayoutInflater.from(context).inflate(R.layout.select_duration_layout, null)

    override fun setTitle(): CharSequence {
        return ""
    }

    fun setOnSelectLinster(selectLinster: SelectLinster){
        this.selectLinster = selectLinster
    }
    interface SelectLinster{
        fun onSelect(hour:String, min:String)
    }
}
