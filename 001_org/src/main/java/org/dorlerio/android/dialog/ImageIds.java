/*
 * Re-exports one drawable id from the app's R for the dialog code.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * Icons of the dialog library, taken from the app's generated R.
 */
public final class ImageIds {
	public static final int ed_ic_title_def = R.drawable.ed_ic_title_def;
}
