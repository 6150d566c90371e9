/*
 * Holds image-loader path settings: a base directory computed once when the class loads, from the
 * external storage root plus an ImageLoader folder; a static token whose getter logs a debug
 * message when it is empty but still returns it; and public, reassignable URI scheme prefixes.
 */
package app.cache;

import android.os.Environment;
import android.text.TextUtils;

import app.util.log.ErrorLogger;

import java.io.File;

/**
 * 路径设置
 */

public class ImageLoaderPaths {

    public static class PcsToken{
        static String token = "";

        public static String getToken(){
            if (TextUtils.isEmpty(token)) {
                ErrorLogger.debug("ImageLoader_disco", "Baidu PCS Token not set");
            }
            return token;
        }
    }

    public static class UriScheme{
        public static String fileScheme = "file://";        //file://
        public static String assetsScheme = "assets://";    //assets://
        public static String pcsScheme = "pcs://";          //pcs://
        public static String httpScheme = "http://";        //http://
        public static String httpsScheme = "https://";      //https://
        public static String videoScheme = "video://";      //video://

    }

    public static String baseDir;

    static {
        // Ends with a separator, so a file name can be appended directly.
        baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ImageLoader" + File.separator;
    }
}
