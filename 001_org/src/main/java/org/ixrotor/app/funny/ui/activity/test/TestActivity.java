/*
 * Placeholder screen that gives FunnyBaseActivity the activity_test layout id; initViews sets up
 * no views or listeners.
 */
package org.ixrotor.app.funny.ui.activity.test;

import android.os.Bundle;
import android.view.View;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

public class TestActivity extends FunnyBaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public View getContentView() {
        return null;
    }

}
