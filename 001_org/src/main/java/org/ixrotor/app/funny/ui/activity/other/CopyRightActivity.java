package org.ixrotor.app.funny.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import lib.assist.base.util.TextLoader;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.AssetPrefix;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;

public class CopyRightActivity extends FunnyTitleBaseActivity {

    public static void launch(boolean finish) {
        ActivityStack.getInstance().startActivity(CopyRightActivity.class, finish);
    }

    TextView textView;

    private void updateText() {
        String copyrightText = TextLoader.load(FunnyApplication.getInstance(), AssetPrefix.PREFIX + FunnyApplication.getInstance().getResources().getString(R.string.copyright_path));
        textView.setText(copyrightText);
    }

    /**
     * 初始化标题内容
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setTitleText("版权说明");
        setLeftIcon(R.drawable.arrow_left, View.VISIBLE);
        // textView must be looked up before updateText(), because updateText() writes into it.
        textView = resolveView(textView, R.id.copyright_text);
        updateText();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_copyright;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

}
