/*
 * Connects layout ids, view tags and binding classes for the Android data binding library, and
 * turns integer ids into the names held in InnerBrLookup. getDataBinder switches on a layout id,
 * checks that the given view carries the matching "layout/<name>_0" tag, and builds the binding
 * class for that layout. getLayoutId runs the other way, from such a tag back to the R.layout
 * value. Both switches cover the same 47 layouts, so a layout added to one must also be added to
 * the other, or tag lookup and binder lookup disagree. No method holds or changes instance state,
 * so calls may come in any order.
 */
package android.databinding;

import com.norveto.alvitra.R;

/**
 * Extends the data binding library's DataBinderMapper and declares no instance fields, so one
 * instance can answer every lookup the same way.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  /**
   * Serves only convertBrIdToString. As a nested static class, it is initialized on first access
   * to sKeys rather than when the outer class loads, so the array is only built once a name is
   * actually asked for.
   */
  private static class InnerBrLookup {
    /**
     * Holds 64 entries, from index 0 ("_all") to 63 ("viewModel"), sorted by character code, with
     * the underscore before lowercase letters. An entry's index is its only link to the integer
     * convertBrIdToString receives, so inserting a name shifts every later one. For example, a new
     * name placed between "id" (index 30) and "item" (index 31) would make 31 return the new name
     * and move "item" to 32.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"acronymy"
      ,"attendeeAddItemModel"
      ,"checkIconId"
      ,"checkStatus"
      ,"clickListener"
      ,"companyName"
      ,"conferenceAttendeeItemViewModel"
      ,"conferenceAttendeeItemViewModelClickListener"
      ,"conferenceAttendeeItemViewModelDeleteClickListener"
      ,"conferenceAttendeeViewModel"
      ,"conferenceDetailEnterMeetingViewModel"
      ,"conferenceDetailInfoViewModel"
      ,"conferenceDetailMemberViewModel"
      ,"conferenceViewModel"
      ,"contactsInviteViewModel"
      ,"contactsSearchViewModel"
      ,"contactsSelectedViewModel"
      ,"contactsViewModel"
      ,"depItemViewModel"
      ,"depViewModel"
      ,"deptId"
      ,"deptName"
      ,"desp"
      ,"edit"
      ,"email"
      ,"footerViewModel"
      ,"fragment"
      ,"fullPinyin"
      ,"iconRes"
      ,"id"
      ,"item"
      ,"itemModel"
      ,"listener"
      ,"loadMemberListener"
      ,"model"
      ,"name"
      ,"number"
      ,"onContactsListener"
      ,"onTerminalListener"
      ,"online"
      ,"onlineIconId"
      ,"operationSelectModel"
      ,"orgId"
      ,"orgName"
      ,"parentId"
      ,"phone"
      ,"photo"
      ,"placeHolder"
      ,"position"
      ,"rightImgRes"
      ,"rightText"
      ,"selected"
      ,"showBack"
      ,"showRightIcon"
      ,"showRightImg"
      ,"showRightText"
      ,"staffViewModel"
      ,"terminalItemViewModel"
      ,"terminalViewModel"
      ,"thumb"
      ,"title"
      ,"total"
      ,"viewModel"
    };
  }
  
  /**
   * Empty because there is nothing to set up: all lookups are switches or a static array.
   */
  public DataBinderMapperImpl() {
  }
  
  /**
   * Given a view and the layout id it was inflated from, returns a new binding for that layout, or
   * null when layoutId matches no case. Each case reads the view's tag, rejects a missing one, and
   * accepts only the exact "layout/<name>_0" string for that same layout. A view from a different
   * layout therefore fails even if its own tag is valid: a view tagged "layout/toolbar_0" passed
   * with layoutId fragment_home throws IllegalArgumentException.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // Case order has no effect on the result. Java forbids duplicate labels, so each R.layout
    // value appears once, and every case ends in a return or a throw, so none falls through into
    // the next.
    switch(layoutId) {
      case  R.layout.conference_attendee_add_item: {
        // The tag is read once into a local, so the null test, the comparison and the error
        // message all see the same object.
        final Object tag = view.getTag();
        if(tag == null) {
          // A missing tag raises plain RuntimeException, not IllegalArgumentException, so a caller
          // catching only IllegalArgumentException still sees this failure.
          throw new RuntimeException("view must have a tag");
        }
        // With the literal on the left, any tag type can be compared: a non-String tag such as an
        // Integer simply compares unequal and reaches the throw below instead of causing a
        // ClassCastException.
        if ("layout/conference_attendee_add_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceAttendeeAddItemBinding(component, view);
        }
        // The message names the expected layout and appends the received tag via string
        // concatenation, which uses its toString(). A view tagged "layout/toolbar_0" arriving here
        // yields "... Received: layout/toolbar_0".
        throw new IllegalArgumentException("The tag for conference_attendee_add_item is invalid. Received: " + tag);
      }
      // Every case repeats the same three steps; only the R.layout label, the tag literal, the
      // binding class and the message text change. All four must name the same layout, or valid
      // views are rejected or bound with the wrong class.
      case  R.layout.conference_attendee_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/conference_attendee_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceAttendeeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_attendee_item is invalid. Received: " + tag);
      }
      // conference_detail_info shares its prefix with the three conference_detail_info_* item
      // layouts below. The whole-string equals keeps a tag such as
      // "layout/conference_detail_info_member_item_0" from matching here.
      case  R.layout.conference_detail_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/conference_detail_info_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceDetailInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_detail_info is invalid. Received: " + tag);
      }
      case  R.layout.conference_detail_info_detail_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/conference_detail_info_detail_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceDetailInfoDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_detail_info_detail_item is invalid. Received: " + tag);
      }
      case  R.layout.conference_detail_info_enter_meeting_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/conference_detail_info_enter_meeting_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceDetailInfoEnterMeetingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_detail_info_enter_meeting_item is invalid. Received: " + tag);
      }
      case  R.layout.conference_detail_info_member_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/conference_detail_info_member_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ConferenceDetailInfoMemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conference_detail_info_member_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_dep_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_dep_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactDepRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_dep_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_detail_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_detail_item_layout_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_detail_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.contact_invite_dep_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_invite_dep_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactInviteDepRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_invite_dep_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_invite_staff_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_invite_staff_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactInviteStaffRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_invite_staff_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_invite_terminal_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_invite_terminal_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactInviteTerminalRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_invite_terminal_recycler_item is invalid. Received: " + tag);
      }
      // Differs from the contact_invite_terminal_recycler_item case above by a single letter in
      // label, tag and class. Each must stay paired with its own counterpart, because a swapped
      // tag would send valid views to the exception.
      case  R.layout.contact_invite_terminals_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_invite_terminals_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactInviteTerminalsRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_invite_terminals_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_operation_selection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_operation_selection_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactOperationSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_operation_selection is invalid. Received: " + tag);
      }
      // Each call builds a fresh binding and nothing is cached, so two calls with the same view
      // return two separate binding objects.
      case  R.layout.contact_operation_selection_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_operation_selection_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_operation_selection_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_recycler_item_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_recycler_item_footer_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_recycler_item_footer is invalid. Received: " + tag);
      }
      case  R.layout.contact_select_img_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_select_img_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_select_img_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_staff_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_staff_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactStaffRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_staff_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.contact_terminal_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/contact_terminal_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ContactTerminalRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_terminal_recycler_item is invalid. Received: " + tag);
      }
      // As in every case, the component is passed to the binding constructor unchanged and is
      // never checked here, so a null component goes straight through to the binding class.
      case  R.layout.fragment_conference_attendee: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_conference_attendee_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentConferenceAttendeeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conference_attendee is invalid. Received: " + tag);
      }
      case  R.layout.fragment_conference_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_conference_detail_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentConferenceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conference_detail is invalid. Received: " + tag);
      }
      case  R.layout.fragment_contact_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_contact_detail_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentContactDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
      }
      case  R.layout.fragment_contacts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      // Only the very view passed in is checked and handed to the binding; no child views are
      // searched, so the tag must be set on that view itself.
      case  R.layout.fragment_contacts_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_contacts_search_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentContactsSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts_search is invalid. Received: " + tag);
      }
      case  R.layout.fragment_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_history_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      // For example, layoutId fragment_home with a view tagged "layout/fragment_home_0" returns a
      // new FragmentHomeBinding. The same layoutId with tag "layout/fragment_home_1" throws
      // IllegalArgumentException, since only the _0 suffix is accepted.
      case  R.layout.fragment_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  R.layout.fragment_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_image_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
      }
      case  R.layout.fragment_invite_contacts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_invite_contacts_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentInviteContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_contacts is invalid. Received: " + tag);
      }
      case  R.layout.fragment_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_login_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      // fragment_login and fragment_login_home are separate cases with separate tags. Exact
      // equality stops "layout/fragment_login_0" from matching here even though the names share a
      // prefix.
      case  R.layout.fragment_login_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_login_home_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentLoginHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_home is invalid. Received: " + tag);
      }
      case  R.layout.fragment_meeting_control: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_meeting_control_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentMeetingControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meeting_control is invalid. Received: " + tag);
      }
      case  R.layout.fragment_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_mine_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentMineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  R.layout.fragment_webview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_webview_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentWebviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  R.layout.fragment_welcome: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  R.layout.terminal_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/terminal_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.TerminalRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for terminal_recycler_item is invalid. Received: " + tag);
      }
      case  R.layout.toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case  R.layout.video_invite_info_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/video_invite_info_layout_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.VideoInviteInfoLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_invite_info_layout is invalid. Received: " + tag);
      }
      // From here on the cases are not in alphabetical order. That is harmless in a switch, but a
      // new layout still needs both a case here and a matching tag in getLayoutId.
      case  R.layout.activity_main_model: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_model_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.ActivityMainModelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_model is invalid. Received: " + tag);
      }
      case  R.layout.fragment_about: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_about_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  R.layout.fragment_bind_email: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_bind_email_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentBindEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_email is invalid. Received: " + tag);
      }
      // On a mismatch, the exception is thrown before any binding is constructed, so no binding
      // object exists for a view that fails the check.
      case  R.layout.fragment_dep_contacts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_dep_contacts_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentDepContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dep_contacts is invalid. Received: " + tag);
      }
      case  R.layout.fragment_operation_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_operation_mine_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentOperationMineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_operation_mine is invalid. Received: " + tag);
      }
      case  R.layout.fragment_operation_verify_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_operation_verify_result_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentOperationVerifyResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_operation_verify_result is invalid. Received: " + tag);
      }
      case  R.layout.fragment_terminal_contacts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_terminal_contacts_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.FragmentTerminalContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terminal_contacts is invalid. Received: " + tag);
      }
      case  R.layout.mine_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mine_item_layout_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.MineItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.operation_verify_start: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/operation_verify_start_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.OperationVerifyStartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for operation_verify_start is invalid. Received: " + tag);
      }
      case  R.layout.staff_recycler_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/staff_recycler_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.StaffRecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycler_item is invalid. Received: " + tag);
      }
      // This is the last case. A layoutId not listed above skips every case and reaches the null
      // return below without reading the view's tag at all.
      case  R.layout.welcome_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/welcome_item_0".equals(tag)) {
          return new com.norveto.alvitra.databinding.WelcomeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_item is invalid. Received: " + tag);
      }
    }
    // Null means no binding is known for this id. The exceptions above mean something different:
    // the id is known but the view does not fit it.
    return null;
  }

  /**
   * Overload for several root views. It returns null for every input and never reads views or
   * layoutId, so no multi-root layout can be bound through this mapper.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a view tag back to its R.layout value. Both a null tag and an unlisted tag return 0, so
   * callers cannot tell the two apart from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a String throws NullPointerException for null, so null must be caught before the
    // switch.
    if (tag == null) {
      return 0;
    }
    // A String switch dispatches on hashCode and then confirms with equals, so matching is exact
    // and case-sensitive. "layout/toolbar_0" returns R.layout.toolbar, while "layout/Toolbar_0" or
    // "layout/toolbar_1" fall through to 0.
    switch(tag) {
      // This case order follows nothing in getDataBinder and carries no meaning; each tag here is
      // exactly the string getDataBinder accepts for the same layout.
      case "layout/contact_dep_recycler_item_0":
        return R.layout.contact_dep_recycler_item;
      case "layout/fragment_operation_mine_0":
        return R.layout.fragment_operation_mine;
      case "layout/contact_invite_dep_recycler_item_0":
        return R.layout.contact_invite_dep_recycler_item;
      case "layout/contact_invite_terminals_recycler_item_0":
        return R.layout.contact_invite_terminals_recycler_item;
      case "layout/fragment_welcome_0":
        return R.layout.fragment_welcome;
      case "layout/fragment_webview_0":
        return R.layout.fragment_webview;
      case "layout/conference_detail_info_0":
        return R.layout.conference_detail_info;
      case "layout/contact_operation_selection_0":
        return R.layout.contact_operation_selection;
      case "layout/contact_staff_recycler_item_0":
        return R.layout.contact_staff_recycler_item;
      case "layout/fragment_invite_contacts_0":
        return R.layout.fragment_invite_contacts;
      case "layout/fragment_home_0":
        return R.layout.fragment_home;
      case "layout/fragment_login_0":
        return R.layout.fragment_login;
      case "layout/fragment_mine_0":
        return R.layout.fragment_mine;
      case "layout/operation_verify_start_0":
        return R.layout.operation_verify_start;
      case "layout/conference_detail_info_detail_item_0":
        return R.layout.conference_detail_info_detail_item;
      case "layout/contact_invite_staff_recycler_item_0":
        return R.layout.contact_invite_staff_recycler_item;
      case "layout/video_invite_info_layout_0":
        return R.layout.video_invite_info_layout;
      case "layout/fragment_login_home_0":
        return R.layout.fragment_login_home;
      case "layout/mine_item_layout_0":
        return R.layout.mine_item_layout;
      case "layout/fragment_conference_detail_0":
        return R.layout.fragment_conference_detail;
      case "layout/conference_detail_info_enter_meeting_item_0":
        return R.layout.conference_detail_info_enter_meeting_item;
      case "layout/fragment_meeting_control_0":
        return R.layout.fragment_meeting_control;
      case "layout/fragment_contacts_search_0":
        return R.layout.fragment_contacts_search;
      case "layout/fragment_conference_attendee_0":
        return R.layout.fragment_conference_attendee;
      case "layout/conference_attendee_item_0":
        return R.layout.conference_attendee_item;
      case "layout/fragment_contact_detail_0":
        return R.layout.fragment_contact_detail;
      case "layout/conference_attendee_add_item_0":
        return R.layout.conference_attendee_add_item;
      case "layout/fragment_bind_email_0":
        return R.layout.fragment_bind_email;
      case "layout/fragment_history_0":
        return R.layout.fragment_history;
      case "layout/contact_select_img_recycler_item_0":
        return R.layout.contact_select_img_recycler_item;
      // Every tag in this list ends in "_0", the only suffix getDataBinder accepts. Passing a tag
      // through getLayoutId, then calling getDataBinder with that id and the same view, therefore
      // succeeds for all 47 layouts.
      case "layout/toolbar_0":
        return R.layout.toolbar;
      case "layout/fragment_image_0":
        return R.layout.fragment_image;
      case "layout/conference_detail_info_member_item_0":
        return R.layout.conference_detail_info_member_item;
      case "layout/contact_invite_terminal_recycler_item_0":
        return R.layout.contact_invite_terminal_recycler_item;
      case "layout/fragment_operation_verify_result_0":
        return R.layout.fragment_operation_verify_result;
      case "layout/activity_main_model_0":
        return R.layout.activity_main_model;
      case "layout/fragment_contacts_0":
        return R.layout.fragment_contacts;
      case "layout/contact_terminal_recycler_item_0":
        return R.layout.contact_terminal_recycler_item;
      case "layout/contact_detail_item_layout_0":
        return R.layout.contact_detail_item_layout;
      case "layout/contact_operation_selection_item_0":
        return R.layout.contact_operation_selection_item;
      case "layout/fragment_dep_contacts_0":
        return R.layout.fragment_dep_contacts;
      case "layout/contact_recycler_item_footer_0":
        return R.layout.contact_recycler_item_footer;
      case "layout/terminal_recycler_item_0":
        return R.layout.terminal_recycler_item;
      case "layout/welcome_item_0":
        return R.layout.welcome_item;
      case "layout/fragment_about_0":
        return R.layout.fragment_about;
      case "layout/fragment_terminal_contacts_0":
        return R.layout.fragment_terminal_contacts;
      // This is the last entry. Any other string, however close to a listed tag, skips the switch
      // and reaches the return below.
      case "layout/staff_recycler_item_0":
        return R.layout.staff_recycler_item;
    }
    // The same 0 covers unknown tags here and null tags above.
    return 0;
  }

  /**
   * Returns the name stored at index id in InnerBrLookup.sKeys, or null when id is outside 0 to
   * 63. For example, 0 gives "_all", 30 gives "id", 63 gives "viewModel", and 64 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are tested because a Java array throws ArrayIndexOutOfBoundsException for
    // negative or too-large indices. Reading length keeps the upper bound right if entries are
    // added or removed.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // Strings are immutable, so returning the stored element itself lets no caller alter the
    // table's names.
    return InnerBrLookup.sKeys[id];
  }
}
