/*
 * Category fragment on TFragmentFunnyBase; it implements nothing but getCategoryId, which is
 * native.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

/**
 * Description: 祝福<br>
 */
public class FragmentFunnyZhufu extends TFragmentFunnyBase {
	static {
		fixHelper.fixfunc(new int[]{1830, 1831});
	}

	public FragmentFunnyZhufu() {
	}

	@Override
	protected native int getCategoryId();
}
