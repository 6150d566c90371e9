package com.melsabex.assistant.imageloader.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.base.util.common.ApiLevel;
import app.util.log.ErrorLogger;
import kit.base.util.android.ScreenUtils;

/**
 * Two-pass decoding: bounds first, then pixels with a computed sample size, density scaling and
 * optional bitmap reuse.
 */
public class BitmapDecoder {

    /**
     * Calculate an inSampleSize for use in a
     * {@link android.graphics.BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from
     * {@link android.graphics.BitmapFactory}. The result is always a power of 2.
     *
     * @param width     The width of the source bitmap
     * @param height    The height of the source bitmap
     * @param resWidth  Requested width, the source width is used when not positive
     * @param resHeight Requested height, the source height is used when not positive
     * @param maxPixels  Upper bound for the decoded pixel count, ignored when not positive
     * @return The value to be used for inSampleSize
     */
    public static int computeSampleSize(int width,  int height, int resWidth, int resHeight, int maxPixels) {

        int inSampleSize = 1;

        // With no width, no height and no pixel cap, the image is decoded at full size.
        if (maxPixels <= 0 && resHeight <= 0 && resWidth <= 0){
            // 不压缩，直接显示
            inSampleSize = 1;
            return inSampleSize;
        }

        // A non-positive request dimension falls back to the source size, so only the other
        // dimension constrains.
        if (resHeight <= 0) {
            resHeight = height;
        }
        if (resWidth <= 0) {
            resWidth = width;
        }

        if (height > resHeight|| width > resWidth) {
            // Example: a 4000x3000 source into 500x500. The halves are 2000x1500, and the loop
            // stops at 4 because 1500/4 = 375. Then 12,000,000/4 = 3,000,000 pixels against a cap
            // of 500,000, halving to 1.5M, 750k and 375k, which gives 32.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > resHeight
                    && (halfWidth / inSampleSize) > resWidth) {
                inSampleSize *= 2;
            }

            long totalPixels = width * height / inSampleSize;

            // Anything more than 2x the requested pixels we'll sample down further
            long totalReqPixelsCap = resWidth * resHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }

        // maxPixels caps the pixel count on its own. Example: 1000x1000 with maxPixels 300,000 goes
        // 1,000,000 → 500,000 → 250,000, which gives 4.
        if (maxPixels > 0) {
            long totalPixels = width * height / inSampleSize;
            while (totalPixels > maxPixels) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Calculate an inSampleSize from the bounds stored in the given options.
     *
     * @param options the options argument used to decode the bitmap bounds
     * @param resWidth   Requested width of the resulting bitmap
     * @param resHeight  Requested height of the resulting bitmap
     * @param maxPixels Upper bound for the decoded pixel count
     * @return The value to be used for inSampleSize
     */
    private static int computeSampleSizeFromOptions(BitmapFactory.Options options, int resWidth, int resHeight, int maxPixels) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        return computeSampleSize(width, height, resWidth, resHeight, maxPixels);
    }

    /**
     * The whole stream is buffered so the bounds pass and the pixel pass can read the same bytes.
     * The stream is not closed here. An IOException is printed and yields null.
     */
    public static Bitmap decodeStream(InputStream is, int reqWidth, int reqHeight, int maxPixels, int defaultResResId,
                                      ImageCache imageCache, Bitmap.Config config) {

        try {
            byte[] data = readStreamBytes(is);
            return BitmapDecoder.decodeBytes(data, 0, data.length, reqWidth, reqHeight, maxPixels, defaultResResId, imageCache, config);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            throw e;
        }

        return null;
    }

    public static Bitmap decodeFile(String filePath, int resWidth, int resHeight, int maxPixels, int defaultResResId
            , ImageCache imageCache, Bitmap.Config config) {

        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        // applyDecodeOptions relies on those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        applyDecodeOptions(options, resWidth, resHeight, maxPixels, defaultResResId, config);

        // Reuse is set up after the sample size and config are final, because the reusable bitmap
        // is picked against these options.
        if (ApiLevel.supportsBitmapReuse() && imageCache != null) {
            setReusableBitmap(options, imageCache);
        }

        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    public static Bitmap decodeBytes(byte[] data, int offset, int length, int reqWidth, int reqHeight, int maxPixels, int defaultResResId
            , ImageCache imageCache, Bitmap.Config config) {
        // 从assets 目录中获取的,或者从流中获取的 byte[]数据 需要decode
        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);

        applyDecodeOptions(options, reqWidth, reqHeight, maxPixels, defaultResResId, config);

        if (ApiLevel.supportsBitmapReuse() && imageCache != null) {
            setReusableBitmap(options, imageCache);
        }

        try {
            ErrorLogger.debug("ImageLoader_disco", "opts.inSampleSize=" + options.inSampleSize);
            return BitmapFactory.decodeByteArray(data, offset, length, options);
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        }

    }

    private static void applyDecodeOptions(BitmapFactory.Options options, int reqWidth, int reqHeight, int maxPixels,
                                           int defaultResResId, Bitmap.Config config) {

        // defaultResResId becomes inDensity and the device dpi becomes inTargetDensity. With
        // inScaled set, the decoder scales by their ratio.
        options.inSampleSize = computeSampleSizeFromOptions(options, reqWidth, reqHeight, maxPixels);
        options.inPreferredConfig = config;
        int screenWidth = ScreenUtils.getInstance(ImageCacheContext.getContext()).screenWidth;
        int screenHeight = ScreenUtils.getInstance(ImageCacheContext.getContext()).screenHeight;
        int targetDensity = ImageCacheContext.getResources().getDisplayMetrics().densityDpi;

        options.inScaled = true;
        options.inDensity = defaultResResId;
        options.inTargetDensity = targetDensity;

        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
    }

    /**
     * Lets the decoder reuse a bitmap from the cache, except on API 23.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setReusableBitmap(BitmapFactory.Options options, ImageCache imageCache) {

        // API 23 gets no inMutable and no inBitmap. On other levels every decoded bitmap is
        // mutable, so it can later enter the reuse pool.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return;
        }

        options.inMutable = true;
        if (imageCache != null) {
            Bitmap bitmap = imageCache.getReusableBitmap(options);
            if (bitmap != null) {
                options.inBitmap = bitmap;
            }
        }
    }

    /**
     * Copies in 8 KB chunks. An empty stream gives a zero-length array.
     */
    private static byte[] readStreamBytes(InputStream is) throws IOException {

        long startTime = System.currentTimeMillis();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        byte[] out;
        int len = 0;

        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            os.write(buffer, 0, len);
        }
        out = os.toByteArray();
        os.close();

        ErrorLogger.debug("ImageLoader_disco", "InputStreamToByte time=" + (System.currentTimeMillis() - startTime));
        return out;

    }

}
