package kit.base.util.android;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, and dp to pixels.
 */
public class ScreenUtils {

    private static ScreenUtils instance;

    public final int screenWidth;

    public final int screenHeight;

    private ScreenUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static synchronized ScreenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils(context.getApplicationContext());
        }
        return instance;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
