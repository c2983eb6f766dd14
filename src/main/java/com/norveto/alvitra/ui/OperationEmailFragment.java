/*
 * Collects an email address and has the server check its suffix before moving to the code
 * verification screen. The next button stays enabled only while the text passes MyUtil.isEmail. A
 * tap shows a progress dialog and calls requestVerifyEmailPostFix. A "0" code pushes
 * OperationEmailVerifyFragment with the trimmed address, any other code marks the field with an
 * error message and background, and any later edit clears that mark.
 */
package com.norveto.alvitra.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationEmailFragment extends BaseFragment {
    private Button startVerify;
    private EditText email;
    private TextView emailError;
    private View emailContainer;
    /**
     * Created in onCreate, before init registers the click handler that uses it.
     */
    private DataRepository dataRepository;

    public static OperationEmailFragment newInstance(){
        Bundle args = new Bundle();

        OperationEmailFragment fragment = new OperationEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataRepository = new DataRepository();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_email, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.operation_contact_verify_page_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                OperationEmailFragment.this.pop();
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        emailContainer = view.findViewById(R.id.ll_operation_email);
        emailContainer.setBackgroundColor(Color.WHITE);
        emailError = view.findViewById(R.id.tv_operation_email_error);
        emailError.setVisibility(View.INVISIBLE);
        startVerify = view.findViewById(R.id.btn_operation_email_next);
        // Disabled at the start so no request can be made until the text passes isEmail; the same
        // call at 340 sets it again.
        startVerify.setEnabled(false);

        startVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the error state left by an earlier attempt before the new request.
                if(emailError.getVisibility() != View.INVISIBLE) emailError.setVisibility(View.INVISIBLE);
                emailContainer.setBackgroundColor(Color.WHITE);
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // 需要先验证邮箱的后缀是否正确...
                String emailStr = email.getText().toString().trim();
                // The trimmed address is both the one checked here and the one handed to the next
                // screen.
                dataRepository.requestVerifyEmailPostFix(emailStr, new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Compared as text: optString turns a numeric 0 or a string "0" into
                            // "0", so both count as success.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if("0".equals(code)){
                                // 0: success
                                OperationEmailVerifyFragment fragment = OperationEmailVerifyFragment.newInstance(emailStr);
                                start(fragment);
                            }else{
                                // Every non-"0" code shows the same inline error and red
                                // background rather than a server message.
                                emailError.setVisibility(View.VISIBLE);
                                emailContainer.setBackgroundResource(R.drawable.email_error_bg);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends in a toast; the finally block
                            // closes the dialog on every path of onResponse, including the one
                            // that started the next fragment.
                            e.printStackTrace();
                            ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                        }finally {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On a network failure only the dialog is closed and a toast shown; the
                        // field is not marked as wrong.
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                    }
                });
            }
        });
        startVerify.setEnabled(false);

        email = view.findViewById(R.id.et_operation_email);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each edit, so clearing or changing the text disables the button again
                // until it passes isEmail.
                if(MyUtil.isEmail(s.toString())){
                    startVerify.setEnabled(true);
                }else {
                    startVerify.setEnabled(false);
                }
                // Any edit removes the error text and background left by a failed suffix check.
                if(emailError.getVisibility() != View.INVISIBLE) emailError.setVisibility(View.INVISIBLE);
                emailContainer.setBackgroundColor(Color.WHITE);
            }
        });
    }
}
