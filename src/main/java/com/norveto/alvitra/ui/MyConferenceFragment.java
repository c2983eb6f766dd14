/*
 * Shows the user's conferences as groups in a list, built from a JSON string that comes in through
 * newInstance or setRefreshDataString. convertData parses that string into MyConferenceGroupBean
 * entries and appends them to mDataList, which is the list handed to the adapter. A refresh
 * therefore clears the list, refills it and then notifies the adapter. An empty-state layout is
 * shown whenever the list ends up empty, and tapping an item whose type is 2 opens
 * EditConferenceFragment for it.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.MyConferenceGroupBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MyConferenceAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConferenceFragment extends BaseFragment {
	public static final String TAG = "MyConferenceFragment";
	/**
	 * Key for the raw JSON string in the arguments Bundle, read back in onCreate and rewritten on
	 * every refresh.
	 */
	private static final String ARG_DATA = "refreshDataString";
	private MyConferenceAdapter adapter;
	private RecyclerView recyclerView;
	private String refreshDataString;
	/**
	 * Holds one group per accepted type; the initial capacity of 3 only sizes it for the three
	 * named types and the list grows if more groups arrive.
	 */
	private ArrayList<MyConferenceGroupBean> mDataList;
	private ConstraintLayout layout_no_conference;


	public MyConferenceFragment() {
	}

	public static MyConferenceFragment newInstance(String stringExtra) {
		MyConferenceFragment myConferenceFragment = new MyConferenceFragment();
		// Also kept in the arguments Bundle so that a fragment the system recreates can restore it.
		myConferenceFragment.refreshDataString = stringExtra;
		Bundle args = new Bundle();
		args.putString(ARG_DATA, stringExtra);
		myConferenceFragment.setArguments(args);

		return myConferenceFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before convertData runs because convertData only appends; init later gives
		// this same list to the adapter, so onCreate has to run before onCreateView.
		mDataList = new ArrayList<>(3);
		// The field set directly by newInstance wins; after the system recreates the fragment only
		// the arguments remain, so the string is taken from there.
		if (refreshDataString == null && getArguments() != null) {
			refreshDataString = getArguments().getString(ARG_DATA);
		}
		// Parsing happens before any view exists; convertData calls getString, which needs the
		// fragment attached, as it is in onCreate.
		convertData(refreshDataString);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myconference, container, false);
		init(view);
		return view;
	}

	@Override
	protected void init(View view) {
		super.init(view);
		initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_myconference, 0, 0, new OnToolbarListener() {
			@Override
			public void onBack() {
				MyConferenceFragment.this.pop();
			}

			@Override
			public void onRightImg() {

			}

			@Override
			public void onRightText() {

			}
		});
		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_conference);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_E2E2E2), 0, 2));
		adapter = new MyConferenceAdapter(getActivity(), mDataList);

		// Only items with type 2 open the edit screen; convertData copies each group's type onto
		// its items, so these are the items of the group titled with myconference_type_private.
		adapter.setListener(bean -> {
			if (bean.getType() == 2) {
				start(EditConferenceFragment.newInstance(bean));
			}
		});
		recyclerView.setAdapter(adapter);

		layout_no_conference = (ConstraintLayout)view.findViewById(R.id.layout_no_conference);
		// Sets the empty state once from the list built in onCreate; later changes go through
		// setRefreshDataString.
		if (mDataList.size() == 0){
			layout_no_conference.setVisibility(View.VISIBLE);
		}else {
			layout_no_conference.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onBackPressedSupport() {

		// Back always pops this fragment and returns true so the press is consumed here.
		pop();
		return true;
	}

	/**
	 * Replaces the shown groups with those parsed from data; it uses adapter and
	 * layout_no_conference, so the view must already have been created.
	 */
	public void setRefreshDataString(String data){
		CustomLogUtil.d(TAG, "data:" + data);
		// Cleared first because convertData only appends; without this every refresh would
		// duplicate the groups.
		mDataList.clear();
		refreshDataString = data;
		// Keeps the arguments in step so a recreated fragment restores the latest data rather than
		// the string given to newInstance.
		if (getArguments() != null) {
			getArguments().putString(ARG_DATA, data);
		}
		convertData(refreshDataString);
		adapter.notifyDataSetChanged();
		if (mDataList.size() > 0) {
			layout_no_conference.setVisibility(View.GONE);
		}else {
			layout_no_conference.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Expects a JSON array of objects with "type", "count" and an optional "vmrList" array. For
	 * example [{"type":2,"count":1,"vmrList":[{}]}] adds one group titled with the private string,
	 * count 1, holding one bean whose type is set to 2. A null or empty string adds nothing.
	 */
	private void convertData(String data){
		if (!TextUtils.isEmpty(data)){
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(data);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// A missing "vmrList" yields an empty list instead of null, so each group
						// always has a list.
						JSONArray array = jsonObject.optJSONArray("vmrList");
						Gson gson = new Gson();
						List<MyConferenceBean> myConferenceBeans = array == null ? new ArrayList<MyConferenceBean>() : gson.fromJson(array.toString(), new TypeToken<List<MyConferenceBean>>() {
						}.getType());

						// A missing type becomes -1 and is dropped by the type > 0 check below; a
						// missing count becomes 0.
						int type = jsonObject.optInt("type", -1);
						int count = jsonObject.optInt("count", 0);
						String typeName = "";
						switch (type){
							case 1:
								typeName = getString(R.string.myconference_type_public);
								break;
							case 2:
								typeName = getString(R.string.myconference_type_private);
								break;
							case 3:
								typeName = getString(R.string.myconference_type_dep);
								break;

						}
						// A positive type outside 1 to 3, such as 4, is still added with an empty
						// name; 0, negative or missing types are skipped.
						if (type > 0) {
							for(MyConferenceBean myConferenceBean : myConferenceBeans){
								myConferenceBean.setType(type);
							}
							MyConferenceGroupBean bean = new MyConferenceGroupBean(typeName,myConferenceBeans);
							bean.setType(type);
							bean.setCount(count);
							mDataList.add(bean);
						}
					}
				}
			} catch (JSONException e) {
				// A JSONException stops parsing at the failing element; groups appended before it
				// stay in mDataList.
				e.printStackTrace();
			}
		}
	}
}
