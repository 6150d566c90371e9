/*
 * Carries a message and a duration so ToastHelper.showToast can run later, when posted through
 * runOnUiThread.
 */
package org.ixrotor.app.funny.ui.view.popup;

final class ShowToastRunnable implements Runnable {
    final String message;
    final int duration;

    ShowToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.message, this.duration);
    }
}
