/*
 * Click listener for single-choice lists. It clears the previously checked position, toggles the
 * tapped one, stores it as checkedPosition, and reports {item, checked} to the ButtonListener in
 * the same pair shape the multi-choice listener uses.
 */
package org.dorlerio.android.dialog;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
    final DialogController controller;

    SingleChoiceItemListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = false;
        if ((controller.checkedItems != null) && (controller.checkedItems.length > position)) {
            // Clearing the old position first matters. Tapping the checked row again sets it false
            // and then flips it back to true, so it stays checked. Moving from row 0 to row 3
            // leaves row 0 false and row 3 true.
            controller.checkedItems[controller.checkedPosition] = false;
            controller.checkedItems[position] = (!controller.checkedItems[position]);
            controller.checkedPosition = position;
            checked = controller.checkedItems[position];
        }
        Object[] pair = new Object[2];
        pair[0] = controller.items[position];
        pair[1] = checked;
        if (controller.buttonListener != null)
            controller.buttonListener.onSingleItemClick(controller.handler.getDialog(),
                    controller.handler.getParameterMap(), pair, position);
    }
}
