/*
 * Logs in through Screens.logIn before each test, opens MainFragmentationActivity and keeps its
 * MainFragment; from that fragment's HomeLoginFragment the tests open H5 pages in
 * WebContentFragment. The page's script is played by calling the SonicJavaScriptInterface
 * registered as js_bridge from a thread of the test's own and joining that thread. The test then
 * polls with Screens.await for the effect on the main thread or on the server. The permission test
 * feeds Request objects straight to the WebView's chrome client. After each test LoginManager
 * drops the login, so the next test starts afresh.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.webview.vassonic.SonicJavaScriptInterface;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConferenceServer;

/**
 * The H5 pages of the home tab in the app's web container: the page gets the session's token and
 * the "js_bridge" object, and what the page calls on the bridge happens in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContentTest extends WithServer {

    private MainFragmentationActivity activity;
    private MainFragment main;

    @Before
    public void logInAndOpenTheMainScreen() throws Exception {
        ConferenceServer.reset();
        logIn("13800000001", "Alice2024");
        activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        // Being logged in, the activity adds MainFragment, which home() reaches into.
        main = activity.findFragment(MainFragment.class);
    }

    @After
    public void forgetTheLogin() {
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void theDeviceListPageGetsTheBridgeWhichJoinsARoomAsController() throws Exception {
        // 555555 is the PIN that the bridge call below passes.
        ConferenceServer.Room room = ConferenceServer.room("8100").pins("555555", "666666");
        home().findViewById(R.id.action_device_list).performClick();
        idle();
        WebContentFragment page = activity.findFragment(WebContentFragment.class);
        assertTrue(page.isVisible());
        WebView web = page.getView().findViewById(R.id.webview);
        // The device list page is addressed by a fragment route under the site's index page.
        String url = "https://m.conference-host.example/conference/index.html#/remoteControl/remoteDevice";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The session token reaches the page as a cookie on its URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + LoginManager.getInstance().getLoginToken()));

        // the page's script calls the bridge on a thread of its own
        SonicJavaScriptInterface bridge = (SonicJavaScriptInterface) shadowOf(web).getJavascriptInterface("js_bridge");
        // Bridge methods are called on a thread other than the main one, as WebView does; join
        // waits for the call to return, and its effects are then polled for.
        Thread script = new Thread(() -> bridge.startControl("{\"vmr\": \"8100\", \"pin\": \"555555\"}"));
        script.start();
        script.join();
        // The control participant joins under the name held in R.string.control.
        String control = activity.getString(R.string.control);
        await(() -> room.byName(control) != null);

        // A control join is chair and carries no media; the page closes and the call screen shows.
        assertEquals("chair", room.byName(control).role);
        assertFalse(room.byName(control).hasMedia);
        assertNull(activity.findFragment(WebContentFragment.class));
        assertTrue(activity.findFragment(VideoFragment2.class).isVisible());
        // Back from the call screen leaves the room.
        activity.onBackPressed();
        await(() -> room.byName(control) == null);
    }

    @Test
    public void theLivePagesCreateButtonAsksThePageForTheOrganisationsNewLive() throws Exception {
        home().findViewById(R.id.action_more).performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_menu);
        // The popup's content is measured within 600 by 600 pixels and laid out by hand so the
        // RecyclerView creates its rows; row 0 is the live list entry.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        menu.getChildAt(0).performClick();
        idle();
        WebContentFragment page = activity.findFragment(WebContentFragment.class);
        WebView web = page.getView().findViewById(R.id.webview);
        // Only the prefix is checked, so the come_from value is left open.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.confsite.example/conference/index.html#/live/liveList?come_from="));

        SonicJavaScriptInterface bridge = (SonicJavaScriptInterface) shadowOf(web).getJavascriptInterface("js_bridge");
        // The action "live" asks for the create button on the right of the toolbar.
        Thread script = new Thread(() -> bridge.setToolbarRightButton("{\"action\": \"live\"}"));
        script.start();
        script.join();
        TextView create = page.getView().findViewById(R.id.tv_right);
        await(() -> create.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.live_create), create.getText().toString());
        create.performClick();
        // The tap loads a javascript: URL that calls the page's own gotoLiveCreatePage with 1.
        assertEquals("javascript:H5JsBridge.gotoLiveCreatePage(1)", shadowOf(web).getLastLoadedUrl());

        // a call the page gets wrong takes the button away again
        script = new Thread(() -> bridge.setToolbarRightButton("not json"));
        script.start();
        script.join();
        await(() -> create.getVisibility() == View.GONE);
    }

    @Test
    public void onlyThePagesOwnSiteMayUseTheCameraAndMicrophone() {
        home().findViewById(R.id.action_device_list).performClick();
        idle();
        WebView web = activity.findFragment(WebContentFragment.class).getView().findViewById(R.id.webview);
        // The second origin starts with the first one's host name but is a different host, so only
        // an exact origin match tells the two apart.
        Request own = new Request("https://m.conference-host.example");
        Request other = new Request("https://m.conference-host.example.attacker.example");
        shadowOf(web).getWebChromeClient().onPermissionRequest(own);
        shadowOf(web).getWebChromeClient().onPermissionRequest(other);
        // Lets any answer posted to the main thread run.
        idle();
        // Boolean.TRUE and Boolean.FALSE are compared directly because a request that is never
        // answered keeps null.
        assertEquals(Boolean.TRUE, own.granted);
        assertEquals(Boolean.FALSE, other.granted);
    }

    private View home() {
        // HomeLoginFragment is a child fragment of MainFragment, the home tab shown after login.
        return main.findChildFragment(HomeLoginFragment.class).getView();
    }

    /** A camera and microphone request of a page, as the web engine makes it. */
    private static final class Request extends PermissionRequest {
        private final Uri origin;
        /**
         * Stays null until grant or deny is called.
         */
        Boolean granted;

        Request(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            // Asks for both video and audio capture, as a call page would.
            return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            // Which resources are passed is not recorded, only that a grant came.
            granted = true;
        }

        @Override
        public void deny() {
            granted = false;
        }
    }
}
