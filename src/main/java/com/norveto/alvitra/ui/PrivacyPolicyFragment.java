/*
 * Shows the privacy policy in a WebView filled from an HTML page bundled in the app's assets. The
 * Chinese page is picked when the locale's language ends with "zh", and the English one otherwise.
 * Toolbar back pops the fragment.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment {

    protected View root;

    protected WebView webView;

    /**
     * Protected and non-final, so a subclass can swap the layout before onCreateView; that layout
     * must contain wv_term_content and the toolbar.
     */
    protected int xml = R.layout.fragment_user_term;

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(xml, container, false);
        webView = root.findViewById(R.id.wv_term_content);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.privacy_policy, 0, 0, new OnToolbarListener() {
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据国际化设置选择URL，并加载
        String cf = getResources().getConfiguration().locale.getLanguage();
        if (cf.endsWith("zh")) {
            webView.loadUrl("file:///android_asset/eula/privacy_policy_zh.html");
        } else {
            webView.loadUrl("file:///android_asset/eula/privacy_policy_en.html");
        }
    }
}
