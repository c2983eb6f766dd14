/*
 * Hosts a side panel of invite tabs for a meeting: a link-invite page, an optional contacts page
 * and an add-member page, shown in a ViewPager with a tab indicator. getInstance packs the meeting
 * number, token and tab flag into the arguments, onCreate reads them back, and the inner adapter
 * uses them to build each page. Contact selections live in the shared ContactSelectedUtils store:
 * the contacts page invites them through a JSON POST, and they are cleared on success and whenever
 * this fragment detaches.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.ContactsInviteFragment;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶部Tab界面
 * 功能：链接邀请 {@link InviteInfoFromMeetingFragment} 、
 * 通讯录邀请 {@link ContactsInviteFragment}（可选）和
 * 加成员 {@link AddMemeberFragment}
 */
public class VideoLeftInviteFragment extends SupportFragment{

	private ViewPager viewPager;
	private Indicator indicator;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Meeting number, passed to the link page and sent as "vmrNum" in the invite request.
	 */
	private String vmrNum;
	private String token;
	/**
	 * Host callback for the add-member form and for opening contact search; it may be null, so
	 * each use checks it first.
	 */
	private OnInviteClickListener inviteClickListener;
	private ImageView titleBarBack;
	/**
	 * Used to close this panel from the back button and after a successful invite; it may be null.
	 */
	private OnVideoLeftContainerListener leftContainerListener;
	/**
	 *
	 * @param showContactTab  是否展示"选择联系人"Tab  true 展示
	 * @param inviteClickListener   邀请联系人/发起通话时回调
	 * @param videoLeftContainerListener 关闭当前fragment时使用
	 */
	public static VideoLeftInviteFragment getInstance(String vmrNum ,boolean showContactTab ,String token,
													  OnInviteClickListener inviteClickListener ,
													  OnVideoLeftContainerListener videoLeftContainerListener){
		VideoLeftInviteFragment fragment = new VideoLeftInviteFragment();
		Bundle args = new Bundle();
		args.putString( "vmrNum" ,vmrNum);
		args.putBoolean("showContactTab" ,showContactTab);
		args.putString("token" ,token);
		fragment.setArguments( args );
		// The listeners are set as fields, not put in the Bundle, because they are objects rather
		// than argument values.
		fragment.inviteClickListener = inviteClickListener;
		fragment.leftContainerListener = videoLeftContainerListener;
		return fragment;
	}

	/**
	 * 是否展示通讯录Tab界面
	 */
	private boolean showContactTab = false;

	/**
	 * Reads back the three values stored by getInstance; showContactTab keeps its default false
	 * only if the argument is missing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.vmrNum = getArguments().getString("vmrNum");
		this.token = getArguments().getString("token");
		this.showContactTab = getArguments().getBoolean("showContactTab");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_video_leftcontent, container, false);
		viewPager = view.findViewById(R.id.fragment_tabmain_viewpager);
		indicator = view.findViewById(R.id.fragment_tabmain_indicator);

		int normalColor = getResources().getColor(R.color.color_primary_blue);
		int selectedColor = getResources().getColor(R.color.color_text_main);
		// Underline bar in the primary blue, 4dp high, for the selected tab.
		ColorBar colorBar = new ColorBar(_mActivity, getResources().getColor(R.color.color_primary_blue), MyUtil.getInstance().dip2px(_mActivity,4));
		colorBar.setWidth(MyUtil.getInstance().dip2px(_mActivity,50));//50dp
		indicator.setScrollBar(colorBar);
		// Both sizes are 18, so switching tabs only changes the colour, not the text size.
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, selectedColor)
				.setSize(18, 18));
		// With at most three pages, a limit of 3 keeps every page alive while switching, so a
		// partly filled form or contact selection is not rebuilt.
		viewPager.setOffscreenPageLimit(3);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		titleBarBack = view.findViewById(R.id.id_title_bar_back);
		titleBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(leftContainerListener != null ){
					leftContainerListener.onDismiss();
				}
			}
		});
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The selected contacts are kept in a static store outside this fragment, so they are
		// cleared here to make the next panel start with nothing selected.
		ContactSelectedUtils.clearAllSelectedContacts();
	}

	/**
	 * Maps tab positions to titles and pages; positions 1 and 2 shift meaning depending on
	 * showContactTab.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(  FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// Three tabs with contacts (link, contacts, add member), otherwise two (link, add
			// member).
			return showContactTab?3:2;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_top, container, false);
			}
			// The cast assumes the root of tab_top is a TextView.
			TextView textView = (TextView) convertView;
			switch (position) {
				case 0 :
					textView.setText(R.string.conf_invite_link_title);
					break;
				case 1 :
					// Without the contacts tab, position 1 is the add-member page, so it takes
					// that page's title.
					textView.setText(showContactTab ? R.string.title_contact :R.string.conf_invite_other_title);
					break;
				case 2 :
					textView.setText(R.string.conf_invite_other_title);
					break;
			}
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0 :{
					fragment = InviteInfoFromMeetingFragment.getInstance(vmrNum);
					break;
				}
				case 1 :{
					// When showContactTab is false there is no break, so control falls through
					// into case 2 and position 1 becomes the add-member page, matching its tab
					// title.
					if(showContactTab){
						ContactsInviteFragment contactsInviteFragment  = ContactsInviteFragment.newInstance();
						contactsInviteFragment.setListener(new ContactsInviteFragment.OnInviteActionListener() {
							@Override
							public void onInviteClick() {
								String[] terminalNums = ContactSelectedUtils.getSelectedTerminalNums();
								String[] uoIds = ContactSelectedUtils.getSelectedContactIds();
								// Returns without a request only when both the contact-id list and
								// the terminal-number list are null or empty.
								if(uoIds == null || uoIds.length == 0){
									if(terminalNums == null || terminalNums.length == 0){
										return;
									}
								}
								// The dialog opened here is closed in both onResponse and onError.
								MyUtil.getInstance().startProgressDialog(_mActivity ,"");
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("vmrNum" ,vmrNum);
									jsonObject.put("clientToken" ,token);
									// Each list is added only when it is non-empty; for example,
									// one selected contact and no terminals gives a body with
									// vmrNum, clientToken and a one-item uoIds array, and no nums
									// key.
									if(uoIds != null && uoIds.length > 0){
										JSONArray uoArray = new JSONArray();
										for(String uoId : uoIds){
											uoArray.put(uoId);
										}
										jsonObject.put("uoIds" ,uoArray);
									}
									if(terminalNums != null && terminalNums.length >0){
										JSONArray terArray = new JSONArray();
										for(String ter : terminalNums){
											terArray.put(ter);
										}
										jsonObject.put("nums" ,terArray);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								String url = "https://api.meetings.example/server/v1/mobile/meeting/invite";
								OkHttpUtils.post( url )//
										.postJson(jsonObject.toString())//
										.execute(new StringCallback() {
											@Override
											public void onResponse(boolean isFromCache, String s, Request request, Response response) {
												JSONObject resObj = null;
												try {
													resObj = new JSONObject(s);
													String code = resObj.optString("code");
													// The server reports success as the string code "0";
													// any other code is shown through ErrorcodeUtils.
													if("0".equals(code)){//邀请成功
														ToastShowCentel.show(_mActivity ,getString(R.string.conf_invite_success));
														// Clearing the selection before dismissing means
														// reopening the panel does not re-invite the same
														// people.
														ContactSelectedUtils.clearAllSelectedContacts();
														if(leftContainerListener != null ){
															leftContainerListener.onDismiss();
														}
													}else {
														ToastShowCentel.show(_mActivity ,ErrorcodeUtils.getErrorMsg(_mActivity ,code));
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}finally {
													// In finally, so the dialog closes even when the
													// response body is not valid JSON.
													MyUtil.getInstance().stopProgressDialog(_mActivity);
												}
											}

											@Override
											public void onError(boolean isFromCache, Call call, Response response, Exception e) {
												super.onError(isFromCache, call, response, e);
												// Network or HTTP failure: the selection is kept so
												// the user can retry.
												ToastShowCentel.show(_mActivity ,getString(R.string.connect_error));
												MyUtil.getInstance().stopProgressDialog(_mActivity);
											}
										});
							}

							@Override
							public void onCancelClick() {
							}

							@Override
							public void onSearchClick() {
								//跳转到搜索界面
								if(inviteClickListener != null){
									// The fragment does not open search itself; it asks the host
									// to switch pages.
									inviteClickListener.onChangeContactSearchFragment();
								}
							}

							@Override
							public void onSelectedClick() {

							}
						});

						fragment = contactsInviteFragment;
						break;
					}
				}
				// Reached directly at position 2, or at position 1 by falling through when there
				// is no contacts tab.
				case 2:{
					AddMemeberFragment addMemeberFragment = new AddMemeberFragment();
					addMemeberFragment.setOnOkClickListener(new AddMemeberFragment.OnOkClickListener() {
						@Override
						public void onClick(String dwxd, String alviTraNum, String role) {
							if(inviteClickListener != null){
								// The three form values are passed to the host unchanged; this
								// fragment sends no request for them.
								inviteClickListener.onAddMemberClick(dwxd ,alviTraNum ,role);
							}
						}

						@Override
						public void onCancel() {

						}
					});
					fragment = addMemeberFragment;
					break;
				}
				default:{
					// Only reached for positions above 2, which getCount does not produce.
					fragment = InviteInfoFromMeetingFragment.getInstance(vmrNum);
					break;
				}
			}
			return fragment;
		}
	}

	/**
	 * Implemented by the host to handle actions this panel does not carry out itself: adding a
	 * member and showing contact search.
	 */
	public interface OnInviteClickListener{
		void onAddMemberClick(String dwxd, String alviTraNum, String role) ;
		void onChangeContactSearchFragment() ;
	}
}
