package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentAboutBinding;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.Utils;
import com.norveto.alvitra.util.update.UpdateVersionUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.lang.ref.WeakReference;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * 关于页
 */
public class AboutFragment extends BaseFragment {
    private FragmentAboutBinding binding;
    /**
     * Set only in onActivityCreated, so it is null before then; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> hostActivity;
    protected boolean isPad;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's whole lifetime, not just its view, so the unregister
        // in onDestroy is what stops event delivery.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        // Must be set before setDimens runs, since that method reads it.
        isPad = Utils.isPad(getContext());
        init();
        inClick();
        setDimens();
        return binding.getRoot();
    }

    protected void setDimens() {
        if (isPad) {
            binding.tvAboutVersion.setTextSize(x20Dimens);
            binding.tvAboutTerm.setTextSize(x16Dimens);
            binding.tvAboutVersionCheck.setTextSize(x16Dimens);
            binding.tvAboutPrivacyPolicy.setTextSize(x16Dimens);
            binding.tvAboutOwner.setTextSize(x14Dimens);
            binding.tvAboutCopyright.setTextSize(x14Dimens);
        }
    }

    /**
     * 点击侦听
     */
    protected void inClick() {
        binding.tvAboutTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(UserTermFragment.newInstance());
            }
        });
        binding.tvAboutVersionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersion();
            }
        });
        binding.tvAboutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(PrivacyPolicyFragment.newInstance());
            }
        });
    }

    private void init() {
        // Prefixes the version name with V, so a version name of 1.2.0 shows as V1.2.0.
        String version = "V" + MyUtil.getInstance().getAppVersionName(getContext());
        binding.tvAboutVersion.setText(version);
        String copyRight = getString(R.string.copyright, "2020");
        binding.tvAboutCopyright.setText(copyRight);
        // Only the back action does anything (it pops this fragment); the right text and right
        // image handlers are empty.
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.about), null, 0, false,
                false, new ToolbarModel.OnToolbarListener() {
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
        }));
        initToolbarNav(binding.toolbar.getRoot());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = new WeakReference<>(getActivity());
    }

    protected void updateVersion() {
        // Checks both storage permissions with request code 102; on false it returns before any
        // dialog starts, leaving the retry to onPermission.
        if (!MyUtil.getInstance().checkPermissionAndRequest(_mActivity, new String[]{Manifest
                .permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102)) {
            return;
        }
        // Every outcome of the update check first stops the progress dialog started at the end of
        // this method.
        UpdateVersionUtil.checkForUpdateVersion(getActivity(), new UpdateVersionUtil
                .UpdateVersionListener() {
            @Override
            public void OnUpdateError(Object object) {
                MyUtil.getInstance().stopProgressDialog(hostActivity.get());
            }

            @Override
            public void OnNeedUpdate(VersionUpdateBean obj) {
                MyUtil.getInstance().stopProgressDialog(hostActivity.get());
                // Hands the returned version bean to the update helper together with the current
                // activity.
                UpdateVersionUtil.updateVersion(obj, getActivity());
            }

            @Override
            public void OnNoNeedUpdate() {
                MyUtil.getInstance().stopProgressDialog(hostActivity.get());
                ToastShowCentel.show(getContext(), getString(R.string.latest_version_toast));
            }
        });
        MyUtil.getInstance().startProgressDialog(hostActivity.get(), "");
    }

    @Subscribe
    public void onPermission(PermissionEvent event) {
        // Only a write-permission event with a granted result triggers the retry; read-permission
        // events and denials are ignored.
        if (event == null) return;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(event.permissionName)) {
            if (event.grantedResult == PackageManager.PERMISSION_GRANTED) updateVersion();
        }
    }
}
