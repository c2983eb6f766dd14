/*
 * Collects a name and saves it through LoginManager, and blocks leaving until that succeeds. The
 * done button trims the entry, rejects an empty result with a toast, and otherwise calls
 * updateLoginUserRealName with a progress dialog open. Success replaces the stack down through
 * WelcomeFragment with MainFragment, while failure closes the dialog and shows the mapped error.
 * Neither back path leaves: the toolbar's onBack is empty and onBackPressedSupport consumes the
 * press.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentFillInfoBinding;
import com.norveto.alvitra.helper.LetterOrDigitFilter;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

public class FillInformationFragment extends BaseFragment {
    private FragmentFillInfoBinding binding;

    public static FillInformationFragment newInstance() {
        return new FillInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fill_info, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);

        binding.toolbar.setModel(new ToolbarModel(false, getString(R.string.set_information_title), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onRightText() {

            }

            @Override
            public void onRightImg() {

            }

        }));
        initToolbarNav(binding.toolbar.getRoot());

        // Every edit of the name passes through LetterOrDigitFilter before it reaches the field.
        binding.etName.setFilters(new InputFilter[]{new LetterOrDigitFilter()});
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = binding.etName.getText().toString().trim();
                // Trimming first means an entry of only spaces counts as empty.
                if (TextUtils.isEmpty(userName)) {
                    ToastShowCentel.show(_mActivity, getString(R.string.set_information_name_not_null));
                    return;
                }
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                LoginManager.getInstance().updateLoginUserRealName(userName, new LoginManager.LoginListener() {

                    @Override
                    public void onSuccess() {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        // With true, WelcomeFragment is popped along with every fragment above it,
                        // this one included, before MainFragment is started.
                        startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        // The dialog is closed on both outcomes before anything else happens.
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                    }
                });
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true swallows system back, so the screen is left only after a successful save.
        return true;
    }
}
