/*
 * Edits an existing conference room's name, host code and guest code and saves them with an HTTP
 * PUT. The bean passed to newInstance fills the three fields in init. The finish button validates
 * them in onClick and then calls updateConference. That method shows a progress dialog and sends
 * the JSON body. On a response code of "0" it pops and posts a UserEvent "MYCONFERENCE_ACTION" on
 * the activity-scoped event bus.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑会议fragment
 */

public class EditConferenceFragment extends BaseFragment implements View.OnClickListener {

    private EditText nameEdittext, hostcodeEdittext, guestcodeEdittext;
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by newInstance and read by init and updateConference. init dereferences it, so it must
     * be set before the view is created.
     */
    private MyConferenceBean myConferenceBean;


    public static EditConferenceFragment newInstance(MyConferenceBean myConferenceBean) {
        EditConferenceFragment editConferenceFragment = new EditConferenceFragment();
        editConferenceFragment.myConferenceBean = myConferenceBean;
        return editConferenceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myconference_edit, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.edit_conference_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
            }
        });

        nameEdittext = (EditText) view.findViewById(R.id.conference_num_edittext);
        hostcodeEdittext = (EditText) view.findViewById(R.id.conference_hostcode_edittext);
        guestcodeEdittext = (EditText) view.findViewById(R.id.conference_guestcode_edittext);
        nameEdittext.setText(myConferenceBean.getName());
        hostcodeEdittext.setText(myConferenceBean.getHostPassword());
        guestcodeEdittext.setText(myConferenceBean.getGuestPassword());
        view.findViewById(R.id.bt_finish).setOnClickListener(this);
    }


    private void updateConference() {

        JSONObject postJson = null;
        // Stays empty if building the JSON fails, in which case an empty body is still sent.
        String dialogType = "";
        try {
            postJson = new JSONObject();
            postJson.put("name", nameEdittext.getText().toString().trim());
            postJson.put("hostPassword", hostcodeEdittext.getText().toString().trim());
            postJson.put("guestPassword", guestcodeEdittext.getText().toString().trim());
            dialogType = postJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // The room's vmr number is appended to the path, so the PUT targets that one room.
        OkHttpUtils.put("https://api.meeting.example/meetingServer/v1/mobile/users/type/vmr/" + myConferenceBean.getVmrNum()).requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dialogType)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    jsonObject.optString("msg");

                    // Any code other than "0" shows ErrorcodeUtils' message for that code as a
                    // toast and keeps the screen open.
                    if ("0".equals(code)) {
                        pop();
                        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                    } else ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response body that isn't valid JSON is reported as a connection error.
                    ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                } finally {
                    // The progress dialog opened before the request is dismissed however parsing
                    // ends.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Request failures also dismiss the dialog, so both callbacks close what
                // updateConference opened.
                ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_finish: {
                // A name of only spaces trims to length 0 and is rejected.
                if (nameEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.add_conference_name_tip));
                    return;
                }
                // Both codes must be exactly six characters after trimming; "12345" or "1234567"
                // in either field stops the save.
                if ((hostcodeEdittext.getText().toString().trim().length() != 6) || (guestcodeEdittext.getText().toString().trim().length() != 6)) {
                    ToastShowCentel.show(_mActivity, getString(R.string.add_conference_code_tip));
                    return;
                }
                updateConference();
            }
            break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }
}
