/*
 * Builds the terminal directory list from ContactsManager's terminal beans. Each row's number,
 * name and check state are set from the bean and the shared selection, and every row is bound to
 * one layout with the terminal listener. Call setEdit before initData, because each row copies the
 * edit flag when it is built. initData appends without clearing, so a second call adds every
 * terminal again.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.ContactsAnimationAdapter;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class ContactsTerminalListViewModel extends AndroidViewModel {

    private boolean isEdit;

    public ObservableField<String> depName = new ObservableField<>();

    public ObservableList<ContactsTerminalItemViewModel> itemObservableList = new ObservableArrayList<>();

    /**
     * Every row uses the same layout; the listener is read when each row binds, so set it before
     * the list is shown.
     */
    public OnItemBind<ContactsTerminalItemViewModel> onItemBind = new OnItemBind<ContactsTerminalItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ContactsTerminalItemViewModel item) {
            itemBinding.set(BR.terminalItemViewModel, R.layout.contact_terminal_recycler_item)
                    .bindExtra(BR.onTerminalListener, onTerminalListener);
        }
    };

    public void initData() {
        depName.set(getApplication().getString(R.string.contact_terminal_title));
        List<ContactTerminalBean> terminalBeanList = ContactsManager.getInstance().getTerminalBeanList();
        // A null or empty terminal list leaves the rows untouched.
        if (terminalBeanList!=null&&terminalBeanList.size()>0){
            for (ContactTerminalBean item : terminalBeanList){
                ContactTerminalItemModel itemModel = new ContactTerminalItemModel();
                itemModel.setId(String.valueOf(item.getId()));
                itemModel.setEdit(isEdit);
                int index = item.getAccountNum().indexOf("@");
                // Drops the part from the first "@", as in search: "1001@host" shows as "1001".
                itemModel.setNumber(index>0?item.getAccountNum().substring(0,index):item.getAccountNum());
                // Falls back to the number when the display name is empty.
                itemModel.setName(TextUtils.isEmpty(item.getDisplayName()) ? itemModel.getNumber() : item.getDisplayName());
                itemModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                itemModel.setCheckIconId(R.drawable.icon_terminal);
                itemModel.setAbleSelect(item.isAbleSelect());
                // An unselectable bean shows the disabled icon. Otherwise the row is selected
                // exactly when ContactsManager's terminal selection contains this bean.
                if (!item.isAbleSelect()) {
                    itemModel.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                    itemModel.setCheckIconId(R.drawable.icon_item_select_enable);
                } else {
                    if (ContactsManager.getInstance().getTerminalSelectList().contains(item)) {
                        itemModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                        itemModel.setCheckIconId(R.drawable.icon_item_selected);
                    } else {
                        itemModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        itemModel.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }


                itemObservableList.add(new ContactsTerminalItemViewModel(itemModel));
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ContactsAnimationAdapter<ContactsTerminalItemViewModel> animationAdapter = new ContactsAnimationAdapter<>();

    public ContactsTerminalListViewModel(final Application application) {
        super(application);
    }

    /**
     * Callbacks for a row's select control and for the row itself; each receives the tapped view
     * and the row's model.
     */
    public interface OnTerminalListener {
        void onTerminalSelectClick(View v, BaseContactModel contactModel);

        void onTerminalItemClick(View v, BaseContactModel contactModel);

    }

    private OnTerminalListener onTerminalListener;

    public void setOnTerminalListener(OnTerminalListener onTerminalListener) {
        this.onTerminalListener = onTerminalListener;
    }

}
