/*
 * Builds the rows for the operation selection list. initData wraps each OperationMineBean in an
 * item model and an item view model, then appends it to an observable list. itemBinding has each
 * row inflate contact_operation_selection_item, bind under BR.operationSelectModel, and receive
 * the selection listener as an extra.
 */
package com.norveto.alvitra.operation.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.operation.data.OperationSelectionItemModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class OperationSelectionViewModel extends ViewModel {

    public ObservableList<OperationSelectionItemViewModel> itemModelObservableList =
            new ObservableArrayList<>();
    public ItemBinding<OperationSelectionItemViewModel> itemBinding;
    private OnSelectionListener listener;

    public OperationSelectionViewModel(OnSelectionListener listener) {
        itemBinding = ItemBinding.of(BR.operationSelectModel, R.layout.contact_operation_selection_item);
        this.listener = listener;
        // The same listener instance goes to every row as a binding extra; nothing in this class
        // calls onOperationSelected itself.
        itemBinding.bindExtra(BR.listener, this.listener);
    }

    /**
     * Appends without clearing, so calling it twice duplicates every row; a null list throws
     * NullPointerException in the for-each.
     */
    public void initData(List<OperationMineBean> list) {
        for (OperationMineBean bean : list) {
            itemModelObservableList.add(new OperationSelectionItemViewModel(
                            new OperationSelectionItemModel(bean)));
        }
    }

    public interface OnSelectionListener {

        void onOperationSelected(OperationSelectionItemModel viewModel);

    }

}
