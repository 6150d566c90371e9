/*
 * Shows toast views by adding them straight to the WindowManager, queueing them so that one shows
 * at a time. show() enqueues the toast in a static queue and, when showCount is 0, posts
 * NextToastTask. showNext peeks at the head, posts its show task, then after its duration posts
 * its hide task and the next task. The hide task removes the view and dequeues the head, so the
 * chain repeats until the queue is empty and showCount drops back to 0. Every task runs on one
 * static Handler.
 */
package toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomToast implements Toaster {

    private Context context;

    private View view;

    private WindowManager.LayoutParams params;

    private long duration;

    private WindowManager windowManager;

    public CustomToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // A toast-type window that takes no focus or touches and keeps the screen on while it is
        // shown.
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        ;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    /**
     * new Handler() binds to the looper of the thread that first loads this class, and all toasts
     * share it.
     */
    private static Handler handler = new Handler();

    /**
     * 等待显示的 Toast
     */
    private static BlockingQueue<CustomToast> pendingToasts = new LinkedBlockingQueue<>();

    /**
     * 同步时替代控制 toast 是否正在显示，其初始值为 0，
     * {@link #showNext()} 方法中判断是否有数据待显示来更新
     */
    protected static AtomicInteger showCount = new AtomicInteger(0);


    /**
     * Each toast has its own show and hide runnables bound to itself, so the shared handler can
     * schedule any queued toast.
     */
    private final Runnable showTask = new ShowViewTask(this);

    private final Runnable hideTask = new HideViewTask(this);

    /**
     * The head is only peeked here; hideView removes it, so the head stays in place while it is
     * displayed.
     */
    static  void showNext() {
        // 显示下一个 toast
        CustomToast nextToast = pendingToasts.peek();
        if (nextToast == null) {
            // 等待显示的 Toast 为空
            showCount.decrementAndGet();
            return;
        }
        handler.post(nextToast.showTask);
        // The hide task is posted before nextTask with the same delay, so it runs first and
        // dequeues the current toast before showNext peeks again.
        handler.postDelayed(nextToast.hideTask,nextToast.duration);
        handler.postDelayed(nextTask,nextToast.duration);
    }

    private static final Runnable nextTask = new NextToastTask();

    final void hideView() {
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            // The view is cleared after hiding, so the same instance needs setView again before it
            // can be shown twice.
            view = null;
        }
        // 无论是否显示成功都出队，避免队首一直无法移除
        pendingToasts.poll();
    }

    final void showView() {
        if (view != null) {
            if (view.getParent() != null) {
                // A view that is still attached is removed at once so that addView does not fail
                // on a view that already has a parent.
                windowManager.removeViewImmediate(view);
            }
            try {
                windowManager.addView(view, params);
            } catch (Exception e) {
                // 添加失败时忽略
            }
        }
    }

    @Override
    public Toaster setGravity(int gravity, int x, int y) {
        // Relative START/END gravity is resolved to absolute sides using the view's layout
        // direction, so setView must come first on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            gravity = Gravity.getAbsoluteGravity(gravity,
                    view.getContext().getResources().getConfiguration().getLayoutDirection());
        }
        params.gravity = gravity;
        // FILL gravity on an axis only stretches the window when that axis has a weight of 1.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            params.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            params.verticalWeight = 1.0f;
        }
        params.y = y;
        params.x = x;
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        if (duration < 0L) {
            duration = 0L;
        }
        // 0 and 1 stand for the short and long lengths, e.g. 0 becomes 2000 ms; a negative value
        // counts as 0. Any other value is taken as milliseconds.
        if (duration == Toast.LENGTH_SHORT)
            duration = 2000L;
        else if (duration == Toast.LENGTH_LONG) {
            duration = 3500L;
        }
        this.duration = duration;
        return this;
    }

    @Override
    public Toaster setView(View view) {
        this.view = view;
        return this;
    }

    public Toaster setText2(String message) {
        // Takes the platform toast view for its default style and writes the message into its
        // android.R.id.message TextView; if there is no view, the current view is kept.
        View v = Toast.makeText(context, message, Toast.LENGTH_SHORT).getView(); // 获取样式
        if (v != null) {
            ((TextView) v.findViewById(android.R.id.message)).setText(message);
            setView(v);
        }
        return this;
    }

    @Override
    public void show() {
        // The toast is always queued; only the first show while the queue is idle starts the
        // display chain.
        pendingToasts.offer(this);
        // 从 0 变为 1 表示还没有显示过 toast，需要从第一个开始
        if (showCount.get() == 0) {
            showCount.incrementAndGet();
            handler.post(nextTask);
        }
    }
}
