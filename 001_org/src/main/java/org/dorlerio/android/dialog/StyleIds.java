/*
 * Re-exports two style ids from the app's R: a general dialog theme and an edit dialog theme.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * Dialog themes of the dialog library, taken from the app's generated R.
 */
public final class StyleIds {
	public static final int easy_dialog_style1 = R.style.easy_dialog_style1;
	public static final int easy_edit_dialog_style1 = R.style.easy_edit_dialog_style1;
}
