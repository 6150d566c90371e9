/*
 * Re-exports view ids from the app's R so the dialog code can look up the panels, title, message,
 * icon, list and line.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * View ids the dialog layouts carry, taken from the app's generated R.
 */
public final class ViewIds {
	public static final int buttonPanel = R.id.buttonPanel;
	public static final int contentPanel = R.id.contentPanel;
	public static final int iconImageView = R.id.iconImageView;
	public static final int line = R.id.line;
	public static final int listView = R.id.listView;
	public static final int messageTextView = R.id.messageTextView;
	public static final int titleTextView = R.id.titleTextView;
	public static final int topPanel = R.id.topPanel;
}
