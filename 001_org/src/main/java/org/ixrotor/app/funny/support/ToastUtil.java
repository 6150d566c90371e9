/*
 * Shows toasts as a styled TextView inside a ToastWrapper built on the application context.
 * showLong and showShort pick the standard durations and show the toast at once on the calling
 * thread. showOnUiThread instead posts the same work to the top activity of the ActivityStack
 * through a ToastRunnable.
 */
package org.ixrotor.app.funny.support;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import toast.Toaster;
import toast.ToastWrapper;

import kit.base.util.android.ScreenUtils;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;

import com.melsabex.assistant.mvcs.common.ActivityStack;

public class ToastUtil {
    
    public static void showLong(final String message) {
        showToast(message, Toast.LENGTH_LONG);
    }
    
    public static void showShort(final String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }
    
    public static void showOnUiThread(final String message, final int duration) {
        // With no activity on the stack, the message is dropped silently.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(message, duration));
        }
    }
    
    static void showToast(String message, int duration) {
        TextView textView = new TextView(FunnyApplication.getInstance());
        textView.setText(message);
        int w = ScreenUtils.getInstance(textView.getContext()).screenWidth;
        // Caps the text width at the screen width minus 60 dp so that long messages wrap.
        textView.setMaxWidth(w - ScreenUtils.dp2px(textView.getContext(), 60.0F));
        textView.setBackgroundResource(R.drawable.toast_bg);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        Toaster toast = new ToastWrapper(
                FunnyApplication.getInstance());
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }
}
