/*
 * Shows a list of organisation entries, each with its name and a check icon when its selected flag
 * equals 1, and passes taps on other rows to a listener. The adapter tracks the selected row in
 * currentSelected, which onBindViewHolder sets while drawing a flagged row and updateItemUI sets
 * when a new choice is applied. A tap on the row already known as selected is ignored.
 * updateItemUI clears every flag, sets the new one and redraws the whole list.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.R;

import java.util.List;

public class OperationMineAdapter extends RecyclerView.Adapter<OperationMineAdapter.OperationMineViewHolder> {
    private Context mContext;
    private List<OperationMineBean> operationMineBeanList;
    /**
     * -1 means no selected row is known yet; getItem returns null for it, so the first
     * updateItemUI has no old item to clear.
     */
    private int currentSelected = -1;
    private OnItemClickListener onItemClickListener;

    public OperationMineAdapter(Context mContext, List<OperationMineBean> operationMineBeanList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.operationMineBeanList = operationMineBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public OperationMineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.operation_mine_item, parent, false);
        return new OperationMineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationMineViewHolder holder, final int pos) {
        OperationMineBean item = getItem(pos);
        holder.operation.setText(item.getOrgName());
        // currentSelected is learned only from rows that get bound, so until the flagged row has
        // been drawn, a tap on it still reaches the listener.
        if (item.getSelected() == 1) {
            currentSelected = pos;
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position captured when this row was bound, not its position at tap
                // time.
                if (pos != currentSelected) {
                    if (onItemClickListener != null) {
                        OperationMineBean operationMineBean = getItem(pos);
                        onItemClickListener.onItemClick(operationMineBean, pos);
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null list or an out-of-range index such as -1, so callers can pass
     * currentSelected before anything is selected.
     */
    private OperationMineBean getItem(int pos) {
        if (operationMineBeanList != null && pos >= 0 && pos < operationMineBeanList.size()) {
            return operationMineBeanList.get(pos);
        }
        return null;
    }

    public void updateItemUI(int newSelectedPos) {
        // Reselecting the same position changes no flags and skips the redraw.
        if (newSelectedPos != currentSelected) {
            OperationMineBean oldItem = getItem(currentSelected);
            OperationMineBean newItem = getItem(newSelectedPos);

            if (oldItem != null) {
                oldItem.setSelected(0);
            }

            // Every bean is cleared, not just the old one, so flags end up on one row even if
            // several beans arrived with 1 or currentSelected was never learned.
            if (operationMineBeanList != null) {
                for (OperationMineBean bean : operationMineBeanList) {
                    if (bean != null) {
                        bean.setSelected(0);
                    }
                }
            }

            if (newItem != null) {
                newItem.setSelected(1);
            }

            // Stored even when newItem is null for an out-of-range index, which leaves no row
            // flagged.
            currentSelected = newSelectedPos;
            // A full redraw rebinds both the old and new rows so their icons swap.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return operationMineBeanList != null ? operationMineBeanList.size() : 0;
    }

    static class OperationMineViewHolder extends RecyclerView.ViewHolder {
        private TextView operation;
        private ImageView selectedIcon;

        private OperationMineViewHolder(View itemView) {
            super(itemView);
            operation = (TextView) itemView.findViewById(R.id.tv_operation_mine_item_title);
            selectedIcon = (ImageView) itemView.findViewById(R.id.tv_operation_mine_item_selected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OperationMineBean operationMineBean, int pos);
    }
}
