/*
 * Shows a web page of activity details, with a load progress bar and a share menu item.
 * SharePresenter supplies the URL through getShareUrl when notifyDataChanged is called. Link
 * clicks load inside the same WebView, and back steps through its history before leaving the
 * screen.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.ClassroomReachingContract;
import unnamed.DataView;
import unnamed.SharePresenter;

/**
 * 课堂达人活动详情界面
 */
public class ClassroomReachingDetailsActivity
        extends LearnBaseToolBarActivity<ClassroomReachingContract.Presenter>
        implements ActionMenuView.OnMenuItemClickListener,DataView<ClassroomReachingContract.Presenter> {

    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_details);
        // The share menu is inflated and shown here, and this activity receives its item clicks.
        setMenuView(R.menu.activity_menu_class_room_reaching_details);
        showMenuView(true);
        setOnMenuItemClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();

        // Together with setUseWideViewPort below, this lets wide pages open zoomed out to fit the
        // screen width.
        settings.setLoadWithOverviewMode(true);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //支持缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件,若为false,则该webView不可缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // JavaScript is turned on because the page content is loaded and run inside this view.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and is never shown again, so later
                // page loads show no progress.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // The presenter is started after the views are bound. notifyDataChanged then loads the URL
        // it supplies.
        new SharePresenter(this).start();
    }

    @Override
    public void notifyDataChanged() {
        // Each data change reloads whatever URL the presenter currently returns.
        webView.loadUrl(getPresenter().getShareUrl());
    }

    @Override
    public void onBackPressedSupport() {
        // Back moves through the WebView's page history first and closes the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }

    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_classroom_reaching_details;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                getPresenter().showPopup();
                break;
        }
        // Returns false even after the share item has been handled.
        return false;
    }
}
