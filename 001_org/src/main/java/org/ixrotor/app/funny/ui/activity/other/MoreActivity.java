package org.ixrotor.app.funny.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyTitleBaseActivity;

public class MoreActivity extends FunnyTitleBaseActivity implements
        View.OnClickListener {

    private TextView copyRightView;
    private TextView helpView;
    private TextView aboutView;

    public static void launch(boolean finish) {
        ActivityStack.getInstance().startActivity(MoreActivity.class, finish);
    }

    /**
     * 初始化标题内容
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setTitleText("更多");
        setLeftIcon(R.drawable.arrow_left, View.VISIBLE);
        // If activity_more lacks one of these ids, findViewById returns null and the
        // setOnClickListener calls below throw a NullPointerException.
        copyRightView = (TextView) findViewById(R.id.copyright_view);
        helpView = (TextView) findViewById(R.id.help_view);
        aboutView = (TextView) findViewById(R.id.about_view);

        copyRightView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    public void onClick(View widget) {
        // The base class's onClick runs first for every click. Ids other than the three entries
        // fall through without launching anything.
        super.onClick(widget);
        int id = widget.getId();
        if (R.id.copyright_view == id) {
            CopyRightActivity.launch(false);
        } else if (R.id.help_view == id) {
            HelpActivity.launch(false);
        } else if (R.id.about_view == id) {
            AboutActivity.launch(false);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

}
