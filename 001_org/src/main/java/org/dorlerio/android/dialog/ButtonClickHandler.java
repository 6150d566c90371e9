/*
 * Reacts to a dialog button click by sending a copy of the Message kept in the view's tag. Then,
 * when the controller is cancelable, it sends message -1 to the controller's handler.
 */
package org.dorlerio.android.dialog;

import android.os.Message;
import android.view.View;

class ButtonClickHandler implements View.OnClickListener {
    final DialogController controller;

    ButtonClickHandler(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message template = (Message) v.getTag();
        if (template != null) {
            // Copying leaves the tagged template unsent, so every click can send it again.
            Message.obtain(template).sendToTarget();
        }
        if (this.controller.cancelable) {
            this.controller.handler.obtainMessage(-1).sendToTarget();
        }
    }

}
