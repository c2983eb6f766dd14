/*
 * Shows a country calling-code list grouped into letter sections with a pinned header and a side
 * letter bar, and returns the picked entry to the caller. handleSortkey parses entries from an XML
 * resource on a background thread, sorts them and puts four fixed entries on top. It then counts
 * entries per section and sends a message to mHandler. The handler runs updateList on the thread
 * that created the fragment, which builds the section indexer and adapter from those counts.
 * Picking a row sends the entry back as JSON in a fragment result and pops.
 */
package com.norveto.alvitra.ui;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ContryCodeSelListAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.ContryCodeComparator;
import com.norveto.alvitra.util.StringHelper;
import com.norveto.alvitra.view.BladeView;
import com.norveto.alvitra.view.PengSectionIndexer;
import com.norveto.alvitra.view.PinnedHeaderListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 选择国家码fragment
 */

public class ContryCodeSelFragment extends BaseFragment {
    private String TAG = this.getClass().getSimpleName();
    private PinnedHeaderListView mListView;
    private PengSectionIndexer mIndexer;
    private ContryCodeSelListAdapter mAdapter;
    /**
     * Section letters in the same order as sections. indexOf on this string gives the section
     * index, with "{" at 0 for the top group and "#" at 27 for everything else.
     */
    private final static String ALL_CHARACTER = "{ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Entry count per section, indexed like sections. The sort thread writes it and updateList
     * reads it, treating null as not yet computed.
     */
    private int count[];
    /**
     * Filled by parseContryCodeFromXml on the sort thread and then handed to the adapter. On
     * click, list positions index it directly.
     */
    private ArrayList<ContryCodeData> mDataList = null;
    private Resources mResources;
    private String[] sections = new String[]{"{", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static ContryCodeSelFragment newInstance() {

        return new ContryCodeSelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_contry_code_sel, container, false);
        init(view);

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.title_sel_contry, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
            }
        });
        // Starts the asynchronous load; the list stays empty until the handler message triggers
        // updateList.
        handleSortkey();
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mListView = view.findViewById(R.id.mListView);
        BladeView mLetterListView = view.findViewById(R.id.mLetterListView);

        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if (s != null) {
                    // Tapping "C" gives section 3, because "{" takes index 0. A string not found
                    // in ALL_CHARACTER gives -1, which is passed to the indexer unchanged.
                    int section = ALL_CHARACTER.indexOf(s);
                    // The letter bar can be tapped before the sort thread finishes, when no
                    // indexer exists yet.
                    if (mIndexer == null) return;
                    int position = mIndexer.getPositionForSection(section);
                    CustomLogUtil.i(TAG, "s:" + s + ",section:" + section + ",position:" + position);
                    // Scrolls only when the indexer returns a real position; -1 leaves the list
                    // where it is.
                    if (position != -1) if (mListView != null) mListView.setSelection(position);
                }
            }
        });

    }


    private void updateList() {

        if (mAdapter == null) {
            // Counts are missing only if sorting has not finished. The sort is started again, and
            // that run's own refresh message calls back here.
            if (count == null) {
                handleSortkey();
                return;
            }

            // The indexer and adapter are built once from the counts; later refreshes only notify
            // the existing adapter.
            mIndexer = new PengSectionIndexer(sections, count);
            mAdapter = new ContryCodeSelListAdapter(mIndexer, getContext());
            mAdapter.setData(mDataList);

            Objects.requireNonNull(mListView, "updateList fail,mListView is null");
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Bundle bundle = new Bundle();
                    if (mDataList == null && mDataList.size() <= 0) {
                        CustomLogUtil.w(TAG, "onItemClick failed, mDataList is null or length = 0");
                        setFragmentResult(0, new Bundle());
                        pop();
                        return;
                    }
                    // The position indexes mDataList directly, so the adapter's rows must be in
                    // the same order as mDataList.
                    ContryCodeData data = mDataList.get(position);
                    String json = new Gson().toJson(data);
                    bundle.putString("data", json);
                    // Result code -1 carries the chosen entry's Gson JSON under the "data" key for
                    // the caller to read after pop.
                    setFragmentResult(-1, bundle);
                    pop();

                }
            });

            // The adapter itself is registered as the scroll listener, so it must implement
            // AbsListView.OnScrollListener.
            mListView.setOnScrollListener(mAdapter);

            mListView.setPinnedHeaderView(LayoutInflater.from(getContext()).inflate(
                    R.layout.contry_code_sel_list_group_item, mListView, false));
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理排序key
     */
    private void handleSortkey() {

        // Resources are fetched on the calling thread and kept in mResources, which both the
        // worker and parseContryCodeFromXml read.
        mResources = getResources();
        Runnable sort = new Runnable() {

            @Override
            public void run() {
                if (!parseContryCodeFromXml()) {
                    CustomLogUtil.e(TAG, "handleSortkey pasrse contrycode from xml failed");
                    return;
                }

                // Sorting runs before the fixed entries are inserted. The four entries therefore
                // stay at indexes 0 to 3 (china, hongkong, taiwan, american), ahead of the sorted
                // rest.
                Collections.sort(mDataList, new ContryCodeComparator());
                ContryCodeData china = new ContryCodeData();
                china.setName(mResources.getString(com.norveto.alvitra.R.string.china));
                china.setCode("+86");
                // The "{" pinyin marks these entries as the top group, matching the "{" section at
                // index 0.
                china.setPinyin("{");
                mDataList.add(0, china);

                ContryCodeData hk = new ContryCodeData();
                hk.setName(mResources.getString(R.string.hongkong));
                hk.setCode("+852");
                hk.setPinyin("{");
                mDataList.add(1, hk);

                ContryCodeData tw = new ContryCodeData();
                tw.setName(mResources.getString(R.string.taiwan));
                tw.setCode("+886");
                tw.setPinyin("{");
                mDataList.add(2, tw);

                ContryCodeData us = new ContryCodeData();
                us.setName(mResources.getString(R.string.american));
                us.setCode("+1");
                us.setPinyin("{");
                mDataList.add(3, us);
                // Counts are rebuilt from zero on each run, one slot per section.
                count = new int[sections.length];
                CustomLogUtil.d(TAG, "handleSortkey contrycodelist:" + mDataList.size());
                for (ContryCodeData data : mDataList) {
                    String name = data.getSortKey();
                    String firstChatacter = name;
                    int index = sections.length - 1;
                    if (firstChatacter != null && firstChatacter.length() > 0) {
                        // indexOf looks up the whole upper-cased key in ALL_CHARACTER. A key of
                        // "c" maps to 3, and a key not found there gives -1.
                        index = ALL_CHARACTER.indexOf(firstChatacter.toUpperCase());
                    }
                    CustomLogUtil.e(TAG, "handleSortkey firstChatacter:" + firstChatacter + " index:" + index);
                    // Null, empty and unmatched keys all end up in the last section, "#" at index
                    // 27.
                    if (index < 0) index = sections.length - 1;
                    count[index] = count[index] + 1;

                }
                // The message carries no data; updateList reads mDataList and count directly.
                if (mHandler != null) mHandler.sendEmptyMessage(HANDLER_MSG.HANDLE_MSG_CONTRY_DATA_REFRESH);
            }
        };
        new Thread(sort).start();

    }

    /**
     * 从xml文件中解析
     */
    private boolean parseContryCodeFromXml() {
        Resources res = mResources;
        XmlResourceParser xmlResourceParser = res.getXml(R.xml.contrycode);
        if (xmlResourceParser == null) {
            CustomLogUtil.w(TAG, "parseContryCodeFromXml failed, xml resource is null!");
            return false;
        }
        ContryCodeData data = null;
        int eventType;
        try {
            eventType = xmlResourceParser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            xmlResourceParser.close();
            return false;
        }
        // Walks pull-parser events to the end of the document. Each item element becomes one
        // entry, which is appended when its end tag is seen.
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlResourceParser.START_DOCUMENT:
                    // The list is created only if absent, so entries from an earlier parse are
                    // kept and new ones are appended after them.
                    if (mDataList == null)
                        mDataList = new ArrayList<>();
                    break;
                case XmlResourceParser.START_TAG:
                    String startTag = xmlResourceParser.getName();
                    if (startTag.equals("item")) {
                        // Name and code tags write into this entry, so they must appear inside an
                        // item element.
                        data = new ContryCodeData();
                    } else if (startTag.equals("name")) {
                        try {
                            // Advancing one event moves onto the text node, so getText returns the
                            // tag's content. The next() at the bottom of the loop then steps past
                            // it.
                            eventType = xmlResourceParser.next();
                        } catch (XmlPullParserException | IOException e) {
                            e.printStackTrace();
                        }
                        String name = xmlResourceParser.getText();
                        if (name != null && name.length() > 0) {
                            data.setName(name);
                            // The name and its lower-cased pinyin are stored on the same entry.
                            String pinyin = StringHelper.getPingYin(name);
                            data.setPinyin(pinyin.toLowerCase());
                        }
                    } else if (startTag.equals("code")) {
                        try {
                            eventType = xmlResourceParser.next();
                        } catch (XmlPullParserException | IOException e) {
                            e.printStackTrace();
                        }
                        String code = xmlResourceParser.getText();
                        if (code != null && code.length() > 0) {
                            data.setCode(code);
                        }
                    }
                    break;
                case XmlResourceParser.END_TAG:
                    String endTag = xmlResourceParser.getName();
                    if (endTag.equals("item")) {
                        mDataList.add(data);
                        data = null;
                    }
                    break;
                default:
                    break;
            }
            try {
                eventType = xmlResourceParser.next();
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
        }
        xmlResourceParser.close();
        // Returns false only when the resource is null or its first event can't be read. Errors
        // from later next() calls are printed and the walk continues.
        return true;
    }

    /**
     * Built with the Looper of the thread that creates the fragment, so updateList runs there
     * instead of on the sort thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG.HANDLE_MSG_CONTRY_DATA_REFRESH)
                updateList();
            // Every message is reported as handled, including unknown what values.
            return true;
        }
    });

    private class HANDLER_MSG {
        public static final int HANDLE_MSG_CONTRY_DATA_REFRESH = 1;
    }

}
