/*
 * Shows a list of live streams, lets the user pick one, and passes the chosen stream back to the
 * caller. The first list comes from the fragment arguments in onCreate, and init builds the
 * adapter over that same liveList. setData refills liveList in place. The confirm button passes
 * the adapter's selected item to clickListener, and the back icon calls
 * leftContainerListener.onDismiss. Both listeners must be set before those taps, and setData can
 * only be called after the view is created.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvitra.callcenter.entity.LiveStreamBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfLiveRecycleViewAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener

class LiveListFragment : BaseChildFragment() {

    private val liveList = mutableListOf<LiveStreamBean>()

    private lateinit var adapter :ConfLiveRecycleViewAdapter

    private lateinit var leftContainerListener :OnVideoLeftContainerListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the arguments or the "list" entry is missing, so the fragment must be
        // created with that list.
        liveList.addAll(arguments?.getParcelableArrayList<LiveStreamBean>("list")!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live_list,container,false)
        init(view)
        return view
    }

    override fun init(view: View) {
        super.init(view)
        val titleBar= view.findViewById<TextView>(R.id.title_bar_title)
        titleBar.text = resources.getString(R.string.dialog_title_live)

        // The adapter holds liveList itself, so later changes must modify this list rather than
        // replace it.
        adapter = ConfLiveRecycleViewAdapter(liveList,_mActivity)
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(_mActivity,DividerItemDecoration.VERTICAL))

        view.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // A negative select means nothing is chosen and the tap is ignored; with select = 2,
            // liveList[2] is sent.
            if(adapter.select >= 0)
                clickListener.onLiveItemSelected(liveList[adapter.select])
        }

        view.findViewById<ImageView>(R.id.title_bar_back).setOnClickListener {
            leftContainerListener.onDismiss()
        }
    }

    fun setData(list: MutableList<LiveStreamBean>) {
        liveList.clear()
        liveList.addAll(list)
        // The adapter is lateinit, so calling this before init has run throws.
        adapter.notifyDataSetChanged()
    }

    lateinit var clickListener: ControlLiveClickListener

    fun setListener(listener: ControlLiveClickListener) {
        clickListener = listener
    }

    fun setLeftContainerListner(listener: OnVideoLeftContainerListener) {
        leftContainerListener = listener
    }

    interface ControlLiveClickListener {
        fun onLiveItemSelected(item: LiveStreamBean)
    }
}
