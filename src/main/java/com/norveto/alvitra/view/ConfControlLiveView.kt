/*
 * Bottom dialog that lists live streams in a RecyclerView and, when OK is pressed, reports the row
 * chosen in the adapter to a ControlLiveClickListener. The same list reference is given to this
 * dialog and its adapter. The adapter is made in init, so it exists before initChildView attaches
 * it. show lets the base class place the window and then widens it to the full display size.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import com.alvitra.callcenter.entity.LiveStreamBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfLiveRecycleViewAdapter
import com.norveto.alvitra.util.BaseDialogObserver

class ConfControlLiveView(list: MutableList<LiveStreamBean>, context: Context, themeResId: Int)
    : BaseBottomDialog(context) {

    /**
     * lateinit: setListener must be called before OK is pressed with a row selected, or the access
     * throws.
     */
    lateinit var clickListener: ControlLiveClickListener

    var list: MutableList<LiveStreamBean> = list

    var adapter: ConfLiveRecycleViewAdapter? = null

    init {
        adapter = ConfLiveRecycleViewAdapter(list, context)
    }

    override fun setTitle(): CharSequence {
        return context.resources.getString(R.string.dialog_title_live)
    }

    override fun addChildView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.dialog_control_live, null
        )
    }

    override fun initChildView() {
        var layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            dismiss()
            BaseDialogObserver.getInstance().regist(this)

            // A negative select means no row is chosen, and then nothing is reported.
            if (adapter?.select!! >= 0) {
                clickListener.onLiveItemSelected(list[adapter?.select!!])
            }
        }
    }

    override fun setTitleLayout() {
        findViewById<LinearLayout>(R.id.title_layout).visibility = View.VISIBLE
    }

    public fun setListener(listener: ControlLiveClickListener) {
        this.clickListener = listener
    }

    /**
     * Runs after the base sizing, so these width and height values replace the ones set there.
     */
    override fun show() {
        super.show()
        val lp: WindowManager.LayoutParams? = window?.attributes
        val display: Display? = window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getRealMetrics(outMetrics)

        lp?.width = display?.width!!
        lp?.height = display?.height ?: 0
        window?.attributes = lp
    }

    interface ControlLiveClickListener {
        fun onLiveItemSelected(item: LiveStreamBean)
    }

}
