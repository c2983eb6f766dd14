package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
