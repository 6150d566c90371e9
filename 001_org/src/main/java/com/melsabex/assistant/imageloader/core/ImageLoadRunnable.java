/*
 * Runs one ImageRequest on the engine's executor. It waits a fixed delay, then takes the request's
 * per-URL lock. It returns a cached value when there is one; otherwise it loads through the
 * request's own loader or NetworkImageLoader and stores the result in the engine's cache. It then
 * posts a result code to engine.handler: 11 when a bitmap was set, 12 when none was set or an
 * exception occurred, and 13 on OutOfMemoryError. Requests found cancelled at the end are reset
 * instead of reported.
 */
package com.melsabex.assistant.imageloader.core;

import android.os.Message;

import app.task.executor.core.PriorityRunnable;
import app.util.log.ErrorLogger;

import java.util.concurrent.locks.ReentrantLock;

class ImageLoadRunnable extends PriorityRunnable {

    final ImageLoaderEngine engine;
    final ImageRequest request;

    ImageLoadRunnable(ImageLoaderEngine engine, int priority, ImageRequest request){
        super(priority);
        this.engine = engine;
        this.request = request;
    }

    @Override
    public void run() {
        ErrorLogger.debug("ImageLoader_disco", "<<exe_thread—priority=" + getPriority());
        try {
            // Every load waits 500 ms before doing any work. An interrupt, such as
            // future.cancel(true), only cuts this wait short.
            Thread.sleep(500);
        } catch (InterruptedException t){
            ErrorLogger.error(t);
        }
        //Reentrant Lock，每个图片的链接唯一一个锁
        ReentrantLock lock = request.loadLock;
        // The lock is shared by all requests for the same URL through the engine's getUrlLock. A
        // second request waits here, then usually finds the first one's result in the cache.
        if(lock.isLocked()) {
            ErrorLogger.debug("ImageLoader_disco", "<<Image already is loading. Waiting..." + request.getKey());
        }

        lock.lock();
        CacheValue loadedBitmap = null;
        Message msg = Message.obtain();
        msg.obj = request;
        try {
            ErrorLogger.debug("ImageLoader_disco", ">>begin load image=" + request.uri);
            if(!request.cancelled) {
             String key = request.getKey();
             loadedBitmap = engine.imageCache.get(key);
             if (loadedBitmap != null) {
                 request.bitmap = loadedBitmap;
                 request.cacheKey = loadedBitmap.getKey();
             } else {
                 if (request.loader != null) {
                     request.loader.loadImage(request);
                 } else {
                     NetworkImageLoader.getInstance(engine.imageCache).loadImage(request);
                 }
                 engine.imageCache.put(key, request.bitmap);
             }
             // The code is chosen from whether a bitmap ended up on the request, whether it came
             // from the cache or from a load.
             msg.what = (request.bitmap == null ? 12 : 11);
         }
        } catch (OutOfMemoryError e){
            ErrorLogger.error(e);
            msg.what = 13;
        } catch (Exception e) {
            ErrorLogger.error(e);
            msg.what = 12;
        } finally {
            // Unlocking in finally lets other loads of the same URL proceed even after an error.
            lock.unlock();
            if(!request.cancelled){
                engine.handler.sendMessage(msg);
            } else {
                // A cancelled request gets no callback; its references are cleared and it is
                // marked finished.
                request.reset();
            }
        }
    }
}
