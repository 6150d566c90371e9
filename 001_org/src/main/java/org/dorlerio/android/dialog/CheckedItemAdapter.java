package org.dorlerio.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    final DialogController controller;

    CheckedItemAdapter(DialogController controller, Context paramContext, int paramInt1, int paramInt2,
                       CharSequence[] paramArrayOfCharSequence) {
        super(paramContext, paramInt1, paramInt2, paramArrayOfCharSequence);
        this.controller = controller;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getView(paramInt, paramView, paramViewGroup);
        // Rows found in checkedItems are checked when bound. A row is never unchecked here, and
        // rows beyond the array are left alone.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > paramInt)
                && this.controller.checkedItems[paramInt])
            this.controller.listView.setItemChecked(paramInt, true);
        return localView;
    }

}
