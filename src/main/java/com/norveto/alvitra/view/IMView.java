/*
 * Manages a chat-style input dialog at the bottom of an activity, plus a floating ListView of
 * messages added to a caller-supplied root view. Sending passes the text to a ClickListener and
 * appends non-empty text locally as a message from this user. The list's position depends on
 * whether the dialog is showing. When it is not, a 10-second timeout hides the list, and touches
 * on the list restart that timeout. Incoming messages and clears are posted to a handler so list
 * changes and adapter notifications run on the handler's thread.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.skeleton.util.TimeoutUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MessageAdapter;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.MyUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMView {

    public static IMView instance;
    public final String TAG = this.getClass().getSimpleName();
    private Activity mainActivity;
    private AlertDialog dialog;
    private MyEditText edit;
    private ImageView sendIv;

    /**
     * Records whether this class last asked the soft keyboard to show; edit clicks toggle it, and
     * the finish-composing callback may clear it.
     */
    private boolean isKeyBoardShow = false;
    private ClickListener clickListener;
    private List<MessageBean> messageList = new ArrayList<>();
    private ListView listPort;
    private MessageAdapter messageAdapter;
    /**
     * Set by the send button so the next finish-composing callback consumes the flag instead of
     * marking the keyboard hidden.
     */
    private boolean isSendClicked = false;
    private TimeoutUtil mMsgDissmissTimeoutUtil;
    private String name;
    /**
     * The hide-list listener currently scheduled, kept so it can be removed before a new one is
     * scheduled or while the dialog is open.
     */
    private TimeoutUtil.OnTimeoutListener timeoutUtil;

    public IMView(Activity mainActivity, String name) {
        this.mainActivity = mainActivity;
        this.name = name;
        mMsgDissmissTimeoutUtil = new TimeoutUtil();
        // The adapter is built over messageList, and every change to messageList below is followed
        // by notifyDataSetChanged on it.
        messageAdapter = new MessageAdapter(mainActivity, messageList);
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing IMView. The callback
     * returns false, so posted runnables simply run on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Each call inflates a new layout and dialog and replaces the edit and dialog fields, so
     * dismissIMDialog affects only the most recent dialog.
     */
    public void showIMDialog() {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.im_send_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.BottomDialog);
        edit = view.findViewById(R.id.edit);
        // Tapping the field toggles the keyboard according to the tracked flag, then repositions
        // the message list for the new state.
        edit.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isKeyBoardShow) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                isKeyBoardShow = false;
            } else {
                imm.showSoftInput(edit, 0);
                isKeyBoardShow = true;
            }
            resetMessageListPosition();
        });
        edit.setFinishComposingListener(() -> {
            if (!isSendClicked) {
                isKeyBoardShow = false;
            } else {
                isSendClicked = false;
            }
        });
        sendIv = view.findViewById(R.id.send_iv);
        dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetMessageListPosition();
            }
        });
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping send does nothing: the text stays and
                // nothing is appended.
                if (clickListener == null) {
                    return;
                }
                String content = edit.getText().toString();
                // The listener receives the text even when empty; only non-empty text is added
                // locally, stamped with this view's name and an HH:mm:ss time.
                clickListener.onSendClick(content);
                edit.setText("");
                // Set before the keyboard is hidden, so the finish-composing callback that follows
                // resets this flag and leaves isKeyBoardShow untouched.
                isSendClicked = true;
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mainActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(content)) {
                    MessageBean bean = new MessageBean();
                    bean.setOrigin(name);
                    bean.setPayload(content);
                    bean.setTime(MyUtil.getInstance().getCurrentTime("HH:mm:ss"));
                    messageList.add(bean);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
        // The window attributes are changed after show(), making the dialog a full-display-width
        // strip 50dp tall at the bottom.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display mDisplay = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getRealMetrics(dm);
        params.width = mDisplay.getWidth();
        params.height = MyUtil.getInstance().dip2px(MyApplication.getInstance().getApplicationContext(), 50);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // The keyboard request is delayed until the dialog window exists.
        showIMDialogKey();
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void dismissIMDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isIMDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    /**
     * Runs once after 300ms on the Timer's own thread. Cancelling inside run ends the timer, and
     * edit may have been replaced by then.
     */
    private void showIMDialogKey() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                if (edit != null) {
                    Log.d(TAG, "showSoftInput");
                    InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edit, 0);
                    isKeyBoardShow = true;
                }
            }
        }, 300);
    }


    /**
     * The messages are copied at once. The list changes and the adapter is told later, together, on
     * the handler's thread.
     */
    public void addMessageToList(List<MessageBean> messages) {
        // The caller's list is copied now, so later changes to it by the caller do not affect what
        // gets appended.
        final List<MessageBean> copy = new ArrayList<>(messages);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                messageList.addAll(copy);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    public void clearMessageList() {
        // Posting keeps the clear in order with earlier posted additions on the same handler
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                messageList.clear();
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showMessageList(ViewGroup rootView) {
        // The list view is created only on the first call with a non-null root, and later calls
        // reuse it. If it was never created, setVisibility here throws NullPointerException.
        initPortView(rootView);
        listPort.setVisibility(View.VISIBLE);
        resetMessageListPosition();
    }

    public void hideMessageList() {
        if (listPort != null) {
            listPort.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the list view exists. With no dialog showing, it restarts the auto-hide
     * timeout and places the list 30dp from the left with a top margin of one third of the root
     * height, e.g. 640px for a 1920px root. With the dialog open, it cancels the timeout and moves
     * the list to 60dp left and top 0.
     */
    private void resetMessageListPosition() {
        if (listPort == null) {
            return;
        }
        if (dialog == null || !dialog.isShowing()) {
            setTimeoutUtil();
            Rect r = new Rect();
            mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = mainActivity.getWindow().getDecorView().getRootView().getHeight();
            ViewGroup.LayoutParams textParams = listPort.getLayoutParams();
            textParams.width = MyUtil.getInstance().dip2px(mainActivity, 246);
            listPort.setLayoutParams(textParams);
            // The cast requires the parent to supply margin-capable layout params, which is true
            // for the RelativeLayout params set in initPortView.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) listPort
                    .getLayoutParams();
            marginLayoutParams.setMargins(MyUtil.getInstance().dip2px(mainActivity, 30), screenHeight / 3, 0, 0);
            listPort.setLayoutParams(marginLayoutParams);
        } else {
            if (timeoutUtil != null) {
                mMsgDissmissTimeoutUtil.removeMessageTimeout(timeoutUtil);
            }
            Rect r = new Rect();
            mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = mainActivity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
            int i = getBottomKeyboardHeight();
            Log.d(TAG, "setMessageList bottomKeyboardHeight:" + i + "heightDifference: " + heightDifference);
            ViewGroup.LayoutParams textParams = listPort.getLayoutParams();
            textParams.width = MyUtil.getInstance().dip2px(mainActivity, 246);
            listPort.setLayoutParams(textParams);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) listPort
                    .getLayoutParams();
            marginLayoutParams.setMargins(MyUtil.getInstance().dip2px(mainActivity, 60), 0, 0, 0);
            listPort.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Returns the real display height minus the app-visible display height, e.g. 1920 - 1794 =
     * 126px, or a negative value if the reflective lookup failed.
     */
    private int getBottomKeyboardHeight() {
        int screenOriginHeight = getAccurateScreenDpi()[1];
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return screenOriginHeight - metrics.heightPixels;
    }

    /**
     * Index 0 is the real width and index 1 the real height in pixels; both stay 0 if the
     * reflective call throws.
     */
    private int[] getAccurateScreenDpi() {
        // 屏幕分辨率容器
        int[] screenDpi = new int[2];

        DisplayMetrics dm = new DisplayMetrics();
        Display display = mainActivity.getWindowManager().getDefaultDisplay();

        Class<?> c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenDpi[0] = dm.widthPixels;
            screenDpi[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenDpi;
    }

    private void initPortView(ViewGroup rootView) {
        // The initial size is 214x200dp, with a top margin of half the screen height. The
        // RelativeLayout params assume rootView accepts them.
        if (listPort == null && rootView != null) {
            listPort = new ListView(mainActivity);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    MyUtil.getInstance().dip2px(mainActivity, 214),
                    MyUtil.getInstance().dip2px(mainActivity, 200));
            int height = MyUtil.getInstance().getScreenHeight(mainActivity);
            int topMargin = height / 2;
            textParams.setMargins(MyUtil.getInstance().dip2px(mainActivity, 15), topMargin, 0, 0);
            listPort.setLayoutParams(textParams);
            listPort.setDivider(null);
            listPort.setVerticalScrollBarEnabled(false);
            listPort.setFocusable(false);
            // Touch down and up restart the 10-second hide timeout. Returning false leaves
            // scrolling to the ListView.
            listPort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setTimeoutUtil();
                            break;
                        case MotionEvent.ACTION_UP:
                            setTimeoutUtil();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            listPort.setAdapter(messageAdapter);
            // ALWAYS_SCROLL keeps the newest message visible as items are appended, and
            // setSelection jumps to the last existing message when the list is created.
            listPort.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            if (messageList.size() > 0) {
                listPort.setSelection(messageList.size() - 1);
            }
            rootView.addView(listPort);
        }
    }

    /**
     * Removing the previous listener first keeps at most one pending hide, so each call pushes the
     * hide 10 seconds past the latest call.
     */
    private void setTimeoutUtil() {
        if (timeoutUtil != null) {
            mMsgDissmissTimeoutUtil.removeMessageTimeout(timeoutUtil);
        }
        timeoutUtil = () -> {
            if (listPort != null) {
                listPort.setVisibility(View.GONE);
            }
        };
        mMsgDissmissTimeoutUtil.sendMessageTimeout(10000, timeoutUtil);
    }

    public interface ClickListener {
        void onSendClick(String content);
    }
}
