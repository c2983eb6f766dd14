/*
 * Shows chat messages as rows of sender name, payload and time. The name is colored primary blue
 * when the message uuid equals myUUID, and text_color_level_3 otherwise.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvitra.callcenter.entity.MessageBean
import com.norveto.alvitra.R

class IMAdapter(private var context: Context,private var myUUID:String?=null) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_im_layout) {

    override fun convert(helper: BaseViewHolder, item: MessageBean?) {
        var nameText=helper.getView<TextView>(R.id.user_name);
        var messageText=helper.getView<TextView>(R.id.user_message);
        var timeText=helper.getView<TextView>(R.id.user_time);
        // When myUUID is null (the default), every name gets the text_color_level_3 color.
        if(myUUID!=null&&myUUID.equals(item?.uuid)){
            nameText?.setTextColor(context.resources.getColor(R.color.color_primary_blue));
        }else{
            nameText?.setTextColor(context.resources.getColor(R.color.text_color_level_3));
        }
        nameText?.setText(item?.origin);
        messageText?.setText(item?.payload);
        timeText?.setText(item?.time);
    }
}
