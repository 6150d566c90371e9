/*
 * Small screen helpers for the dialog code, mostly passing through to the ScreenUtils singleton.
 */
package org.dorlerio.android.dialog;

import android.content.Context;

import kit.base.util.android.ScreenUtils;

/**
 * Screen measures the dialog library sizes its content by.
 */
final class DisplayUtils {

	/**
	 * {width, height} of the screen in pixels.
	 */
	static int[] getScreenSize(Context context) {
		ScreenUtils screen = ScreenUtils.getInstance(context);
		return new int[]{screen.screenWidth, screen.screenHeight};
	}

	/**
	 * The system's status bar height, 0 where the system names none.
	 */
	static int getStatusBarHeight(Context context) {
		// getIdentifier answers 0 when no such resource exists, and the id > 0 test turns that
		// into a height of 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	static int dipToPx(Context context, float dip) {
		return ScreenUtils.dp2px(context, dip);
	}
}
