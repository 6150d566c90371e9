/*
 * Re-exports styleable entries from the app's R. Each plain-named array lists a view's attributes
 * for obtainStyledAttributes, and each Name_attr int is that attribute's index in the returned
 * TypedArray.
 */
package org.dorlerio.android.dialog;

import org.ixrotor.app.funny.R;

/**
 * Attribute sets of the dialog library's views, taken from the app's generated R.
 */
public final class StyleableIds {
	public static final int[] ExpandEditText = R.styleable.ExpandEditText;
	public static final int ExpandEditText_isShowClearButton = R.styleable.ExpandEditText_isShowClearButton;
	public static final int ExpandEditText_isShowEmptyAnimation = R.styleable.ExpandEditText_isShowEmptyAnimation;
	public static final int ExpandEditText_maxCharCount = R.styleable.ExpandEditText_maxCharCount;
	public static final int[] LimitFrameLayout = R.styleable.LimitFrameLayout;
	public static final int LimitFrameLayout_lf_maxHeightDimen = R.styleable.LimitFrameLayout_lf_maxHeightDimen;
	public static final int LimitFrameLayout_lf_maxHeightRatio = R.styleable.LimitFrameLayout_lf_maxHeightRatio;
}
