/*
 * Concrete TFragmentFunnyBase subclass; it only adds a no-argument constructor and a native
 * getCategoryId.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

/**
 * Description: 美眉<br>
 */
public class FragmentFunnyMM extends TFragmentFunnyBase {
	static {
		fixHelper.fixfunc(new int[]{1364, 1365});
	}

	public FragmentFunnyMM() {
	}

	@Override
	protected native int getCategoryId();
}
