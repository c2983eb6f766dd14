/*
 * Walks one user from a signed-out main activity through the sign-in form and then into the
 * feedback form, checking which fields are shown or enabled at each step. It signs in through the
 * form's own submit button, not through LoginManager directly, and waits for the main fragment. It
 * uses its own idle and await helpers, and an after-test hook clears the login so that later tests
 * start signed out.
 */
package com.norveto.alvitra.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.view.BottomBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The forms' first states as the code expects them: the sign-in screen opens on the SMS form and
 * its switch shows the password form, with which the user signs in; the feedback screen keeps its
 * suggestion box closed and its submit disabled until text is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndFeedbackFormsTest extends WithServer {

    @After
    public void forgetTheLogin() {
        // Clears the session that the form's sign-in left in the LoginManager singleton.
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void theSignInSwitchShowsTheOtherFormAndFeedbackSubmitWaitsForText() throws Exception {
        // Built signed out, so the login button is there and opens the LoginFragment.
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.bt_login).performClick();
        idle();
        View login = activity.findFragment(LoginFragment.class).getView();
        View phone = login.findViewById(R.id.phone_edittext), account = login.findViewById(R.id.login_accountname_edittext);
        assertTrue(phone.isShown());
        assertFalse(account.isShown());

        // The switch hides the phone field and shows the account field; both views are checked
        // without idling the looper.
        login.findViewById(R.id.login_go_account_login).performClick();
        assertTrue(account.isShown());
        assertFalse(phone.isShown());
        ((EditText) account).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("Alice2024");
        ((CheckBox) login.findViewById(R.id.login_agreement)).setChecked(true);
        // The agreement box is ticked first; the test then waits for the main fragment, since the
        // sign-in answer comes from another thread.
        login.findViewById(R.id.login_submit_button).performClick();
        await(() -> activity.findFragment(MainFragment.class) != null);
        idle();

        MainFragment main = activity.findFragment(MainFragment.class);
        ((BottomBar) main.getView().findViewById(R.id.bottomBar)).getChildAt(MainFragment.MINE).performClick();
        idle();
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_setting).performClick();
        idle();
        activity.findFragment(SettingFragment.class).getView().findViewById(R.id.layout_feedback).performClick();
        idle();
        View feedback = activity.findFragment(FeedbackFragment.class).getView();
        View suggestBox = feedback.findViewById(R.id.suggest_container), submit = feedback.findViewById(R.id.submit_button);
        // The suggestion box stays hidden until its row is clicked.
        assertFalse(suggestBox.isShown());
        feedback.findViewById(R.id.layout_suggest).performClick();
        assertTrue(suggestBox.isShown());
        // Submit stays disabled while the suggestion text is empty.
        assertFalse(submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.input_edittext)).setText("The share text is fine now");
        // Checked straight after setText, without idling the looper.
        assertTrue(submit.isEnabled());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's other threads answer; 10 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline runs on wall-clock time: 10000 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Unlike the Screens helper, this runs only the main-looper tasks already due and does
            // not move the looper's clock forward.
            idle();
            Thread.sleep(20);
        }
    }
}
