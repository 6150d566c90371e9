/*
 * Handles a click on a DialogHelper title. It reports position -1 with the caller's tag, so a
 * listener can tell it apart from a row, then dismisses the dialog whether or not a listener was
 * given.
 */
package org.ixrotor.app.funny.ui.view.popup;

import android.app.Dialog;
import android.view.View;

final class DialogTitleClickListener implements View.OnClickListener {
    final DialogHelper.OnClickItemListener listener;
    final Object tag;
    final Dialog dialog;

    DialogTitleClickListener(DialogHelper.OnClickItemListener listener, Object tag, Dialog dialog) {
        this.listener = listener;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClickItem(view, -1, this.tag);
        }
        this.dialog.dismiss();
    }
}
