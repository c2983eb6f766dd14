/*
 * Shows meeting rooms in a list grouped under sticky headers by room type, and marks one room as
 * selected. Each row shows the room's name, number and capacity, and a tap reports the position
 * and bean to the OnItemSelectedListener. The row whose vmrNum equals selectedBean's gets the
 * corner icon and a disabled content layout. updateSelection stores the new choice and redraws
 * only the old and new rows, so the mark moves without rebinding the whole list.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norveto.alvitra.Bean.MyConferenceBean
import com.norveto.alvitra.R
import com.norveto.alvitra.util.ScreenUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class AppointmentRoomRecyclerAdapter(var context: Context,
                                     var items: List<MyConferenceBean>, var listener: OnItemSelectedListener) :
        RecyclerView.Adapter<AppointmentRoomRecyclerAdapter.MyViewHolder>(),
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The selected room, matched by vmrNum during binding. It stays null until updateSelection is
     * first called, so no row is marked at the start.
     */
    var selectedBean: MyConferenceBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.recycler_item_appointment_room, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = items[position]
        with(holder.tvName){
            // An empty or null name falls back to a default string resource.
            this?.text = if (TextUtils.isEmpty(bean.name))context.getString(R.string.appointment_conference_name_default) else bean.name
        }

        with(holder.tvNum){
            this?.text = bean.vmrNum
        }

        with(holder.tvConcurrency){
            this?.text = context.getString(R.string.appointment_room_concurrency,bean.capacity)
        }

        // The listener only reports the tap. The mark moves only when updateSelection is called.
        holder.itemView.setOnClickListener {
            listener.onItemSelected(position, bean)
        }
        // Both branches set the corner icon and the enabled state, because a recycled holder would
        // otherwise keep the look of the row it showed before.
        if (bean.vmrNum == selectedBean?.vmrNum) {
            with(holder.ivCorner) {
                this?.visibility = View.VISIBLE
            }

            with(holder.layoutContent) {
                this?.isEnabled = false
            }
        } else {
            with(holder.ivCorner) {
                this?.visibility = View.GONE
            }

            with(holder.layoutContent) {
                this?.isEnabled = true
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Items with equal ids share one header. Types 1, 2 and 3 keep their own id, and any other
     * type maps to 1 and is grouped with type 1; for example, type 5 yields id 1.
     */
    override fun getHeaderId(position: Int): Long {
        return when (items[position].type) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 1
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.appointment_room_decoration, parent, false)
        // The cast relies on inflation against the parent giving RecyclerView.LayoutParams. The
        // width is set to the screen width so the header spans the whole screen.
        val listItemParams = view.layoutParams as RecyclerView.LayoutParams
        listItemParams.width = ScreenUtil.getScreenWidth(context)
        view.layoutParams = listItemParams
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val tvName = holder?.itemView?.findViewById<TextView>(R.id.tv_name)

        // This uses the same mapping as getHeaderId, so unknown types get the type 1 title,
        // matching their header id of 1.
        val conferenceType: String = when (items[position].type) {
            1 -> context.getString(R.string.appointment_conference_type_public)
            2 -> context.getString(R.string.appointment_conference_type_private)
            3 -> context.getString(R.string.appointment_conference_type_dep)
            else -> context.getString(R.string.appointment_conference_type_public)
        }

        tvName?.text = conferenceType
    }

    fun updateSelection(bean: MyConferenceBean) {
        // indexOf compares with equals, so a bean that is not in items changes nothing.
        if (items.indexOf(bean) >= 0) {
            val previousBean = selectedBean
            selectedBean = bean
            // The old row is redrawn only when the room differs. Switching from vmrNum 100 to 200
            // rebinds both rows, while reselecting 100 rebinds just one.
            if (previousBean?.vmrNum != bean.vmrNum) {
                notifyItemChanged(items.indexOf(previousBean))
            }
            notifyItemChanged(items.indexOf(bean))
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int, bean: MyConferenceBean)
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layoutContent = view.findViewById<ConstraintLayout>(R.id.layout_content)
        var tvName = view.findViewById<TextView>(R.id.tv_name)
        var tvNum = view.findViewById<TextView>(R.id.tv_num)
        var tvConcurrency = view.findViewById<TextView>(R.id.tv_concurrency)
        var ivCorner = view.findViewById<ImageView>(R.id.iv_corner)
    }
}
