/*
 * Home screen where the user enters a display name, a meeting number and a PIN, and joins. The
 * name is written to SharedData on every edit and reloaded from MyUtil in init and whenever the
 * screen becomes visible again. Keyboard show and hide switch between two ConstraintSets cloned
 * from the initial layout. On show the logo is hidden and a guideline moves up; on hide the
 * original layout is restored. The join button goes through connectByConnectButton, and the
 * toolbar's right text opens HistoryFragment with the current name.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.InputHistoryAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentHomeBinding;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.util.SoftKeyBoardListener;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeFragment extends BaseCallFragment
{
    private final String TAG = getClass().getSimpleName();
    private FragmentHomeBinding binding;

    /**
     * 键盘监听
     */
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * 键盘弹出时应用、收起时还原的 ConstraintLayout 约束
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    public static HomeFragment newInstance()
    {
        return new HomeFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        isHandlePadLandscapePortrait = true;
        defaultPadLandscapeContainerWidth = 400;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        init(binding.getRoot());

        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        MyUtil.getInstance().checkPermissionAndRequest(_mActivity,
                new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"},
                105);
    }


    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();

        // Reloads the stored name on each return, so a name saved while another screen was on top
        // shows up here. An empty stored name leaves the field untouched.
        String displayName = MyUtil.getInstance().getDisplayName(_mActivity);
        if (!TextUtils.isEmpty(displayName))
        {
            binding.setUserNameEdit.setText(displayName);
        }
    }


    /**
     * 初始化View等
     */
    @Override
    protected void init(View rootView)
    {
        super.init(rootView);
        // Both sets are cloned before any change, so resetConstraintSet holds the untouched layout
        // that keyBoardHide restores.
        resetConstraintSet.clone(binding.container);
        applyConstraintSet.clone(binding.container);

        binding.toolbar.getRoot().setBackgroundResource(R.color.transparent);
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.title_conference), getString(R.string.call_history), 0, true, false, new ToolbarModel.OnToolbarListener()
        {
            @Override
            public void onBack()
            {
                pop();
            }

            @Override
            public void onRightText()
            {
                // Passes the field's current text, which may be empty; in that case
                // HistoryFragment asks for a real name before connecting.
                start(HistoryFragment.newInstance(binding.setUserNameEdit.getText().toString()));
            }

            @Override
            public void onRightImg()
            {

            }
        }));
        initToolbarNav(binding.toolbar.getRoot());


        // The Chinese or English logo image is chosen from the app's language check.
        if (MyUtil.getInstance().isChineseLanguage(_mActivity))
        {
            binding.logoText.setImageResource(R.mipmap.main_logo);
        }
        else
        {
            binding.logoText.setImageResource(R.mipmap.main_logo_en);
        }
        String displayName = MyUtil.getInstance().getDisplayName(_mActivity);
        if (!TextUtils.isEmpty(displayName))
        {
            binding.setUserNameEdit.setText(displayName);
        }

        binding.setUserNameEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit is saved, including clearing the field, which stores an empty name.
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, s.toString());
            }
        });


        binding.mainVmrNum.setOnClickListener(v -> binding.mainVmrNum.showDropDown());

        binding.mainVmrNum.setThreshold(1);//设置输入一个字符 提示，默认为2
        // Picking a suggestion hides the keyboard, which also triggers keyBoardHide and restores
        // the layout.
        binding.mainVmrNum.setOnItemClickListener((parent, view, position, id) -> hideSoftInput());
        InputHistoryAdapter inputHistoryAdapter = new InputHistoryAdapter(getContext());
        binding.mainVmrNum.setAdapter(inputHistoryAdapter);

        setInput(binding.setUserNameEdit);
        setInput(binding.mainVmrNum);

        binding.mainConnectTwo.setOnClickListener(v -> connectByConnectButton());

        softKeyBoardListener = new SoftKeyBoardListener(_mActivity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            @Override
            public void keyBoardShow(int height)
            {
                // The suggestion list is shown again when the keyboard opens while the number
                // field has focus.
                if (binding.mainVmrNum.hasFocus())
                {
                    binding.mainVmrNum.showDropDown();
                }

                applyConstraintSet.setVisibility(R.id.logo_text, View.GONE);
                // Hides the logo and moves guideline4 to 10% of the container, so the inputs move
                // up above the keyboard.
                applyConstraintSet.setGuidelinePercent(R.id.guideline4, 0.1f);
                applyConstraintSet.applyTo(binding.container);
            }

            @Override
            public void keyBoardHide(int height)
            {
                resetConstraintSet.applyTo(binding.container);
            }
        });
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The keyboard listener is created in init, so it is released when the view is destroyed.
        if (softKeyBoardListener != null)
        {
            softKeyBoardListener.removeListener();
        }
    }


    @Override
    public void onSupportInvisible()
    {
        super.onSupportInvisible();
        hideSoftInput();
    }


    private void connectByConnectButton()
    {
        hideSoftInput();

        // The number and the name are trimmed, but the PIN read later is not.
        mainVmr = binding.mainVmrNum.getText().toString().trim();
        displayName = binding.setUserNameEdit.getText().toString().trim();

        if (!MyUtil.getInstance().checkNet(_mActivity))
        {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
            return;
        }

        if (isNullNum(mainVmr))
        {
            return;
        }

        // The PIN is read only after the number passes isNullNum and may be empty.
        mainPin = binding.setPinEdit.getText().toString();

        // As in HistoryFragment, a true return means the name dialog now owns the flow and
        // onClickOk continues it; a false return connects immediately.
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

    private void setInput(EditText textView)
    {
        // Any inserted text that contains an apostrophe is rejected as a whole, and other text
        // passes unchanged. The filter array replaces any filters set on the field before.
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
        textView.setFilters(new InputFilter[]{filter});
    }
}
