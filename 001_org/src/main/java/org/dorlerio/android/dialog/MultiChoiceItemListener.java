/*
 * Click listener for multi-choice lists. It flips the tapped position in the controller's
 * checkedItems and passes {item, new checked state} to the ButtonListener's onSingleItemClick.
 */
package org.dorlerio.android.dialog;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
    final DialogController controller;

    MultiChoiceItemListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = false;
        // A null array, or a position outside checkedItems, changes nothing and reports checked as
        // false.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > position)) {
            this.controller.checkedItems[position] = (!this.controller.checkedItems[position]);
            checked = this.controller.checkedItems[position];
        }
        Object[] pair = new Object[2];
        pair[0] = this.controller.items[position];
        pair[1] = checked;
        if (this.controller.buttonListener != null)
            this.controller.buttonListener.onSingleItemClick(this.controller.handler.getDialog(),
                    this.controller.handler.getParameterMap(), pair, position);
    }
}
