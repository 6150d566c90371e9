/*
 * Abstract BaseFragment subclass adding no members beyond a class-init fixHelper.fixfunc call.
 */
package org.ixrotor.app.funny.ui.fragment;

import com.ali.fixHelper;

/**
 * Description: 带有title的fragment基类<br>
 */
public abstract class BaseTitleFragment extends BaseFragment {

	static {
		fixHelper.fixfunc(new int[]{514, 1});
	}

	public BaseTitleFragment() {
	}

}
