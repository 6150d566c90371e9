/*
 * Lets the help page's WebView pass a download link to whatever app views that URL, instead of
 * downloading it itself.
 */
package org.ixrotor.app.funny.ui.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.util.log.ErrorLogger;

// 下载监听: 下载链接交给浏览器
class HelpDownloadListener implements DownloadListener {

    final HelpActivity activity;

    HelpDownloadListener(HelpActivity act) {
        this.activity = act;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        try {
            // Any failure, such as no app for the link, is logged and the download is dropped.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
