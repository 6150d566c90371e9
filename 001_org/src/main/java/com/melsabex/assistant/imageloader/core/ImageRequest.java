/*
 * Carries everything about one image load: its source (url, uri or added key parts), target size,
 * view, loader, processor and options. It also holds runtime state written by the engine and
 * runnable: loadLock, future, bitmap, cancelled and finished. equals and hashCode both go through
 * getKey, so requests for the same source and size are treated as the same request. The engine
 * relies on this to ignore duplicate loads for a view and to remove entries from tag queues.
 */
package com.melsabex.assistant.imageloader.core;

import android.text.TextUtils;
import android.widget.ImageView;

import app.image.loader.ImageLoaderManager;
import app.cache.ImageLoaderPaths;
import org.ixrotor.playman.update.android.Md5Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片载入请求，通过本地路径，要显示的视图
 * 以及展示相关参数进行构造
 */
public class ImageRequest {

    public String url;
    public String localPath;

    /**
     * Passed to ImageLoadRunnable as its executor priority.
     */
    public int priority = 1;//默认优先级最低

    /**
     * -1 means no target size and appears in the key as "_-1".
     */
    public int targetWidth = -1;

    public int targetHeight = -1;

    public int maxPixels = -1;

    public ImageView imageView;

    /**
     * Assigned the per-URL lock by ImageLoaderEngine before the task is submitted.
     */
    ReentrantLock loadLock;

    List<String> keyParts;

    public String uri;
    public String cacheKey;

    public int loadingResId;

    public CacheValue bitmap;

    public BaseImageLoader loader;

    /**
     * 执行Cancel的任务
     */
    public Future future;

    /**
     * 当取消了加载或已经结束之后，置为
     */
    public boolean cancelled = false;

    /**
     * 是否已完成, 完成后，不能再进行cancel操作
     */
    public boolean finished = false;

    public int position = -1;

    public String cacheDir = ImageLoaderPaths.baseDir;

    public BitmapProcessor processor;

    public ImageLoaderManager.ResultFilter displayCallback;

    /**
     * 取消时一并取消的关联请求
     */
    public ImageRequest linkedRequest;

    Map<String, String> params;

    /**
     * reset sets this to null, which the engine then treats as the "def" tag.
     */
    String tag = "def_tag";

    DisplayOptions options;

    /**
     * 添加一个key,可代替imageUrl参与到缓存策略中
     */
    public void insertKey(int pos, String key){
        // Empty keys are ignored. pos must lie between 0 and the current count, or LinkedList.add
        // throws IndexOutOfBoundsException.
        if(TextUtils.isEmpty(key)){
            return;
        }
        if(keyParts == null){
            keyParts = new LinkedList<String>();
        }
        keyParts.add(pos, key);
    }

    public void setOptions(DisplayOptions options){
        // Null options leave both the current options and loadingResId unchanged.
        if(options != null) {
            this.options = options;
            this.loadingResId = options.loadingResId;
        }
    }

    public void setTag(String tag){
        if(!TextUtils.isEmpty(tag)){
            this.tag = tag;
        }
    }


    /**
     * 由url、uri或附加key加上目标尺寸组成缓存key
     */
    public String getKey(){
        // Precedence is url, then uri, then key parts. For example, url "a.png" with a 100x80
        // target gives "a.png[100_80]".
        if(!TextUtils.isEmpty(url)){
            return url + "[" + targetWidth + "_" + targetHeight + "]";
        }

        if(!TextUtils.isEmpty(uri)){
            return uri + "[" + targetWidth + "_" + targetHeight + "]";
        }

        if(keyParts != null && keyParts.size() > 0){
            StringBuilder keysSb = new StringBuilder();
            // Parts are joined without a separator before hashing, so ["a","b"] and ["ab"] yield
            // the same key.
            for(String kp : keyParts){
                keysSb.append(kp);
            }
            return Md5Util.hashToBase36(keysSb.toString()) + "[" + targetWidth + "_" + targetHeight + "]";
        }
        // With no source set, every request of the same size gets the same key and compares equal.
        return "[" + targetWidth + "_" + targetHeight + "]";
    }

    public String getParamOrDefault(String paramName, String def){
        String retVal = null;
        if(paramName != null && params != null) {
            retVal = params.get(paramName);
        }
        // A null name, a missing map or an absent entry all give def.
        return retVal == null ? def : retVal;
    }

    public DisplayOptions getOptions(){
        return this.options;
    }

    public boolean isKeysEmpty(){
        return keyParts == null || keyParts.size() <= 0 ;
    }

    public void cancel(){
        // Once finished, cancel leaves the future and cancelled flag alone, but a linked request
        // is still cancelled. future.cancel(true) interrupts the task if it is running.
        if(!finished){
            if(future != null){
                future.cancel(true);
            }
            cancelled = true;
        }

        if(linkedRequest != null){
            linkedRequest.cancel();
        }
    }

    /**
     * Clears references and marks the request finished so later cancels skip it. cancelled, url,
     * localPath and cacheKey are kept, so getKey can still return a url-based key.
     */
    public void reset(){
        if(keyParts != null) {
            keyParts.clear();
        }
        keyParts = null;
        uri = null;
        bitmap = null;
        loadLock = null;
        loader = null;
        displayCallback = null;
        imageView = null;
        options = null;
        future = null;
        finished = true;
        tag = null;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ImageRequest)){
            return false;
        }

        String myKey = getKey();
        String oKey = ((ImageRequest)o).getKey();
        if(myKey != null && oKey != null){
            return myKey.equals(oKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
