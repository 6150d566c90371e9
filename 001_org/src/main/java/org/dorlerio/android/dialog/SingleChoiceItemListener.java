package org.dorlerio.android.dialog;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
    final DialogController controller;

    SingleChoiceItemListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        boolean flag = false;
        if ((controller.checkedItems != null) && (controller.checkedItems.length > paramInt)) {
            // The previous choice is cleared before the toggle. Clicking 5 while 2 is selected
            // gives [2]=false and [5]=true. Clicking the selected row again clears it and then
            // toggles it back to true, so it stays selected.
            controller.checkedItems[controller.flags] = false;
            controller.checkedItems[paramInt] = (!controller.checkedItems[paramInt]);
            controller.flags = paramInt;
            flag = controller.checkedItems[paramInt];
        }
        Object[] arrayOfObject = new Object[2];
        // items needs an entry for every row. The value is the pair {item, checked}.
        arrayOfObject[0] = controller.items[paramInt];
        arrayOfObject[1] = flag;
        if (controller.buttonListener != null)
            controller.buttonListener.onSingleItemClick(controller.handler.getDialog(),
                    controller.handler.getParameterMap(), arrayOfObject, paramInt);
    }
}
