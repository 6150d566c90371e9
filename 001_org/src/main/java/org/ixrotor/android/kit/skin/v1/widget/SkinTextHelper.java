/*
 * Applies skinned compound drawables to a TextView. readAttributes stores the start and end
 * drawable ids from the layout and then lets the base helper read its own attributes. Later,
 * applySkin resolves every stored id through SkinResources and sets all four sides in one call.
 * The left, top, right and bottom ids come from the base class; this class adds start and end.
 */
package org.ixrotor.android.kit.skin.v1.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import lib.android.kit.skin.core.SkinStyleable;
import lib.android.kit.skin.core.v1.res.SkinResources;

/**
 * TextView Skin Helper 类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SkinTextHelper extends BaseSkinTextHelper {

    /**
     * Zero means the attribute was absent or checked down to nothing, so applySkin keeps the plain
     * left or right drawable for that side.
     */
    private int drawableStartId = 0;
    private int drawableEndId = 0;

    public SkinTextHelper(TextView view) {
        super(view);
    }

    @Override
    protected void applySkin() {
        // The start and end drawables, when declared, take the left and right places
        Drawable drawableLeft = null, drawableTop = null, drawableRight = null, drawableBottom = null;
        // Each id is re-checked on every apply and the checked value is stored back. A zero result
        // leaves that side null, which clears it.
        drawableLeftId = SkinResourceChecker.checkResourceId(drawableLeftId);
        if (drawableLeftId != 0) {
            drawableLeft = SkinResources.getInstance().getDrawable(drawableLeftId);
        }
        drawableTopId = SkinResourceChecker.checkResourceId(drawableTopId);
        if (drawableTopId != 0) {
            drawableTop = SkinResources.getInstance().getDrawable(drawableTopId);
        }
        drawableRightId = SkinResourceChecker.checkResourceId(drawableRightId);
        if (drawableRightId != 0) {
            drawableRight = SkinResources.getInstance().getDrawable(drawableRightId);
        }
        drawableBottomId = SkinResourceChecker.checkResourceId(drawableBottomId);
        if (drawableBottomId != 0) {
            drawableBottom = SkinResources.getInstance().getDrawable(drawableBottomId);
        }

        // Start and end ids were checked once, when read, and are used as stored. For example,
        // left id R1 with start id R2 puts R2's drawable on the left.
        if (drawableStartId != 0) {
            drawableLeft = SkinResources.getInstance().getDrawable(drawableStartId);
        }
        if (drawableEndId != 0) {
            drawableRight = SkinResources.getInstance().getDrawable(drawableEndId);
        }

        // Each drawable is sized from its own intrinsic dimensions; null sides show nothing.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    @Override
    public void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = view.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, SkinStyleable.SkinCompatTextHelper, defStyleAttr, 0);
        // Without this guard an unset attribute would overwrite the field with the default of
        // zero.
        if (a.hasValue(SkinStyleable.SkinCompatTextHelper_android_drawableStart)) {
            drawableStartId = a.getResourceId(SkinStyleable.SkinCompatTextHelper_android_drawableStart, 0);
            drawableStartId = SkinResourceChecker.checkResourceId(drawableStartId);
        }
        if (a.hasValue(SkinStyleable.SkinCompatTextHelper_android_drawableEnd)) {
            drawableEndId = a.getResourceId(SkinStyleable.SkinCompatTextHelper_android_drawableEnd, 0);
            drawableEndId = SkinResourceChecker.checkResourceId(drawableEndId);
        }
        // The TypedArray is recycled only after its last read and before the base class reads the
        // same attrs.
        a.recycle();
        super.readAttributes(attrs, defStyleAttr);
    }
}
