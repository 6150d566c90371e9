/*
 * Base for screens with a title bar: it fixes the layout to a shared title-base layout and
 * inflates each subclass's own content layout into that layout's container. initViews then
 * resolves the title text and three buttons and routes their clicks through onClick to the left,
 * right and option handlers. onInitContent runs last, so subclasses can use all of those views.
 */
package org.ixrotor.app.funny.ui.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.view.ClickImageView;

public abstract class FunnyTitleBaseActivity extends FunnyBaseActivity {

    protected ClickImageView leftButton, rightButton, optionButton;

    private View dividerView;

    protected TextView titleView;

    /**
     * Both layout methods are final, and getContentView returns null so FunnyBaseActivity.onCreate
     * inflates this layout.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.af_activity_title_base;
    }

    @Override
    public final View getContentView() {
        return null;
    }

    /**
     * Both title setters need initViews to have run, since titleView is assigned there.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Overrides Activity.setTitle to write into the title bar view.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setLeftIcon(int icon, int visibility) {
        leftButton.setImageResource(icon);
        // Clears the button's text so the icon stands alone.
        leftButton.setText(null);
        leftButton.setVisibility(visibility);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentContainer = resolveView(contentContainer, R.id.id_title_base_content);
        dividerView = resolveView(dividerView, R.id.divider_phone_new);
        int contentLayoutId = getContentLayoutId();
        LayoutInflater.from(this).inflate(contentLayoutId, contentContainer);
        titleView = resolveView(titleView, R.id.id_textview_title_title_bar);
        leftButton = resolveView(leftButton, R.id.id_textview_titale_bar_left);
        leftButton.setOnClickListener(this);
        rightButton = resolveView(rightButton, R.id.id_textview_titale_bar_right);
        rightButton.setOnClickListener(this);
        optionButton = resolveView(optionButton, R.id.id_textview_titale_bar_option);
        optionButton.setOnClickListener(this);
        onInitContent(savedInstanceState);
    }

    private LinearLayout contentContainer;

    protected abstract int getContentLayoutId();

    protected abstract void onInitContent(Bundle savedInstanceState);

    @Override
    public void onClick(View view) {
        if (leftButton == view) {
            onLeftClick();
        } else if (rightButton == view) {
            onRightClick();
        } else if (optionButton == view) {
            onOptionClick();
        }
    }

    public abstract void onLeftClick();

    public abstract void onRightClick();

    public void onOptionClick() {
    }
}
