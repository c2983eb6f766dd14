/*
 * Drives the real activity under Robolectric through each sign-in route against the server that
 * WithServer starts, and checks the outcome both on screen and in LoginManager. Each test opens
 * the login screen from Welcome with openLogin and fills fields by resource id. Where a texted
 * code is needed, textACode presses send, passes the captcha and reads the code the server last
 * issued for that phone. Success is judged by awaitTheMainScreenOf, which waits for MainFragment,
 * checks that the login and welcome fragments are gone and reads the name on the mine tab.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.awaitToast;
import static com.norveto.alvitra.ui.Screens.click;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.passCaptcha;
import static com.norveto.alvitra.ui.Screens.text;
import static com.norveto.alvitra.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in from the welcome screen: with a texted code (behind the captcha), with an email and
 * password, as a new number that first gives its name, and with a password reset by a texted code;
 * and what the login screen refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithServer {

    private MainFragmentationActivity activity;

    @Before
    public void openTheWelcomeScreen() {
        activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        // Lets pending main-thread work run, so the transaction that shows Welcome has finished
        // before its visibility is checked.
        idle();
        assertTrue(activity.findFragment(WelcomeFragment.class).isVisible());
    }

    @After
    public void forgetTheLogin() {
        // Drops whatever sign-in the test made, since every test here begins signed out on the
        // welcome screen that @Before asserts.
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void aTextedCodeSignsIn() throws Exception {
        View login = openLogin();
        type(login.findViewById(R.id.phone_edittext), "13800000001");
        // The phone is typed first so the send button asks for a code for that number; textACode
        // then returns the code the server issued to the same number.
        type(login.findViewById(R.id.login_sms_edittext), textACode(login.findViewById(R.id.tv_send_sms), "13800000001"));
        // The agreement box is ticked before submitting; without it the press only shows a toast,
        // as the last test shows.
        click(login.findViewById(R.id.login_agreement));
        click(login.findViewById(R.id.login_sms_button));
        awaitTheMainScreenOf("Alice Wang");
    }

    @Test
    public void anEmailAndPasswordSignIn() throws Exception {
        View login = openLogin();
        // Switches the login screen to its account and password form, whose account field takes an
        // email here and a phone number in the reset test.
        click(login.findViewById(R.id.login_go_account_login));
        type(login.findViewById(R.id.login_accountname_edittext), "alice@corp.example");
        type(login.findViewById(R.id.login_password_edittext), "Alice2024");
        click(login.findViewById(R.id.login_agreement));
        click(login.findViewById(R.id.login_submit_button));
        awaitTheMainScreenOf("Alice Wang");
    }

    @Test
    public void aNewNumberGivesItsNameBeforeTheMainScreen() throws Exception {
        // A number unlike the other tests' numbers: signing in with it leads to
        // FillInformationFragment before the main screen.
        View login = openLogin();
        type(login.findViewById(R.id.phone_edittext), "13900000001");
        type(login.findViewById(R.id.login_sms_edittext), textACode(login.findViewById(R.id.tv_send_sms), "13900000001"));
        click(login.findViewById(R.id.login_agreement));
        click(login.findViewById(R.id.login_sms_button));

        await(() -> activity.findFragment(FillInformationFragment.class) != null);
        // Runs pending work so the form's view is in place before its fields are typed into.
        idle();
        View form = activity.findFragment(FillInformationFragment.class).getView();
        type(form.findViewById(R.id.et_name), "Dana Wu");
        click(form.findViewById(R.id.btn_done));
        awaitTheMainScreenOf("Dana Wu");
        // Once the main screen has taken over, the name form is no longer in the activity.
        assertNull(activity.findFragment(FillInformationFragment.class));
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneSignsIn() throws Exception {
        View login = openLogin();
        // the link is on the password form
        click(login.findViewById(R.id.login_go_account_login));
        click(login.findViewById(R.id.login_forget));
        // The reset screen opens over the login screen, which stays in the activity; its earlier
        // view reference is reused after the reset.
        View forget = activity.findFragment(PswdForgetFragment.class).getView();
        type(forget.findViewById(R.id.phone_edittext), "13800000002");
        type(forget.findViewById(R.id.forget_sms_edittext), textACode(forget.findViewById(R.id.tv_send_sms), "13800000002"));
        click(forget.findViewById(R.id.bt_next));
        // The new-password fields appear only once the code is accepted, so the test waits for
        // layout_confirm before typing.
        await(() -> forget.findViewById(R.id.layout_confirm).isShown());
        type(forget.findViewById(R.id.forget_new_edittext), "Bobby2025");
        type(forget.findViewById(R.id.forget_confirm_edittext), "Bobby2025");
        // The toast count is read before the press, so awaitToast waits for a toast newer than
        // this baseline instead of matching an older one.
        int toasts = ShadowToast.shownToastCount();
        click(forget.findViewById(R.id.bt_finish));
        assertEquals(activity.getString(R.string.save_success), awaitToast(toasts));
        idle();
        assertNull(activity.findFragment(PswdForgetFragment.class));
        assertTrue(activity.findFragment(LoginFragment.class).isVisible());

        // After the reset, the account field takes the phone number, and the new password signs in
        // as that same account.
        type(login.findViewById(R.id.login_accountname_edittext), "13800000002");
        type(login.findViewById(R.id.login_password_edittext), "Bobby2025");
        click(login.findViewById(R.id.login_agreement));
        click(login.findViewById(R.id.login_submit_button));
        awaitTheMainScreenOf("Bob Li");
    }

    @Test
    public void noSignInWithoutTheAgreementNorWithAWrongCode() throws Exception {
        View login = openLogin();
        type(login.findViewById(R.id.phone_edittext), "13800000001");
        // Kept so that a wrong code can be built from it later.
        String code = textACode(login.findViewById(R.id.tv_send_sms), "13800000001");
        type(login.findViewById(R.id.login_sms_edittext), code);
        int toasts = ShadowToast.shownToastCount();
        // Pressed without ticking the agreement, so the expected toast is the privacy prompt.
        click(login.findViewById(R.id.login_sms_button));
        assertEquals(activity.getString(R.string.agree_privicy), awaitToast(toasts));

        // Swaps only the first digit for one it cannot already be: 482913 becomes 982913 and
        // 913570 becomes 013570. The result always differs from the real code and keeps its
        // length.
        type(login.findViewById(R.id.login_sms_edittext), (code.startsWith("9") ? "0" : "9") + code.substring(1));
        click(login.findViewById(R.id.login_agreement));
        toasts = ShadowToast.shownToastCount();
        click(login.findViewById(R.id.login_sms_button));
        // The expected text is whatever ErrorcodeUtils maps error code "12" to.
        assertEquals(ErrorcodeUtils.getErrorMsg(activity, "12"), awaitToast(toasts));
        idle();
        // neither press signed in (the first, had it gone out, would have been answered by now)
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(activity.findFragment(LoginFragment.class).isVisible());
        assertNull(activity.findFragment(MainFragment.class));
    }

    /** Welcome → login; the login screen's view. */
    private View openLogin() {
        // Presses Welcome's login button; the assert that follows fails the test if LoginFragment
        // is not shown right away.
        click(activity.findFragment(WelcomeFragment.class).getView().findViewById(R.id.bt_login));
        LoginFragment login = activity.findFragment(LoginFragment.class);
        assertTrue(login.isVisible());
        return login.getView();
    }

    /** Asks for a code (captcha first), waits until the app says it is sent, and reads the text message. */
    private String textACode(View send, String phone) throws Exception {
        click(send);
        // The baseline is taken after the send click and before passCaptcha, so the awaited toast
        // is the one that follows the captcha.
        int toasts = ShadowToast.shownToastCount();
        passCaptcha();
        assertEquals(activity.getString(R.string.login_sms_send_tip), awaitToast(toasts));
        // The code comes from the server's record for that phone, not from anything on screen.
        return server.lastCode(phone);
    }

    /** The main screen replaces the whole login way, and its mine tab shows who signed in. */
    private void awaitTheMainScreenOf(String name) throws Exception {
        // MainFragment may arrive only after the server answers, hence the wait; idle then lets
        // its transaction settle before visibility is checked.
        await(() -> activity.findFragment(MainFragment.class) != null);
        idle();
        MainFragment main = activity.findFragment(MainFragment.class);
        assertTrue(main.isVisible());
        assertNull(activity.findFragment(LoginFragment.class));
        assertNull(activity.findFragment(WelcomeFragment.class));
        // The signed-in name sits on the MINE tab, so that tab is selected first.
        Screens.tab(main, MainFragment.MINE);
        View mine = main.findChildFragment(MineFragment.class).getView();
        // The name can fill in after the tab shows, so the text is polled until it matches.
        await(() -> name.equals(text(mine, R.id.tv_name)));
    }
}
