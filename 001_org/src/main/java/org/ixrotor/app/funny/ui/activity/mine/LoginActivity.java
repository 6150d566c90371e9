/*
 * Login screen entry: launch starts it through the shared ActivityStack, passing the finish flag
 * on. Its content comes from the activity_login layout id, and initViews sets nothing up.
 */
package org.ixrotor.app.funny.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.melsabex.assistant.mvcs.common.ActivityStack;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

public class LoginActivity extends FunnyBaseActivity {

	public static void launch (boolean finish) {
		ActivityStack.getInstance().startActivity(LoginActivity.class, finish);
	}

	@Override
	public void initViews (Bundle state) {

	}

	@Override
	public int getLayoutId () {
		return R.layout.activity_login;
	}

	@Override
	public View getContentView () {
		return null;
	}
}
