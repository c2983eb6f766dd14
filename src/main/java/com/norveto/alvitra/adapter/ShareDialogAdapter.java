/*
 * Shows the share targets of a share dialog as icon-and-label cells, choosing the string and image
 * from each entity's ShareType. Placeholder entries keep their cell but render invisible and
 * ignore both click kinds, so the real items keep their grid positions. Clicks and long clicks
 * report the view and the adapter position to one listener. The listener is read at click time, so
 * it can be set at any point after construction.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ShareDialog;

import java.util.List;

/**
 * 功能: 分享面板列表适配器
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareItemHolder> {
    private Context mContext;
    private List<ShareDialog.ShareDialogEntity> entityList;
     /**
      * Stays null until setOnItemClickListener is called; both handlers check it before use.
      */
     private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ShareDialogAdapter(Context context, List<ShareDialog.ShareDialogEntity> entityList) {
        mContext = context;
        this.entityList = entityList;
    }

    @Override
    public ShareItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_item, parent, false);
        //实例化viewholder
        return new ShareItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ShareItemHolder holder, final int position) {
        //绑定数据
        holder.itemView.setVisibility(View.VISIBLE);
        TextView textView = holder.textView;
        ImageView imageView = holder.imageView;
        final ShareDialog.ShareDialogEntity entity = entityList.get(position);
        // Visibility was reset to VISIBLE just above because a recycled view that last showed a
        // placeholder would otherwise stay invisible.
        switch (entity.itemType) {
            case SHARE_TYPE_CONTACT:
                textView.setText(R.string.share_type_contact);
                imageView.setImageResource(R.mipmap.share_type_contact2);
                break;
            case SHARE_TYPE_PROTOCOL:
                textView.setText(R.string.share_type_protocol);
                imageView.setImageResource(R.mipmap.share_type_protocol2);
                break;
            case SHARE_TYPE_DINGDING:
                textView.setText(R.string.share_type_dingtalk);
                imageView.setImageResource(R.mipmap.share_type_dingtalk2);
                break;
            case SHARE_TYPE_EMAIL:
                textView.setText(R.string.share_type_email);
                imageView.setImageResource(R.mipmap.share_type_email2);
                break;
            case SHARE_TYPE_CLIPBOARD:
                textView.setText(R.string.share_type_clipboard);
                imageView.setImageResource(R.mipmap.share_type_copy2);
                break;
            case SHARE_TYPE_SMS:
                textView.setText(R.string.share_type_sms);
                imageView.setImageResource(R.mipmap.share_type_sms2);
                break;
            case SHARE_TYPE_PERSON_WEIXIN:
                textView.setText(R.string.share_type_wechat);
                imageView.setImageResource(R.mipmap.share_type_wechat2);
                break;
            case SHARE_TYPE_COMPANY_WEIXIN:
                textView.setText(R.string.share_type_wxwork);
                imageView.setImageResource(R.mipmap.share_type_wxwork2);
                break;
            // INVISIBLE rather than GONE keeps the cell's space, so the following items do not
            // shift.
            case SHARE_TYPE_PLACEHOLDER:
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
        }
        // The reported position is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (entity.itemType == ShareDialog.ShareType.SHARE_TYPE_PLACEHOLDER) {
                return;
            }
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(view, position);
        });

        // Returning true consumes the long press in every case, placeholders included, so no
        // normal click follows it.
        holder.itemView.setOnLongClickListener(view -> {
            if (entity.itemType == ShareDialog.ShareType.SHARE_TYPE_PLACEHOLDER) {
                return true;
            }
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemLongClick(view, position);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        //返回条数
        return entityList.size();
    }

    /**
     * Holds the label and icon views so each bind skips repeated view lookups.
     */
    static class ShareItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        ShareItemHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_share_item_txt);
            imageView = (ImageView) view.findViewById(R.id.iv_share_item_img);
        }
    }

    /**
     * Both callbacks receive a position that indexes into the entity list given to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, final int position);
        void onItemLongClick(View view, final int position);
    }
}
