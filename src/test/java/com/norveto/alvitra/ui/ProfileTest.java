/*
 * Robolectric tests that change the signed-in account's data through screens opened from the mine
 * tab, against the stub server, and then check both the screen and the data that LoginManager or
 * the server holds. The tests sign in either a seeded account through Screens.logIn or a new
 * number through direct LoginManager calls; answer turns each such call into the string its
 * listener reports, such as "ok" or an error code. Views are driven through the Screens helpers
 * click, type and text. awaitToast waits for a toast newer than a count taken beforehand, since
 * server replies arrive asynchronously. There is no Before method; each test opens its own main
 * screen through openMine.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.answer;
import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.awaitToast;
import static com.norveto.alvitra.ui.Screens.click;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.logIn;
import static com.norveto.alvitra.ui.Screens.settle;
import static com.norveto.alvitra.ui.Screens.text;
import static com.norveto.alvitra.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.util.ErrorcodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The account's own data, changed from the mine tab: the phone (with a code texted to the new
 * number), an email (with a code sent to it), the real name, the avatar and the password.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends WithServer {

    /**
     * Set by openMine, which builds a new activity each time it is called.
     */
    private MainFragmentationActivity activity;
    private MainFragment main;

    @After
    public void forgetTheLogin() {
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void thePhoneIsChangedWithACodeTextedToTheNewNumber() throws Exception {
        // The account signs in by email, yet its phone screen shows the seeded number; the checks
        // below rely on that.
        logIn("alice@corp.example", "Alice2024");
        View mine = openMine();
        click(mine.findViewById(R.id.layout_phone));
        View screen = activity.findFragment(PhoneBindFragment.class).getView();
        assertEquals("13800000001", text(screen.findViewById(R.id.layout_detail), R.id.tv_phone));
        click(screen.findViewById(R.id.bt_change));
        View change = screen.findViewById(R.id.layout_change);
        // the number it has already is refused
        type(change.findViewById(R.id.phone_edittext), "13800000001");
        click(change.findViewById(R.id.bt_next));
        // The identical number is refused on the screen, so the toast can be read at once.
        assertEquals(activity.getString(R.string.phone_bind_change_identical), ShadowToast.getTextOfLatestToast());

        type(change.findViewById(R.id.phone_edittext), "13900000077");
        click(change.findViewById(R.id.bt_next));
        // The toast count is taken before the confirming click, so awaitToast returns only the
        // toast that the send produces.
        int toasts = ShadowToast.shownToastCount();
        // Sending the text needs confirmation in a dialog first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button));
        assertEquals(activity.getString(R.string.login_sms_send_tip), awaitToast(toasts));
        View sms = screen.findViewById(R.id.layout_sms);
        assertEquals("13900000077", text(sms, R.id.tv_phone));
        // The code is read from what the server recorded for the new number.
        type(sms.findViewById(R.id.verify_edittext), server.lastCode("13900000077"));
        click(sms.findViewById(R.id.bt_bind));
        // The null check comes before isShown because the success layout may not exist until the
        // reply has been handled.
        await(() -> screen.findViewById(R.id.layout_success) != null && screen.findViewById(R.id.layout_success).isShown());
        assertEquals("13900000077", text(screen.findViewById(R.id.layout_success), R.id.tv_phone));

        activity.onBackPressed();
        idle();
        assertNull(activity.findFragment(PhoneBindFragment.class));
        // Back closes the phone screen; the mine tab's row is refreshed asynchronously, so the new
        // number is polled for.
        await(() -> "13900000077".equals(text(mine.findViewById(R.id.layout_phone), R.id.tv_desp)));
    }

    @Test
    public void anEmailIsBoundWithACodeSentToIt() throws Exception {
        // A new number is used so the account starts with no email bound.
        signInANewNumber("13900000088", "Dana Wu");
        View mine = openMine();
        click(mine.findViewById(R.id.layout_email));
        View screen = activity.findFragment(EmailBindFragment.class).getView();
        type(screen.findViewById(R.id.bind_email_edittext), "dana@mail.example");
        // Counts taken before each click make awaitToast skip any earlier toast with the same
        // text.
        int toasts = ShadowToast.shownToastCount();
        click(screen.findViewById(R.id.tv_send_verify));
        assertEquals(activity.getString(R.string.email_verify_send_tip), awaitToast(toasts));
        type(screen.findViewById(R.id.verify_edittext), server.lastCode("dana@mail.example"));
        toasts = ShadowToast.shownToastCount();
        click(screen.findViewById(R.id.bt_bind));
        assertEquals(activity.getString(R.string.email_bind_success), awaitToast(toasts));
        idle();
        // A successful bind closes the email screen.
        assertNull(activity.findFragment(EmailBindFragment.class));
        await(() -> "dana@mail.example".equals(text(mine.findViewById(R.id.layout_email), R.id.tv_desp)));
    }

    @Test
    public void theRealNameIsSet() throws Exception {
        signInANewNumber("13900000099", "Evan Wu");
        View mine = openMine();
        // The name given at sign-in appears only after the mine tab's refresh, so it is polled
        // for.
        await(() -> "Evan Wu".equals(text(mine, R.id.tv_name)));
        click(mine.findViewById(R.id.tv_change_name));
        View screen = activity.findFragment(RealnameFragment.class).getView();
        // The edit field starts filled with the current name.
        assertEquals("Evan Wu", text(screen, R.id.realname_edittext));
        type(screen.findViewById(R.id.realname_edittext), "Evan Zhou");
        click(screen.findViewById(R.id.bt_save));
        // Saving closes the screen once the server has accepted the name; the mine tab's new name
        // arrives later still.
        await(() -> activity.findFragment(RealnameFragment.class) == null);
        await(() -> "Evan Zhou".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        logIn("alice@corp.example", "Alice2024");
        View mine = openMine();
        click(mine.findViewById(R.id.iv_header));
        HeaderImageFragment image = activity.findFragment(HeaderImageFragment.class);
        click(image.getView().findViewById(R.id.iv_right));
        // The dialog's tv_share_wb option starts the picture picker for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wb));

        // the picker (ImagePicker's stand-in) asks the system for a picture; the user picks one
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The intent that started the picker must name ImageGridActivity.
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The picker is built from that same intent and itself starts an activity; a 400×300
        // bitmap is returned to it under the "data" extra as that activity's result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // Receiving the picture makes the picker finish, which fills in its result code and
        // intent.
        assertTrue(picker.isFinishing());
        int toasts = ShadowToast.shownToastCount();
        // The picker's result is handed to the main activity as the answer to the original
        // request, which starts the upload.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(activity.getString(R.string.save_success), awaitToast(toasts));
        String avatar = LoginManager.getInstance().getLoginUserInfo().getAvatar();
        // Passing avatar as the message shows the actual path if the prefix check fails.
        assertTrue(avatar, avatar.startsWith("/upload/headImg/"));
        assertEquals("https://api.service.example" + avatar, image.url.get());
        MineFragment mineTab = main.findChildFragment(MineFragment.class);
        // The mine tab's path has "-headImg" before ".jpg": a path ending in "/a.jpg" becomes
        // "/a-headImg.jpg" on the same host as the screen's url.
        assertEquals("https://api.service.example" + avatar.replace(".jpg", "-headImg.jpg"), mineTab.headImgPath.get());
        // the server keeps the uploaded picture there
        HttpURLConnection uploaded = (HttpURLConnection) new URL(server.baseUrl() + avatar).openConnection();
        assertEquals(200, uploaded.getResponseCode());
        assertTrue(uploaded.getContentLength() > 0);
    }

    @Test
    public void thePasswordIsChangedAndTheNewOneSignsIn() throws Exception {
        logIn("13800000002", "Bob2024x");
        View form = openPasswordForm();
        int toasts = ShadowToast.shownToastCount();
        // The arguments are the old password, the new one and its repetition.
        changePassword(form, "Bob2024x", "Bob2025y", "Bob2025y");
        assertEquals(activity.getString(R.string.save_success), awaitToast(toasts));
        idle();
        // A successful change closes the password screen.
        assertNull(activity.findFragment(PswdFragment.class));

        LoginManager lm = LoginManager.getInstance();
        // The old password is now refused with the same code "11" that a wrong old password gets
        // below, and the new one is accepted.
        assertEquals("11", answer(l -> lm.loginSystemWithPhonePassword("13800000002", "Bob2024x", l)));
        assertEquals("ok", answer(l -> lm.loginSystemWithPhonePassword("13800000002", "Bob2025y", l)));
    }

    @Test
    public void aNewPasswordFollowsTheRulesAndNeedsTheRightOldOne() throws Exception {
        logIn("alice@corp.example", "Alice2024");
        View form = openPasswordForm();
        // 6 to 12 letters or digits, not the old one: refused on the screen
        changePassword(form, "Alice2024", "abc12", "abc12");
        // "abc12" is five characters, one short of the six the rule needs, so the screen refuses
        // it without a request.
        assertEquals(activity.getString(R.string.pswd_reg_tip), ShadowToast.getTextOfLatestToast());
        changePassword(form, "Alice2024", "Alice2024", "Alice2024");
        // A new password equal to the old one is refused on the screen.
        assertEquals(activity.getString(R.string.pswd_dif_error1), ShadowToast.getTextOfLatestToast());
        // a wrong old password: refused by the server
        int toasts = ShadowToast.shownToastCount();
        changePassword(form, "Alice2023", "Alice2025", "Alice2025");
        // The wrong old password passes the screen's checks; the server refuses it, so the toast
        // is awaited.
        assertEquals(ErrorcodeUtils.getErrorMsg(activity, "11"), awaitToast(toasts));

        assertTrue(activity.findFragment(PswdFragment.class).isVisible());
        // After both refusals the original password still signs in.
        assertEquals("ok", answer(l -> LoginManager.getInstance().loginSystemWithEmailPassword("alice@corp.example", "Alice2024", l)));
    }

    /** The main screen of the signed-in account, on its mine tab; the tab's view. */
    private View openMine() throws Exception {
        activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        main = activity.findFragment(MainFragment.class);
        // Screens.tab is called by its class name here, since the static imports do not include
        // it.
        Screens.tab(main, MainFragment.MINE);
        // what it shows now comes from these first refreshes, not from any that follow a change
        settle();
        return main.findChildFragment(MineFragment.class).getView();
    }

    private View openPasswordForm() throws Exception {
        click(openMine().findViewById(R.id.layout_reset_pswd));
        // The form lives in layout_change inside PswdFragment's view.
        return activity.findFragment(PswdFragment.class).getView().findViewById(R.id.layout_change);
    }

    private static void changePassword(View form, String old, String password, String again) {
        // As the layout names them, the old password goes into the field with id phone_edittext.
        type(form.findViewById(R.id.phone_edittext), old);
        type(form.findViewById(R.id.pswd_new_edittext), password);
        type(form.findViewById(R.id.pswd_new_confirm_edittext), again);
        click(form.findViewById(R.id.bt_finish));
    }

    /** A number new to the server signs in with a texted code and gives its name (a visitor). */
    private static void signInANewNumber(String phone, String name) throws Exception {
        LoginManager lm = LoginManager.getInstance();
        // Each step must report "ok", so a failure stops the test at the step that failed; the
        // captcha arguments are passed as fixed values.
        assertEquals("ok", answer(l -> lm.sendLoginMsg(phone, "captcha", "solved", l)));
        // The code is the one the server recorded for the number after the previous step.
        assertEquals("ok", answer(l -> lm.loginSystemWithPhoneCode(phone, server.lastCode(phone), l)));
        assertEquals("ok", answer(l -> lm.updateLoginUserRealName(name, l)));
    }
}
