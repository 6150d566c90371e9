/*
 * Handles a row click in a DialogHelper list. It reports the row's adapter position and the
 * caller's tag to the listener, if there is one, then dismisses the dialog. The position counts
 * only the non-empty titles that became rows.
 */
package org.ixrotor.app.funny.ui.view.popup;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final DialogHelper.OnClickItemListener listener;
    final Object tag;
    final Dialog dialog;

    DialogItemClickListener(DialogHelper.OnClickItemListener listener, Object tag, Dialog dialog) {
        this.listener = listener;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.listener != null) {
            this.listener.onClickItem(view, position, this.tag);
        }
        this.dialog.dismiss();
    }
}
