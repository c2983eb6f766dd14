/*
 * Shows an in-conference chat panel that is meant to be created through newInstance. newInstance
 * sets the listener, initial messages, user name and uuid before the view is created, and init
 * then builds the adapter with that uuid and seeds it with the messages. A send trims the input,
 * wraps it in a MessageBean, reports it through onIMSend and appends it locally through
 * receiveMessage. autoScrollDown records whether the last item is fully visible, so new messages
 * scroll the list only when the user is already at the bottom.
 */
package com.norveto.alvitra.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.alvitra.callcenter.entity.MessageBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.IMAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.util.MyUtil
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration

import kotlin.jvm.JvmStatic

class InConferenceIMFragment : BaseChildFragment() {
    private var userName: String? = null
    private var uuid: String? = null

    private var adapter: IMAdapter? = null
    /**
     * Filled by newInstance and handed to the adapter in init through setNewData.
     */
    private val messageList: MutableList<MessageBean> = mutableListOf()
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts true and is recomputed on every scroll event.
     */
    private var autoScrollDown = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_in_conference_im, container, false)
        init(root)
        return root
    }

    override fun init(root: View) {
        super.init(root)
        root.findViewById<ImageView>(R.id.btn_cancel).setOnClickListener { imListener?.onClose() }
        root.findViewById<ImageView>(R.id.im_send_img).setOnClickListener {
            // Blank or whitespace-only input is ignored; nothing is sent or shown.
            if (!TextUtils.isEmpty((root.findViewById<EditText>(R.id.im_send_edit).text.toString()).trim())) {
                val messageBean = MessageBean()
                messageBean.origin = userName
                messageBean.payload = (root.findViewById<EditText>(R.id.im_send_edit).text.toString()).trim()
                // For example, a message sent at 2:05:09 pm gets the time "14:05:09".
                messageBean.time = MyUtil.getInstance().getCurrentTime("HH:mm:ss")
                messageBean.uuid = uuid
                imListener?.onIMSend(messageBean)
                // The sender's own message is added to the list locally as well as passed to the
                // listener.
                receiveMessage(messageBean)
                hideSoftInput()
                root.findViewById<EditText>(R.id.im_send_edit).text.clear()
            }
        }
        // The adapter receives uuid here, so it must already be set by newInstance before the view
        // is created.
        adapter = IMAdapter(_mActivity as Context, uuid)
        adapter?.openLoadAnimation(5)
        root.findViewById<RecyclerView>(R.id.message_list).adapter = adapter
        layoutManager = LinearLayoutManager(_mActivity as Context)
        root.findViewById<RecyclerView>(R.id.message_list).layoutManager = layoutManager
        // The separator is transparent, and 8 dp is converted to pixels for the spacing.
        root.findViewById<RecyclerView>(R.id.message_list).addItemDecoration(DefaultItemDecoration(resources.getColor(R.color.transparent), 0, MyUtil.getInstance().dip2px(_mActivity as Context, 8f), *intArrayOf()))
        adapter?.setNewData(messageList)
        root.findViewById<RecyclerView>(R.id.message_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 10 items, a last fully visible index of 9 gives true and 8 gives false; a
                // null layoutManager also gives false.
                val lastVisiblePos = layoutManager?.findLastCompletelyVisibleItemPosition()
                val totalCount = adapter?.itemCount ?: 0
                autoScrollDown = totalCount > 0 && lastVisiblePos == totalCount - 1
            }
        })

        // Opens at the newest message with no animation.
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            root.findViewById<RecyclerView>(R.id.message_list)?.let {
                it.scrollToPosition(count - 1)
            }
        }
    }

    /**
     * Uses requireView, so it must only be called while the fragment's view exists, or it throws
     * IllegalStateException.
     */
    fun receiveMessage(message: MessageBean) {
        this.adapter?.addData(message)
        val itemCount = this.adapter?.itemCount ?: 0
        if (autoScrollDown && itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.message_list)?.let {
                it.smoothScrollToPosition(itemCount - 1)
            }
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(name: String, uuid: String, messageList: List<MessageBean>, imListener: ImListener): InConferenceIMFragment {
            val fragment = InConferenceIMFragment()
            fragment.imListener = imListener
            fragment.messageList.clear()
            fragment.messageList.addAll(messageList)
            fragment.userName = name
            fragment.uuid = uuid
            return fragment
        }
    }

    private var imListener: ImListener? = null


    /**
     * onClose fires from the cancel image; onIMSend fires once for each non-blank message sent.
     */
    interface ImListener {
        fun onClose()
        fun onIMSend(message: MessageBean)

    }


}
