/*
 * Shows the currently selected contacts as rows built by ContactSelectedUtils, with selectCount
 * holding how many there were at the last refresh. refreshData rebuilds the rows from the shared
 * selection. clickItem removes a row from this list and passes its model to the listener.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactSelectModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ContactsSelectedViewModel extends AndroidViewModel {
    private static final int MAX_SELECT_SHOW_COUNT = 15;
    public ObservableList<ContactsSelectItemViewModel> itemObservableList = new ObservableArrayList<>();
    /**
     * Each row also gets this view model as a binding extra, which lets its layout call clickItem.
     */
    public ItemBinding<ContactsSelectItemViewModel> itemBinding = ItemBinding.<ContactsSelectItemViewModel>of(BR.itemModel, R.layout.contact_select_img_recycler_item)
            .bindExtra(BR.viewModel, this);

    // 已选数量
    public ObservableField<Integer> selectCount = new ObservableField<>();

    public ContactsSelectedViewModel(final Application application) {
        super(application);
    }

    /**
     * Clears first so repeated refreshes do not pile up rows; selectCount is set to the size of
     * the converted list.
     */
    public void refreshData() {
        itemObservableList.clear();
        List<ContactsSelectItemViewModel> models = ContactSelectedUtils.convertSelectedItemsToSelectedViewModelList();
        itemObservableList.addAll(models);
        selectCount.set(models.size());
    }

    /**
     * Without a listener nothing happens, not even the removal. selectCount is not lowered here;
     * it keeps the value from the last refreshData.
     */
    public void clickItem(ContactsSelectItemViewModel contactsSelectItemViewModel) {
        if (listener != null) {
            itemObservableList.remove(contactsSelectItemViewModel);
            listener.onItemClick(contactsSelectItemViewModel.selectModel);
        }
    }

    public interface OnSelectItemClickListener {
        void onItemClick(ContactSelectModel selectModel);
    }

    private OnSelectItemClickListener listener;

    public void setListener(OnSelectItemClickListener listener) {
        this.listener = listener;
    }
}
