/*
 * Shows the attendees picked in the contact selector as a RecyclerView list, with each row filled
 * through data binding. The constructor and updateWhenContactsSelected both fill the list from
 * ContactSelectedUtils.convertSelectedItemsToAttendeeAddList(), so the rows reflect the selection
 * as of the last of those calls. onBindViewHolder then hands each model to its row's binding.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.ConferenceAttendeeAddItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.databinding.ConferenceAttendeeAddItemBinding;

import java.util.ArrayList;
import java.util.List;

public class ConferenceAttendeeAddAdapter extends RecyclerView.Adapter<ConferenceAttendeeAddAdapter.ConferenceAttendeeAddHolder> {

    /**
     * Created once in the constructor and later cleared and refilled in place, never replaced, so
     * it is not null after construction.
     */
    private List<ConferenceAttendeeAddItemModel> itemModels;
    private Context mContext;

    public ConferenceAttendeeAddAdapter(Context context) {
        mContext = context;
        itemModels = new ArrayList<>();
        itemModels.addAll(ContactSelectedUtils.convertSelectedItemsToAttendeeAddList());
    }

    @Override
    public ConferenceAttendeeAddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToParent is false because RecyclerView adds the row itself; passing parent still
        // lets the row root's layout params apply.
        ConferenceAttendeeAddItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.conference_attendee_add_item,
                parent, false);
        ConferenceAttendeeAddHolder holder = new ConferenceAttendeeAddHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConferenceAttendeeAddHolder holder, int position) {
        ConferenceAttendeeAddItemModel itemModel = getItem(position);
        holder.getBinding().setAttendeeAddItemModel(itemModel);
        // Applying the binding now rather than on the next frame keeps a recycled row from briefly
        // showing its previous model.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return itemModels != null ? itemModels.size() : 0;
    }

    /**
     * 重新加载已选联系人并刷新列表
     *
     * @return 当前条目数量
     */
    public int updateWhenContactsSelected() {
        // Clearing first keeps reloads from piling up duplicates. notifyDataSetChanged redraws
        // every row because no per-item diff is made, and the returned size is 0 when nothing is
        // selected.
        itemModels.clear();
        itemModels.addAll(ContactSelectedUtils.convertSelectedItemsToAttendeeAddList());
        notifyDataSetChanged();
        return itemModels.size();
    }

    private ConferenceAttendeeAddItemModel getItem(int position) {
        // The null check only guards the list; an out-of-range position still throws from
        // List.get.
        return itemModels != null ? itemModels.get(position) : null;
    }

    static class ConferenceAttendeeAddHolder extends RecyclerView.ViewHolder {

        /**
         * Set by onCreateViewHolder right after construction; getBinding returns null before that.
         */
        private ConferenceAttendeeAddItemBinding binding;

        private ConferenceAttendeeAddHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(ConferenceAttendeeAddItemBinding binding) {
            this.binding = binding;
        }

        public ConferenceAttendeeAddItemBinding getBinding() {
            return binding;
        }

    }
}
