/*
 * Minimal BaseFragment subclass holding one TextView. All five abstract hooks of the base class
 * are implemented natively, and because no constructor is declared, the implicit public
 * no-argument one is used.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

import org.ixrotor.app.funny.ui.fragment.BaseFragment;

/**
 * Description: 测试界面<br>
 */
public class TestFragment extends BaseFragment {
	private TextView titleView;

	static {
		fixHelper.fixfunc(new int[]{2991, 2992, 2993, 2994, 2995, 2996});
	}

	@Override
	public native void initViews(Bundle savedInstanceState, View rootView);

	@Override
	protected native void initData();

	@Override
	protected native void bindListeners();

	@Override
	public native int getLayoutId();

	@Override
	public native View createContentView();
}
