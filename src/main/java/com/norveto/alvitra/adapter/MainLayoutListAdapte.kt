/*
 * Binds a list of ParticipantBean entries to rows inflated from flow_item, showing each entry's
 * displayName in one TextView. A tap on that text is passed to the optional itemClickListener as
 * the row position; with no listener set, taps do nothing. notifyChange swaps the whole list and
 * redraws every row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R

import java.util.ArrayList

class MainLayoutListAdapte(list: ArrayList<ParticipantBean>, context: Context) : RecyclerView.Adapter<MainLayoutListAdapte.MyViewHolder>() {

    var list: ArrayList<ParticipantBean>
    var context: Context
    val TAG: String = javaClass.simpleName
    var itemClickListener: OnItemClickListener? = null

    init {
        this.list = list
        this.context = context
    }


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var flow_text: TextView = view.findViewById(R.id.flow_text)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        CustomLogUtil.d(TAG, "onBindViewHolder:$position   list[position]:${list[position]}")
        holder.flow_text?.text = list[position].displayName
        // The lambda captures the position given to this bind call, so the listener gets the index
        // the row had when it was last bound.
        holder.flow_text?.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        CustomLogUtil.d(TAG,"onCreateViewHolder:")
        // The view is inflated with no parent, so the root element's layout attributes from the
        // XML are not applied as LayoutParams.
        val view: View = LayoutInflater.from(context).inflate(R.layout.flow_item, null)
        val myViewHolder = MyViewHolder(view)
        return myViewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * This keeps the caller's list reference instead of copying it. notifyDataSetChanged then
     * makes the RecyclerView rebind every visible row from the new list.
     */
    fun notifyChange(list: ArrayList<ParticipantBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)

    }

}
