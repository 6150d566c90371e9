/*
 * Schedules image loads and tracks which request each ImageView is currently waiting on. loadImage
 * checks a per-tag enabled flag, gives the request a per-URL lock, and cancels a different pending
 * load for the same view. It then submits an ImageLoadRunnable and appends the request to its
 * tag's queue. ResultHandler receives each finished load's message and removes the request from
 * its tag queue. It also clears the view's entry only if that request is still current, then
 * forwards the result code to the LoadListener.
 */
package com.melsabex.assistant.imageloader.core;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import kit.common.concurrent.pool.ExecutorPools;
import app.util.log.ErrorLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoaderEngine {

    private ExecutorService executor;

    /**
     * Keys are weakly held, so a URL's lock can be dropped and recreated once nothing else
     * references that key string.
     */
    private Map<String, ReentrantLock> urlLocks;

    private Map<ImageView, ImageRequest> viewRequests;

    /**
     * Keyed by the view's hashCode. A null value means the view's last load has completed.
     */
    private Map<Integer, ImageRequest> loadingByViewHash;

    /**
     * A tag seen for the first time is recorded as enabled.
     */
    private Map<String, Boolean> tagEnabled;

    private Map<String, Queue<ImageRequest>> tagQueues;

    Handler handler = new ResultHandler();

    ImageCache imageCache;

    private LoadListener callback;

    public ImageLoaderEngine(ImageCache imageCache){
        this.imageCache = imageCache;
        executor = ExecutorPools.getInstance().getExecutor("ImageLoader_disco");
        viewRequests = new HashMap<ImageView, ImageRequest>();
        loadingByViewHash = new HashMap<Integer, ImageRequest>();
        urlLocks = new WeakHashMap<String, ReentrantLock>();
        tagEnabled = new HashMap<String, Boolean>();
        tagQueues = new HashMap<String, Queue<ImageRequest>>();
    }

    private ReentrantLock getUrlLock(String imgUrl){
        ReentrantLock reentrantLock = urlLocks.get(imgUrl);
        if(reentrantLock == null){
            reentrantLock = new ReentrantLock();
            urlLocks.put(imgUrl, reentrantLock);
        }
        return reentrantLock;
    }

    private void submitTask(ImageRequest imageRequest){
        ImageLoadRunnable imageLoadRunnable = new ImageLoadRunnable(this, imageRequest.priority, imageRequest);
        // The Future is kept on the request so ImageRequest.cancel can interrupt the task.
        imageRequest.future = this.executor.submit(imageLoadRunnable);
    }

    /**
     * Returns false only when the view's current request has the same key, meaning a duplicate. A
     * different current request is cancelled. With submit true, the new request is then recorded
     * as the view's current one. For example, a view loading "a[100_100]" that is asked for
     * "b[100_100]" cancels the first load, records the second and returns true. Requests without a
     * view always return true.
     */
    private boolean cancelExistingLoad(ImageRequest imageRequest, boolean submit){
        if(imageRequest.imageView != null){
            int imgViewKey = imageRequest.imageView.hashCode();
            ImageRequest currentRequest = loadingByViewHash.get(imgViewKey);
            if(currentRequest != null){
                if(imageRequest.getKey().equals(currentRequest.getKey())){
                    return false;
                }

                ErrorLogger.debug("ImageLoader_disco",
                        "cancel download thread:" + currentRequest.toString() + " ImageView=" + imgViewKey + " new Url=" + imageRequest.uri);
                currentRequest.cancel();
                if(!submit){
                    return true;
                }
            } else if(!submit){
                return true;
            }
            loadingByViewHash.put(imgViewKey, imageRequest);
        }
        return true;
    }

    public void enqueueRequest(ImageRequest request){
        // Only cancels a different pending load for the view; nothing is submitted or recorded.
        this.cancelExistingLoad(request, false);
    }

    public void setCallback(LoadListener callback){
        this.callback = callback;
    }

    public boolean loadImage(ImageRequest imageRequest, boolean ignoreIfLoading){
        boolean retVal = false;
        String tagKey = imageRequest.tag;
        if(tagKey == null){
            // Uses the same default key that ResultHandler uses, so untagged requests land in one
            // queue.
            tagKey = "def";
        }

        ErrorLogger.debug("ImageLoader_disco", ">>loadImage：tag=" + tagKey);
        Boolean enable = tagEnabled.get(tagKey);
        if(enable == null){
            enable = true;
            tagEnabled.put(tagKey, enable);
        }

        // On a paused tag, the request is parked by view, replacing any earlier one for that view.
        // Nothing is submitted and false is returned.
        if(!enable){
            ErrorLogger.debug("ImageLoader_disco", ">>imageCache-pause：tag=" + tagKey);
            //加到等待队列
            if(imageRequest.imageView != null){
                viewRequests.put(imageRequest.imageView, imageRequest);
            }
            return retVal;
        }

        // Skips the request whenever the view has any unfinished load, regardless of its key.
        if(ignoreIfLoading && imageRequest.imageView != null && loadingByViewHash.get(imageRequest.imageView.hashCode()) != null){
            return retVal;
        }

        // Must be set before submitTask, because the runnable locks it immediately.
        imageRequest.loadLock = getUrlLock(imageRequest.uri);

        if(this.cancelExistingLoad(imageRequest, true)) {
            submitTask(imageRequest);
            Queue<ImageRequest> queue = tagQueues.get(tagKey);
            if(queue == null){
                queue = new LinkedList<ImageRequest>();
                tagQueues.put(tagKey, queue);
            }
            //添加到Tag 队列
            queue.offer(imageRequest);
            ErrorLogger.debug("ImageLoader_disco", "<<add imgDes = " + imageRequest.getKey() + "|tag=" + tagKey);
            // True only when a task was actually submitted.
            retVal = true;
        } else{
            ErrorLogger.debug("ImageLoader_disco", "<<ignore imgDes = " + imageRequest.getKey());
        }
        return retVal;
    }

    private class ResultHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            ImageRequest imageRequest = (ImageRequest)msg.obj;
            // Queue removal uses equals, which compares keys. A null tag was queued as "def".
            Queue<ImageRequest> queue = tagQueues.get(imageRequest.tag == null ? "def" : imageRequest.tag);
            // Removes the request by key equality, so an equal-keyed request queued under the same
            // tag may be the one removed.
            if(queue != null){
                queue.remove(imageRequest);
            }
            // Only this request's own entry is cleared; a newer load of the view keeps its entry.
            if(imageRequest.imageView != null && loadingByViewHash.get(imageRequest.imageView.hashCode()) == imageRequest){
                loadingByViewHash.put(imageRequest.imageView.hashCode(), null);
            }
            if(callback != null){
                callback.onLoadComplete(msg.what, imageRequest);
            }
            // Drops the request reference from the Message once it has been handled.
            msg.obj = null;
        }
    }

    /**
     * The what argument is 11 for a loaded bitmap, 12 for none or an exception, and 13 for
     * OutOfMemoryError.
     */
    public interface LoadListener{
        void onLoadComplete(int what, ImageRequest imageRequest);
    }
}
