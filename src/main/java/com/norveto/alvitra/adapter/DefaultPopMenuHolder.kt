/*
 * Holds a menu row's icon and text views. If the inflated layout lacks those ids, the fields are
 * null.
 */
package com.norveto.alvitra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norveto.alvitra.R

class DefaultPopMenuHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val icon = itemView.findViewById<ImageView>(R.id.menu_item_icon);
    val text = itemView.findViewById<TextView>(R.id.menu_item_text);
}
