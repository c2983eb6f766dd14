/*
 * Offers previously entered strings as prefix-filtered suggestions. mOriginalValues is loaded once
 * from ListSaveUtil under the key "inputhistorylist" and is not re-read afterwards. mCurrentList
 * is the copy the rows display. ArrayFilter builds the matching subset from the original values in
 * performFiltering, which runs on a worker thread, and publishResults copies it into mCurrentList
 * on the UI thread.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.ListSaveUtil;
import com.norveto.alvitra.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class InputHistoryAdapter extends android.widget.BaseAdapter implements Filterable {

    private List<String> mCurrentList;
    private ArrayFilter mFilter;
    /**
     * Only read after construction, so any filter can rebuild the shown list from the full
     * history.
     */
    private List<String> mOriginalValues;
    private Context context;

    public InputHistoryAdapter(Context context){
        this.context = context;
        ListSaveUtil listSaveUtil = new ListSaveUtil(context, "inputhistorylist");
        mOriginalValues  = listSaveUtil.getDataList("inputhistorylist");
        // A separate copy, so clearing mCurrentList in publishResults leaves the stored history
        // intact.
        mCurrentList = new ArrayList<>(mOriginalValues);
    }

    @Override
    public int getCount() {
        return mCurrentList!=null && mCurrentList.size()>0 ? mCurrentList.size(): 0;
    }

    @Override
    public String getItem(int position) {
        return mCurrentList!=null && mCurrentList.size()>0?mCurrentList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if(convertView==null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.input_history_item,null);
            // The id comes from the zxing library's R class, so input_history_item must use that
            // id for its text view.
            holder.text = (TextView)view.findViewById(com.king.zxing.R.id.text);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (InputHistoryAdapter.ViewHolder) view.getTag();
        }

        holder.text.setText(mCurrentList.get(position));
        // On devices Utils.isPad reports as tablets the text is set to 20; other devices keep the
        // layout's size.
        if(Utils.isPad(context))
            holder.text.setTextSize(20);
        return view;
    }


    private static class ViewHolder{

        TextView text;
    }


    @Override
    public Filter getFilter() {
        if (this.mFilter == null)
            this.mFilter = new ArrayFilter();
        return this.mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // An empty or null prefix restores the full history in its stored order.
            if (TextUtils.isEmpty(prefix)) {
                ArrayList<String> list = new ArrayList<>(mOriginalValues);
                results.values = list;
                results.count = list.size();
            } else {
                // The prefix is trimmed and lower-cased, and stored values are compared lower-cased.
                // Example: " 12" matches "123".
                String prefixString = prefix.toString().trim().toLowerCase();
                final int count = mOriginalValues.size();
                final ArrayList<String> newLists = new ArrayList<>(count);

                // Matches keep the stored order of mOriginalValues.
                for (int i = 0; i < count; i++) {
                    String value = mOriginalValues.get(i);
                    if(value.toLowerCase().startsWith(prefixString)){
                        newLists.add(value);
                    }
                }
                results.values = newLists;
                results.count = newLists.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // On a non-empty result the shown list is replaced in place. When nothing matches,
            // notifyDataSetInvalidated is sent and mCurrentList keeps its previous contents.
            // Example: after "12" matched two entries, "129" with no matches leaves those two in
            // place.
            if ((results.count > 0) && (results.values != null)) {
                mCurrentList.clear();
                mCurrentList.addAll((List<String>) results.values);

                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
