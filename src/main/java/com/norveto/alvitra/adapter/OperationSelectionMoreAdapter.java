/*
 * Lists organisation names from OperationSelectionBean items and hands the tapped bean to a
 * listener. Rows are inflated from one layout and filled in onBindViewHolder. The click is
 * attached to the title text rather than to the whole row, so only a tap on the text reports the
 * bean.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;

import java.util.List;

public class OperationSelectionMoreAdapter extends RecyclerView.Adapter<OperationSelectionMoreAdapter.OperationSelectionMoreViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<OperationSelectionBean> operationSelectionBeanList;

    public OperationSelectionMoreAdapter(Context mContext, List<OperationSelectionBean> operationSelectionBeanList, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.mContext = mContext;
        this.operationSelectionBeanList = operationSelectionBeanList;
    }

    @Override
    public OperationSelectionMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.operation_selection_more_item, parent, false);
        return new OperationSelectionMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationSelectionMoreViewHolder holder, int position) {
        // Kept final so the click handler below captures the bean from this bind, not a later
        // position.
        final OperationSelectionBean operationSelectionBean = getItem(position);
        holder.selectionText.setText(operationSelectionBean.orgName);
        // The listener is read at click time, so a null listener makes taps do nothing.
        holder.selectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(operationSelectionBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, so changes the caller makes to
        // that list show once RecyclerView is notified.
        return operationSelectionBeanList.size();
    }

    /**
     * Returns null for a null list or an index outside 0 to size-1.
     */
    private OperationSelectionBean getItem(int pos) {
        if (operationSelectionBeanList != null && pos >= 0 && pos < operationSelectionBeanList.size()) {
            return operationSelectionBeanList.get(pos);
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(OperationSelectionBean operationSelectionBean);
    }

    static class OperationSelectionMoreViewHolder extends RecyclerView.ViewHolder {
        TextView selectionText;

        OperationSelectionMoreViewHolder(View itemView) {
            super(itemView);
            selectionText = (TextView) itemView.findViewById(R.id.tv_operation_selection_title);

        }
    }
}
