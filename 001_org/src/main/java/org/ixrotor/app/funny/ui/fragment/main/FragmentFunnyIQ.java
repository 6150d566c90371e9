/*
 * TFragmentFunnyBase subclass that only implements getCategoryId, natively.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

public class FragmentFunnyIQ extends TFragmentFunnyBase {
	static {
		fixHelper.fixfunc(new int[]{1351, 1352});
	}

	public FragmentFunnyIQ() {
	}

	@Override
	protected native int getCategoryId();
}
