/*
 * Robolectric test for DialogHelper's simple list dialog. ItemActivity records each callback as
 * "position:tag". The activity is pushed on the shared ActivityStack before any dialog is shown
 * and removed in finally, so the stack does not hold it for later tests.
 */
package org.ixrotor.app.funny.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.view.popup.DialogHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UilibDialogTest {

    public static class ItemActivity extends Activity implements DialogHelper.OnClickItemListener {
        final List<Object> clicks = new ArrayList<>();

        @Override
        public void onClickItem(View v, int position, Object tag) {
            clicks.add(position + ":" + tag);
        }
    }

    @Test
    public void simpleDialogItemsClickThroughToTheActivity() {
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class).setup().get();
        ActivityStack.getInstance().pushActivity(activity);
        try {
            DialogHelper.showSimpleDialog(new String[]{"在线QQ反馈", "邮件反馈"}, "取消", activity, "feedback", -1);
            // Lets queued main-thread work run before the dialog is looked up.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog.findViewById(R.id.dialog_listview);
            // Builds the row for position 1 to check that the second label is bound.
            assertEquals("邮件反馈", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text)).getText().toString());
            // Records "1:feedback" and closes the dialog.
            shadowOf(list).performItemClick(1);
            assertFalse(dialog.isShowing());

            // The call returns the dialog, so this one needs no shadow lookup.
            Dialog second = DialogHelper.showSimpleDialog(new String[]{"在线QQ反馈", "邮件反馈"}, "取消", activity, "feedback", -1);
            // A click on the title view reports position -1 with the same tag and also closes the
            // dialog.
            second.findViewById(R.id.dialog_title_view).performClick();
            assertFalse(second.isShowing());
            assertEquals("[1:feedback, -1:feedback]", activity.clicks.toString());
        } finally {
            ActivityStack.getInstance().removeActivity(activity);
        }
    }
}
