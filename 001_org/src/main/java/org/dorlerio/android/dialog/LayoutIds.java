/*
 * Re-exports layout ids from the app's R for the dialog code: alert, progress, edit, list with and
 * without buttons, and single choice.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * Layout ids of the dialog library, taken from the app's generated R.
 */
public final class LayoutIds {
	public static final int ed_alert_dialog = R.layout.ed_alert_dialog;
	public static final int ed_easy_progress_dialog = R.layout.ed_easy_progress_dialog;
	public static final int ed_edit_dialog = R.layout.ed_edit_dialog;
	public static final int ed_list_dialog = R.layout.ed_list_dialog;
	public static final int ed_list_dialog_nobutton = R.layout.ed_list_dialog_nobutton;
	public static final int ed_select_dialog_singlechoice = R.layout.ed_select_dialog_singlechoice;
}
