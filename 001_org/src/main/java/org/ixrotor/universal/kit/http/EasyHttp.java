/*
 * Wraps one OkHttp client for form POSTs, query-string GETs and resumable file downloads.
 * buildRequest turns a url, params and headers into a Request. The sync paths execute it and hand
 * back the Response or its body string. The async path enqueues it, keeps the Call in mCallMap
 * under the caller's id so cancel(id) can stop it, and delivers results either on OkHttp's thread
 * or through EventHandler on the main looper. download streams into a ".temp" file, reports
 * progress through the send* helpers, then renames the file. Client settings must go through
 * getHttpBuilder before the first request, because the client is built only once.
 */
package org.ixrotor.universal.kit.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 二次封装okHttp的请求工具类
 */
public class EasyHttp {

    /**
     * Error code passed to onFailed on every download failure path in this class.
     */
    public static final int ERROR_UNKNOWN = 999;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile EasyHttp instance;
    /**
     * Applied to the connect, read and write timeouts alike, in milliseconds.
     */
    public static final int DEFAULT_MILLISECONDS = 30000;
    /**
     * Built lazily from mClientBuilder by getOkHttpClient; builder changes made after that are not
     * picked up.
     */
    private OkHttpClient mClient;
    /**
     * Maps a request id to its in-flight async Call; synchronized because it is written from
     * caller threads and from OkHttp callback threads.
     */
    private Map<String, Call> mCallMap;


    /**
     * POST sends params as a form body; any other value takes the GET branch and puts params in
     * the query string.
     */
    public enum HttpMethod {
        POST, GET
    }

    /**
     * Unpacks the Object[] in msg.obj, whose layout depends on msg.what, and calls the callback it
     * carries on this handler's looper; each slot is null-checked before use.
     */
    static class EventHandler extends Handler {

        /**
         * HTTP events carry {callback, call, exception or response}. Download events carry the
         * download callback first, then the tag; updates carry {callback, contentLength,
         * readLength, tag} and failures {callback, message, errorCode, tag}.
         */
        final static int EVENT_HTTP_ONFAILED = 1;
        final static int EVENT_HTTP_ONRESPONSE = 2;
        final static int EVENT_DOWNLOAD_ON_START = 10;
        final static int EVENT_DOWNLOAD_ON_UPDATE = 11;
        final static int EVENT_DOWNLOAD_ON_COMPLETE = 12;
        final static int EVENT_DOWNLOAD_ON_FAILED = 13;
        final static int EVENT_DOWNLOAD_ON_CANCEL = 14;

        /**
         * Android's no-arg Handler binds to the current thread's looper; EasyHttp itself uses the
         * Looper constructor.
         */
        public EventHandler() {
            super();
        }

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (EVENT_HTTP_ONFAILED == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpCallBack callback = objs[0] == null ? null : (EasyHttpCallBack) objs[0];
                Call call = objs[1] == null ? null : (Call) objs[1];
                Exception ex = objs[2] == null ? null : (Exception) objs[2];

                if (callback != null) {
                    callback.onFailure(call, ex);
                }
            } else if (EVENT_HTTP_ONRESPONSE == msg.what) {
                Object[] objs = (Object[]) msg.obj;

                EasyHttpCallBack callback = objs[0] == null ? null : (EasyHttpCallBack) objs[0];
                Call call = objs[1] == null ? null : (Call) objs[1];
                Response response = objs[2] == null ? null : (Response) objs[2];
                if (callback != null) {
                    callback.onResponse(call, response);
                }
                // A successful reply posted here was left open by the sender, so it is closed
                // after the callback; the callback must read the body before returning.
                if (response != null) {
                    response.close();
                }
            } else if (EVENT_DOWNLOAD_ON_START == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpDownloadCallBack callback = null;
                if (objs[0] != null) {
                    callback = (EasyHttpDownloadCallBack) objs[0];
                }
                if (callback != null) {
                    callback.onStarted(objs[1]);
                }
            } else if (EVENT_DOWNLOAD_ON_UPDATE == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpDownloadCallBack callback = null;
                if (objs[0] != null) {
                    callback = (EasyHttpDownloadCallBack) objs[0];
                }
                // Missing slots fall back to 0 lengths and a null tag.
                long contentLength = 0;
                long readLength = 0;
                Object tag = null;
                if (objs[1] != null) {
                    contentLength = (long) objs[1];
                }
                if (objs[2] != null) {
                    readLength = (long) objs[2];
                }
                if (objs[3] != null) {
                    tag = objs[3];
                }
                if (callback != null) {
                    callback.onUpdate(contentLength, readLength, tag);
                }

            } else if (EVENT_DOWNLOAD_ON_COMPLETE == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpDownloadCallBack callback = null;
                if (objs[0] != null) {
                    callback = (EasyHttpDownloadCallBack) objs[0];
                }
                if (callback != null) {
                    callback.onCompleted(objs[1]);
                }
            } else if (EVENT_DOWNLOAD_ON_FAILED == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpDownloadCallBack callback = null;
                String message = null;
                // A missing code is reported as 0.
                int errorCode = 0;
                if (objs[0] != null) {
                    callback = (EasyHttpDownloadCallBack) objs[0];
                }
                if (objs[1] != null) {
                    message = (String) objs[1];
                }
                if (objs[2] != null) {
                    errorCode = (int) objs[2];
                }
                if (callback != null) {
                    callback.onFailed(message, errorCode, objs[3]);
                }
            } else if (EVENT_DOWNLOAD_ON_CANCEL == msg.what) {
                Object[] objs = (Object[]) msg.obj;
                EasyHttpDownloadCallBack callback = null;
                if (objs[0] != null) {
                    callback = (EasyHttpDownloadCallBack) objs[0];
                }
                if (callback != null) {
                    callback.onCancel(objs[1]);
                }
            }
        }
    }

    /**
     * Bound to the main looper in the constructor, so posted events run on the UI thread whichever
     * thread created the instance.
     */
    private EventHandler mHandler;
    /**
     * Shared builder; getHttpBuilder exposes it so callers can adjust it before the client is
     * built.
     */
    private OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();;

    /**
     * Sets the three timeouts and installs TLS built on the platform's default trust store. If
     * that setup throws, the exception is logged and the builder keeps OkHttp's own TLS defaults.
     */
    private EasyHttp() {
        //TODO 支持配置，https 证书管理机制等特性
        mClientBuilder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        mClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        mClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it; a failed cast is caught below like any
            // other setup error.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            mClientBuilder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
        } catch (Exception e) {
            HttpLogger.printStackTrace(e);
        }
        mCallMap = Collections.synchronizedMap(new HashMap<String, Call>());
        // Uses the main looper, not the calling thread's, so UI delivery works even when the
        // instance is first created off the main thread.
        mHandler = new EventHandler(Looper.getMainLooper());
    }

    /**
     * 构建 okhttp 的 Request 对象
     *
     * @param url          请求链接
     * @param params       参数
     * @param headers      请求头
     * @param method       请求类型
     * @param cacheControl 缓存控制
     * @return OkHttp 的 Request 对象
     */
    private Request buildRequest(String url, Map<String, String> params, List<EasyHeader> headers, HttpMethod method, CacheControl cacheControl, Object tag) {
        Request.Builder builder = new Request.Builder();

        // Invalid headers are skipped. Appending headers use addHeader, which keeps earlier values
        // of the same name; the others use header(), which replaces them. Two appending "Accept"
        // entries therefore send two Accept lines.
        if (headers != null && headers.size() > 0) {
            for (EasyHeader header : headers) {
                if (!header.isValid()) {
                    continue;
                }
                if (header.isAppend()) {
                    builder.addHeader(header.getName(), header.getValue());
                } else {
                    builder.header(header.getName(), header.getValue());
                }
            }
        }
        //处理 post 请求
        if (HttpMethod.POST == method) {

            // An empty form still makes the request a POST.
            FormBody body = new FormBody.Builder().build();
            //生成 post 的 RequestBody
            if (params != null && params.size() > 0) {
                // Pairs go into the form in the map's iteration order; FormBody does the encoding.
                Iterator iterator = params.keySet().iterator();
                FormBody.Builder formBuilder = new FormBody.Builder();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    formBuilder.add(key, params.get(key));
                }

                body = formBuilder.build();
            }

            builder.post(body);
        } else {//处理非 post 请求，即 get 请求
            //处理链接点参数传输
            if (params != null && params.size() > 0) {
                Iterator iterator = params.keySet().iterator();
                StringBuilder urlBuilder = new StringBuilder(url);
                // Keys are appended as given and values URI-encoded. For example, {a=1,b=x y} gives
                // "url?a=1&b=x%20y", in the map's iteration order, after "&" when url has a query.
                if (!url.endsWith("?")) {
                    urlBuilder.append(url.contains("?") ? "&" : "?");
                }
                // islastPos is taken before index is incremented, so with two params only the
                // second (index 1) is written without a trailing "&".
                int size = params.size();
                int index = 0;
                while (iterator.hasNext()) {
                    boolean islastPos = (index == size - 1);
                    index++;
                    String key = (String) iterator.next();
                    String value = params.get(key);
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    urlBuilder.append(Uri.encode(value));
                    if (!islastPos) {
                        urlBuilder.append("&");
                    }
                }
                url = urlBuilder.toString();
            }
            // Only the GET branch logs the final URL.
            HttpLogger.println("url=" + url);
            // Cache control is applied only on this GET branch; POST requests ignore it.
            if (cacheControl != null) {
                builder.cacheControl(cacheControl);
            }
        }
        // The tag may be null; the sync path always passes null.
        builder.tag(tag);
        builder.url(url);
        return builder.build();
    }

    /**
     * 执行同步网络请求
     *
     * @param url          请求链接
     * @param params       参数
     * @param headers      请求头
     * @param method       请求类型
     * @param cacheControl 缓存控制
     * @return Response 返回实体
     */
    private Response doRequestSyncNature(String url, Map<String, String> params, List<EasyHeader> headers, HttpMethod method, CacheControl cacheControl) {
        // Builds the request without a tag. An IOException is logged and turns into a null return,
        // while an HTTP error status still comes back as a Response.
        Request request = buildRequest(url, params, headers, method, cacheControl, null);
        Response response = null;
        try {
            response = getOkHttpClient().newCall(request).execute();
        } catch (IOException e) {
            HttpLogger.printStackTrace(e);
        }
        return response;
    }


    /**
     * Lazy singleton: the second null check inside the lock stops two first callers from each
     * creating an instance.
     */
    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }

        return instance;
    }

    private OkHttpClient getOkHttpClient() {
        // The first request freezes the builder's settings into the client.
        if (mClient == null) {
            mClient = mClientBuilder.build();
        }
        return mClient;
    }

    /**
     * Sets HttpLogger's static flag, so it affects logging for every instance and request.
     */
    public static void setDebug(boolean isDebug) {
        HttpLogger.isDebug = isDebug;
    }

    /**
     * 根据当前请求 Call 的 id 去取消对应的网络请求
     *
     * @param id 当前请求 Call 的 id
     */
    public void cancel(String id) {
        // An unknown id does nothing. Removing the entry first leaves the later remove in the
        // completion callback with nothing to do.
        if (mCallMap.containsKey(id)) {
            Call call = mCallMap.remove(id);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * 执行网请求，请使用 {@link #doRequest_Response} 代替
     * @param request 请求参数包装对象
     * @return 如果以同步方式返回String否则返回 null
     */
    @Deprecated
    public String doRequest(EasyRequest request) {
        // A null request yields null. Sync mode returns the body text, or null on failure; async
        // mode enqueues the request and returns null, with the outcome going to the callback.
        String result = null;
        if (request == null) {
            return result;
        }
        if (request.isSycn()) {
            Response response = doRequestSync(request);
            if (response != null) {
                try {
                    // string() reads the whole body into memory.
                    result = response.body().string();
                } catch (IOException e) {
                    HttpLogger.printStackTrace(e);
                }
            }
        } else {
            doRequestAsync(request);
        }
        return result;
    }

    /**
     * 执行异步方式的网络请求
     * @param url                请求 url
     * @param id                 请求 id
     * @param isHandleToUi       是否将回来给委托到 UI 线程
     * @param params             请求参数
     * @param headers            请求头
     * @param method             请求方法
     * @param cacheControl       缓存控制
     * @param requestCallBack    请求回调
     * @param tag                请求 tag
     * @return 当前请求的 call
     */
    public Call doRequestAsync(final String url, final String id, final boolean isHandleToUi, Map<String, String> params, List<EasyHeader> headers, HttpMethod method, CacheControl cacheControl, final EasyHttpCallBack requestCallBack, final Object tag) {
        // buildRequest runs outside the try, so an exception from building the request reaches the
        // caller instead of the callback.
        Request request = buildRequest(url, params, headers, method, cacheControl, tag);
        Call call = null;
        try {
            call = getOkHttpClient().newCall(request);
            // Registered before it is sent, so cancel(id) can find it and its completion removes
            // it. A duplicate id replaces the earlier entry, so only the latest call stays
            // cancellable.
            mCallMap.put(id, call);
            // OkHttp runs these callbacks on its dispatcher threads; isHandleToUi decides whether
            // they are forwarded to the main looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // With no callback a failure is only cleared from the map.
                    if (requestCallBack != null) {
                        if (isHandleToUi) {
                            Message message = Message.obtain();
                            message.what = EventHandler.EVENT_HTTP_ONFAILED;
                            message.obj = new Object[]{requestCallBack, call, e};
                            mHandler.sendMessage(message);
                        } else {
                            requestCallBack.onFailure(call, e);
                        }
                    }
                    mCallMap.remove(id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (requestCallBack != null) {
                        if (isHandleToUi) {
                            Message message = Message.obtain();
                            // A non-2xx status is turned into an IllegalStateException holding the
                            // status message and sent to onFailure; that response is then closed
                            // below.
                            if (response.isSuccessful()) {
                                message.what = EventHandler.EVENT_HTTP_ONRESPONSE;
                                message.obj = new Object[]{requestCallBack, call, response};
                            } else {
                                message.what = EventHandler.EVENT_HTTP_ONFAILED;
                                message.obj = new Object[]{requestCallBack, call, new IllegalStateException(response.message())};
                            }
                            mHandler.sendMessage(message);
                        } else {
                            if (response.isSuccessful()) {
                                requestCallBack.onResponse(call, response);
                            } else {
                                requestCallBack.onFailure(call, new IllegalStateException(response.message()));
                            }
                        }

                    }
                    // A successful reply posted to the UI thread is closed there, after its
                    // callback. Otherwise it is closed here, so on the direct path the callback
                    // must read the body before returning.
                    if (requestCallBack == null || !isHandleToUi || !response.isSuccessful()) {
                        response.close();
                    }
                    mCallMap.remove(id);
                }
            });
        } catch (Exception e) {
            // call is still null here if newCall threw. The callback runs on the calling thread,
            // even when isHandleToUi is set.
            if (requestCallBack != null) {
                requestCallBack.onFailure(call, e);
            }
            mCallMap.remove(id);
            HttpLogger.printStackTrace(e);
        }
        return call;
    }

    /**
     * 执行异步方式的网络请求
     * @param request 网络请求的封装对象
     * @return 当前网络请求的 call
     */
    public Call doRequestAsync(EasyRequest request) {
       // Reads isHandleToUi as a field while the other values come through getters.
       return doRequestAsync(request.getUrl(), request.getId(), request.isHandleToUi, request.getParams(), request.getHeader(), request.getMethod(), request.getCacheControl(), request.getHttpCallback(), request.getTag());
    }

    /**
     * 执行同步方式的网络请求
     * @param url                请求 url
     * @param params             请求参数
     * @param headers            请求头
     * @param method             请求方法
     * @param cacheControl       缓存控制
     * @return 响应体字符串，失败时为 null
     */
    public String doRequestSync(String url, Map<String, String> params, List<EasyHeader> headers, HttpMethod method, CacheControl cacheControl) {
        // Returns the body text for any status, including errors; returns null only when the call
        // or the read threw.
        Response response = doRequestSyncNature(url, params, headers, method, cacheControl);

        String result = null;
        if (response != null) {
            try {
                result = response.body().string();
            } catch (IOException e) {
                HttpLogger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * 执行同步方式的网络请求
     * @param request 网络请求的封装对象
     * @return 网络请求的 Response，失败时为 null
     */
    public Response doRequestSync(EasyRequest request) {
        // The caller owns the returned Response and must close it; it is null on network failure.
        return doRequestSyncNature(request.getUrl(), request.getParams(), request.getHeader(), request.getMethod(), request.getCacheControl());
    }

    /**
     * 发起网络请求，返回 EasyResponse 对象
     * 如果是异步的，则返回 EasyResponse 对象{@link EasyResponse#getCall} 不为空
     * 如果是同步的，则返回 EasyResponse 对象{@link EasyResponse#getRealResponse()} 不为空
     * @param request 网络请求的封装对象
     * @return 网络请求结果封装对象 {@link EasyResponse}
     */
    public EasyResponse doRequest_Response(EasyRequest request) {
        // A null request yields an EasyResponse with neither a response nor a call.
        if (request == null) {
            return new EasyResponse();
        }
        if (request.isSycn()) {
            return new EasyResponse(doRequestSync(request), null);
        } else {
            return new EasyResponse(null, doRequestAsync(request));
        }
    }

    /**
     * 执行文件下载
     * @param request 网络请求的封装对象
     */
    public Call download(final EasyRequest request) {

        // The mkdirs result is not checked. When appending and the temp file already holds data, a
        // Range header asks for the rest. For example, a 1000-byte temp file sends "bytes=1000-".
        File localFileParent = new File(request.getLocalSavePath());
        localFileParent.mkdirs();
        File desTempFile = new File(request.getLocalSavePath(), request.getLocalSaveName() + ".temp");
        if (request.isAppend && desTempFile.exists() && desTempFile.length() > 0) {
            request.setHeader("Range", "bytes=" + desTempFile.length() + "-");
        }
        // Start is reported before the request is enqueued.
        sendDownloadStart(request);

        // isHandleToUi is false, so the file work below runs on OkHttp's thread, and each send*
        // helper decides on its own whether to post to the UI.
        return doRequestAsync(request.getUrl(), request.getId(), false, request.getParams(), request.getHeader(), EasyHttp.HttpMethod.GET, request.getCacheControl(), new EasyHttpCallBack() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Network errors, non-2xx statuses and a cancel that happens before the response
                // arrives all land here as failures, not cancels.
                sendDownloadFailed(request, e.getMessage(), ERROR_UNKNOWN);
            }

            @Override
            public void onResponse(Call call, Response response) {
               InputStream inputStream = null;
                FileOutputStream output = null;
                try {
                    ResponseBody body = response.body();
                    // contentLength is the length of this response only, or -1 when unknown.
                    long contentLength = body.contentLength();
                    long readLength = desTempFile.length();
                    // Example: a 1000-byte temp file and a 4000-byte response give a totalLength
                    // of 5000.
                    long totalLength = contentLength + readLength;
                    // 响应体没有内容时直接当作下载完成处理. A length of -1 (unknown, as with a chunked
                    // reply) is read to the end.
                    if (totalLength > readLength || contentLength < 0) {
                        String contentRange = response.headers().get("Content-Range");
                        // The resumed-response check is a substring test: "bytes 1000-4999/5000"
                        // contains "1000", so the file is appended and progress counts toward
                        // 5000. Otherwise the file is rewritten from zero and progress counts only
                        // this response.
                        if (contentRange != null && contentRange.contains(Long.toString(readLength))) {
                            output = new FileOutputStream(desTempFile, true);
                            contentLength = totalLength;
                        } else {
                            output = new FileOutputStream(desTempFile, false);
                            readLength = 0;
                        }
                        inputStream = body.byteStream();

                        byte[] buffer = new byte[1024 * 8];
                        int read;
                        long readAmount = 0;

                        // The percent is clamped to 0..1 and 0 becomes 0.01. With 5000 bytes and
                        // 0.1, an update fires after each 500 bytes or more. An unknown length
                        // gives a threshold of 0 or -1, so every read fires an update.
                        float updatePercent = Math.max(Math.min(request.getUpdatePercent(), 1f), 0f);
                        if (updatePercent == 0) {
                            updatePercent = 0.01f;
                        }
                        long callBackNeedReadAmount = (long) (contentLength * updatePercent);
                        while ((read = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                            readLength += read;
                            readAmount += read;
                            if (readAmount >= callBackNeedReadAmount) {
                                readAmount = 0;
                                sendDownloadUpdate(request, contentLength, readLength);
                            }
                        }
                        output.flush();
                        // A short stream throws, which is reported as a failure. The temp file
                        // keeps the bytes it received, so a later append download can resume from
                        // there.
                        if (readLength < contentLength) {
                            throw new IllegalStateException("file not download complete");
                        }
                        // The final update reports full progress; when the length is unknown, both
                        // values are -1.
                        sendDownloadUpdate(request, contentLength, contentLength);
                    }
                    // Any existing target is deleted before the temp file is renamed onto it.
                    File dstFile = new File(request.getLocalSavePath(), request.getLocalSaveName());
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }

                    desTempFile.renameTo(dstFile);
                    sendDownloadCompleted(request);

                } catch (SocketException e) {
                    if (call.isCanceled()) {
                        sendDownloadCancel(request);
                    } else {
                        sendDownloadFailed(request, e.getMessage(), ERROR_UNKNOWN);
                    }
                } catch (Exception e) {
                    sendDownloadFailed(request, e.getMessage(), ERROR_UNKNOWN);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                }

            }
        }, request.getTag());
    }

    /**
     * Changes to this builder take effect only if made before the first request builds the client.
     */
    public OkHttpClient.Builder getHttpBuilder() {
        return mClientBuilder;
    }

    void sendDownloadCancel(final EasyRequest request) {
        if (request.getDownloadCallBack() != null) {
            // Posts to the main thread only when isHandleToUi is set and this is not the main
            // thread; otherwise calls on the current thread.
            if (request.isHandleToUi && Looper.myLooper() != Looper.getMainLooper()) {
                Message message = Message.obtain();
                message.what = EventHandler.EVENT_DOWNLOAD_ON_CANCEL;
                message.obj = new Object[]{request.getDownloadCallBack(), request.getTag()};
                mHandler.sendMessage(message);
            } else {
                request.getDownloadCallBack().onCancel(request.getTag());
            }
        }
    }
    /**
     * Same routing rule as sendDownloadCancel; the message carries {callback, tag}.
     */
    void sendDownloadCompleted(final EasyRequest request) {
        if (request.getDownloadCallBack() != null) {
            if (request.isHandleToUi && Looper.myLooper() != Looper.getMainLooper()) {
                Message message = Message.obtain();
                message.what = EventHandler.EVENT_DOWNLOAD_ON_COMPLETE;
                message.obj = new Object[]{request.getDownloadCallBack(), request.getTag()};
                mHandler.sendMessage(message);
            } else {
                request.getDownloadCallBack().onCompleted(request.getTag());
            }
        }
    }

    /**
     * Packs {callback, message, errorCode, tag}, with the code boxed and unboxed again by
     * EventHandler.
     */
    void sendDownloadFailed(final EasyRequest request, final String message, final int errorCode) {
        if (request.getDownloadCallBack() != null) {
            if (request.isHandleToUi && Looper.myLooper() != Looper.getMainLooper()) {
                Message msg = Message.obtain();
                msg.what = EventHandler.EVENT_DOWNLOAD_ON_FAILED;
                msg.obj = new Object[]{request.getDownloadCallBack(), message, errorCode, request.getTag()};
                mHandler.sendMessage(msg);
            } else {
                request.getDownloadCallBack().onFailed(message, errorCode, request.getTag());
            }
        }
    }

    /**
     * Runs on the thread that called download, so on the main thread the callback is invoked
     * directly.
     */
    void sendDownloadStart(final EasyRequest request) {
        if (request.getDownloadCallBack() != null) {
            if (request.isHandleToUi && Looper.myLooper() != Looper.getMainLooper()) {
                Message message = Message.obtain();
                message.what = EventHandler.EVENT_DOWNLOAD_ON_START;
                message.obj = new Object[]{request.getDownloadCallBack(), request.getTag()};
                mHandler.sendMessage(message);
            } else {
                request.getDownloadCallBack().onStarted(request.getTag());
            }
        }
    }

    /**
     * The lengths are autoboxed to Long here and unboxed by the (long) casts in EventHandler.
     */
    void sendDownloadUpdate(final EasyRequest request, final long contentLength, final long readLength) {
        if (request.getDownloadCallBack() != null) {
            if (request.isHandleToUi && Looper.myLooper() != Looper.getMainLooper()) {
                Message message = Message.obtain();
                message.what = EventHandler.EVENT_DOWNLOAD_ON_UPDATE;
                message.obj = new Object[]{request.getDownloadCallBack(), contentLength, readLength, request.getTag()};
                mHandler.sendMessage(message);
            } else {
                request.getDownloadCallBack().onUpdate(contentLength, readLength, request.getTag());
            }
        }
    }
}
