/*
 * Builds list dialogs over the top activity. The two shorter methods fill in defaults and delegate
 * to showDialogWithOptions. That method turns each non-empty title into a FunnyFilter row, shows
 * the rows through a MultiTypeAdapter, and wires row and title clicks to listeners that pass the
 * tag to the caller's OnClickItemListener and then dismiss the dialog. It then sizes and places
 * the window and returns the dialog, whether or not it was shown.
 */
package org.ixrotor.app.funny.ui.view.popup;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import kit.base.util.android.ScreenUtils;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.domain.viewitem.FunnyFilter;
import org.ixrotor.app.funny.item.StyledTextHolder;

import java.util.ArrayList;
import java.util.List;

import widget.multitype.MultiTypeAdapter;

public class DialogHelper {

    /**
     * Row clicks pass the list position; title clicks pass -1.
     */
    public interface OnClickItemListener {
        void onClickItem(View v, int position, Object tag);
    }

    /**
     * A plain list with no icon, color, corner or background arrays, so the rows carry only their
     * titles.
     */
    public static Dialog showSimpleDialog(String[] items, String title, OnClickItemListener itemListener, Object tag, int focusItem) {
        return showDialogWithDefaults(items, title, null, null, null, null, itemListener, tag, focusItem);
    }

    public static Dialog showDialogWithDefaults(String[] items, String title, int[] iconRes, int[] colorRes, int[] cornerRes, int[] bgRes, OnClickItemListener itemListener, Object tag, int focusItem) {
        // Uses the dialogAnim style, bottom gravity and zero offsets, and shows the dialog at
        // once.
        return showDialogWithOptions(items, title, iconRes, colorRes, cornerRes, bgRes, R.style.dialogAnim, Gravity.BOTTOM, 0, 0, true, itemListener, tag, focusItem);
    }

    /**
     * titles must be non-null, because its length is read without a check.
     */
    public static Dialog showDialogWithOptions(String[] titles, String title, int[] iconRes, int[] colorRes, int[] cornerRes, int[] bgRes, int animationStyle, int pos, int x, int y, boolean show, OnClickItemListener itemListener, Object tag, int focusItem) {
        View contentView = LayoutInflater.from(FunnyApplication.getInstance()).inflate(R.layout.funny_dialog_content, null);
        final Dialog dialog = new Dialog(ActivityStack.getInstance().getTopActivity(), R.style.selectMenuDialogStyle);
        ListView listView = (ListView) contentView.findViewById(R.id.dialog_listview);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title_view);
        // A null or empty title hides the header, so no title click can happen.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
            dialogTitle.setOnClickListener(new DialogTitleClickListener(itemListener, tag, dialog));
        }
        List<FunnyFilter> filters = new ArrayList<>();
        // Empty titles are skipped, so row and title indices drift apart: titles {"A", "", "B"}
        // make B row 1, and a click on B reports position 1.
        for (int i = 0; i < titles.length; i++) {
            if (!TextUtils.isEmpty(titles[i])) {
                FunnyFilter.FunnyFilterBuilder builder = new FunnyFilter.FunnyFilterBuilder(titles[i]);
                // iconRes feeds textColor, colorRes feeds badge, cornerRes feeds icon and bgRes
                // feeds background. Each non-null array is read at the titles index, so it needs
                // at least titles.length entries.
                if (iconRes != null) {
                    builder.textColor(iconRes[i]);
                }
                if (colorRes != null) {
                    builder.badge(colorRes[i]);
                }
                if (cornerRes != null) {
                    builder.icon(cornerRes[i]);
                }
                if (bgRes != null) {
                    builder.background(bgRes[i]);
                }
                filters.add(builder.build());
            }
        }
        // Maps view type 0 to StyledTextHolder for the adapter.
        SparseArray typeArray = new SparseArray<>();
        typeArray.put(0, StyledTextHolder.class);
        listView.setAdapter(new MultiTypeAdapter(FunnyApplication.getInstance(), filters, typeArray, null));
        // Selected once the adapter is set. focusItem is a titles index used as the list position;
        // the two match only when no earlier title was skipped.
        if (focusItem >= 0 && focusItem < filters.size()) {
            listView.setSelection(focusItem);
        }
        listView.setOnItemClickListener(new DialogItemClickListener(itemListener, tag, dialog));
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less ScreenUtils.dp2px of 20. x and y offset the window
        // from the edge chosen by the gravity pos.
        layoutParams.width = ScreenUtils.getInstance(FunnyApplication.getInstance()).screenWidth - ScreenUtils.dp2px(FunnyApplication.getInstance(), 20.0f);
        layoutParams.gravity = pos;
        layoutParams.x = x;
        layoutParams.y = y;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(animationStyle);
        // Touching outside cancels the dialog without calling the item listener.
        dialog.setCanceledOnTouchOutside(true);
        // With show false, the caller gets an unshown dialog to adjust and show itself.
        if (show) {
            dialog.show();
        }
        return dialog;
    }
}
