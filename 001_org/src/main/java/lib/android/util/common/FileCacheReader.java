/*
 * Loads a whole cache file as one UTF-8 string and turns a missing path, a folder or a read error
 * into null instead of an exception.
 */
package lib.android.util.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.log.ErrorLogger;

/**
 * Reads a text cache file.
 */
public class FileCacheReader {

    /**
     * The file's text (UTF-8), or null when it is missing or unreadable.
     */
    public static String read(Context context, String path) {
        File file = new File(path);
        // A folder or a missing path fails isFile, so null comes back before any read is tried.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return null;
        }
    }
}
