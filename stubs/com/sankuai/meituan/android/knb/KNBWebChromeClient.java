// Stand-in for KNB's chrome client: the page's title and progress go to the title bar.
package com.sankuai.meituan.android.knb;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class KNBWebChromeClient extends WebChromeClient {
    private final KNBWebFragment page;

    KNBWebChromeClient(KNBWebFragment page) {
        this.page = page;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        page.title = title;
        if (page.getTitleBar() != null) {
            page.getTitleBar().setWebTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (page.getTitleBar() != null) {
            page.getTitleBar().setProgress(newProgress);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return page.handleConsoleMessage(consoleMessage);
    }
}
