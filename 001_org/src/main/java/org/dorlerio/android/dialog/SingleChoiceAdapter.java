package org.dorlerio.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
    final DialogController controller;

    SingleChoiceAdapter(DialogController controller, Context context, int resource, int textViewResourceId,
                        CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.controller = controller;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A row bound as checked becomes the only selection. The row at checkedPosition is cleared
        // in both the list and the array; with checkedPosition 0 and row 3 checked, row 0 is
        // cleared and checkedPosition becomes 3. Rebinding that row keeps it checked.
        // checkedPosition must be a valid index into checkedItems.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > position)
                && this.controller.checkedItems[position]) {
            this.controller.listView.setItemChecked(this.controller.checkedPosition, false);
            this.controller.checkedItems[this.controller.checkedPosition] = false;
            this.controller.listView.setItemChecked(position, true);
            this.controller.checkedItems[position] = true;
            this.controller.checkedPosition = position;
        }
        return view;
    }
}
