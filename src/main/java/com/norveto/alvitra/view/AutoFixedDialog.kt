/*
 * Shows a bottom wheel with two choices, automatic and custom, and reports the confirmed choice as
 * isAuto. The stored "main_model" string sets the starting position: "main_model_fix" preselects
 * the second item, and anything else, including nothing stored, preselects the first. Scrolling
 * updates isAuto through the wheel listener, and the sure button passes it to the listener set by
 * setOnSelectLinster before closing.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.SharedData

class AutoFixedDialog(context: Context) : BaseBottomDialog(context) {

    val TAG = AutoFixedDialog::class.java.simpleName
    /**
     * Localized labels in wheel order: index 0 is automatic and index 1 is custom.
     */
    val items = arrayOf(context.getString(R.string.auto), context.getString(R.string.custom))
    var isAuto = false
    val selects = mutableListOf<String>()

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        for (item in items) {
            selects.add(item)
        }

        findViewById<TextView>(R.id.sure).setOnClickListener {
            selectLinster?.onSelect(isAuto)
            dismiss()
            BaseDialogObserver.getInstance().unregist(this)
        }

        // With an offset of 1 the listener index is shifted by one, so 1 means the first label and
        // 2 the second, and any other value leaves isAuto unchanged.
        findViewById<WheelView>(R.id.wv).setOffset(1)
        findViewById<WheelView>(R.id.wv).setItems(selects)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(object : WheelView.OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: String) {
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                when(selectedIndex){
                    1 -> isAuto = true
                    2 -> isAuto = false
                }
            }
        })

        // isAuto is set here as well as on the wheel, so the confirmed value is right even if the
        // user never scrolls.
        val mainMode = SharedData.readString(context, "main_model")
        if(TextUtils.isEmpty(mainMode)){
            findViewById<WheelView>(R.id.wv).setSeletion(0)
            isAuto = true
        }else{
            if("main_model_fix" == mainMode){
                findViewById<WheelView>(R.id.wv).setSeletion(1)
                isAuto = false
            }else{
                isAuto = true
                findViewById<WheelView>(R.id.wv).setSeletion(0)
            }
        }

    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.auto_fixed_layout, null)
    }

    override fun setTitle(): CharSequence? {
        return ""
    }


    var selectLinster : SelectLinster? = null

    fun setOnSelectLinster(selectLinster: SelectLinster){
        this.selectLinster = selectLinster
    }

    interface SelectLinster{
        fun onSelect(isAuto: Boolean)
    }


}
