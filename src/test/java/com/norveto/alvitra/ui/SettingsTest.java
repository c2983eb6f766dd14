/*
 * Drives the settings screen of a signed-in main activity against the server state that WithServer
 * provides. Each test signs in, builds the activity and goes mine tab → settings through
 * openTheSettingsAs, then clicks rows and waits on toasts, dialogs or fragments, because answers
 * come from other threads. The controller and activity fields live for one test, so a later step
 * can reopen settings or recreate the activity. The login is invalidated after each test, so the
 * next one starts signed out.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.answer;
import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.logIn;
import static com.norveto.alvitra.ui.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The settings screen, opened from the mine tab: the two switches, feedback with the log upload,
 * the update check of the about page and closing the account (logout: NavigationTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithServer {

    /**
     * Both storage permissions the log upload asks for; they are granted to the application and
     * passed back in the result call in this order, matching the two grant results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Kept so the privacy test can recreate the activity; set by openTheSettingsAs.
     */
    private ActivityController<MainFragmentationActivity> controller;
    /**
     * Replaced after a recreate, and every later lookup must use the new instance.
     */
    private MainFragmentationActivity activity;

    @After
    public void forgetTheLogin() {
        // Without this, the LoginManager singleton would carry the session into the next test,
        // which signs in on its own.
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void theEarpieceAndHdSwitchesAreKept() throws Exception {
        // The hd switch is never touched before the first reopen, so it shows its first value
        // there, off.
        openTheSettingsAs("13800000001", "Alice2024");
        ((Switch) activity.findViewById(R.id.sw_ear_mode_switch)).setChecked(true);
        // Back leaves settings, and idle lets the pop finish before settings is opened again.
        activity.onBackPressed();
        idle();

        openTheSettingsAgain();
        // The switches are looked up again after reopening rather than reusing the earlier
        // references.
        Switch ear = activity.findViewById(R.id.sw_ear_mode_switch);
        Switch hd = activity.findViewById(R.id.sw_hd_mode_switch);
        assertTrue(ear.isChecked());
        assertFalse(hd.isChecked());
        // Both switches flip the other way, so an off value and an on value are each shown to
        // survive a reopen.
        ear.setChecked(false);
        hd.setChecked(true);
        activity.onBackPressed();
        idle();

        openTheSettingsAgain();
        assertFalse(((Switch) activity.findViewById(R.id.sw_ear_mode_switch)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.sw_hd_mode_switch)).isChecked());
    }

    @Test
    public void aSuggestionAndTheLogsReachTheServer() throws Exception {
        openTheSettingsAs("13800000001", "Alice2024");
        activity.findViewById(R.id.layout_feedback).performClick();
        idle();
        View feedback = activity.findFragment(FeedbackFragment.class).getView();

        feedback.findViewById(R.id.layout_suggest).performClick();
        EditText suggestion = activity.findViewById(R.id.input_edittext);
        suggestion.setText("Please add a dark theme");
        // The counter shows the characters left out of 300: the suggestion has 23 characters, so
        // 300 - 23 = 277 gives "277/300".
        assertEquals((300 - 23) + "/300", ((TextView) activity.findViewById(R.id.tv_leftcount)).getText().toString());
        activity.findViewById(R.id.submit_button).performClick();
        String thanks = activity.getString(R.string.feedback_submit_tip);
        // The thanks toast comes only after the server answers on another thread, so the test
        // waits instead of idling once.
        await(() -> ShadowToast.showedToast(thanks));

        // the folder the log service writes to on a device
        File logs = new File(activity.getExternalFilesDir(""), "alvitra");
        // The folder is created, and one line is written, so the upload has a file with content to
        // send.
        logs.mkdirs();
        Files.write(new File(logs, "app.log").toPath(), "started\n".getBytes(StandardCharsets.UTF_8));
        // the upload asks for storage first and goes on once the user allows it
        feedback.findViewById(R.id.layout_feedback).performClick();
        // The request code is checked here and handed back unchanged below, so the result is
        // matched to this request.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric does not answer a permission request by itself: the grant is set on the
        // application and the result is delivered by hand.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(102, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        String sent = activity.getString(R.string.feedback_submit_log_tip);
        await(() -> ShadowToast.showedToast(sent));
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() throws Exception {
        openTheSettingsAs("13800000001", "Alice2024");
        activity.findViewById(R.id.layout_about).performClick();
        idle();
        // Storage is granted before the check is clicked, so no permission request comes between
        // the click and the offer.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        // the server's record (7.0.2) is newer than this build
        activity.findViewById(R.id.tv_about_version_check).performClick();
        // The latest dialog must also hold the version text view; a dialog without it does not
        // count as the offer.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updata_hint_version_txt) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The version line is the version_code label followed directly by the server's version
        // name.
        assertEquals(activity.getString(R.string.version_code) + "7.0.2",
                ((TextView) offer.findViewById(R.id.dialog_updata_hint_version_txt)).getText().toString());
        assertEquals("Fixes and improvements", ((TextView) offer.findViewById(R.id.dialog_updata_hint_content_txt)).getText().toString());
        offer.findViewById(R.id.dialog_updata_hint_later_btn).performClick();
        assertFalse(offer.isShowing());

        // a record no newer than this build: the user is told so
        int thisBuild = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        // softId is set to this build's versionCode; an equal number counts as not newer, so a
        // toast is expected instead of an offer.
        server.change(state -> state.getAsJsonObject("version").addProperty("softId", thisBuild));
        activity.findViewById(R.id.tv_about_version_check).performClick();
        String latest = activity.getString(R.string.latest_version_toast);
        await(() -> ShadowToast.showedToast(latest));
        // Every dialog shown during the test is checked: none may be an offer that is still open,
        // so the dismissed first offer passes and a second one would fail.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && shown.findViewById(R.id.dialog_updata_hint_version_txt) != null);
        }
    }

    @Test
    public void closingTheAccountSignsOutAndTheLoginIsGone() throws Exception {
        openTheSettingsAs("13800000002", "Bob2024x");
        activity.findViewById(R.id.layout_unregister).performClick();
        idle();
        // The button only opens a warning dialog; nothing is sent until OK is pressed.
        activity.findViewById(R.id.btn_unregister).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_unregister_account),
                ((TextView) warning.findViewById(R.id.custom_dialog_message_textview)).getText().toString());
        warning.findViewById(R.id.custom_dialog_ok_button).performClick();
        // The server's answer arrives off the main thread, so the test waits for the welcome
        // fragment to appear.
        await(() -> activity.findFragment(WelcomeFragment.class) != null);
        idle();

        assertEquals(activity.getString(R.string.result_unregitster_success), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(activity.findFragment(WelcomeFragment.class).isVisible());
        assertNull(activity.findFragment(MainFragment.class));
        // The same credentials now fail with code 10, so the account is gone on the server, not
        // only signed out on the device.
        assertEquals("10", answer(l -> LoginManager.getInstance().loginSystemWithPhonePassword("13800000002", "Bob2024x", l)));
    }

    @Test
    public void aPrivacyPageShowsItsFileAgainWhenTheActivityIsRecreated() throws Exception {
        openTheSettingsAs("13800000001", "Alice2024");
        activity.findViewById(R.id.layout_sdk).performClick();
        idle();
        // Recreate destroys and rebuilds the activity with its fragments; the field is replaced,
        // so the lookups below reach the new instance.
        activity = controller.recreate().get();
        idle();
        WebView page = activity.findFragment(PrivacyFragment.class).getView().findViewById(R.id.wv_term_content);
        // The restored page must load the same asset again, read from the WebView shadow's last
        // loaded URL.
        assertEquals("file:///android_asset/eula/third_sdk_dir.html", shadowOf(page).getLastLoadedUrl());
    }

    /** Logs in, opens the main screen, then mine tab → settings. */
    private void openTheSettingsAs(String phone, String password) throws Exception {
        // logIn waits for the sign-in answer, so the activity is built already signed in.
        logIn(phone, password);
        controller = Robolectric.buildActivity(MainFragmentationActivity.class).setup();
        activity = controller.get();
        idle();
        openTheSettingsAgain();
    }

    /**
     * Also used after going back from settings, where the main fragment must still be in the
     * activity.
     */
    private void openTheSettingsAgain() {
        MainFragment main = activity.findFragment(MainFragment.class);
        tab(main, MainFragment.MINE);
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_setting).performClick();
        idle();
        // Fails at once if the settings row opened nothing.
        assertTrue(activity.findFragment(SettingFragment.class).isVisible());
    }
}
