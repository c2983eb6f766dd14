/*
 * Generic bottom wheel picker: itemsString holds the labels shown on the wheel and items holds the
 * values returned, matched by position. result follows the wheel, and the sure button hands it to
 * the SelectListener before dismissing.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R

class BottomWheelSelectionDialog<T>(context: Context, items: List<T>, itemsString: List<String>) : BaseBottomDialog(context) {

    private val TAG = BottomWheelSelectionDialog::class.java.simpleName
    var items = items
    private var itemsString = itemsString
    private var result : T? = null

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        findViewById<TextView>(R.id.sure).setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            selectListener?.onSelect(result as T)
            dismiss()
        }

        findViewById<WheelView>(R.id.wv).setOffset(2)
        // Starts at the first value, so confirming without scrolling returns it; an empty items
        // list fails here.
        result = items!![0]
        findViewById<WheelView>(R.id.wv).setItems(itemsString)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener { selectedIndex, item ->
            Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
            // The wheel offset of 2 shifts the reported index, so index 2 is the first value and,
            // for example, 3 maps to items[1].
            result = items!![selectedIndex-2]
        }
    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.bottom_select_wv_layout, null)
    }

    override fun setTitle(): CharSequence? {
        return ""
    }

    private var selectListener : SelectListener<T>? = null

    public fun setSelectionListener(listener: SelectListener<T>){
        this.selectListener = listener
    }

    public interface SelectListener<S>{
        fun onSelect(item: S)
    }
}
