/*
 * Shows a bottom dialog holding a grid of share targets and reports the chosen ShareType to a
 * listener. showShareDialog is the only way to build one: it fills in the entity list, the column
 * count and the listener, and then calls show(). addChildView turns the entity list into a
 * RecyclerView grid. A tap or long press there dismisses the dialog and passes the entry's type
 * on. show() then sizes the window to the screen's shorter side.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ShareDialogAdapter;
import com.norveto.alvitra.util.MyUtil;

import java.util.List;

public class ShareDialog extends BaseBottomDialog {
    /**
     * One grid cell; the adapter is given these entries, and a click reports the entry's itemType.
     */
    public static class ShareDialogEntity {
        public ShareType itemType;

        public ShareDialogEntity(ShareType itemType) {
            this.itemType = itemType;
        }
    }
    /**
     * Kinds of share target; a selection reaches ShareSelectListener as one of these values.
     */
    public enum ShareType {
        SHARE_TYPE_PLACEHOLDER,
        SHARE_TYPE_COMPANY_WEIXIN,
        SHARE_TYPE_PERSON_WEIXIN,
        SHARE_TYPE_DINGDING,
        SHARE_TYPE_SMS,
        SHARE_TYPE_CLIPBOARD,
        SHARE_TYPE_EMAIL,
        SHARE_TYPE_CONTACT,
        SHARE_TYPE_PROTOCOL
    }
    public interface ShareSelectListener {
        void onShareItemSelected(ShareType itemType);
    }
    private List<ShareDialogEntity> entityList;
    /**
     * Column count of the grid; it is 3 unless showShareDialog passes another value.
     */
    private int singleLineCount = 3;
    private ShareSelectListener shareItemSelectedListener;

    /**
     * Private, so instances come only from showShareDialog, which sets the fields this dialog
     * reads.
     */
    private ShareDialog(Context context) {
        super(context);
    }

    public static void showShareDialog(Context context, int singleLineCount, List<ShareDialogEntity> entities, ShareSelectListener listener) {
        ShareDialog dialog = new ShareDialog(context);
        // The caller's list reference is stored, and click positions index straight into it, so it
        // must stay in step with what the adapter shows.
        dialog.entityList = entities;
        // These fields are assigned before show(), so the grid built from them sees the caller's
        // values rather than the defaults.
        dialog.singleLineCount = singleLineCount;
        dialog.setShareItemSelectedListener(listener);
        dialog.setContainerBgTransparent();
        dialog.show();
    }

    private void setShareItemSelectedListener(ShareSelectListener shareItemSelectedListener) {
        this.shareItemSelectedListener = shareItemSelectedListener;
    }

    /**
     * No title is used: the title layout and child init hooks do nothing and the title text is
     * empty.
     */
    @Override
    public void setTitleLayout() {

    }

    @Override
    public void initChildView() {

    }

    @Override
    public CharSequence setTitle() {
        return "";
    }

    @Override
    public View addChildView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.conference_detail_share, null);
        RecyclerView shareList = view.findViewById(R.id.rv_share_list);
        // The span count equals singleLineCount, so with 3 columns and 7 entries the grid lays out
        // rows of 3, 3 and 1.
        shareList.setLayoutManager(new GridLayoutManager(getContext(), singleLineCount));
        shareList.addItemDecoration(new GridSpacesItemDecoration(MyUtil.getInstance().dip2px(getContext(),5),MyUtil.getInstance().dip2px(getContext(),5)));
        ShareDialogAdapter adapter = new ShareDialogAdapter(getContext(), entityList);
        shareList.setAdapter(adapter);
        // Tap and long press behave the same way. The dialog is dismissed first, and then the
        // listener, if set, gets the ShareType of the entry at the clicked position.
        adapter.setOnItemClickListener(new ShareDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShareDialog.this.dismiss();
                if(shareItemSelectedListener!=null){
                    shareItemSelectedListener.onShareItemSelected(entityList.get(position).itemType);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ShareDialog.this.dismiss();
                if(shareItemSelectedListener!=null){
                    shareItemSelectedListener.onShareItemSelected(entityList.get(position).itemType);
                }
            }
        });
        TextView cancel = view.findViewById(R.id.tv_share_cancel);
        // Cancel only dismisses the dialog; the listener is not called, so callers get no event
        // for a cancelled share.
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }


    @Override
    public void show() {
        // Runs after super.show(), so these width, height and background settings are applied
        // last.
        super.show();
        Window window = getWindow();
        if(window!=null){
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics counts the full display including system bars. Taking the smaller
            // side keeps the dialog at portrait width: a 1080x2340 portrait screen and a 2340x1080
            // landscape screen both give 1080.
            defaultDisplay.getRealMetrics(displayMetrics);
            final int dialogWidth = Math.min(displayMetrics.widthPixels,displayMetrics.heightPixels);
            lp.width = dialogWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
