/*
 * Reads a file from the app's assets in 4 KB chunks into memory and decodes it as UTF-8. Failures
 * are logged and answered with an empty string, so the result is never null.
 */
package lib.assist.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.log.ErrorLogger;

/**
 * Reads a text asset whole.
 */
public class TextLoader {

    /**
     * The UTF-8 text of the asset at path, or an empty text when it cannot be read.
     */
    public static String load(Context context, String path) {
        // try-with-resources closes the asset stream on every path; a missing asset throws an
        // IOException at open.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            ErrorLogger.log(e);
            return "";
        }
    }
}
