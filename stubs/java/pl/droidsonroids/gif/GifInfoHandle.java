/*
 * Reads the whole file into a Java byte array, then moves Glide's decoder one frame on each
 * renderFrame call and copies that frame's pixels into the given bitmap.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for android-gif-drawable's native part, which is built for Android and cannot load on
 * this JVM host: the library's own GifInfoHandle binds to libpl_droidsonroids_gif.so. This one
 * decodes the file with Glide's Java GIF decoder (served) and keeps the members GifDrawable uses
 * for a file source; the rest of the library is the real one. A file that is not a GIF fails to
 * open with GifIOException, as the native decoder's does.
 */
final class GifInfoHandle {
    private final StandardGifDecoder decoder;
    private final long sourceLength;
    private boolean recycled;
    private int currentLoop;
    private boolean completed;
    private long remainder = -1;
    private long nextFrameTime;

    GifInfoHandle(String path) throws GifIOException {
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw GifIOException.fromCode(GifError.OPEN_FAILED.errorCode);
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw GifIOException.fromCode(GifError.NOT_GIF_FILE.errorCode);
        }
        decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header,
                ByteBuffer.wrap(data));
        sourceLength = data.length;
    }

    /**
     * Draws the next frame into the buffer; returns the milliseconds until the one after, or -1
     * once the last loop has shown its last frame.
     */
    synchronized long renderFrame(Bitmap buffer) {
        if (recycled || completed) {
            return -1;
        }
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        if (frame != null) {
            // Allocates a new pixel array for every frame, whereas the native decoder writes
            // straight into the bitmap.
            int[] pixels = new int[getWidth() * getHeight()];
            frame.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
            buffer.setPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        }
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            currentLoop++;
            completed = getLoopCount() != 0 && currentLoop >= getLoopCount();
        }
        long delay = completed ? -1 : decoder.getNextDelay();
        nextFrameTime = System.currentTimeMillis() + delay;
        return delay;
    }

    synchronized void recycle() {
        recycled = true;
        decoder.clear();
    }

    synchronized boolean isRecycled() {
        return recycled;
    }

    synchronized boolean reset() {
        decoder.resetFrameIndex();
        currentLoop = 0;
        completed = false;
        return true;
    }

    synchronized void saveRemainder() {
        remainder = Math.max(nextFrameTime - System.currentTimeMillis(), 0);
    }

    synchronized long restoreRemainder() {
        long saved = remainder;
        remainder = -1;
        return saved;
    }

    /**
     * 0 means forever.
     */
    synchronized int getLoopCount() {
        int count = decoder.getNetscapeLoopCount();
        return count <= 0 ? 0 : count;
    }

    synchronized int getCurrentLoop() {
        return currentLoop;
    }

    synchronized boolean isAnimationCompleted() {
        return completed;
    }

    /**
     * Always NO_ERROR, so decoding errors never show here, unlike the native handle, which reports
     * the last one.
     */
    synchronized int getNativeErrorCode() {
        return GifError.NO_ERROR.errorCode;
    }

    synchronized int getDuration() {
        int duration = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            duration += decoder.getDelay(i);
        }
        return duration;
    }

    synchronized int getCurrentFrameIndex() {
        return Math.max(decoder.getCurrentFrameIndex(), 0);
    }

    synchronized int getFrameDuration(int index) {
        return decoder.getDelay(index);
    }

    synchronized long getSourceLength() {
        return sourceLength;
    }

    synchronized long getAllocationByteCount() {
        return decoder.getByteSize();
    }

    synchronized int getNumberOfFrames() {
        return decoder.getFrameCount();
    }

    int getWidth() {
        return decoder.getWidth();
    }

    int getHeight() {
        return decoder.getHeight();
    }

    /**
     * Always false, where the native handle can report true for a GIF without transparency.
     */
    boolean isOpaque() {
        return false;
    }
}
