/*
 * Shows a form for inviting a member: the user types a URI, picks a domain from a bottom wheel
 * popup and chooses a host or guest role. Each accepted submission goes out through
 * OnOkClickListener and is saved as an InviteHistory row. Saved rows are listed below the form,
 * where tapping a row refills the form and the delete action removes it. The field domainValue
 * holds the lowercase domain key; the popup and history taps both set it, and the OK handler reads
 * it. An open popup is dismissed on a configuration change and shown again 200 ms later so it is
 * rebuilt at the new width.
 */
package com.norveto.alvitra.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.InviteHistoryAdapte
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.database.InviteHistory
import com.norveto.alvitra.util.DatabaseUtil
import com.norveto.alvitra.view.EmptyRecyclerView
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.WheelView

import java.util.Date

class AddMemeberFragment : BaseChildFragment() {
    /**
     * Non-null while a popup has been built; the sure, cancel and backdrop handlers reset it to
     * null, so the next showPopupWindow inflates fresh content.
     */
    private var popWindow: PopupWindow? = null
    /**
     * Kept so onConfigurationChanged can reopen the popup anchored to the same view.
     */
    private var root: View? = null
    val TAG = "AddMemeberFragment"
    var adapter: InviteHistoryAdapte? = null
    var mList = ArrayList<InviteHistory>()
    /**
     * init sets this to "sip" before any listener can read it, so the lateinit value is always set
     * once the view exists.
     */
    lateinit var domainValue: String


    /**
     * init wires the title and buttons first; setData then loads every stored invite history into
     * the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_add_memeber, container, false)
        init(root!!)
        val allInviteHistorys = DatabaseUtil.getInstance().allInviteHistorys
        setData(root!!, allInviteHistorys)
        return root
    }

    private var onOkClikListener: OnOkClickListener? = null

    fun setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }

    /**
     * Only a popup that is currently showing is rebuilt; the delay lets the view take its new
     * width first, because showPopupWindow sizes the window to parent.getWidth().
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (popWindow != null && popWindow?.isShowing()!!) {
            popWindow?.dismiss()
            popWindow = null
            root!!.postDelayed({ showPopupWindow(root!!) }, 200)
        }
    }

    override fun init(view: View) {
        super.init(view)

        view.findViewById<TextView>(R.id.main_layout_title).text = resources.getText(R.string.type_sip)
        view.findViewById<TextView>(R.id.main_layout_title).setOnClickListener({ v -> showPopupWindow(view) })
        domainValue = "sip"
        view.findViewById<Button>(R.id.bt_ok).setOnClickListener {

            // Only a zero-length URI is rejected, so a URI of spaces passes; when rejected,
            // nothing is sent or saved.
            if (requireView().findViewById<EditText>(R.id.et_uri).text.toString().length == 0) {
                ToastShowCentel.show(_mActivity as Context, _mActivity.getString(R.string.uri_is_empty))
            } else {
                // The listener is optional, and the history row is saved even when no listener is
                // set.
                if (onOkClikListener != null)
                    onOkClikListener!!.onClick(domainValue, requireView().findViewById<EditText>(R.id.et_uri).text.toString(),
                            if (requireView().findViewById<RadioButton>(R.id.rb_host).isChecked()) "HOST" else "GUEST")

                val inviteHistory = InviteHistory()
                inviteHistory.setUri(requireView().findViewById<EditText>(R.id.et_uri).text.toString())
                inviteHistory.setChair(if (requireView().findViewById<RadioButton>(R.id.rb_host).isChecked()) "HOST" else "GUEST")
                // The stored domain is the displayed title text, not domainValue; onItemClick maps
                // it back to a key later.
                inviteHistory.setDomain(requireView().findViewById<TextView>(R.id.main_layout_title).text.toString())
                inviteHistory.setCreatetime(Date())
                inviteHistory.setUpdatetime(Date())
                DatabaseUtil.getInstance().insertInviteHistory(inviteHistory)
                if (adapter != null) {
                    adapter!!.notifyData(inviteHistory)
                }

            }
        }
        view.findViewById<ImageView>(R.id.btn_cancel).setOnClickListener {
            if (onOkClikListener != null)
                onOkClikListener!!.onCancel()
        }
    }

    /**
     * The adapter is built on the same list reference that mList holds, so onDeleteClick removes
     * from that shared list by position.
     */
    fun setData(view: View, list: ArrayList<InviteHistory>) {
        Log.d(TAG, "list.size:" + list.size)
        this.mList = list
        adapter = InviteHistoryAdapte(list, _mActivity as Context)
        adapter?.setOnClickListener(object : InviteHistoryAdapte.ClickListener {
            override fun onItemClick(position: Int) {
                // Only the exact strings "SIP", "H.323" and "RTMP" change domainValue; any other
                // stored domain keeps the previous key while the title still shows it.
                when (mList[position].getDomain()) {
                    "SIP" -> {
                        domainValue = "sip"
                    }
                    "H.323" -> {
                        domainValue = "h323"
                    }
                    "RTMP" -> {
                        domainValue = "rtmp"
                    }
                }
                view.findViewById<TextView>(R.id.main_layout_title).setText(mList[position].getDomain())
                view.findViewById<EditText>(R.id.et_uri).setText(mList[position].getUri())
                // "HOST" checks the host button; any other value, including "GUEST", checks the
                // visitor button.
                if (mList[position].getChair().equals("HOST")) {
                    view.findViewById<RadioButton>(R.id.rb_host).setChecked(true)
                } else {
                    view.findViewById<RadioButton>(R.id.rb_visitor).setChecked(true)
                }
            }

            // The database row is deleted before the list entry at the same position is removed,
            // then the whole list is redrawn.
            override fun onDeleteClick(position: Int) {
                Log.d(TAG, "mList.size" + mList.size)
                DatabaseUtil.getInstance().delInviteHistory(mList[position])
                mList.removeAt(position)
                adapter?.notifyDataSetChanged()
            }
        })
        view.findViewById<EmptyRecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(context))
        view.findViewById<EmptyRecyclerView>(R.id.rv).setAdapter(adapter)
        view.findViewById<EmptyRecyclerView>(R.id.rv).setEmptyView(view.findViewById<TextView>(R.id.tv_empty))

    }

    /**
     * onClick receives the domain key, the URI and "HOST" or "GUEST"; onCancel fires from the
     * cancel image.
     */
    interface OnOkClickListener {
        fun onClick(domain: String, uri: String, role: String)
        fun onCancel()
    }

    /**
     * select_job starts as the SIP string and changes only when the wheel reports a selection, so
     * confirming without scrolling applies the SIP string. If popWindow is still set, as after an
     * outside-touch dismissal, the existing window is reused and only shown again.
     */
    private fun showPopupWindow(parent: View) {
        var select_job = getString(R.string.domain_sip)
        val domainList = ArrayList<String>()
        val selectedString = arrayOf<String>(getString(R.string.domain_sip), getString(R.string.domain_h323), getString(R.string.domain_rtmp))
        if (popWindow == null) {
            val contentView = LayoutInflater.from(_mActivity as Context).inflate(R.layout.add_member_sip_layout, null)
            // Tapping the popup's own backdrop closes it without changing the domain.
            contentView.setOnClickListener { view ->
                popWindow?.dismiss()
                popWindow = null
            }
            // The popup is as wide as the anchor view and fills the window's height.
            popWindow = PopupWindow(contentView, parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
            for (i in 0 until (selectedString.size ?: 0)) {
                domainList.add(selectedString[i])
            }
            contentView.findViewById<TextView>(R.id.sure).setOnClickListener {
                requireView().findViewById<TextView>(R.id.main_layout_title).text = select_job
                // This mapping matches the one in onItemClick: a confirmed "H.323" sets the title
                // to "H.323" and domainValue to "h323".
                when (select_job) {
                    "SIP" -> {
                        domainValue = "sip"
                    }
                    "H.323" -> {
                        domainValue = "h323"
                    }
                    "RTMP" -> {
                        domainValue = "rtmp"
                    }
                }
                popWindow?.dismiss()
                popWindow = null
            }
            contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
                popWindow?.dismiss()
                popWindow = null
            }
            contentView.findViewById<WheelView>(R.id.wv).setOffset(1)
            contentView.findViewById<WheelView>(R.id.wv).setItems(domainList)
            contentView.findViewById<WheelView>(R.id.wv).setOnWheelViewListener { selectedIndex, item ->
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item)
                select_job = item
            }
        }
        // Focus, outside touches and a background drawable together let a tap outside the popup
        // close it.
        popWindow?.setFocusable(true)
        popWindow?.setOutsideTouchable(true)
        popWindow?.setBackgroundDrawable(BitmapDrawable())
        popWindow?.setAnimationStyle(R.style.popupwindow_anim_style)
        // The popup is anchored to the bottom-left of the parent's window.
        popWindow?.showAtLocation(parent, Gravity.BOTTOM or Gravity.LEFT, 0, 0)

    }


}
