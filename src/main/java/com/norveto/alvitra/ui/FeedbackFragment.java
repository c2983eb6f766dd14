/*
 * The log action needs storage permissions; when they are missing the click ends, and a granted
 * result arriving later as a PermissionEvent on the activity-scoped bus replays it. With
 * permission, the zip directory is created on the main thread, then a worker thread builds the
 * archive and queues the upload while a progress dialog shows. The suggestion panel's visibility
 * also drives back handling: toolbar back and system back both close an open panel first and pop
 * the fragment only when it is hidden. Every network callback closes the progress dialog, whatever
 * the outcome.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.ZipUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.io.File;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback screen with two actions. One zips the app's "alvitra" folder and uploads it as a log.
 * The other opens an overlay panel where a text suggestion can be submitted.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Entry rows: the first starts the log upload, the second opens the suggestion panel.
     */
    private LinearLayout layout_feedback, layout_suggest;
    /**
     * Overlay holding the suggestion field, counter and submit button; its visibility decides what
     * back does.
     */
    private RelativeLayout suggestInput;
    private EditText input_edittext;
    private TextView tvLeftcount;
    private Button btSubmit;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onPermission can receive events even
        // while no view exists; it guards layout_feedback against null.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // init must run before setListener, which uses the views found there.
        init(view);
        setListener();
        return view;
    }

    @Override
    protected void init(View view) {
        initToolbarNav(view.findViewById(R.id.toolbar), true, R.string.fadeback_setting_title, 0, 0,
                new OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Same two-step back as onBackPressedSupport: an open panel closes before
                        // the fragment is popped.
                        if (suggestInput.getVisibility() == View.VISIBLE){
                            suggestInput.setVisibility(View.GONE);
                        } else {
                            pop();
                        }
                    }

                    @Override
                    public void onRightText() {

                    }

                    @Override
                    public void onRightImg() {

                    }
                });
        layout_feedback = view.findViewById(R.id.layout_feedback);
        layout_suggest = view.findViewById(R.id.layout_suggest);

        suggestInput = view.findViewById(R.id.suggest_container);
        // Looked up inside the panel, so only the panel's subtree is searched for these ids.
        input_edittext = suggestInput.findViewById(R.id.input_edittext);
        tvLeftcount = suggestInput.findViewById(R.id.tv_leftcount);
        btSubmit = suggestInput.findViewById(R.id.submit_button);
    }

    private void setListener(){
        layout_feedback.setOnClickListener(this);
        layout_suggest.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        input_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 300, clamped at zero: 120 typed gives "180/300", and
                // 310 typed gives "0/300" rather than a negative count.
                int leftcount = 300 - s.length();
                if (leftcount < 0){
                    leftcount = 0;
                }
                tvLeftcount.setText(leftcount + "/300");
                // Nothing is trimmed here, so text made only of spaces still enables submit.
                if (s.length() > 0){
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_feedback:
                // When this returns false the click stops here; the upload restarts only through
                // onPermission after a granted write-permission result.
                if (!MyUtil.getInstance().checkPermissionAndRequest(
                        _mActivity,
                        new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE" },
                        102
                )) {
                    return;
                }

                // The output directory is created before the worker starts, so the archive path's
                // folder exists when zip runs.
                final String outFilePath = _mActivity.getExternalFilesDir("zip").getAbsolutePath();
                File outFile = new File(outFilePath);
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // Zipping runs on a new thread to keep the archive build off the main thread; the
                // upload is queued from that thread too.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The source folder is "alvitra" under the external files root. The archive
                        // always gets the same file name inside the "zip" directory.
                        String zipFilePath = _mActivity.getExternalFilesDir("").getAbsolutePath() + File.separator
                                + "alvitra";
                        String outFileName = outFilePath + "/android-7.0.1.zip";
                        ZipUtil.zip(zipFilePath, outFileName);

                        // Form fields mark the upload as an app log with rename set to "1", and
                        // the archive is attached under file.
                        OkHttpUtils.post("https://api.service.example/appServer/v1/mobile/common/upload")
                                .params("businessType", "applog")
                                .params("rename", "1")
                                .params("file", new File(outFileName))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(boolean b, String s, Request request, Response response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String code = jsonObject.optString("code");
                                            if ("0".equals(code)) {
                                                suggestInput.setVisibility(View.GONE);
                                                ToastShowCentel.show(_mActivity, getString(R.string.feedback_submit_log_tip));
                                            } else {
                                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                        } finally {
                                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                                        }
                                    }

                                    @Override
                                    public void onError(boolean b, Call call, Response response, Exception e) {
                                        super.onError(b, call, response, e);
                                        ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    }
                                });
                    }
                }).start();
                break;
            case R.id.layout_suggest:
                // Opening only changes visibility; text typed earlier stays in the field.
                suggestInput.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button:
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // Content is sent untrimmed, exactly as typed.
                OkHttpUtils.post("https://api.service.example/appServer/v1/mobile/users/feeback")
                        .params("content", input_edittext.getText().toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean b, String s, Request request, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    jsonObject.optString("msg");
                                    // Only code "0" hides the panel; on failure it stays open with
                                    // the text intact, so it can be sent again.
                                    if ("0".equals(code)){
                                        suggestInput.setVisibility(View.GONE);
                                        ToastShowCentel.show(_mActivity, getString(R.string.feedback_submit_tip));
                                    } else {
                                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                } finally {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                }
                            }

                            @Override
                            public void onError(boolean b, Call call, Response response, Exception e) {
                                super.onError(b, call, response, e);
                                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed; when the panel is showing it is closed instead of leaving.
        if (suggestInput.getVisibility() == View.VISIBLE){
            suggestInput.setVisibility(View.GONE);
        } else {
            pop();
        }
        return true;
    }

    @Subscribe
    public void onPermission(PermissionEvent permissionEvent){
        // Only a write-storage result with grantedResult 0, the value of
        // PackageManager.PERMISSION_GRANTED, replays the click; a read-permission event or a
        // denial does nothing.
        if (null != permissionEvent && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionEvent.permissionName)){
            if (permissionEvent.grantedResult == 0){
                if (layout_feedback != null){
                    // performClick runs onClick again, which rechecks both permissions before
                    // zipping.
                    layout_feedback.performClick();
                }
            }
        }
    }
}
