/*
 * Renders a list of translation channels, showing the alias when the app language is Chinese and
 * the name otherwise, and highlights one selected row. The selection is kept as a position in an
 * ObservableInt. updateItemSelected sets it and redraws every row. updateAll resets it and
 * replaces the data. currentSelectedItem reads the item at that position.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.databinding.ObservableInt
import android.graphics.drawable.Drawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R

class TranslateChannelAdapter(
    private var context: Context,
    list: List<TranslateBean>? = null
) :
    BaseQuickAdapter<TranslateBean, BaseViewHolder>(
        R.layout.item_translate_channel,
        list
    ) {
    /**
     * The value -1 means no selection. No adapterPosition equals -1, so every row is drawn
     * unselected.
     */
    var selectedPosition = ObservableInt(-1)

    override fun convert(helper: BaseViewHolder, item: TranslateBean?) {
        val tvChannel = helper.getView<TextView>(R.id.channel_name)
        tvChannel.text =
            if (MyUtil.getInstance().isChineseLanguage(context)) item?.channelAlias else item?.channelName
        if (helper.adapterPosition == selectedPosition.get()) {
            val selected: Drawable? =
                context.getDrawable(R.mipmap.icon_selected_right)
            // setCompoundDrawables draws using the drawable's current bounds, so without this the
            // check icon would have zero size.
            selected?.setBounds(
                0, 0, selected.minimumWidth,
                selected.minimumHeight
            )
            tvChannel.setCompoundDrawables(null, null, selected, null)
            tvChannel.setTextColor(context.resources.getColor(R.color.color_primary_blue_no_customized))
            tvChannel.background =
                context.resources.getDrawable(R.drawable.shape_translate_item_selected_bg2)
        } else {
            // Both branches set the icon, text colour and background, because recycled holders may
            // still carry styling from a selected row.
            tvChannel.setCompoundDrawables(null, null, null, null)
            tvChannel.setTextColor(context.resources.getColor(R.color.color_text_main))
            tvChannel.background =
                context.resources.getDrawable(R.drawable.shape_translate_item_common_bg2)
        }
    }

    fun updateItemSelected(selectedPosition: Int) {
        this.selectedPosition.set(selectedPosition)
        notifyDataSetChanged()
    }

    fun updateAll(list: List<TranslateBean>? = null) {
        this.selectedPosition.set(-1)
        setNewData(list)
    }

    fun currentSelectedItem(): TranslateBean? {
        return getItem(selectedPosition.get())
    }
}
