/*
 * Saves a string as UTF-8 to a cache file, first creating any missing parent folders, and reports
 * success as a boolean instead of throwing.
 */
package lib.android.util.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.util.log.ErrorLogger;

/**
 * Writes a text cache file.
 */
public class FileCacheWriter {

    /**
     * Writes text (UTF-8) to path, making its folder; append adds to the end instead of replacing.
     */
    public static boolean write(String path, String text, boolean append) {
        File file = new File(path);
        // When the folder cannot be made, opening the stream throws an IOException and the method
        // answers false.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both paths, so the file is never left open.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return false;
        }
    }
}
