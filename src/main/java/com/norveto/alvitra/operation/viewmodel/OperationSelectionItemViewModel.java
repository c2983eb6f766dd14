/*
 * Wraps one OperationSelectionItemModel in a ViewModel so the selection list holds one view model
 * per row, with the model exposed through the public itemModel field.
 */
package com.norveto.alvitra.operation.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.operation.data.OperationSelectionItemModel;

public class OperationSelectionItemViewModel extends ViewModel {

    public OperationSelectionItemModel itemModel;

    public OperationSelectionItemViewModel(OperationSelectionItemModel itemModel) {
        this.itemModel = itemModel;
    }
}
