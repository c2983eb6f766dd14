/*
 * Shows a conference number with a PIN entry field, Join and Back buttons, and returns the entered
 * PIN to the previous fragment. onCreate reads the bundle flags, and onCreateView then binds the
 * views, hooks keyboard open and close to a layout change, wires the listeners and applies
 * visibility. Join, Enter and the PIN field's finish callback all go through Join_In. Join_In
 * checks the PIN, hands it back under "pin" and pops this fragment. The shared joinHandler holds
 * at most one delayed join, and it is cleared on join, on back and when the view is destroyed.
 */
package com.norveto.alvitra.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.view.PwdEditText;
import com.norveto.alvitra.view.ToastShowCentel;

public class PasAndConnectFragment extends BaseFragment {
    public final String TAG = getClass().getSimpleName();
    protected ConstraintLayout inflate;
    protected TextView authentication_password;
    protected TextView mConfTv;
    protected TextView mConfTop;
    protected TextView mPsdTipBottomTv;
    protected Button mUpBackBtn;
    protected Button mJoininBtn;
    protected InputMethodManager inputMethodManager;
    /**
     * Set by the keyboard listener in Inputlayout; hideSoftInputWindow only hides the keyboard
     * while this is true.
     */
    protected boolean keyboardShow = false;

    /**
     * Read only in onCreateView, so a different layout must be assigned before the view is created
     * and must contain every id that init looks up.
     */
    protected int xml = R.layout.fragment_pas_and_connect;

    public static PasAndConnectFragment newInstance() {
        return new PasAndConnectFragment();
    }

    /**
     * Defaults are conference "" and showPsd true with the tip hidden; the values are set on the
     * fields and also kept as arguments, so onCreate reads them again.
     */
    public static PasAndConnectFragment newInstance(Bundle bundle) {
        Bundle args = bundle;
        PasAndConnectFragment fragment = new PasAndConnectFragment();
        fragment.conference = args.getString("conference", "");
        fragment.showPsd = args.getBoolean("showPsd", true);
        fragment.showPsdTipBottomTv = args.getBoolean("showPsdTipBottomTv", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment through the no-argument constructor, these fields
        // come only from the saved arguments.
        Bundle args = getArguments();
        if (args != null) {
            conference = args.getString("conference", "");
            showPsd = args.getBoolean("showPsd", true);
            showPsdTipBottomTv = args.getBoolean("showPsdTipBottomTv", false);
        }
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        isHandlePadLandscapePortrait = true;
        defaultPadLandscapeContainerWidth = 400;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run first, because Inputlayout, onClick and showLay all use the views that
        // init looks up.
        inflate = (ConstraintLayout) inflater.inflate(xml, container, false);
        init(inflate);
        Inputlayout();
        onClick();
        showLay(showPsd, showPsdTipBottomTv);
        return inflate;
    }

    /**
     * When the keyboard opens, the top of the password row moves to guideline_top, and when it
     * closes it moves back to guideline_center. clone copies the current constraints, so only this
     * one connection changes, and beginDelayedTransition animates the move.
     */
    protected void Inputlayout() {
        ScreenUtil screenUtil = new ScreenUtil(getActivity());
        screenUtil.observeInputlayout(mPsdEdit, new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                TransitionManager.beginDelayedTransition(inflate);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(inflate);
                constraintSet.connect(R.id.linearLayoutPwd, ConstraintSet.TOP, R.id.guideline_top, ConstraintSet.BOTTOM);
                constraintSet.applyTo(inflate);
                keyboardShow = true;
            }

            @Override
            public void onClose() {
                TransitionManager.beginDelayedTransition(inflate);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(inflate);
                constraintSet.connect(R.id.linearLayoutPwd, ConstraintSet.TOP, R.id.guideline_center, ConstraintSet.BOTTOM);
                constraintSet.applyTo(inflate);
                keyboardShow = false;
            }
        });
    }

    @Override
    protected void init(View view) {
        super.init(view);
        authentication_password = (TextView) inflate.findViewById(R.id.Authentication_password);
        mConfTv = (TextView) inflate.findViewById(R.id.conf_tv);
        mConfTop = (TextView) inflate.findViewById(R.id.conf_top);
        mPsdEdit = (PwdEditText) inflate.findViewById(R.id.psd_edit);
        // Only ACTION_DOWN of Enter is handled, so a single key press joins once; other keys
        // return false and keep their normal behaviour.
        mPsdEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //响应事件
                    mJoininBtn.performClick();
                    // This also hides the keyboard when Join_In rejects the PIN, because Join_In
                    // hides it only on success.
                    hideSoftInputWindow();
                    return true;
                }
                return false;
            }
        });

        mPsdTipBottomTv = (TextView) inflate.findViewById(R.id.psd_tip_bottom);
        mUpBackBtn = (Button) inflate.findViewById(R.id.up_back);
        mJoininBtn = (Button) inflate.findViewById(R.id.join_in);
        // Must come after mConfTv is found, since setConfTv writes to it.
        setConfTv(conference);
        mPwdLay = (LinearLayout) inflate.findViewById(R.id.linearLayoutPwd);
        mButtonLay = (LinearLayout) inflate.findViewById(R.id.button_lay);
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
    }

    /**
     * With showPsd false, the password row and buttons use GONE and take no space, and the tip is
     * left as it was. The tip uses INVISIBLE, so it keeps its space and the layout does not shift.
     */
    public void showLay(boolean showPsd, boolean showPsdTipBottomTv) {
        if (showPsd) {
            mButtonLay.setVisibility(View.VISIBLE);
            mPwdLay.setVisibility(View.VISIBLE);
            if (showPsdTipBottomTv) {
                mPsdTipBottomTv.setVisibility(View.VISIBLE);
            } else {
                mPsdTipBottomTv.setVisibility(View.INVISIBLE);
            }
        } else {
            mButtonLay.setVisibility(View.GONE);
            mPwdLay.setVisibility(View.GONE);
        }
    }

    /**
     * An 8-character number such as "12345678" gets 28sp, while "1234567" gets 50sp. A null or
     * empty value leaves the current text unchanged.
     */
    public void setConfTv(String conf) {
        if (!TextUtils.isEmpty(conf)) {
            if (conf.length() > 7) {
                mConfTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            } else {
                mConfTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            }
            mConfTv.setText(conf);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        mUpBackBtn.performClick();
        return true;
    }

    private String conference;
    private boolean showPsd;
    private boolean showPsdTipBottomTv;
    private PwdEditText mPsdEdit;
    private LinearLayout mPwdLay;
    private LinearLayout mButtonLay;
    /**
     * Created when the fragment is constructed, so it runs tasks on that thread's looper.
     */
    private final Handler joinHandler = new Handler();


    public void onClick() {
        mPsdEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is made focusable and focused first, because the input method shows
                // only for the view that has focus.
                mPsdEdit.setFocusable(true);
                mPsdEdit.setFocusableInTouchMode(true);
                mPsdEdit.requestFocus();
                mPsdEdit.findFocus();
                inputMethodManager.showSoftInput(mPsdEdit, 0);
            }
        });
        mPsdEdit.setOnFinishListener(new PwdEditText.OnFinishListener() {
            @Override
            public void onFinish(String msg) {
                // Join_In() runs 200 ms after the input completes, on the looper of the thread
                // that created joinHandler, unless Join or Enter joined first.
                joinHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Join_In();
                    }
                }, 200);
            }
        });
        mUpBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpBack();
            }
        });
        mJoininBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Join_In();
            }
        });
    }

    protected void Join_In() {
        // One join: a tap on Join (or Enter) cancels the one posted after the sixth digit.
        joinHandler.removeCallbacksAndMessages(null);
        // The PIN is read before the field is cleared below. For example, "123456" returns pin
        // "123456", and "123" shows the error toast. An empty field returns pin "" only when the
        // tip is shown.
        String pwd = mPsdEdit.getText().toString();
        // An empty password is accepted only while the bottom tip is shown; otherwise six digits are required
        boolean flag = TextUtils.isEmpty(pwd) ? showPsdTipBottomTv : pwd.length() == 6;
        if (flag) {
            hideSoftInputWindow();
            mPsdEdit.setText("");
            Bundle bundle = new Bundle();
            bundle.putString("pin", pwd);
            // RESULT_OK with key "pin" is what the fragment that started this one receives.
            setFragmentResult(RESULT_OK, bundle);
            pop();
        } else {
            ToastShowCentel.show(getContext(), getString(R.string.error_password));
        }
    }

    protected void UpBack() {
        // Cancelling first stops a delayed Join_In from sending a result after the user has gone
        // back.
        joinHandler.removeCallbacksAndMessages(null);
        hideSoftInputWindow();
        popTo(VideoFragment2.class, true);
    }

    @Override
    public void onDestroyView() {
        // A join still pending would use mPsdEdit after its view is gone, so it is removed before
        // teardown.
        joinHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void hideSoftInputWindow() {
        if (keyboardShow) {
            // The window token comes from mPsdEdit, so this relies on the field still being
            // attached.
            inputMethodManager.hideSoftInputFromWindow(mPsdEdit.getWindowToken(), 0);
        }
    }
}
