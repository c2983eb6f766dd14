/*
 * Fills a popup menu from a PopMenuActionItem list, using each item's itemType as the view type.
 * Type 0 inflates an icon-and-title row; any other value inflates a divider row. Only type-0 rows
 * get data and a click handler. The click handler reports the adapter, the clicked view and the
 * position to onAdapterItemClickListener.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norveto.alvitra.Bean.PopMenuActionItem
import com.norveto.alvitra.R

class DefaultPopMenuAdapter(private var context: Context,private var menus:List<PopMenuActionItem>): BaseAdapter<DefaultPopMenuHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultPopMenuHolder {
        // Any nonzero itemType, for example 1, gets the divider layout.
        if (viewType == 0) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.menu_item_default_layout, parent, false);
            return DefaultPopMenuHolder(inflate);
        } else {
            val inflate = LayoutInflater.from(context).inflate(R.layout.menu_item_default_divider_layout, parent, false);
            return DefaultPopMenuHolder(inflate);
        }

    }

    override fun getItemCount(): Int {
        return menus.size;
    }

    override fun onBindViewHolder(holder: DefaultPopMenuHolder, position: Int) {
        // Divider rows get neither content nor a click listener.
        if (getItemViewType(position) == 0) {
            holder?.icon?.setImageDrawable(menus.get(position).icon);
            holder?.text?.setText(menus.get(position).title);
            holder?.itemView?.setOnClickListener(){
                onAdapterItemClickListener?.onItemClick(this@DefaultPopMenuAdapter,it,position);
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return menus.get(position).itemType;
    }
}
