/*
 * Bottom dialog listing conferences in a RecyclerView with sticky headers. A tap reports the
 * position and bean through SelectListener and then closes the dialog. onCreate builds the adapter
 * in initChildView first, then posts updateSelection for selectedBean to the RecyclerView so it
 * runs on a later UI-thread pass, after the adapter is set. show pins the window to the bottom at
 * full width and content height, with a transparent background.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.norveto.alvitra.Bean.MyConferenceBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.AppointmentRoomRecyclerAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class SelectConferenceDialog(context: Context, var items:List<MyConferenceBean>,var selectedBean:MyConferenceBean?) : Dialog(context) {
    lateinit var itemsString:MutableList<String>
    var result:MyConferenceBean? = null
    val TAG = javaClass.simpleName
    lateinit var mAdapter: AppointmentRoomRecyclerAdapter
    var selectListener: SelectListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.select_conference_layout)
        initChildView()
        // Posting defers the highlight until after the current layout pass. Without it,
        // updateSelection would run before the list has been laid out.
        findViewById<RecyclerView>(R.id.recycler).post {
            selectedBean?.let {
                mAdapter.updateSelection(it)
            }
        }

    }



    fun initChildView(){

        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        // Each label reads "【type】name (vmrNum)". For type 2 that is the private string. Types
        // other than 1, 2 and 3 fall back to the public label.
        itemsString =  arrayOf<String>().toMutableList()
        for (item in items) {
            val type = when (item.type) {
                1 -> context.getString(R.string.appointment_conference_type_public)
                2 -> context.getString(R.string.appointment_conference_type_private)
                3 -> context.getString(R.string.appointment_conference_type_dep)
                else -> context.getString(R.string.appointment_conference_type_public)
            }
            itemsString.add("【${type}】" + item.name + " (" + item.vmrNum + ")")

        }
        // Falls back to the first item when selectedBean is null or not in items. An empty items
        // list makes items[0] throw IndexOutOfBoundsException.
        result = selectedBean
        if (selectedBean == null || !items.contains(selectedBean)) {
            result = items[0]
        }


        val selectedItemListener = object : AppointmentRoomRecyclerAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int , bean: MyConferenceBean) {
                selectListener?.onSelect(pos,bean)
                // Dismissing right after the callback means one tap both selects and closes.
                dismiss()
            }
        }

        mAdapter = AppointmentRoomRecyclerAdapter(context, items, selectedItemListener)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        val headersDecor = StickyRecyclerHeadersDecoration(mAdapter)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(headersDecor)
        // The decoration caches header views. Only a full onChanged makes it rebuild them; range
        // notifications do not.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
    }

    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Attributes are read back, edited and reassigned, because changing the copy alone would
        // not update the window.
        val wl = window?.attributes
        wl?.width = LinearLayout.LayoutParams.MATCH_PARENT
        wl?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
    }
    interface SelectListener{
        fun onSelect(pos : Int, conference:MyConferenceBean)
    }
    fun setOnSelectListener(selectListener: SelectListener){
        this.selectListener = selectListener
    }
}
