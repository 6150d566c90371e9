/*
 * Subclass of TFragmentFunnyBase whose sole addition is a native getCategoryId plus the empty
 * public constructor.
 */
package org.ixrotor.app.funny.ui.fragment.main;

import com.ali.fixHelper;

/**
 * Description: 纯文本笑话<br>
 */
public class FragmentFunnyTextOnlyJoke extends TFragmentFunnyBase {

	static {
		fixHelper.fixfunc(new int[]{1509, 1510});
	}

	public FragmentFunnyTextOnlyJoke() {
	}

	@Override
	protected native int getCategoryId();
}
