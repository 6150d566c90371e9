package toast;

/**
 * 将 toast 的 {@link android.view.View} 添加到 {@link android.view.WindowManager}
 */
class ShowViewTask implements Runnable {

    /**
     * Posted by CustomToast.showNext; adds the toast's view on the handler's thread.
     */
    ShowViewTask(CustomToast toast) {
        this.toast = toast;
    }

    final CustomToast toast;

    @Override
    public void run() {
        toast.showView();
    }
}
