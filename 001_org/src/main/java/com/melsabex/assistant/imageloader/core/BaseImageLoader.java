/*
 * Holds the steps shared by the image loaders: reading a response stream into memory while
 * optionally copying it to a disk cache file, decoding files and asset images through
 * BitmapDecoder in RGB_565, grabbing and scaling a video frame, and deleting cache directories.
 * Subclasses implement loadImage and call these helpers. Decoding passes the shared imageCache so
 * that BitmapDecoder can reuse a pooled bitmap. The scheme prefixes and getCacheDir give
 * subclasses the values they use to route a path and to place downloaded files.
 */
package com.melsabex.assistant.imageloader.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.image.loader.support.cache.CacheManager;
import app.cache.ImageLoaderPaths;
import app.util.log.ErrorLogger;
import lib.base.util.common.StorageConfig;

public abstract class BaseImageLoader {

    /**
     * A path is tested against these prefixes with startsWith to pick its loading branch. They are
     * public and not final, so reassigning one changes routing for every loader.
     */
    public static String assetsPrefix = ImageLoaderPaths.UriScheme.assetsScheme;
    public static String filePrefix = ImageLoaderPaths.UriScheme.fileScheme;
    public static String httpPrefix = ImageLoaderPaths.UriScheme.httpScheme;
    public static String httpsPrefix = ImageLoaderPaths.UriScheme.httpsScheme;
    public static String videoPrefix = ImageLoaderPaths.UriScheme.videoScheme;

    protected CacheManager cacheManager = CacheManager.getInstance();
    /**
     * The ImageCache that is used to hold the current cache.
     */
    protected ImageCache imageCache;

    /**
     * The constructor is package-private, so only loaders in this package can be built. The given
     * cache is the one later handed to BitmapDecoder for bitmap reuse.
     */
    BaseImageLoader(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    /**
     * The default disk cache directory is the configured storage root plus "/ldcache/". It is
     * resolved on each call, so ImageCacheContext must already hold a context.
     */
    public static String getCacheDir()
    {
        return StorageConfig.getInstance(ImageCacheContext.getContext()).getRootDir()+ "/ldcache/";
    }

    /**
     * download image ,local image ,asset image ,video frame use different loader
     * <p>
     * use post process
     */
    public abstract void loadImage(ImageRequest imageRequest);

    /**
     * This removes a whole directory, not a single entry: first its contents, then the directory
     * itself.
     */
    protected void deleteCacheEntry(final String dirName) {
        deleteRecursively(dirName);
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns the bytes. When a cache file is given
     * and the disk cache is enabled, the same chunks are written to that file as they arrive, and
     * the file is created or truncated before the first read. The imageRequest argument is not
     * read here. The caller still owns the input stream and must close it.
     */
    protected byte[] readStreamToBytes(ImageRequest imageRequest, InputStream is, File diskCacheFile) throws IOException {
        long startTime = System.currentTimeMillis();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        byte[] out;
        BufferedOutputStream bufferedFileOutputSteam = null;
        int len = 0;
        if (diskCacheFile != null && StorageConfig.getInstance(ImageCacheContext.getContext()).diskCacheEnabled) {
            bufferedFileOutputSteam = new BufferedOutputStream(new FileOutputStream(diskCacheFile));
        }
        try {
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, len);
                if (bufferedFileOutputSteam != null) {
                    bufferedFileOutputSteam.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            // A read that breaks off leaves no open or partial cache file.
            if (bufferedFileOutputSteam != null) {
                bufferedFileOutputSteam.close();
                diskCacheFile.delete();
            }
            throw e;
        }
        out = os.toByteArray();

        // The file is flushed and closed only after a complete read. A failed read has already
        // closed and deleted the file above.
        if (bufferedFileOutputSteam != null) {
            bufferedFileOutputSteam.flush();
            bufferedFileOutputSteam.close();
        }

        os.close();
        ErrorLogger.debug("ImageLoader_disco", "InputStreamToByte time=" + (System.currentTimeMillis() - startTime));
        return out;
    }

    /**
     * Decodes a file path through BitmapDecoder, using the shared cache for reuse and RGB_565
     * pixels. An empty or null path gives null. An OutOfMemoryError goes on to the caller.
     */
    protected Bitmap decodeFile(String path, int reqWidth, int reqHeight, int maxPixels, int defaultResResId) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapDecoder.decodeFile(path, reqWidth, reqHeight, maxPixels, defaultResResId, imageCache, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    /**
     * The path is relative to the assets root, with the prefix already stripped. An IOException is
     * logged and yields null. The asset stream is closed either way.
     */
    protected Bitmap loadAssetBitmap(String path, int reqWidth, int reqHeight, int maxPixels, int defaultResResId) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap result = null;
        // try-with-resources closes the asset stream after decoding. BitmapDecoder.decodeStream
        // reads the whole stream into memory before it decodes.
        try (InputStream is = ImageCacheContext.getContext().getApplicationContext().getResources().getAssets().open(path)) {
            result = BitmapDecoder.decodeStream(is, reqWidth, reqHeight, maxPixels, defaultResResId, imageCache, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        return result;
    }


    /**
     * Returns a frame taken by MediaMetadataRetriever with no time argument, or null for an empty
     * path. When a bound is given, the frame is scaled to fit it and the unscaled frame is
     * recycled.
     */
    protected Bitmap loadVideoFrame(String path, int width, int height) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (OutOfMemoryError outOfMemoryError) {
            throw outOfMemoryError;
        } finally {
            try {
                // Release runs whether or not extraction succeeded, so the retriever is freed on
                // every path out of the try.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }

        // The frame is scaled only when at least one bound is positive, and a missing bound is
        // taken from the frame. Example: a 1920x1080 frame with a 320x0 request gives a 320x1080
        // box, aspectRatio≈1.778, so newHeight = 320/1.778 = 180 and the result is 320x180.
        if (bitmap != null && (width > 0 || height > 0)) {
            int beginWidth = width > 0 ? width : bitmap.getWidth();
            int beginHeight = height > 0 ? height : bitmap.getHeight();

            int newWidth = beginWidth;
            int newHeight =beginHeight;

            // The 1.0f factor forces float division. Integer division would give 1 for a 1920x1080
            // frame.
            float aspectRatio = 1.0f * bitmap.getWidth()/ bitmap.getHeight();

            // keep the frame's aspect ratio inside the requested bounds
            if(beginHeight*aspectRatio>beginWidth){
                 newHeight = (int) (beginWidth/aspectRatio);
            }else{
                // Example: a 1920x1080 frame with a 0x180 request gives a 1920x180 box. 180*1.778
                // ≈ 320 is not above 1920, so newWidth = 320 and the result is 320x180.
                newWidth = (int) (beginHeight*aspectRatio);
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            // The unscaled frame is recycled at once, so only the scaled bitmap reaches the
            // caller.
            bitmap.recycle();
            return scaledBitmap;
        } else {
            return bitmap;
        }

    }

    /**
     * Empties dirName and then deletes the directory itself. Any exception is printed and
     * swallowed, so a failure leaves whatever was not yet removed.
     */
    protected void deleteRecursively(String dirName) {
        try {
            clearDirectory(dirName);
            StringBuffer basePath = new StringBuffer(dirName);
            File tmpBaseDir = new File(basePath.toString());
            tmpBaseDir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *    清空缓存文件夹
	 */
    protected void clearDirectory(String dirName) {
        // Deletes every file and subdirectory under dirName but keeps dirName itself. A missing
        // path or a plain file is left untouched.
        File dir = new File(dirName);
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }
        String[] tempList = dir.list();
        File tmp;
        for (int i = 0; i < tempList.length; i++) {
            // Child paths are joined without a doubled separator: "c/" + "a" and "c" + "/" + "a"
            // both give "c/a".
            if (dirName.endsWith(File.separator)) {
                tmp = new File(dirName + tempList[i]);
            } else {
                tmp = new File(dirName + File.separator + tempList[i]);
            }
            if (tmp.isFile()) {
                tmp.delete();
            }
            if (tmp.isDirectory()) {
                // Subdirectories are emptied here and again inside deleteRecursively, which then
                // removes the now-empty directory.
                clearDirectory(dirName + "/" + tempList[i]);//先删除文件夹里面的文件
                deleteRecursively(dirName + "/" + tempList[i]);
            }
        }
    }

}
