/*
 * Smooth-scrolls the wheel to index × itemHeight, so index 3 at height 50 targets y 150.
 */
package org.ixrotor.app.funny.ui.view;

class ScrollToIndexRunnable implements Runnable {
    final WheelView wheel;
    final int index;

    ScrollToIndexRunnable(WheelView wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void run() {
        this.wheel.smoothScrollTo(0, this.index * this.wheel.itemHeight);
    }
}
