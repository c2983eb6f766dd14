/*
 * Lays out the add-member form and its invite-history list. The domain label shows a display name,
 * while domainValue holds a lowercase code. Both are kept in step when a domain is picked from
 * SelectDomainDialog and when a history row is tapped. setData creates the adapter, so it must run
 * before rows can be deleted or restored and before notifyData has any effect.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.InviteHistoryAdapte
import com.norveto.alvitra.database.InviteHistory
import com.norveto.alvitra.util.DatabaseUtil

class AddMemeberView(context: Context) : LinearLayout(context) {
    val TAG = javaClass.simpleName
    /**
     * Starts as "sip". A label other than SIP, H.323 or RTMP leaves the previous code in place.
     */
    lateinit var domainValue: String
    var adapter: InviteHistoryAdapte? = null
    var mList = ArrayList<InviteHistory>()

    init {
        initView()
    }


    private fun initView() {
        View.inflate(context, R.layout.add_memeber_layout, this)
        findViewById<TextView>(R.id.main_layout_title).text =
            resources.getText(R.string.type_sip)
        findViewById<TextView>(R.id.title).text =
            resources.getText(R.string.add_memeber_title)
        findViewById<TextView>(R.id.main_layout_title).setOnClickListener {
            showDialog()
        }
        domainValue = "sip"
        mList = ArrayList<InviteHistory>()
    }

    public fun setData(list: ArrayList<InviteHistory>) {
        Log.d(TAG, "list.size:" + list.size)
        // mList is the same list object handed to the adapter, so positions from the adapter
        // callbacks index straight into it.
        mList = list
        adapter = InviteHistoryAdapte(list, context)
        adapter?.setOnClickListener(object : InviteHistoryAdapte.ClickListener {
            override fun onDeleteClick(position: Int) {
                Log.d(TAG, "mList.size" + mList.size)
                // Deletes the database row first, then removes the item from mList and redraws the
                // whole list.
                DatabaseUtil.getInstance().delInviteHistory(mList.get(position))
                mList.removeAt(position)
                adapter?.notifyDataSetChanged()
            }

            override fun onItemClick(position: Int) {
                // Maps the stored label back to a code, so "H.323" becomes "h323". The title shows
                // the stored label either way.
                when(mList.get(position).domain){
                    "SIP"->{domainValue="sip"}
                    "H.323"->{domainValue="h323"}
                    "RTMP"->{domainValue="rtmp"}
                    else ->{}
                }
                findViewById<TextView>(R.id.main_layout_title).text = mList.get(position).domain
                findViewById<EditText>(R.id.uri).setText(mList.get(position).uri)
                // Any chair value other than "HOST" checks the visitor button.
                if(mList.get(position).chair.equals("HOST")){
                    findViewById<RadioButton>(R.id.host).isChecked=true
                }else{
                    findViewById<RadioButton>(R.id.visitor).isChecked=true

                }
            }

        })
        findViewById<EmptyRecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        findViewById<EmptyRecyclerView>(R.id.rv).adapter = adapter
        findViewById<EmptyRecyclerView>(R.id.rv).setEmptyView(findViewById(R.id.empty) as TextView?)
    }

    private fun showDialog() {
        val selectDomainDialog = SelectDomainDialog(context)
        selectDomainDialog.setOnSelectLinster(object : SelectDomainDialog.SelectLinster {
            override fun onSelect(domain: String) {
                findViewById<TextView>(R.id.main_layout_title).text = domain
                when(domain){
                    "SIP"->{domainValue="sip"}
                    "H.323"->{domainValue="h323"}
                    "RTMP"->{domainValue="rtmp"}
                    else ->{}
                }
            }

        })
        selectDomainDialog.show()

    }

    public fun notifyData(item: InviteHistory) {
        // Does nothing when called before setData, because adapter is still null.
        adapter?.notifyData(item)
    }
}
