/*
 * Shows a list of TranslateBean entries as single text rows. Each row's text is channelAlias when
 * MyUtil reports a Chinese UI language, and channelName otherwise. The row whose index equals
 * select gets a right-side check icon, blue text and the selected background; every other row gets
 * the plain style. selectItem only stores the index, so the caller must refresh the adapter for a
 * new highlight to appear. Taps report the bound position to onItemClickListener if one is set.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R

/**
 * select defaults to -1, which matches no position, so no row starts highlighted.
 */
class ConfTranslateRecycleViewAdapter(private var select: Int = -1, var list: List<TranslateBean>, var context: Context) : RecyclerView.Adapter<ConfTranslateRecycleViewAdapter.MyViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    private val TAG = javaClass.simpleName

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var item=  if (MyUtil.getInstance().isChineseLanguage(context)) list[position].channelAlias else list[position].channelName;
        holder.title.text =item
        val bean = list[position]
        // Both branches set the drawable, text color and background because holders are recycled.
        // If one were left out, a reused row could keep the selected look.
        if (position == select) {
            val drawable = context.getDrawable(R.mipmap.icon_selected_right)
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size here; with empty bounds the check icon would not appear.
            drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            holder.title.setCompoundDrawables(null, null, drawable, null)
            holder.title.setTextColor(context.resources.getColor(R.color.color_primary_blue_no_customized))
            holder.title.background = context.resources.getDrawable(R.drawable.shape_translate_item_selected_bg)
        } else {
            holder.title.setCompoundDrawables(null, null, null, null)
            holder.title.setTextColor(context.resources.getColor(R.color.color_text_main))
            holder.title.background = context.resources.getDrawable(R.drawable.shape_translate_item_common_bg)
        }
        // The lambda captures the position at bind time, so it stays correct only until the list
        // changes without a rebind.
        holder.itemView.setOnClickListener {
            if (null != onItemClickListener) {
                onItemClickListener!!.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_translate, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView

        init {
            title = itemView.findViewById(R.id.tv_title) as TextView
        }
    }

    /**
     * No notify call is made here: selectItem(2) followed by notifyDataSetChanged moves the
     * highlight to row 2.
     */
    fun selectItem(position: Int) {
        this.select = position
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
