/*
 * Lets the user join a meeting by number, either typed (with suggestions from past input) or by
 * tapping an entry in the call history list. Both routes end in connectByConnectButton, which sets
 * the inherited mainVmr, checks the network and the number, may ask for a name, and then calls
 * showLoginDialog from BaseCallFragment. The display name comes in through newInstance and is kept
 * across recreation under the "name" key. When logged in, the conference-call area and conference
 * title are shown; otherwise the screen is titled call history and that area is hidden.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.HistoryRecyclerAdapter;
import com.norveto.alvitra.adapter.InputHistoryAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentHistoryBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class HistoryFragment extends BaseCallFragment
{
   public final String TAG = getClass().getSimpleName();
   FragmentHistoryBinding binding;
   private HistoryRecyclerAdapter mHistoryRecyclerAdapter;

   public static HistoryFragment newInstance(String displayName)
   {
      HistoryFragment fragment = new HistoryFragment();
      fragment.displayName = displayName;
      return fragment;
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // Uses the same key that onCreate reads back, so displayName survives recreation.
      outState.putString("name", displayName);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null)
      {
         displayName = savedInstanceState.getString("name");
      }
      isHandlePadLandscapePortrait = true;
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState)
   {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
      init(binding.getRoot());
      return binding.getRoot();
   }

   @Override
   protected void init(View rootView)
   {
      super.init(rootView);

      // With no display name, the user is first asked for a real name. It is saved to the account,
      // and only on success does the typed number connect. Cancelling or a failed save leaves the
      // screen as it was.
      binding.mainConnectTwo.setOnClickListener(v ->
      {

         if (TextUtils.isEmpty(displayName))
         {
            NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener()
            {
               @Override
               public void onClickOk(String content)
               {

                  MyUtil.getInstance().startProgressDialog(_mActivity, "");
                  LoginManager.getInstance().updateLoginUserRealName(content, new LoginManager.LoginListener()
                  {
                     @Override
                     public void onSuccess()
                     {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        // displayName is set only after the server accepts the name, so a failed
                        // update leaves it empty and the dialog appears again on the next tap.
                        displayName = content;
                        connectByConnectButton(binding.mainVmrNum.getEditableText().toString());

                     }

                     @Override
                     public void onFailed(String errorCode)
                     {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                     }
                  });

               }

               @Override
               public void onClickCancel()
               {

               }
            });
         }
         else
         {
            connectByConnectButton(binding.mainVmrNum.getEditableText().toString());
         }

      });

      // Tapping the field opens the suggestion list. A threshold of 1 shows suggestions after a
      // single typed character.
      binding.mainVmrNum.setOnClickListener(v -> binding.mainVmrNum.showDropDown());
      binding.mainVmrNum.setThreshold(1);
      setInput(binding.mainVmrNum);
      InputHistoryAdapter inputHistoryAdapter = new InputHistoryAdapter(_mActivity);
      binding.mainVmrNum.setAdapter(inputHistoryAdapter);
      binding.mainVmrNum.requestFocus();

      mHistoryRecyclerAdapter = new HistoryRecyclerAdapter(_mActivity);
      mHistoryRecyclerAdapter.setItemClickListener(onHistoryItemClickListener);
      binding.recyclerHistory.setAdapter(mHistoryRecyclerAdapter);
      binding.recyclerHistory.setEmptyView(binding.tvNoRecord);
      binding.recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

      String title;
      if (LoginManager.getInstance().isLogin())
      {

         binding.clConferenceCall.setVisibility(View.VISIBLE);
         title = getString(R.string.home_title_conference);
      }
      else
      {
         binding.clConferenceCall.setVisibility(View.GONE);
         title = getString(R.string.call_history);
      }

      binding.toolbar.setModel(new ToolbarModel(true, title, null, 0, false, false, new ToolbarModel.OnToolbarListener()
      {

         @Override
         public void onBack()
         {
            // The keyboard is hidden first, and pop runs 100 ms later on a new Handler.
            hideSoftInput();
            new Handler().postDelayed(new Runnable()
            {
               @Override
               public void run()
               {
                  pop();
               }
            }, 100);
         }

         @Override
         public void onRightText()
         {
            // Sends the string "history" on the activity-scoped event bus; whoever subscribes
            // there decides what it does.
            EventBusActivityScope.getDefault(_mActivity).post("history");
         }

         @Override
         public void onRightImg()
         {

         }
      }));
      initToolbarNav(binding.toolbar.getRoot());

   }

   @Override
   public void onSupportVisible()
   {
      super.onSupportVisible();
      CustomLogUtil.e(getClass().toString(), "onSupportVisible");
      // The list is reloaded each time the fragment becomes visible, so calls made since it was
      // last shown appear. The null check covers a call before init has created the adapter.
      if (mHistoryRecyclerAdapter != null)
         mHistoryRecyclerAdapter.refreshHistory();
   }

   @Override
   public void onSupportInvisible()
   {
      super.onSupportInvisible();
      hideSoftInput();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);

      // Asks for microphone and camera permission with request code 105 once the activity exists.
      MyUtil.getInstance().checkPermissionAndRequest(_mActivity,
              new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"},
              105);
   }

   /**
    * Joins the meeting with the given number, from the connect button or from history (从历史入会)
    */
   final void connectByConnectButton(String mainVmrNum)
   {
      hideSoftInput();

      // mainVmr is assigned before any check, so it keeps the new number even when the network or
      // number check returns early.
      mainVmr = mainVmrNum;

      if (!MyUtil.getInstance().checkNet(_mActivity))
      {
         ToastShowCentel.show(getActivity(), getString(R.string.not_net));
         return;
      }

      if (isNullNum(mainVmr))
      {
         return;
      }

      // A true return means a name dialog was shown, and connecting resumes from onClickOk after
      // the name is stored locally under USER_NAME. A false return means connect now. Cancelling
      // the dialog stops here.
      boolean b = needShowNameInputDialog(new NameInputDialog.DialogListener()
      {
         @Override
         public void onClickOk(String content)
         {
            displayName = content;
            SharedData.addString(_mActivity, ParamConfig.USER_NAME, content);
            showLoginDialog();
         }

         @Override
         public void onClickCancel()
         {

         }
      });
      if (!b)
      {
         showLoginDialog();
      }
   }

   /**
    * 初始化输入框相关
    */
   protected void setInput(EditText tvEdit)
   {
      // If the inserted text contains an apostrophe, returning "" drops the whole inserted chunk,
      // while null accepts it unchanged. For example, pasting ab'c inserts nothing and typing abc
      // is kept. setFilters replaces any filters already on the field.
      InputFilter filter = (source, start, end, dest, dstart, dend) ->
      {
         Pattern pattern = Pattern.compile("[']");
         Matcher matcher = pattern.matcher(source.toString());
         if (matcher.find())
         {
            return "";
         }
         return null;
      };
      tvEdit.setFilters(new InputFilter[]{filter});
   }


   /**
    * Both click and long click join with the tapped entry's meeting number.
    */
   private HistoryRecyclerAdapter.OnHistoryItemClickListener onHistoryItemClickListener = new HistoryRecyclerAdapter.OnHistoryItemClickListener()
   {

      @Override
      public void onItemClick(View view, int position)
      {
         connectByConnectButton(mHistoryRecyclerAdapter.getItem(position).mMeetingNo);
      }

      @Override
      public void onItemLongClick(View view, int position)
      {
         onItemClick(view, position);
      }
   };
}
