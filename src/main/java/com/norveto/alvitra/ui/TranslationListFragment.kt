/*
 * Shows a two-column grid of translation channels with a vertical volume slider, and reports
 * choices through ControlTranslateClickListener. The channel list, selected index and translate
 * volume come from fragment arguments in onCreate and are handed to the adapter in init. The host
 * can replace them later through updateChannels. An AdapterDataObserver switches between the
 * empty-state text and the list when the adapter's data changes, and onActivityCreated runs the
 * same check once for the initial data. The slider's progress is the main volume, and 100 minus it
 * is the translate volume.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfTranslateRecycleViewAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener
import com.norveto.alvitra.view.GridSpacesItemDecoration
import com.norveto.alvitra.view.VerticalSeekBar

class TranslationListFragment : BaseChildFragment() {

    private lateinit var adapter: ConfTranslateRecycleViewAdapter
    private var clickListener: ControlTranslateClickListener? = null
    private var leftContainerListener: OnVideoLeftContainerListener? = null
    /**
     * Passed to the adapter in init. updateChannels refills this same list before notifying the
     * adapter.
     */
    private val liveList: MutableList<TranslateBean> = ArrayList()
    /**
     * Position of the playing channel in liveList, or -1 when none. The slider is enabled only
     * when this is not -1.
     */
    private var currentIndex = -1
    private var translateVolume = 100

    private val observer: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    /**
     * Dereferences view with !!, so this may only run while the fragment has a view. A count of
     * zero shows no_translate and hides the has_translate container.
     */
    private fun checkIfEmpty() {
        val isEmpty = adapter.itemCount <= 0
        view!!.findViewById<TextView>(R.id.no_translate).visibility = if (isEmpty) View.VISIBLE else View.GONE
        view!!.findViewById<LinearLayout>(R.id.has_translate).visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelableArrayList<TranslateBean>(BUNDLE_TRANSLATE_ITEMS)
                ?.let { liveList.addAll(it) }
        // Bundle.getInt returns 0 for a missing key. So -1 here, and 100 for the volume below,
        // apply only when no arguments were set at all.
        currentIndex = arguments?.getInt(BUNDLE_TRANSLATE_CURRENT) ?: -1
        translateVolume = arguments?.getInt(BUNDLE_TRANSLATE_VOLUME_TRANSLATE) ?: 100
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_translate_list,container, false)
        init(view)
        return view
    }

    override fun init(view: View) {
        super.init(view)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        val seekBarVolume = view.findViewById<VerticalSeekBar>(R.id.seek_bar_volume)
        val titleBarBack = view.findViewById<ImageView>(R.id.title_bar_back)
        adapter = ConfTranslateRecycleViewAdapter(currentIndex, liveList, _mActivity)
        val gridLayoutManager = GridLayoutManager(context, 2)
        recycler.layoutManager = gridLayoutManager
        recycler.addItemDecoration(GridSpacesItemDecoration(MyUtil.dip2px(
                _mActivity, 6f), MyUtil.dip2px(_mActivity, 6f)))
        // A freshly inflated RecyclerView has no adapter, so this only acts when one was already
        // attached. That keeps the observer from being registered on two adapters.
        recycler.adapter?.unregisterAdapterDataObserver(observer)
        recycler.adapter = adapter
        adapter.registerAdapterDataObserver(observer)
        // Converts translate volume into main volume, clamped to 0..100. translateVolume 30 gives
        // progress 70; 120 gives -20, which is clamped to 0.
        val progress = 100 - translateVolume
        seekBarVolume.progress = if (progress > 100) 100 else if (progress < 0) 0 else progress
        seekBarVolume.setOnSeekBarChangeListener(object : VerticalSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: VerticalSeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: VerticalSeekBar?) {
                Log.e("28850949seekbar", "onStartTrackingTouch progress = " + seekBarVolume.progress)
            }

            // Reports only when the drag ends, as (progress, 100 - progress). Progress 70 sends
            // main 70 and translate 30.
            override fun onStopTrackingTouch(bar: VerticalSeekBar?) {
                Log.e("28850949seekbar", "onStopTrackingTouch progress = " + seekBarVolume.progress)
                clickListener?.onTranslateVolumeChanged(seekBarVolume.progress, 100 - seekBarVolume.progress)
            }
        })
        seekBarVolume.isEnabled = currentIndex != -1
        adapter.onItemClickListener = object : ConfTranslateRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping the channel already playing stops it. Another channel is selected. The
                // panel closes either way.
                if (position != currentIndex) {
                    // currentIndex is not changed here. It changes only when the host calls
                    // updateChannels.
                    clickListener?.onTranslateItemSelected(liveList[position])
                } else {
                    clickListener?.onTranslateItemStopped(liveList[position])
                }
                leftContainerListener?.onDismiss()
            }
        }
        titleBarBack.setOnClickListener{
            leftContainerListener?.onDismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkIfEmpty()
    }

    /**
     * Needs adapter, which is assigned in init, so the host must call this only after the view is
     * created. The slider lookup uses safe calls and is skipped if the view is gone.
     */
    fun updateChannels(list: List<TranslateBean>, currentTranslateItem: TranslateBean?) {
        liveList.clear()
        liveList.addAll(list)
        // indexOf compares with equals and yields -1 when currentTranslateItem is null or absent
        // from the new list. That disables the slider and passes -1 to the adapter.
        currentIndex = liveList.indexOf(currentTranslateItem)
        view?.findViewById<VerticalSeekBar>(R.id.seek_bar_volume)?.isEnabled = currentIndex != -1
        adapter.selectItem(currentIndex)
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: ControlTranslateClickListener) {
        clickListener = listener
    }

    fun setLeftContainerListener(listener: OnVideoLeftContainerListener) {
        leftContainerListener = listener
    }

    /**
     * Implemented by the host. Volume values from the slider are on a 0..100 scale, and the two
     * always sum to 100.
     */
    interface ControlTranslateClickListener {
        fun onTranslateItemSelected(item: TranslateBean)
        fun onTranslateItemStopped(item: TranslateBean)
        fun onTranslateVolumeChanged(mainVolume: Int, translateVolume: Int)
    }

    companion object {
        const val BUNDLE_TRANSLATE_ITEMS = "BUNDLE_TRANSLATE_ITEMS"
        const val BUNDLE_TRANSLATE_CURRENT = "BUNDLE_TRANSLATE_CURRENT"
        const val BUNDLE_TRANSLATE_VOLUME_TRANSLATE = "BUNDLE_TRANSLATE_VOLUME_TRANSLATE"
    }
}
