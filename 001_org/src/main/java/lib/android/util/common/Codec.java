/*
 * Gives the byte count of a file, or of a whole folder tree, by handing the path to
 * FileUtils.getSize.
 */
package lib.android.util.common;

import lib.base.util.common.FileUtils;

public class Codec {

    /**
     * The size in bytes of the file at path, or of all the files under the folder at path.
     */
    public static long decode(String path) {
        return FileUtils.getSize(path);
    }
}
