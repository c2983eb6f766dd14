/*
 * WebView subclass that serves as one IWebView implementation, configured through WebViewManager.
 * Once a page finishes loading, its WebViewClient calls fetchPexRTCSource in the page if the
 * manager has a fetch host. The same client settles TLS errors by comparing a SHA-256 digest of
 * the server certificate with a value stored in SharedData. Its WebChromeClient grants every
 * permission a page requests, and destroyWebview tears the view down and records that in
 * isDestroy.
 */
package com.norveto.alvitra.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norveto.alvitra.util.SharedData;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

public class PexView extends WebView implements IWebView {
    public final String TAG = getClass().getSimpleName();
    /**
     * Shared manager singleton; it supplies the fetch host and applies settings in
     * initConfigWebSetting.
     */
    private WebViewManager manager = WebViewManager.getInstance();
    private boolean isDestroy = false;

    public PexView(Context context) {
        super(context);
    }

    public PexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void initWebClient() {
        this.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "init onPageFinished");
                // With host h the page runs fetchPexRTCSource('h'); without a host nothing is
                // evaluated.
                if (manager.getFetchHost() != null) {
                    view.evaluateJavascript("fetchPexRTCSource(" + (manager.getFetchHost() != null ? "'" + manager.getFetchHost() + "'" : "") + ")", null);
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "init onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedError:" + error);
                // The certificate is taken from the bundle that SslCertificate.saveState produces
                // and parsed as X.509. Its full encoding is then hashed with SHA-256.
                SslCertificate sslCertificate = error.getCertificate();
                Bundle bundle = SslCertificate.saveState(sslCertificate);
                byte[] bytes = bundle.getByteArray("x509-certificate");
                String themeAcrossCommissionIssueSmsp = null;
                String existedThemeAcrossCommissionIssueSmsp = null;
                try {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    Certificate cert = certFactory.generateCertificate(
                            new ByteArrayInputStream(bytes));

                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] publicKey = digest.digest(cert.getEncoded());
                    String publicKeyHEX = Arrays.toString(publicKey);
                    Log.e(TAG, "Key = " + publicKeyHEX);
                    // The 32 digest bytes are turned into a String by UTF-8 decoding, and the
                    // stored value is compared in that same form.
                    themeAcrossCommissionIssueSmsp = new String(publicKey, "UTF-8");
                    // Only a certificate already kept under this key is accepted; an unknown one is
                    // refused, never kept.
                    existedThemeAcrossCommissionIssueSmsp = SharedData.readString(view.getContext(), "KEY_PEXIP_CERTIFICATE");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Proceeds only when a non-empty stored value equals the digest string. If parsing
                // or hashing fails, the digest stays null and the load is cancelled.
                if (!TextUtils.isEmpty(existedThemeAcrossCommissionIssueSmsp) && existedThemeAcrossCommissionIssueSmsp.equals(themeAcrossCommissionIssueSmsp)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(TAG, "onReceivedError:" + error.getErrorCode() + "," + error.getDescription());
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * 权限请求
     *
     * @param progressBar
     */
    @Override
    public void initChromeWebClient(ProgressBar progressBar) {
        this.setWebChromeClient(new WebChromeClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("NewApi")
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every resource the page asks for, such as camera or microphone capture, is
                // granted without asking the user.
                request.grant(request.getResources());// 给所请求的权限
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("NewApi")
            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }
        });
    }

    @Override
    public boolean back() {
        // Reports that no back navigation was handled.
        return false;
    }

    @Override
    public void initConfigWebSetting(Activity context) {
        // Settings are applied by WebViewManager rather than here.
        manager.setupWebView(this);
    }

    @Override
    public void initDownloadListener(Activity mActivity) {
    }

    @Override
    public void addJsInterface(Object jsInterfaceObject, String name) {
        // Registers the object under this name for page scripts; only its @JavascriptInterface
        // methods can be called from JavaScript.
        this.addJavascriptInterface(jsInterfaceObject, name);
    }

    @Override
    public void loadMyUrl(String url) {
        this.loadUrl(url);
    }

    @Override
    public void setOnWebStateChangeListener(OnWebStateChangeListener stateChangeListener) {

    }

    @Override
    public void destroyWebview() {
        Log.d(TAG, "pexview destroyWebview:" + this);
        // Detaches from the parent before teardown; the parent is cast to ViewGroup.
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        // Loading is stopped and JavaScript disabled before destroy(), which comes last because
        // the WebView must not be used after it.
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        this.clearHistory();
        this.clearView();
        this.removeAllViews();
        this.destroy();
        // Set only after teardown, so isDestroy turns true once destroy() has returned.
        isDestroy = true;
    }

    @Override
    public boolean isDestroy() {
        return isDestroy;
    }
}
