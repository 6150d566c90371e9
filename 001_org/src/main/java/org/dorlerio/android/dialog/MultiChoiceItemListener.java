package org.dorlerio.android.dialog;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
    final DialogController controller;

    MultiChoiceItemListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        boolean flag = false;
        // Toggles only this row's entry. With no array, or a position past its end, the reported
        // state is false.
        if ((this.controller.checkedItems != null) && (this.controller.checkedItems.length > paramInt)) {
            this.controller.checkedItems[paramInt] = (!this.controller.checkedItems[paramInt]);
            flag = this.controller.checkedItems[paramInt];
        }
        Object[] arrayOfObject = new Object[2];
        // items needs an entry for every row. The value is the pair {item, checked}, delivered
        // through onSingleItemClick.
        arrayOfObject[0] = this.controller.items[paramInt];
        arrayOfObject[1] = flag;
        if (this.controller.buttonListener != null)
            this.controller.buttonListener.onSingleItemClick(this.controller.handler.getDialog(),
                    this.controller.handler.getParameterMap(), arrayOfObject, paramInt);
    }
}
