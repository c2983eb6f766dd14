package com.norveto.alvitra.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norveto.alvitra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The error code the server sends as a string ("code" of {code, msg, data}) and the message the
 * screens toast for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorcodeUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    private String msg(String code) {
        return ErrorcodeUtils.getErrorMsg(activity, code);
    }

    @Test
    public void aKnownCodeGetsItsOwnMessage() {
        assertEquals(activity.getString(R.string.errorcode_34), msg("34"));
        assertEquals(activity.getString(R.string.errorcode_4001), msg("4001"));
        assertEquals(activity.getString(R.string.errorcode_5005), msg("5005"));
        assertEquals(activity.getString(R.string.errorcode_999), msg("999"));
    }

    @Test
    public void codesWithoutAMessageOfTheirOwnShareOne() {
        assertEquals(activity.getString(R.string.errorcode_9998), msg("4002"));
        assertEquals(activity.getString(R.string.errorcode_9998), msg("5004"));
        // the recording (6xxx) and live (7xxx) ranges
        assertEquals(activity.getString(R.string.start_rec_failed), msg("6001"));
        assertEquals(activity.getString(R.string.request_failed), msg("6005"));
        assertEquals(activity.getString(R.string.request_live_no_permission), msg("7007"));
    }

    @Test
    public void anyOtherCodeGetsTheDefaultMessage() {
        String fallback = activity.getString(R.string.errorcode_9999);
        assertEquals(fallback, msg("12345"));
        // LoginManager's network failure, and codes that are no number at all
        assertEquals(fallback, msg("-999"));
        assertEquals(fallback, msg(""));
        assertEquals(fallback, msg(null));
        assertEquals(fallback, msg("abc"));
    }
}
