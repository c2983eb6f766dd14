/*
 * Maps the app's data-binding layout resource ids to the binding classes that wrap an inflated
 * view, and answers the reverse lookups the binding library needs. A resource id is first turned
 * into an internal number from 1 to 57 through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder sends
 * it to one of two switch methods: numbers 1 to 50 go to the first and 51 to 57 to the second. The
 * chosen case checks that the root view's tag is the exact "layout/<name>_0" string expected for
 * that layout, then constructs the matching binding with the component and view. getLayoutId turns
 * such a tag back into a resource id, and convertBrIdToString turns a numeric binding-variable id
 * into its name; both read static tables held in nested classes. collectDependencies returns two
 * further mappers as this one's dependencies, and every table is filled once in a static block and
 * only read afterwards.
 */
package com.norveto.alvitra;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.databinding.ActivityMainModelBindingImpl;
import com.norveto.alvitra.databinding.AppointmentContentItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.ConferenceAttendeeAddItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceAttendeeItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailAttendItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoDetailItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoEnterMeetingItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailInfoMemberItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailOtherItemBindingImpl;
import com.norveto.alvitra.databinding.ConferenceDetailTitleItemBindingImpl;
import com.norveto.alvitra.databinding.ContactDepRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactDetailItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteDepRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteStaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteTerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactInviteTerminalsRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactOperationSelectionBindingImpl;
import com.norveto.alvitra.databinding.ContactOperationSelectionItemBindingImpl;
import com.norveto.alvitra.databinding.ContactRecyclerItemFooterBindingImpl;
import com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactStaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactTerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactTerminalsRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ContactsSelectFragmentBindingImpl;
import com.norveto.alvitra.databinding.FragmentAboutBindingImpl;
import com.norveto.alvitra.databinding.FragmentBindEmailBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceAttendeeBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceClientBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceDetailBindingImpl;
import com.norveto.alvitra.databinding.FragmentConferenceWebBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactDetailBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentContactsSearchBindingImpl;
import com.norveto.alvitra.databinding.FragmentDepContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentFillInfoBindingImpl;
import com.norveto.alvitra.databinding.FragmentHistoryBindingImpl;
import com.norveto.alvitra.databinding.FragmentHomeBindingImpl;
import com.norveto.alvitra.databinding.FragmentImageBindingImpl;
import com.norveto.alvitra.databinding.FragmentInviteContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentLoginBindingImpl;
import com.norveto.alvitra.databinding.FragmentLoginHomeBindingImpl;
import com.norveto.alvitra.databinding.FragmentMeetingControlBindingImpl;
import com.norveto.alvitra.databinding.FragmentMineBindingImpl;
import com.norveto.alvitra.databinding.FragmentOperationMineBindingImpl;
import com.norveto.alvitra.databinding.FragmentOperationVerifyResultBindingImpl;
import com.norveto.alvitra.databinding.FragmentTerminalContactsBindingImpl;
import com.norveto.alvitra.databinding.FragmentTranslateControlBindingImpl;
import com.norveto.alvitra.databinding.FragmentWebviewBindingImpl;
import com.norveto.alvitra.databinding.FragmentWelcomeBindingImpl;
import com.norveto.alvitra.databinding.MineItemLayoutBindingImpl;
import com.norveto.alvitra.databinding.OperationVerifyStartBindingImpl;
import com.norveto.alvitra.databinding.StaffRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.TerminalRecyclerItemBindingImpl;
import com.norveto.alvitra.databinding.ToolbarBindingImpl;
import com.norveto.alvitra.databinding.VideoInviteInfoLayoutBindingImpl;
import com.norveto.alvitra.databinding.WelcomeItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the lookup methods of the library's DataBinderMapper. It declares no instance fields,
 * so all instances read the same static tables and behave alike.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

    /**
     * Internal numbers are contiguous from 1 and follow the alphabetical order of the layout
     * names. 0 is left unused because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder reads 0 as "not mapped". Adding a layout means giving it the next number, a
     * lookup entry, a switch case in the right group and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYMAINMODEL = 1;

    private static final int LAYOUT_APPOINTMENTCONTENTITEMLAYOUT = 2;

    private static final int LAYOUT_CONFERENCEATTENDEEADDITEM = 3;

    private static final int LAYOUT_CONFERENCEATTENDEEITEM = 4;

    private static final int LAYOUT_CONFERENCEDETAILATTENDITEM = 5;

    private static final int LAYOUT_CONFERENCEDETAILINFO = 6;

    private static final int LAYOUT_CONFERENCEDETAILINFODETAILITEM = 7;

    private static final int LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM = 8;

    private static final int LAYOUT_CONFERENCEDETAILINFOMEMBERITEM = 9;

    private static final int LAYOUT_CONFERENCEDETAILOTHERITEM = 10;

    private static final int LAYOUT_CONFERENCEDETAILTITLEITEM = 11;

    private static final int LAYOUT_CONTACTDEPRECYCLERITEM = 12;

    private static final int LAYOUT_CONTACTDETAILITEMLAYOUT = 13;

    private static final int LAYOUT_CONTACTINVITEDEPRECYCLERITEM = 14;

    private static final int LAYOUT_CONTACTINVITESTAFFRECYCLERITEM = 15;

    private static final int LAYOUT_CONTACTINVITETERMINALRECYCLERITEM = 16;

    private static final int LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM = 17;

    private static final int LAYOUT_CONTACTOPERATIONSELECTION = 18;

    private static final int LAYOUT_CONTACTOPERATIONSELECTIONITEM = 19;

    private static final int LAYOUT_CONTACTRECYCLERITEMFOOTER = 20;

    private static final int LAYOUT_CONTACTSELECTIMGRECYCLERITEM = 21;

    private static final int LAYOUT_CONTACTSTAFFRECYCLERITEM = 22;

    private static final int LAYOUT_CONTACTTERMINALRECYCLERITEM = 23;

    private static final int LAYOUT_CONTACTTERMINALSRECYCLERITEM = 24;

    private static final int LAYOUT_CONTACTSSELECTFRAGMENT = 25;

    private static final int LAYOUT_FRAGMENTABOUT = 26;

    private static final int LAYOUT_FRAGMENTBINDEMAIL = 27;

    private static final int LAYOUT_FRAGMENTCONFERENCEATTENDEE = 28;

    private static final int LAYOUT_FRAGMENTCONFERENCECLIENT = 29;

    private static final int LAYOUT_FRAGMENTCONFERENCEDETAIL = 30;

    private static final int LAYOUT_FRAGMENTCONFERENCEWEB = 31;

    private static final int LAYOUT_FRAGMENTCONTACTDETAIL = 32;

    private static final int LAYOUT_FRAGMENTCONTACTS = 33;

    private static final int LAYOUT_FRAGMENTCONTACTSSEARCH = 34;

    private static final int LAYOUT_FRAGMENTDEPCONTACTS = 35;

    private static final int LAYOUT_FRAGMENTFILLINFO = 36;

    private static final int LAYOUT_FRAGMENTHISTORY = 37;

    private static final int LAYOUT_FRAGMENTHOME = 38;

    private static final int LAYOUT_FRAGMENTIMAGE = 39;

    private static final int LAYOUT_FRAGMENTINVITECONTACTS = 40;

    private static final int LAYOUT_FRAGMENTLOGIN = 41;

    private static final int LAYOUT_FRAGMENTLOGINHOME = 42;

    private static final int LAYOUT_FRAGMENTMEETINGCONTROL = 43;

    private static final int LAYOUT_FRAGMENTMINE = 44;

    private static final int LAYOUT_FRAGMENTOPERATIONMINE = 45;

    private static final int LAYOUT_FRAGMENTOPERATIONVERIFYRESULT = 46;

    private static final int LAYOUT_FRAGMENTTERMINALCONTACTS = 47;

    private static final int LAYOUT_FRAGMENTTRANSLATECONTROL = 48;

    private static final int LAYOUT_FRAGMENTWEBVIEW = 49;

    /**
     * 50 is the last number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0 in
     * integer division.
     */
    private static final int LAYOUT_FRAGMENTWELCOME = 50;

    /**
     * 51 is the first number routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
     */
    private static final int LAYOUT_MINEITEMLAYOUT = 51;

    private static final int LAYOUT_OPERATIONVERIFYSTART = 52;

    private static final int LAYOUT_STAFFRECYCLERITEM = 53;

    private static final int LAYOUT_TERMINALRECYCLERITEM = 54;

    private static final int LAYOUT_TOOLBAR = 55;

    private static final int LAYOUT_VIDEOINVITEINFOLAYOUT = 56;

    /**
     * 57 is the highest internal number and also the initial capacity of both layout tables. (57 -
     * 1) / 50 = 1 in integer division, so it falls in the second group.
     */
    private static final int LAYOUT_WELCOMEITEM = 57;

    /**
     * Keys are R.layout resource ids and values are the internal numbers above. SparseIntArray
     * stores int keys without boxing, and any id not put here reads back as 0.
     */
    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(57);

    static {
        // Runs once, when the class is initialised and so before any getDataBinder call. Each of
        // the 57 layouts gets one entry and each internal number is used once, so the mapping is
        // one-to-one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_model, LAYOUT_ACTIVITYMAINMODEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_content_item_layout, LAYOUT_APPOINTMENTCONTENTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_attendee_add_item, LAYOUT_CONFERENCEATTENDEEADDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_attendee_item, LAYOUT_CONFERENCEATTENDEEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_attend_item, LAYOUT_CONFERENCEDETAILATTENDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info, LAYOUT_CONFERENCEDETAILINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_detail_item, LAYOUT_CONFERENCEDETAILINFODETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_enter_meeting_item, LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_info_member_item, LAYOUT_CONFERENCEDETAILINFOMEMBERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_other_item, LAYOUT_CONFERENCEDETAILOTHERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_detail_title_item, LAYOUT_CONFERENCEDETAILTITLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_dep_recycler_item, LAYOUT_CONTACTDEPRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_detail_item_layout, LAYOUT_CONTACTDETAILITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_dep_recycler_item, LAYOUT_CONTACTINVITEDEPRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_staff_recycler_item, LAYOUT_CONTACTINVITESTAFFRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_terminal_recycler_item, LAYOUT_CONTACTINVITETERMINALRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_invite_terminals_recycler_item, LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_operation_selection, LAYOUT_CONTACTOPERATIONSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_operation_selection_item, LAYOUT_CONTACTOPERATIONSELECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_recycler_item_footer, LAYOUT_CONTACTRECYCLERITEMFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_select_img_recycler_item, LAYOUT_CONTACTSELECTIMGRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_staff_recycler_item, LAYOUT_CONTACTSTAFFRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_terminal_recycler_item, LAYOUT_CONTACTTERMINALRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_terminals_recycler_item, LAYOUT_CONTACTTERMINALSRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_select_fragment, LAYOUT_CONTACTSSELECTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_email, LAYOUT_FRAGMENTBINDEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_attendee, LAYOUT_FRAGMENTCONFERENCEATTENDEE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_client, LAYOUT_FRAGMENTCONFERENCECLIENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_detail, LAYOUT_FRAGMENTCONFERENCEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_web, LAYOUT_FRAGMENTCONFERENCEWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail, LAYOUT_FRAGMENTCONTACTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_search, LAYOUT_FRAGMENTCONTACTSSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dep_contacts, LAYOUT_FRAGMENTDEPCONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fill_info, LAYOUT_FRAGMENTFILLINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_contacts, LAYOUT_FRAGMENTINVITECONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_home, LAYOUT_FRAGMENTLOGINHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meeting_control, LAYOUT_FRAGMENTMEETINGCONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_mine, LAYOUT_FRAGMENTOPERATIONMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_verify_result, LAYOUT_FRAGMENTOPERATIONVERIFYRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_contacts, LAYOUT_FRAGMENTTERMINALCONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_translate_control, LAYOUT_FRAGMENTTRANSLATECONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_layout, LAYOUT_MINEITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operation_verify_start, LAYOUT_OPERATIONVERIFYSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staff_recycler_item, LAYOUT_STAFFRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terminal_recycler_item, LAYOUT_TERMINALRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_invite_info_layout, LAYOUT_VIDEOINVITEINFOLAYOUT);
        // This is the last entry. A layout left out of this block is never bound by this mapper,
        // even if it has a switch case, because getDataBinder stops when the lookup yields 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_item, LAYOUT_WELCOMEITEM);
    }

    /**
     * Builds the binding for internal numbers 1 to 50. Each case compares the view tag with the
     * single tag string its layout must carry. On a match it returns a new binding of the matching
     * class; otherwise it throws IllegalArgumentException naming the layout and the tag it
     * received. A number outside 1 to 50 matches no case and falls through to the null at the end.
     * getDataBinder has already rejected a null tag before calling here.
     */
    private final ViewDataBinding internalGetViewDataBinding0(android.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        // internalId is the value taken from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout resource
        // id. Passing a raw resource id here would match none of the cases and return null.
        switch (internalId) {
            case LAYOUT_ACTIVITYMAINMODEL: {
                // The literal is the receiver of equals, so a tag of any type can be compared. A
                // non-String tag, or a String with another name or suffix, compares false; for
                // example, "layout/activity_main_model_1" fails and leads to the throw below.
                if ("layout/activity_main_model_0".equals(tag)) {
                    // The component and view go straight to the constructor, and this method keeps
                    // no reference to either.
                    return new ActivityMainModelBindingImpl(component, view);
                }
                // Reaching this point means the layout id said activity_main_model but the view's
                // tag disagrees. String concatenation prints the tag through its toString, so the
                // message shows what the view actually carried.
                throw new IllegalArgumentException("The tag for activity_main_model is invalid. Received: " + tag);
            }
            case LAYOUT_APPOINTMENTCONTENTITEMLAYOUT: {
                if ("layout/appointment_content_item_layout_0".equals(tag)) {
                    return new AppointmentContentItemLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for appointment_content_item_layout is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEATTENDEEADDITEM: {
                if ("layout/conference_attendee_add_item_0".equals(tag)) {
                    return new ConferenceAttendeeAddItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_attendee_add_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEATTENDEEITEM: {
                if ("layout/conference_attendee_item_0".equals(tag)) {
                    return new ConferenceAttendeeItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_attendee_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILATTENDITEM: {
                if ("layout/conference_detail_attend_item_0".equals(tag)) {
                    return new ConferenceDetailAttendItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_attend_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILINFO: {
                if ("layout/conference_detail_info_0".equals(tag)) {
                    return new ConferenceDetailInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_info is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILINFODETAILITEM: {
                if ("layout/conference_detail_info_detail_item_0".equals(tag)) {
                    return new ConferenceDetailInfoDetailItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_info_detail_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILINFOENTERMEETINGITEM: {
                if ("layout/conference_detail_info_enter_meeting_item_0".equals(tag)) {
                    return new ConferenceDetailInfoEnterMeetingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_info_enter_meeting_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILINFOMEMBERITEM: {
                if ("layout/conference_detail_info_member_item_0".equals(tag)) {
                    return new ConferenceDetailInfoMemberItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_info_member_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILOTHERITEM: {
                if ("layout/conference_detail_other_item_0".equals(tag)) {
                    return new ConferenceDetailOtherItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_other_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONFERENCEDETAILTITLEITEM: {
                if ("layout/conference_detail_title_item_0".equals(tag)) {
                    return new ConferenceDetailTitleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for conference_detail_title_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTDEPRECYCLERITEM: {
                if ("layout/contact_dep_recycler_item_0".equals(tag)) {
                    return new ContactDepRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_dep_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTDETAILITEMLAYOUT: {
                if ("layout/contact_detail_item_layout_0".equals(tag)) {
                    return new ContactDetailItemLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_detail_item_layout is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTINVITEDEPRECYCLERITEM: {
                if ("layout/contact_invite_dep_recycler_item_0".equals(tag)) {
                    return new ContactInviteDepRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_invite_dep_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTINVITESTAFFRECYCLERITEM: {
                if ("layout/contact_invite_staff_recycler_item_0".equals(tag)) {
                    return new ContactInviteStaffRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_invite_staff_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTINVITETERMINALRECYCLERITEM: {
                if ("layout/contact_invite_terminal_recycler_item_0".equals(tag)) {
                    return new ContactInviteTerminalRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_invite_terminal_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTINVITETERMINALSRECYCLERITEM: {
                if ("layout/contact_invite_terminals_recycler_item_0".equals(tag)) {
                    return new ContactInviteTerminalsRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_invite_terminals_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTOPERATIONSELECTION: {
                if ("layout/contact_operation_selection_0".equals(tag)) {
                    return new ContactOperationSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_operation_selection is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTOPERATIONSELECTIONITEM: {
                if ("layout/contact_operation_selection_item_0".equals(tag)) {
                    return new ContactOperationSelectionItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_operation_selection_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTRECYCLERITEMFOOTER: {
                if ("layout/contact_recycler_item_footer_0".equals(tag)) {
                    return new ContactRecyclerItemFooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_recycler_item_footer is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTSELECTIMGRECYCLERITEM: {
                if ("layout/contact_select_img_recycler_item_0".equals(tag)) {
                    return new ContactSelectImgRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_select_img_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTSTAFFRECYCLERITEM: {
                if ("layout/contact_staff_recycler_item_0".equals(tag)) {
                    return new ContactStaffRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_staff_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTTERMINALRECYCLERITEM: {
                if ("layout/contact_terminal_recycler_item_0".equals(tag)) {
                    return new ContactTerminalRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_terminal_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_CONTACTTERMINALSRECYCLERITEM: {
                if ("layout/contact_terminals_recycler_item_0".equals(tag)) {
                    return new ContactTerminalsRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contact_terminals_recycler_item is invalid. Received: " + tag);
            }
            // Number 25 comes after all the contact_ entries because "contact_" sorts before
            // "contacts_": the character '_' comes before 's'.
            case LAYOUT_CONTACTSSELECTFRAGMENT: {
                if ("layout/contacts_select_fragment_0".equals(tag)) {
                    return new ContactsSelectFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contacts_select_fragment is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTABOUT: {
                if ("layout/fragment_about_0".equals(tag)) {
                    return new FragmentAboutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTBINDEMAIL: {
                if ("layout/fragment_bind_email_0".equals(tag)) {
                    return new FragmentBindEmailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bind_email is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONFERENCEATTENDEE: {
                if ("layout/fragment_conference_attendee_0".equals(tag)) {
                    return new FragmentConferenceAttendeeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_conference_attendee is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONFERENCECLIENT: {
                if ("layout/fragment_conference_client_0".equals(tag)) {
                    return new FragmentConferenceClientBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_conference_client is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONFERENCEDETAIL: {
                if ("layout/fragment_conference_detail_0".equals(tag)) {
                    return new FragmentConferenceDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_conference_detail is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONFERENCEWEB: {
                if ("layout/fragment_conference_web_0".equals(tag)) {
                    return new FragmentConferenceWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_conference_web is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONTACTDETAIL: {
                if ("layout/fragment_contact_detail_0".equals(tag)) {
                    return new FragmentContactDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONTACTS: {
                if ("layout/fragment_contacts_0".equals(tag)) {
                    return new FragmentContactsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONTACTSSEARCH: {
                if ("layout/fragment_contacts_search_0".equals(tag)) {
                    return new FragmentContactsSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contacts_search is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTDEPCONTACTS: {
                if ("layout/fragment_dep_contacts_0".equals(tag)) {
                    return new FragmentDepContactsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dep_contacts is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTFILLINFO: {
                if ("layout/fragment_fill_info_0".equals(tag)) {
                    return new FragmentFillInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fill_info is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTHISTORY: {
                if ("layout/fragment_history_0".equals(tag)) {
                    return new FragmentHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            }
            // Trace: getDataBinder(c, v, R.layout.fragment_home) looks up 38, and (38 - 1) / 50 =
            // 0 routes it here. A tag of "layout/fragment_home_0" then returns a new
            // FragmentHomeBindingImpl.
            case LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTIMAGE: {
                if ("layout/fragment_image_0".equals(tag)) {
                    return new FragmentImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTINVITECONTACTS: {
                if ("layout/fragment_invite_contacts_0".equals(tag)) {
                    return new FragmentInviteContactsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invite_contacts is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTLOGIN: {
                if ("layout/fragment_login_0".equals(tag)) {
                    return new FragmentLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTLOGINHOME: {
                if ("layout/fragment_login_home_0".equals(tag)) {
                    return new FragmentLoginHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_home is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTMEETINGCONTROL: {
                if ("layout/fragment_meeting_control_0".equals(tag)) {
                    return new FragmentMeetingControlBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_meeting_control is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTMINE: {
                if ("layout/fragment_mine_0".equals(tag)) {
                    return new FragmentMineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTOPERATIONMINE: {
                if ("layout/fragment_operation_mine_0".equals(tag)) {
                    return new FragmentOperationMineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_operation_mine is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTOPERATIONVERIFYRESULT: {
                if ("layout/fragment_operation_verify_result_0".equals(tag)) {
                    return new FragmentOperationVerifyResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_operation_verify_result is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTTERMINALCONTACTS: {
                if ("layout/fragment_terminal_contacts_0".equals(tag)) {
                    return new FragmentTerminalContactsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_terminal_contacts is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTTRANSLATECONTROL: {
                if ("layout/fragment_translate_control_0".equals(tag)) {
                    return new FragmentTranslateControlBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_translate_control is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTWEBVIEW: {
                if ("layout/fragment_webview_0".equals(tag)) {
                    return new FragmentWebviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
            }
            // This is the last case of the method; 50 is the top of the first group.
            case LAYOUT_FRAGMENTWELCOME: {
                if ("layout/fragment_welcome_0".equals(tag)) {
                    return new FragmentWelcomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
            }
        }
        // Reached only for a number that has no case here. getDataBinder never passes such a
        // number, because it routes only 1 to 50 to this method. The null matches what
        // getDataBinder returns for unmapped layouts.
        return null;
    }

    /**
     * Same pattern as internalGetViewDataBinding0, applied to internal numbers 51 to 57. This
     * second group covers 51 to 100 but holds only seven layouts.
     */
    private final ViewDataBinding internalGetViewDataBinding1(android.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        switch (internalId) {
            // 51 (LAYOUT_MINEITEMLAYOUT) opens this group. A new layout numbered 58, or any number
            // up to 100, would also need its case here, since (58 - 1) / 50 = 1.
            case LAYOUT_MINEITEMLAYOUT: {
                if ("layout/mine_item_layout_0".equals(tag)) {
                    return new MineItemLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for mine_item_layout is invalid. Received: " + tag);
            }
            case LAYOUT_OPERATIONVERIFYSTART: {
                if ("layout/operation_verify_start_0".equals(tag)) {
                    return new OperationVerifyStartBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for operation_verify_start is invalid. Received: " + tag);
            }
            case LAYOUT_STAFFRECYCLERITEM: {
                if ("layout/staff_recycler_item_0".equals(tag)) {
                    return new StaffRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for staff_recycler_item is invalid. Received: " + tag);
            }
            case LAYOUT_TERMINALRECYCLERITEM: {
                if ("layout/terminal_recycler_item_0".equals(tag)) {
                    return new TerminalRecyclerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for terminal_recycler_item is invalid. Received: " + tag);
            }
            // Trace: R.layout.toolbar looks up 55, (55 - 1) / 50 = 1 selects this method, and the
            // tag "layout/toolbar_0" yields a ToolbarBindingImpl. Any other tag throws.
            case LAYOUT_TOOLBAR: {
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
            }
            case LAYOUT_VIDEOINVITEINFOLAYOUT: {
                if ("layout/video_invite_info_layout_0".equals(tag)) {
                    return new VideoInviteInfoLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for video_invite_info_layout is invalid. Received: " + tag);
            }
            // 57 is the last number in use, so this case closes the second group.
            case LAYOUT_WELCOMEITEM: {
                if ("layout/welcome_item_0".equals(tag)) {
                    return new WelcomeItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for welcome_item is invalid. Received: " + tag);
            }
        }
        // Numbers 1 to 50 are never sent here, so they would fall through to this null if they
        // were.
        return null;
    }

    /**
     * Turns a layout resource id and its inflated root view into a binding object. It maps the
     * resource id to an internal number, reads the root view's tag, picks the group method by
     * integer division, and lets that method check the tag and construct the binding. An unmapped
     * layout id returns null without reading the view.
     */
    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id it does not hold, so an unknown or non-binding
        // layout id gives 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Internal numbers start at 1, so this test separates mapped layouts from the 0 default.
        if (localizedLayoutId > 0) {
            // The root view's tag names the layout file and variant that produced the view. The
            // group methods compare it with the value their case expects.
            final Object tag = view.getTag();
            // A mapped layout whose root view has no tag cannot be checked. It fails here with a
            // RuntimeException rather than with the IllegalArgumentException that the group
            // methods throw for a wrong tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Internal ids are handled in groups of 50 per lookup method
            switch ((localizedLayoutId - 1) / 50) {
                // Examples: fragment_about maps to 26 and (26 - 1) / 50 = 0, so this case handles
                // it; welcome_item maps to 57 and (57 - 1) / 50 = 1, so the next case handles it.
                case 0: {
                    return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
                }
                // The subtraction of 1 keeps 50 in group 0 and 100 in group 1; plain division by
                // 50 would push both into the next group.
                case 1: {
                    return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached only for an unmapped layout id. For mapped numbers 1 to 57 the switch always
        // hits case 0 or case 1, and those methods either return a binding or throw.
        return null;
    }

    /**
     * Overload for a layout inflated into several root views. It returns null for a null or empty
     * array. For a mapped layout it checks the first view's tag and then also returns null,
     * because none of the 57 layouts has a multi-root case in this class. Every path therefore
     * ends in null or the tag exception.
     */
    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // Checked before views[0] is read, so an empty array gives null instead of an
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as in the single-view overload; an unmapped id skips straight to the final
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is read; the other views in the array are not inspected.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // A mapped layout whose first view has a tag also ends here. In every case that does not
        // throw, this overload returns null.
        return null;
    }

    /**
     * Reverses the tag check by turning a tag such as "layout/fragment_login_0" into the resource
     * id R.layout.fragment_login. It returns 0 for a null or unknown tag, the same "not found"
     * value the internal lookup uses.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns at once, so a null query never touches InnerLayoutIdLookup and does
        // not trigger its initialisation.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static block. The
        // 57-entry map is therefore built on the first non-null query, not when this mapper loads.
        // Values are boxed, which is why a miss comes back as a null Integer.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A hit is unboxed to its resource id. A miss, such as a tag ending in _1, gives 0, which
        // is never a valid Android resource id.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a numeric binding-variable id to the variable's name: for example, 40 gives "name" and
     * 71 gives "viewModel". An id outside 0 to 72 has no entry, so SparseArray.get returns null
     * and that null is returned as is.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Like the tag table, InnerBrLookup is filled on the first call, when the nested class is
        // initialised.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the other binding mappers this one depends on: a new instance of the base-adapters
     * mapper and a new instance of the indexlib mapper. A new list is built on each call, so a
     * caller may keep or change it without affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two entries added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Entries appear in the list in the order they are added here.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.mcxtzhang.indexlib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Table from numeric binding-variable id to name. Ids 0 to 72 each hold one name, and nothing
     * in this class writes to it after the static block.
     */
    private static class InnerBrLookup {
        /**
         * A capacity of 73 covers ids 0 through 72, one entry each.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(73);

        static {
            // Id 0 holds "_all", the only name in the table that begins with an underscore.
            sKeys.put(0, "_all");
            sKeys.put(1, "ableSelect");
            sKeys.put(2, "acronymy");
            sKeys.put(3, "attendeeAddItemModel");
            sKeys.put(4, "checkIconId");
            sKeys.put(5, "checkStatus");
            sKeys.put(6, "clickListener");
            sKeys.put(7, "companyName");
            sKeys.put(8, "conferenceAttendeeItemViewModel");
            sKeys.put(9, "conferenceAttendeeViewModel");
            sKeys.put(10, "conferenceDetailAttendViewModel");
            sKeys.put(11, "conferenceDetailEnterMeetingViewModel");
            sKeys.put(12, "conferenceDetailInfoViewModel");
            sKeys.put(13, "conferenceDetailMemberViewModel");
            sKeys.put(14, "conferenceViewModel");
            sKeys.put(15, "contactsInviteViewModel");
            sKeys.put(16, "contactsSearchViewModel");
            sKeys.put(17, "contactsSelectItemViewModelClickListener");
            sKeys.put(18, "contactsSelectItemViewModelDeleteClickListener");
            sKeys.put(19, "contactsSelectViewModel");
            sKeys.put(20, "contactsSelectedViewModel");
            sKeys.put(21, "contactsViewModel");
            sKeys.put(22, "depItemViewModel");
            sKeys.put(23, "depViewModel");
            sKeys.put(24, "deptId");
            sKeys.put(25, "deptName");
            sKeys.put(26, "desp");
            sKeys.put(27, "edit");
            sKeys.put(28, "email");
            sKeys.put(29, "footerViewModel");
            sKeys.put(30, "fragment");
            sKeys.put(31, "fullPinyin");
            sKeys.put(32, "iconRes");
            sKeys.put(33, "id");
            sKeys.put(34, "inviteClickListener");
            sKeys.put(35, "item");
            sKeys.put(36, "itemModel");
            sKeys.put(37, "listener");
            sKeys.put(38, "loadMemberListener");
            sKeys.put(39, "model");
            sKeys.put(40, "name");
            sKeys.put(41, "number");
            sKeys.put(42, "onContactsListener");
            sKeys.put(43, "onTerminalListener");
            sKeys.put(44, "online");
            sKeys.put(45, "onlineIconId");
            sKeys.put(46, "operationSelectModel");
            sKeys.put(47, "orgId");
            sKeys.put(48, "orgName");
            sKeys.put(49, "otherItemClicklistener");
            sKeys.put(50, "otherViewModel");
            sKeys.put(51, "parentId");
            sKeys.put(52, "phone");
            sKeys.put(53, "photo");
            sKeys.put(54, "placeHolder");
            sKeys.put(55, "position");
            sKeys.put(56, "qrCodeClickListener");
            sKeys.put(57, "rightImgRes");
            sKeys.put(58, "rightText");
            sKeys.put(59, "selectManageOnclick");
            sKeys.put(60, "selected");
            sKeys.put(61, "showBack");
            sKeys.put(62, "showRightIcon");
            sKeys.put(63, "showRightImg");
            sKeys.put(64, "showRightText");
            sKeys.put(65, "staffViewModel");
            sKeys.put(66, "terminalItemViewModel");
            sKeys.put(67, "terminalViewModel");
            sKeys.put(68, "thumb");
            sKeys.put(69, "title");
            sKeys.put(70, "total");
            sKeys.put(71, "viewModel");
            // 72 is the highest id, so convertBrIdToString(73) or any larger id returns null.
            sKeys.put(72, "webViewModel");
        }
    }

    /**
     * Table from tag string to resource id, the opposite direction of the tag checks in the two
     * switch methods. Each key is the exact literal that one of those cases compares against.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 57 entries, one per mapped layout, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

        static {
            // Keys follow the pattern "layout/<layout name>_0". A view tag spelled any other way
            // is missed here and rejected by the matching switch case, so renaming a layout means
            // updating this table, the switch case and INTERNAL_LAYOUT_ID_LOOKUP together.
            sKeys.put("layout/activity_main_model_0", R.layout.activity_main_model);
            sKeys.put("layout/appointment_content_item_layout_0", R.layout.appointment_content_item_layout);
            sKeys.put("layout/conference_attendee_add_item_0", R.layout.conference_attendee_add_item);
            sKeys.put("layout/conference_attendee_item_0", R.layout.conference_attendee_item);
            sKeys.put("layout/conference_detail_attend_item_0", R.layout.conference_detail_attend_item);
            sKeys.put("layout/conference_detail_info_0", R.layout.conference_detail_info);
            sKeys.put("layout/conference_detail_info_detail_item_0", R.layout.conference_detail_info_detail_item);
            sKeys.put("layout/conference_detail_info_enter_meeting_item_0", R.layout.conference_detail_info_enter_meeting_item);
            sKeys.put("layout/conference_detail_info_member_item_0", R.layout.conference_detail_info_member_item);
            sKeys.put("layout/conference_detail_other_item_0", R.layout.conference_detail_other_item);
            sKeys.put("layout/conference_detail_title_item_0", R.layout.conference_detail_title_item);
            sKeys.put("layout/contact_dep_recycler_item_0", R.layout.contact_dep_recycler_item);
            sKeys.put("layout/contact_detail_item_layout_0", R.layout.contact_detail_item_layout);
            sKeys.put("layout/contact_invite_dep_recycler_item_0", R.layout.contact_invite_dep_recycler_item);
            sKeys.put("layout/contact_invite_staff_recycler_item_0", R.layout.contact_invite_staff_recycler_item);
            sKeys.put("layout/contact_invite_terminal_recycler_item_0", R.layout.contact_invite_terminal_recycler_item);
            sKeys.put("layout/contact_invite_terminals_recycler_item_0", R.layout.contact_invite_terminals_recycler_item);
            sKeys.put("layout/contact_operation_selection_0", R.layout.contact_operation_selection);
            sKeys.put("layout/contact_operation_selection_item_0", R.layout.contact_operation_selection_item);
            sKeys.put("layout/contact_recycler_item_footer_0", R.layout.contact_recycler_item_footer);
            sKeys.put("layout/contact_select_img_recycler_item_0", R.layout.contact_select_img_recycler_item);
            sKeys.put("layout/contact_staff_recycler_item_0", R.layout.contact_staff_recycler_item);
            sKeys.put("layout/contact_terminal_recycler_item_0", R.layout.contact_terminal_recycler_item);
            sKeys.put("layout/contact_terminals_recycler_item_0", R.layout.contact_terminals_recycler_item);
            sKeys.put("layout/contacts_select_fragment_0", R.layout.contacts_select_fragment);
            sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
            sKeys.put("layout/fragment_bind_email_0", R.layout.fragment_bind_email);
            sKeys.put("layout/fragment_conference_attendee_0", R.layout.fragment_conference_attendee);
            sKeys.put("layout/fragment_conference_client_0", R.layout.fragment_conference_client);
            sKeys.put("layout/fragment_conference_detail_0", R.layout.fragment_conference_detail);
            sKeys.put("layout/fragment_conference_web_0", R.layout.fragment_conference_web);
            sKeys.put("layout/fragment_contact_detail_0", R.layout.fragment_contact_detail);
            sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
            sKeys.put("layout/fragment_contacts_search_0", R.layout.fragment_contacts_search);
            sKeys.put("layout/fragment_dep_contacts_0", R.layout.fragment_dep_contacts);
            sKeys.put("layout/fragment_fill_info_0", R.layout.fragment_fill_info);
            sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
            sKeys.put("layout/fragment_invite_contacts_0", R.layout.fragment_invite_contacts);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_login_home_0", R.layout.fragment_login_home);
            sKeys.put("layout/fragment_meeting_control_0", R.layout.fragment_meeting_control);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/fragment_operation_mine_0", R.layout.fragment_operation_mine);
            sKeys.put("layout/fragment_operation_verify_result_0", R.layout.fragment_operation_verify_result);
            sKeys.put("layout/fragment_terminal_contacts_0", R.layout.fragment_terminal_contacts);
            sKeys.put("layout/fragment_translate_control_0", R.layout.fragment_translate_control);
            sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
            sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
            sKeys.put("layout/mine_item_layout_0", R.layout.mine_item_layout);
            sKeys.put("layout/operation_verify_start_0", R.layout.operation_verify_start);
            sKeys.put("layout/staff_recycler_item_0", R.layout.staff_recycler_item);
            sKeys.put("layout/terminal_recycler_item_0", R.layout.terminal_recycler_item);
            sKeys.put("layout/toolbar_0", R.layout.toolbar);
            sKeys.put("layout/video_invite_info_layout_0", R.layout.video_invite_info_layout);
            // This is the last entry. Both layout tables hold the same 57 layouts in the same
            // order; a layout added to one but not the other either cannot be bound or cannot be
            // resolved from its tag.
            sKeys.put("layout/welcome_item_0", R.layout.welcome_item);
        }
    }

}
