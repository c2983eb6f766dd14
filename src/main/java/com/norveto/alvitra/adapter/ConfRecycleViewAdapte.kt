/*
 * Shows conference control buttons, each drawn from a ConfControlItemBean's background, icon, name
 * and selected flag. Taps go to a ConfControlAdapterItemClickListener set through
 * setOnClickListener. Taps are debounced against lastClickedTime, which all rows share, so a tap
 * that comes less than 200 ms after any earlier tap is dropped. Until a listener is set, taps are
 * logged but reach no one.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.Bean.ConfControlItemBean
import com.norveto.alvitra.R
import com.norveto.alvitra.listener.ConfControlAdapterItemClickListener

class ConfRecycleViewAdapte(var list: List<ConfControlItemBean>,var context: Context): RecyclerView.Adapter<ConfRecycleViewAdapte.MyViewHolder>() {

    private var confControlClickListener: ConfControlAdapterItemClickListener? = null
    val TAG = this.javaClass.simpleName

    /**
     * Holds the time of the latest tap on any row, including dropped taps. It starts at 0, so the
     * first tap always passes.
     */
    private var lastClickedTime = 0L
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.layout.setOnClickListener {
            CustomLogUtil.d(TAG, "item ${position} clicked")

            // ignore clicks that follow the previous one too closely
            val currentTime = System.currentTimeMillis()
            val clickTime = currentTime - lastClickedTime
            // The stamp is updated before the check, so a steady run of taps closer than 200 ms
            // apart stays ignored. With taps at 1000, 1150 and 1300 ms only the first passes, and
            // a tap at 1600 ms passes again.
            lastClickedTime = currentTime
            if (clickTime < 200) {
                return@setOnClickListener
            }
            confControlClickListener?.onItemClick(position)
        }
        holder.layout.setBackgroundResource(list[position].bgDrawable)
        // The selected flag is set on the same layout whose background was just applied, so a
        // state-list background can show it.
        holder.layout.isSelected = list[position].isSelected
        holder.image.setImageResource(list[position].iconDrawable)
        holder.text.text = list[position].name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        CustomLogUtil.d(TAG,"onCreateViewHolder:")
        val inflater = LayoutInflater.from(context)
        return MyViewHolder(inflater.inflate(R.layout.conf_control_item_layout, parent, false))
    }

    override fun getItemCount() = list.size

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnClickListener(onConfControlClickListener: ConfControlAdapterItemClickListener) {
        confControlClickListener = onConfControlClickListener
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var text: TextView = view.findViewById(R.id.text)
        var image: ImageView = view.findViewById(R.id.image)
        var layout: ConstraintLayout = view.findViewById(R.id.layout)
    }
}
