/*
 * Shows the page whose address arrives in the "url" extra, inside a WebView with zoom and viewport
 * support and a progress bar, and keeps link navigation inside the view. openUrl is the entry
 * point, onBindView configures the view and loads the page, and back presses walk the WebView
 * history before leaving the screen.
 */
package com.evlalia.learn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evlalia.learn.R;

public class WebActivity extends LearnBaseToolBarActivity {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * 显示一个url
     *
     * @param url url
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // From an Activity the page is opened for a result with request code 1001; other contexts
        // can only start it plainly.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1001);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_web;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);

        //设置webView
        WebSettings webSettings = webView.getSettings();
        //设置webView显示内容大小
        webSettings.setLoadWithOverviewMode(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        //设置webView支持缩放,默认为false
        webSettings.setSupportZoom(true);
        //设置webView能否扩大、缩小图片
        webSettings.setBuiltInZoomControls(true);
        //支持html中的viewport设置
        webSettings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and is not shown again for later
                // pages.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressedSupport() {
        // Back steps through the pages visited in the view first; the screen closes only when
        // there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

}
