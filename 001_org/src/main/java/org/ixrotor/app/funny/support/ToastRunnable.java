/*
 * Holds a message and a duration so ToastUtil.showToast can run later on the UI thread, as
 * showOnUiThread does.
 */
package org.ixrotor.app.funny.support;

final class ToastRunnable implements Runnable{
    
    final String message;
    
    final int duration;
    
    ToastRunnable(final String message, final int duration) {
        this.message = message;
        this.duration = duration;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(message, duration);
    }
}
