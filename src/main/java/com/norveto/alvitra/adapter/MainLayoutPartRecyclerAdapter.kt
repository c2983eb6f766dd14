/*
 * Renders participant slots in three states. A row with a uuid shows its name on white. A row with
 * only a displayName shows grey tip text. A row with neither shows an add icon when editing is
 * allowed. firstNullIndex is shared across bind calls and decides which empty slot's add icon is
 * enabled and which rows respond to taps and long presses. Because it only moves as rows get
 * bound, its value depends on binding order, and notifyChange swaps the list without resetting it.
 */
package com.norveto.alvitra.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R

import java.util.ArrayList

/**
 * canEdit decides whether empty slots show an add icon at all. When showNameBg is false, the name
 * view's background is cleared on occupied rows.
 */
class MainLayoutPartRecyclerAdapter (var canEdit:Boolean,var showNameBg:Boolean,list: List<ParticipantBean>,var itemClickListener:OnItemClickListener?) : RecyclerView.Adapter<MainLayoutPartRecyclerAdapter.MyViewHolder>() {
    val TAG: String = javaClass.simpleName
    /**
     * A value of -1 means no index has been recorded yet. Otherwise it holds the lowest empty slot
     * seen, or one past the highest occupied row bound so far.
     */
    var firstNullIndex = -1;
    /**
     * When this is true, every empty slot shows a disabled add icon on grey, and firstNullIndex is
     * not updated for that slot.
     */
    var firstNullGray=false;
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layout: ConstraintLayout = view.findViewById(R.id.layout)
        var tv_tip: TextView = view.findViewById(R.id.tv_tip)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var iv_add: ImageView = view.findViewById(R.id.iv_add)

    }

    var list: List<ParticipantBean> ;

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Holders are recycled and the branches below set only some properties, so the background
        // and tip colour are reset to defaults first.
        holder.layout.setBackgroundResource(R.color.color_FCFCFC)
        holder.tv_tip.setTextColor(holder.tv_tip.context.resources.getColor(R.color.color_text_main))
        if(list[position].uuid!=null)
        {
            // Points one past the highest occupied row bound so far. Example: occupied rows bound at 0 and 1
            // leave it at 2, so the empty slot at 2 gets the enabled add icon.
            if(firstNullIndex<position+1)
            {
                firstNullIndex=position+1;
            }
            holder.tv_name?.text=list[position].displayName
            holder.tv_name?.visibility=View.VISIBLE
            holder.tv_tip?.visibility=View.GONE
            holder.iv_add?.visibility=View.GONE


            holder.layout.setBackgroundResource(R.color.color_white)
            if(!showNameBg){
                holder.tv_name.setBackgroundResource(R.color.transparent)
            }

        }
        else{
            // Rows with no uuid but a displayName act as labels in the secondary text colour, and
            // neither the name nor the add icon is shown.
            if(list[position].displayName!=null)
            {
                holder.tv_tip?.text=list[position].displayName
                holder.tv_tip?.visibility=View.VISIBLE


                holder.tv_name?.visibility=View.GONE
                holder.iv_add?.visibility=View.GONE

                holder.tv_tip.setTextColor(holder.tv_tip.context.resources.getColor(R.color.color_text_second))

                holder.layout.setBackgroundResource(R.color.color_FCFCFC)
            }
            else{
                if(canEdit)
                {
                    if(firstNullGray)
                    {
                        holder.tv_name?.visibility=View.GONE
                        holder.tv_tip?.visibility=View.GONE

                        holder.iv_add?.visibility=View.VISIBLE

                        holder.iv_add.isEnabled=false




                        holder.layout.setBackgroundResource(R.color.color_FCFCFC)
                    }else
                    {
                        // Only the first empty slot can be used to add
                        if(firstNullIndex<0||firstNullIndex>position)
                        {
                            // This lowers the marker when an earlier empty slot gets bound. For
                            // example, if empty row 1 is bound while the value is 3, the value
                            // drops to 1.
                            firstNullIndex=position;
                        }
                        holder.tv_name?.visibility=View.GONE
                        holder.tv_tip?.visibility=View.GONE

                        holder.iv_add?.visibility=View.VISIBLE
                        // Only the slot equal to firstNullIndex is enabled. With rows 0 and 1
                        // occupied and rows 2 and 3 empty, the value settles at 2, so row 2 is
                        // enabled and row 3's icon is shown disabled.
                        holder.iv_add.isEnabled=(firstNullIndex==position)


                        holder.layout.setBackgroundResource(R.color.color_white)
                    }
                }else
                {
                    // Without edit permission, empty slots show nothing and stay grey.
                    holder.tv_name?.visibility=View.GONE
                    holder.tv_tip?.visibility=View.GONE
                    holder.iv_add?.visibility=View.GONE

                    holder.layout.setBackgroundResource(R.color.color_FCFCFC)
                }


            }
        }

        holder.layout.setOnClickListener {
            // The check runs at tap time against the current firstNullIndex. Occupied rows before
            // the marker and the slot at the marker respond; later rows are ignored.
            if (position<=firstNullIndex)
            {
                itemClickListener?.onItemClick(list[position])
            }
        }
        holder.layout.setOnLongClickListener {
            // The strict comparison leaves out the add slot at firstNullIndex. Returning true
            // consumes the long press even when no callback runs.
            if (position<firstNullIndex)
            {
                itemClickListener?.onItemLongClick(list[position])
            }
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing the parent with attachToRoot false applies the item's XML layout params without
        // attaching the view twice.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.main_layout_small_recyler_item, parent, false)
        val myViewHolder = MyViewHolder(view)
        return myViewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    init {
        this.list=list
    }

    fun notifyChange(list: ArrayList<ParticipantBean>) {
        this.list = list
        // The rebind of visible rows is what moves firstNullIndex forward for the new data.
        notifyDataSetChanged()
    }


    interface OnItemClickListener {
        fun onItemClick(p: ParticipantBean)
        fun onItemLongClick(p: ParticipantBean)
    }
}
