/*
 * Base activity for screens that need skinning, task delivery, dialogs, permission prompts and
 * keyboard hiding. onCreate installs a skin-aware inflater factory before super.onCreate, pushes
 * the activity on the ActivityStack, then sets content from getContentView or getLayoutId and
 * calls initViews; onDestroy undoes the stack entry, the theme listener and the factory.
 * handleTask forwards a task once per fragment class using a shared name set. One reused
 * CustomDialog field serves both list and message dialogs, whose button clicks reach
 * onMultiItemClick.
 */
package org.ixrotor.app.funny.ui.activity.common;

import androidx.core.view.LayoutInflaterCompat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.ActivityStack;
import com.melsabex.assistant.mvcs.common.BaseFragmentActivity;

import ext.stat.agent.StatAgent;

import app.theme.resources.ThemeResources;
import app.theme.resources.config.ThemeConfig;
import kit.base.skin.core.manager.inflate.SkinInflaterFactory;
import kit.base.skin.core.manager.listener.ThemeAware;
import app.theme.resources.api.ThemeChangeListener;
import app.util.log.ErrorLogger;
import kit.base.util.android.RuntimeHelper;
import kit.base.util.android.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dorlerio.android.dialog.CustomDialog;
import org.dorlerio.android.dialog.DialogFactory;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.base.fragment.BaseFragment;
import org.ixrotor.app.funny.domain.others.Notification;
import org.ixrotor.app.funny.toast.ToastHelper;
import org.ixrotor.app.funny.inter.BackInterceptor;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.util.PermissionHelper;
import org.ixrotor.app.funny.viewattr.ClickImageColorBinder;
import org.ixrotor.app.funny.viewattr.ExtendImageColorBinder;
import org.ixrotor.app.funny.viewattr.FabTintBinder;
import org.ixrotor.app.funny.viewattr.NavigationViewBinder;
import org.ixrotor.app.funny.viewattr.SmartTabColorBinder;
import org.ixrotor.app.funny.viewattr.SmoothImageColorBinder;

public abstract class FunnyBaseActivity extends BaseFragmentActivity implements
        CustomDialog.ButtonListener, DialogInterface.OnCancelListener, ThemeAware, ThemeChangeListener,
        DialogInterface.OnDismissListener {

    /**
     * Class names of the fragments already handed the current task; created lazily by
     * getShownFragmentNames, cleared around each handleTask and dropped in onDestroy.
     */
    private Set<String> shownFragmentNames;

    /**
     * Created in onCreate and installed as the inflater factory; it receives theme changes through
     * onThemeChanged and is released in onDestroy.
     */
    protected SkinInflaterFactory skinFactory;

    /**
     * When set, it decides back presses ahead of the default handling.
     */
    private BackInterceptor backInterceptor;

    /**
     * The one dialog this activity keeps and reuses; its type is 1 for a message dialog and 2 for
     * a list dialog.
     */
    protected CustomDialog dialog;

    InputMethodManager inputMethodManager;

    private boolean initialized = false;

    /**
     * Subclasses set this to false to keep the keyboard open when the user taps outside the
     * focused field.
     */
    protected boolean hideSoftInputOnTouch = true;

    public abstract int getLayoutId();

    public abstract View getContentView();

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * An inflater accepts a factory only once, so the skin factory goes in only when none is
     * present; a different factory already there is kept and a warning is logged, while an
     * existing SkinInflaterFactory is left silently.
     */
    private void installLayoutFactory(SkinInflaterFactory factory) {
        LayoutInflater li = LayoutInflater.from(this);
        if (li.getFactory() == null) {
            LayoutInflaterCompat.setFactory(li, factory);
        } else if (!(LayoutInflaterCompat.getFactory(li) instanceof SkinInflaterFactory)) {
            ErrorLogger.warn("The Activity's LayoutInflater already has a Factory installed"
                    + " so we can not install AppCompat's");
        }
    }

    /**
     * AppCompat's own view creation, which the skin factory creates the views through.
     */
    protected androidx.core.view.LayoutInflaterFactory getInflaterFactory() {
        return (parent, name, context, attrs) -> getDelegate().createView(parent, name, context, attrs);
    }

    public void setBackInterceptor(BackInterceptor interceptor) {
        this.backInterceptor = interceptor;
    }

    @Override
    public void onThemeChanged(ThemeConfig config) {
        if (skinFactory != null) {
            skinFactory.applyTheme(config);
        }
    }

    /**
     * Deduplicates by class name, not by instance: the first fragment of a class is recorded and
     * gets false, and any later one of that class gets true until the set is cleared.
     */
    public boolean checkAndAddFragment(Fragment fragment) {
        Set<String> shownNames = getShownFragmentNames();
        String clsName = fragment.getClass().getName();
        if (shownNames.contains(clsName)) {
            return true;
        } else {
            shownNames.add(clsName);
        }
        return false;
    }

    @Override
    public boolean handleTask(Task task) {
        // Clearing both before and after keeps names from an earlier task, or from outside calls
        // to checkAndAddFragment, from blocking this one.
        getShownFragmentNames().clear();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            // Walks from the end of the list, so with [A1, B, A2] the task reaches A2 and B, and
            // A1 is skipped because A2 shares its class; classes that are not BaseFragment are
            // still recorded but receive nothing.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f == null || f.isDetached()) {
                    continue;
                }

                // each fragment class receives the task only once
                if (checkAndAddFragment(f)) {
                    continue;
                }

                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).dispatchTask(task);
                }
            }
        }

        getShownFragmentNames().clear();
        // The return value comes from the superclass alone; the fragment handling above does not
        // change it.
        return super.handleTask(task);
    }

    protected Set<String> getShownFragmentNames() {
        if (shownFragmentNames == null) {
            shownFragmentNames = new HashSet<String>();
        }
        return shownFragmentNames;
    }

    @Override
    public void onBackPressed() {
        // An interceptor returning true consumes the press; false lets the default back handling
        // run.
        if (backInterceptor != null) {
            boolean intercepted = backInterceptor.interceptBack();
            if (!intercepted) {
                super.onBackPressed();
            }

            return;
        }

        super.onBackPressed();
    }

    /**
     * Empty defaults that subclasses override, since this activity is registered as both the
     * cancel and the dismiss listener of its dialogs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onSingleItemClick(CustomDialog dialog, Object tag, Object item, int position) {
    }

    /**
     * A dialog button's answer, for the screens to handle; onMultiItemClick hands it on.
     */
    public void onDialogItemClick(CustomDialog dialog, Object tag, Map<String, Object> item, int position) {
    }

    @Override
    public void onMultiItemClick(CustomDialog dialog, Object tag, Map<String, Object> item,
            int position) {
        // Screens see every multi-item click first, before the built-in handling for the
        // permission and notification tags.
        onDialogItemClick(dialog, tag, item, position);
        if ("permission".equals(tag)) {
            // Only the button at position 1 requests anything; any other position returns without
            // a request.
            if (position != 1)
                return;

            if (item.containsKey("permission")) {
                Object value = item.get("permission");
                // The item's permission entry must be a PermissionRequest, or nothing is
                // requested; the answer comes back through onRequestPermissionsResult with the
                // same request code.
                if (PermissionHelper.PermissionRequest.class.isInstance(value)) {
                    PermissionHelper.PermissionRequest request = (PermissionHelper.PermissionRequest) value;
                    ActivityCompat.requestPermissions(this, new String[] {
                        request.permission
                    }, request.requestCode);
                }
            }
        } else if (Notification.class.isInstance(tag)) {
            Notification notification = (Notification) tag;
            if (1 == position) {
                // The notification's description holds either a web link or text to paste into
                // another app.
                String url = notification.getDes();
                if (TextUtils.isEmpty(url))
                    return;

                // Each branch sets its own message before it tries a launch, so the toast after
                // the branches shows only when that launch threw.
                String errorInfo = "";
                // Any text starting with http is opened as a link; on success the notification is
                // persisted and the method returns before the toast.
                if (url.startsWith("http") || url.startsWith("https")) {
                    errorInfo = "请先安装浏览器才能领取红包哦～";
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                        notification.persist();
                        return;
                    } catch (Exception e) {
                    }
                } else {
                    // The text is copied first, so it stays on the clipboard even when the launch
                    // below fails.
                    ClipData myClip = ClipData.newPlainText("msg", notification.getDes());
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setPrimaryClip(myClip);
                    errorInfo = "请先安装支付宝才能领取红包哦～";
                    try {
                        PackageManager packageManager = getApplicationContext().getPackageManager();
                        // Any exception while getting or starting the launch intent for the named
                        // package lands in the empty catch and leads to the toast below.
                        Intent intent = packageManager
                                .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        startActivity(intent);
                        notification.persist();
                        ToastHelper.show("F_T_00000");
                        return;
                    } catch (Exception e) {
                    }
                }

                ToastUtil.showShort(errorInfo);
            }
        }
    }

    /**
     * Hook that runs after super.onCreate and the ActivityStack push, just before the content view
     * is set.
     */
    protected void onPreContentSet(Bundle savedInstanceState) {

    }

    /**
     * Hook that runs after the skin factory is installed but before super.onCreate.
     */
    protected void onPreSuperCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RuntimeHelper.prepare();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // All of this runs before super.onCreate and well before setContentView, so the skin
        // factory is in place before any view is inflated.
        skinFactory = new SkinInflaterFactory(getApplicationContext());
        skinFactory.attach(this);
        skinFactory.registerAttr(ClickImageColorBinder.class, "clickedColor", "normalColor");
        skinFactory.registerAttr(ExtendImageColorBinder.class, "eiv_mask_color");
        skinFactory.registerAttr(FabTintBinder.class, "backgroundTint");
        skinFactory.registerAttr(NavigationViewBinder.class, "itemTextColor", "itemTextAppearance");
        skinFactory.registerAttr(SmartTabColorBinder.class, "stl_indicatorColor", "stl_defaultTabTextColor");
        skinFactory.registerAttr(SmoothImageColorBinder.class, "siv_mask_color");
        // A subclass that returns null from getInflaterFactory leaves the skin factory without a
        // parent factory.
        if (getInflaterFactory() != null) {
            skinFactory.setParentFactory(getInflaterFactory());
        }
        installLayoutFactory(skinFactory);
        onPreSuperCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // The activity stays on the stack until onDestroy; ToastUtil.showOnUiThread reads its top
        // activity from this stack.
        ActivityStack.getInstance().pushActivity(this);
        onPreContentSet(savedInstanceState);

        View view = getContentView();
        // A non-null getContentView wins; otherwise the layout id is inflated, which
        // FunnyTitleBaseActivity depends on by returning null.
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(getLayoutId());
        }
        initViews(savedInstanceState);
        ErrorLogger.debug("activity_life=onCreate()" + this.getClass().getName());

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy so that the stack, the theme listener list and the
        // factory stop referring to this activity.
        if (shownFragmentNames != null) {
            shownFragmentNames.clear();
            shownFragmentNames = null;
        }

        ActivityStack.getInstance().removeActivity(this);

        ThemeResources.getInstance().removeListener(this);
        if (skinFactory != null) {
            skinFactory.release();
        }

        super.onDestroy();
        ErrorLogger.debug("activity_life=onDestroy()" + this.getClass().getName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatAgent.onPause(this);
        ErrorLogger.debug("activity_life=onPause()" + this.getClass().getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on every resume but removed only in onDestroy, so a paused
        // activity still re-themes its views.
        ThemeResources.getInstance().addListener(this);

        StatAgent.onResume(this);
        ErrorLogger.debug("activity_life=onResume()" + this.getClass().getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ErrorLogger.debug("activity_life=onStart()" + this.getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ErrorLogger.debug("activity_life=onStop()" + this.getClass().getName());
    }

    public CustomDialog showListDialog(String title, String messageText, String[] items,
            Object tag) {
        // While the activity is not active, nothing is shown and the current dialog, which may be
        // null, is returned.
        if (!isActive()) {
            return this.dialog;
        }
        // reuse the list dialog if it already belongs to this activity
        if (dialog != null && ((ContextThemeWrapper) dialog.getContext()).getBaseContext() == this
                && 2 == dialog.getType()) {
            dialog.setMessage(messageText);
            dialog.setTitle(title);
            dialog.setTag(tag);
            dialog.setItems(items);
            // Reuse only swaps the content; the dialog is shown again if it had been dismissed.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        } else {
            // The new dialog gets type 2 so later calls can reuse it, and this activity receives
            // its cancel, dismiss and button callbacks.
            this.dialog = DialogFactory.showItemsDialog(this, 0, 0, title, messageText, items,
                    this, tag);
            this.dialog.setType(2);
            // The width is the screen width minus 100, so 1080 gives 980; the height wraps the
            // content.
            this.dialog.setWindowSize(ScreenUtils.getInstance(FunnyApplication.getInstance()).screenWidth - 100,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            this.dialog.setOnDismissListener(this);
            this.dialog.setOnCancelListener(this);
            this.dialog.setDismissOnClick(true);
            this.dialog.show();
        }

        return dialog;
    }
    public void showMessageDialog(String messageText, boolean showIcon, Object tag) {
        if (!isActive()) {
            return;
        }

        if (this.dialog != null) {
            // A showing message dialog of this activity only has its text swapped, and showIcon
            // and tag are not applied in that case.
            if (((ContextThemeWrapper) this.dialog.getContext()).getBaseContext() == this &&
                    this.dialog.isShowing() && 1 == this.dialog.getType()) {
                this.dialog.setMessage(messageText);
                return;
            }
            // Any other dialog, such as a list dialog, is dismissed before it is replaced.
            this.dialog.dismiss();
            this.dialog = DialogFactory.showMessageDialog(this, 0, 0, null, messageText, showIcon,
                    tag);
            this.dialog.setType(1);
            this.dialog.setOnDismissListener(this);
            this.dialog.setOnCancelListener(this);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setDismissOnClick(true);
        } else {
            this.dialog = DialogFactory.showMessageDialog(this, 0, 0, null, messageText, showIcon,
                    tag);
            this.dialog.setType(1);
            this.dialog.setOnDismissListener(this);
            this.dialog.setOnCancelListener(this);
            this.dialog.setDismissOnClick(true);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();

    }

    /**
     * Only hides the dialog; the field keeps it so later show calls can reuse it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public boolean isTaskEnabled() {
        return true;
    }

    /**
     * Views whose on-screen area keeps the keyboard open when tapped; the list is never cleared.
     */
    List<View> softInputExemptViews = new ArrayList<View>();

    public void registerHideSoftInputExceView(View exemptView){
        softInputExemptViews.add(exemptView);
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press that starts a gesture is checked, and only while hiding is enabled and the
        // focus is an EditText with a window token.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (hideSoftInputOnTouch) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        if (getCurrentFocus() instanceof EditText) {
                            Rect bounds = new Rect();
                            if (softInputExemptViews != null) {
                                for (View exemptView : softInputExemptViews) {
                                    exemptView.getGlobalVisibleRect(bounds);
                                    // A press inside any exempt view leaves the keyboard alone.
                                    if(bounds.contains((int) ev.getX(), (int) ev.getY())){
                                        return super.dispatchTouchEvent(ev);
                                    }
                                }
                            }

                            getCurrentFocus().getGlobalVisibleRect(bounds);
                            // A press outside the focused field hides the keyboard: with field
                            // bounds (0,200)-(1080,320), a press at (500,600) hides it, while one
                            // at (500,250) does not.
                            if (!bounds.contains((int) ev.getX(), (int) ev.getY())) {
                                if (inputMethodManager == null) {
                                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                }

                                inputMethodManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }
}
