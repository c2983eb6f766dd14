/*
 * Shows translate channels in a grid inside a full-size overlay, lets the user pick one, and on
 * confirm hides itself and hands the pick to a listener. The adapter owns the list and the
 * selection; this view only routes item taps to it and watches its selectedPosition to enable or
 * disable the confirm button. The grid's column count follows the screen orientation, both when
 * the view is built and when the configuration changes.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.res.Configuration
import android.databinding.Observable
import android.databinding.ObservableInt
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.alvitra.callcenter.entity.TranslateBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.TranslateChannelAdapter
import com.norveto.alvitra.util.MyUtil

class TranslateChannelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in initViews; both the confirm handler and updateTranslateChannel read it.
     */
    private var adapter: TranslateChannelAdapter? = null
    /**
     * Gets the adapter's current item, which may be null, right after the view has set itself to
     * GONE.
     */
    var translateChannelSelectedListener: OnTranslateChannelSelectedListener? = null

    init {
        initViews()
    }

    /**
     * Rebuilds the layout manager so the grid has 3 columns in landscape and 2 in portrait. Any
     * other orientation keeps the current grid.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<RecyclerView>(R.id.channels)?.layoutManager = GridLayoutManager(context, 3)
        } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<RecyclerView>(R.id.channels)?.layoutManager = GridLayoutManager(context, 2)
        }
    }

    private fun initViews() {
        inflate(context, R.layout.translate_channel_view_layout, this)
        // Confirm hides the overlay before it notifies the listener.
        findViewById<Button>(R.id.confirm).setOnClickListener {
            visibility = View.GONE
            translateChannelSelectedListener?.onTranslateChannelSelected(adapter?.currentSelectedItem())
        }

        adapter = TranslateChannelAdapter(context)
        findViewById<RecyclerView>(R.id.channels).adapter = adapter
        // 判断一下横竖屏
        val spanCount: Int = if (context.resources.configuration.orientation
                == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        // Applies the starting column count; onConfigurationChanged updates it later.
        findViewById<RecyclerView>(R.id.channels).layoutManager = GridLayoutManager(context,
                spanCount)
        // Uses a 10dp gap both ways, converted to pixels for this device's density.
        findViewById<RecyclerView>(R.id.channels).addItemDecoration(GridSpacesItemDecoration(
                MyUtil.getInstance().dip2px(context, 10f),
                MyUtil.getInstance().dip2px(context, 10f)))

        // The view keeps no selection state of its own; each tap's position goes to the adapter.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.updateItemSelected(position)
        }

        // Confirm is enabled only while selectedPosition is not -1. Its state changes only when
        // this callback fires.
        adapter?.selectedPosition?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (sender is ObservableInt) {
                    findViewById<Button>(R.id.confirm).isEnabled = sender.get() != -1
                }
            }
        })

        // An empty click handler consumes taps on the overlay so they don't reach the views
        // beneath it.
        this.setOnClickListener {
            // 阻止穿透
        }
    }

    /**
     * With no argument, this passes null to the adapter's updateAll.
     */
    fun updateTranslateChannel(list: List<TranslateBean>? = null) {
        adapter?.updateAll(list)
    }

    /**
     * The channel is nullable because the adapter may report no current item.
     */
    interface OnTranslateChannelSelectedListener {
        fun onTranslateChannelSelected(channel: TranslateBean?)
    }
}
