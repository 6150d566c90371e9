/*
 * An ImageView that tints its drawable according to view state and can draw a centred text label
 * over the image. Colors and text come from XML in initAttributes or from the setters. On each
 * drawable-state change, drawableStateChanged recomputes the label color from the ColorStateList
 * and chooses the image tint in updateStateColor. onDraw paints the label over the image with the
 * last computed color.
 */
package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.support.FunnyLog;

public class ClickImageView extends ImageView {

    public static int stateSelected = android.R.attr.state_selected;

    public static int statePressed = android.R.attr.state_pressed;

    public static int stateFocused = android.R.attr.state_focused;

    public static int stateEnabled = android.R.attr.state_enabled;

    public static int stateWindowFocused = android.R.attr.state_window_focused;

    public static int stateAccelerated = android.R.attr.state_accelerated;

    public static int noState = -1;

    private int selectedColor, clickedColor;

    /**
     * 0 is both the fallback for unset color attributes and the "not configured" marker. Because 0
     * is also fully transparent, configuring transparent counts as unset.
     */
    public static int defaultColor = 0;

    private int normalColor = defaultColor;

    /**
     * Label color last taken from textColorStateList. It stays 0 while no list is set, so a label
     * on a view built in code without setTextColor is drawn fully transparent.
     */
    private int currentColor;

    private ColorStateList textColorStateList;

    private Paint textPaint;

    private Rect textBounds;

    private CharSequence text;

    /**
     * Label size in pixels: 50 when the XML attribute is missing, and 0 for views built in code.
     */
    private int textSize;

    private int state = noState;

    public ClickImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * With attributes, it reads the tint colors, label color list, size and text, and recycles the
     * TypedArray before applying the label color. Red is used when no text color is given. The
     * text paint is created on both paths.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The indices are the attributes' positions within R.styleable.ClickImageView.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickImageView);
            clickedColor = typedArray.getColor(R.styleable.ClickImageView_clickedColor, defaultColor);
            selectedColor = typedArray.getColor(R.styleable.ClickImageView_selectedColor, defaultColor);
            normalColor = typedArray.getColor(R.styleable.ClickImageView_normalColor, defaultColor);
            final ColorStateList textColor = typedArray.getColorStateList(R.styleable.ClickImageView_textColor);
            textSize = typedArray.getDimensionPixelSize(R.styleable.ClickImageView_textSize, 50);
            text = typedArray.getText(R.styleable.ClickImageView_text);
            typedArray.recycle();
            setTextColor(textColor == null ? ColorStateList.valueOf(Color.RED) : textColor);
        }

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();
    }

    private boolean isColorConfigured() {
        // Tinting only turns on when the selected or clicked color is non-zero. A normalColor set
        // on its own does not enable it.
        return defaultColor != selectedColor || defaultColor != clickedColor;
    }

    private void updateTextColor() {
        // 未设置文字颜色（如在代码中创建）时不更新
        if (textColorStateList == null) {
            return;
        }
        // Takes the list's color for the current state, or 0 when none matches, and redraws only
        // when that color changed.
        final int[] states = getDrawableState();
        int textColor = textColorStateList.getColorForState(states, 0);
        if (textColor != currentColor) {
            currentColor = textColor;
            invalidate();
        }
    }

    public void clearFilter() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.clearColorFilter();
            invalidate();
        }
    }

    public void updateStateColor() {
        final int[] states = getDrawableState();
        StringBuilder log = new StringBuilder();
        int realState = -1;
        // The last entry that is not state_accelerated wins, so array order decides. For example,
        // entries {state_pressed, state_enabled} give state_enabled, and an empty array leaves -1.
        for (int i = 0; i < states.length; ++i) {
            log.append("[" + i + "]=" + states[i]);
            if (stateAccelerated != states[i]) {
                realState = states[i];
            }
        }
        FunnyLog.logStdout(">>states=" + log.toString());
        if (isColorConfigured()) {
            // If setState gave an override and the reduced state is enabled, window-focused or -1,
            // the override is used instead. For example, a selected override shows selectedColor
            // while the view is merely enabled.
            if (noState != state) {
                if (stateEnabled == realState || stateWindowFocused == realState
                        || -1 == realState) {
                    realState = state;
                }
            }
            // Selected applies selectedColor and pressed applies clickedColor. Focused leaves the
            // current filter in place. Any other state clears the filter and reapplies normalColor
            // only when it is non-zero.
            if (stateSelected == realState) {
                clearFilter();
                FunnyLog.logDebug("isSelected");
                setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            } else if (stateFocused == realState) {
                FunnyLog.logDebug("isFocused");
            } else if (statePressed == realState) {
                FunnyLog.logDebug("pressed");
                clearFilter();
                setColorFilter(clickedColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                FunnyLog.logDebug("other");
                clearFilter();
                if (defaultColor != normalColor) {
                    setColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTextColor();
        updateStateColor();
    }

    public String getText() {
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only non-blank text is drawn. Example: for width 200, height 100 and text bounds 60x20,
        // x is 100-30=70 and the baseline y is 50+10=60.
        if (text != null && text.toString().trim().length() > 0) {
            canvas.save();
            textPaint.setColor(currentColor);
            textPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);
            canvas.drawText(text.toString(), getWidth() / 2 - textBounds.width()
                    / 2, getHeight() / 2 + textBounds.height() / 2,
                    textPaint);
            canvas.restore();
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }


    public void setClickedColor(int clickedColor) {
        this.clickedColor = clickedColor;
    }


    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }


    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Tints at once without checking isColorConfigured. false changes nothing, and the next state
     * change may replace the tint.
     */
    public void setSelectedState(boolean selected) {
        if (selected) {
            setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * The override is only read by updateStateColor on the next drawable-state change, so calling
     * this alone does not retint.
     */
    public void setState(int state) {
        this.state = state;
    }


    public void setText(int textId) {
        this.text = getResources().getString(textId);
        invalidate();
    }


    public void setText(String text) {
        this.text = text;
        invalidate();
    }


    /**
     * Recomputes the label color immediately. A null list makes updateTextColor return early,
     * keeping the old currentColor.
     */
    public void setTextColor(ColorStateList textColor) {
        this.textColorStateList = textColor;
        updateTextColor();
    }
}
