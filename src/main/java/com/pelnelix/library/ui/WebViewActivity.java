/*
 * Shows a web page in its own activity. start packs the URL, the title and optional headers into
 * the intent, and onCreate reads them back, wires the toolbar and progress bar, and loads the
 * page. Back first walks the page's own history before it closes the activity. The WebView is
 * destroyed together with the activity.
 */
package com.pelnelix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.pelnelix.library.R;

import java.util.HashMap;
import java.util.Map;

/** Shows a web page, loaded with extra HTTP headers, under a title (the page's own when none is given). */
public class WebViewActivity extends BaseActivity {

    /**
     * These are the intent extra keys: start writes them and onCreate reads them, so both sides
     * must use these same constants.
     */
    public static final String KEY_URL = "WebViewActivity.KEY_URL";
    public static final String KEY_HEADERS = "WebViewActivity.KEY_HEADERS";
    public static final String KEY_TITLE = "WebViewActivity.KEY_TITLE";

    /**
     * Kept for back navigation and onDestroy; it is null once the activity is destroyed.
     */
    private WebView mWebView;

    public static void start(Context context, String url, Map<String, String> headers, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        if (headers != null) {
            // The headers are copied into a HashMap because an extra must be Serializable and the
            // given Map need not be. A null map leaves the extra unset, and the page then loads
            // without extra headers.
            intent.putExtra(KEY_HEADERS, new HashMap<>(headers));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final Toolbar toolbar = findViewById(R.id.web_view_toolbar);
        final ProgressBar progressBar = findViewById(R.id.web_view_progress);
        mWebView = findViewById(R.id.web_view);

        String title = getIntent().getStringExtra(KEY_TITLE);
        // Decided once here: when no title was given, the toolbar follows the page's title each
        // time one arrives.
        final boolean pageTitle = TextUtils.isEmpty(title);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // links open here, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a later load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pageTitle) {
                    toolbar.setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra(KEY_URL);
        // The cast is unchecked: start puts a HashMap<String, String> under this key.
        Map<String, String> headers = (Map<String, String>) getIntent().getSerializableExtra(KEY_HEADERS);
        if (headers != null) {
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back through the page history first means Back returns to the previous page before
        // it leaves the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Nulling the field after destroy lets the null check in onBackPressed skip the
            // destroyed view.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
