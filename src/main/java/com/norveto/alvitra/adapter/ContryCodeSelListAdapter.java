/*
 * Lists country names with dialing codes in sections. A section's title is shown on its first row
 * and also in a header pinned at the top of a PinnedHeaderListView. PengSectionIndexer maps
 * positions to sections and back. getView uses it to decide whether a row starts a section, and
 * getPinnedHeaderState and configurePinnedHeader use it to decide whether the pinned header is
 * pushed up and what it reads. The adapter is also the scroll listener, passing the first visible
 * position to configureHeaderView. The indexer's positions must match the current list.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.PengSectionIndexer;
import com.norveto.alvitra.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class ContryCodeSelListAdapter extends android.widget.BaseAdapter implements
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private final String TAG = ContryCodeSelListAdapter.class.getSimpleName();

    public static class ViewHolder {
        public TextView group_title;
        public TextView contry_name;
        public TextView contry_number;
    }

    private PengSectionIndexer mIndexer;
    private LayoutInflater mInflater;
    private List<ContryCodeData> mList;
    private Context mContext;
    private int mLocationPosition = -1;

    public ContryCodeSelListAdapter(PengSectionIndexer indexer, Context context) {
        mList = new ArrayList<ContryCodeData>();
        mIndexer = indexer;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference without calling notifyDataSetChanged, so the caller must notify and
     * keep the indexer in step with the new list. A null list makes getCount return 0.
     */
    public void setData(List<ContryCodeData> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contry_code_sel_list_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.group_title = (TextView) convertView
                    .findViewById(R.id.group_title);
            viewHolder.contry_name = (TextView) convertView
                    .findViewById(R.id.contry_name_tv);
            viewHolder.contry_number = (TextView) convertView
                    .findViewById(R.id.contry_no_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.contry_name.setText(mList.get(position).getName());
        viewHolder.contry_number.setText(mList.get(position).getCode());
        // A row shows the group title only when it is the first position of its section. Example:
        // if section 1 starts at 5 and section 2 at 8, row 5 shows the title and rows 6 and 7 hide
        // it.
        int section = mIndexer.getSectionForPosition(position);
        if (mIndexer.getPositionForSection(section) == position) {
            viewHolder.group_title.setVisibility(View.VISIBLE);
            Log.d(TAG, "group_title"+
                    mList.get(position).getSortKey().toUpperCase()+" pinyin:"+mList.get(position).getPinyin());
            // Sort keys containing "{" are labelled with the often_uses string; any other key is
            // shown upper-cased, so "a" appears as "A".
            if(mList.get(position).getSortKey()!=null&&mList.get(position).getSortKey().contains("{")){
                viewHolder.group_title.setText(mContext.getString(R.string.often_uses));
            }else
                viewHolder.group_title.setText(
                        mList.get(position).getSortKey().toUpperCase());
        } else {
            viewHolder.group_title.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The header can only be repositioned when the list is a PinnedHeaderListView; other
        // AbsListViews are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 2, the push-up state, only for the last row before the next section. Example:
        // with the next section at 12, position 11 gives 2. Every other row gives 0, including
        // negative positions and rows of a section with no following section (position -1).
        if (position >= 0 && (mLocationPosition == -1 || mLocationPosition != position)) {
            mLocationPosition = -1;
            int section = mIndexer.getSectionForPosition(position);
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
            // 当前为本分组最后一项时，标题被推上去
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = mIndexer.getSectionForPosition(position);
        // The title comes from the indexer's sections array cast to String. The same "{" rule as
        // in getView keeps the pinned header and the inline title identical. alpha is not used.
        String title = (String) mIndexer.getSections()[section];

        if (title != null && title.contains("{")) {
            ((TextView) header.findViewById(R.id.group_title))
                    .setText(mContext.getString(R.string.often_uses));
        } else {
            ((TextView) header.findViewById(R.id.group_title)).setText(title);
        }
    }

}
