/*
 * Lists InviteHistory records, showing each uri and a role line built from chair and domain.
 * Delete taps and row taps are forwarded by position to the ClickListener given through
 * setOnClickListener. notifyData puts a record at the top unless an equal one is already in the
 * list, then redraws everything. The adapter changes the ArrayList it was given, so the caller's
 * list and the adapter share the same state.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.database.InviteHistory

class InviteHistoryAdapte(var list:ArrayList<InviteHistory>, var context:Context) :RecyclerView.Adapter<InviteHistoryAdapte.MyViewHolder>(){

    /**
     * Stays null until setOnClickListener is called, and taps made before then are ignored.
     */
    private var  clickListener: ClickListener? = null;
    val TAG=javaClass.simpleName;


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        CustomLogUtil.d(TAG,"onBindViewHolder:$position");
        holder.uri?.let {
            holder.uri.text=list[position].uri;
        }

        holder.role?.let {
            // Example: chair "HOST" with domain d gives the host string followed by "(d)". Any
            // other chair value, including null, gives the visitor string instead.
            holder.role.text=(if ("HOST"==list[position].chair)context.getString(R.string.host) else context.getString(R.string.visitor))+"("+ list[position].domain +")";
        }

        holder.delete?.let {
            // The handler captures the position at bind time. The full rebind in notifyData keeps
            // these captured positions in step after an insert.
            holder.delete.setOnClickListener {
                if(null!=clickListener){
                    clickListener!!.onDeleteClick(position);
                }
            }
        }
        holder.layout?.let {
            holder.layout.setOnClickListener {
                if(null!=clickListener){
                    clickListener!!.onItemClick(position);
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        CustomLogUtil.d(TAG,"onCreateViewHolder:");
        val itemView = LayoutInflater.from(context).inflate(R.layout.invite_history_item, parent, false);
        val myViewHolder = MyViewHolder(itemView);
        return myViewHolder;
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var uri: TextView;
        var role: TextView;
        var delete: TextView;
        var layout:ConstraintLayout;

        init {
            uri = view.findViewById(R.id.et_uri) as TextView;
            role= view.findViewById(R.id.role) as TextView;
            delete= view.findViewById(R.id.delete) as TextView;
            // The view with id layout must really be a ConstraintLayout, or this cast throws.
            layout =view.findViewById(R.id.layout) as ConstraintLayout

        }
    }
    interface ClickListener {
        fun onDeleteClick(position: Int);
        fun onItemClick(position: Int);
    }

    public fun setOnClickListener( clickListener: ClickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The duplicate check uses InviteHistory.equals. Inserting at index 0 moves every existing row
     * down one, so old row 0 becomes row 1. notifyDataSetChanged rebinds every row so the click
     * positions match again.
     */
    fun notifyData(item: InviteHistory) {
        if (!list.contains(item)) {
        list.add(0,item);
        notifyDataSetChanged();
    }
    }
}
