package lib.android.util.common;

import java.io.File;

public class Codec {

    /**
     * The size in bytes of the file at path, or of all the files under the folder at path.
     */
    public static long decode(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
