/*
 * Fetches one frame of the video file at path as a Bitmap for Glide, using MediaMetadataRetriever.
 * VideoFrameModelLoader creates one for each load.
 */
package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoFrameFetcher implements com.bumptech.glide.load.data.DataFetcher<Bitmap> {

    private String path;

    public VideoFrameFetcher(String path) {
        super();
        this.path = path;
    }

    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super Bitmap> callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime without arguments picks a representative frame and may return null,
            // which is passed to the callback as is.
            callback.onDataReady(retriever.getFrameAtTime());
        } catch (Throwable throwable) {
            // Failures are rethrown out of loadData rather than reported through
            // callback.onLoadFailed.
            throw sneakyThrow(throwable);
        } finally {
            // released whether or not a frame came
            try {
                // On newer API levels release is declared to throw IOException, hence the catch.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        // LOCAL marks the data as read from the device rather than the network.
        return com.bumptech.glide.load.DataSource.LOCAL ;
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
