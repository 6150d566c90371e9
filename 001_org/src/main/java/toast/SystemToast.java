/*
 * Toaster backed by a single platform Toast created with empty text and a short duration; each
 * setter forwards to it and returns this for chaining.
 */
package toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 基于系统 Toast 的实现
 */
public class SystemToast implements Toaster {

    private Context context;

    private Toast toast;

    public SystemToast(Context context) {
        this.context = context;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public Toaster setGravity(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        // The long is narrowed to int, so values beyond the int range wrap; the platform Toast is
        // then left to interpret the value.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public Toaster setView(View view) {
        toast.setView(view);
        return this;
    }

    public Toaster setText(String message) {
        toast.setText(message);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
