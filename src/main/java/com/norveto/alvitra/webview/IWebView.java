package com.norveto.alvitra.webview;

import android.app.Activity;
import android.widget.ProgressBar;

/**
 * A web view that WebViewManager drives (PexView over the system WebView): its clients and
 * settings, JavaScript bridges, loading and teardown.
 */
public interface IWebView {

    /**
     * Listener for the page's loading state.
     */
    interface OnWebStateChangeListener {
    }

    void initWebClient();

    void initChromeWebClient(ProgressBar progressBar);

    boolean back();

    void initConfigWebSetting(Activity context);

    void initDownloadListener(Activity mActivity);

    void addJsInterface(Object jsInterfaceObject, String name);

    void loadMyUrl(String url);

    void setOnWebStateChangeListener(OnWebStateChangeListener stateChangeListener);

    void destroyWebview();

    boolean isDestroy();
}
