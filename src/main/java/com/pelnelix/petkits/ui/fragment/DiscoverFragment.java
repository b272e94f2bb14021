/*
 * Hosts the Discover tab's web page, whose address comes from the system config held by
 * UserManager and which is loaded with the API headers. ButterKnife injects the WebView in
 * onCreateView; onViewCreated configures it, and onDestroyView destroys it. Back presses move
 * through the page history until the configured address is showing again, and a progress bar
 * follows page loading. On resume, the title bar is shown and titled only when MainActivity
 * reports this fragment as the current one.
 */
package com.pelnelix.petkits.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiParams;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.activity.MainActivity;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the webView and progressBar fields, which onViewCreated and the web clients rely
        // on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a config or a discover address, no page loads, and the WebView keeps its default
        // settings and clients.
        if (UserManager.getInstance().getSystemConfig() != null && UserManager.getInstance().getSystemConfig().getDiscoverUrl() != null) {
            webView.loadUrl(UserManager.getInstance().getSystemConfig().getDiscoverUrl(), ApiParams.generateHeader());

            // Exposes this fragment to page scripts under the name android; only methods marked
            // @JavascriptInterface can be called from the page.
            webView.addJavascriptInterface(this, "android");
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);
            WebSettings webSettings = webView.getSettings();
            // 设置与Js交互的权限
            webSettings.setJavaScriptEnabled(true);
            // 设置缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Zoom support must be enabled for the built-in zoom controls set next to have any
            // effect.
            webSettings.setSupportZoom(true);
            // 设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);
        }
    }

    @Override
    public void onResume() {
        LogUtils.error("DiscoverFragment.onResume()");
        super.onResume();
        // The cast assumes the host is MainActivity, and isCurrentFragment leaves the title bar
        // untouched when this tab is not the one on screen.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.isCurrentFragment(this)) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initView() {
        MainActivity activity = (MainActivity) getActivity();
        // initView can run while the fragment is detached and getActivity is null, so it checks
        // first.
        if (null != activity) {
            activity.showTitleBar();
            activity.setTitle(R.string.discover_label_title);
        }
    }

    @Override
    public boolean afterBackPressed() {
        LogUtils.info("DiscoverFragment->afterBackPressed: url=" + webView.getOriginalUrl());
        // On any page other than the configured start address, this goes back one history step and
        // consumes the press; on the start page, the press goes to the base class.
        if (null != webView && !TextUtils.equals(webView.getOriginalUrl(), UserManager.getInstance().getSystemConfig().getDiscoverUrl())) {
            webView.goBack();
            return true;
        }
        return super.afterBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the WebView and drops the reference once the view hierarchy is gone.
        webView.destroy();
        webView = null;
    }

    @JavascriptInterface
    public void getClient(String type) {

    }

    /**
     * Shows the progress bar when a page starts loading and hides it when the page finishes,
     * leaving URL loading to the default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Passes load progress, from 0 to 100, to the progress bar and turns page script alerts into
     * native dialogs.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton(
                    getString(R.string.sdk_label_ok), null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed at once, so the page script continues while the dialog is
            // still on screen; returning true tells the WebView that the alert was handled.
            result.confirm();
            return true;
        }
    };
}
