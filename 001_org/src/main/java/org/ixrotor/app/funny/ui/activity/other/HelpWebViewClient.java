/*
 * Returning false from shouldOverrideUrlLoading makes the WebView load every link itself instead
 * of handing it to another app.
 */
package org.ixrotor.app.funny.ui.activity.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 设置连接网页不跳转
class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity act) {
        this.activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
