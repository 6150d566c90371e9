/*
 * Polls the wheel's scroll position until it stops, then settles the selection on a whole item.
 * While scrollY still differs from lastScrollY, each run stores the new value and reposts the
 * wheel's scrollerTask after checkDelay.
 */
package org.ixrotor.app.funny.ui.view;

class ScrollStateRunnable implements Runnable {
    final WheelView wheel;

    ScrollStateRunnable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void run() {
        int newScrollY = this.wheel.getScrollY();
        int oldScrollY = this.wheel.lastScrollY;
        int movedSinceCheck = oldScrollY - newScrollY;
        if (movedSinceCheck == 0) {
            // scrolling has stopped: snap to the nearest item
            int remainder = oldScrollY % this.wheel.itemHeight;
            int divided = oldScrollY / this.wheel.itemHeight;
            // The wheel is already on an item boundary, so no snap is posted and the index is set
            // directly: scrollY 100 with itemHeight 50 selects displayOffset + 2.
            if (remainder == 0) {
                WheelView wheelView = this.wheel;
                wheelView.selectedIndex = wheelView.displayOffset + divided;
                this.wheel.notifySelected();
                return;
            }
            // Past the halfway point the wheel snaps forward, otherwise back: with itemHeight 50,
            // remainder 30 exceeds 25 and goes next, while 20 goes back.
            this.wheel.post(remainder > (this.wheel.itemHeight / 2) ? new SnapNextRunnable(this, divided) : new SnapPrevRunnable(this, divided));
            return;
        }
        // still scrolling: check again later
        WheelView wheelView = this.wheel;
        wheelView.lastScrollY = wheelView.getScrollY();
        wheelView = this.wheel;
        wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkDelay);
    }
}
