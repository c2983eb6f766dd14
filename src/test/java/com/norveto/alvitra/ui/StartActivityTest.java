package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app starts from the manifest: the Application, the splash in StartActivity, then the main
 * activity, which opens on the welcome screen when nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("alvitra.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("alvitra.server");
        server.stop();
    }

    @Test
    public void splashLeadsToTheWelcomeScreenWhenLoggedOut() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MyApplication.getInstance().isNeedToCheckUpdate);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(start.findFragment(StartFragment.class));

        // After two seconds of splash the ad check runs; with or without an ad the app moves on.
        Intent next = null;
        // (the HTTP answers come on other threads, in real time)
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainFragmentationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainFragmentationActivity main = Robolectric.buildActivity(MainFragmentationActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeFragment welcome = main.findFragment(WelcomeFragment.class);
        assertNotNull(welcome);
        assertTrue(welcome.isVisible());
        assertNull(main.findFragment(MainFragment.class));
    }
}
