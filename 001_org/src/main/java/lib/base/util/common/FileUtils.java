/*
 * Turns keys and URLs into names the disk cache can use, and measures how much space files take,
 * counting folders recursively.
 */
package lib.base.util.common;

import java.io.File;

import org.ixrotor.playman.update.android.Md5Util;

/**
 * File names and sizes for the image disk cache.
 */
public class FileUtils {

    /**
     * Replaces the characters a file name cannot hold, e.g. "a/b:c" gives "a_b_c".
     */
    public static String toFileName(String key) {
        // The class matches backslash, slash, colon, star, question mark, double quote, both angle
        // brackets and the bar; each becomes an underscore.
        return key.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * The cache file name of a URL: the same URL always gives the same name.
     */
    public static String getLocalPath(String url) {
        return toFileName(Md5Util.hashToBase36(url));
    }

    /**
     * Bytes in a file, or in everything under a directory; 0 when it does not exist.
     */
    public static long getSize(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles answers null for a missing path or one it cannot list, so such a path counts
        // as 0, as does an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
