/*
 * Starts MainModelActivity directly with the extras the in-call screen passes, under a plain
 * Application in place of the app's own. launch builds the activity from one fixed participant
 * list and one saved scheme. One test reads the settings and tiles the screen shows; the other
 * presses save and reads the extras of the result intent.
 */
package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norveto.alvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The layout screen as the in-call screen opens it: the extras it passes are shown, and saving
 * hands the chosen scheme back under result code 1100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainModelActivityTest {

    // Ann and Bob send video; Cid is audio only and is left out of the choice.
    private static final String PARTICIPANTS = "["
            + "{\"uuid\":\"a\",\"displayName\":\"Ann\",\"isVideoCall\":\"YES\"},"
            + "{\"uuid\":\"b\",\"displayName\":\"Bob\",\"isVideoCall\":\"YES\"},"
            + "{\"uuid\":\"c\",\"displayName\":\"Cid\",\"isVideoCall\":\"NO\"}]";
    // The scheme saved last time: custom, no polling, 20 s, Ann on the main venue, Bob checked.
    private static final String SCHEME = "{\"ifAuto\":false,\"allPolling\":false,\"fixedPolling\":false,"
            + "\"timer\":20,\"mainList\":[{\"uuid\":\"a\"}],\"checkedList\":[{\"uuid\":\"b\"}]}";

    /**
     * Extras: layout "1:0", switch_checked true and display_self false. The first test maps each
     * of these to its label, and the save test expects them back unchanged.
     */
    private MainModelActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainModelActivity.class)
                .putExtra("participants_json", PARTICIPANTS)
                .putExtra("mainscreen_json", SCHEME)
                .putExtra("layout", "1:0")
                .putExtra("switch_checked", true)
                .putExtra("display_self", false);
        ActivityController<MainModelActivity> controller = Robolectric.buildActivity(MainModelActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Throws if root has no view with that id, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLayoutPassedIn() {
        MainModelActivity activity = launch();
        View root = activity.getWindow().getDecorView();

        // Layout "1:0" shows as layout_control_1, ifAuto false as custom, both polling flags false
        // as polling_none, and timer 20 as "20" followed by the seconds unit.
        assertEquals(activity.getString(R.string.layout_control_1), text(root, R.id.main_layout_setting));
        assertEquals(activity.getString(R.string.custom), text(root, R.id.main_screen_setting));
        assertEquals(activity.getString(R.string.polling_none), text(root, R.id.main_polling_setting));
        assertEquals("20" + activity.getString(R.string.second), text(root, R.id.main_polling_interval_setting));
        // switch_checked true shows display, and display_self false shows hide.
        assertEquals(activity.getString(R.string.display), text(root, R.id.main_other_meeting_setting));
        assertEquals(activity.getString(R.string.hide), text(root, R.id.display_self_setting));
        // Ann stands on the main venue tile, Bob on the main screen tile.
        assertEquals("Ann", text(activity.findViewById(R.id.parallel_view_first), R.id.tv_name));
        assertEquals("Bob", text(activity.findViewById(R.id.main_view_first), R.id.tv_name));
    }

    @Test
    public void savingReturns1100WithTheScheme() {
        MainModelActivity activity = launch();

        // Save is the toolbar's right button, and it finishes the activity with a result.
        activity.findViewById(R.id.toolbar).findViewById(R.id.tv_right).performClick();

        assertTrue(activity.isFinishing());
        // The result code is 1100 rather than RESULT_OK.
        assertEquals(1100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1:0", result.getStringExtra("intent_param_main_model_layout"));
        // mainlist keeps Ann ("a") and checkedlist keeps Bob ("b"), as in the saved scheme.
        assertTrue(result.getStringExtra("intent_param_main_model_mainlist").contains("\"uuid\":\"a\""));
        assertTrue(result.getStringExtra("intent_param_main_model_checkedlist").contains("\"uuid\":\"b\""));
        // Cid ("c") must not be in mainlist because he sends no video.
        assertFalse(result.getStringExtra("intent_param_main_model_mainlist").contains("\"uuid\":\"c\""));
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertTrue(result.getBooleanExtra("intent_param_main_model_switch_checked", false));
        assertFalse(result.getBooleanExtra("intent_param_main_model_display_self", true));
        // The whole scheme comes back as JSON that still holds the 20-second timer.
        assertTrue(result.getStringExtra("intent_param_main_model_json").contains("\"timer\":20"));
    }
}
