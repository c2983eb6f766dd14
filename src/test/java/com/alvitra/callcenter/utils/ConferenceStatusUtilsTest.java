package com.alvitra.callcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alvitra.callcenter.entity.ConferenceStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The call's statistics reports as the presenter hands them on: a shared-content section without
 * video, and content counters that start again when sharing restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceStatusUtilsTest {

    private static final String MAIN = "\"main\":{\"audio\":{\"incoming\":{},\"outgoing\":{}},"
            + "\"video\":{\"incoming\":{},\"outgoing\":{}}}";

    private static String report(String content) {
        return "{" + MAIN + ",\"content\":" + content + "}";
    }

    @Test
    public void contentWithoutVideoAndASharingRestartAreParsed() {
        ConferenceStatusUtils utils = new ConferenceStatusUtils();
        assertNotNull(utils.parseInfo(report("{}")));

        utils.parseInfo(report("{\"video\":{\"incoming\":{\"packets_received\":1000,\"packets_lost\":10}}}"));
        // sharing stopped and started again: its counters begin at 0
        ConferenceStatusBean restarted = utils.parseInfo(
                report("{\"video\":{\"incoming\":{\"packets_received\":100,\"packets_lost\":50}}}"));
        assertEquals(50.0 / 150, restarted.getContentIncomingEntity().getPercentage_lost_recent(), 1e-9);
    }
}
