/*
 * Loads one image request by trying its uri and then its backup paths in order until one yields a
 * bitmap. Each path is routed by prefix to a local file decode, a video frame grab, an asset
 * decode, or an HTTP(S) load that first checks a disk cache file and otherwise downloads into it.
 * The winning bitmap goes through the request's processor, is wrapped in a drawable keyed by the
 * request's cacheKey, and is stored in imageRequest.bitmap. The request object carries all input
 * and output state between these steps.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.ixrotor.universal.kit.http.EasyHttp;
import org.ixrotor.universal.kit.http.EasyRequest;

import lib.base.util.common.ApiLevel;
import app.util.log.ErrorLogger;
import lib.base.util.common.FileUtils;
import org.ixrotor.playman.update.android.Md5Util;

public class NetworkImageLoader extends BaseImageLoader {

    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built loader.
     */
    private static volatile NetworkImageLoader instance;

    private NetworkImageLoader(ImageCache imageCache) {
        super(imageCache);
    }

    /**
     * The cache given on the first call is kept for good, and the argument of every later call is
     * ignored.
     */
    public static NetworkImageLoader getInstance(ImageCache imageCache) {
        if (instance == null) {
            synchronized (NetworkImageLoader.class) {
                if (instance == null) {
                    instance = new NetworkImageLoader(imageCache);
                }
            }
        }
        return instance;
    }

    /**
     * Fetches imageRequest.uri, not a separate parameter, synchronously. It sends Referer and Host
     * headers that default to values cut from the URL unless the request's params override them. A
     * successful body is read once into memory and, when disk caching is on, into cacheFile, then
     * decoded to the requested size. Any failure yields null.
     */
    protected Bitmap downloadImage(ImageRequest imageRequest, File cacheFile) {
        String path = imageRequest.uri;

        // This is the position just after "//". With no "//", indexOf gives -1, so index is 1.
        int index = path.indexOf("//") + 2;

        // default Referer: everything before the last '/'
        int indexRef = path.substring(index).lastIndexOf("/");
        // With no '/' after the host, the whole path serves as the Referer.
        if (indexRef == -1) {
            indexRef = path.length();
        } else {
            indexRef = index + indexRef;
        }

        // default Host: between "//" and the next '/'
        int indexHost = path.substring(index).indexOf("/");
        if (indexHost == -1) {
            indexHost = path.length();
        } else {
            indexHost = index + indexHost;
        }

        EasyRequest easyRequest = EasyRequest.create().get(path).
                addHeader("Referer", imageRequest.getParamOrDefault("Referer", path.substring(0, indexRef))).
                addHeader("Host", imageRequest.getParamOrDefault("Host", path.substring(index, indexHost))).
                        sync();

        Response response = EasyHttp.getInstance().doRequest_Response(easyRequest).getRealResponse();

        Bitmap bitmap = null;

        if (response != null && response.isSuccessful()) {
            byte[] bytes = null;
            try {
                // One read both decodes the body and writes it to cacheFile.
                bytes = readStreamToBytes(imageRequest, response.body().byteStream(), cacheFile);
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
            // Bytes are null only after a failed read, and in that case readStreamToBytes has
            // already deleted any cache file it had opened.
            if (bytes != null) {
                bitmap = BitmapDecoder.decodeBytes(bytes, 0, bytes.length, imageRequest.targetWidth, imageRequest.targetHeight, imageRequest.maxPixels, imageRequest.loadingResId, imageCache, Bitmap.Config.RGB_565);
            }
            // The response is closed on both the success and the failure branch.
            response.close();
        } else if (response != null) {
            response.close();
        }
        return bitmap;
    }

    @Override
    public void loadImage(ImageRequest imageRequest) {
        // The request's uri is passed to insertKey at position 0 before keyParts is read as the
        // ordered list of paths to try.
        if(!TextUtils.isEmpty(imageRequest.uri)){
            imageRequest.insertKey(0,imageRequest.uri);
        }
        List<String> backupPaths = imageRequest.keyParts;


        // When keyParts is null or empty, nothing is tried and imageRequest.bitmap is not set. The
        // same holds when every path fails.
        if (backupPaths != null && backupPaths.size() > 0) {
            Bitmap bitmap = null;
            // uri is rewritten to each path tried, because downloadImage reads the URL from the
            // request. The original uri is restored after the loop.
            String originUri = imageRequest.uri;
            // Paths are tried in list order, empty entries are skipped, and the loop stops at the
            // first non-null bitmap.
            for (String path : imageRequest.keyParts) {

                if(TextUtils.isEmpty(path)){
                    continue;
                }

                imageRequest.uri = path;
                if (path.startsWith(filePrefix)) {
                    //原生的file://
                    ErrorLogger.debug("ImageLoader_disco", ">>load image from file=" + imageRequest.uri);
                    // Everything up to and including the prefix is stripped, and the remaining
                    // file path also becomes the cache key.
                    String filePath = path.substring(path.indexOf(filePrefix) + filePrefix.length());
                    imageRequest.cacheKey = filePath;
                    bitmap = decodeFile(filePath, imageRequest.targetWidth, imageRequest.targetHeight, imageRequest.maxPixels, imageRequest.loadingResId);
                } else if (path.startsWith(videoPrefix)) {
                    //视频
                    ErrorLogger.debug("ImageLoader_disco", ">>load image from local file video=" + imageRequest.uri);
                    String filePath = path.substring(path.indexOf(videoPrefix) + videoPrefix.length());
                    imageRequest.cacheKey = filePath;
                    bitmap = loadVideoFrame(filePath, imageRequest.targetWidth, imageRequest.targetHeight);
                } else if (path.startsWith(assetsPrefix)) {
                    //静态资源
                    ErrorLogger.debug("ImageLoader_disco", ">>load image from assets=" + imageRequest.uri);
                    String filePath = path.substring(path.indexOf(assetsPrefix) + assetsPrefix.length());
                    imageRequest.cacheKey = filePath;
                    bitmap = loadAssetBitmap(filePath, imageRequest.targetWidth, imageRequest.targetHeight, imageRequest.maxPixels, imageRequest.loadingResId);
                } else if (path.startsWith(httpPrefix) || path.startsWith(httpsPrefix)) {
                    // network image, download from server
                    // check disk cache, if exists, use it
                    // if not exists, download into disk cache

                    String cacheDir = TextUtils.isEmpty(imageRequest.cacheDir) ? getCacheDir() : imageRequest.cacheDir;
                    // The disk file is cacheDir/localPath. Its name is derived from the path's
                    // key unless the request supplies one.
                    String localPath = TextUtils.isEmpty(imageRequest.localPath) ? FileUtils.toFileName(Md5Util.hashToBase36(path)) : imageRequest.localPath;

                    File cacheFile = new File(cacheDir, localPath);
                    boolean needDownload = true;

                    // A cached file that exists but fails to decode is deleted, and the image is
                    // downloaded again in the same pass.
                    if (cacheFile.exists()) {
                        ErrorLogger.debug("ImageLoader_disco", ">>load image from file=" + cacheFile.getAbsolutePath());
                        imageRequest.localPath = localPath;
                        imageRequest.cacheDir = cacheDir;
                        imageRequest.cacheKey = cacheFile.getAbsolutePath();
                        bitmap = decodeFile(cacheFile.getPath(), imageRequest.targetWidth, imageRequest.targetHeight, imageRequest.maxPixels, imageRequest.loadingResId);
                        if (bitmap == null) {
                            cacheFile.delete();
                            needDownload = true;
                        } else {
                            needDownload = false;
                        }
                    }
                    if (needDownload) {
                        ErrorLogger.debug("ImageLoader_disco", ">>load image from net=" + imageRequest.uri);
                        //网络图片，下载保存
                        //下载缓存
                        File dir = new File(cacheDir);
                        // Before downloading, the whole cache directory is wiped when it holds
                        // more than 100 MiB (104,857,600 bytes) or its volume has under 2 MiB
                        // usable. mkdirs then recreates it so cacheFile can be written.
                        if (FileUtils.getSize(cacheDir) > 100L * 1024L * 1024L || dir.getUsableSpace() < 2L * 1024L * 1024L) {
                            deleteCacheEntry(cacheDir);
                        }
                        dir.mkdirs();
                        bitmap = downloadImage(imageRequest, cacheFile);
                        // The request records the disk location only when the download decoded. A
                        // failed download leaves the earlier values in place.
                        if (bitmap != null) {
                            imageRequest.localPath = localPath;
                            imageRequest.cacheDir = cacheDir;
                            imageRequest.cacheKey = cacheFile.getAbsolutePath();
                        }
                    }
                } else {
                    // plain file path
                    ErrorLogger.debug("ImageLoader_disco", ">>load image from file=" + imageRequest.uri);
                    // A path with no known prefix is decoded as a plain file path and used
                    // unchanged as the cache key.
                    imageRequest.cacheKey = path;
                    bitmap = decodeFile(path, imageRequest.targetWidth, imageRequest.targetHeight, imageRequest.maxPixels, imageRequest.loadingResId);
                }
                if(bitmap!=null) {
                    // The processor sees only the first bitmap that loads, and its result replaces
                    // that bitmap.
                    BitmapProcessor processor = imageRequest.processor;
                    if (processor != null) {
                        bitmap = processor.process(bitmap);
                    }

                    // With bitmap reuse the drawable is a KeyedBitmapDrawable. Otherwise it is a
                    // RecyclingBitmapDrawable, which RecycledImageView notifies when it is shown
                    // or removed.
                    if (ApiLevel.supportsBitmapReuse()) {
                        imageRequest.bitmap = new KeyedBitmapDrawable(ImageCacheContext.getResources(), bitmap, imageRequest.cacheKey);
                    } else {
                        imageRequest.bitmap = new RecyclingBitmapDrawable(ImageCacheContext.getResources(), bitmap, imageRequest.cacheKey);
                    }
                    break;
                }
            }
            // cacheKey, localPath and cacheDir keep the values of the last path tried.
            imageRequest.uri = originUri;
        }
    }
}
