/*
 * Lists participants and labels each row with overlayText when it is non-empty, otherwise with
 * displayName. In multi mode a tap toggles the bean in mSelectList and swaps the check icon
 * directly on the holder. In single mode a tap appends the bean and reports the row position
 * through mItemClickListener. setClickListener must be called before any single-mode tap, because
 * reading an unset lateinit property throws.
 */
package com.norveto.alvitra.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R

import java.util.ArrayList

class MainLayoutPartSelRecycleAdapter (var list:List<ParticipantBean>,var isMulti: Boolean) : RecyclerView.Adapter<MainLayoutPartSelRecycleAdapter.MyViewHolder>() {
    val TAG: String = javaClass.simpleName
    var mSelectList=ArrayList<ParticipantBean>()

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.participantsUserName?.text=if (!TextUtils.isEmpty(list[position].overlayText)) list[position].overlayText else list[position].displayName
        holder.select?.visibility=if(isMulti) View.VISIBLE else View.GONE
        // The icon is recomputed from mSelectList on every bind, using ParticipantBean equality.
        // This keeps recycled holders from showing another row's selection state.
        holder.select?.setImageResource(
                if (mSelectList.contains(list[position])) R.mipmap.icon_item_selected
                else R.mipmap.icon_item_selecte_none
        )
        holder.layout?.setOnClickListener {
            if(isMulti){
                if (mSelectList.contains(list[position])){
                    mSelectList.remove(list[position])
                    // The icon is changed in place rather than through a notify call, so no rows
                    // are rebound.
                    holder.select.setImageResource(R.mipmap.icon_item_selecte_none)
                }else{
                    mSelectList.add(list[position])
                    holder.select.setImageResource(R.mipmap.icon_item_selected)
                }
            }else{
                // ArrayList.add does not check membership, so each single-mode tap appends another
                // entry even for a bean already in the list.
                mSelectList.add(list[position])
                mItemClickListener.onItemClick(position)
            }
        }
    }

    /**
     * Payloads are ignored, and a partial rebind always performs the full bind.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.mainlayout_partic_list_item, parent, false)
        val myViewHolder = MyViewHolder(view)
        return myViewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var participantsUserName: TextView = view.findViewById(R.id.tv_name)
        var select:ImageView=view.findViewById(R.id.image_select)
        var layout: LinearLayout=view.findViewById(R.id.layout)
    }

    lateinit var mItemClickListener: ItemClickListener
    fun setClickListener(listener: ItemClickListener) {
        mItemClickListener = listener
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
