/*
 * Lists a conference's attendees with avatar, name and a select icon, lets the user toggle
 * selection while selection mode is on, and deletes the selected attendees through a server
 * request. Each item's selection lives in its selectRes as a drawable ID, either
 * icon_item_selected or icon_item_select_none, and every query here reads it. deleteMember sends
 * the selected members; on a success reply it removes them from mList and notifies the adapter.
 * Progress, success and error codes are reported through the public observable fields.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.RemoveInvitationMemberBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.util.DataRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceAttendeeAdapter extends BaseQuickAdapter<ConferenceAttendeeItemViewModel, BaseViewHolder> {
    private Context mContext;
    private List<ConferenceAttendeeItemViewModel> mList;
    private MyOnItemClickListener onItemClickListener;
    /**
     * Observable state for the hosting screen: showLoadingDialog is true while a delete request is
     * pending, deleteMemberSuccess turns true after a successful delete, and
     * requestErrorCodeResult holds the server's code when it is not "0".
     */
    public ObservableBoolean showLoadingDialog = new ObservableBoolean(false);
    public ObservableBoolean deleteMemberSuccess = new ObservableBoolean(false);
    public ObservableField<String> requestErrorCodeResult = new ObservableField<>("");//请求错误码；
    /**
     * Gates row clicks; it starts false and is changed only by setItemEnable. It is separate from
     * each item's isShowSelect, which only shows or hides the icon.
     */
    private boolean isShowSelect;

    public ConferenceAttendeeAdapter(Context mContext, List<ConferenceAttendeeItemViewModel> list) {
        super(R.layout.item_conference_attendee, list);
        this.isShowSelect = false;
        this.mContext = mContext;
        // The same list reference is given to the base class and kept in mList; refreshData pairs
        // them in the same way.
        this.mList = list;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceAttendeeItemViewModel item) {
        ImageView ivSelect = helper.itemView.findViewById(R.id.image_select);
        ImageView ivAvatar = helper.itemView.findViewById(R.id.iv_avatar);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        // Every field is read from the item's observables on each bind, so notifyDataSetChanged is
        // enough to show a toggled icon.
        ivSelect.setImageResource(item.attendeeModel.selectRes.get());

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(item.attendeeModel.avarPlaceHolder.get());
        Glide.with(mContext).load(item.attendeeModel.avarUrl.get()).apply(requestOptions).into(ivAvatar);

        tvName.setText(item.attendeeModel.name.get());
        if (item.attendeeModel.isShowSelect.get()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else
            ivSelect.setVisibility(View.GONE);

        // Toggles every item whose deleteId and name equal the clicked one's, so duplicates with
        // the same ID and name switch together; then the whole list is redrawn, and the listener
        // learns whether any item is left unselected.
        helper.itemView.setOnClickListener(v -> {
            if (!isShowSelect)
                return;
            for (ConferenceAttendeeItemViewModel cb : mList) {
                if (cb.attendeeModel.deleteId.equals(item.attendeeModel.deleteId) && TextUtils.equals(cb.attendeeModel.name.get(), item.attendeeModel.name.get())) {
                    cb.attendeeModel.selectRes.set(cb.attendeeModel.selectRes.get() == R.drawable.icon_item_selected ? R.drawable.icon_item_select_none : R.drawable.icon_item_selected);
                }
            }
            notifyDataSetChanged();

            boolean isSelectAll = true;
            for (ConferenceAttendeeItemViewModel cb : mList) {
                if (cb.attendeeModel.selectRes.get() == R.drawable.icon_item_select_none) {
                    isSelectAll = false;
                    break;
                }
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, isSelectAll);
            }
        });
    }

    public void refreshData(List<ConferenceAttendeeItemViewModel> list) {
        this.mList = list;
        setNewData(list);
    }

    /**
     * 是否有选中参会人
     */
    public boolean isHaveSelectMember() {

        // Returns at the first selected item; an empty list gives false.
        for (ConferenceAttendeeItemViewModel cb : mList) {
            if (cb.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否全选
     */
    public boolean isSelectAll() {
        // An empty list has no unselected item, so it counts as all selected and returns true.
        for (ConferenceAttendeeItemViewModel cb : mList) {
            if (cb.attendeeModel.selectRes.get() == R.drawable.icon_item_select_none) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除会议参会人
     */
    public void deleteMember() {
        // The loading flag is cleared after every reply, empty or not, and after a failed request.
        showLoadingDialog.set(true);
        // meettingId comes from the last selected item; with nothing selected it stays 0 and
        // members is an empty string, and the request is still sent.
        long meettingId = 0;
        List<RemoveInvitationMemberBean> removeMemberList = new ArrayList<>();
        for (ConferenceAttendeeItemViewModel cb : mList) {
            if (cb.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                RemoveInvitationMemberBean removeMemberBean = new RemoveInvitationMemberBean();
                removeMemberBean.memberId = cb.attendeeModel.deleteId;
                meettingId = cb.meettingId;
                // Maps the attendee type to the request's type code: 0 to 2, 1 to 1 and 2 to 3;
                // any other type leaves the bean's default.
                if (cb.attendeeModel.type == 0)//vmr
                    removeMemberBean.type = 2;
                else if (cb.attendeeModel.type == 1) {
                    removeMemberBean.type = 1;
                } else if (cb.attendeeModel.type == 2) {//终端
                    removeMemberBean.type = 3;
                }
                removeMemberList.add(removeMemberBean);
            }
        }
        String members = removeMemberList.size() > 0 ? new Gson().toJson(removeMemberList) : "";
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestRemoveInvitation(String.valueOf(meettingId), members, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // A reply without a code field reads as an empty string and lands in
                // requestErrorCodeResult like any other non-zero code.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0".equals(code)) {
                            // Removes through an Iterator, because removing inside a for-each over
                            // mList would throw ConcurrentModificationException; items are picked
                            // by their selectRes at reply time, not at request time.
                            Iterator<ConferenceAttendeeItemViewModel> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                ConferenceAttendeeItemViewModel cb = iterator.next();
                                if (cb.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                                    iterator.remove();
                                }
                            }
                            notifyDataSetChanged();
                            // The same removal list that was sent is passed to ContactsManager.
                            ContactsManager.getInstance().removeInvited(removeMemberList);
                            deleteMemberSuccess.set(true);
                        } else requestErrorCodeResult.set(code);
                    } catch (JSONException e) {
                        // An unparsable reply is only logged; neither success nor an error code is
                        // set.
                        e.printStackTrace();
                    } finally {
                        showLoadingDialog.set(false);
                    }
                } else {
                    showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A failed request sets neither deleteMemberSuccess nor requestErrorCodeResult.
                super.onError(isFromCache, call, response, e);
                showLoadingDialog.set(false);
            }
        });

    }

    public List<ConferenceAttendeeItemViewModel> getCurrentData() {
        return mList;
    }

    /**
     * Turns row-click toggling on or off; it does not change which select icons are visible.
     */
    public void setItemEnable(boolean show) {
        this.isShowSelect = show;
    }

    public interface MyOnItemClickListener {
        void onItemClick(ConferenceAttendeeItemViewModel item, boolean checkState);
    }
}
