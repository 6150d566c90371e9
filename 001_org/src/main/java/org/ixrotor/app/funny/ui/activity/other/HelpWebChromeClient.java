/*
 * Passes WebView load progress to HelpActivity's progress bar and closes the activity when the
 * page logs that goback is not defined.
 */
package org.ixrotor.app.funny.ui.activity.other;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpWebChromeClient extends WebChromeClient {

    final HelpActivity activity;

    HelpWebChromeClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A console message containing that text closes the help screen and returns true to mark
        // it handled. Every other message returns false so default handling applies.
        if (consoleMessage.message() != null
                && consoleMessage.message().contains("goback is not defined")) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden, and nothing in this class makes it visible again.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.progressBar.setProgress(progress);

        super.onProgressChanged(view, progress);
    }

}
