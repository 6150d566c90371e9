package org.dorlerio.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
    final DialogController controller;

    SingleChoiceAdapter(DialogController controller, Context paramContext, int paramInt1, int paramInt2,
                        CharSequence[] paramArrayOfCharSequence) {
        super(paramContext, paramInt1, paramInt2, paramArrayOfCharSequence);
        this.controller = controller;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getView(paramInt, paramView, paramViewGroup);
        // A row bound as checked becomes the only selection. The previous flags row is cleared in
        // both the list and the array; with flags 0 and row 3 checked, row 0 is cleared and flags
        // becomes 3. Rebinding the flags row keeps it checked. flags must be a valid index into
        // checkedItems.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > paramInt)
                && this.controller.checkedItems[paramInt]) {
            this.controller.listView.setItemChecked(this.controller.flags, false);
            this.controller.checkedItems[this.controller.flags] = false;
            this.controller.listView.setItemChecked(paramInt, true);
            this.controller.checkedItems[paramInt] = true;
            this.controller.flags = paramInt;
        }
        return localView;
    }
}
