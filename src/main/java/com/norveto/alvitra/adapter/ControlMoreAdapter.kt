/*
 * Binds ControlMoreBean items into icon-and-label rows, each with a QBadgeView attached to its
 * icon. getItemView creates that badge when a row view is made and tags it "badgeView". convert
 * later finds the badge by that tag and resets it. It then colors the label by status and shows
 * the badge only for the notified status. updateItem swaps in a new bean for the entry with the
 * same type and refreshes only that row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norveto.alvitra.Bean.ControlMoreBean
import com.norveto.alvitra.Bean.ControlMoreStatus
import com.norveto.alvitra.R
import q.rorbin.badgeview.QBadgeView

class ControlMoreAdapter(private var context: Context)
    :BaseQuickAdapter<ControlMoreBean,BaseViewHolder>(R.layout.control_view_pop_item_layout) {
    override fun convert(helper: BaseViewHolder, item: ControlMoreBean) {
        var controlItem= helper.getView<ImageView>(R.id.control_item_icon);
        var controlTextView= helper.getView<TextView>(R.id.control_item_txt);
        // This lookup depends on getItemView having attached the tagged badge under this item
        // view. If findViewWithTag finds nothing, the cast on the next line throws.
        var tempView=helper.itemView.findViewWithTag<View>("badgeView");

        var badgeView=tempView as QBadgeView;

        // The badge is cleared first because the row may be recycled from a notified item. In
        // QBadgeView, 0 hides the badge and -1 shows it as a dot without a number.
        badgeView.setBadgeNumber(0);


        controlItem.setImageResource(item.icon);
        controlTextView.setText(item.text);
        // There is no final else branch. A status outside these four keeps whatever text color the
        // recycled view had before.
        if(item.status==ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL) {
            controlTextView.setTextColor(context.resources.getColor(R.color.color_white));
        }else if(item.status==ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED){
            controlTextView.setTextColor(context.resources.getColor(R.color.color_E73232));
        }else if(item.status==ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED){
            controlTextView.setTextColor(context.resources.getColor(R.color.color_text_second));
        }else if(item.status==ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED){
            controlTextView.setTextColor(context.resources.getColor(R.color.color_white));
            badgeView.setBadgeNumber(-1);
        }
    }


    /**
     * Runs when a new row view is created, not on every bind, so each row view gets exactly one
     * badge.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        var view= super.getItemView(layoutResId, parent);
        var tempBadgeView= QBadgeView(context);
        // The true flags make the size, offset and padding values dp rather than pixels.
        tempBadgeView
                .bindTarget(view.findViewById<ImageView>(R.id.control_item_icon))
                .setBadgeNumber(0)
                .setBadgeTextSize(11f, true)
                .setGravityOffset(8f, 5f, true)
                .setBadgePadding(5f, true);
        tempBadgeView.setTag("badgeView");
        return view;
    }

    /**
     * Only the first entry whose type matches is replaced. For example, with types [A, B, C] and
     * an item of type B, index 1 is set and notified. If no type matches, nothing changes.
     */
    fun updateItem(item: ControlMoreBean){
        for(i in 0 until data.size){
            var dataItem=data.get(i);
            if(dataItem.type==item.type){
                data.set(i,item);
                notifyItemChanged(i);
                break;
            }
        }
    }


}
