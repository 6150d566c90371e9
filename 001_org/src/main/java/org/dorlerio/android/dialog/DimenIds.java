/*
 * Re-exports two dimension resource ids from the app's R under the names the dialog code uses.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * Dimensions of the dialog library, taken from the app's generated R.
 */
public final class DimenIds {
	public static final int ed_button_text_size = R.dimen.ed_button_text_size;
	public static final int ed_widget_text_height = R.dimen.ed_widget_text_height;
}
