/*
 * Runs the start screen: a pager of banner images with a tab row used as dot indicators, a title
 * and subtitle that follow the selected page, three click targets that open home, login or
 * settings, and a version label. init wires all of this once the binding exists, and
 * WelcomeViewModel's item count sizes both the indicator loop and the page wrap. Five seconds
 * after setup a ticker starts stepping the pager forward, and onDestroyView cancels both the
 * pending start and the ticker.
 */
package com.norveto.alvitra.ui.welcome;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvitra.skeleton.util.TimeTickerUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.databinding.FragmentWelcomeBinding;
import com.norveto.alvitra.ui.HomeFragment;
import com.norveto.alvitra.ui.LoginFragment;
import com.norveto.alvitra.ui.SettingFragment;
import com.norveto.alvitra.util.MyUtil;

// 初始页
public class WelcomeFragment extends BaseFragment {
    private final static String TAG = "WelcomeFragment";

    private FragmentWelcomeBinding binding;
    private WelcomeViewModel welcomeViewModel;
    private TimeTickerUtil autoPageChangeTicker = new TimeTickerUtil();
    private Runnable autoPageChangeStarter;

    public WelcomeFragment() {
    }

    public static WelcomeFragment newInstance() {
        Bundle args = new Bundle();
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
        welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false);
        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // executePendingBindings applies the bound values immediately, before setupWithViewPager
        // reads the pager below.
        binding.setLifecycleOwner(this);
        binding.setViewModel(welcomeViewModel);
        binding.executePendingBindings();

        binding.llWelcomeIndex.setupWithViewPager(binding.vpWelcomePage);
        for (int i = 0; i < welcomeViewModel.getItemCount(); i++) {
            TabLayout.Tab tabAt = binding.llWelcomeIndex.getTabAt(i);
            View v = new View(_mActivity);
            // Tab 0 gets the selected shape by hand because the listener is added later and never
            // sees the initial selection; each dot is 7 dp square, converted to pixels.
            if (i == 0) {
                v.setLayoutParams(new LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7),
                        MyUtil.getInstance().dip2px(_mActivity, 7)));
                v.setBackgroundResource(R.drawable.welcome_selected_indicator_shape);
            } else {
                v.setLayoutParams(new LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7),
                        MyUtil.getInstance().dip2px(_mActivity, 7)));
                v.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape);
            }
            tabAt.setCustomView(v);
        }

        binding.llWelcomeIndex.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The dot is swapped and the title and subtitle are looked up by tab position, so
                // both string arrays need an entry for every page.
                tab.getCustomView().setBackgroundResource(R.drawable.welcome_selected_indicator_shape);

                String[] titles = _mActivity.getResources().getStringArray(R.array.welcome_title);
                String[] subTitles = _mActivity.getResources().getStringArray(R.array.welcome_sub_title);

                binding.welcomeTitle.setText(titles[tab.getPosition()]);
                binding.welcomeSubTitle.setText(subTitles[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundResource(R.drawable.welcome_unselected_indicator_shape);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        binding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.bt_join:
                    start(HomeFragment.newInstance());
                    break;
                case R.id.bt_login:
                    start(LoginFragment.newInstance());
                    break;
                case R.id.iv_setting:
                    start(SettingFragment.newInstance());
                    break;
            }
        });

        // Every colon is stripped from the label before a space and the version name are appended.
        String versionText = getString(R.string.version_code);
        versionText = versionText.replace(":", "");
        versionText += " " + MyUtil.getInstance().getAppVersionName(getContext());
        binding.tvVersion.setText(versionText);

        // 自动切换图片
        autoPageChangeStarter = () -> autoPageChangeTicker.startTimeTickWithoutDelay(5, tick -> {
            // Wraps to the first page after the last: with three items, page 2 gives 3 % 3 = 0.
            int nextPage = binding.vpWelcomePage.getCurrentItem() + 1;
            nextPage %= welcomeViewModel.getItemCount();
            binding.vpWelcomePage.setCurrentItem(nextPage, true);
        });
        // The ticker starts only after 5000 ms, so the first page stays put that long;
        // View.postDelayed runs the starter on the main thread.
        binding.vpWelcomePage.postDelayed(autoPageChangeStarter, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeCallbacks drops a starter that has not run yet, and stopTimeTick is called for a
        // ticker that already started, so neither keeps stepping a destroyed view.
        binding.vpWelcomePage.removeCallbacks(autoPageChangeStarter);
        autoPageChangeTicker.stopTimeTick();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the whole activity rather than popping a fragment.
        _mActivity.finish();
        return true;
    }
}
