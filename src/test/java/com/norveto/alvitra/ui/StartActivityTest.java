/*
 * Drives the start-up path under Robolectric against the HTTP server that WithServer supplies, and
 * reads that server's log of received lines to check the ad reports. Building StartActivity shows
 * StartFragment, then AdFragment once the ad is fetched and its picture has loaded. The countdown
 * then starts MainFragmentationActivity, which the test builds itself from the captured intent.
 * The private await helper lets work on the HTTP and image threads finish: it takes turns
 * advancing the paused main looper and sleeping until its supplier returns non-null. The consent
 * test builds a second activity in the same test, so it relies on the consent being kept between
 * activities.
 */
package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The app starts from the manifest: the Application, the splash in StartActivity, the server's ad,
 * then the main activity, which opens on the welcome screen when nobody is logged in, asks for
 * the privacy consent until it is given and checks for a new version.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends WithServer {

    @Test
    public void theSplashShowsTheAdCountingDownThenTheWelcomeScreen() throws Exception {
        // The application class comes from the manifest, and its update flag must already be set
        // when the first screen starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MyApplication.getInstance().isNeedToCheckUpdate);

        // setup() takes the activity through create, start and resume, so the splash fragment
        // exists right away.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(start.findFragment(StartFragment.class));

        // After two seconds of splash the ad check runs; the ad shows once its picture has loaded.
        AdFragment ad = await(() -> start.findFragment(AdFragment.class));
        TextView countDown = ad.getView().findViewById(R.id.count_down);
        // The label starts at five seconds; after two seconds of looper time it reads three, one
        // step per second (5 − 2 = 3).
        assertEquals("Skip 5s", countDown.getText().toString());
        assertEquals(View.VISIBLE, ad.getView().findViewById(R.id.ad_image).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Skip 3s", countDown.getText().toString());
        // The display report is sent off the main thread, so the server log is polled;
        // orElse(null) turns a line not yet seen into the null that keeps await polling.
        assertNotNull(await(() -> server.received().stream().filter(line -> line.startsWith("ad mobile/advertisement/7/display")).findFirst().orElse(null)));

        // When the count reaches 0 the app moves on.
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The shadow application records started intents instead of launching them.
        assertEquals(MainFragmentationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Building from the captured intent gives the main activity the same extras the splash
        // set.
        MainFragmentationActivity main = Robolectric.buildActivity(MainFragmentationActivity.class, next).setup().get();
        // Runs the fragment transactions posted during setup before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeFragment welcome = main.findFragment(WelcomeFragment.class);
        assertNotNull(welcome);
        assertTrue(welcome.isVisible());
        // Nobody is logged in, so the main fragment is not added at all.
        assertNull(main.findFragment(MainFragment.class));
    }

    @Test
    public void aTapOnTheAdOpensItsPage() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AdFragment ad = await(() -> start.findFragment(AdFragment.class));
        ad.getView().findViewById(R.id.ad_image).performClick();
        // Commits the fragment transaction the click started, so the page fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();

        WebContentFragment page = start.findFragment(WebContentFragment.class);
        assertTrue(page.isVisible());
        // The ad's page opens inside StartActivity itself; the shadow WebView keeps the last URL
        // given to it.
        assertEquals("https://www.conference-app.example/", shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        // The click report, like the display report, reaches the server from another thread.
        assertNotNull(await(() -> server.received().stream().filter(line -> line.startsWith("ad mobile/advertisement/7/click")).findFirst().orElse(null)));
    }

    @Test
    public void theConsentIsAcceptedWithTheTickAndNotAskedAgain() {
        MainFragmentationActivity first = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start has no stored consent, so the consent dialog is the latest one shown.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Accept without the tick keeps the dialog; with it, the consent is stored.
        consent.findViewById(R.id.custom_dialog_ok_button).performClick();
        // The OK button does nothing until cb_privacy is ticked.
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.cb_privacy).performClick();
        consent.findViewById(R.id.custom_dialog_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertFalse(first.isFinishing());

        // Counts the dialogs shown so far; a second consent dialog would raise this count by one.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainFragmentationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theUpdateCheckAtTheStartDownloadsTheNewVersion() throws Exception {
        // a device with storage, and the storage permissions the check asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The APK is looked for under the external files directory, so the storage is marked
        // mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainFragmentationActivity main = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();

        // the server offers 7.0.2 (702) to this 7.0.1 (701)
        Dialog offer = await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.dialog_updata_hint_promptly_btn) != null).findFirst().orElse(null));
        // The offered version is read from the dialog's version text.
        assertEquals("Version:7.0.2", ((TextView) offer.findViewById(R.id.dialog_updata_hint_version_txt)).getText().toString());
        // The "promptly" button starts the download at once.
        offer.findViewById(R.id.dialog_updata_hint_promptly_btn).performClick();

        // downloaded, then handed to the installer
        Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // ACTION_VIEW with the package-archive MIME type is how the downloaded file is handed to
        // the system installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file lands in the "apks" folder of the app's external files directory, named after
        // the new version.
        File apk = new File(main.getExternalFilesDir("apks"), "alvitra-7.0.2.apk");
        // Its bytes must equal what the server serves for the package, so a partial download fails
        // the check.
        assertEquals("placeholder package of version 7.0.2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** Lets the main looper run while the app's other threads (HTTP, Glide) answer, in real time. */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        T value = null;
        // Gives up after 30 seconds of wall-clock time and returns the last value, null, so a
        // caller that uses the result fails at once instead of hanging.
        for (long end = System.currentTimeMillis() + 30000; value == null && System.currentTimeMillis() < end; ) {
            // Each round moves the looper's clock 100 ms while real time moves about 50 ms, so a
            // 2-second delay on the main thread needs about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the HTTP and Glide threads time to answer and post back.
            Thread.sleep(50);
            // The supplier is first asked after one round, so even a value that is already there
            // costs 100 ms of looper time.
            value = found.get();
        }
        return value;
    }
}
