/*
 * Offers a general bottom-dialog wheel over a list of strings supplied by the caller, opening on a
 * preselected value, and reports the value chosen on confirm. The secondary constructor fills
 * selectValue and valueList, initChildView positions the wheel from them, and the wheel listener
 * keeps selectValue in step with scrolling.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R

class TextBottomDialog(context: Context) : BaseBottomDialog(context) {
    val TAG = javaClass.simpleName

    var selectValue:String? = null
    var valueList:MutableList<String> = mutableListOf()
    var selectLinster: SelectLinster? = null

    constructor(context: Context, selectValue:String, list: List<String>):this(context) {
        this.selectValue = selectValue
        valueList.addAll(list)
    }

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        findViewById<TextView>(R.id.sure).setOnClickListener {
            // Nothing is reported while selectValue is null, as after the one-argument constructor
            // with no scrolling, but the dialog still closes.
            selectValue?.let { it1 -> selectLinster?.onSelect(it1) }
            dismiss()
        }
        findViewById<WheelView>(R.id.wv).setOffset(2)
        findViewById<WheelView>(R.id.wv).setItems(valueList)
        // For example, selectValue "B" in ["A","B","C"] gives 1. A value that is not in the list,
        // or null, gives -1 and falls back to 0, while selectValue keeps its old value until the
        // wheel reports one.
        var index = valueList.indexOf(selectValue)
        if(index < 0){
            index = 0
        }
        findViewById<WheelView>(R.id.wv).setSeletion(index)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(WheelView.OnWheelViewListener { selectedIndex, item ->
            Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item)
            selectValue = item
        })
    }

    override fun addChildView(): View = LayoutInflater.from(context).inflate(R.layout.select_domain_layout, null)

    override fun setTitle(): CharSequence {
        return ""
    }

    fun setOnSelectLinster(selectLinster: SelectLinster){
        this.selectLinster = selectLinster
    }
    interface SelectLinster{
        fun onSelect(seletion:String)
    }
}
