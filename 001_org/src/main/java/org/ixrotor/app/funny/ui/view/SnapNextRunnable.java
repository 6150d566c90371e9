/*
 * Scrolls the wheel forward to the start of the next item and selects it. It is posted by the
 * scroll check when the leftover offset is more than half an item.
 */
package org.ixrotor.app.funny.ui.view;

class SnapNextRunnable implements Runnable {
    final ScrollStateRunnable scrollTask;
    final int offset;

    SnapNextRunnable(ScrollStateRunnable scrollTask, int offset) {
        this.scrollTask = scrollTask;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.scrollTask.wheel.prepareSnap();
        int oldScrollY = this.scrollTask.wheel.lastScrollY;
        int itemHeight = this.scrollTask.wheel.itemHeight;
        int nextItemFromeCenter = 1;
        // Rounds lastScrollY down to an item boundary and adds one item: 130 with height 50 gives
        // 150, and that selects displayOffset + offset + 1.
        int nextScrollY = (oldScrollY - (oldScrollY % itemHeight)) + itemHeight;
        this.scrollTask.wheel.smoothScrollTo(0, nextScrollY);
        WheelView wheelView = this.scrollTask.wheel;
        wheelView.selectedIndex = wheelView.displayOffset + (this.offset + nextItemFromeCenter);
        this.scrollTask.wheel.notifySelected();
    }
}
