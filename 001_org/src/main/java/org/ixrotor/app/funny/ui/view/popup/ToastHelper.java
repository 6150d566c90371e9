/*
 * Shows a custom-styled toast through ToastWrapper, with centered white 16 sp text on a toast_bg
 * background. show runs on the calling thread, while showOnUiThread hands the work to the top
 * activity's UI thread.
 */
package org.ixrotor.app.funny.ui.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import toast.ToastWrapper;
import toast.Toaster;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import kit.base.util.android.ScreenUtils;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;

public class ToastHelper {
    public static void show(String msg) {
        // LENGTH_SHORT (0) is passed through to ToastWrapper unchanged.
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * When no activity is on the stack, the message is dropped without any error.
     */
    public static void showOnUiThread(String msg, int duration) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowToastRunnable(msg, duration));
        }
    }

    static void showToast(String msg, int duration) {
        TextView textView = new TextView(FunnyApplication.getInstance());
        textView.setText(msg);
        // Caps the width at the screen width less ScreenUtils.dp2px of 60, so long messages wrap.
        textView.setMaxWidth(ScreenUtils.getInstance(FunnyApplication.getInstance()).screenWidth - ScreenUtils.dp2px(FunnyApplication.getInstance(), 60.0f));
        textView.setBackgroundResource(R.drawable.toast_bg);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        Toaster toast = new ToastWrapper(FunnyApplication.getInstance());
        // The duration is set before the view and before show, so it is in place when the toast is
        // displayed.
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }
}
