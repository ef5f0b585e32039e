package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnbBridgeTest {

    @Test
    public void pageBridgeCallsReachHandlersAndAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KnbFragment fragment = new KnbFragment();
        Bundle args = new Bundle();
        args.putString("url", "http://localhost:8080/web/page.html");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getView().findViewById(tw.com.zaltalin.ipeenapp.R.id.web_webview);
        assertEquals("http://localhost:8080/web/page.html", shadowOf(webView).getLastLoadedUrl());

        call(webView, "setStorage", "{\"key\":\"city\",\"value\":\"Taipei\"}", "1");
        call(webView, "getStorage", "{\"key\":\"city\"}", "2");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().contains("KNB.callback(\"2\",{\"value\":\"Taipei\",\"status\":\"success\"})"));
        call(webView, "noSuchMethod", "{}", "3");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("invalid js handler"));
    }

    private static void call(WebView webView, String method, String args, String callbackId) {
        String url = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=" + callbackId;
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
