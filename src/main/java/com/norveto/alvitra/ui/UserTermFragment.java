/*
 * Shows the user service agreement in a WebView. onCreateView inflates the layout held in xml,
 * finds the WebView and sets up a toolbar whose back arrow pops the fragment. onResume then loads
 * a bundled HTML page chosen by the language of the configured locale.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

//用户服务协议
public class UserTermFragment extends BaseFragment {
    /**
     * The layout to inflate is read from this protected field rather than a constant, so a
     * subclass can replace it before onCreateView runs.
     */
    protected int xml = R.layout.fragment_user_term;
    protected WebView webView;
    protected View root;

    public static UserTermFragment newInstance() {
        return new UserTermFragment();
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

        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.user_term, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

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

        // The page is reloaded on every resume. A language code ending in "zh" selects the Chinese
        // asset, and any other code, for example "en", selects the English one.
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {

            webView.loadUrl("file:///android_asset/eula/agreenments_zh.html");
        } else {

            webView.loadUrl("file:///android_asset/eula/agreenments_en.html");
        }
    }
}
