package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.BottomBar;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the screen tests do as a user: click, type, wait for the server stand-in's answers, sign in. */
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
}
