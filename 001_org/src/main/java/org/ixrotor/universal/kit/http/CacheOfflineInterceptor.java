/*
 * OkHttp interceptor that, when the device reports no network, rewrites each request so the HTTP
 * cache alone must answer it; with any connection the request passes through unchanged.
 */
package org.ixrotor.universal.kit.http;

import android.content.Context;

import lib.base.util.net.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络时，强制使用缓存
 *
 */
public class CacheOfflineInterceptor implements Interceptor {

    Context context;

    public CacheOfflineInterceptor(Context context) {
        this.context = context;
    }
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (NetworkUtil.NetType.TYPE_NONE == NetworkUtil.getNetType(context)) {
            // onlyIfCached forbids network use, and maxStale accepts entries up to 10080 seconds
            // past expiry; with no usable entry, OkHttp returns a 504 response instead of
            // connecting.
            CacheControl cacheControl = new CacheControl.Builder()
                    .onlyIfCached()
                    .maxStale(10080, TimeUnit.SECONDS)
                    .build();
            request = request.newBuilder().cacheControl(cacheControl).build();
        }
        return chain.proceed(request);
    }
}
