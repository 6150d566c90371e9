/*
 * Item click listener for plain list dialogs. It forwards the tapped item and its position,
 * together with the handler's dialog and parameter map, to the controller's ButtonListener, and
 * does nothing when no listener is set.
 */
package org.dorlerio.android.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogController controller;

    ListItemClickListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.controller.buttonListener != null)
            this.controller.buttonListener.onSingleItemClick(this.controller.handler.getDialog(),
                    this.controller.handler.getParameterMap(), this.controller.items[position], position);
    }
}
