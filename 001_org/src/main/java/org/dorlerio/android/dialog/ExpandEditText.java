/*
 * Edit text that shows a clear icon in its right compound-drawable slot while it is focused and
 * not empty. Tapping that icon clears the text, and the length can optionally be capped. The view
 * registers itself as its own focus and text listener, and both paths update the icon through
 * setClearIconVisible. When maxCharCount is positive, onTextChanged reverts over-long input to the
 * last accepted text and reports the remaining count to a TextChangeListener. A ClearInterceptor
 * can veto a clear.
 */
package org.dorlerio.android.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ExpandEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIconDrawable;
    private boolean hasFocus;
    private ClearInterceptor clearCallback;
    private int maxCharCount;
    private TextChangeListener textChangeCallback;
    private boolean clearable;
    private boolean showEmptyAnimation;
    private String lastText;

    public ExpandEditText(Context context) {
        this(context, null);
    }

    public ExpandEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExpandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A right drawable set in XML becomes the clear icon; the selector resource is the
        // fallback.
        this.clearIconDrawable = getCompoundDrawables()[2];
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ExpandEditText);
        this.clearable = a.getBoolean(StyleableIds.ExpandEditText_isShowClearButton, true);
        this.showEmptyAnimation = a.getBoolean(StyleableIds.ExpandEditText_isShowEmptyAnimation, true);
        // A cap of -1, or any value up to 0, turns length limiting off.
        this.maxCharCount = a.getInt(StyleableIds.ExpandEditText_maxCharCount, -1);
        a.recycle();
        if (this.clearIconDrawable == null) {
            this.clearIconDrawable = getResources().getDrawable(DrawableIds.ed_delete_selector);
        }
        // Bounds are required because setCompoundDrawables uses each drawable's bounds as they
        // are.
        this.clearIconDrawable.setBounds(0, 0, this.clearIconDrawable.getIntrinsicWidth(),
                this.clearIconDrawable.getIntrinsicHeight());
        // Starts hidden, so a right drawable from XML is removed from the slot until focus and
        // text arrive.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        // The other three slots are kept. With clearable false the icon stays off even when
        // visible is true.
        Drawable right = visible && clearable ? clearIconDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Cached because onTextChanged receives no focus argument.
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
        // Example with cap 5 and text "abcdef": remain is -1, the view is reset to lastText and
        // the cursor goes to 5. That setText fires onTextChanged again, which then takes the else
        // branch with remain 0.
        if (maxCharCount > 0) {
            int remainCharCount = maxCharCount - s.length();
            if (remainCharCount < 0) {
                // If the last accepted text already fills the cap, it is restored as it was;
                // otherwise the new text is cut at the cap.
                if (lastText == null || lastText.length() != maxCharCount) {
                    lastText = s.subSequence(0, maxCharCount).toString();
                }
                setText(lastText);
                setSelection(maxCharCount);
            } else {
                lastText = s.toString();
                if (textChangeCallback != null) {
                    textChangeCallback.onCountChanged(maxCharCount, remainCharCount);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Hit test for the clear icon: x must lie in the right compound padding, right of
                // the text and left of the plain right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    boolean shouldClear = true;
                    // Without an interceptor, every tap on the icon clears the text.
                    if (clearCallback != null) {
                        shouldClear = clearCallback.shouldClear(this);
                    }
                    if (shouldClear) {
                        setText("");
                    }
                }
            }
        }
        // The event still reaches the base class, so normal touch handling runs after a clear.
        return super.onTouchEvent(event);
    }

    public void setClearCallBack(ClearInterceptor callback) {
        this.clearCallback = callback;
    }

    /**
     * Takes effect at the next icon update, on a focus change or a text change.
     */
    public void setClearableEnable(boolean clearable) {
        this.clearable = clearable;
    }

    /**
     * Text already over a new cap is trimmed only at the next text change.
     */
    public void setMaxCharCount(int maxCount) {
        this.maxCharCount = maxCount;
    }

    public void setTextChangeCallBack(TextChangeListener callback) {
        this.textChangeCallback = callback;
    }

    public void setTextString(String text) {
        if (text == null) {
            return;
        }
        int cursor = text.length();
        if (maxCharCount > 0) {
            // setText below may swap in capped text, so the cursor is kept within the cap: for cap
            // 5 and a 7-character string, it goes to 5.
            cursor = Math.min(maxCharCount, Math.max(0, cursor));
        }
        this.setText(text);
        setSelection(cursor);
    }

    public interface ClearInterceptor {
        /**
         * Return false to keep the text when the clear icon is tapped.
         */
        boolean shouldClear(ExpandEditText editText);
    }

    public interface TextChangeListener {
        /**
         * Called only while maxCharCount is positive and the text fits, so remainCount runs from 0
         * to maxCount.
         */
        void onCountChanged(final int maxCount, final int remainCount);
    }
}
