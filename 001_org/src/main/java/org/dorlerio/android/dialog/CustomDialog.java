/*
 * Dialog whose title, message, buttons and key-value extras are held by a DialogController, which
 * is created with the dialog's window. Most setters here only forward to that controller. The
 * nested Builder gathers settings into one DialogController.DialogParams object. Its create()
 * builds the dialog with the chosen theme and applies those params to the dialog's controller.
 * Unless systemTitle is set, onCreate hands the content to controller.show() and setTitle goes to
 * the controller rather than to the platform title; systemTitle starts false and no method here
 * sets it.
 */
package org.dorlerio.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import java.util.Map;

public class CustomDialog extends Dialog {
    public static int defaultTitleIcon = ImageIds.ed_ic_title_def;
    private int type;
    private DialogController controller;
    private boolean systemTitle = false;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        controller = new DialogController(context, this, getWindow());
    }

    /**
     * Ignores both arguments and always returns the same style.
     */
    static int defaultStyle(Context context, int num) {
        return StyleIds.easy_dialog_style1;
    }

    public int getType() {
        return type;
    }

    public Object getParameter(String key) {
        return controller.getExtra(key);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWindowSize(int width, int height) {
        controller.setWindowSize(width, height);
    }

    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    /**
     * The tag is stored as the controller's handler data, not as a view tag.
     */
    public void setTag(Object tag) {
        controller.setHandlerData(tag);
    }

    public void putParameter(String key, Object value) {
        controller.putExtra(key, value);
    }

    /**
     * Sets the controller's cancelable flag, which ButtonClickHandler reads after each button
     * click to decide whether to send message -1.
     */
    public void setDismissOnClick(boolean dismiss) {
        controller.setCancelable(dismiss);
    }

    public void setItems(String[] labels) {
        controller.setButtonItems(labels);
    }

    /**
     * Package-private view of the values the controller collects from its inputs at call time.
     */
    Map<String, Object> getParameterMap() {
        return controller.collectInputValues();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With systemTitle false, its initial value, the controller builds the content after the
        // platform onCreate has run.
        if (!systemTitle) {
            controller.show();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (systemTitle) {
            super.setTitle(title);
        } else {
            controller.setTitle(title);
        }
    }

    /**
     * Callbacks for list taps. The plain, multi-choice and single-choice list listeners all call
     * onSingleItemClick. For the two choice lists, value is an Object[] of {item, checked
     * Boolean}.
     */
    public interface ButtonListener {
        /**
         * 列表项被点击
         *
         * @param pDialog  所属dialog
         * @param value    列表项的值；单选、多选列表时为 {列表项的值, 是否选中}
         * @param position 列表项所在列表中序号
         */
        public void onSingleItemClick(CustomDialog pDialog, Object parameters, Object value, int position);

        public void onMultiItemClick(CustomDialog pDialog, Object tag, Map<String, Object> parameters, int position);
    }

    /**
     * Fluent builder: each setter writes into the same DialogParams and returns this. Settings
     * take effect only when create() applies them.
     */
    public static class Builder {
        private final DialogController.DialogParams params;
        private int theme;

        public Builder(Context context) {
            // The theme comes from defaultStyle, which returns the same style whatever the
            // context.
            this(context, CustomDialog.defaultStyle(context, 0));
        }

        public Builder(Context context, int theme) {
            this.params = new DialogController.DialogParams(context);
            this.theme = theme;
        }

        public Builder setIcon(int iconId) {
            this.params.iconResId = iconId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        /*
		 * 设置ButtonListener
		 */
        public Builder setButtonListener(ButtonListener pListener) {
            this.params.buttonListener = pListener;
            return this;
        }

        public Builder setItems(String[] labels) {
            this.params.buttonLabels = labels;
            return this;
        }

        /**
         * Each call builds a new dialog from the same params and uses whatever theme setStyle last
         * set.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(this.params.context, this.theme);
            this.params.apply(dialog.controller);
            return dialog;
        }

        public Builder setLayout(int layoutId) {
            this.params.layoutResId = layoutId;
            return this;
        }

        public Builder setTitle2(CharSequence title) {
            this.params.title = title;
            return this;
        }

        public Builder setStyle(int style) {
            this.theme = style;
            return this;
        }

    }

    /**
     * Holder of input-dialog settings with public fields that keep Java defaults (0, null, false)
     * until assigned.
     */
    public static class InputParams {
        public int maxLength;
        public String title;
        public String message;
        public int inputType;
        public EditText editText;
        public String negativeText;
        public String positiveText;
        public boolean cancelable;
    }
}
