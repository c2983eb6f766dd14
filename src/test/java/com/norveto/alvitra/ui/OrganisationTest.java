/*
 * Robolectric tests of the mine tab's organisation screens, run against a stub server whose JSON
 * state each test edits through server.change to set up its case. Before each test the server is
 * restarted on its old port from the seed and given a second organisation. The tests then sign in,
 * open the main activity, follow the screens by clicking views, and poll for network results with
 * await. Results are read both from the views and from LoginManager's user info. The verifyEmail
 * helper, the row helper and the user lookup shorten the email flow, list-row access and
 * server-state edits.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.logIn;
import static com.norveto.alvitra.ui.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okhttputils.OkHttpUtils;
import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Dispatcher;

/**
 * The organisation jobs of the mine tab: joining one by an email code (and by the real name it
 * asks for), switching between the account's organisations, and the sign-out that follows when
 * the account's role changes on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest extends WithServer {

    /**
     * Set by openTheMainScreen, which every test calls itself, directly or through
     * openTheOrganisationScreenAs.
     */
    private MainFragmentationActivity activity;
    private MainFragment main;

    /** Each test changes accounts on the server: it starts from the seed again, on the same port. */
    @Before
    public void freshServerWithASecondOrganisation() throws Exception {
        // The port is read before stop() so that the restarted server can listen on that same
        // port.
        int port = server.port();
        server.stop();
        // Reassigns the inherited server field, so that server.change, lastCode and the helpers
        // below all reach the new instance.
        server = StubServer.start(port);
        // The added organisation has no staff or terminals and only a root department; its
        // emailDomain is the domain the join tests verify. The single-quoted JSON is accepted
        // because JsonParser.parseString parses leniently.
        server.change(state -> state.getAsJsonArray("organisations").add(JsonParser.parseString(
                "{'orgId': '2', 'orgName': 'Partner Labs', 'emailDomain': 'partner.example', 'staff': [], 'terminals': [],"
                        + " 'departments': [{'id': '0', 'name': 'Partner Labs', 'parentId': '', 'sortIndex': 0}]}")));
    }

    @After
    public void forgetTheLogin() {
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void anEmailVerifiedByItsCodeJoinsTheOrganisationOfItsDomain() throws Exception {
        // Signs in as the second seeded account, which has no membership in the added
        // organisation.
        openTheOrganisationScreenAs("13800000002", "Bob2024x");
        TextView title = verifyEmail("bob@partner.example");
        // The selection screen offers exactly one organisation, the one whose domain matches the
        // verified email.
        assertEquals("Partner Labs", title.getText().toString());

        // Confirming sends the join request; the result screen appears only after the reply
        // arrives, hence the await before its finish button is clicked.
        activity.findViewById(R.id.btn_operation_selection_one_item_confirm).performClick();
        await(() -> activity.findFragment(OperationVerifyResultFragment.class) != null);
        idle();
        activity.findViewById(R.id.btn_operation_verify_result_finish).performClick();
        idle();

        assertTrue(main.isVisible());
        assertNull(activity.findFragment(OperationMineFragment.class));
        // the account's organisation is the new one, on the server and on the mine tab
        assertEquals("Partner Labs", LoginManager.getInstance().getLoginUserInfo().getOrgName());
        // The same organisation name must reach both the stored user info and the mine tab's row.
        assertEquals("Partner Labs", mineRow(R.id.layout_my_operation));
    }

    @Test
    public void anAccountWithoutARealNameGivesItToJoin() throws Exception {
        openTheOrganisationScreenAs("13800000001", "Alice2024");
        // The name is removed only after the screen is open, so it is the join request itself that
        // finds the real name missing and leads to the name form.
        server.change(state -> user(state, "13800000001").remove("realname"));
        verifyEmail("alice@partner.example");
        activity.findViewById(R.id.btn_operation_selection_one_item_confirm).performClick();
        await(() -> activity.findFragment(OperationRealNameFragment.class) != null);
        idle();

        View confirm = activity.findViewById(R.id.btn_operation_real_name_confirm);
        EditText name = activity.findViewById(R.id.et_operation_real_name);
        // A name of spaces only is refused on the screen with a toast, synchronously, so no await
        // is needed before reading it.
        name.setText("  ");
        confirm.performClick();
        assertEquals(activity.getString(R.string.realname_tip), ShadowToast.getTextOfLatestToast());
        name.setText("Alice Wang");
        confirm.performClick();
        await(() -> activity.findFragment(OperationVerifyResultFragment.class) != null);

        assertEquals("Alice Wang", LoginManager.getInstance().getLoginUserInfo().getRealname());
        assertEquals("Partner Labs", LoginManager.getInstance().getLoginUserInfo().getOrgName());
    }

    @Test
    public void aWrongEmailOrCodeKeepsTheUserOnItsForm() throws Exception {
        openTheOrganisationScreenAs("13800000002", "Bob2024x");
        activity.findViewById(R.id.btn_operation_mine_verify).performClick();
        idle();
        View next = activity.findViewById(R.id.btn_operation_email_next);
        EditText email = activity.findViewById(R.id.et_operation_email);
        email.setText("bob@partner");
        // An address with no dot in its domain keeps the next button disabled, without any request
        // being sent.
        assertFalse(next.isEnabled());
        // no organisation uses this domain: the form says so and stays
        email.setText("bob@elsewhere.example");
        next.performClick();
        // The error line appears only after the server answers, so the test polls for it; the code
        // screen must not have been pushed.
        await(() -> activity.findViewById(R.id.tv_operation_email_error).getVisibility() == View.VISIBLE);
        assertNull(activity.findFragment(OperationEmailVerifyFragment.class));

        email.setText("bob@partner.example");
        next.performClick();
        // The server records the last code sent to each address; the send is asynchronous, so the
        // test polls until one exists.
        await(() -> server.lastCode("bob@partner.example") != null);
        String code = server.lastCode("bob@partner.example");
        ((EditText) activity.findViewById(R.id.et_operation_email_code)).setText((code.startsWith("9") ? "0" : "9") + code.substring(1));
        activity.findViewById(R.id.btn_operation_email_verify).performClick();
        // The expected toast is the text that ErrorcodeUtils maps error code "12" to for this
        // activity.
        String wrongCode = ErrorcodeUtils.getErrorMsg(activity, "12");
        await(() -> ShadowToast.showedToast(wrongCode));
        assertNull(activity.findFragment(OperationSelectionFragment.class));
        // After the refusal no selection screen opens, and the code form stays visible.
        assertTrue(activity.findFragment(OperationEmailVerifyFragment.class).isVisible());
    }

    @Test
    public void switchingToAnotherOfTheAccountsOrganisationsKeepsTheUserSignedIn() throws Exception {
        // The second membership is added before login, with selected set to 0, so the list shows
        // two rows and the first one is still marked.
        server.change(state -> user(state, "13800000001").getAsJsonArray("memberships")
                .add(JsonParser.parseString("{'id': '503', 'orgId': '2', 'selected': 0}")));
        openTheOrganisationScreenAs("13800000001", "Alice2024");
        RecyclerView list = activity.findViewById(R.id.rv_operation_mine_list);
        // Polls until both memberships are bound before rows are read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View partner = row(list, 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_operation_mine_item_selected).getVisibility());

        partner.performClick();
        // The click asks for confirmation in a dialog; its ok button sends the switch.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.custom_dialog_ok_button).performClick();
        // row is called afresh on each poll because rebinding may change which view holds position
        // 1.
        await(() -> row(list, 1).findViewById(R.id.tv_operation_mine_item_selected).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_operation_mine_item_selected).getVisibility());
        assertEquals("Partner Labs", LoginManager.getInstance().getLoginUserInfo().getOrgName());
        // the role is the same (a member), so no notice signs the user out
        idle();
        // idle() runs any pending work first, so a sign-out queued by the switch would already
        // show here.
        assertTrue(LoginManager.getInstance().isLogin());
        assertTrue(activity.findFragment(OperationMineFragment.class).isVisible());
    }

    @Test
    public void aRoleChangedOnTheServerSignsTheUserOutWithANotice() throws Exception {
        // This test signs in and opens the main screen directly, without going to the organisation
        // screen.
        logIn("13800000001", "Alice2024");
        openTheMainScreen();
        // the organisation takes the account off its members: it is a visitor now
        server.change(state -> user(state, "13800000001").add("memberships", new JsonArray()));

        // The notice is waited for after the mine tab is selected.
        tab(main, MainFragment.MINE);
        String message = activity.getString(R.string.role_change_message);
        // The first clause makes sure the latest dialog has a message view before the cast and
        // text comparison in the second clause.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_textview) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_textview)).getText().toString()));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.custom_dialog_ok_button).performClick();
        idle();

        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(activity.findFragment(MainFragment.class));
        // Confirming the notice ends the login, drops MainFragment and shows the welcome screen.
        assertTrue(activity.findFragment(WelcomeFragment.class).isVisible());
    }

    /** Opens the main screen and stays on it for a second (it refreshes the account after 200 ms). */
    private void openTheMainScreen() {
        activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        // idleFor moves the main looper's clock on by one second and runs every task that falls
        // due within it, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main = activity.findFragment(MainFragment.class);
    }

    /** Logs in, then mine tab → my organisation. */
    private void openTheOrganisationScreenAs(String phone, String password) throws Exception {
        logIn(phone, password);
        openTheMainScreen();
        tab(main, MainFragment.MINE);
        // Opens the organisation screen from its row on the mine tab.
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_my_operation).performClick();
        idle();
        assertTrue(activity.findFragment(OperationMineFragment.class).isVisible());
        // the screens load the directory and the account first: a contacts sync started before
        // those loads end would be taken over by the contacts tab's own
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Polls until OkHttp has no running calls and the main looper has nothing left to run.
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** "Verify" → the email → the code the server sent to it; returns the title of the one organisation offered. */
    private TextView verifyEmail(String email) throws Exception {
        activity.findViewById(R.id.btn_operation_mine_verify).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_operation_email)).setText(email);
        // The next click checks the domain on the server; the code screen is pushed only if an
        // organisation matches it.
        activity.findViewById(R.id.btn_operation_email_next).performClick();
        await(() -> activity.findFragment(OperationEmailVerifyFragment.class) != null);
        await(() -> server.lastCode(email) != null);
        idle();
        ((EditText) activity.findViewById(R.id.et_operation_email_code)).setText(server.lastCode(email));
        activity.findViewById(R.id.btn_operation_email_verify).performClick();
        await(() -> activity.findFragment(OperationSelectionFragment.class) != null);
        idle();
        // The selection screen has loaded once OperationSelectionFragment is present, so the title
        // view found here holds the offered organisation's name.
        return activity.findViewById(R.id.tv_operation_selection_one_item_title);
    }

    private String mineRow(int row) {
        View item = main.findChildFragment(MineFragment.class).getView().findViewById(row);
        // Returns the description line of the given row on the mine tab, for example the current
        // organisation's name under layout_my_operation.
        return ((TextView) item.findViewById(R.id.tv_desp)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured 1080 pixels wide exactly and at most 1920 high, then laid out, so
        // that rows get view holders; a position that does not fit in that height would have no
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject user(JsonObject state, String phone) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            // Searches the users array for the account with this phone; the element returned is
            // the object inside state itself, so changes made to it inside server.change alter
            // that state.
            if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) return u.getAsJsonObject();
        }
        // An unknown phone fails the test and names the phone that was not found.
        throw new AssertionError("no account " + phone);
    }
}
