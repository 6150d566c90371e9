/*
 * Robolectric tests that run a small subclass of the title-bar base activity and check its dialogs
 * and theming. TitleActivity records every dialog button click as "tag:position:parameter" in
 * answers. The first test reads answers to check that a list dialog's button reaches the activity
 * and that the next list dialog reuses the same dialog. The second test changes the shared
 * ThemeResources config and checks that the open screen and a new screen follow it. Its finally
 * block then sets the config back, so later tests start in the day theme.
 */
package org.ixrotor.app.funny.uilib;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.theme.resources.ThemeResources;
import app.theme.resources.config.ThemeConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UilibActivityTest {

    /**
     * The content layout only has to exist, since the tests touch just the title bar, the dialogs
     * and the page behind the content.
     */
    public static class TitleActivity extends FunnyTitleBaseActivity {
        /**
         * One entry per dialog click, in click order; the first test reads index 1 for the second
         * dialog's click.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        protected int getContentLayoutId() {
            return R.layout.list_item_simple_text;
        }

        @Override
        protected void onInitContent(Bundle savedInstanceState) {
            setTitleText("设置");
        }

        @Override
        public void onDialogItemClick(CustomDialog dialog, Object tag, Map<String, Object> data, int position) {
            // Calls the base handling first, so the test still covers whatever the base class does
            // on a click; only the recording is added.
            super.onDialogItemClick(dialog, tag, data, position);
            // The parameter is looked up at click time, so it stays "item 7" on the reused dialog,
            // as the second click's expected entry shows.
            answers.add(tag + ":" + position + ":" + data.get("remove_storeup_item"));
        }

        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
        }
    }

    /**
     * Index 0 is the first button and index 1 is child 2, because the divider sits at child 1.
     */
    private static Button button(CustomDialog dialog, int index) {
        ViewGroup panel = dialog.findViewById(R.id.buttonPanel);
        // buttons alternate with their divider lines
        return (Button) panel.getChildAt(index * 2);
    }

    @Test
    public void listDialogButtonReachesTheActivity() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        CustomDialog dialog = activity.showListDialog("提示", "确定要取消收藏当前的条目？", new String[]{"确定", "取消"}, "remove_storeup");
        // Put after showing, but still present in the data handed to the click callback.
        dialog.putParameter("remove_storeup_item", "item 7");
        assertEquals("确定要取消收藏当前的条目？", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("取消", button(dialog, 1).getText().toString());

        button(dialog, 0).performClick();
        // Runs the work queued on the main looper, so the callback and the dismissal are done
        // before the asserts.
        ShadowLooper.idleMainLooper();
        // Tag, then button index 0, then the parameter put at 74.
        assertEquals("[remove_storeup:0:item 7]", activity.answers.toString());
        assertFalse(dialog.isShowing());

        // the next list dialog of the screen reuses the dialog with the new texts, tag and buttons
        CustomDialog again = activity.showListDialog("温馨提示", "您现在确认要删除缓存文件？", new String[]{"确认", "取消"}, "delete_cache");
        // Compared by identity, so a fresh dialog with the same texts would fail here.
        assertTrue(again == dialog && again.isShowing());
        button(again, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("delete_cache:1:item 7", activity.answers.get(1));

        activity.showMessageDialog("正在清除缓存文件...", true, null);
        // The message dialog is not returned, so the test takes the last dialog Robolectric saw
        // shown.
        CustomDialog message = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在清除缓存文件...", ((TextView) message.findViewById(R.id.messageTextView)).getText().toString());
        activity.dismissDialog();
        assertFalse(message.isShowing());
    }

    @Test
    public void themeChangeRestylesTheOpenScreen() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.id_textview_title_title_bar);
        // Kept so the colour can be checked again after the theme is set back.
        int dayColor = activity.getResources().getColor(R.color.title_bar_text);
        assertEquals(dayColor, title.getCurrentTextColor());

        // as the settings' wheel does it: the one config, changed and overridden
        ThemeConfig config = ThemeResources.getInstance().getThemeConfig(true);
        // "night" switches the colours; textSize "b" selects the _b dimension that is checked at
        // 111.
        config.put("all", "night");
        config.put("textSize", "b");
        ThemeResources.getInstance().overrideTheme(config);
        try {
            assertEquals(activity.getResources().getColor(R.color.title_bar_text_night), title.getCurrentTextColor());
            // A delta of 0.5 absorbs float rounding between the dimension and the text size the
            // view reports.
            assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_b), title.getTextSize(), 0.5f);
            // The themed background belongs to the parent of the content container, not to the
            // container itself.
            ViewGroup page = (ViewGroup) activity.findViewById(R.id.id_title_base_content).getParent();
            assertEquals(activity.getResources().getColor(R.color.page_bg_night), ((ColorDrawable) page.getBackground()).getColor());

            // a screen opened now starts in the theme
            TitleActivity second = Robolectric.buildActivity(TitleActivity.class).setup().get();
            assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_b),
                    ((TextView) second.findViewById(R.id.id_textview_title_title_bar)).getTextSize(), 0.5f);

            // the saved text restores the same config, and night reaches the themed colour lookup
            ThemeConfig restored = ThemeConfig.create();
            // Rebuilding from toString must give an equal string, so the saved text loses nothing.
            restored.parse(config.toString());
            assertEquals(config.toString(), restored.toString());
            assertEquals(activity.getResources().getColor(R.color.title_bar_text_night),
                    ThemeResources.getInstance().getThemedColor(R.color.title_bar_text));
        } finally {
            // Sets the shared singleton back even when an assert fails; otherwise every later test
            // would start at night with large text.
            config.put("all", "");
            config.put("textSize", "");
            ThemeResources.getInstance().overrideTheme(config);
        }
        assertEquals(dayColor, title.getCurrentTextColor());
        // After the reset, the size falls back to the plain text_ss_dimens, with no suffix.
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens), title.getTextSize(), 0.5f);
    }
}
