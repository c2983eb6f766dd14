package com.norveto.alvitra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.ui.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a user would, with Robolectric as the Android host: the server stand-in runs,
 * the Application comes from the manifest, StartActivity is launched, the splash and the ad run, and
 * each screen reached is printed as a view tree (type, id, visible text); the privacy consent is
 * accepted and the app started once more. Not part of the test suite
 * (the name matches no test pattern); README: "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("alvitra.server.port", 0));
        System.setProperty("alvitra.server", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("alvitra.server");
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // A first start asks for the privacy consent: tick the box and Accept, as a user does.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.cb_privacy).performClick();
            consent.findViewById(R.id.custom_dialog_ok_button).performClick();
            settle(Duration.ofSeconds(1));
            System.out.println("\n== privacy consent accepted");
            print(activity, "");
        }
        System.out.println("\n== the next start");
        launch();
    }

    /** Launches StartActivity and follows the activities it starts, printing each screen when it changes. */
    private static Activity launch() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(Duration.ofMillis(500));
        String shown = print(activity, "");
        // the splash stays two seconds, then the ad check decides where to go
        for (int i = 0; i < 12; i++) {
            settle(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                settle(Duration.ofSeconds(1));
            }
            shown = print(activity, shown);
        }
        return activity;
    }

    /** Lets time pass on the main looper while the app's other threads (HTTP) answer. */
    private static void settle(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Prints the screen (and a dialog over it) unless it reads as the one shown last; returns what it reads. */
    private static String print(Activity activity, String shown) {
        StringBuilder out = new StringBuilder("\n== screen: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) out.append(" > ").append(f.getClass().getSimpleName());
            }
        }
        out.append('\n');
        tree(activity.getWindow().getDecorView(), "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            tree(dialog.getWindow().getDecorView(), "", out);
        }
        if (!out.toString().equals(shown)) System.out.println(out);
        return out.toString();
    }

    private static void tree(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id with no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), indent + "  ", out);
        }
    }
}
