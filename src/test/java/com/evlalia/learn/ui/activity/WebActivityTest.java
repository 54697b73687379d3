/*
 * Checks that WebActivity.openUrl opens a page in the app's web view and hides the progress bar
 * once loading reports 100. It also checks that a followed link stays in the same view.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.stub.server.LearnServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

@RunWith(LearnTestRunner.class)
public class WebActivityTest {

    @Test
    public void aPageOpensInTheAppAndItsLinksStayThere() throws Exception {
        String page = LearnServer.start().url("/files/ad.html");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.openUrl(from, page);
        // openUrl starts the screen for a result, so the intent is taken from that record.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(page, shadow.getLastLoadedUrl());

        // Robolectric loads no page, so progress is reported to the chrome client by hand.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());

        String link = LearnServer.start().url("/files/ad.png");
        // true means the client handled the link itself, by loading it in this web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());
    }
}
