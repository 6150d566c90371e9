/*
 * Draws the wheel's selection markers as two horizontal lines at the y values from
 * getSelectedAreaBorder, using the wheel's paint. Alpha and color filter calls have no effect.
 */
package org.ixrotor.app.funny.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class SelectionLinesDrawable extends Drawable {
    final WheelView wheel;

    SelectionLinesDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        // The lines span one sixth to five sixths of viewWidth, using integer division before the
        // float cast: a width of 600 gives x 100 to 500.
        canvas.drawLine((float) ((this.wheel.viewWidth * 1) / 6), (float) this.wheel.getSelectedAreaBorder()[0], (float) ((this.wheel.viewWidth * 5) / 6), (float) this.wheel.getSelectedAreaBorder()[0], this.wheel.paint);
        canvas.drawLine((float) ((this.wheel.viewWidth * 1) / 6), (float) this.wheel.getSelectedAreaBorder()[1], (float) ((this.wheel.viewWidth * 5) / 6), (float) this.wheel.getSelectedAreaBorder()[1], this.wheel.paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
