/*
 * Shows a participant list, decoded from a JSON extra, in a RecyclerView with an alphabetical side
 * index, and returns the chosen participants to the caller as JSON. The launching intent sets
 * single or multiple choice, an optional position and any preselected participants, while the
 * adapter holds the live selection. In single mode a tap on a row ends the activity at once with
 * the selection and the position; in multiple mode the toolbar's right text returns the selection.
 * The screen stays on from onCreate until onDestroy.
 */
package com.norveto.alvitra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MainLayoutPartSelRecycleAdapter;
import com.norveto.alvitra.base.BaseActivity;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

public class MainModelSelectPartActivity extends BaseActivity {

    // Extras under which MainModelActivity's parallel layout asks for one main-list participant.
    // The position is the "index" read below; single choice is the default here and the result
    // goes back under the caller's request code, so the type and append flags need no reading.
    public static final String INTENT_SELECT_TYPE_SET = "select_type_set";
    public static final int TYPE_SET_MAINLIST = 1;
    public static final String INTENT_SELECT_TYPE_ISSINGLE = "select_type_issingle";
    public static final String INTENT_SELECT_PARTICIPANT = "select_participant";
    public static final String INTENT_SELECT_PARTICIPANT_MAINLIST_CHANGE_POS = "index";
    public static final String INTENT_SELECT_PARTICIPANT_MAINLIST_ISAPPEND = "select_mainlist_isappend";

    /**
     * Shared by the RecyclerView and the IndexBar, so a touch on the index bar scrolls this same
     * list.
     */
    private LinearLayoutManager mManager;

    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;

    private RecyclerView rv_parti;
    private MainLayoutPartSelRecycleAdapter adapter;
    private ArrayList<ParticipantBean> participantList;
    /**
     * Decoded from "select_participants_json"; it stays null when that extra is missing and
     * reaches the adapter only when it holds at least one participant.
     */
    private ArrayList<ParticipantBean> selectParticipantList;
    /**
     * Read from "isMulti" with a default of false, so an intent without that extra gives single
     * choice.
     */
    private boolean isMultiSelect;
    private int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainscreen_select);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The extras actually read are "isMulti", "index", "participants_json" and
        // "select_participants_json".
        isMultiSelect = getIntent().getBooleanExtra("isMulti",false);
        // Defaults to -1, and only a value of 0 or more is sent back in the single-choice result.
        index = getIntent().getIntExtra("index",-1);
        String pjson = getIntent().getStringExtra("participants_json");
        String selpjson = getIntent().getStringExtra("select_participants_json");
        rv_parti = (RecyclerView) findViewById(R.id.rv_parti);


        mManager = new LinearLayoutManager(this);
        rv_parti.setLayoutManager(mManager);

        //选择模式：button显示的内容（单选为空） 0表示不显示
        int rightTxtId = isMultiSelect ? R.string.finish : 0;
        initToolbarNav(findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.main_model_setting, rightTxtId, 0, new BaseActivity.OnToolbarListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightImg() { }

            @Override
            public void onRightText() {
                // A selection of exactly one participant is refused with a tip; any other count,
                // zero included, is sent back.
                if(adapter.getMSelectList().size() == 1){
                    ToastShowCentel.show(MainModelSelectPartActivity.this, getString(R.string.mainmodel_part_select_two_tip));
                    return;
                }

                Intent intent = new Intent();
                // The result uses the same "participants_json" key as the input list, so the
                // caller can decode it the same way.
                intent.putExtra("participants_json", new Gson().toJson(adapter.getMSelectList()));

                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds ParticipantBean
        // elements and not maps; a missing extra gives null, which the next lines replace with an
        // empty list.
        participantList = new Gson().fromJson(pjson, new TypeToken<List<ParticipantBean>>() {}.getType());
        if (participantList == null)
            participantList = new ArrayList<>();

        selectParticipantList = new Gson().fromJson(selpjson, new TypeToken<List<ParticipantBean>>() {}.getType());

        adapter = new MainLayoutPartSelRecycleAdapter(participantList,isMultiSelect);

        // The adapter's own starting selection is replaced only by a non-empty list.
        if(selectParticipantList != null && selectParticipantList.size() > 0) {
            adapter.setMSelectList(selectParticipantList);
        }

        adapter.setClickListener(new MainLayoutPartSelRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //如果为单选，点击后立即返回选择的人
                if(!isMultiSelect){
                    Intent intent = new Intent();
                    intent.putExtra("participants_json", new Gson().toJson(adapter.getMSelectList()));
                    // The position goes back only when the caller sent one, for example 2 returns
                    // "index" = 2 and -1 adds nothing.
                    if (index >= 0) {
                        intent.putExtra("index", index);
                    }
                    setResult(RESULT_OK,intent);

                    finish();
                }
            }
        });

        //设置Adapter
        rv_parti.setAdapter(adapter);

        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView




        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Sorting is skipped for an empty list; the list passed here is the same object the
        // adapter was built on.
        if (participantList.size() > 0) {
            mIndexBar.getDataHelper().sortSourceDatas(participantList);//数据处理
        }
        mIndexBar.setmSourceDatas(participantList)//设置数据
                .invalidate();




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
