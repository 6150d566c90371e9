/*
 * Activity that only supplies the activity_funny_release layout id; initViews binds nothing and
 * getContentView returns null.
 */
package org.ixrotor.app.funny.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

/**
 * 
 * 发布框架
 *
 */
public class ReleaseFunnyActivity extends FunnyBaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_funny_release;
    }

    @Override
    public View getContentView() {
        return null;
    }
}
