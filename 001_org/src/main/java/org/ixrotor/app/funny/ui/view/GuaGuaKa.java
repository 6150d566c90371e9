/*
 * A scratch card that draws the TextView's text under a solid mask bitmap; dragging a finger
 * erases the mask along its path to reveal the text. onMeasure rebuilds the mask at the measured
 * size and sets up both paints. onTouchEvent extends scratchPath, and onDraw draws the text,
 * erases the whole path from the mask, then draws the mask on top.
 */
package org.ixrotor.app.funny.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class GuaGuaKa extends TextView {

    /**
     * 画笔
     */
    private Paint textPaint = new Paint();

    private Rect textBounds = new Rect();

    /**
     * 橡皮擦的画笔
     */
    private Paint erasePaint = new Paint();


    /**
     * 手指最后一次触摸的位置
     */
    private int lastX, lastY;

    /**
     * Collects every stroke since construction and is never reset. Each draw erases all strokes
     * again, so a mask rebuilt in onMeasure shows the same scratched areas on the next draw.
     */
    private Path scratchPath = new Path();

    private Bitmap maskBitmap;

    private Canvas maskCanvas;

    public GuaGuaKa(Context context) {
        this(context, null);
    }

    public GuaGuaKa(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaGuaKa(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化绘图路径
        initPath();
    }

    /**
     * 初始化绘图路径
     */
    private void initPath() {
        scratchPath = new Path();
    }

    /**
     * 初始化画笔
     */
    private void initTextPaint() {
        // 设置画笔风格
        textPaint.setStyle(Paint.Style.FILL);
        // Text width is scaled by 2, and textBounds is measured afterwards, so the centring in
        // onDraw uses the stretched width.
        textPaint.setTextScaleX(2.f);
        textPaint.setColor(getTextColors().getDefaultColor());
        textPaint.setTextSize(getTextSize());
        textPaint.getTextBounds(getText().toString(),
                0, getText().toString().length(), textBounds);
    }

    /**
     * 擦除
     */
    private void eraseTrail() {
        //设置擦除的模式(重点)
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT clears the mask pixels under the stroke, leaving transparent holes through which
        // the text shows.
        maskCanvas.drawPath(scratchPath, erasePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text only appears through this drawText with
        // textPaint.
        canvas.drawText(getText().toString(), getWidth() / 2
                        - textBounds.width() / 2, getHeight() / 2
                + textBounds.height() / 2,
                textPaint);
        // 在遮罩层的Canvas上擦除路径
        eraseTrail();
        // 绘制遮罩层
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按View的大小创建遮罩位图
        // at least 1x1: a bitmap cannot be empty, while the view measures 0 with no text
        maskBitmap = Bitmap.createBitmap(Math.max(1, getMeasuredWidth()),
                Math.max(1, getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        // 设置画笔
        erasePaint.setColor(Color.RED);
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // 设置图像均匀和拐角的风格
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // 触摸点的宽度
        erasePaint.setStrokeWidth(20);
        // 初始化画笔
        initTextPaint();
        maskCanvas.drawColor(Color.parseColor("#c0c0c0"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录起点
                lastX = eventX;
                lastY = eventY;
                scratchPath.moveTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(eventX - lastX);
                int dy = Math.abs(eventY - lastY);
                // Only steps larger than 3 pixels on either axis add a segment, but the last point
                // updates either way. For example, a run of 2-pixel steps adds nothing, while a
                // jump from x 10 to 15 adds a line.
                if (dx > 3 || dy > 3)
                    scratchPath.lineTo(eventX, eventY);
                lastX = eventX;
                lastY = eventY;
                break;
        }
        // Every event, including up and cancel, redraws and returns true, which keeps the rest of
        // the gesture coming to this view.
        invalidate();
        return true;
    }
}
