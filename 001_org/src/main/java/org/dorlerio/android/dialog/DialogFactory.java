/*
 * Builds preconfigured CustomDialogs for item lists and for plain messages. Each entry point first
 * coerces the requested type and maps it through resolveStyle to a layout and a style. It then
 * feeds those and its own arguments into a CustomDialog.Builder and sets a few dialog flags after
 * create().
 */
package org.dorlerio.android.dialog;

import android.content.Context;

public class DialogFactory {
    /**
     * Both entry points add to this to form fallback types: 100 + 100 = 200 and 100 + 400 = 500.
     */
    private static int baseStyle = 100;

    // 按对话框类型选择布局与样式
    private static DialogStyle resolveStyle(int type) {
        // Types not listed below keep these defaults, and 200 and 201 use them too.
        int layout = LayoutIds.ed_alert_dialog;
        int style = StyleIds.easy_dialog_style1;
        switch (type) {
            case 200:
            case 201:
                break;
            case 300:
            case 301:
                layout = LayoutIds.ed_edit_dialog;
                style = StyleIds.easy_edit_dialog_style1;
                break;
            case 500:
            case 501:
                layout = LayoutIds.ed_easy_progress_dialog;
                break;
            case 400:
            case 401:
            case 402:
                layout = LayoutIds.ed_list_dialog;
                break;
            case 403:
            case 404:
            case 405:
                layout = LayoutIds.ed_list_dialog_nobutton;
                break;
        }
        DialogStyle result = new DialogStyle();
        result.layoutId = layout;
        result.styleId = style;
        return result;
    }

    public static CustomDialog showItemsDialog(Context pContext, int type, int pIconId, String title,
                                               CharSequence message, String[] listItems,
                                               CustomDialog.ButtonListener pItemsClickListener, Object tag) {
        // Any type except 200 or 201 becomes 200. With baseStyle at 100, a requested 400 therefore
        // gets the alert layout and default style.
        if (type != 200 && type != 201) {
            type = baseStyle + 100;
        }
        DialogStyle dialogStyle = resolveStyle(type);
        CustomDialog.Builder builder = new CustomDialog.Builder(pContext);
        // The style must be set before create(), which reads the builder's theme.
        builder.setStyle(dialogStyle.styleId);
        builder.setLayout(dialogStyle.layoutId);
        builder.setIcon(pIconId);
        builder.setTitle2(title);
        builder.setMessage(message);
        builder.setItems(listItems);
        builder.setButtonListener(pItemsClickListener);

        CustomDialog dialog = builder.create();
        if (dialog != null) {
            // Taps outside the window leave the dialog open.
            dialog.setCanceledOnTouchOutside(false);
            // The tag goes into the controller's handler data.
            dialog.setTag(tag);
        }
        return dialog;
    }

    public static CustomDialog showMessageDialog(Context pContext, int type, int pIconId, String title,
                                                 String pMessage, boolean isCancelable, Object tag) {
        // Any other type becomes 500, which selects the progress layout with the default style.
        if (type != 500 && type != 501) {
            type = baseStyle + 400;
        }
        DialogStyle dialogStyle = resolveStyle(type);
        CustomDialog.Builder builder = new CustomDialog.Builder(pContext);
        builder.setStyle(dialogStyle.styleId);
        builder.setLayout(dialogStyle.layoutId);
        builder.setIcon(pIconId);
        builder.setTitle2(title);
        builder.setMessage(pMessage);

        CustomDialog dialog = builder.create();
        if (dialog != null) {
            dialog.setTag(tag);
            // This is the platform cancel flag; setDismissOnClick sets a separate flag used for
            // button clicks.
            dialog.setCancelable(isCancelable);
        }
        return dialog;
    }

    /**
     * Pair of resource ids returned by resolveStyle.
     */
    static class DialogStyle {
        int layoutId;
        int styleId;
    }
}
