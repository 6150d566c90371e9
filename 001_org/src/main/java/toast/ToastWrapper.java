/*
 * Picks a toast implementation once, at construction, and forwards every call to it. Devices that
 * MiuiDetector reports as MIUI below 8 get a CustomToast placed at the bottom, 64 dp up. All other
 * devices get a SystemToast. The setters return the delegate's result, so chained calls continue
 * on the delegate, not on this wrapper.
 */
package toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import kit.base.util.android.ScreenUtils;
import toast.util.MiuiDetector;

/**
 * 检测、统一 Toast、修复 Toast 在不同平台上的显示问题
 *
 */
public class ToastWrapper implements Toaster {

    public ToastWrapper(Context context) {
        // Duration -1 becomes 2000 ms in CustomToast (negative clamps to 0, then counts as short);
        // SystemToast passes -1 on to Toast.setDuration.
        this(context, "", -1);
    }

    private Toaster delegate;

    ToastWrapper(Context context, String msg, int duration) {
        if (MiuiDetector.isMiui()) {
            // setGravity is called after setText2 because it reads the layout direction of the
            // view that setText2 sets.
            delegate = new CustomToast(context)
                    .setText2(msg)
                    .setDuration(duration)
                    .setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(context, 64.0F));
        } else {
            delegate = new SystemToast(context)
                    .setText(msg)
                    .setDuration(duration);
        }
    }

    @Override
    public Toaster setGravity(int gravity, int x, int y) {
        return delegate.setGravity(gravity, x, y);
    }

    @Override
    public Toaster setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public Toaster setView(View view) {
        return delegate.setView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }
}
