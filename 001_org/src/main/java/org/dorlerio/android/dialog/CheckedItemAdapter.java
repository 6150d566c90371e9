/*
 * Array adapter for a multi-choice dialog list. While binding each row, it marks the row checked
 * in the controller's list view when the controller's checkedItems array flags that position true.
 */
package org.dorlerio.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    final DialogController controller;

    CheckedItemAdapter(DialogController controller, Context context, int resource, int textViewResourceId,
                       CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.controller = controller;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A null array or a row past the end of checkedItems is left as the list has it. Only true
        // entries set a check; nothing is unchecked here.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > position)
                && this.controller.checkedItems[position])
            this.controller.listView.setItemChecked(position, true);
        return view;
    }

}
