/*
 * Frame layout whose measured height is capped, either by an absolute dimension or by a fraction
 * of the screen height, both read from XML attributes. applyMaxHeight settles the cap once in the
 * constructor. onMeasure then lowers the incoming height spec to the cap before the normal
 * frame-layout measuring.
 */
package org.dorlerio.android.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class LimitFrameLayout extends FrameLayout {

    /**
     * Fraction of the screen height, used only when no positive dimension is given.
     */
    private float maxHeightRatio;
    private int maxHeight;

    public LimitFrameLayout(Context context) {
        super(context);
        maxHeightRatio = 0;
        maxHeight = 0;
        // With no attributes both inputs are 0, so the cap stays 0 and measuring is unchanged.
        applyMaxHeight();
    }

    public LimitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeightRatio = 0;
        maxHeight = 0;
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public LimitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeightRatio = 0;
        maxHeight = 0;
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display height in pixels at construction time; a later rotation does not update the cap.
        return wm.getDefaultDisplay().getHeight();
    }

    private void applyMaxHeight() {
        // Example with a 2000 px screen: ratio 0.6 and no dimension give 1200, while a dimension
        // of 2400 gives min(2400, 2000) = 2000.
        maxHeight = maxHeight <= 0 ?
                (int) (maxHeightRatio * getScreenHeight(getContext())) :
                Math.min(maxHeight, getScreenHeight(getContext()));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LimitFrameLayout);
        int attrCount = a.getIndexCount();
        // Only attributes that were actually set are visited, so unset ones keep their 0 defaults.
        for (int index = 0; index < attrCount; index++) {
            int attr = a.getIndex(index);
            if (attr == StyleableIds.LimitFrameLayout_lf_maxHeightRatio) {
                maxHeightRatio = a.getFloat(attr, 0);
            } else if (attr == StyleableIds.LimitFrameLayout_lf_maxHeightDimen) {
                maxHeight = a.getDimensionPixelSize(attr, 0);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap of 0 or less passes the spec through unchanged.
        if (maxHeight > 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (heightMode == MeasureSpec.EXACTLY) {
                specHeight = specHeight > maxHeight ? maxHeight : specHeight;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                specHeight = specHeight > maxHeight ? maxHeight : specHeight;
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                specHeight = specHeight > maxHeight ? maxHeight : specHeight;
            }
            // The mode is kept and only the size is lowered: an EXACTLY 1500 spec with a cap of
            // 1200 measures as exactly 1200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
