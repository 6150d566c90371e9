/*
 * Scrolls the wheel back to the start of the current item and selects it. It is used when the
 * leftover offset is at most half an item.
 */
package org.ixrotor.app.funny.ui.view;

class SnapPrevRunnable implements Runnable {
    final ScrollStateRunnable scrollTask;
    final int offset;

    SnapPrevRunnable(ScrollStateRunnable scrollTask, int offset) {
        this.scrollTask = scrollTask;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.scrollTask.wheel.prepareSnap();
        int oldScrollY = this.scrollTask.wheel.lastScrollY;
        // Rounds down to an item boundary: 120 with height 50 gives 100, and that selects
        // displayOffset + offset.
        int nextScrollY = oldScrollY - (oldScrollY % this.scrollTask.wheel.itemHeight);
        this.scrollTask.wheel.smoothScrollTo(0, nextScrollY);
        WheelView wheelView = this.scrollTask.wheel;
        wheelView.selectedIndex = wheelView.displayOffset + this.offset;
        this.scrollTask.wheel.notifySelected();
    }
}
