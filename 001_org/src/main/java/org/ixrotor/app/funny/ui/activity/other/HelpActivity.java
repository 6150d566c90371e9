/*
 * Shows a help page from the app's assets in a WebView and lets that page call back into the app.
 * onInitContent runs initWebView, which binds the progress bar, configures the WebView and
 * attaches the chrome, view and download clients built from this activity. It then registers an
 * InJavaScriptLocalObj under "androidjs" and loads the page. Page scripts can ask to open a chat
 * or copy a number through a choice dialog, or can jump to system settings screens.
 */
package org.ixrotor.app.funny.ui.activity.other;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import app.util.log.ErrorLogger;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.common.DeviceBrand;
import org.ixrotor.app.funny.inter.NotConfuseInterface;
import org.ixrotor.app.funny.support.SettingsLauncher;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;
import org.ixrotor.app.funny.ui.view.popup.DialogHelper;

public class HelpActivity extends FunnyTitleBaseActivity {

    ProgressBar progressBar;
    private WebView webView;

    /**
     * 通过addJavascriptInterface()以"androidjs"之名暴露给页面js调用的对象
     */
    class InJavaScriptLocalObj implements DialogHelper.OnClickItemListener, NotConfuseInterface {
        /**
         * Holds the number from the page's last call. onClickItem reads it only after the user
         * picks a dialog option, so a second page call made before that choice replaces it.
         */
        String qq;

        /**
         * Stores the number before showing the dialog so it is already set when the choice reaches
         * onClickItem. The custom data "qq" passed here is the tag that onClickItem checks.
         */
        @JavascriptInterface
        public void handle_qq_click(final String qq) {
            this.qq = qq;
            // The dialog needs a looper thread, so it is shown from the UI thread.
            runOnUiThread(() -> DialogHelper.showSimpleDialog(new String[]{"跳转到QQ", "复制"},
                    "取消", this, "qq", -1));
        }

        /**
         * Acts only when DeviceBrand.isXiaomi is true and starts the screen named by that action
         * string. On every other device the call does nothing.
         */
        @JavascriptInterface
        public void jump_shenyin_miui() {
            if (DeviceBrand.getInstance().isXiaomi()) {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.putExtras(new Bundle());
                localIntent.setAction("miui.intent.action.POWER_HIDE_MODE_APP_LIST");
                startActivity(localIntent);
            }

        }

        /**
         * Delegates to SettingsLauncher without checking the device brand.
         */
        @JavascriptInterface
        public void jump_float_miui() {
            SettingsLauncher.openFloatWindowSettings();
        }

        /**
         * Handles the dialog from handle_qq_click. Position 0 opens a chat for the stored number
         * through the mqqwpa URI, and position 1 copies the number to the clipboard under the
         * label "qq". Other positions, and clicks with other custom data, are ignored.
         */
        @Override
        public void onClickItem(View widget, int position, Object customData) {
            if ("qq".equals(customData)) {
                if (position == 0) {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URI. The catch logs the exception and shows the user a short message
                    // instead.
                    try {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        ToastUtil.showShort("打开QQ失败，可能原因：没有安装手机QQ软件~");
                    }
                } else if (1 == position) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("qq", qq);
                    cm.setPrimaryClip(data);
                    ToastUtil.showOnUiThread("QQ复制成功~", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private WebViewClient webViewClient = new HelpWebViewClient(this);

    // 下载监听
    private DownloadListener downloadListener = new HelpDownloadListener(this);

    private WebChromeClient webChromeClient = new HelpWebChromeClient(this);

    public static void launch(boolean finish) {
        ActivityStack.getInstance().startActivity(HelpActivity.class, finish);
    }

    /**
     * 初始化进度条和WebView，并加载本地帮助页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // progressBar must be bound before loadUrl. HelpWebChromeClient.onProgressChanged writes
        // to it as soon as loading starts, using the 0 to 100 range set here.
        progressBar = resolveView(progressBar,
                R.id.webpage_progressbar);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        webView = (WebView) findViewById(R.id.user_instruction_webview);

        webView.setHorizontalScrollBarEnabled(false);// 水平方向的滚动条
        webView.setVerticalScrollBarEnabled(false);// 垂直方向的滚动条
        webView.setScrollContainer(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持JavaScript
        settings.setBuiltInZoomControls(false);// 关闭内置缩放控件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染的优先级

        // The cache mode is set again further down to LOAD_DEFAULT. The later call replaces this
        // one, so LOAD_DEFAULT is the mode the page loads with.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式

        // 设置可以使用localStorage
        settings.setDomStorageEnabled(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);

        // 应用可以有缓存
        settings.setAppCacheEnabled(true);

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setLightTouchEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // All clients and the "androidjs" object are set before loadUrl. An injected JavaScript
        // object is only visible to pages loaded after addJavascriptInterface, and the first
        // callbacks of the load must reach these clients.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // 添加下载监听
        webView.setDownloadListener(downloadListener);

        // 添加js监听
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "androidjs");

        // 加载本地帮助页面
        webView.loadUrl("file:///android_asset/"
                + FunnyApplication.getInstance().getResources().getString(R.string.help_path));
    }

    /**
     * 初始化标题内容
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // initWebView looks up the progress bar and WebView from the activity_help layout, so that
        // layout must already be in place when it runs.
        setTitleText("帮助");
        setLeftIcon(R.drawable.arrow_left, View.VISIBLE);
        initWebView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

}
