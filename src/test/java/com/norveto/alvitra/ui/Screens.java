package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.BottomBar;
import com.norveto.alvitra.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.ConferenceServer;

/**
 * What the screen tests do as a user: click, type, wait for the server stand-in's answers, sign in,
 * join a call on the conference stand-in and use the call bar's "more" items.
 */
final class Screens {

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's other threads (HTTP, file reading) answer; 10 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // time passes on the screen too (data-binding frames, short delays)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A second on the screen: its short delays run (e.g. a refresh after opening) and their requests are answered. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    /** A tap: only on a view the user sees and may use. */
    static void click(View v) {
        assertTrue("shown", v.isShown());
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    /** Measures and lays the view out at the screen's size, as a frame would. */
    static <V extends View> V layOut(V view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A finger's tap in the middle of the view (a RecyclerView's touch listeners see it). */
    static void tap(View view) {
        View parent = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast after the first {@code shownBefore} ones and gives its text. */
    static String awaitToast(int shownBefore) throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() > shownBefore);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Solves the slider captcha just shown (the stand-in's one button). */
    static void passCaptcha() {
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof BlockPuzzleDialog);
        click(((ViewGroup) captcha.findViewById(android.R.id.content)).getChildAt(0));
    }

    static void tab(MainFragment main, int position) {
        BottomBar bar = main.getView().findViewById(R.id.bottomBar);
        bar.getChildAt(position).performClick();
        idle();
    }

    /** Runs a LoginManager call and waits for its answer: "ok" or the error code. */
    static String answer(Consumer<LoginManager.LoginListener> call) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        call.accept(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailed(String code) {
                result.set(code);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /** Signs in with a phone number or an email and the password, as the login screen does. */
    static void logIn(String account, String password) throws InterruptedException {
        LoginManager lm = LoginManager.getInstance();
        assertEquals("ok", answer(l -> {
            if (account.contains("@")) lm.loginSystemWithEmailPassword(account, password, l);
            else lm.loginSystemWithPhonePassword(account, password, l);
        }));
    }

    /** Turns a wheel picker to the item at this row (0 is its first) and lets go, as a finger does. */
    static void spin(WheelView wheel, int row) {
        layOut(wheel);
        wheel.scrollTo(0, row * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The texts a view shows, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The item of a list that shows the text, once the list shows it. */
    static View item(RecyclerView list, String text) throws InterruptedException {
        AtomicReference<View> found = new AtomicReference<>();
        await(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && found.get() == null; i++) {
                if (texts(list.getChildAt(i)).contains(text)) found.set(list.getChildAt(i));
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The view that shows exactly this text, once the screen shows it, e.g. a button bound without an id. */
    static TextView shown(View root, String text) throws InterruptedException {
        AtomicReference<TextView> found = new AtomicReference<>();
        await(() -> {
            found.set(withText(layOut(root), text));
            return found.get() != null;
        });
        return found.get();
    }

    private static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // ---- in a call: the in-call screen over the conference stand-in

    /** Seeded rooms only; the microphone and camera allowed, and a camera to open. */
    static void readyForACall() {
        ConferenceServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    /** Opens the in-call screen as "Tester" for a meeting without PIN and waits for the call. */
    static MainFragmentationActivity join(String vmr) throws InterruptedException {
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        VideoFragment2.makeCall(activity, vmr, "", "Tester", "video", "standard", false, false, false);
        awaitStatus(activity, vmr);
        return activity;
    }

    /** Waits for the meeting line to show the number alone: the call is connected. */
    static void awaitStatus(Activity activity, String vmr) throws InterruptedException {
        await(() -> activity.findViewById(R.id.video_status) != null && vmr.equals(text(activity, R.id.video_status)));
    }

    /** Clicks an item of the call bar's "more" popup. */
    static void more(Activity activity, int label) {
        activity.findViewById(R.id.moreBtn).performClick();
        layout();
        clickRow(lastPopupList(), activity.getString(label));
    }

    static RecyclerView lastPopupList() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.control_item_list);
    }

    /** Clicks the row of a list that shows this text. */
    static void clickRow(RecyclerView list, String label) {
        View row = row(list, label);
        if (row == null) throw new AssertionError("no row " + label);
        row.performClick();
        idle();
    }

    /** The row of a list that shows this text, null if none. */
    static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowShown(list.getChildAt(i), label)) return list.getChildAt(i);
        }
        return null;
    }

    /** Signs in and opens the main screen on its home tab, laid out. */
    static MainFragmentationActivity openMain(String account, String password) throws InterruptedException {
        logIn(account, password);
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        layOut(activity.findFragment(MainFragment.class).getView());
        return activity;
    }

    /** The row of the home tab's meeting list that shows this meeting, once the list has come. */
    static View meetingRow(MainFragmentationActivity activity, String title) throws InterruptedException {
        HomeLoginFragment home = activity.findFragment(MainFragment.class).findChildFragment(HomeLoginFragment.class);
        return item(home.getView().findViewById(R.id.recycler_apointment), title);
    }

    /** The choices of the share sheet (util.ShareUtil), in its order. */
    static final int SHARE_WECHAT = 0, SHARE_SMS = 3, SHARE_EMAIL = 4, SHARE_CLIPBOARD = 5, SHARE_CONTACTS = 6;

    /** Picks a choice of the share sheet just shown. */
    static void shareTo(int choice) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_list);
        layOut(choices).getChildAt(choice).performClick();
        idle();
    }

    /** Waits for the next activity the screen starts (e.g. the SMS app) and gives its intent. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            started.set(shadowOf(activity).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    /** What the server holds now of one record of a list of its state, e.g. the "rooms" whose "vmrNum" is "8001". */
    static JsonObject stored(StubServer server, String list, String key, String value) {
        AtomicReference<JsonObject> found = new AtomicReference<>();
        server.change(state -> {
            for (JsonElement e : state.getAsJsonArray(list)) {
                if (value.equals(e.getAsJsonObject().get(key).getAsString())) found.set(e.getAsJsonObject().deepCopy());
            }
        });
        return found.get();
    }

    static boolean rowShown(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowShown(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets frames (layout, animations) run. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
