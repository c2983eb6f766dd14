/*
 * Inflates data-binding layouts through DataBindingUtil, sets models on the binding or on its
 * nested include bindings, and applies them at once with executePendingBindings. The views are
 * then read back by id. assertHeld checks that each generated binding field is the very view the
 * layout holds under that id. The plain Application in @Config replaces the manifest's application
 * class for these tests.
 */
package com.norveto.alvitra.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Data-binding layouts inflate through the app's mapper (DataBindingUtil -> the generated
 * android.databinding.DataBinderMapperImpl -> com.norveto.alvitra.DataBinderMapperImpl) and show
 * the values bound to them. A wrong root tag, binding tag, include, id or view type in a layout
 * makes the inflation throw or puts a value into the wrong view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh inflater bound to the
     * Robolectric application.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    /** The binding holds the very view that the layout has under this id. */
    private static void assertHeld(View root, int id, View held) {
        // Checked first because assertSame(null, null) would pass when both the field and the id
        // were missing.
        assertNotNull(held);
        assertSame(root.findViewById(id), held);
    }

    private static String text(View root, int id) {
        // A ClassCastException here means the id names a view that is not a TextView, and it fails
        // the test.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void aboutScreenShowsItsToolbarModel() {
        FragmentAboutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, null, false);
        // Shows the mapper chain returned the generated implementation rather than failing or
        // returning another binding.
        assertTrue(binding instanceof FragmentAboutBindingImpl);
        // The assertions below show which of its values reach which toolbar view.
        ToolbarModel model = new ToolbarModel(true, "About", "Check", 0, true, false, null);
        binding.toolbar.setModel(model);
        binding.executePendingBindings();

        View root = binding.getRoot();
        View toolbar = root.findViewById(R.id.toolbar);
        // The include's root carries the id toolbar in the outer layout, so the include kept its
        // id.
        assertSame(toolbar, binding.toolbar.getRoot());
        assertEquals("About", text(toolbar, R.id.tv_title));
        assertEquals("Check", text(toolbar, R.id.tv_right));
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, toolbar.findViewById(R.id.iv_right).getVisibility());
        assertHeld(root, R.id.tv_about_version, binding.tvAboutVersion);
        assertHeld(root, R.id.tv_about_privacy_policy, binding.tvAboutPrivacyPolicy);
        assertHeld(root, R.id.view8, binding.view8);

        // the model's change notifications reach the toolbar
        model.setTitle("About us");
        model.setShowRightText(false);
        binding.executePendingBindings();
        assertEquals("About us", text(toolbar, R.id.tv_title));
        assertEquals(View.GONE, toolbar.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void mineScreenBindsEachItemIntoItsOwnRow() {
        FragmentMineBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, null, false);
        // The three rows share the same item layout. According to the assertions, the last
        // argument shows iv_right when true and hides it (GONE) when false.
        binding.layoutPhone.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_phone, "Phone", "+1 555 0100", true));
        binding.layoutEmail.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_email, "Email", "ann@example.org", false));
        binding.layoutSetting.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_setting, "Settings", "", true));
        binding.executePendingBindings();

        View root = binding.getRoot();
        // MineFragment tells the rows apart by these ids
        View phone = root.findViewById(R.id.layout_phone);
        View email = root.findViewById(R.id.layout_email);
        assertSame(phone, binding.layoutPhone.getRoot());
        assertSame(email, binding.layoutEmail.getRoot());
        assertSame(root.findViewById(R.id.layout_setting), binding.layoutSetting.getRoot());
        // Every row repeats tv_title and tv_desp, so each lookup starts from that row's root. A
        // search from the layout root would only find the first row.
        assertEquals("Phone", text(phone, R.id.tv_title));
        assertEquals("+1 555 0100", text(phone, R.id.tv_desp));
        assertEquals("Email", text(email, R.id.tv_title));
        assertEquals("ann@example.org", text(email, R.id.tv_desp));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.GONE, email.findViewById(R.id.iv_right).getVisibility());
        assertEquals("Settings", text(binding.layoutSetting.getRoot(), R.id.tv_title));
        assertHeld(root, R.id.iv_header, binding.ivHeader);
        assertHeld(root, R.id.tv_name, binding.tvName);
    }

    @Test
    public void enterMeetingItemShowsEachWayToEnterInItsOwnView() {
        // Every field has a value distinct from the others, so text swapped between two views
        // shows up as a mismatch.
        ConferenceDetailEnterModel enter = new ConferenceDetailEnterModel();
        enter.meetingAddress = "https://meet.example/1001";
        enter.meetingNumber = "1001";
        enter.meetingPassword = "4321";
        enter.hardwareAddress = "10.0.0.1##1001";
        enter.hardwarePassword = "8765";
        enter.phoneNumberInner = "8001";
        enter.phoneNumberOuter = "+1 555 0100";
        enter.phoneNumberVmr = "1001#";
        enter.phoneNumberVmrPassword = "4321#";

        ConferenceDetailInfoEnterMeetingItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.conference_detail_info_enter_meeting_item, null, false);
        // the variable id the conference detail list binds its items with
        assertTrue(binding.setVariable(BR.conferenceDetailEnterMeetingViewModel,
                new ConferenceDetailEnterMeetingViewModel(enter)));
        binding.executePendingBindings();

        View root = binding.getRoot();
        assertEquals("https://meet.example/1001", text(root, R.id.other_enter_meeting_browser_address));
        assertEquals("1001", text(root, R.id.other_enter_meeting_browser_meeting_no));
        assertEquals("4321", text(root, R.id.other_enter_meeting_browser_meeting_password));
        assertEquals("10.0.0.1##1001", text(root, R.id.other_enter_meeting_hardware_address));
        assertEquals("8765", text(root, R.id.other_enter_meeting_hardware_password));
        assertEquals("8001", text(root, R.id.other_enter_meeting_phone_no_inner));
        assertEquals("+1 555 0100", text(root, R.id.other_enter_meeting_phone_no_outer));
        assertEquals("1001#", text(root, R.id.other_enter_meeting_phone_vmr));
        assertEquals("4321#", text(root, R.id.other_enter_meeting_phone_vmr_password));
        // The title and divider are only checked for being held by the binding, not for their
        // content.
        assertHeld(root, R.id.other_enter_meeting_title, binding.otherEnterMeetingTitle);
        assertHeld(root, R.id.top_divider, binding.topDivider);
    }
}
