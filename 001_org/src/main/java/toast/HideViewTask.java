/*
 * Posted after a toast's duration to remove its view and dequeue the head of the pending toasts.
 */
package toast;

/**
 * 负责移除显示 toast 的 view
 */
class HideViewTask implements Runnable {

    HideViewTask(CustomToast toast) {
        this.toast = toast;
    }

    final CustomToast toast;

    @Override
    public void run() {
        toast.hideView();
    }
}
