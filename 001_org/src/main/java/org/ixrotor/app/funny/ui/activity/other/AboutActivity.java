/*
 * Shows a static about page inside the title-bar base activity. The base class uses the layout id
 * from getContentLayoutId, onInitContent sets the title and a visible left arrow, and a tap on
 * that arrow reaches onLeftClick, which closes the screen.
 */
package org.ixrotor.app.funny.ui.activity.other;

import android.os.Bundle;
import android.view.View;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;

public class AboutActivity extends FunnyTitleBaseActivity {

    /**
     * Opens this screen through ActivityStack and passes finish straight through to it.
     */
    public static void launch(boolean finish) {
        ActivityStack.getInstance().startActivity(AboutActivity.class, finish);
    }


    /**
     * 初始化标题内容
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setTitle(R.string.about_title);
        setLeftIcon(R.drawable.arrow_left, View.VISIBLE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The right title button has no action on this screen.
     */
    @Override
    public void onRightClick() {
    }

}
