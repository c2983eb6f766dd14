/*
 * Lists live streams with a title, the start time cut before its first space, and a checkbox, with
 * one row checked at a time. select holds the checked position and starts at the first row.
 * onBindViewHolder checks the box only at that position, and clickItem moves select and redraws
 * the previously checked row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.alvitra.callcenter.entity.LiveStreamBean
import com.norveto.alvitra.R

class ConfLiveRecycleViewAdapter(var list: List<LiveStreamBean>, var context: Context): RecyclerView.Adapter<ConfLiveRecycleViewAdapter.MyViewHolder>() {
    var select = 0
    val TAG = this.javaClass.simpleName

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_title.text = list[position].title
        // show only the date part, everything before the first space
        holder.tv_time.text = list[position].startTime.substring(0, list[position].startTime.indexOf(" "))
        // The checked state comes only from select, so a recycled row never keeps a stale tick.
        holder.cb_check.isChecked = position == select
        holder.layout_live_item.setOnClickListener { clickItem(position, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        return MyViewHolder(inflater.inflate(R.layout.recycler_item_live, parent, false))
    }

    override fun getItemCount() = list.size

    private fun clickItem(pos: Int, holder: MyViewHolder) {
        // Tapping the row that is already checked does nothing.
        val checkedBefore = holder.cb_check.isChecked
        if (!checkedBefore) {
            // The tapped row is checked here directly. Only the previous position is rebound, and
            // its box turns unchecked because it no longer equals select.
            holder.cb_check.isChecked = true
            val before = select
            select = pos
            if (before >= 0) {
                notifyItemChanged(before)
            }
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast requires the item layout's root to be a ConstraintLayout.
         */
        var layout_live_item: ConstraintLayout = view as ConstraintLayout
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_time: TextView = view.findViewById(R.id.tv_time)
        var cb_check: CheckBox = view.findViewById(R.id.cb_check)
    }
}
