/*
 * Lets the user add an existing conference room by its number and host password. Tapping the
 * finish button checks both fields, shows a progress dialog and posts them to the server. A reply
 * with code "0" returns RESULT_OK to the previous fragment, closes this one and posts a UserEvent
 * on the activity-scoped bus. Any other code, malformed JSON or a failed request only shows a
 * centered toast. The progress dialog is closed on each of these paths.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddConferenceFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    //会议号码
    private EditText numEdittext ;
    //会议主持人密码
    private EditText hostcodeEdittext ;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.bt_finish){
            // Both checks use trimmed text. A number made only of spaces counts as empty, and the
            // password must be exactly six characters: " 12345 " fails because it trims to five.
            if(numEdittext.getText().toString().trim().length() == 0){
                ToastShowCentel.show(_mActivity,getString(R.string.add_conference_num));
            }else if(hostcodeEdittext.getText().toString().trim().length() !=6){
                ToastShowCentel.show(_mActivity,getString(R.string.add_conference_code_tip));
            }else{
                // The dialog opened here is closed in both callbacks below. The fields are read
                // again when building the params, trimmed the same way as in the checks.
                MyUtil.getInstance().startProgressDialog(_mActivity,"");
                PostRequest request = OkHttpUtils.post("https://api.conference.example/confServer/v1/mobile/users/type/vmr");
                request.params("vmrNum",numEdittext.getText().toString().trim());
                request.params("hostPassword",hostcodeEdittext.getText().toString().trim());
                request.execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives an empty string for a missing key, so a reply
                            // without "code" fails the "0" test and goes to the error-message
                            // branch.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if("0".equals(code)){
                                // The result is set before pop so the caller receives RESULT_OK.
                                // The event goes to the bus scoped to the hosting activity, so
                                // listeners on that activity learn of the change.
                                setFragmentResult(RESULT_OK,null);
                                pop();
                                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                            }else{
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,code));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is reported like a connection failure, and the
                            // finally block still closes the dialog.
                            e.printStackTrace();
                            ToastShowCentel.show(_mActivity,getString(R.string.connect_error));
                        } finally {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastShowCentel.show(_mActivity,getString(R.string.connect_error));
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }
                });
            }
        }
    }
    public static AddConferenceFragment newInstance(){
        return new AddConferenceFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myconference_create, container, false);
        init(view);
        return view;
    }
    @Override
    protected void init(View view) {
        // Binds the toolbar with back handling, keeps the two inputs for onClick and makes this
        // fragment the finish button's listener.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.add_conference_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onRightText() {}
            @Override
            public void onRightImg() {}
            @Override
            public void onBack() {
                pop();
            }
        });
        numEdittext = (EditText) view.findViewById(R.id.conference_num_edittext);
        hostcodeEdittext = (EditText) view.findViewById(R.id.conference_hostcode_edittext);
        view.findViewById(R.id.bt_finish).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Hardware back pops this fragment and returns true, so the event is not handled any
        // further.
        pop();
        return true;
    }
}
