/*
 * Turns custom pcs-scheme URIs, written as scheme, path and an optional [width,height] suffix,
 * into HTTPS URLs for the PCS REST API, and builds ImageRequests from them. parseSize reads the
 * bracketed size and stripSizeSuffix removes the scheme and the suffix. createTask asks for a
 * thumbnail when both source sizes lie in 1..1600 and for the full file otherwise. Every URL
 * embeds the token from ImageLoaderPaths.PcsToken at the time it is built.
 */
package app.image.loader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.melsabex.assistant.imageloader.core.DisplayOptions;
import com.melsabex.assistant.imageloader.core.ImageRequest;

import app.cache.ImageLoaderPaths;
import lib.base.util.common.FileUtils;
import lib.android.util.common.ParseUtil;

public class ImageUrls {

    public static ImageRequest createTask(ImageView imageView, String imageUrl, int oldWidth,
                                   int oldHeight, int newWidth, int newHeight, int maxPixels,
                                   DisplayOptions options) {
        // Returns null for an empty uri or one without the pcs scheme.
        if (!(TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith(ImageLoaderPaths.UriScheme.pcsScheme))) {
            String path = stripSizeSuffix(imageUrl);
            ImageRequest request = new ImageRequest();
            // For example, source size 800,600 gives a thumbnail URL with width=800&height=600,
            // while 2000,600 or an unparsed -1,-1 gives the download URL. uri is the address
            // fetched; url and localPath come from the original custom uri.
            request.uri = oldWidth > 0 && oldWidth <= 1600 && oldHeight > 0 && oldHeight <= 1600 ? toThumbnailUrl(path, oldWidth, oldHeight) : toDownloadUrl(imageUrl);
            request.url = imageUrl;
            request.targetHeight = newHeight;
            request.targetWidth = newWidth;
            request.maxPixels = maxPixels;
            request.localPath = FileUtils.getLocalPath(imageUrl);
            request.imageView = imageView;
            request.setOptions(options);
            return request;
        }
        return null;
    }

    /**
     * 将 {@link ImageLoaderPaths.UriScheme#pcsScheme} 的自定义的 uri 转换成网络请求的 url 地址
     * @param uri 需要转换的 uri
     * @return 用来发起网络请求的 url 地址
     */
    public static String toDownloadUrl(String uri) {
        if(TextUtils.isEmpty(uri)) {
            return uri;
        }
        String url = uri;
        if(uri.startsWith(ImageLoaderPaths.UriScheme.pcsScheme)) {
            // The text between the scheme and any [w,h] suffix becomes the path.
            String path = stripSizeSuffix(uri).trim();
            url = "https://pcs.baidu.com/rest/2.0/pcs/file?&method=download&access_token="
                    + ImageLoaderPaths.PcsToken.getToken() +"&path=" + path;
        }
        return url;
    }

    private static String toThumbnailUrl(String path, int width, int height) {
        return "https://pcs.baidu.com/rest/2.0/pcs/thumbnail?&method=generate&access_token="
                + ImageLoaderPaths.PcsToken.getToken() + "&path=" + path + "&quality=100&width=" + width + "&height=" + height;
    }

    /**
     * 从 uri 中抽取 width 和 height 的值，uri 格式：{@link ImageLoaderPaths.UriScheme#pcsScheme}{pcspath}[{width},{height}]
     * @param uri 原始 uri 地址
     * @return width 和 height 数组，[-1, -1] 表示失败，或者格式无效，小于 0 表示没有数据
     */
    public static int[] parseSize(String uri) {
        int[] ret = { -1, -1 };
        if(TextUtils.isEmpty(uri) || !uri.startsWith(ImageLoaderPaths.UriScheme.pcsScheme)) {
            return ret;
        }
        int begin = uri.indexOf("[");
        int end = uri.indexOf("]");
        // Only the first "[" and first "]" count, and "[" must come first. "x[640,480]" gives
        // {640,480}; "[640]" stays {-1,-1}, and a part that isn't a number becomes -1 through
        // ParseUtil's default.
        if(begin > -1 && begin < end) {
            String substr = uri.substring(begin + 1, end);
            String[] wh = substr.split(",");
            if(wh != null && wh.length == 2) {
                ret[0] = ParseUtil.toInt(wh[0], -1);
                ret[1] = ParseUtil.toInt(wh[1], -1);
            }
        }
        return ret;
    }


    /**
     * 剥离 uri 中的 scheme 前缀和尺寸信息
     */
    private static String stripSizeSuffix(String uri) {
        // For example, scheme + "/dir/a.jpg[640,480]" gives "/dir/a.jpg", and with no "["
        // everything after the scheme is kept. When "[" comes right after the scheme, the uri is
        // returned unchanged, scheme included.
        int prefixLen = ImageLoaderPaths.UriScheme.pcsScheme.length();
        int begin = uri.indexOf("[");
        begin = begin < 0 ? uri.length() : begin;
        if (prefixLen < begin) {
            uri = uri.substring(prefixLen, begin);
        }
        return uri;
    }

}
