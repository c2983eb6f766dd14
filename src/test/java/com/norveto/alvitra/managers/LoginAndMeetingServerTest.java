package com.norveto.alvitra.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.util.DataRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Account and meeting jobs through the app's own HTTP code (LoginManager, DataRepository) against
 * the server stand-in, which the alvitra.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndMeetingServerTest extends WithServer {

    @Test
    public void loginWithThePasswordSucceedsAndAWrongOneIsRefused() throws Exception {
        LoginManager lm = LoginManager.getInstance();
        AtomicReference<String> result = new AtomicReference<>();
        // A wrong password reaches onFailed, and the test expects code "11".
        lm.loginSystemWithPhonePassword("13800000002", "wrong", listener(result));
        await(result);
        assertEquals("11", result.get());

        result.set(null);
        lm.loginSystemWithPhonePassword("13800000002", "Bob2024x", listener(result));
        await(result);
        assertEquals("ok", result.get());
        assertTrue(lm.isLogin());
        assertEquals("Bob Li", lm.getLoginUserInfo().getRealname());
    }

    @Test
    public void aCreatedMeetingIsShownAndCancelledOnce() throws Exception {
        AtomicReference<String> login = new AtomicReference<>();
        LoginManager.getInstance().loginSystemWithPhonePassword("13800000001", "Alice2024", listener(login));
        await(login);
        assertEquals("ok", login.get());

        // Times are in seconds. The meeting starts three days ahead (3 × 86400) and ends an hour
        // later (3600).
        long start = System.currentTimeMillis() / 1000 + 3 * 86400;
        AtomicReference<String> created = new AtomicReference<>();
        DataRepository.requestAppointment("Design review", start, start + 3600, "8001", null, null, body(created));
        await(created);
        JSONObject answer = new JSONObject(created.get());
        assertEquals("0", answer.getString("code"));
        // The created meeting's id, taken from data.id, drives the detail and cancel requests.
        String id = answer.getJSONObject("data").getString("id");

        DataRepository repository = new DataRepository();
        AtomicReference<String> detail = new AtomicReference<>();
        repository.requestConferenceDetail(id, body(detail));
        await(detail);
        JSONObject shown = new JSONObject(detail.get()).getJSONObject("data");
        assertEquals("Design review", shown.getString("title"));
        assertEquals("8001", shown.getString("vmrNum"));

        AtomicReference<String> cancelled = new AtomicReference<>();
        repository.requestCancelConference(id, body(cancelled));
        await(cancelled);
        assertEquals("0", new JSONObject(cancelled.get()).getString("code"));

        detail.set(null);
        repository.requestConferenceDetail(id, body(detail));
        await(detail);
        // Once cancelled, the detail shows status 0. A second cancel is answered with code "20"
        // instead of "0".
        assertEquals(0, new JSONObject(detail.get()).getJSONObject("data").getInt("status"));
        cancelled.set(null);
        repository.requestCancelConference(id, body(cancelled));
        await(cancelled);
        assertEquals("20", new JSONObject(cancelled.get()).getString("code"));
    }

    /**
     * Success becomes "ok" and failure becomes its code, so one reference carries either outcome.
     */
    private static LoginManager.LoginListener listener(AtomicReference<String> result) {
        return new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailed(String code) {
                result.set(code);
            }
        };
    }

    private static StringCallback body(AtomicReference<String> result) {
        return new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                result.set(s);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Storing the error ends the wait at once. The failure then shows up in the
                // assertion or in JSON parsing rather than as a timeout.
                result.set("error " + e);
            }
        };
    }

    /** Runs the main looper, where the HTTP callbacks are delivered, until the result is in (10 s at most). */
    private static void await(AtomicReference<String> result) throws Exception {
        // idle runs the tasks already posted to the main looper. The short sleep gives the HTTP
        // threads time to post their callbacks.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
