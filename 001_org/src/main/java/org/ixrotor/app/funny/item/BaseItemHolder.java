/*
 * Base for list rows that show a FunnyBaseItem. bindView finds the shared title, time, answer,
 * share and copy views and registers the holder as their click listener. bind then fills the
 * title, a minute-precision date and the answer button before handing the item to the subclass's
 * bindItem. onClick copies the title to the clipboard, opens the answer dialog, or forwards every
 * other registered click, share included, to the listener's onItemLongClick with the item and
 * position. Subclasses that override bindView must call super.bindView first, because bind and
 * onClick use the fields it fills.
 */
package org.ixrotor.app.funny.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import lib.android.util.common.CommonUtils;
import app.util.log.ErrorLogger;
import kit.base.util.android.ScreenUtils;

import org.dorlerio.android.dialog.CustomDialog;
import org.dorlerio.android.dialog.DialogFactory;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.ui.view.popup.ToastHelper;

import adapter.item.ItemViewHolder2;

import com.melsabex.assistant.mvcs.common.ActivityStack;

public abstract class BaseItemHolder extends ItemViewHolder2<FunnyBaseItem> {
    TextView titleView = null;
    TextView sourceView = null;
    TextView timeView = null;
    TextView answerButton = null;

    /**
     * Shows the text in a dialog on the topmost activity with a single confirm button. The dialog
     * is 100 px narrower than the screen and closes on any button click.
     */
    private void showAnswerDialog(String text) {
        CustomDialog dialog = DialogFactory.showItemsDialog(
                ActivityStack.getInstance().getTopActivity(), 0, 0,
                "答案", text,
                new String[]{"我知道了"},
                null,
                null);
        dialog.setWindowSize(ScreenUtils.getInstance(FunnyApplication.getInstance()).screenWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setDismissOnClick(true);
        dialog.show();
    }

    protected abstract void bindItem(FunnyBaseItem item);

    @Override
    public void bind(FunnyBaseItem item, int position, int size, Object... payload) {
        super.bind(item, position, size, payload);

        // A null item returns before any view is touched, so the row keeps whatever content it
        // showed before.
        if (null == item) {
            return;
        }
        ErrorLogger.log("======refresh=" + item.getTitle() + "=img_url=" + item.getPicUrl());
        titleView.setText(item.getTitle());
        // The stored value is in seconds. The long literal keeps the multiplication in long
        // arithmetic, so 1,500,000,000 becomes 1,500,000,000,000 ms instead of overflowing int.
        final long timestamp = item.getTimestamp() * 1000L;
        timeView.setText(CommonUtils.formatDate(timestamp, "yyyy-MM-dd HH:mm"));
        // the answer button is only shown for riddles (type 6) that carry an answer
        if(FunnyBaseItem.TYPE_TEXT_IQ == item.getType()) {
            if(!TextUtils.isEmpty(item.getExtra("as"))) {
                answerButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
                // same for riddles with and without an answer.
                answerButton.setVisibility(View.INVISIBLE);
            }
        } else {
            answerButton.setVisibility(View.INVISIBLE);
        }
        // Runs last, so subclasses see the shared views already filled.
        bindItem(item);
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void bindView(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        sourceView = (TextView) view.findViewById(R.id.comment);
        timeView = (TextView) view.findViewById(R.id.time);
        answerButton = (TextView) view.findViewById(R.id.answer);

        answerButton.setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (R.id.copy == viewId) {
            if (null != item) {
                ClipboardManager clipboard = (ClipboardManager) FunnyApplication.getInstance()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("funny_text", item.getTitle());
                clipboard.setPrimaryClip(clip);
                ToastHelper.showOnUiThread("文字内容复制成功~", Toast.LENGTH_SHORT);
            }
        } else if(R.id.answer == viewId) {
            if(null != item) {
                final String answer = item.getExtra("as");
                // An empty answer still opens the dialog, showing a fixed fallback message
                // instead.
                if(TextUtils.isEmpty(answer)) {
                    showAnswerDialog("我也不知道答案，自己想吧~");

                } else {
                    showAnswerDialog(answer);
                }
            }
        } else {
            // Reached for share and for any view a subclass registers, such as the image. Without
            // a listener the click does nothing.
            if (null != getListener()) {
                getListener().onItemLongClick(view, item, position);
            }
        }
    }
}
