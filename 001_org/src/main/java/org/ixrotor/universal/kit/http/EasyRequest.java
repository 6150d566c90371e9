/*
 * Collects one HTTP request through chained setters that each return this, starting from create()
 * with GET as the method and a random UUID as id. The getters hand back the same objects, so
 * getParams and getHeader expose the live collections rather than copies. Headers are kept as a
 * list of EasyHeader entries in call order, each marking whether it was added or set, so repeated
 * names all survive here. Download settings (save path, name, callback) and the sync flag travel
 * with the request.
 */
package org.ixrotor.universal.kit.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.CacheControl;

/**
 * 网络请求的封装对象，链式设置请求参数，交给 {@link EasyHttp} 执行
 */
public class EasyRequest {

    /**
     * 是否将回调委托到 UI 线程
     */
    public boolean isHandleToUi = true;
    /**
     * 下载时是否从已下载的临时文件续传
     */
    public boolean isAppend;

    /**
     * Fixed when the object is made, so each request keeps its own id for its whole life.
     */
    private String id = UUID.randomUUID().toString();
    private String url;
    private EasyHttp.HttpMethod method = EasyHttp.HttpMethod.GET;
    /**
     * Insertion order is kept; adding the same key again replaces its value in place.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    private List<EasyHeader> header = new ArrayList<>();
    private CacheControl cacheControl;
    private boolean isSycn;
    private Object tag;
    private EasyHttpCallBack httpCallback;
    private String localSavePath;
    private String localSaveName;
    private float updatePercent;
    private EasyHttpDownloadCallBack downloadCallBack;

    public static EasyRequest create() {
        return new EasyRequest();
    }

    public EasyRequest get(String url) {
        this.url = url;
        this.method = EasyHttp.HttpMethod.GET;
        return this;
    }

    public EasyRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 追加请求头，保留同名的已有值
     */
    public EasyRequest addHeader(String name, String value) {
        // true marks an append; setHeader passes false to mark a replace.
        header.add(new EasyHeader(name, value, true));
        return this;
    }

    /**
     * 设置请求头，替换同名的已有值
     */
    public EasyRequest setHeader(String name, String value) {
        header.add(new EasyHeader(name, value, false));
        return this;
    }

    /**
     * 以同步方式执行
     */
    public EasyRequest sync() {
        // Only records the choice; nothing is sent here.
        this.isSycn = true;
        return this;
    }

    public EasyRequest cacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
        return this;
    }

    public EasyRequest setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
        return this;
    }

    public EasyRequest setLocalSaveName(String localSaveName) {
        this.localSaveName = localSaveName;
        return this;
    }

    public EasyRequest setDownloadCallBack(EasyHttpDownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public EasyHttp.HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the map itself, so changes made through it change this request.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public List<EasyHeader> getHeader() {
        return header;
    }

    public CacheControl getCacheControl() {
        return cacheControl;
    }

    public boolean isSycn() {
        return isSycn;
    }

    public Object getTag() {
        return tag;
    }

    public EasyHttpCallBack getHttpCallback() {
        return httpCallback;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public String getLocalSaveName() {
        return localSaveName;
    }

    /**
     * 下载进度回调的间隔，占总长度的比例（0~1）
     */
    public float getUpdatePercent() {
        return updatePercent;
    }

    public EasyHttpDownloadCallBack getDownloadCallBack() {
        return downloadCallBack;
    }
}
